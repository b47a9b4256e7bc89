/*
 * Shows a failure page whose title comes from an activity-scoped PublishFailureViewModel, with a
 * quit button. The parent can call setTitle before the view exists, because initView observes the
 * title LiveData and picks up the latest value. On resume, the status and navigation bars are
 * painted with main_background. Quit and back both return to the parent's edit page.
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

class PublishFailureFragment : BaseFragment(true) {
    /**
     * With activity scope, the title set by setTitle outlives this fragment's view. Reaching the
     * model before the fragment is attached throws IllegalStateException.
     */
    private val viewModel: PublishFailureViewModel by activityViewModels()
    lateinit var binding: QuitDialogBinding

    companion object {
        fun newInstance() = PublishFailureFragment()
    }


    fun setTitle(title: String) {
        viewModel.setTitle(title)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.publish_failure_fragment, container,
            false
        )
        binding = QuitDialogBinding.bind(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        if (activity is NavigationBaseActivity) {
            activity.setStatusBarColor(R.color.main_background)
        }
        BarUtils.setNavBarColor(requireActivity(), ColorUtils.getColor(R.color.main_background))

    }

    override fun initView(savedInstanceState: Bundle?) {
        // LiveData delivers its current value to a new observer, so a title set earlier appears
        // once the view is created.
        viewModel.title.observe(viewLifecycleOwner, {
            binding.title.text = it
        })

        binding.buttonQuit.setOnClickListener { onBackPressed() }
    }

    /**
     * Always returns true, so back is consumed even when the parent is not a
     * PublishEditMainFragment.
     */
    override fun onBackPressed(): Boolean {
        val parent = parentFragment
        if (parent is PublishEditMainFragment)
            parent.showEditPage()
        return true
    }
}
