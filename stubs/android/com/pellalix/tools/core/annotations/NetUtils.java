// Stand-in for the SMS-auth SDK that com.pellalix.prd.sms.auth.SmsAuthHelper calls (not served here): network check.
package com.pellalix.tools.core.annotations;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
    @SuppressWarnings("deprecation")
    public static boolean hasConnectivity(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
