// Stand-in for the SMS-auth SDK that com.pellalix.prd.sms.auth.SmsAuthHelper calls (not served here): STS tokens for sending codes.
package com.pellalix.prd.sms.auth;

public class Tokens {
    private String bizToken;
    private String stsToken;
    private String accessKeyId;
    private String accessKeySecret;
    private long expiredTimeMills;
    private boolean fromCache;

    public String getBizToken() { return bizToken; }
    public void setBizToken(String v) { bizToken = v; }
    public String getStsToken() { return stsToken; }
    public void setStsToken(String v) { stsToken = v; }
    public String getAccessKeyId() { return accessKeyId; }
    public void setAccessKeyId(String v) { accessKeyId = v; }
    public String getAccessKeySecret() { return accessKeySecret; }
    public void setAccessKeySecret(String v) { accessKeySecret = v; }
    public long getExpiredTimeMills() { return expiredTimeMills; }
    public void setExpiredTimeMills(long v) { expiredTimeMills = v; }
    public boolean isFromCache() { return fromCache; }
    public void setFromCache(boolean v) { fromCache = v; }
}
