/*
 * Drives phone-number login through PhoneNumberAuthHelper and a PhoneAuthViewModel. A token from
 * the SDK listener goes to the view model. When mobileResult succeeds, its phone is passed on to
 * setPhone. When phoneUpdateResult succeeds, the phone is saved on the stored user, the login page
 * is closed and onLoginFinished is called. getViewModel must return a PhoneAuthViewModel, because
 * every use casts to it. authHelper and tokenListener are lateinit, so initAuthHelper must run
 * before checkEnvAvailable or launchLoginPage.
 */
package com.dratato.pd.app.post.ui.common.fragment

import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ResourceUtils
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.dialog.PhoneAuthDialog
import user.UserManager as SessionManager
import app.common.NetErrorType as ErrorType

abstract class PhoneAuthFragment(userVisible: Boolean) : BaseFragment(userVisible) {
    lateinit var authHelper: PhoneNumberAuthHelper
    lateinit var tokenListener: TokenResultListener

    abstract fun onLoginFinished()

    fun checkEnvAvailable() {
        authHelper.checkEnvAvailable(2)
    }

    fun initAuthHelper(authSdkInfo: String) {
        tokenListener = object : TokenResultListener {
            override fun onTokenFailed(data: String) {
                LogUtils.e("获取token失败：$data")
                // Loading is hidden before parsing, so it disappears even if the JSON can't be
                // read. Any code other than "700000" shows PhoneAuthDialog, while a parse failure
                // only prints the stack trace.
                authHelper.hideLoginLoading()
                try {
                    val tokenRet = TokenRet.fromJson(data)
                    if ("700000" != tokenRet.code) {
                        PhoneAuthDialog(this@PhoneAuthFragment).show(
                            parentFragmentManager, "phoneAuthDialog"
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onTokenSuccess(data: String) {
                try {
                    val tokenRet = TokenRet.fromJson(data)
                    // The first two checks exclude each other, but "600000" is tested on its own.
                    // "600024" calls launchLoginPage, and "600000" hands the token to the view
                    // model, which then starts loginWithToken through mobileResult.
                    if ("600001" == tokenRet.code) {
                        // 唤起授权页成功
                        LogUtils.d("唤起授权页成功：$data")
                    } else if ("600024" == tokenRet.code) {
                        launchLoginPage()
                    }
                    if ("600000" == tokenRet.code) {
                        // 获取token成功
                        LogUtils.d("TAG", "获取token成功")
                        (getViewModel() as PhoneAuthViewModel).setAccessToken(tokenRet.token)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // requireContext throws if the fragment is not attached, so this must run while it is, as
        // it does from initView.
        authHelper = PhoneNumberAuthHelper.getInstance(requireContext(), tokenListener)
        authHelper.reporter.setLoggerEnable(true)
        authHelper.setAuthSDKInfo(authSdkInfo)
    }

    fun launchLoginPage() {
        // Text sizes are converted from sp to px and then to dp, so at font scale 1.0 the number
        // gets 30 and the button 16, and a larger font scale raises both.
        val authUIConfig: AuthUIConfig = AuthUIConfig.Builder()
            .setStatusBarHidden(true)
            .setDialogBottom(true).setDialogHeight(370).setNavHidden(false)
            .setNavReturnHidden(false).setNavReturnImgWidth(28)
            .setNavReturnImgHeight(28).setNavReturnImgDrawable(
                ResourceUtils.getDrawable(R.drawable.button_cross)
            )
            .setNavReturnScaleType(ImageView.ScaleType.CENTER_CROP).setWebNavReturnImgDrawable(
                ResourceUtils.getDrawable(R.drawable.button_arrow_back)
            ).setLogoHidden(false).setLogoImgDrawable(
                ResourceUtils.getDrawable(R.drawable.app_logo)
            ).setLogoScaleType(ImageView.ScaleType.CENTER_CROP).setLogoHeight(81).setLogoWidth(81)
            .setLogoOffsetY_B(229).setSloganHidden(true)
            .setNumberSizeDp(ConvertUtils.px2dp(ConvertUtils.sp2px(30F).toFloat()))
            .setNumFieldOffsetY_B(155).setCheckboxHidden(true)
            .setPrivacyBefore(getString(R.string.phone_auth_privacy_before))
            .setAppPrivacyColor(
                ColorUtils.getColor(R.color.phone_auth_base),
                ColorUtils.getColor(R.color.tab_text_selected)
            )
            .setPrivacyOffsetY_B(15)
            .setLogBtnText(getString(R.string.about_account_security_mobile))
            .setLogBtnMarginLeftAndRight(9).setLogBtnHeight(38).setLogBtnOffsetY_B(45).setLogBtnTextSizeDp(
                ConvertUtils.px2dp(ConvertUtils.sp2px(16F).toFloat())
            )
            .setLogBtnBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.button_phone_auth_shape))
            .create()
        // The config is set before getLoginToken so that the login page opens with this layout.
        authHelper.setAuthUIConfig(authUIConfig)

        authHelper.getLoginToken(requireContext(), 5000)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Debug and release builds pass different SDK info strings.
        val authSdkInfo = if (AppUtils.isAppDebug()) {
            "YOUR_DEBUG_AUTH_SDK_INFO"
        } else {
            "YOUR_RELEASE_AUTH_SDK_INFO"
        }
        initAuthHelper(authSdkInfo)

        (getViewModel() as PhoneAuthViewModel).mobileResult.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                // Loading stays on until phoneUpdateResult answers, and it is turned off on both
                // success and failure.
                setLoading(true)
                (getViewModel() as PhoneAuthViewModel).setPhone(result.getOrNull() as String?)
            } else dispatchStatus(ErrorType.NO_SERVICES)
        }
        (getViewModel() as PhoneAuthViewModel).phoneUpdateResult.observe(viewLifecycleOwner) { r ->
            setLoading(false)
            if (r.isSuccess) {
                // If getUser returns null, the phone assignment is skipped and saveUser still
                // receives null.
                val user = SessionManager.getUser()
                user?.phone = (getViewModel() as PhoneAuthViewModel).phone!!
                SessionManager.saveUser(user)
                // quitLoginPage runs right away, while onLoginFinished waits 200 ms on the current
                // thread's looper.
                Handler().postDelayed({
                    onLoginFinished()
                }, 200)
                authHelper.quitLoginPage()
            } else
                dispatchStatus(ErrorType.NO_SERVICES)
        }
    }
}
