/*
 * Shows the account security settings list and handles its row clicks: the mobile row goes to the
 * phone auth base class, the trade row goes to the host activity, and the close-account row starts
 * a chain of steps. That chain runs from a confirmation dialog to triggerDeleteUser, then
 * deleteUserResult, then triggerLoginGuest, then loginGuestResult. A successful guest login stores
 * the guest auth and relaunches the app. The binding is set in onCreateView and initView reads it,
 * so onCreateView must run first.
 */
package com.dratato.pd.app.post.ui.about.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.ui.base.NavigationBaseActivity
import com.blankj.utilcode.util.AppUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.about.activity.AboutActivity
import com.dratato.pd.app.post.ui.common.dialog.CenterDialogFragment
import com.dratato.pd.app.post.ui.common.fragment.PhoneAuthFragment
import app.binding.AboutAccountSecurityBinding
import app.image.PostListener
import app.about.AboutAccountSecurityItem
import app.about.SettingItemType
import app.common.NetErrorType
import user.UserManager
import app.common.util.Pair

class AboutAccountSecurityFragment : PhoneAuthFragment(true), PostListener {
    /**
     * The JVM name keeps this property's getter from clashing with the overridden getViewModel()
     * below.
     */
    @get:JvmName("securityViewModel")
    private val viewModel by activityViewModels<AccountSecurityViewModel>()
    /**
     * Set in onCreateView; reading it earlier throws.
     */
    private lateinit var binding: AboutAccountSecurityBinding
    private lateinit var listAdapter: AboutCompanyAdapter

    /**
     * Reloads the items from the view model after login, so the list is rebuilt.
     */
    override fun onLoginFinished() {
        listAdapter.setItems(viewModel.getAccountSecurityItems())
    }

    override fun getViewModel(): AccountSecurityViewModel {
        return viewModel
    }

    /**
     * Gets row events from the adapter, which is built with this fragment as its listener.
     */
    override fun onAction(action: String?, data: Any?): Boolean {
        if (action == "clickItem") {
            if (data is AboutAccountSecurityItem) {
                when (data.type) {
                    SettingItemType.MOBILE -> super.checkEnvAvailable()
                    SettingItemType.CLOSE_ACCOUNT -> {
                        showCloseAccountDialog()
                    }

                    SettingItemType.TRADE -> {
                        openTradePage()
                    }

                    else -> {}
                }
            }
            // Every "clickItem" counts as handled, even when data is not an item or its type has
            // no branch; other actions return false.
            return true
        }
        return false
    }

    private fun openTradePage() {
        val parentActivity = requireActivity()
        // Only an AboutActivity host can open the trade page; any other host ignores the click.
        if (parentActivity is AboutActivity) {
            parentActivity.openTrade()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.about_account_security_fragment, container, false)
        binding = AboutAccountSecurityBinding.bind(view)

        val parentActivity = requireActivity()
        // The status bar is tinted only when the host is a NavigationBaseActivity.
        if (parentActivity is NavigationBaseActivity) {
            parentActivity.setStatusBarColor(R.color.white)
        }

        return view
    }

    /**
     * Always consumes back, even when the host is not an AboutActivity and nothing else happens.
     */
    override fun onBackPressed(): Boolean {
        val parentActivity = requireActivity()
        if (parentActivity is AboutActivity) {
            parentActivity.goBack()
        }
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Passing this routes row clicks to onAction.
        listAdapter = AboutCompanyAdapter(this)
        binding.recyclerView.adapter = listAdapter
        listAdapter.setItems(viewModel.getAccountSecurityItems())
        binding.backButton.setOnClickListener {
            onBackPressed()
        }
        // Last step of closing the account: the guest login that follows a successful delete.
        viewModel.loginGuestResult.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                showToast(R.string.close_account_success)
                val loginResult = it.getOrNull()
                if (loginResult != null) {
                    // Clears the stored grant type and password before the guest auth is saved.
                    UserManager.lastGrantType = null
                    UserManager.password = null
                    viewModel.saveGuestAuth(loginResult)
                }
                // Waits 1000 ms before relaunching, so the toast is shown before the process is
                // killed.
                Handler().postDelayed({
                    AppUtils.relaunchApp(true)
                }, 1000L)
            } else {
                // A failed guest login is shown as the no-services error state.
                dispatchStatus(NetErrorType.NO_SERVICES)
            }
        }
        // A successful delete starts the guest login; a failed one only shows a toast.
        viewModel.deleteUserResult.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                requestCloseAccount()
            } else {
                showToast(R.string.close_account_failure)
            }
        }
    }

    private fun showCloseAccountDialog() {
        val bundle = Bundle()
        bundle.putString("title", getString(R.string.close_account_title))
        bundle.putString("message", getString(R.string.close_account_message))
        val centerDialog = CenterDialogFragment()
        centerDialog.arguments = bundle
        // Only the right-button listener starts the deletion; it passes true to the view model.
        centerDialog.setRightListener(object : PostListener {
            override fun onAction(action: String?, data: Any?): Boolean {
                viewModel.triggerDeleteUser(true)
                return true
            }
        })
        centerDialog.show(childFragmentManager, "closeAccount")
    }

    // After the account is deleted, log in again with the guest account
    private fun requestCloseAccount() {
        val loginInfo = UserManager.getLoginInfo()
        // Reuses the stored guest username; the result comes back through loginGuestResult, which
        // initView observes.
        viewModel.triggerLoginGuest(Pair(loginInfo.guestUsername, "123456"))
    }
}
