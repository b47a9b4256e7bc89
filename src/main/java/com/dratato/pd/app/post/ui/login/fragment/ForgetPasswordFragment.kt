/*
 * Implements a password-reset screen that checks the typed address locally and only then asks the
 * view model to send an email code. Submitting shows a loading state and calls setEmail, which
 * starts the request through the view model's switchMap. The outcome comes back through
 * emailResult, which is observed in initView. Failure keeps the user here with an inline message
 * and a toast. Success hides the message and goes back through onBackPressed, which returns the
 * parent LoginMainFragment to its email screen.
 */
package com.dratato.pd.app.post.ui.login.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.dratato.pd.app.R
import app.binding.EmailInputBinding
import app.image.ChannelSelectResult
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import app.ui.base.NavigationBaseActivity

class ForgetPasswordFragment : BaseFragment(true) {

    companion object {
        fun create(): ForgetPasswordFragment {
            return ForgetPasswordFragment()
        }
    }

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so the same instance and its
     * pending request survive view recreation.
     */
    private val viewModel: ForgetPasswordViewModel by lazy {
        ViewModelProvider(this).get(ForgetPasswordViewModel::class.java)
    }

    private lateinit var binding: EmailInputBinding

    /**
     * Always returns true, so the back press is consumed even when the parent is not a
     * LoginMainFragment. In that case nothing visible happens.
     */
    override fun onBackPressed(): Boolean {
        if (parentFragment is LoginMainFragment) {
            KeyboardUtils.hideSoftInput(requireActivity())
            (parentFragment as LoginMainFragment).showEmail(ChannelSelectResult.LEFT_IN)
        }
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.forget_password_fragment, container, false)
        // The binding is bound to the inflated forget_password_fragment layout. It is only usable
        // after this runs, because the lateinit field throws if read earlier.
        binding = EmailInputBinding.bind(rootView)
        return rootView
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.buttonBack.setOnClickListener { onBackClick(it) }

        (requireActivity() as? NavigationBaseActivity)?.setStatusBarColor(Color.parseColor("#F6F7F8"), false)
        BarUtils.setNavBarColor(requireActivity(), ColorUtils.getColor(R.color.white))

        binding.button.setOnClickListener {
            onSubmitClick(it)
        }

        // The observer is tied to viewLifecycleOwner, so it stops with the view. Each result
        // clears the loading state that submitEmail switched on.
        viewModel.emailResult.observe(viewLifecycleOwner, Observer {
            showLoading(false)
            if (it.isFailure) {
                binding.errorMessage.visibility = View.VISIBLE
                binding.errorMessage.setText(R.string.username_not_exist)
                showToast(R.string.submit_failure, true)
            }
            else {
                showToast(R.string.submit_success, true)
                binding.errorMessage.visibility = View.GONE
                onBackPressed()
            }
        })

    }

    private fun onSubmitClick(view: View) {
        // A badly formed address never reaches the view model: the error is shown and no loading
        // state starts.
        if (!RegexUtils.isEmail(binding.email.text.toString())) {
            binding.errorMessage.visibility = View.VISIBLE
            binding.errorMessage.setText(R.string.login_error_email)
            return
        }
        binding.errorMessage.visibility = View.GONE
        submitEmail()
    }

    private fun submitEmail() {
        val email = binding.email.text.toString()
        showLoading(true)
        // Setting the value makes the view model's switchMap start a new reset request for this
        // address.
        viewModel.setEmail(email)
        KeyboardUtils.hideSoftInput(requireActivity())
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }
}
