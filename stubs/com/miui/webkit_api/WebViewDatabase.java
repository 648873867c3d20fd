// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// saved passwords and form data.
package com.miui.webkit_api;

public abstract class WebViewDatabase {
    public abstract boolean hasUsernamePassword();

    public abstract void clearUsernamePassword();

    public abstract boolean hasHttpAuthUsernamePassword();

    public abstract void clearHttpAuthUsernamePassword();

    public abstract boolean hasFormData();

    public abstract void clearFormData();
}
