// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// the implementation behind com.miui.webkit_api.WebResourceResponse.
package com.miui.webkit_api.provider;

import java.io.InputStream;
import java.util.Map;

public interface WebResourceResponseProvider {
    Object getObject();

    void setMimeType(String mimeType);

    String getMimeType();

    void setEncoding(String encoding);

    String getEncoding();

    void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase);

    int getStatusCode();

    String getReasonPhrase();

    void setResponseHeaders(Map<String, String> headers);

    Map<String, String> getResponseHeaders();

    void setData(InputStream data);

    InputStream getData();
}
