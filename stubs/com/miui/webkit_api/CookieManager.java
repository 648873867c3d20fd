// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// the cookies pages get.
package com.miui.webkit_api;

public abstract class CookieManager {
    public static CookieManager getInstance() {
        return WebViewFactoryRoot.getProvider().getCookieManager();
    }

    public abstract void setAcceptCookie(boolean accept);

    public abstract void setAcceptThirdPartyCookies(WebView webView, boolean accept);

    public abstract void setCookie(String url, String value);

    public abstract void removeSessionCookies(ValueCallback<Boolean> callback);

    public abstract void removeAllCookies(ValueCallback<Boolean> callback);

    public abstract void removeSessionCookie();

    public abstract void removeAllCookie();

    public abstract void flush();
}
