/*
 * Holds the picker's selected type and item codes and both row lists. IndustryFilterFragment
 * rebuilds the lists in place from these codes.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog.industry

import android.app.Application
import app.model.IndustryItem
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel

class IndustryViewModel(application: Application) : BaseViewModel(application)  {
    var typeCode: String? = null
    var itemCode: String? = null

    val types = mutableListOf<IndustryItem>()

    val items = mutableListOf<IndustryItem>()
}
