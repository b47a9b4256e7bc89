/*
 * Hosts the login sub-screens and switches between them by key through the inherited switchTo. It
 * completes sign-in after a child reports a user id: onUserLoggedIn clears the cached user data in
 * UserManager, resets two flags in UserInfoViewModel and passes the id on. The view model then
 * loads the user's details and location. Each response sets its own flag and calls tryFinishLogin,
 * which proceeds only once both flags are true. At that point it posts a sticky EventBus message
 * carrying the fromTag argument and finishes the activity.
 */
package com.dratato.pd.app.post.ui.login.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.LogUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.TabSwitchFragment
import app.binding.FragmentLayoutBinding as FragmentContainerBinding
import post.event.EventMessage
import app.image.ChannelSelectResult
import user.UserManager
import org.greenrobot.eventbus.EventBus

class LoginMainFragment : TabSwitchFragment(false) {

    /**
     * This view model belongs to this fragment and is separate from the one used by
     * EmailLoginFragment.
     */
    private val viewModel: UserInfoViewModel by lazy {
        ViewModelProvider(this).get(UserInfoViewModel::class.java)
    }

    private lateinit var binding: FragmentContainerBinding

    /**
     * Created in initView; calling getTabAdapter before that throws an uninitialized-property
     * error.
     */
    private lateinit var stateAdapter: LoginTabAdapter

    override fun getTabAdapter(): LoginTabAdapter {
        return stateAdapter
    }

    fun onUserLoggedIn(userId: Long) {
        UserManager.userVO = null
        UserManager.userLocation = null
        UserManager.authToken = null
        // Both flags are reset so that results from an earlier attempt cannot complete this one
        // early.
        viewModel.locationRequested = false
        viewModel.fromLogin = false
        viewModel.setUserId(userId)
        // 获取用户位置信息
        viewModel.setLocationUserId(userId)
    }

    /**
     * Same as switchTo here, since this class does not override it.
     */
    fun showCreateAccount() {
        super.switchTo("create", ChannelSelectResult.RIGHT_IN)
    }

    fun showForgetPassword() {
        switchTo("forgetPassword", ChannelSelectResult.RIGHT_IN)
    }

    fun showEmail(anim: ChannelSelectResult) {
        switchTo("email", anim)
    }

    fun showHome() {
        switchTo("home", ChannelSelectResult.LEFT_IN)
    }

    override fun initView(savedInstanceState: Bundle?) {
        stateAdapter = LoginTabAdapter(this)

        // requireArguments throws if the fragment has no arguments bundle; a missing key gives an
        // empty tag.
        viewModel.fromTag = requireArguments().getString("fromTag", "")

        viewModel.userDetailLiveData.observe(viewLifecycleOwner) { result ->
            when {
                result.isSuccess -> {
                    // UserManager.userVO is assigned even when the value is null, and only a
                    // non-null user sets fromLogin.
                    result.getOrNull().also { userVO ->
                        UserManager.userVO = userVO
                        if (userVO != null) {
                            viewModel.fromLogin = true
                            tryFinishLogin()
                        } else {
                            showLoading(false)
                            showToast(R.string.login_failure)
                        }
                    }
                }

                result.isFailure -> {
                    showLoading(false)
                    showToast(R.string.login_failure)
                }
            }
        }

        viewModel.userLocationLiveData.observe(viewLifecycleOwner) { result ->
            when {
                result.isSuccess -> {
                    // locationRequested is set even when the location or its userId is null, so a
                    // missing location does not block login and is stored as null.
                    result.getOrNull().also { userLocation ->
                        viewModel.locationRequested = true
                        userLocation?.userId?.also {
                            UserManager.userLocation = userLocation
                        } ?: run {
                            UserManager.userLocation = null
                        }
                        tryFinishLogin()
                    }
                }

                // On failure the flag stays false, so this attempt can no longer finish the login.
                result.isFailure -> {
                    showLoading(false)
                    showToast(R.string.login_failure)
                }
            }
        }

        // The first screen shown is the home key.
        showHome()
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtils.d(LoginMainFragment::class.java, "----onCreateView----")
        return inflater.inflate(R.layout.login_main_fragment, parent, false).also { view ->
            binding = FragmentContainerBinding.bind(view)
        }
    }

    /**
     * The two responses may arrive in either order. If details arrive first, fromLogin is true but
     * locationRequested is false and nothing happens; when the location then arrives, both are
     * true and the flow finishes.
     */
    private fun tryFinishLogin() {
        LogUtils.d("----checkGetUserInfoFinish----" + viewModel.fromLogin + ":" + viewModel.locationRequested)
        if (viewModel.fromLogin && viewModel.locationRequested) {
            showLoading(false)
            showToast(R.string.login_success, true)
            // The event is posted as sticky, so a subscriber that registers later still receives
            // it.
            EventBus.getDefault().postSticky(EventMessage(viewModel.fromTag))
            requireActivity().finish()
        }
    }

    override fun onBackPressed(): Boolean {
        // Always returns false, unlike the child screen, which returns true.
        return false
    }

    companion object
}
