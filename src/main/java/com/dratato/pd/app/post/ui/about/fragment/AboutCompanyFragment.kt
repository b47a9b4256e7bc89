/*
 * Shows the company information list and handles the actions its rows send back.
 * CompanyInfoViewModel is scoped to the activity, so the items given to AboutAdapter come from
 * state shared with the host. AboutAdapter receives this fragment as its PostListener and forwards
 * row actions to onAction, which copies an email, opens a mail app, or asks AboutActivity to open
 * the trade screen. Back presses and the exit button both return through
 * AboutActivity.backFromCompany.
 */
package com.dratato.pd.app.post.ui.about.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.ui.base.NavigationBaseActivity
import app.binding.SignatureDialogBinding
import com.blankj.utilcode.util.ClipboardUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.about.activity.AboutActivity
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import app.image.PostListener
import app.about.AboutCompanyItem

class AboutCompanyFragment : BaseFragment(true), PostListener {
    private val viewModel: CompanyInfoViewModel by activityViewModels()
    private lateinit var binding: SignatureDialogBinding
    private lateinit var listAdapter: AboutAdapter

    /**
     * Returns true when the action string is recognised and false for any other action. copyEmail
     * and sendEmail expect value to be an AboutCompanyItem, and the cast throws for anything else.
     */
    override fun onAction(action: String?, value: Any?): Boolean {
        when (action) {
            "copyEmail" -> {
                ClipboardUtils.copyText((value as AboutCompanyItem).email)
                showToast(R.string.copy_success)
                return true
            }
            "sendEmail" -> {
                // ACTION_SENDTO with a mailto URI limits the chooser to email apps, and the
                // address is taken from the item.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:${(value as AboutCompanyItem).email}")
                intent.putExtra(Intent.EXTRA_SUBJECT, "")
                intent.putExtra(Intent.EXTRA_TEXT, "")
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No email application is installed; nothing to open.
                }
                return true
            }
            "selectTrade" -> {
                // The trade screen opens only inside AboutActivity; elsewhere the action is still
                // reported as handled.
                val activity = requireActivity()
                if (activity is AboutActivity) {
                    activity.openTrade()
                }

                return true
            }
            else -> {
                return false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.about_company_fragment, container, false)
        binding = SignatureDialogBinding.bind(view)
        val activity = requireActivity()

        if (activity is NavigationBaseActivity) {
            activity.setStatusBarColor(R.color.main_background)
        }

        return view
    }

    /**
     * Always consumes the back press; the activity decides what happens when leaving the company
     * screen.
     */
    override fun onBackPressed(): Boolean {
        val activity = requireActivity()
        if (activity is AboutActivity) {
            activity.backFromCompany()
        }

        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        listAdapter = AboutAdapter(this)
        binding.recyclerView.adapter = listAdapter
        listAdapter.setItems(viewModel.companyItems)

        binding.buttonExit.setOnClickListener { onBackPressed() }
    }
}
