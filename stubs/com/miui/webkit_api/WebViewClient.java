// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// the page events a WebView reports. Each call not overridden falls back on the platform's own
// handling, which the WebView hands in through a(WebViewClientDefaults).
package com.miui.webkit_api;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;

import com.miui.webkit_api.provider.WebViewClientDefaults;

public class WebViewClient {
    private WebViewClientDefaults defaults;

    private void a(WebViewClientDefaults defaults) {
        this.defaults = defaults;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return defaults != null ? defaults.shouldOverrideUrlLoading(view, url) : false;
    }

    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return defaults != null ? defaults.shouldOverrideUrlLoading(view, request) : false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (defaults != null) {
            defaults.onPageStarted(view, url, favicon);
        }
    }

    public void onPageFinished(WebView view, String url) {
        if (defaults != null) {
            defaults.onPageFinished(view, url);
        }
    }

    public void onLoadResource(WebView view, String url) {
        if (defaults != null) {
            defaults.onLoadResource(view, url);
        }
    }

    public void onPageCommitVisible(WebView view, String url) {
        if (defaults != null) {
            defaults.onPageCommitVisible(view, url);
        }
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return defaults != null ? defaults.shouldInterceptRequest(view, url) : null;
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return defaults != null ? defaults.shouldInterceptRequest(view, request) : null;
    }

    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        if (defaults != null) {
            defaults.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (defaults != null) {
            defaults.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (defaults != null) {
            defaults.onReceivedError(view, request, error);
        }
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (defaults != null) {
            defaults.onReceivedHttpError(view, request, errorResponse);
        }
    }

    /**
     * With no defaults handed in, neither message is sent. The platform WebViewClient's default
     * sends dontResend.
     */
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (defaults != null) {
            defaults.onFormResubmission(view, dontResend, resend);
        }
    }

    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (defaults != null) {
            defaults.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    /**
     * With no defaults handed in, this neither proceeds nor cancels the handler, so the load stays
     * waiting. The platform WebViewClient's default cancels it.
     */
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (defaults != null) {
            defaults.onReceivedSslError(view, handler, error);
        }
    }

    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        if (defaults != null) {
            defaults.onReceivedClientCertRequest(view, request);
        }
    }

    /**
     * With no defaults handed in, nothing answers the handler. The platform WebViewClient's
     * default cancels the request.
     */
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (defaults != null) {
            defaults.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return defaults != null ? defaults.shouldOverrideKeyEvent(view, event) : false;
    }

    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (defaults != null) {
            defaults.onUnhandledKeyEvent(view, event);
        }
    }

    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (defaults != null) {
            defaults.onScaleChanged(view, oldScale, newScale);
        }
    }

    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        if (defaults != null) {
            defaults.onReceivedLoginRequest(view, realm, account, args);
        }
    }
}
