// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// the implementation behind one com.miui.webkit_api.WebView.
package com.miui.webkit_api.adapter;

import android.view.View;

import com.miui.webkit_api.ValueCallback;
import com.miui.webkit_api.WebChromeClient;
import com.miui.webkit_api.WebSettings;
import com.miui.webkit_api.WebViewClient;

import java.util.Map;

public interface WebViewProvider {
    View getView();

    WebSettings getSettings();

    void setWebViewClient(WebViewClient client);

    void setWebChromeClient(WebChromeClient client);

    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    void reload();

    void clearCache(boolean includeDiskFiles);

    void clearHistory();

    void onPause();

    void onResume();

    void destroy();
}
