// Stand-in for the SMS-auth SDK that com.pellalix.prd.sms.auth.SmsAuthHelper calls (not served here): what runs when a send times out.
package timeout;

import com.pellalix.prd.sms.auth.SmsAuthHelper;
import com.pellalix.prd.sms.auth.SmsCallback;
import com.pellalix.prd.sms.auth.Tokens;

/**
 * Keeps the values given to its constructor and, when run, passes them all unchanged to
 * SmsAuthHelper.notifyTimeout.
 */
public class SmsTimeoutTask implements Runnable {
    private final SmsAuthHelper helper;
    private final long timeout;
    private final int countryCode;
    private final String phone;
    private final long startTime;
    private final Tokens[] tokens;
    private final String requestId;
    private final SmsCallback callback;

    public SmsTimeoutTask(SmsAuthHelper helper, long timeout, int countryCode, String phone, long startTime,
                          Tokens[] tokens, String requestId, SmsCallback callback) {
        this.helper = helper;
        this.timeout = timeout;
        this.countryCode = countryCode;
        this.phone = phone;
        this.startTime = startTime;
        this.tokens = tokens;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void run() {
        SmsAuthHelper.notifyTimeout(helper, timeout, countryCode, phone, startTime, tokens, requestId, callback);
    }
}
