// Stand-in for the SMS-auth SDK that com.pellalix.prd.sms.auth.SmsAuthHelper calls (not served here): sending a code.
// The stand-in backend issues the code (POST users/sendSmsCode, base URL from UserManager.getBaseUrl()); the code it
// answers is the SMS this device receives, kept in INBOX by phone number. The smsVerifyToken handed back is the
// bizToken, which the backend's verifySmsCode checks.
package com.pellalix.prd.sms.auth;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import user.UserManager;

public class SmsManager {
    /** Messages this device received: phone number -> code. */
    public static final Map<String, String> INBOX = new ConcurrentHashMap<>();

    public Ret sendVerifyCode(int countryCode, String phone, String stsToken, String bizToken, String accessKeyId,
                              String accessKeySecret, String sceneCode, String requestId) {
        try {
            URL url = new URL(UserManager.INSTANCE.getBaseUrl().replaceAll("/+$", "")
                    + "/pd-ums-app/api/v1/users/sendSmsCode?phoneNumber=" + URLEncoder.encode(phone, "UTF-8")
                    + "&bizToken=" + URLEncoder.encode(bizToken, "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().close();
            int status = c.getResponseCode();
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; in != null && (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            if (status == 401) return new Ret("600011", "Token无效", requestId);
            JSONObject body = new JSONObject(out.toString("UTF-8"));
            if (!body.optBoolean("success")) return new Ret("600005", body.optString("errMessage"), requestId);
            INBOX.put(phone, body.getString("data"));
            Ret ret = new Ret("600000", "成功", requestId);
            ret.setSmsVerifyToken(bizToken);
            return ret;
        } catch (Exception e) {
            return new Ret("600009", "请求失败: " + e.getMessage(), requestId);
        }
    }
}
