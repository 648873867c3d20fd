// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// a platform WebView serving one com.miui.webkit_api.WebView.
package com.miui.webkit_api.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.miui.webkit_api.ValueCallback;
import com.miui.webkit_api.WebChromeClient;
import com.miui.webkit_api.WebSettings;
import com.miui.webkit_api.WebViewClient;

import java.util.Map;

class WebViewAdapter implements WebViewProvider {
    private final com.miui.webkit_api.WebView webView;
    private final android.webkit.WebView delegate;
    private WebSettings settings;

    WebViewAdapter(com.miui.webkit_api.WebView webView, Context context) {
        this(webView, new android.webkit.WebView(context));
    }

    WebViewAdapter(com.miui.webkit_api.WebView webView, Context context, AttributeSet attrs) {
        this(webView, new android.webkit.WebView(context, attrs));
    }

    WebViewAdapter(com.miui.webkit_api.WebView webView, Context context, AttributeSet attrs, int defStyle) {
        this(webView, new android.webkit.WebView(context, attrs, defStyle));
    }

    WebViewAdapter(com.miui.webkit_api.WebView webView, Context context, AttributeSet attrs, int defStyle,
                   boolean privateBrowsing) {
        this(webView, new android.webkit.WebView(context, attrs, defStyle, privateBrowsing));
    }

    private WebViewAdapter(com.miui.webkit_api.WebView webView, android.webkit.WebView delegate) {
        this.webView = webView;
        this.delegate = delegate;
    }

    @Override
    public View getView() {
        return delegate;
    }

    @Override
    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettingsAdapter(delegate.getSettings());
        }
        return settings;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // A null client installs a plain platform WebViewClient, so links go on loading inside
        // this view. A platform WebView with no client set hands such links to the system to open
        // elsewhere.
        delegate.setWebViewClient(client == null ? new android.webkit.WebViewClient()
                : new WebViewClientAdapter(webView, client));
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        delegate.setWebChromeClient(client == null ? null : new WebChromeClientAdapter(webView, client));
    }

    @Override
    public void loadUrl(String url) {
        delegate.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        delegate.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        delegate.evaluateJavascript(script, resultCallback == null ? null : new ValueCallbackAdapter<>(resultCallback));
    }

    @Override
    public void reload() {
        delegate.reload();
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        delegate.clearCache(includeDiskFiles);
    }

    @Override
    public void clearHistory() {
        delegate.clearHistory();
    }

    @Override
    public void onPause() {
        delegate.onPause();
    }

    @Override
    public void onResume() {
        delegate.onResume();
    }

    @Override
    public void destroy() {
        delegate.destroy();
    }
}
