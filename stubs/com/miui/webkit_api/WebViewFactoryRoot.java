// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// picks the WebView implementation. Without the MIUI WebView this is always the platform one.
package com.miui.webkit_api;

import com.miui.webkit_api.adapter.SystemWebViewFactory;
import com.miui.webkit_api.provider.WebViewFactoryProvider;

public final class WebViewFactoryRoot {
    private static WebViewFactoryProvider provider;

    private WebViewFactoryRoot() {
    }

    public static synchronized WebViewFactoryProvider getProvider() {
        if (provider == null) {
            provider = new SystemWebViewFactory();
        }
        return provider;
    }
}
