/*
 * Callbacks through which a WebViewContainer passes web view events to its owner: page loading,
 * errors, JavaScript dialogs, progress, title, icon, geolocation prompts and key presses. The
 * container gives it to the subclass's client factories. It also forwards each key event to onKey
 * unless the container consumes a back-key release itself.
 */
package com.xiaomi.gamecenter.h5core;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;

public interface IWebViewEvent {

    boolean doOverrideUrlLoading(H5CoreWebView view, String url, int stamp);

    void onPageStart(H5CoreWebView view, String url, Bitmap favicon);

    void onPageFinish(H5CoreWebView view, String url);

    void onReceivedError(H5CoreWebView view, int errorCode, String description, String failingUrl);

    void onReceivedSslError(H5CoreWebView webView, SslError sslError);

    boolean onJsAlert(H5CoreWebView webView, String url, String message, H5CoreJsResult result);

    boolean onJsConfirm(H5CoreWebView view, String url, String message, H5CoreJsResult result);

    void onProgressChanged(H5CoreWebView webView, int progress);

    void onReceivedTitle(H5CoreWebView webView, String title);

    void onReceivedIcon(H5CoreWebView webView, Bitmap icon);

    void onGeolocationPermissionsShowPrompt(String origin, H5CoreGeolocationPermissionsCallback callback);

    boolean onKey(View view, int keyCode, KeyEvent keyEvent);
}
