// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// the answer to a page's prompt box.
package com.miui.webkit_api;

public abstract class JsPromptResult extends JsResult {
    public abstract void confirm(String result);
}
