/*
 * Initializes login support for an Application: MiSDK.init receives an AppInfo with two app ids
 * and a callback that only logs. The shared QuickLoginManager is then given the application and a
 * QuickLogin instance built from a business id.
 */
package com.valletro.zalrivo.account.auth;

import android.app.Application;

import com.netease.nis.quicklogin.QuickLogin;
import com.xiaomi.gamecenter.sdk.QuickLoginManager;
import com.xiaomi.loginsdk.basicsdk.AppInfo;
import com.xiaomi.loginsdk.basicsdk.MiSDK;

import timber.log.Timber;

public class LoginSdk {

    public static void initSdk(Application application) {
        AppInfo appInfo = new AppInfo();
        appInfo.setWxAppId("YOUR_WX_APP_ID");
        appInfo.setQqAppId("YOUR_QQ_APP_ID");

        MiSDK.init(application, appInfo, LoginSdk::onInitSuccess);

        QuickLoginManager quickLoginManager = QuickLoginManager.getInstance();
        quickLoginManager.application = application;
        quickLoginManager.quickLogin = QuickLogin.getInstance(application, "YOUR_QUICK_LOGIN_BUSINESS_ID");
        // Set on the stored instance, so it applies to the manager's quickLogin.
        quickLoginManager.quickLogin.setPrefetchNumberTimeout(1500);
    }

    private static void onInitSuccess() {
        Timber.d("login sdk init success");
    }

}
