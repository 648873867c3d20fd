// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// the context a WebView implementation runs in.
package com.miui.webkit_api.provider;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
