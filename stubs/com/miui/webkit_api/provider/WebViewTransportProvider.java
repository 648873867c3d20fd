// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// hands a new window's WebView to the page that asked for it.
package com.miui.webkit_api.provider;

import com.miui.webkit_api.WebView;

public interface WebViewTransportProvider {
    void setWebView(WebView webView);
}
