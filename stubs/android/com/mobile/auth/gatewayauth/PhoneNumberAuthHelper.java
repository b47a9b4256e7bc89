// Stand-in for the operator one-click login SDK (com.mobile.auth.gatewayauth.PhoneNumberAuthHelper, Aliyun number auth; a
// sign-in service not served here). The device's number comes from the setting (system property) "gatewayauth.phoneNumber":
// without it there is no operator environment (checkEnvAvailable fails, so the app takes its SMS path); with it the
// environment is available and getLoginToken hands back the token "onekey:<number>", which the stand-in backend's
// getMobile turns back into that number. No authorization page is shown. Results arrive on the main thread.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {
    public static final String PHONE_SETTING = "gatewayauth.phoneNumber";

    private final TokenResultListener listener;
    private final PnsReporter reporter = new PnsReporter();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String authSdkInfo;
    private AuthUIConfig authUIConfig;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        authSdkInfo = info;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    private String phone() {
        String phone = System.getProperty(PHONE_SETTING, "");
        return phone == null ? "" : phone.trim();
    }

    /** Reports 600024 when a number is set, else 600008 (no mobile network). */
    public void checkEnvAvailable(int type) {
        reporter.log("checkEnvAvailable " + type);
        if (authSdkInfo == null || authSdkInfo.isEmpty()) {
            fail("600017", "AppID、Appkey解析失败");
        } else if (phone().isEmpty()) {
            fail("600008", "移动网络未开启");
        } else {
            succeed(TokenRet.of("600024", "终端支持认证", ""));
        }
    }

    /** Reports the page as shown (600001), then the token (600000). */
    public void getLoginToken(Context context, int timeout) {
        reporter.log("getLoginToken " + timeout);
        if (phone().isEmpty()) {
            fail("600008", "移动网络未开启");
            return;
        }
        succeed(TokenRet.of("600001", "唤起授权页成功", ""));
        succeed(TokenRet.of("600000", "获取token成功", "onekey:" + phone()));
    }

    public void hideLoginLoading() {
        reporter.log("hideLoginLoading");
    }

    public void quitLoginPage() {
        reporter.log("quitLoginPage");
    }

    private void succeed(TokenRet ret) {
        main.post(() -> listener.onTokenSuccess(ret.toJson()));
    }

    private void fail(String code, String msg) {
        String json = TokenRet.of(code, msg, "").toJson();
        main.post(() -> listener.onTokenFailed(json));
    }
}
