// Stand-in for the SMS-auth SDK that com.pellalix.prd.sms.auth.SmsAuthHelper calls (not served here): named workers and posting to the main thread.
package com.pellalix.tools.core;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExecutorManager {
    private static final ExecutorManager INSTANCE = new ExecutorManager();

    private final Map<String, Worker> workers = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ExecutorManager getInstance() {
        return INSTANCE;
    }

    public void registerWorker(String id) {
        workers.computeIfAbsent(id, Worker::new);
    }

    public Worker getWorker(String id) {
        return workers.get(id);
    }

    public void quitWorker(String id) {
        Worker worker = workers.remove(id);
        if (worker != null) worker.quit();
    }

    public void postMain(Runnable task) {
        main.post(task);
    }

    /** Runs safeRun, hands any throwable to onException, and always ends with onFinal. */
    public abstract static class SafeRunnable implements Runnable {
        @Override
        public final void run() {
            try {
                safeRun();
            } catch (Throwable t) {
                onException(t);
            } finally {
                onFinal();
            }
        }

        public abstract void safeRun();

        public abstract void onException(Throwable t);

        public void onFinal() {
        }
    }
}
