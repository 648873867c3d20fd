// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// the platform CookieManager.
package com.miui.webkit_api.adapter;

import com.miui.webkit_api.CookieManager;
import com.miui.webkit_api.ValueCallback;
import com.miui.webkit_api.WebView;

/**
 * Unlike the platform CookieManager, it offers no getCookie, hasCookies or acceptCookie, so
 * cookies can be set and removed through it but not read.
 */
class CookieManagerAdapter extends CookieManager {
    private final android.webkit.CookieManager delegate;

    CookieManagerAdapter(android.webkit.CookieManager delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setAcceptCookie(boolean accept) {
        delegate.setAcceptCookie(accept);
    }

    @Override
    public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        delegate.setAcceptThirdPartyCookies((android.webkit.WebView) webView.getView(), accept);
    }

    @Override
    public void setCookie(String url, String value) {
        delegate.setCookie(url, value);
    }

    @Override
    public void removeSessionCookies(ValueCallback<Boolean> callback) {
        delegate.removeSessionCookies(callback == null ? null : new ValueCallbackAdapter<>(callback));
    }

    @Override
    public void removeAllCookies(ValueCallback<Boolean> callback) {
        delegate.removeAllCookies(callback == null ? null : new ValueCallbackAdapter<>(callback));
    }

    @Override
    @SuppressWarnings("deprecation")
    public void removeSessionCookie() {
        delegate.removeSessionCookie();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void removeAllCookie() {
        delegate.removeAllCookie();
    }

    @Override
    public void flush() {
        delegate.flush();
    }
}
