// Stand-in for the SMS-auth SDK that com.pellalix.prd.sms.auth.SmsAuthHelper calls (not served here): source of fresh STS tokens.
package com.pellalix.prd.sms.auth;

public interface TokenUpdater {
    Tokens getTokens();
}
