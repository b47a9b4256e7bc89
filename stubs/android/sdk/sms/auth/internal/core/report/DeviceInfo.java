// Stand-in for the SMS-auth SDK that com.pellalix.prd.sms.auth.SmsAuthHelper calls (not served here): device facts for reports.
package sdk.sms.auth.internal.core.report;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    public static String getInfoJson(Context context) {
        try {
            return new JSONObject().put("brand", Build.BRAND).put("model", Build.MODEL)
                    .put("osVersion", Build.VERSION.RELEASE).put("packageName", context.getPackageName()).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
