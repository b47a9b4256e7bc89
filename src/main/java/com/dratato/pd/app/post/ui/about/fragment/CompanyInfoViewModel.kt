/*
 * Exposes a fixed three-row company-info list, built once when the view model is created. The
 * values row and the contact row both carry the company email string, read through
 * getStringOrEmpty. The trading-certificate row carries an empty value.
 */
package com.dratato.pd.app.post.ui.about.fragment

import android.app.Application
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel
import app.about.AboutCompanyItem
import app.about.AboutCompanyType

class CompanyInfoViewModel(application: Application) : BaseViewModel(application) {

    /**
     * None of the rows sets the second argument, so it stays null for all three.
     */
    val companyItems: List<AboutCompanyItem> = listOf(
        AboutCompanyItem(
            R.string.about_company_values,
            null,
            getStringOrEmpty(R.string.company_email),
            AboutCompanyType.COMPANY_VALUES
        ),
        AboutCompanyItem(
            R.string.contact_and_feedback_title,
            null,
            getStringOrEmpty(R.string.company_email),
            AboutCompanyType.CONTACT_AND_FEEDBACK
        ),
        AboutCompanyItem(
            R.string.trading_certificate_title,
            null,
            "",
            AboutCompanyType.TRADING_CERTIFICATE
        )
    )
}
