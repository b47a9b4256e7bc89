// Stand-in for the SMS-auth SDK that com.pellalix.prd.sms.auth.SmsAuthHelper calls (not served here): a timeout that either fires or is stopped first.
package com.pellalix.tools.core;

import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class Timer {
    private static final int RUNNING = 0, STOPPED = 1, TIMED_OUT = 2;
    private final long timeout;
    private final Runnable onTimeout;
    private final AtomicInteger state = new AtomicInteger(RUNNING);
    private java.util.Timer timer;

    public Timer(long timeout, Runnable onTimeout) {
        this.timeout = timeout;
        this.onTimeout = onTimeout;
    }

    public void start() {
        timer = new java.util.Timer("sms-timeout", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (state.compareAndSet(RUNNING, TIMED_OUT)) onTimeout.run();
            }
        }, timeout);
    }

    /** True when the timeout has not fired; the timer is stopped then, so it never fires afterwards. */
    public boolean notTimeoutAndStop() {
        if (state.compareAndSet(RUNNING, STOPPED)) {
            if (timer != null) timer.cancel();
            return true;
        }
        return state.get() == STOPPED;
    }
}
