// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// a platform WebChromeClient that reports to a com.miui.webkit_api.WebChromeClient.
package com.miui.webkit_api.adapter;

import android.graphics.Bitmap;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.miui.webkit_api.WebChromeClient;

/**
 * Forwards only progress, title, icon, alert, confirm and location prompts, each reporting the
 * wrapping WebView; other platform events such as onJsPrompt keep platform defaults and never
 * reach the wrapped client.
 */
class WebChromeClientAdapter extends android.webkit.WebChromeClient {
    private final com.miui.webkit_api.WebView webView;
    private final WebChromeClient delegate;

    WebChromeClientAdapter(com.miui.webkit_api.WebView webView, WebChromeClient delegate) {
        this.webView = webView;
        this.delegate = delegate;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        delegate.onProgressChanged(webView, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        delegate.onReceivedTitle(webView, title);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        delegate.onReceivedIcon(webView, icon);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return delegate.onJsAlert(webView, url, message, new JsResultAdapter(result));
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return delegate.onJsConfirm(webView, url, message, new JsResultAdapter(result));
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
        delegate.onGeolocationPermissionsShowPrompt(origin, callback::invoke);
    }

    private static class JsResultAdapter extends com.miui.webkit_api.JsResult {
        private final JsResult delegate;

        JsResultAdapter(JsResult delegate) {
            this.delegate = delegate;
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public void confirm() {
            delegate.confirm();
        }
    }
}
