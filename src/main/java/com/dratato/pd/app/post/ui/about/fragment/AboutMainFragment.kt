/*
 * Shows the main about menu and acts on the rows tapped in it. initView builds the list from the
 * activity-scoped AboutViewModel and observes that model's guest-login result. Each row tap
 * arrives in onAction. Depending on the item type, it starts a board screen, asks AboutActivity to
 * switch pages, shares, or opens the logout dialog. Confirming the dialog starts a guest login,
 * and the observer then finishes the logout.
 */
package com.dratato.pd.app.post.ui.about.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.AppUtils
import com.dratato.pd.app.R
import app.about.AboutMenuItem
import app.about.NumberModule
import app.binding.AboutPageBinding
import app.common.NetErrorType
import app.image.PostListener
import app.location.ShareHelper
import user.UserManager
import com.dratato.pd.app.post.ui.about.activity.AboutActivity
import com.dratato.pd.app.post.ui.common.dialog.CenterDialogFragment
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import app.ui.base.NavigationBaseActivity
import app.common.util.Pair

class AboutMainFragment : BaseFragment(true), PostListener {

    lateinit var binding: AboutPageBinding
    private val viewModel: AboutViewModel by activityViewModels()
    lateinit var listAdapter: AboutMainAdapter

    /**
     * Returns false, so back is left to the default handling, unlike the page fragments, which
     * consume it.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.about_main_fragment, container, false)
        binding = AboutPageBinding.bind(view)

        (requireActivity() as? NavigationBaseActivity)?.let {
            it.setStatusBarColor(R.color.main_background)
        }

        return view
    }

    override fun initView(savedInstanceState: Bundle?) {
        listAdapter = AboutMainAdapter(this)
        binding.recyclerView.setAdapter(listAdapter)

        // requireArguments throws if no argument bundle was set. The view model's
        // guestLoginPending is only the fallback. The resolved flag is written back to that
        // activity-scoped model, so a later fragment of the same activity without the argument
        // sees the same value.
        val isFromSetting =
            requireArguments().getBoolean("isFromSetting", viewModel.guestLoginPending)
        viewModel.guestLoginPending = isFromSetting

        listAdapter.setItems(viewModel.getMenuItems(isFromSetting))

        binding.buttonExit.setOnClickListener { view ->
            onBackClick(view)
        }
        // Only runs after triggerLoginGuest, which loginGuest calls once the logout dialog is
        // confirmed.
        viewModel.loginGuestResult.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                showToast(R.string.login_out_success)
                // The saved login details are cleared and the guest token saved only if the result
                // carries a token. The relaunch below is scheduled on any success, with or without
                // a token.
                result.getOrNull()?.let { authToken ->
                    UserManager.setLastGrantType(null)
                    UserManager.setPassword(null)
                    UserManager.setWechatUsername(null)
                    viewModel.saveGuestAuth(authToken)
                }
                // Waits 1000 ms, which gives the toast time to show, before restarting the app
                // with the new auth state.
                Handler().postDelayed(
                    {
                        AppUtils.relaunchApp(true)
                    }, 1000
                )
            } else {
                dispatchStatus(NetErrorType.NO_SERVICES)
            }
        }

        val appName = AppUtils.getAppName()
        val appVersionName = AppUtils.getAppVersionName()

        // Produces, for example, "MyApp 1.2.0" from the app name and version name joined by one
        // space.
        binding.version.text = "$appName $appVersionName"
    }

    /**
     * The key is ignored. A value that is null or not an AboutMenuItem throws ClassCastException.
     * Always returns true.
     */
    override fun onAction(key: String?, value: Any?): Boolean {
        val item = (value as AboutMenuItem)
        when (item.type) {
            NumberModule.ABOUT_SERVE -> {
                (Intent("BoardActivity").apply {
                    putExtra("type", 0)
                }).also { intent ->
                    startActivity(intent)
                }
            }
            NumberModule.ABOUT_SECRET -> {
                (Intent("BoardActivity").apply {
                    putExtra("type", 1)
                }).also { intent ->
                    startActivity(intent)
                }
            }

            NumberModule.ABOUT_APP -> {
                (requireActivity() as? AboutActivity)?.let { aboutActivity ->
                    aboutActivity.showAboutApp()
                }
            }

            NumberModule.ABOUT_SHARE -> {
                ShareHelper.share(requireContext(), UserManager.getShareContent())
            }

            NumberModule.ACCOUNT_SECURITY -> {
                (requireActivity() as? AboutActivity)?.let { aboutActivity ->
                    aboutActivity.showAccountSecurity()
                }
            }

            else -> showLogoutDialog()
        }
        return true
    }

    // Logging out signs the user back in with the guest account.
    private fun loginGuest() {
        // The second value of the pair is a fixed string, not one read from the profile.
        val userProfile = UserManager.getUserProfile()
        viewModel.triggerLoginGuest(Pair(userProfile.guestUsername, "123456"))
    }

    /**
     * The dialog's right button is the only path into loginGuest.
     */
    fun showLogoutDialog() {
        val args = Bundle()
        args.putString("title", getString(R.string.login_out_title))
        val dialog = CenterDialogFragment().apply {
            arguments = args
            setRightListener(object : PostListener {
                override fun onAction(key: String?, value: Any?): Boolean {
                    loginGuest()
                    return true
                }
            })
        }
        // The dialog is shown in the child fragment manager under the tag "loginOut", so it
        // belongs to this fragment.
        dialog.show(childFragmentManager, "loginOut")
    }

    /**
     * Finishes the whole activity rather than popping back to another page.
     */
    private fun onBackClick(view: View) {
        requireActivity().finish()
    }
}
