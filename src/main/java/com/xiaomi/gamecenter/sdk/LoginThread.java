/*
 * Runs one login on a background thread and reports the outcome to an OnLoginProcessListener. For
 * login type 1 it first checks the app info and, for a Mi account type, starts a UI task and
 * reports 2014. Otherwise it starts the login action through ActionTransfor and blocks until the
 * callback releases the lock. It then reads the account and result code from the action's extras,
 * saves a successful account on the app info and reports.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.MiClassKey;
import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.PackgeInfoHelper;

final class LoginThread extends Thread {
    final Activity activity;
    /**
     * Type 1 enables the checks at the start of run; every type is also sent as the action's flag
     * extra.
     */
    final int loginType;
    final OnLoginProcessListener listener;
    final boolean logout;
    final boolean useSecondaryKey;

    LoginThread(int loginType, OnLoginProcessListener listener,
            Activity activity, boolean logout,
            boolean useSecondaryKey) {
        this.loginType = loginType;
        this.listener = listener;
        this.activity = activity;
        this.logout = logout;
        this.useSecondaryKey = useSecondaryKey;
    }


    @Override
    public final void run() {
        if (loginType == 1) {
            MiAppInfo appInfo = MiCommplatform.getInstance().getMiAppInfo();

            if (appInfo == null) {
                // No app info configured: reports 2008 without attempting a login.
                listener.finishLoginProcess(2008, null, -1);
                return;
            }

            if (PackgeInfoHelper.getInstance().getAccountType(appInfo.getAppId()) == AccountType.AccountType_MI
                    && activity != null) {
                activity.runOnUiThread(new LoginUiTask(this));
                try {
                    // Gives the UI task a 500 ms head start before reporting 2014; it does not
                    // wait for that task to finish.
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                listener.finishLoginProcess(2014, null, -1);
                return;
            }
        }
        // Released by the callback once the login action has finished.
        byte[] lock = new byte[0];
        ActionTransfor.DataAction action =
                new ActionTransfor.DataAction();
        action.extras.putBoolean("islogout", logout);
        action.extras.putString("uploadindex", LoginSession.uploadIndex);
        action.extras.putInt("flag", loginType);
        ActionTransfor.startAction(activity,
                useSecondaryKey ? MiClassKey.SECONDARY_LOGIN : MiClassKey.LOGIN, action,
                new LoginCallback(this, action, lock), true);
        synchronized (lock) {
            try {
                lock.wait();
            } catch (Exception e) {
            }
        }
        MiAccountInfo accountInfo =
                (MiAccountInfo) action.extras.getParcelable("account");
        // Bundle.getInt yields 0 if the callback stored no accountType.
        int i = action.extras.getInt("accountType");
        if (accountInfo != null&& action.resultCode==0) {

        	try {
        		// Wrapped in try because activity may be null here, making getPackageName throw;
        		// the catch keeps a failed log from skipping the account save.
        		Log.e("MiGameSDK", "pkgName:"+activity.getPackageName()+",code:"+action.resultCode);

        	} catch (Exception e) {
        		e.printStackTrace();
        	}
            MiAppInfo miAppInfo = MiCommplatform.getInstance().getMiAppInfo();
            miAppInfo.setAccount(accountInfo);
        }
        // Runs on success and failure alike.
        MiCommplatform.getInstance().setTouch(false);

        Log.e("MIO-LoginInfo", (accountInfo == null) ? "Login failed: MiAccountInfo is null" : "Login success");

        listener.finishLoginProcess(action.resultCode, accountInfo, i);
    }
}
