/*
 * Shows a full-screen audit-failure page with a single quit button, inflated from
 * publish_audit_failure_fragment and bound through QuitDialogBinding. Each time it resumes, it
 * paints the status bar and the navigation bar with main_background. Both the quit button and the
 * back key go through onBackPressed, which hands control back to the parent
 * PublishEditMainFragment's edit page.
 */
package com.dratato.pd.app.post.ui.publish.fragment.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.dratato.pd.app.R
import app.binding.QuitDialogBinding
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import app.ui.base.NavigationBaseActivity

class PublishAuditFailureFragment : BaseFragment(true) {
    private val viewModel by activityViewModels<PublishEditAppViewModel>()
    lateinit var binding: QuitDialogBinding

    companion object {
        fun newInstance() = PublishAuditFailureFragment()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.publish_audit_failure_fragment, container,
            false
        )
        // binding is lateinit, so any access before this assignment throws
        // UninitializedPropertyAccessException.
        binding = QuitDialogBinding.bind(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        if (activity is NavigationBaseActivity) {
            activity.setStatusBarColor(R.color.main_background)
        }
        // This runs on every resume, so the bar colour comes back after another screen has changed
        // it.
        BarUtils.setNavBarColor(requireActivity(), ColorUtils.getColor(R.color.main_background))

    }

    override fun initView(savedInstanceState: Bundle?) {

        binding.buttonQuit.setOnClickListener { onBackPressed() }
    }

    /**
     * Always returns true, so back counts as consumed. If the parent is not a
     * PublishEditMainFragment, nothing happens, yet the back press is still swallowed.
     */
    override fun onBackPressed(): Boolean {
        val parent = parentFragment
        if (parent is PublishEditMainFragment)
            parent.showEditPage()
        return true
    }
}
