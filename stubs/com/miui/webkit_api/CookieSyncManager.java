// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// writes cookies to storage (before Android 5).
package com.miui.webkit_api;

import android.content.Context;

public abstract class CookieSyncManager {
    public static CookieSyncManager createInstance(Context context) {
        return WebViewFactoryRoot.getProvider().createCookieSyncManager(context);
    }

    public static CookieSyncManager getInstance() {
        return WebViewFactoryRoot.getProvider().getCookieSyncManager();
    }

    public abstract void sync();
}
