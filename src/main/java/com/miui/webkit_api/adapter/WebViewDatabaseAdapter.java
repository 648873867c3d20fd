/*
 * Exposes a platform WebViewDatabase as a com.miui.webkit_api.WebViewDatabase. Each has/clear call
 * for saved passwords, HTTP auth credentials and form data is forwarded to the wrapped instance,
 * and results come back unchanged.
 */
package com.miui.webkit_api.adapter;

public class WebViewDatabaseAdapter extends com.miui.webkit_api.WebViewDatabase {

    /**
     * Set only by the constructor. The factory returns null rather than building this adapter
     * around a null database.
     */
    private android.webkit.WebViewDatabase webViewDatabase;

    public WebViewDatabaseAdapter(android.webkit.WebViewDatabase webViewDatabase) {
        this.webViewDatabase = webViewDatabase;
    }

    @Override
    public boolean hasUsernamePassword() {
        return this.webViewDatabase.hasUsernamePassword();
    }

    @Override
    public void clearUsernamePassword() {
        this.webViewDatabase.clearUsernamePassword();
    }

    @Override
    public boolean hasHttpAuthUsernamePassword() {
        return this.webViewDatabase.hasHttpAuthUsernamePassword();
    }

    @Override
    public void clearHttpAuthUsernamePassword() {
        this.webViewDatabase.clearHttpAuthUsernamePassword();
    }

    @Override
    public boolean hasFormData() {
        return this.webViewDatabase.hasFormData();
    }

    @Override
    public void clearFormData() {
        this.webViewDatabase.clearFormData();
    }
}
