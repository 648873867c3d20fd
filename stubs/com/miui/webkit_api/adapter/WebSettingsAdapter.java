// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// the settings of the platform WebView behind a com.miui.webkit_api.WebView.
package com.miui.webkit_api.adapter;

class WebSettingsAdapter extends com.miui.webkit_api.WebSettings {
    private final android.webkit.WebSettings delegate;

    WebSettingsAdapter(android.webkit.WebSettings delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setJavaScriptEnabled(boolean enabled) {
        delegate.setJavaScriptEnabled(enabled);
    }

    @Override
    public void setUseWideViewPort(boolean use) {
        delegate.setUseWideViewPort(use);
    }

    @Override
    public void setLoadWithOverviewMode(boolean overview) {
        delegate.setLoadWithOverviewMode(overview);
    }

    @Override
    public void setSaveFormData(boolean save) {
        delegate.setSaveFormData(save);
    }

    @Override
    public void setSavePassword(boolean save) {
        delegate.setSavePassword(save);
    }

    @Override
    public void setMixedContentMode(int mode) {
        delegate.setMixedContentMode(mode);
    }

    @Override
    public void setPluginState(com.miui.webkit_api.WebSettings.PluginState state) {
        delegate.setPluginState(android.webkit.WebSettings.PluginState.valueOf(state.name()));
    }

    @Override
    public void setSupportZoom(boolean support) {
        delegate.setSupportZoom(support);
    }

    @Override
    public void setBuiltInZoomControls(boolean enabled) {
        delegate.setBuiltInZoomControls(enabled);
    }

    @Override
    public void setDisplayZoomControls(boolean enabled) {
        delegate.setDisplayZoomControls(enabled);
    }

    @Override
    public void setAppCacheEnabled(boolean flag) {
        delegate.setAppCacheEnabled(flag);
    }

    @Override
    public void setAppCachePath(String appCachePath) {
        delegate.setAppCachePath(appCachePath);
    }

    @Override
    public void setDatabaseEnabled(boolean flag) {
        delegate.setDatabaseEnabled(flag);
    }

    @Override
    public void setDatabasePath(String databasePath) {
        delegate.setDatabasePath(databasePath);
    }

    @Override
    public void setDomStorageEnabled(boolean flag) {
        delegate.setDomStorageEnabled(flag);
    }

    @Override
    public void setAllowContentAccess(boolean allow) {
        delegate.setAllowContentAccess(allow);
    }

    @Override
    public void setAllowFileAccess(boolean allow) {
        delegate.setAllowFileAccess(allow);
    }

    @Override
    public void setAllowUniversalAccessFromFileURLs(boolean flag) {
        delegate.setAllowUniversalAccessFromFileURLs(flag);
    }

    @Override
    public void setCacheMode(int mode) {
        delegate.setCacheMode(mode);
    }

    @Override
    public void setTextZoom(int textZoom) {
        delegate.setTextZoom(textZoom);
    }

    @Override
    public String getUserAgentString() {
        return delegate.getUserAgentString();
    }

    @Override
    public void setUserAgentString(String ua) {
        delegate.setUserAgentString(ua);
    }

    @Override
    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        delegate.setMediaPlaybackRequiresUserGesture(require);
    }

    @Override
    public void setGeolocationEnabled(boolean flag) {
        delegate.setGeolocationEnabled(flag);
    }

    @Override
    public void setGeolocationDatabasePath(String databasePath) {
        delegate.setGeolocationDatabasePath(databasePath);
    }
}
