/*
 * Builds the account-security list and drives account deletion and guest login.
 * getAccountSecurityItems reads the current user from UserManager and returns four rows. It
 * returns an empty list when no one is logged in or no user is stored. Setting deleteUserTrigger
 * starts a PostRepository.deleteUser request surfaced through deleteUserResult. Setting
 * loginGuestTrigger starts a guest password login surfaced through loginGuestResult, and each
 * switchMap follows only the latest trigger value. saveGuestAuth writes an AuthVO's tokens into
 * the stored login info.
 */
package com.dratato.pd.app.post.ui.about.fragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.image.PostListener
import com.blankj.utilcode.util.DeviceUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.fragment.PhoneAuthViewModel
import app.common.GrantType
import app.vo.AuthVO
import user.UserManager
import app.about.AboutAccountSecurityItem
import app.about.SettingItemType
import app.common.util.Pair

class AccountSecurityViewModel(application: Application) : PhoneAuthViewModel(application) {

    val deleteUserTrigger = MutableLiveData<Boolean>()
    val loginGuestTrigger = MutableLiveData<Pair<String, String>>()

    fun getAccountSecurityItems(): List<AboutAccountSecurityItem> {
        val items = mutableListOf<AboutAccountSecurityItem>()
        if (!UserManager.isLogin()) return items
        val user = UserManager.getUser() ?: return items
        // The user type code chooses the description resource for the account row. Any other code
        // gives null, and the view holder then shows an empty description.
        val accountTypeRes = when (user.userType) {
            "03" -> R.string.about_account_security_account_email
            "04" -> R.string.about_account_security_account_wechat
            "05" -> R.string.about_account_security_account_apple
            else -> null
        }
        // The account and city-code rows keep the default canClick, so the view holder shows their
        // values as plain text and sends nothing when they are tapped.
        items.add(
            AboutAccountSecurityItem(
                titleRes = R.string.about_account_security_account,
                descRes = accountTypeRes,
                value = user.username,
                noValueRes = null,
                type = SettingItemType.ACCOUNT
            )
        )
        items.add(
            AboutAccountSecurityItem(
                titleRes = R.string.about_account_security_code,
                descRes = null,
                value = user.shortCode,
                noValueRes = null,
                type = SettingItemType.CITY_CODE
            )
        )
        // The device row shows the hardware model from DeviceUtils. Together with close-account,
        // it is one of the two rows with canClick set, so these are the only rows that send
        // clickItem.
        items.add(
            AboutAccountSecurityItem(
                titleRes = R.string.about_account_security_device,
                descRes = null,
                value = DeviceUtils.getModel(),
                noValueRes = null,
                type = SettingItemType.DEVICE,
                canClick = true
            )
        )
        // Close-account carries no value, and the view holder hides its action icon and text.
        items.add(
            AboutAccountSecurityItem(
                titleRes = R.string.close_account,
                descRes = null,
                value = null,
                noValueRes = null,
                type = SettingItemType.CLOSE_ACCOUNT,
                canClick = true
            )
        )
        return items
    }

    fun triggerDeleteUser(executed: Boolean?) {
        deleteUserTrigger.value = executed
    }

    fun saveGuestAuth(auth: AuthVO) {
        val info = UserManager.getLoginInfo()
        info.grantType = GrantType.GUEST
        info.password = "123456"
        info.accessToken = auth.accessToken
        info.refreshToken = auth.refreshToken
        // As with the guest login on the about screen, expiresTime is treated as seconds. For
        // example, 3600 becomes now plus 3,600,000 milliseconds.
        info.expiresTime = System.currentTimeMillis() + auth.expiresTime * 1000
        UserManager.saveLoginInfo(info)
    }

    fun triggerLoginGuest(pair: Pair<String, String>?) {
        loginGuestTrigger.value = pair
    }

    val loginGuestResult = Transformations.switchMap(loginGuestTrigger) { pair ->
        loginGuestRequest(pair)
    }

    /**
     * Every new deleteUserTrigger value, whether true, false or null, starts a deletion request
     * while deleteUserResult is observed.
     */
    val deleteUserResult = Transformations.switchMap(deleteUserTrigger) { executed ->
        deleteUserRequest(executed)
    }

    companion object {

        private fun loginGuestRequest(pair: Pair<String, String>) =
            pair.let { (username, password) ->
                PostRepository.loginWithPassword(GrantType.GUEST.code, username, password)
            }

        /**
         * executed is not read, so the request is the same whatever value triggered it.
         */
        private fun deleteUserRequest(executed: Boolean?) = PostRepository.deleteUser()
    }
}
