// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// a view holding the page view that the factory's WebViewProvider makes.
package com.miui.webkit_api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.webkit_api.adapter.WebViewProvider;

import java.util.Map;

/**
 * Unlike the platform WebView, which is itself the page view, this is a FrameLayout holding the
 * provider's page view at full size; getView() returns that inner view.
 */
public class WebView extends FrameLayout {
    private WebViewProvider provider;

    public WebView(Context context) {
        super(context);
        init(WebViewFactoryRoot.getProvider().createWebView(this, context));
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(WebViewFactoryRoot.getProvider().createWebView(this, context, attrs));
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(WebViewFactoryRoot.getProvider().createWebView(this, context, attrs, defStyle));
    }

    public WebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle);
        init(WebViewFactoryRoot.getProvider().createWebView(this, context, attrs, defStyle, privateBrowsing));
    }

    private void init(WebViewProvider provider) {
        this.provider = provider;
        addView(provider.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The page view itself. */
    public View getView() {
        return provider.getView();
    }

    public WebSettings getSettings() {
        return provider.getSettings();
    }

    public void setWebViewClient(WebViewClient client) {
        provider.setWebViewClient(client);
    }

    public void setWebChromeClient(WebChromeClient client) {
        provider.setWebChromeClient(client);
    }

    public void loadUrl(String url) {
        provider.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        provider.loadUrl(url, additionalHttpHeaders);
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        provider.evaluateJavascript(script, resultCallback);
    }

    public void reload() {
        provider.reload();
    }

    public void clearCache(boolean includeDiskFiles) {
        provider.clearCache(includeDiskFiles);
    }

    public void clearHistory() {
        provider.clearHistory();
    }

    public void onPause() {
        provider.onPause();
    }

    public void onResume() {
        provider.onResume();
    }

    public void destroy() {
        provider.destroy();
    }

    /**
     * Colors the inner page view too, since it fills the frame and would cover the frame's own
     * background.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        provider.getView().setBackgroundColor(color);
    }
}
