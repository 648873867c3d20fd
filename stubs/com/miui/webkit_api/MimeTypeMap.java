// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// file extensions and MIME types.
package com.miui.webkit_api;

public abstract class MimeTypeMap {
}
