/*
 * Implements the login landing screen: a list of login options, an agreement checkbox and a
 * message with two tappable agreement links. Option actions arrive in onAction. While the
 * agreement is unset, each login path stores its step number and opens LoginProtocolDialog. The
 * dialog's "agreeProtocol" action flips the flag and resumes the stored step. WeChat login sends
 * an auth request, receives the code as a sticky AuthCodeEvent and passes it to the view model.
 * The wechatLoginResult observer stores the token and reports the user id to the parent
 * LoginMainFragment. Email login and account creation only switch screens in that parent.
 */
package com.dratato.pd.app.post.ui.login.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.dratato.pd.app.R
import app.binding.PostListBinding
import app.image.ChannelSelectResult
import app.image.PostListener
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import event.AuthCodeEvent
import user.SessionHelper
import app.login.ui.LoginProtocolDialog
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginHomeFragment : BaseFragment(true), PostListener {

    companion object {
        fun create(): LoginHomeFragment {
            return LoginHomeFragment()
        }
    }

    private val viewModel: LoginHomeViewModel by lazy {
        ViewModelProvider(this).get(LoginHomeViewModel::class.java)
    }

    private lateinit var binding: PostListBinding

    /**
     * Assigned in initView; the adapter receives this fragment as its PostListener.
     */
    private lateinit var listAdapter: LoginItemAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.login_home_fragment, container, false)
        binding = PostListBinding.bind(rootView)

        return rootView
    }

    /**
     * Returns false, so this fragment leaves the back press unhandled.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Clears any pending step each time the view is built, so a step chosen before view
        // recreation is not resumed later.
        viewModel.selectedStep = 0

        listAdapter = LoginItemAdapter(this)
        binding.recyclerView.adapter = listAdapter

        listAdapter.setItems(viewModel.loginOptions)

        binding.buttonExit.setOnClickListener {
            onBackClick(it)
        }

        setupAgreementText()

        // Failure hides loading and shows a toast. Success with a token saves it, then hands the
        // user id, as a Long, to the parent.
        viewModel.wechatLoginResult.observe(viewLifecycleOwner, Observer {
            if (it.isFailure) {
                showLoading(false)
                showToast(R.string.login_failure)
            }
            else {
                it.getOrNull()?.let { auth ->
                    viewModel.storeAuthInfo(auth)
                    if (parentFragment is LoginMainFragment) {
                        (parentFragment as LoginMainFragment).onUserLoggedIn(auth.userId.toLong())
                    }
                } ?: let {
                    // Reached when the result succeeded but carried no token.
                    showToast(R.string.login_failure)
                }
            }
        })

        val info = requireActivity().packageManager.getApplicationInfo(requireActivity().packageName, PackageManager.GET_META_DATA)
        // Reads the channelCode meta-data, falling back to "common" when the key is absent.
        val channelCode: String = info.metaData.getString("channelCode", "common")
        // On the "google" channel the agreement is preset and the checkbox is hidden, so the
        // option handlers go straight through without the dialog.
        if (listOf("google").contains(channelCode)) {
            viewModel.agreed = true
            binding.checkbox.visibility = View.GONE
        }

        binding.checkboxCover.setOnClickListener(this::onProtocolToggleClick)
        updateProtocolCheckbox()
    }

    /**
     * Returns true only for handled actions; any other action string returns false.
     */
    override fun onAction(action: String?, data: Any?): Boolean {
        when (action) {
            "loginWechat" -> return loginByWechat()
            "loginEmail" -> return loginByEmail()
            "createUser" -> return createUser()
            "agreeProtocol" -> {
                // Resumes the step recorded by the handler that opened the dialog. For example,
                // loginByEmail stores 2; agreeing flips agreed to true, and the email screen
                // opens. With step 0 nothing is resumed. The resumed call's result is ignored and
                // true is returned.
                toggleProtocol()
                // Continue with the action that was waiting for the agreement
                if (viewModel.agreed) {
                    when (viewModel.selectedStep) {
                        1 -> {
                            createUser()
                        }
                        2 -> {
                            loginByEmail()
                        }
                        3 -> {
                            loginByWechat()
                        }
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * Draws link text in the paint's link color without an underline. It is abstract so each
     * agreement link supplies its own onClick.
     */
    abstract class AgreementSpan: ClickableSpan(){
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }

    private fun loginByWechat(): Boolean {
        // Without agreement, records step 3 for the "agreeProtocol" branch and stops. Returning
        // false tells the caller the action did not proceed.
        if (!viewModel.agreed) {
            viewModel.selectedStep = 3
            showProtocolDialog()
            return false
        }

        // Runs before a new WeChat auth request, so the login starts from a cleared session.
        SessionHelper.clearSession()
        // Asks WeChat for the code, which WXEntryActivity hands on as AuthCodeEvent.
        val wxApi = WXAPIFactory.createWXAPI(requireActivity(), "YOUR_WECHAT_APP_ID", true)
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
        // The snsapi_userinfo scope is requested with this auth call.
        wxApi.sendReq(SendAuth.Req().apply { scope = "snsapi_userinfo" })
        // Passing 0 and 0 turns off the activity transition animation.
        requireActivity().overridePendingTransition(0, 0)
        return true
    }

    private fun loginByEmail(): Boolean{
        if (!viewModel.agreed) {
            viewModel.selectedStep = 2
            showProtocolDialog()
            return false
        }
        // Navigation only happens when hosted by LoginMainFragment; otherwise this still returns
        // true.
        if (parentFragment is LoginMainFragment) {
            (parentFragment as LoginMainFragment).showEmail(ChannelSelectResult.RIGHT_IN)
        }
        return true
    }

    private fun createUser(): Boolean {
        if (!viewModel.agreed) {
            viewModel.selectedStep = 1
            showProtocolDialog()
            return false
        }
        if (parentFragment is LoginMainFragment) {
            (parentFragment as LoginMainFragment).showCreateAccount()
        }
        return true
    }

    private fun onBackClick(view: View) {
        // Exit closes the whole activity rather than going back a step.
        requireActivity().finish()
    }

    private fun onProtocolToggleClick(view: View) {
        toggleProtocol()
    }

    private fun toggleProtocol() {
        // Logs the value before it is flipped.
        LogUtils.d("----checkProtocol----${viewModel.agreed}")
        viewModel.agreed = !viewModel.agreed
        updateProtocolCheckbox()
    }

    private fun updateProtocolCheckbox() {
        // Keeps the checkbox image in step with agreed. This runs after every toggle and once
        // during setup.
        binding.checkbox.setImageResource(if (viewModel.agreed) R.drawable.single_hook_selected else R.drawable.single_hook_unselected)
    }

    private fun showProtocolDialog() {
        val title: String = getString(R.string.login_agree_protocol_title)
        val tag: String = "loginProtocolDialog"
        val dialog: LoginProtocolDialog = LoginProtocolDialog(this, title)
        // Shown through the parent fragment manager under a fixed tag.
        dialog.show(parentFragmentManager, tag)
    }

    private fun setupAgreementText() {
        val messageText = getString(R.string.login_message)
        val spannableString = SpannableStringBuilder()
        spannableString.append(messageText)
        val serveText = getString(R.string.about_serve)
        // Locates the service text inside the message. The click span and the color span share the
        // same start and end, so the tappable area and the highlight match.
        var startIndex = messageText.indexOf(serveText)
        val serveSpan: ClickableSpan = object : AgreementSpan() {
            override fun onClick(widget: View) {
                // An implicit intent with the action "BoardActivity". The type extra is 0 for the
                // service text and 1 for the privacy text.
                val intent = Intent("BoardActivity")
                intent.putExtra("type", 0)
                startActivity(intent)
            }
        }
        // The span length follows serveText's length. For example, a 4-character
        // match at index 10 covers 10..14.
        spannableString.setSpan(serveSpan, startIndex, startIndex + serveText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(R.color.login_create_border)),
            startIndex,
            startIndex + serveText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val secretText = getString(R.string.about_secret)
        // Reuses startIndex for the position of the second link text in the same message.
        startIndex = messageText.indexOf(secretText)
        val secretSpan: ClickableSpan = object : AgreementSpan() {
            override fun onClick(widget: View) {
                val intent = Intent("BoardActivity")
                intent.putExtra("type", 1)
                startActivity(intent)
            }
        }
        spannableString.setSpan(secretSpan, startIndex, startIndex + secretText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(R.color.login_create_border)),
            startIndex,
            startIndex + secretText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod, taps on the ClickableSpans would not call onClick.
        binding.message.movementMethod = LinkMovementMethod.getInstance()
        binding.message.text = spannableString
    }

    /**
     * Because the subscription is sticky, a code posted before this subscriber registered is still
     * delivered once it registers. Delivery happens on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: AuthCodeEvent) {
        showLoading(true)
        viewModel.submitWechatCode(event.code)
        // Removing the sticky event stops the same code from being delivered again to a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event)
    }
}
