// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// the stored favicons.
package com.miui.webkit_api;

public abstract class WebIconDatabase {
}
