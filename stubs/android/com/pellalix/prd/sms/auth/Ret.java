// Stand-in for the SMS-auth SDK that com.pellalix.prd.sms.auth.SmsAuthHelper calls (not served here): result of a send.
package com.pellalix.prd.sms.auth;

public class Ret {
    private final String code;
    private final String msg;
    private final String requestId;
    private String smsVerifyToken;

    public Ret(String code, String msg, String requestId) {
        this.code = code;
        this.msg = msg;
        this.requestId = requestId;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSmsVerifyToken() {
        return smsVerifyToken;
    }

    public void setSmsVerifyToken(String smsVerifyToken) {
        this.smsVerifyToken = smsVerifyToken;
    }
}
