/*
 * Login worker that hands the sign-in to a provider singleton picked by account type. login, run
 * on the base class's work thread, starts that provider with the host activity, and activity
 * results go to the same provider.
 */
package com.xiaomi.loginsdk.basicsdk.login.worker;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.loginsdk.basicsdk.AppInfo;
import com.xiaomi.loginsdk.basicsdk.account.BaseOAuth;
import com.xiaomi.loginsdk.basicsdk.account.qq.QQOAuth;
import com.xiaomi.loginsdk.basicsdk.account.wx.WXOAuth;
import com.xiaomi.loginsdk.sdk.account.AccountType;

public class OAuthWorker extends BaseLoginWorker {
    private BaseOAuth mOAuth;

    public OAuthWorker(Activity activity, AppInfo info, WorkerListener listener, AccountType accoutType) {
        super(activity, info, listener, accoutType);
        // Only QQ and WX choose a provider here; other types leave mOAuth null.
        switch (mAccoutType) {
            case AccountType_QQ:
                mOAuth = QQOAuth.getInstance();
                break;
            case AccountType_WX:
                mOAuth = WXOAuth.getInstance();
                break;
        }
    }

    @Override
    protected void login() {
        mOAuth.login(mActivity);
    }

    @Override
    public void onActivityResult(int reqcode, int resultcode, Intent data) {
        mOAuth.onActivityResult(reqcode, resultcode, data);
    }
}
