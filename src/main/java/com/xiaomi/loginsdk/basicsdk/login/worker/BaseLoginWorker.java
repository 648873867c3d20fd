/*
 * Base for a login job that drives a third-party sign-in on one shared background HandlerThread
 * and reports a result to a WorkerListener. Callers call init to register on the EventBus, then
 * run the worker: run queues MSG_LOGIN, which calls the subclass's login on that thread, and sets
 * mIsWorking. OAuthEvent results arrive on the main thread; success is passed to the work thread
 * to build a MiAuthInfo, while failure and cancel are reported directly. startCheckTimeout polls
 * every 3 s and reports 11000 once 10 s pass while still working. Each report, and release, clears
 * mIsWorking, which ends that polling.
 */
package com.xiaomi.loginsdk.basicsdk.login.worker;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.com.loginsdk.basetool.log.Logger;

import com.xiaomi.loginsdk.basicsdk.AppInfo;
import com.xiaomi.loginsdk.basicsdk.event.OAuthEvent;
import com.xiaomi.loginsdk.basicsdk.model.MiAuthInfo;
import com.xiaomi.loginsdk.sdk.account.AccountType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLoginWorker implements Runnable {
    private static final String TAG = "MiSDK.BaseLoginWorker";
    /**
     * Measured from the latest startCheckTimeout call, not from run.
     */
    private static final long TIMEOUT_THRESHOLD_MS = 10 * 1000;
    private static final long TIMEOUT_CHECK_INTERVAL = 3 * 1000;
    protected WorkerListener mListener;
    protected AccountType mAccoutType;
    protected Activity mActivity;
    protected AppInfo mAppInfo;

    /**
     * Shared by all instances and started when the class loads, so each new WorkHandler gets a
     * running looper.
     */
    private static HandlerThread handlerThread = new HandlerThread("LoginWorker");

    static {
        handlerThread.start();
    }

    /**
     * 0 means no timeout check has started; MSG_TIMEOUT does nothing while it is 0.
     */
    private long startTime = 0;
    /**
     * Volatile because the main thread, the work thread and the pool thread all read or write it.
     */
    private volatile boolean mIsWorking = false;
    private WorkHandler mWorkHandler = new WorkHandler(handlerThread.getLooper());

    public BaseLoginWorker(Activity activity, AppInfo info, WorkerListener listener, AccountType accoutType) {
        mActivity = activity;
        mAppInfo = info;
        mListener = listener;
        mAccoutType = accoutType;
    }

    public void init() {
        registerEventBus();
    }

    public void release() {
        // After this, pending timeout checks stop rescheduling because mIsWorking is false.
        unregisterEventBus();
        mIsWorking = false;
    }

    protected abstract void login();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public boolean isWorking() {
        return mIsWorking;
    }

    /**
     * Resets the window and drops any pending check, so repeated onResume calls restart the 10 s
     * limit instead of stacking checks.
     */
    public void startCheckTimeout() {
        startTime = System.currentTimeMillis();
        mWorkHandler.removeMessages(WorkHandler.MSG_TIMEOUT);
        mWorkHandler.sendEmptyMessageDelayed(WorkHandler.MSG_TIMEOUT, TIMEOUT_CHECK_INTERVAL);
    }

    @Override
    public void run() {
        // Removing first keeps at most one login message queued if run is called again.
        mWorkHandler.removeMessages(WorkHandler.MSG_LOGIN);
        mWorkHandler.sendEmptyMessage(WorkHandler.MSG_LOGIN);
        mIsWorking = true;
    }

    /**
     * 第三方回调在主线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginComplete(OAuthEvent event) {
        Logger.a(TAG, "onLoginComplete " + event);
        // SUCCESS is handed to the work handler so MiAuthInfo is built and the listener called on
        // the work thread; FAIL passes the event's code and message; CANCEL becomes 11001.
        switch (event.getResult()) {
            case SUCCESS:
                Message msg = mWorkHandler.obtainMessage(WorkHandler.MSG_REQ_TOKEN, event);
                mWorkHandler.sendMessage(msg);
                break;
            case FAIL:
                callbackFail(event.getCode(), event.getMsg());
                break;
            case CANCEL:
                callbackFail(11001);
                break;
        }
    }

    protected void callbackFail(int code) {
        callbackFail(code, null);
    }

    /**
     * State is cleared even with no listener, which also stops timeout polling.
     */
    protected void callbackFail(int code, String desc) {
        if (mListener != null) {
            mListener.onFail(code, desc);
        }
        mIsWorking = false;
    }

    /**
     * type is the numeric auth type chosen in MSG_REQ_TOKEN handling.
     */
    protected void callbackSuccess(int type, String code, String token, String openId) {
        if (mListener != null) {
            MiAuthInfo info = new MiAuthInfo();
            info.setAuthType(type);
            info.setCode(code);
            info.setAccessToken(token);
            info.setOpenId(openId);
            mListener.onSuccess(info);
        }
        mIsWorking = false;
    }

    public void registerEventBus() {
        // The check makes repeated init calls harmless instead of registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public interface WorkerListener {
        void onSuccess(MiAuthInfo miAuthInfo);

        void onFail(int code, String errMsg);
    }

    class WorkHandler extends Handler {
        public static final int MSG_LOGIN = 1000;
        public static final int MSG_REQ_TOKEN = 1001;
        public static final int MSG_TIMEOUT = 1002;

        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOGIN:
                    login();
                    break;
                case MSG_REQ_TOKEN:
                    OAuthEvent event = (OAuthEvent) msg.obj;
                    int authType = 0;
                    // Maps WX to 1, QQ to 2 and WB to 3; any other type sends 0.
                    switch (mAccoutType) {
                        case AccountType_QQ:
                            authType = 2;
                            break;
                        case AccountType_WX:
                            authType = 1;
                            break;
                        case AccountType_WB:
                            authType = 3;
                            break;

                    }
                    Log.d("dev_user", event.toString());
                    callbackSuccess(authType, event.getOauthCode(), event.getOauthToken(), event.getOauthUid());
                    break;
                case MSG_TIMEOUT:
                    // With startTime at t=0, checks at 3, 6 and 9 s see at most 10000 ms and
                    // reschedule; the check at 12 s sees 12000 > 10000 and reports 11000.
                    long curTime = System.currentTimeMillis();
                    if (startTime > 0 && mIsWorking) {
                        if (curTime - startTime > TIMEOUT_THRESHOLD_MS) {
                            callbackFail(11000);
                        } else {
                            mWorkHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_CHECK_INTERVAL);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
