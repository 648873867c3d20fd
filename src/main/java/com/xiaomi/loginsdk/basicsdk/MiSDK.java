/*
 * Static entry point of the SDK: init stores the AppInfo and sets up the WX and QQ clients once,
 * and login starts LoginActivity for the chosen account type. As both are static state, init must
 * run first or login sends a null AppInfo. Each login parks the callback in CallbackHolder and
 * sends its id, the type ordinal and the AppInfo as Intent extras.
 */
package com.xiaomi.loginsdk.basicsdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.loginsdk.basetool.log.Logger;

import com.xiaomi.loginsdk.basicsdk.account.qq.QQOAuth;
import com.xiaomi.loginsdk.basicsdk.account.wx.WXOAuth;
import com.xiaomi.loginsdk.basicsdk.callback.MiCallback;
import com.xiaomi.loginsdk.basicsdk.login.LoginActivity;
import com.xiaomi.loginsdk.basicsdk.model.MiAuthInfo;
import com.xiaomi.loginsdk.sdk.account.AccountType;
import com.xiaomi.loginsdk.sdk.utils.ToastUtil;

/**
 * SDK入口
 */
public class MiSDK {

    private static AppInfo appInfo; //SDK参数
    private static boolean initialized; //SDK是否初始化
    
    private MiSDK() {
    }

    /**
     * SDK初始化
     *
     * @param application
     * @param appInfo
     * @param initListener
     */
    public static void init(Application application, AppInfo appInfo, InitListener initListener) {
        // A repeat call is logged and ignored, so a later AppInfo never replaces the first.
        if (initialized) {
            Logger.c(SDKConfig.TAG + " has been initialized.");
            return;
        }
        MiSDK.appInfo = appInfo;
        // The log switch is copied from SDKConfig once, so setPrintLog must be called before init
        // to take effect.
        Logger.a = SDKConfig.isPrintLog();

        ToastUtil.init(application, ToastUtil.Mode.REPLACEABLE);
        // Each platform setup is caught separately, and Throwable also catches Errors, so a WX
        // failure still lets QQ setup and the listener run.
        try {
            if (!TextUtils.isEmpty(MiSDK.appInfo.getWxAppId())) {
                Logger.a("weixin init");
                WXOAuth.getInstance().init(application, MiSDK.appInfo);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(MiSDK.appInfo.getQqAppId())) {
                Logger.a("qq init");
                QQOAuth.getInstance().init(application, MiSDK.appInfo);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }

        if (initListener != null) {
            initListener.onInitComplete();
        }
        initialized = true;
    }

    /**
     * 登录入口
     *
     * @param context
     * @param accountType 账号类型
     * @param callback    登录回调
     */
    public static void login(Context context, AccountType accountType, MiCallback<MiAuthInfo> callback) {
        // A null accountType makes the switch throw NullPointerException; any type but WX and QQ
        // reports CODE_INVALID_ACCOUNT_TYPE (10002) through the callback at once.
        switch (accountType) {
            case AccountType_WX:
                loginWX(context, callback);
                break;
            case AccountType_QQ:
                loginQQ(context, callback);
                break;
            default:
                callback.onFail(ErrorCode.CODE_INVALID_ACCOUNT_TYPE, ErrorCode.getErrInfo(ErrorCode.CODE_INVALID_ACCOUNT_TYPE));
                break;
        }
    }

    /**
     * 微信登录
     *
     * @param context
     * @param callback
     */
    public static void loginWX(Context context, MiCallback<MiAuthInfo> callback) {
        try {
            Intent intent = new Intent(context, LoginActivity.class);
            // The type travels as its enum ordinal, so reordering AccountType constants changes
            // what the receiver decodes.
            intent.putExtra("account_type", AccountType.AccountType_WX.ordinal());
            intent.putExtra("app_info", appInfo);
            // CallbackHolder.add returns 0 for a null callback, so call_id 0 means none was
            // registered.
            intent.putExtra("call_id", Long.valueOf(CallbackHolder.add(callback)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * QQ登录
     *
     * @param context
     * @param callback
     */
    public static void loginQQ(Context context, MiCallback<MiAuthInfo> callback) {
        try {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("account_type", AccountType.AccountType_QQ.ordinal());
            intent.putExtra("app_info", appInfo);
            intent.putExtra("call_id", Long.valueOf(CallbackHolder.add(callback)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
