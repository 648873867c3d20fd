// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// goes on with or cancels a load that met a certificate error.
package com.miui.webkit_api;

public abstract class SslErrorHandler {
    public abstract void proceed();

    public abstract void cancel();
}
