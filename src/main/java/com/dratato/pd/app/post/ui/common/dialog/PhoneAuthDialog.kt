/*
 * Bottom-sheet dialog that binds a phone number to the current user by SMS code. Opening it asks
 * the view model for SMS settings; that result builds the SmsAuthHelper and requests an auth
 * token, and the token result installs a token updater on the helper. Sending a code goes through
 * the helper with this dialog as its callback, and a successful reply stores the returned token
 * and starts a one-second countdown. Submitting puts the code, phone and token into the view
 * model; a verified code and then a successful phone update write the number into UserManager and
 * close the dialog.
 */
package com.dratato.pd.app.post.ui.common.dialog

import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.binding.PhoneVerifyBinding
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.pellalix.prd.sms.auth.Ret
import com.pellalix.prd.sms.auth.SmsAuthHelper
import com.pellalix.prd.sms.auth.SmsCallback
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.PhoneAuthFragment
import app.common.NetErrorType
import user.UserManager
import java.util.Timer
import java.util.TimerTask

class PhoneAuthDialog(private val fragment: PhoneAuthFragment) : BottomDialogFragment(), SmsCallback {
    private val viewModel: SmsViewModel by lazy { ViewModelProvider(this).get(SmsViewModel::class.java) }
    private lateinit var binding: PhoneVerifyBinding
    private lateinit var smsAuthHelper : SmsAuthHelper
    private var countdownTimer: Timer? = null

    override fun setupViews() {
        val inflate = LayoutInflater.from(context).inflate(R.layout.about_phone_auth_fragment, null)
        addContentView(inflate)
        binding = PhoneVerifyBinding.bind(inflate)
        setResetVisible(false)



        // 手机号输入内容变化时，显示/隐藏清除按钮
        binding.phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Shows the clear button whenever the field holds non-blank text, so typing and
                // clearing toggle it.
                binding.phoneClear.visibility = if (s.toString().isBlank()) View.GONE else View.VISIBLE
            }
        })

        // Acts only when the field has text, so a blank field keeps the hidden state left by the
        // watcher.
        binding.phone.setOnFocusChangeListener { view, hasFocus ->
            if (!StringUtils.isTrimEmpty(binding.phone.text.toString())) {
                if (hasFocus) {
                    binding.phoneClear.visibility = View.VISIBLE
                } else {
                    binding.phoneClear.visibility = View.GONE
                }
            }
        }

        // A success carrying a null value is treated like a failure and reported as NO_SERVICES.
        viewModel.authTokenResult.observe(viewLifecycleOwner) { ret ->
            if (ret.isSuccess) {
                ret.getOrNull()?.let {
                    viewModel.stsInfo = it
                    smsAuthHelper.setTokenUpdater {
                        viewModel.toTokens()
                    }
                } ?: fragment.dispatchStatus(NetErrorType.NO_SERVICES)
            } else {
                fragment.dispatchStatus(NetErrorType.NO_SERVICES)
            }
        }
        viewModel.verifyResult.observe(viewLifecycleOwner) { ret ->
            fragment.setLoading(false)
            if (ret.isSuccess) {
                // Only an explicit true counts as verified; the phone saved here is the second
                // member of the submitted triple, which the update observer later reads.
                if (ret.getOrNull() == true) {
                    viewModel.phone = viewModel.verifyParams?.second
                } else {
                    binding.errorMessage.visibility = View.VISIBLE
                    binding.errorMessage.setText(R.string.phone_auth_verify_code_error)
                }
            } else {
                fragment.dispatchStatus(NetErrorType.NO_SERVICES)
            }
        }
        // This is the only place smsAuthHelper is assigned, so sendVerifyCode and dismiss must
        // check that it is initialized before using it.
        viewModel.smsSettingResult.observe(viewLifecycleOwner) { ret ->
            if (ret.isSuccess) {
                ret.getOrNull()?.let {
                    if (AppUtils.isAppDebug()) {
                        it.sceneCode = "YOUR_SCENE_CODE"
                    }
                    smsAuthHelper = SmsAuthHelper(requireContext(), it.sceneCode)
                    viewModel.requestSmsAuth(requireContext(), it.sceneCode, it.smsTemplateCode)
                }
            } else {
                fragment.dispatchStatus(NetErrorType.NO_SERVICES)
            }
        }
        viewModel.updatePhoneResult.observe(viewLifecycleOwner) { ret ->
            fragment.setLoading(false)
            if (ret.isSuccess) {
                // The user object gets the verified phone and is then assigned back, so
                // UserManager stores the changed user.
                val user = UserManager.user
                user?.run {
                    phone = viewModel.phone!!
                }
                UserManager.user = user
                // 延迟200毫秒再通知fragment
                Handler().postDelayed({ fragment.onLoginFinished() }, 200)
                dismiss()
            } else {
                fragment.dispatchStatus(NetErrorType.NO_SERVICES)
            }
        }

        binding.phoneClear.setOnClickListener {
            binding.phone.setText("")
        }
        binding.buttonVerifyCode.setOnClickListener {
            sendVerifyCode()
        }
        binding.buttonOk.setOnClickListener {
            onSubmit()
        }
        // Starts the settings, helper and token chain handled by the observers above.
        viewModel.setSmsType(viewModel.retryCount)
    }

    override fun onReset() {
    }

    override fun dismiss() {
        super.dismiss()
        // Stops any running countdown and releases the helper if settings ever arrived.
        countdownTimer?.cancel()
        if (::smsAuthHelper.isInitialized) {
            smsAuthHelper.destroy()
        }
    }

    fun sendVerifyCode() {
        val phone = binding.phone.text.toString()
        binding.errorMessage.visibility = View.GONE
        if (!RegexUtils.isMobileExact(phone)) {
            binding.errorMessage.visibility = View.VISIBLE
            binding.errorMessage.setText(R.string.phone_auth_phone_error)
            return
        }
        // Before the settings arrive no helper exists, and the tap does nothing.
        if (!::smsAuthHelper.isInitialized) {
            return
        }
        fragment.setLoading(true)
        // The plus sign is stripped before parsing, so "+86" becomes 86.
        val countryCode =binding.countryCode.text.toString().replace("+", "").toInt()
        smsAuthHelper.sendVerifyCode(countryCode, phone, this, 20000L)
    }

    /**
     * The button text itself holds the remaining seconds, and the handler parses it on each tick.
     */
    fun startCountdown() {
        binding.buttonVerifyCode.visibility = View.GONE
        binding.buttonTime.visibility = View.VISIBLE
        binding.buttonTime.text = "${viewModel.resendIntervalSeconds}s"
        // 启动计时器
        val timer = Timer()
        countdownTimer = timer
        val handler = CountdownHandler(timer)

        // 安排每秒执行一次
        timer.scheduleAtFixedRate(CountdownTask(handler), 0, 1000)
    }

    /**
     * Built in startCountdown with no looper argument, so it handles messages on that thread's
     * looper rather than on the Timer thread.
     */
    private inner class CountdownHandler(private val timer: Timer) : Handler() {
        override fun handleMessage(msg: Message) {
            if (1 == msg.what) {
                var seconds = binding.buttonTime.text.toString().replace("s", "").toInt()
                // With an interval of 1 or less, the first tick cancels the timer at once.
                if (seconds > 1) {
                    binding.buttonTime.text = "${seconds - 1}s"
                } else {
                    timer.cancel()
                    binding.buttonVerifyCode.visibility = View.VISIBLE
                    binding.buttonVerifyCode.setText(R.string.phone_auth_button_resend)
                    binding.buttonTime.visibility = View.GONE
                }
            }
        }
    }
    /**
     * Runs on the Timer thread and only posts message 1, so the views are changed by the handler.
     */
    private class CountdownTask(private val handler: CountdownHandler) : TimerTask() {
        override fun run() {
            handler.sendEmptyMessage(1)
        }
    }

    override fun onResult(ret: Ret?) {
        fragment.setLoading(false)
        // The code is compared as a string, and the returned smsVerifyToken is kept in
        // currentPhone for onSubmit.
        if ("600000" == ret?.code) {
            viewModel.currentPhone = ret?.smsVerifyToken
            startCountdown()
        } else {
            // A failed result with no message leaves the error view hidden.
            ret?.msg?.let {
                binding.errorMessage.visibility = View.VISIBLE
                binding.errorMessage.text = it
            }
        }
    }

    override fun onSoftInputChanged(height: Int) {
        super.onSoftInputChanged(height)
        val layoutParams = binding.keyboardView.layoutParams
        // The spacer is kept one pixel taller than the reported keyboard height, for example 301
        // for 300.
        layoutParams.height = height + 1
        binding.keyboardView.layoutParams = layoutParams
    }

    override fun onSubmit() {
        val phone = binding.phone.text.toString()
        binding.errorMessage.visibility = View.GONE
        if (!RegexUtils.isMobileExact(phone)) {
            binding.errorMessage.visibility = View.VISIBLE
            binding.errorMessage.setText(R.string.phone_auth_phone_error)
            return
        }
        val verifyCode = binding.verifyCode.text.toString()
        // Codes shorter than four characters are rejected before any request.
        if (StringUtils.isTrimEmpty(verifyCode) || verifyCode.length < 4) {
            binding.errorMessage.visibility = View.VISIBLE
            binding.errorMessage.setText(R.string.phone_auth_verify_code_error)
        } else {
            // Nothing happens until a code send has succeeded and set currentPhone; the triple is
            // code, phone, token.
            viewModel.currentPhone?.let {
                fragment.setLoading(true)
                viewModel.verifyParams = Triple(verifyCode, phone, it)
            }
        }
    }
}
