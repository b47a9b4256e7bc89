/*
 * Registers four login screens with FragmentTabAdapter, keyed "home", "create", "email" and
 * "forgetPassword", creating each instance when the adapter is built.
 */
package com.dratato.pd.app.post.ui.login.fragment

import androidx.fragment.app.Fragment
import com.dratato.pd.app.post.ui.common.fragment.FragmentTabAdapter

class LoginTabAdapter(fragment: Fragment) : FragmentTabAdapter(fragment) {
    init {
        addFragment("home", LoginHomeFragment.create())
        addFragment("create", CreateFragment.newInstance())
        addFragment("email", EmailLoginFragment.newInstance())
        addFragment("forgetPassword", ForgetPasswordFragment.create())
    }

    companion object
}
