// Stand-in for the SMS-auth SDK that com.pellalix.prd.sms.auth.SmsAuthHelper calls (not served here): one background thread with a queue.
package com.pellalix.tools.core;

import android.os.Handler;
import android.os.HandlerThread;

public class Worker {
    private final HandlerThread thread;
    private final Handler handler;

    public Worker(String name) {
        thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public boolean post(Runnable task) {
        return handler.post(task);
    }

    public void quit() {
        thread.quitSafely();
    }
}
