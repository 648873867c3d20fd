/*
 * Runs one third-party login and reports its result to the caller. onCreate takes the caller's
 * MiCallback by the call_id extra, reads app info and account type from the intent, and for QQ, WB
 * or WX builds an OAuthWorker, initialises it and submits it to HyUtils' thread pool. The worker
 * answers through its WorkerListener: failures reach the callback at once, while successes are
 * posted to a main-looper handler that calls onSuccess. Either way the activity then finishes
 * through that handler. Activity results go to the worker, onResume restarts its timeout check,
 * and the back key or onDestroy releases it.
 */
package com.xiaomi.loginsdk.basicsdk.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.com.loginsdk.basetool.utils.SystemConfig;

import com.xiaomi.loginsdk.basicsdk.AppInfo;
import com.xiaomi.loginsdk.basicsdk.CallbackHolder;
import com.xiaomi.loginsdk.basicsdk.ErrorCode;
import com.xiaomi.loginsdk.basicsdk.callback.MiCallback;
import com.xiaomi.loginsdk.basicsdk.login.worker.BaseLoginWorker;
import com.xiaomi.loginsdk.basicsdk.login.worker.OAuthWorker;
import com.xiaomi.loginsdk.basicsdk.model.MiAuthInfo;
import com.xiaomi.loginsdk.sdk.account.AccountType;
import com.xiaomi.loginsdk.sdk.utils.HyUtils;
import com.xiaomi.loginsdk.sdk.utils.ResourceUtils;

public class LoginActivity extends Activity {
    private static final String TAG = "MiSDK.LoginActivity";
    /**
     * Bound to the main looper, so finish() and success delivery run on the UI thread whichever
     * thread the worker reports from.
     */
    private MainHandler mMainHandler = new MainHandler(Looper.getMainLooper());
    private AppInfo mAppInfo;
    private AccountType mAccoutType;
    private MiCallback<MiAuthInfo> mCallback;
    private BaseLoginWorker mWorker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtils.readLayout(this, "mgsdk_layout_oauthing"));

        try {
            // A missing call_id is looked up as -1; if mCallback ends up null, results are dropped
            // but the activity still finishes.
            mCallback = CallbackHolder.pop(getIntent().getLongExtra("call_id", -1L));

            // When SystemConfig.e returns false, login ends with code 20001 before any worker
            // exists.
            if (!SystemConfig.e(this)) {
                callbackFail(20001);
                return;
            }

            mAppInfo = (AppInfo) getIntent().getSerializableExtra("app_info");
            mAccoutType = AccountType.fromInt(getIntent().getIntExtra("account_type", -1));
            // Only these three types get a worker; any other type falls through and leaves mWorker
            // null.
            switch (mAccoutType) {
                case AccountType_QQ:
                case AccountType_WB:
                case AccountType_WX:
                    mWorker = new OAuthWorker(this, mAppInfo, new BaseLoginWorker.WorkerListener() {
                        @Override
                        public void onSuccess(MiAuthInfo miAuthInfo) {
                            callbackSuccess(miAuthInfo);
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            callbackFail(errCode, errMsg);
                        }
                    }, mAccoutType);
                    break;
            }

            if (mWorker == null) {
                // The type's name is appended to the error text in brackets by callbackFail.
                callbackFail(10002, mAccoutType.name());
                return;
            }

            // init registers the worker on the EventBus before it runs, so OAuth result events
            // posted later reach it.
            mWorker.init();

            // run only queues the login message on the worker's own handler thread and marks it
            // working.
            HyUtils.getThreadPool().submit(mWorker);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during setup, from the intent extras or worker construction included,
            // is reported as 11003.
            callbackFail(11003);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this activity starts the worker's 10 s timeout polling, but only while it
        // still has no result.
        if (null != mWorker && mWorker.isWorking()) {
            mWorker.startCheckTimeout();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mWorker != null) {
            // Forwarded so the OAuth provider can read the result of the screen it launched.
            mWorker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports 11001 and releases the worker; false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callbackFail(11001);
            if (mWorker != null) {
                mWorker.release();
            }
        }
        return false;
    }

    private void callbackFail(int code) {
        callbackFail(code, null);
    }

    /**
     * The text comes from ErrorCode.getErrInfo(code), plus "[desc]" when desc is non-empty; finish
     * is posted rather than called, so it runs on the main thread even when a worker thread
     * reports.
     */
    private void callbackFail(int code, String desc) {
        if (mCallback != null) {
            String errStr = ErrorCode.getErrInfo(code);
            if (!TextUtils.isEmpty(desc)) {
                errStr += "[" + desc + "]";
            }
            mCallback.onFail(code, errStr);
        }
        mMainHandler.sendEmptyMessage(MainHandler.MSG_FINISH_ACTIVITY);
    }

    private void callbackSuccess(MiAuthInfo info) {
        // Unlike failures, the success callback itself is invoked later on the main thread,
        // followed by finish().
        Message msg = mMainHandler.obtainMessage(MainHandler.MSG_GET_SUCCESS, info);
        mMainHandler.sendMessage(msg);
    }

    @Override
    protected void onDestroy() {
        if (mWorker != null) {
            // Releasing unregisters the worker from the EventBus, so later OAuth events no longer
            // reach it.
            mWorker.release();
        }
        super.onDestroy();
    }

    class MainHandler extends Handler {
        private static final int MSG_FINISH_ACTIVITY = 1000;
        private static final int MSG_GET_SUCCESS = 1001;

        public MainHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FINISH_ACTIVITY:
                    finish();
                    break;
                case MSG_GET_SUCCESS:
                    MiAuthInfo info = (MiAuthInfo) msg.obj;

                    if (mCallback != null) {
                        mCallback.onSuccess(info);
                    }

                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
