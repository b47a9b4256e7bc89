// Stand-in for the SMS-auth SDK that com.pellalix.prd.sms.auth.SmsAuthHelper calls (not served here): send result callback (main thread).
package com.pellalix.prd.sms.auth;

public interface SmsCallback {
    void onResult(Ret ret);
}
