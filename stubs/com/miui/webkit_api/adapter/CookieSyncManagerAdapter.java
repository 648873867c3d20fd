// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// the platform CookieSyncManager.
package com.miui.webkit_api.adapter;

import com.miui.webkit_api.CookieSyncManager;

@SuppressWarnings("deprecation")
class CookieSyncManagerAdapter extends CookieSyncManager {
    private final android.webkit.CookieSyncManager delegate;

    CookieSyncManagerAdapter(android.webkit.CookieSyncManager delegate) {
        this.delegate = delegate;
    }

    @Override
    public void sync() {
        delegate.sync();
    }
}
