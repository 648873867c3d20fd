/*
 * Bridges platform WebViewClient callbacks to a com.miui.webkit_api.WebViewClient delegate. Each
 * override drops the platform view argument and passes the stored webkit_api WebView instead.
 * Platform requests, errors, handlers and responses are wrapped in this package's adapters.
 * Responses returned by the delegate are unwrapped through getObject. The constructor reflectively
 * gives the delegate an inner WebViewClientListener, which reverses these conversions and calls
 * the base WebViewClient implementations. Both fields are set only in the constructor and are
 * shared by both directions.
 */
package com.miui.webkit_api.adapter;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.miui.webkit_api.WebView;
import com.miui.webkit_api.provider.WebViewClientDefaults;

import java.lang.reflect.Method;

class WebViewClientAdapter extends WebViewClient {

    /**
     * Wrapper handed to the delegate in every callback; the platform view parameter of each
     * override is never forwarded.
     */
    private WebView webView;
    private com.miui.webkit_api.WebViewClient delegate;

    WebViewClientAdapter(WebView webView, com.miui.webkit_api.WebViewClient delegate) {
        this.webView = webView;
        this.delegate = delegate;
        // With a null delegate the reflective step is skipped entirely.
        if (null != this.delegate) {
            // Hands the delegate a way back to the default system WebViewClient behaviour.
            try {
                // Only a declared method named "a" taking a WebViewClientDefaults is accepted.
                // setAccessible allows the call even if that method is not public.
                Method method = com.miui.webkit_api.WebViewClient.class.getDeclaredMethod("a", WebViewClientDefaults.class);
                method.setAccessible(true);
                method.invoke(this.delegate, new WebViewClientListener());
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        // The delegate's boolean is returned unchanged; true tells the platform the load was
        // handled by the client.
        return delegate.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
        // A fresh WebResourceRequestAdapter is built per call, and a null request stays null.
        return delegate.shouldOverrideUrlLoading(webView, null == request ? null : new WebResourceRequestAdapter(request));
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        delegate.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        delegate.onPageFinished(webView, url);
    }

    @Override
    public void onLoadResource(android.webkit.WebView view, String url) {
        delegate.onLoadResource(webView, url);
    }

    @Override
    public void onPageCommitVisible(android.webkit.WebView view, String url) {
        delegate.onPageCommitVisible(webView, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
        // A null response from the delegate goes back as null, which lets the platform load the
        // resource itself.
        com.miui.webkit_api.WebResourceResponse response = delegate.shouldInterceptRequest(webView, url);
        if (null == response) {
            return null;
        }
        // The cast requires the delegate's response object to hold a platform WebResourceResponse
        // in getObject.
        return ((android.webkit.WebResourceResponse) response.getObject());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, WebResourceRequest request) {
        com.miui.webkit_api.WebResourceResponse response = delegate.shouldInterceptRequest(
                webView, null == request ? null : new WebResourceRequestAdapter(request));
        if (null == response) {
            return null;
        }
        return ((android.webkit.WebResourceResponse) response.getObject());
    }

    @Override
    public void onTooManyRedirects(android.webkit.WebView view, Message cancelMsg, Message continueMsg) {
        // The platform Message objects are passed through as-is, so the delegate answers by
        // sending one of them.
        delegate.onTooManyRedirects(webView, cancelMsg, continueMsg);
    }

    @Override
    public void onFormResubmission(android.webkit.WebView view, Message dontResend, Message resend) {
        delegate.onFormResubmission(webView, dontResend, resend);
    }

    @Override
    public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
        delegate.doUpdateVisitedHistory(webView, url, isReload);
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        delegate.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
        // Request and error are wrapped independently, so either may arrive at the delegate as
        // null.
        delegate.onReceivedError(webView, null == request ? null : new WebResourceRequestAdapter(request),
                null == error ? null : new WebResourceErrorAdapter(error));
    }

    @Override
    public void onReceivedHttpError(android.webkit.WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // The platform error response is wrapped twice, first in WebResourceResponseAdapter and
        // then in a webkit_api WebResourceResponse.
        delegate.onReceivedHttpError(
                webView, null == request ? null : new WebResourceRequestAdapter(request),
                null == errorResponse ? null : new com.miui.webkit_api.WebResourceResponse(new WebResourceResponseAdapter(
                        errorResponse)));
    }

    @Override
    public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
        // Only the handler is wrapped; SslError is a platform type on both sides and passes
        // through unchanged.
        delegate.onReceivedSslError(webView, null == handler ? null : new SslErrorHandlerAdapter(handler), error);
    }

    @Override
    public void onReceivedClientCertRequest(android.webkit.WebView view, ClientCertRequest request) {
        delegate.onReceivedClientCertRequest(webView, null == request ? null : new ClientCertRequestAdapter(request));
    }

    @Override
    public void onReceivedHttpAuthRequest(android.webkit.WebView view, HttpAuthHandler handler, String host, String realm) {
        delegate.onReceivedHttpAuthRequest(
                webView, null == handler ? null : new HttpAuthHandlerAdapter(handler), host, realm);
    }

    @Override
    public boolean shouldOverrideKeyEvent(android.webkit.WebView view, KeyEvent event) {
        return delegate.shouldOverrideKeyEvent(webView, event);
    }

    @Override
    public void onUnhandledKeyEvent(android.webkit.WebView view, KeyEvent event) {
        delegate.onUnhandledKeyEvent(webView, event);
    }

    @Override
    public void onScaleChanged(android.webkit.WebView view, float oldScale, float newScale) {
        delegate.onScaleChanged(webView, oldScale, newScale);
    }

    @Override
    public void onReceivedLoginRequest(android.webkit.WebView view, String realm, String account, String args) {
        delegate.onReceivedLoginRequest(webView, realm, account, args);
    }

    /**
     * Inner rather than static so it can reach WebViewClientAdapter.super, the base WebViewClient
     * code. Calling this adapter's own overrides instead would route back into the delegate and
     * could recurse without end.
     */
    class WebViewClientListener implements WebViewClientDefaults {

        @Override
        public boolean shouldOverrideUrlLoading(com.miui.webkit_api.WebView view, String url) {
            // getView must return a platform WebView, otherwise this cast throws.
            return WebViewClientAdapter.super.shouldOverrideUrlLoading((android.webkit.WebView) view.getView(), url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(com.miui.webkit_api.WebView view, com.miui.webkit_api.WebResourceRequest request) {
            // The cast to WebResourceRequestAdapter works only for requests created by this
            // adapter. Any other implementation throws ClassCastException.
            return WebViewClientAdapter.super.shouldOverrideUrlLoading(
                    (android.webkit.WebView) view.getView(), null == request ? null : ((WebResourceRequestAdapter) request).getDelegate());
        }

        @Override
        public void onPageStarted(com.miui.webkit_api.WebView view, String url, Bitmap favicon) {
            WebViewClientAdapter.super.onPageStarted((android.webkit.WebView) view.getView(), url, favicon);
        }

        @Override
        public void onPageFinished(com.miui.webkit_api.WebView view, String url) {
            WebViewClientAdapter.super.onPageFinished((android.webkit.WebView) view.getView(), url);
        }

        @Override
        public void onLoadResource(com.miui.webkit_api.WebView view, String url) {
            WebViewClientAdapter.super.onLoadResource((android.webkit.WebView) view.getView(), url);
        }

        @Override
        public void onPageCommitVisible(com.miui.webkit_api.WebView view, String url) {
            WebViewClientAdapter.super.onPageCommitVisible((android.webkit.WebView) view.getView(), url);
        }

        @Override
        public com.miui.webkit_api.WebResourceResponse shouldInterceptRequest(com.miui.webkit_api.WebView view, String url) {
            // The base result is rewrapped in a new pair of response objects; null stays null.
            android.webkit.WebResourceResponse response = WebViewClientAdapter.super.shouldInterceptRequest(
                    (android.webkit.WebView) view.getView(), url);
            if (null == response) {
                return null;
            }
            return new com.miui.webkit_api.WebResourceResponse(new WebResourceResponseAdapter(response));
        }

        @Override
        public com.miui.webkit_api.WebResourceResponse shouldInterceptRequest(
                com.miui.webkit_api.WebView view, com.miui.webkit_api.WebResourceRequest request) {
            android.webkit.WebResourceResponse response = WebViewClientAdapter.super.shouldInterceptRequest(
                    (android.webkit.WebView) view.getView(), null == request ? null : ((WebResourceRequestAdapter) request).getDelegate());
            if (null == response) {
                return null;
            }
            return new com.miui.webkit_api.WebResourceResponse(new WebResourceResponseAdapter(response));
        }

        @Override
        public void onTooManyRedirects(com.miui.webkit_api.WebView view, Message cancelMsg, Message continueMsg) {
            WebViewClientAdapter.super.onTooManyRedirects((android.webkit.WebView) view.getView(), cancelMsg, continueMsg);
        }

        @Override
        public void onReceivedError(
                com.miui.webkit_api.WebView view, int errorCode, String description, String failingUrl) {
            WebViewClientAdapter.super.onReceivedError((android.webkit.WebView) view.getView(), errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(
                com.miui.webkit_api.WebView view,
                com.miui.webkit_api.WebResourceRequest request,
                com.miui.webkit_api.WebResourceError error) {
            // Request and error are unwrapped by casting to the adapters built in the forwarding
            // direction, and each may be null on its own.
            WebViewClientAdapter.super.onReceivedError(
                    (android.webkit.WebView) view.getView(), null == request ? null : ((WebResourceRequestAdapter) request).getDelegate(),
                    null == error ? null : ((WebResourceErrorAdapter) error).getDelegate());
        }

        @Override
        public void onReceivedHttpError(
                com.miui.webkit_api.WebView view,
                com.miui.webkit_api.WebResourceRequest request,
                com.miui.webkit_api.WebResourceResponse errorResponse) {
            WebViewClientAdapter.super.onReceivedHttpError(
                    (android.webkit.WebView) view.getView(), null == request ? null : ((WebResourceRequestAdapter) request).getDelegate(),
                    null == errorResponse ? null : (android.webkit.WebResourceResponse) errorResponse.getObject());
        }

        @Override
        public void onFormResubmission(com.miui.webkit_api.WebView view, Message dontResend, Message resend) {
            WebViewClientAdapter.super.onFormResubmission((android.webkit.WebView) view.getView(), dontResend, resend);
        }

        @Override
        public void doUpdateVisitedHistory(com.miui.webkit_api.WebView view, String url, boolean isReload) {
            WebViewClientAdapter.super.doUpdateVisitedHistory((android.webkit.WebView) view.getView(), url, isReload);
        }

        @Override
        public void onReceivedSslError(
                com.miui.webkit_api.WebView view,
                com.miui.webkit_api.SslErrorHandler handler,
                SslError error) {
            // The handler must be an SslErrorHandlerAdapter for the platform handler to be
            // recovered.
            WebViewClientAdapter.super.onReceivedSslError(
                    (android.webkit.WebView) view.getView(),
                    null == handler ? null : ((SslErrorHandlerAdapter) handler).getDelegate(), error);
        }

        @Override
        public void onReceivedClientCertRequest(com.miui.webkit_api.WebView view, com.miui.webkit_api.ClientCertRequest request) {
            // The request must be a ClientCertRequestAdapter for the platform request to be
            // recovered.
            WebViewClientAdapter.super.onReceivedClientCertRequest(
                    (android.webkit.WebView) view.getView(),
                    null == request ? null : ((ClientCertRequestAdapter) request).getDelegate());
        }

        @Override
        public void onReceivedHttpAuthRequest(
                com.miui.webkit_api.WebView view,
                com.miui.webkit_api.HttpAuthHandler handler,
                String host,
                String realm) {
            // The handler must be an HttpAuthHandlerAdapter; host and realm pass through
            // unchanged.
            WebViewClientAdapter.super.onReceivedHttpAuthRequest((android.webkit.WebView) view.getView(),
                    null == handler ? null : ((HttpAuthHandlerAdapter) handler).getDelegate(), host, realm);
        }

        @Override
        public boolean shouldOverrideKeyEvent(com.miui.webkit_api.WebView view, KeyEvent event) {
            // KeyEvent is a platform type on both sides, so only the view needs converting.
            return WebViewClientAdapter.super.shouldOverrideKeyEvent((android.webkit.WebView) view.getView(), event);
        }

        @Override
        public void onUnhandledKeyEvent(com.miui.webkit_api.WebView view, KeyEvent event) {
            WebViewClientAdapter.super.onUnhandledKeyEvent((android.webkit.WebView) view.getView(), event);
        }

        @Override
        public void onScaleChanged(com.miui.webkit_api.WebView view, float oldScale, float newScale) {
            WebViewClientAdapter.super.onScaleChanged((android.webkit.WebView) view.getView(), oldScale, newScale);
        }

        @Override
        public void onReceivedLoginRequest(com.miui.webkit_api.WebView view, String realm, String account, String args) {
            WebViewClientAdapter.super.onReceivedLoginRequest((android.webkit.WebView) view.getView(), realm, account, args);
        }
    }
}
