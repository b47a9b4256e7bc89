/*
 * Shows a full-screen page whose title bar has an exit button, inside an about screen hosted by
 * AboutActivity. On creation it paints the status and navigation bars white. Going back, either by
 * the system back key or by the exit button, restores the navigation bar colour and asks the host
 * to show the about-app page.
 */
package com.dratato.pd.app.post.ui.about.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.dratato.pd.app.R
import app.binding.TitleBarBinding
import com.dratato.pd.app.post.ui.about.activity.AboutActivity
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import app.ui.base.NavigationBaseActivity

class AboutCompanyTradeFragment : BaseFragment(true) {

    /**
     * Always returns true, so back is treated as handled even when the host is not an
     * AboutActivity and nothing changes on screen. The navigation bar is reset to main_background
     * here because onCreateView turned it white.
     */
    override fun onBackPressed(): Boolean {
        (requireActivity() as? AboutActivity)?.let { aboutActivity ->
            BarUtils.setNavBarColor(requireActivity(), ColorUtils.getColor(R.color.main_background))
            aboutActivity.showAboutApp()
        }
        return true
    }

    lateinit var binding: TitleBarBinding

    val viewModel: AboutPlaceholderViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.about_company_trade_fragment, container, false)
        binding = TitleBarBinding.bind(view)

        (requireActivity() as? NavigationBaseActivity)?.let {
            it.setStatusBarColor(R.color.white)
        }
        BarUtils.setNavBarColor(requireActivity(), ColorUtils.getColor(R.color.white))
        return view
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The exit button calls onBackPressed directly, so it does exactly what the back key does.
        binding.buttonExit.setOnClickListener { view ->
            onCloseClick(view)
        }
    }


    private fun onCloseClick(view: View) {
        onBackPressed()
    }
}
