/*
 * Runs the account-creation screen. It checks the typed email and password, asks LoginViewModel to
 * create the account, then logs in with the same credentials and passes the user id to the parent
 * LoginMainFragment. Control moves in a fixed chain: the submit button calls submitUsernameCheck,
 * whose result arrives through createResult; a success there calls register, whose token arrives
 * through loginResult. Each observer reads the credentials again from the text fields, so an edit
 * made while a request runs changes what is sent or saved.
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
import app.binding.LoginBinding2 as LoginBinding

class CreateFragment : BaseFragment(true) {
    /**
     * Scoped to this fragment through ViewModelProvider(this), so its create and login results are
     * not shared with other fragments.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(LoginViewModel::class.java) }
    /**
     * Assigned in onCreateView; any access before that throws.
     */
    private lateinit var binding: LoginBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.login_create_fragment, container, false)
        binding = LoginBinding.bind(view)
        return view
    }

    /**
     * Reports every back press as handled, so the default back action never runs; when the parent
     * is not a LoginMainFragment the press does nothing.
     */
    override fun onBackPressed(): Boolean {
        val parentFragment = parentFragment
        if (parentFragment is LoginMainFragment) {
            KeyboardUtils.hideSoftInput(requireActivity())
            parentFragment.showHome()
        }
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The on-screen back button goes through the same path as the system back key.
        binding.buttonBack.setOnClickListener { onBackPressed() }
        binding.username.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val text = editable.toString()
                // isBlank treats whitespace-only input as empty, so "   " hides the clear button.
                if (text.isBlank()) {
                    binding.usernameClear.visibility = View.GONE
                } else {
                    binding.usernameClear.visibility = View.VISIBLE
                }
            }
        })
        // Focus changes recompute the clear button from the current text, and leaving the field
        // always hides it.
        binding.username.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                binding.usernameClear.visibility =
                    if (binding.username.text.toString().isBlank()) View.GONE else View.VISIBLE
            } else {
                binding.usernameClear.visibility = View.GONE
            }
        }
        // Clearing the text fires the watcher above, which hides the clear button again.
        binding.usernameClear.setOnClickListener { binding.username.setText("") }
        binding.password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val text = editable.toString()
                if (text.isBlank()) {
                    binding.passwordClear.visibility = View.GONE
                } else {
                    binding.passwordClear.visibility = View.VISIBLE
                }
            }
        })
        binding.password.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                binding.passwordClear.visibility =
                    if (binding.password.text.toString().isBlank()) View.GONE else View.VISIBLE
            } else {
                binding.passwordClear.visibility = View.GONE
            }
        }
        binding.passwordClear.setOnClickListener { binding.password.setText("") }
        binding.button.setOnClickListener {
            val username = binding.username.text.toString()
            val password = binding.password.text.toString()
            // Checks run in order and stop at the first failure: email format, then password
            // length from 8 to 20 characters inclusive; for example, a 7-character password shows
            // the password error and a 20-character one passes.
            if (!RegexUtils.isEmail(username)) {
                binding.errorMessage.visibility = View.VISIBLE
                binding.errorMessage.setText(R.string.login_error_email)
            } else if (password.length < 8 || password.length > 20) {
                binding.errorMessage.visibility = View.VISIBLE
                binding.errorMessage.setText(R.string.login_error_password)
            } else {
                binding.errorMessage.visibility = View.GONE
                submitUsernameCheck()
            }
        }
        // Every failure is shown as the username-exists message, whatever its cause; a success
        // keeps the loading state on and starts the login step.
        viewModel.createResult.observe(viewLifecycleOwner) { result ->
            if (result.isFailure) {
                setLoading(false)
                binding.errorMessage.visibility = View.VISIBLE
                binding.errorMessage.setText(R.string.username_is_exist)
            } else {
                binding.errorMessage.visibility = View.GONE
                register()
            }
        }
        // Loading ends here on both branches; on success the credentials saved are whatever the
        // fields hold now, not the values submitted.
        viewModel.loginResult.observe(viewLifecycleOwner) { result ->
            setLoading(false)
            val token = result.getOrNull()
            if (token != null) {
                val username = binding.username.text.toString()
                val password = binding.password.text.toString()
                viewModel.saveLoginAuth(token, username, password)
                val loginMainFragment = parentFragment
                if (loginMainFragment is LoginMainFragment) {
                    loginMainFragment.onUserLoggedIn(token.userId.toLong())
                }
            } else {
                binding.errorMessage.visibility = View.VISIBLE
                // Uses the exception's toString when it has no localized message.
                binding.errorMessage.text =
                    result.exceptionOrNull()?.let { it.localizedMessage ?: it.toString() }
            }
        }
    }

    private fun submitUsernameCheck() {
        val username = binding.username.text.toString()
        val password = binding.password.text.toString()
        // Loading is turned on before the request and stays on until createResult fails or
        // loginResult arrives.
        setLoading(true)
        viewModel.setCreateInfo(Pair(username, password))
        KeyboardUtils.hideSoftInput(requireActivity())
    }

    private fun register() {
        val username = binding.username.text.toString()
        val password = binding.password.text.toString()
        // A new login request for the same credentials; the create step must already have
        // succeeded.
        viewModel.setLoginInfo(Pair(username, password))
    }

    companion object {
        fun newInstance(): CreateFragment {
            return CreateFragment()
        }
    }
}
