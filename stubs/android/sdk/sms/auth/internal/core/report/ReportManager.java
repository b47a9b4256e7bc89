// Stand-in for the SMS-auth SDK that com.pellalix.prd.sms.auth.SmsAuthHelper calls (not served here): logs and reports, written to the Android log (there is no report server here).
package sdk.sms.auth.internal.core.report;

import android.content.Context;
import android.util.Log;

import com.pellalix.tools.core.Worker;

import sdk.sms.auth.internal.core.TokenManager;

public class ReportManager {
    private static final String TAG = "SmsAuth";
    public final Worker reportWorker = new Worker("sms-report");
    public final Reporter reporter = new Reporter();

    public ReportManager(Context context, TokenManager tokenManager) {
    }

    public void log(String... parts) {
        Log.d(TAG, String.join("", parts));
    }

    public void logError(String message) {
        Log.e(TAG, message);
    }

    public void release() {
        reportWorker.quit();
    }

    public static class Reporter {
        private final StringBuilder pending = new StringBuilder();

        public synchronized void monitor(String json, int level) {
            if (json != null) pending.append(level).append(' ').append(json).append('\n');
        }

        public synchronized void uploadManual() {
            if (pending.length() > 0) Log.i(TAG, "report: " + pending);
            pending.setLength(0);
        }
    }
}
