/*
 * Sends SMS verification codes for one scene code. The constructor registers a dedicated worker
 * and builds the token, report and SMS managers. sendVerifyCode then runs each request on that
 * worker while a Timer holds a timeout task. Both the worker path and the timeout path end in
 * processSendVerifyResult, which does three things: it clears tokens for certain error codes,
 * queues a report on reportWorker and delivers the Ret to the callback through postMain. destroy
 * unregisters the cache handler, releases reporting and quits the worker registered by the
 * constructor.
 */
package com.pellalix.prd.sms.auth;

import sdk.sms.auth.internal.core.TokenManager;
import sdk.sms.auth.internal.core.report.DeviceInfo;
import sdk.sms.auth.internal.core.report.ReportManager;
import sdk.sms.auth.internal.core.util.CommonUtils;
import timeout.SmsTimeoutTask;

import android.content.Context;
import android.text.TextUtils;

import com.pellalix.prd.sms.auth.utils.PackageUtils;
import com.pellalix.tools.core.ExecutorManager;
import com.pellalix.tools.core.Timer;
import com.pellalix.tools.core.Worker;
import com.pellalix.tools.core.annotations.AuthInterface;
import com.pellalix.tools.core.annotations.NetUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务核心处理类
 */
@AuthInterface
public class SmsAuthHelper {

    public Context mContext;

    /**
     * Random UUID that keys this instance's worker in ExecutorManager; destroy quits the worker
     * under the same id.
     */
    public String mCoreWorkerId;

    public TokenManager mTokenManager;

    public ReportManager mReportManager;

    public SmsManager mSmsManager;

    /**
     * Checked to be non-empty in the constructor and passed to mSmsManager with every send.
     */
    public String mSceneCode;

    public SmsAuthHelper(Context context, String sceneCode) {
        mCoreWorkerId = UUID.randomUUID().toString();
        mContext = context.getApplicationContext();
        // The check runs after the id and context are set but before registerWorker, so an empty
        // scene code throws without registering any worker.
        if (TextUtils.isEmpty(sceneCode)) {
            throw new IllegalArgumentException("SceneCode can not be null!");
        }
        mSceneCode = sceneCode;
        ExecutorManager.getInstance().registerWorker(mCoreWorkerId);
        mTokenManager = new TokenManager(mContext, sceneCode, mCoreWorkerId);
        mReportManager = new ReportManager(context, mTokenManager);
        mSmsManager = new SmsManager();
    }

    /**
     * 销毁资源
     */
    public void destroy() {
        mReportManager.log("call destroy");
        mTokenManager.cacheManager.unRegisterCacheHandler(mTokenManager.cacheHandler);
        mReportManager.release();
        ExecutorManager.getInstance().quitWorker(mCoreWorkerId);
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(int countryCode, String phone, SmsCallback callback, long timeout) {
        mReportManager.log("call sendVerifyCode::", String.valueOf(countryCode)
                , "::", phone, "::", String.valueOf(timeout));

        // startTime is taken before anything is queued, so wholeMs in the report includes the time
        // spent waiting in the worker queue.
        long startTime = System.currentTimeMillis();
        String requestId = UUID.randomUUID().toString();
        Worker worker = ExecutorManager.getInstance().getWorker(mCoreWorkerId);
        // This is a one-element array because the lambda cannot reassign a local. The worker
        // stores the fetched Tokens in slot 0, and the timeout task, which is built with the same
        // array, can read them.
        final Tokens[] tokens = new Tokens[1];
        // The SmsTimeoutTask receives exactly the arguments that notifyTimeout takes, and
        // notifyTimeout reports code 600010 through processSendVerifyResult.
        Timer timer = new Timer(timeout, new SmsTimeoutTask(this, timeout, countryCode, phone, startTime, tokens, requestId, callback));
        timer.start();
        // If there is no worker, nothing is queued and the request fails at once with 600004, but
        // only while notTimeoutAndStop still returns true.
        if (worker != null) {
            worker.post(() -> doSendVerifyCode(phone, timer, timeout, countryCode, startTime, requestId, callback, tokens));
        } else {
            if (timer.notTimeoutAndStop()) {
                mReportManager.logError("sendVerifyCode:exception thread state");
                processSendVerifyResult(timeout, countryCode, phone, startTime, null,
                        new Ret("600004", "接口状态异常", requestId), callback, requestId);
            }
        }
    }

    private void doSendVerifyCode(String phone, Timer timer, long timeout, int countryCode,
                                  long startTime, String requestId, SmsCallback callback, Tokens[] tokens) {
        Ret ret;
        // Every step that reports a result here is guarded by notTimeoutAndStop; when that returns
        // false, this path delivers nothing.
        if (!CommonUtils.isValidPhone(phone) && timer.notTimeoutAndStop()) {
            ret = new Ret("600002", "手机号非法", requestId);
        } else if (!NetUtils.hasConnectivity(mContext) && timer.notTimeoutAndStop()) {
            ret = new Ret("600001", "网络不可用", requestId);
        } else {
            tokens[0] = mTokenManager.getTokens();
            // All four token fields must be non-empty. A null Tokens or any empty field ends the
            // request with 600003, and mSmsManager is never called.
            if (tokens[0] == null
                    || TextUtils.isEmpty(tokens[0].getStsToken())
                    || TextUtils.isEmpty(tokens[0].getAccessKeySecret())
                    || TextUtils.isEmpty(tokens[0].getAccessKeyId())
                    || TextUtils.isEmpty(tokens[0].getBizToken())) {
                if (timer.notTimeoutAndStop()) {
                    processSendVerifyResult(timeout, countryCode, phone, startTime, null,
                            new Ret("600003", "Token获取失败", requestId), callback, requestId);
                }
                return;
            }
            ret = mSmsManager.sendVerifyCode(countryCode, phone, tokens[0].getStsToken(), tokens[0].getBizToken()
                    , tokens[0].getAccessKeyId(), tokens[0].getAccessKeySecret(), mSceneCode, requestId);
            if (timer.notTimeoutAndStop()) {
                // The fetched tokens are passed along so the report can record isFromCache,
                // bizToken, accessKeyId and the expiry.
                processSendVerifyResult(timeout, countryCode, phone, startTime, tokens[0], ret, callback, requestId);
            }
            return;
        }
        // Reached only from the 600002 and 600001 branches, both of which have already stopped the
        // timer.
        processSendVerifyResult(timeout, countryCode, phone, startTime, null, ret, callback, requestId);
    }

    /**
     * Runs on the calling thread. Token clearing happens synchronously here, while the report goes
     * to reportWorker and the callback goes through postMain.
     */
    private void processSendVerifyResult(long timeout, int countryCode, String phone, long startTime, Tokens finalToken,
                                         Ret ret, SmsCallback callback, String requestId) {
        switch (ret.getCode()) {
            // Codes 600011 to 600015 wipe both the stored tokens and the in-memory tokens, so a
            // later send cannot reuse them.
            case "600011":
            case "600012":
            case "600013":
            case "600014":
            case "600015":
                clearToken();
                break;
            default:
                break;
        }
        // endTime is captured before the report is queued, so the delay in reportWorker's queue is
        // not counted in wholeMs.
        long endTime = System.currentTimeMillis();
        mReportManager.reportWorker.post(() -> reportVerifyResult(finalToken, ret, startTime, endTime, requestId, phone, countryCode, timeout));
        ExecutorManager.getInstance().postMain(new ExecutorManager.SafeRunnable() {
            @Override
            public void onException(Throwable t) {

            }

            @Override
            public void safeRun() {

            }

            // The callback runs from onFinal after super.onFinal(), and is skipped when callback
            // is null.
            @Override
            public void onFinal() {
                super.onFinal();
                if (callback != null) {
                    callback.onResult(ret);
                }
            }
        });
    }

    /**
     * Builds a JSON envelope from several parts: device info c, the action, osType, apiLevel,
     * plain metrics u and a section s that holds token and phone data. It passes the envelope to
     * reporter.monitor and then calls uploadManual.
     */
    private void reportVerifyResult(Tokens finalToken, Ret ret, long startTime, long endTime,
                                    String requestId, String phone, int countryCode, long timeout) {
        String jsonMsg = null;
        try {
            JSONObject cobj = new JSONObject(DeviceInfo.getInfoJson(mContext));
            JSONObject sobj = new JSONObject();
            JSONObject uobj = new JSONObject();
            JSONObject params = new JSONObject();

            String action = "sdk.send.verifycode";

            params.put("timeout", timeout);
            uobj.put("isTokenCached", finalToken == null ? false : finalToken.isFromCache());
            uobj.put("isSuccess", ret.getCode() == "600000");
            uobj.put("startTime", CommonUtils.formatTime(startTime));
            uobj.put("endTime", CommonUtils.formatTime(endTime));
            // For example, a startTime of 1000 and an endTime of 1250 give a wholeMs of 250.
            uobj.put("wholeMs", endTime - startTime);
            uobj.put("failRet", ret.getMsg());
            uobj.put("requestId", requestId);
            uobj.put("retCode", ret.getCode());
            uobj.put("apiParams", params);

            // stsToken and accessKeySecret are always written as empty strings; only bizToken,
            // accessKeyId and the formatted expiry come from a real token.
            if (finalToken == null) {
                sobj.put("bizToken", "");
                sobj.put("expiredTime", "");
                sobj.put("stsToken", "");
                sobj.put("accessKeyId", "");
                sobj.put("accessKeySecret", "");
            } else {
                sobj.put("bizToken", finalToken.getBizToken());
                sobj.put("expiredTime", CommonUtils.formatTime(finalToken.getExpiredTimeMills()));
                sobj.put("stsToken", "");
                sobj.put("accessKeyId", finalToken.getAccessKeyId());
                sobj.put("accessKeySecret", "");
            }

            sobj.put("phoneNumber", phone);
            sobj.put("countryCode", countryCode);

            JSONObject obj = new JSONObject();
            obj.put("c", cobj);
            obj.put("action", action);
            obj.put("osType", "Android");
            obj.put("apiLevel", "1.0");
            obj.put("u", uobj);
            // Unlike c and u, the s section is serialized and passed through
            // encryptBy3DesAndBase64 with the argument "sms_verify" before it is embedded.
            obj.put("s", PackageUtils.encryptBy3DesAndBase64(sobj.toString(), "sms_verify"));
            jsonMsg = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mReportManager.reporter.monitor(jsonMsg, 1);
        mReportManager.reporter.uploadManual();
    }

    /**
     * 清空Token属性
     */
    public void clearToken() {
        // Clears both the persisted copy and the in-memory tokens field.
        mTokenManager.tokenStorage.save(null);
        mTokenManager.tokens = new Tokens();
    }

    /**
     * 设置Token更新方式
     */
    public void setTokenUpdater(TokenUpdater updater) {
        mReportManager.log("call setTokenUpdater::", String.valueOf(updater));
        mTokenManager.setTokenUpdater(updater);
    }

    /**
     * 超时通知
     */
    public static void notifyTimeout(SmsAuthHelper helper, long timeout, int countryCode, String phone
            , long startTime, Tokens[] finalToken, String requestId, SmsCallback callback) {
        // A static entry point that forwards to the private failWithTimeout, so code outside this
        // class can report a timeout with code 600010.
        helper.failWithTimeout(timeout, countryCode, phone, startTime, finalToken, requestId, callback);
    }

    private void failWithTimeout(long timeout, int countryCode, String phone, long startTime,
                                 Tokens[] finalToken, String requestId, SmsCallback callback) {
        // finalToken[0] holds whatever the worker stored before this ran, or null if the worker
        // had not fetched tokens yet.
        processSendVerifyResult(timeout, countryCode, phone, startTime, finalToken[0],
                new Ret("600010", "请求超时", requestId), callback, requestId);
    }

}
