// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// the app's own context.
package com.miui.webkit_api.adapter;

import android.content.Context;

import com.miui.webkit_api.provider.ContextProvider;

class ContextAdapter implements ContextProvider {
    private final Context context;

    ContextAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
