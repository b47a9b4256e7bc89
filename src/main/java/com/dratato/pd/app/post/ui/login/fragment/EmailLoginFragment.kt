/*
 * Drives the email-and-password sign-in screen: it wires clear buttons to the two fields, checks
 * the input locally, and only then hands a username/password pair to EmailLoginViewModel. The
 * fragment then reacts to the view model's result. On success it stores the token and credentials
 * through the view model and passes the user id to the parent LoginMainFragment, which loads the
 * rest of the user's data. Going back and password recovery are also routed through that parent,
 * so they do nothing unless this fragment is hosted inside a LoginMainFragment.
 */
package com.dratato.pd.app.post.ui.login.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import app.binding.LoginBinding2

class EmailLoginFragment : BaseFragment(true) {

    /**
     * Assigned in onCreateView, so initView needs onCreateView to have run first or this lateinit
     * access throws.
     */
    private lateinit var binding: LoginBinding2

    /**
     * Scoped to this fragment and created on first access, so the login request and its result
     * belong to this screen.
     */
    private val viewModel: EmailLoginViewModel by lazy {
        ViewModelProvider(this)[EmailLoginViewModel::class.java]
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.buttonBack.setOnClickListener { onBackPressed() }

        binding.username.requestFocus()
        // The saved username is set before the text watcher below is registered, so this prefill
        // does not fire the watcher, and the next line sets the clear button's visibility by hand.
        binding.username.setText(viewModel.getSavedUsername())
        binding.usernameClear.setVisibility(if (viewModel.getSavedUsername().isBlank()) View.GONE else View.VISIBLE)
        binding.username.addTextChangedListener(object : TextWatcher {
            // Required by TextWatcher and left empty; only afterTextChanged acts.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // A blank value such as "   " counts as empty, so the clear button hides for
            // whitespace-only input too.
            override fun afterTextChanged(s: Editable?) {
                s.toString().also { username ->
                    binding.usernameClear.setVisibility(if (username.isBlank()) View.GONE else View.VISIBLE)
                }
            }

        })
        binding.username.setOnFocusChangeListener { view, hasFocus ->
            onUsernameFocusChanged(view, hasFocus)
        }
        binding.usernameClear.setOnClickListener {
            onUsernameClearClick(it)
        }

        binding.password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Same rule as for the username: the clear button shows only while the password has
            // non-blank text.
            override fun afterTextChanged(s: Editable?) {
                s.toString().also { password ->
                    binding.passwordClear.setVisibility(if (password.isBlank()) View.GONE else View.VISIBLE)
                }
            }

        })
        binding.password.setOnFocusChangeListener { view, hasFocus ->
            onPasswordFocusChanged(view, hasFocus)
        }
        binding.passwordClear.setOnClickListener {
            onPasswordClearClick(it)
        }

        binding.button.setOnClickListener {
            onLoginClick(it)
        }

        // Observed with viewLifecycleOwner, so the observer is dropped when the view is destroyed
        // and re-added when the view is recreated.
        viewModel.getLoginResult().observe(viewLifecycleOwner) { result ->
            if (result.isFailure) {
                showLoading(false)
                binding.errorMessage.setVisibility(View.VISIBLE)
                binding.errorMessage.setText(R.string.login_error_message)
            } else {
                binding.errorMessage.setVisibility(View.GONE)
                // A success whose value is null is treated as a failed login, and a toast is shown
                // instead of the inline error.
                result.getOrNull()?.also { authToken ->
                    viewModel.saveLoginInfo(
                        authToken,
                        binding.username.text.toString(),
                        binding.password.text.toString()
                    )
                    (parentFragment as? LoginMainFragment)?.also { loginMainFragment ->
                        loginMainFragment.onUserLoggedIn(authToken.userId.toLong())
                    }
                } ?: run {
                    showToast(R.string.login_failure)
                }
            }
        }

        binding.forgetPassword.setOnClickListener {
            onForgetPasswordClick(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.login_email_fragment, parent, false)
        binding = LoginBinding2.bind(view)
        return view
    }

    /**
     * Returns true in every case, whether or not a LoginMainFragment parent handled the
     * navigation.
     */
    override fun onBackPressed(): Boolean {
        parentFragment?.also {
            if (it is LoginMainFragment) {
                KeyboardUtils.hideSoftInput(requireActivity())
                it.showHome()
            }
        }

        return true
    }

    private fun onUsernameFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            // On gaining focus the clear button shows only if the field already has non-blank
            // text, and it hides whenever focus leaves.
            binding.usernameClear.setVisibility(if (!binding.username.text.toString().isBlank()) View.VISIBLE else View.GONE)
        } else {
            binding.usernameClear.setVisibility(View.GONE)
        }
    }

    private fun onUsernameClearClick(view: View) {
        // Setting empty text fires the text watcher, which hides the clear button.
        binding.username.setText("")
    }

    private fun onPasswordFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.passwordClear.setVisibility(if (!binding.password.text.toString().isBlank()) View.VISIBLE else View.GONE)
        } else {
            binding.passwordClear.setVisibility(View.GONE)
        }
    }

    private fun onPasswordClearClick(view: View) {
        binding.password.setText("")
    }

    /**
     * Checks run in order and only the first failure is shown: an invalid email wins over a bad
     * password. The password must be 8 to 20 characters inclusive, so 7 is rejected and both 8 and
     * 20 pass.
     */
    private fun onLoginClick(view: View) {
        binding.username.text.toString().also { username ->
            binding.password.text.toString().also { password ->
                if (!RegexUtils.isEmail(username)) {
                    binding.errorMessage.setVisibility(View.VISIBLE)
                    binding.errorMessage.setText(R.string.login_error_email)
                } else if (password.length < 8 || password.length > 20) {
                    binding.errorMessage.setVisibility(View.VISIBLE)
                    binding.errorMessage.setText(R.string.login_error_password)
                } else {
                    binding.errorMessage.setVisibility(View.GONE)
                    submitLogin()
                }
            }
        }
    }

    private fun onForgetPasswordClick(view: View) {
        (parentFragment as? LoginMainFragment)?.also { loginMainFragment ->
            loginMainFragment.showForgetPassword()
        }
    }

    private fun submitLogin() {
        val username = binding.username.text.toString()
        val password = binding.password.text.toString()
        // Loading is shown before the new params are posted, and the result observer hides it
        // again on failure.
        showLoading(true)
        // Setting a new pair, even one identical to the last, starts a fresh request through the
        // view model's switchMap.
        viewModel.setLoginParams(Pair(username, password))
        KeyboardUtils.hideSoftInput(requireActivity())
    }

    companion object {
        fun newInstance() = EmailLoginFragment()
    }
}
