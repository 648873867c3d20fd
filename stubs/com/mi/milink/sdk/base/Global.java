// Replacement for the MiLink SDK (com.mi.milink.sdk, not served): the context and app info the link keeps.
package com.mi.milink.sdk.base;

import android.content.Context;

import com.mi.milink.sdk.data.ClientAppInfo;

public final class Global {
    private static Context context;
    private static ClientAppInfo clientAppInfo;

    private Global() {
    }

    public static void init(Context ctx, ClientAppInfo info) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        clientAppInfo = info;
    }

    public static Context getContext() {
        return context;
    }

    public static ClientAppInfo getClientAppInfo() {
        return clientAppInfo;
    }
}
