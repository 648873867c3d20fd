/*
 * Forwards page UI callbacks from the WebView to an IWebViewEvent listener. It passes the
 * H5CoreWebView given at construction in place of the platform's view argument and wraps platform
 * callback objects in this package's types. The listener is held weakly, and each callback checks
 * for it first. Once the listener is gone, callbacks fall back to default behaviour, and
 * geolocation requests are denied.
 */
package com.xiaomi.gamecenter.h5core;

import android.graphics.Bitmap;

import com.miui.webkit_api.GeolocationPermissions;
import com.miui.webkit_api.JsResult;
import com.miui.webkit_api.WebChromeClient;
import com.miui.webkit_api.WebView;

import java.lang.ref.WeakReference;

public class H5CoreWebViewChromeClient extends WebChromeClient {

    /**
     * The view handed to the listener in place of the WebView argument the platform supplies.
     */
    private H5CoreWebView mWebView;

    private WeakReference<IWebViewEvent> mWebViewEventWeakReference;

    public H5CoreWebViewChromeClient(H5CoreWebView coreWebView, IWebViewEvent webViewEvent) {
        mWebViewEventWeakReference = new WeakReference<IWebViewEvent>(webViewEvent);
        mWebView = coreWebView;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
            GeolocationPermissions.Callback callback) {
        // The base implementation runs first. The listener then answers through the wrapped
        // callback.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        if (null == mWebViewEventWeakReference.get()) {
            // With no listener, the request is denied and not remembered (retain is false), so the
            // same origin is asked again next time.
            callback.invoke(origin, false, false);
            return;
        }
        H5CoreGeolocationPermissionsCallback coreCallback = new H5CoreGeolocationPermissionsCallback(
                callback);
        mWebViewEventWeakReference.get().onGeolocationPermissionsShowPrompt(origin, coreCallback);
    }

    /**
     * 页面加载进度
     */
    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        if (null != mWebViewEventWeakReference.get()) {
            mWebViewEventWeakReference.get()
                    .onProgressChanged(mWebView, newProgress);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (null != mWebViewEventWeakReference.get()) {
            H5CoreJsResult coreResult = new H5CoreJsResult(result);
            // The listener's return value goes back to the WebView. When it returns true, the
            // listener is responsible for calling confirm or cancel on the wrapped result.
            return mWebViewEventWeakReference.get().onJsAlert(mWebView, url, message, coreResult);
        }
        // With no listener, the base class's default dialog handling applies.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (null != mWebViewEventWeakReference.get()) {
            H5CoreJsResult coreResult = new H5CoreJsResult(result);
            // Same contract as onJsAlert; the user's answer to the confirm dialog is given by
            // calling confirm or cancel.
            return mWebViewEventWeakReference.get().onJsConfirm(mWebView, url, message, coreResult);
        }
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (null != mWebViewEventWeakReference.get()) {
            mWebViewEventWeakReference.get().onReceivedTitle(mWebView, title);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        if (null != mWebViewEventWeakReference.get()) {
            mWebViewEventWeakReference.get().onReceivedIcon(mWebView, icon);
        }
    }

}
