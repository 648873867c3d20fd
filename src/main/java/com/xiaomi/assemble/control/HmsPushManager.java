/*
 * Obtains a push token from the HMS instance-ID service and hands it to the MiPush helper for
 * upload, through a lazily created singleton. register() needs an Activity bound by initActivity;
 * without one it posts a one-shot job that forces registration after ten seconds, and initActivity
 * cancels that job and registers at once. Token fetching runs on a new thread, and on an API
 * failure with network available it reschedules itself on the main-thread handler with growing
 * delays, up to three retries. A fetched token is kept in a static field and uploaded on the main
 * looper unless the helper reports it already synced.
 */
package com.xiaomi.assemble.control;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.xiaomi.mipush.sdk.AbstractPushManager;
import com.xiaomi.mipush.sdk.HWPushHelper;

import java.lang.ref.WeakReference;

public class HmsPushManager implements AbstractPushManager {
    private static final String TAG = "ASSEMBLE_PUSH-hpm";
    private static final String HMS_GET_TOKEN_ERROR = "HmsGetTokenError";

    // 获取 token 遇到此错误码时不重试
    private static final int ERROR_CLIENT_API_INVALID = 907135003;

    private static final int RETRY_INTERVAL = 2000;
    private static final int TIMEOUT_CACHE_REGISTER = 10000;
    private static final int HMS_VERSION = 30000000;

    private static final int MAX_RETRY_COUNT = 3;
    /**
     * Delays in milliseconds indexed by retry count: retry 0 waits 2000, retry 1 waits 4000, retry
     * 2 waits 8000.
     */
    private static final int[] RETRY_DELAY = {2000, 4000, 8000};
    /**
     * Counts retries scheduled by this instance and is never reset here, so after three scheduled
     * retries later failures are not retried.
     */
    private int mRetryCount;

    private Context mContext;
    private WeakReference<Activity> mRefActivity;

    /**
     * Non-null means a timeout registration job is posted and initActivity may consume it.
     */
    private Runnable mCacheRegister;

    /**
     * Once set, doRegister skips fetching and uploads this value directly.
     */
    private static volatile String sToken;
    private static volatile HmsPushManager sInstance;

    /**
     * Handler on the main looper; unregister clears everything posted to it, including cached
     * registrations and retries.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * constructor of HmsPushManager.
     * @param context { @link Context }
     */
    private HmsPushManager(Context context) {
        // Only the application context is kept strongly; an Activity is held weakly.
        this.mContext = context.getApplicationContext();
    }

    /**
     * singleton, new instance or return exist.
     * @param context { @link Context }
     * @return { @link HmsPushManager }
     */
    public static HmsPushManager newInstance(Context context) {
        // Double-checked locking on the volatile field; the context from the first call wins and
        // later contexts are ignored.
        if (sInstance == null) {
            synchronized (HmsPushManager.class) {
                if (sInstance == null) {
                    sInstance = new HmsPushManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * real register.
     */
    @Override
    public void register() {
        Log.i(TAG, "register version: " + HMS_VERSION);

        if (TextUtils.isEmpty(HmsPushConfig.HMS_APP_ID)) {
            Log.w(TAG, "Fail: not config hms app id.");
            return;
        }

        if (mRefActivity == null) {
            Log.w(TAG, "Fail: cache register, after should call HmsPushConfig.configActivity(Activity).");
            // Repeated register calls before an Activity is bound post only one timeout job.
            if (mCacheRegister == null) {
                mCacheRegister = new OnceRunnable() {
                    @Override
                    public void runJob() {
                        Log.i(TAG, "timeout, force call register.");
                        // Cleared before registering so a later initActivity does not trigger
                        // registration a second time.
                        mCacheRegister = null;
                        doRegister();
                    }
                };

                sHandler.postDelayed(mCacheRegister, TIMEOUT_CACHE_REGISTER);
            }
            return;
        }

        doRegister();
    }

    private void doRegister() {
        if (TextUtils.isEmpty(sToken)) {
            getToken();
        } else {
            uploadTokenIfNeed(mContext, sToken);
        }
    }

    private Context getHmsContext() {
        // The Activity is used while still alive, falling back to the application context if it
        // was never bound or has been collected.
        if (mRefActivity != null && mRefActivity.get() != null) {
            return mRefActivity.get();
        } else {
            return mContext;
        }
    }

    private void getToken() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, "Hms get token call,ID = " + HmsPushConfig.HMS_APP_ID);
                    // Blocking call, which is why it runs on its own thread rather than the main
                    // looper.
                    String token = HmsInstanceId.getInstance(getHmsContext()).getToken(HmsPushConfig.HMS_APP_ID, "HCM");
                    Log.i(TAG, "Hms get token call success!");

                    // An empty token is neither stored nor uploaded, and no retry is scheduled for
                    // it.
                    if (!TextUtils.isEmpty(token)) {
                        uploadTokenIfNeed(mContext, token);
                    }
                } catch (ApiException e) {
                    Log.w(TAG, "getToken failed.", e);
                    int errorCode = e.getStatusCode();
                    HWPushHelper.reportError(HMS_GET_TOKEN_ERROR, errorCode);

                    // The flag stays set until a successful upload or unregister clears it.
                    HWPushHelper.setNeedConnect(true);
                    if (errorCode != ERROR_CLIENT_API_INVALID && HWPushHelper.hasNetwork(mContext)) {
                        if (mRetryCount < MAX_RETRY_COUNT) {
                            // Post-increment passes the old count, so the first retry uses index 0
                            // (2000 ms) and the count reaches 3 after the third.
                            retryConnect(mRetryCount ++);
                        } else {
                            Log.i(TAG, "Hms connect fail, but retry too many times, stop retry");
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * stop real register.
     */
    @Override
    public void unregister() {
        Log.i(TAG, "unregister");
        // Passing null removes every pending callback and message; a fetch thread already running
        // still completes.
        sHandler.removeCallbacksAndMessages(null);
        // unRegister 时清空标记
        HWPushHelper.setNeedConnect(false);
    }

    private void retryConnect(int retryCount) {
        long delay = getDelay(retryCount);

        Log.i(TAG, "Hms connect fail, retryIndex: " + retryCount + " delay:" + delay);
        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getToken();
            }
        }, delay);
    }

    private long getDelay(int retryIndex) {
        int length = RETRY_DELAY.length;

        // Indexes past the table clamp to the last entry, so index 5 gives 8000.
        return retryIndex < length ?
                RETRY_DELAY[retryIndex] : RETRY_DELAY[length - 1];
    }

    /**
     * binds the Activity to { @link HmsPushManager } and runs a cached register if there is one.
     * @param activity { @link Activity }
     */
    static void initActivity(Activity activity) {
        if (activity == null) {
            Log.w(TAG, "init activity is null.");
            return;
        }

        HmsPushManager hpm = HmsPushManager.newInstance(activity.getApplicationContext());
        // Replaces any earlier Activity reference, so later register calls proceed immediately.
        hpm.mRefActivity = new WeakReference<Activity>(activity);

        if (hpm.mCacheRegister != null) {
            Log.i(TAG, "init activity, consume cache register.");
            // Removing the posted job and clearing the field keeps the timeout path from
            // registering again.
            sHandler.removeCallbacks(hpm.mCacheRegister);
            hpm.mCacheRegister = null;

            hpm.doRegister();
        }
    }

    static void uploadTokenIfNeed(final Context context, final String token) {
        // When already synced, the token is not even stored in sToken.
        if (HWPushHelper.isHmsTokenSynced(context)) {
            Log.w(TAG, "upload token forbidden, because it is synced.");
            return;
        }

        HmsPushManager.sToken = token;
        // 获取Token成功后置为false
        HWPushHelper.setNeedConnect(false);

        // get token thread maybe not is main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    HWPushHelper.uploadToken(context, token);
                }
            });
        } else {
            HWPushHelper.uploadToken(context, token);
        }
    }

    /**
     * Runs runJob only on the first call to run; later calls on the same instance do nothing.
     */
    abstract static class OnceRunnable implements Runnable {
        boolean hasRun;

        @Override
        public void run() {
            if (hasRun) {
                return;
            }

            hasRun = true;
            runJob();
        }

        abstract void runJob();
    }
}
