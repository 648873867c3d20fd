// Plain stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn), which no registry serves.
// There is no service to reach: the user is kept until logout, and the service screen, which the
// SDK would open, is not shown.
package com.qiyukf.unicorn.api;

import android.content.Context;

import com.netease.nimlib.sdk.RequestCallback;

public final class Unicorn {
    private static YSFUserInfo userInfo;

    private Unicorn() {
    }

    public static void setUserInfo(YSFUserInfo info, RequestCallback<Void> callback) {
        userInfo = info;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }

    public static void logout() {
        userInfo = null;
    }
}
