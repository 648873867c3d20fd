// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// a platform WebResourceResponse.
package com.miui.webkit_api.adapter;

import com.miui.webkit_api.provider.WebResourceResponseProvider;

import java.io.InputStream;
import java.util.Map;

public class WebResourceResponseAdapter implements WebResourceResponseProvider {
    private final android.webkit.WebResourceResponse delegate;

    WebResourceResponseAdapter(String mimeType, String encoding, InputStream data) {
        this(new android.webkit.WebResourceResponse(mimeType, encoding, data));
    }

    WebResourceResponseAdapter(String mimeType, String encoding, int statusCode, String reasonPhrase,
                               Map<String, String> responseHeaders, InputStream data) {
        this(new android.webkit.WebResourceResponse(mimeType, encoding, statusCode, reasonPhrase,
                responseHeaders, data));
    }

    WebResourceResponseAdapter(android.webkit.WebResourceResponse delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object getObject() {
        return delegate;
    }

    @Override
    public void setMimeType(String mimeType) {
        delegate.setMimeType(mimeType);
    }

    @Override
    public String getMimeType() {
        return delegate.getMimeType();
    }

    @Override
    public void setEncoding(String encoding) {
        delegate.setEncoding(encoding);
    }

    @Override
    public String getEncoding() {
        return delegate.getEncoding();
    }

    @Override
    public void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase) {
        delegate.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
    }

    @Override
    public int getStatusCode() {
        return delegate.getStatusCode();
    }

    @Override
    public String getReasonPhrase() {
        return delegate.getReasonPhrase();
    }

    @Override
    public void setResponseHeaders(Map<String, String> headers) {
        delegate.setResponseHeaders(headers);
    }

    @Override
    public Map<String, String> getResponseHeaders() {
        return delegate.getResponseHeaders();
    }

    @Override
    public void setData(InputStream data) {
        delegate.setData(data);
    }

    @Override
    public InputStream getData() {
        return delegate.getData();
    }
}
