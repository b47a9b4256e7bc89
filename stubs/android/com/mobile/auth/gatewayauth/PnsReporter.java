// Stand-in for the operator one-click login SDK (com.mobile.auth.gatewayauth, Aliyun number auth; not served here): SDK log switch.
package com.mobile.auth.gatewayauth;

import android.util.Log;

public class PnsReporter {
    private boolean loggerEnable;

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }

    void log(String message) {
        if (loggerEnable) {
            Log.d("PhoneNumberAuth", message);
        }
    }
}
