// Stand-in for the operator one-click login SDK (com.mobile.auth.gatewayauth, Aliyun number auth; not served here): token callback.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
