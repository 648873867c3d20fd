// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// answers a page's HTTP authentication request.
package com.miui.webkit_api;

public abstract class HttpAuthHandler {
    public abstract boolean useHttpAuthUsernamePassword();

    public abstract void cancel();

    public abstract void proceed(String username, String password);
}
