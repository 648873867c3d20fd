// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// a value handed back later.
package com.miui.webkit_api;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
