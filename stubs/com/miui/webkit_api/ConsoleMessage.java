// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// the levels of a page's console messages.
package com.miui.webkit_api;

public class ConsoleMessage {
    public enum MessageLevel {
        TIP, LOG, WARNING, ERROR, DEBUG
    }
}
