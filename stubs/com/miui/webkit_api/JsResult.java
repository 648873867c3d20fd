// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// the answer to a page's alert or confirm box.
package com.miui.webkit_api;

public abstract class JsResult {
    public abstract void cancel();

    public abstract void confirm();
}
