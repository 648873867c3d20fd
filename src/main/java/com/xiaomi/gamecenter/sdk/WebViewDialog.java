/*
 * Shows a web page in a full-screen dialog whose web view comes from a subclass through
 * getWebView. The dialog registers with the default EventBus in onCreate and unregisters in
 * dismiss. Page finish, load errors and SSL errors are reported to an optional listener, and both
 * kinds of error also close the dialog. Links with the app's own scheme are handed to the Router
 * instead of being loaded.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.webview.base.BaseWebView;
import com.xiaomi.gamecenter.h5core.H5CoreGeolocationPermissionsCallback;
import com.xiaomi.gamecenter.h5core.H5CoreJsResult;
import com.xiaomi.gamecenter.h5core.H5CoreWebView;
import com.xiaomi.gamecenter.h5core.IWebViewEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class WebViewDialog extends Dialog implements IWebViewEvent {
    /**
     * May be null; each callback checks it before use.
     */
    public WebViewListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_webview);
        // The decor view gets zero padding and the window is set to MATCH_PARENT in both
        // dimensions, so the layout fills the screen.
        Window widow = getWindow();
        widow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams windowParams = widow.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        widow.setAttributes(windowParams);

        // Checks first so the dialog is registered at most once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Destroys the web view after the dialog closes, then unregisters only if still
        // registered, so dismissing twice does not unregister twice.
        super.dismiss();
        getWebView().onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected WebViewDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public void onPageStart(H5CoreWebView webView, String url, Bitmap bitmap) {

    }

    @Override
    public void onPageFinish(H5CoreWebView webView, String url) {
        // Tells the listener, if any, that the page has finished loading.
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onReceivedError(H5CoreWebView webView, int i, String s, String s1) {
        if (listener != null) {
            // Builds a message such as "i = 5,s = text,s1 = other" from the three error values.
            // The listener hears about the error before the dialog closes, and the dialog closes
            // even when no listener is set.
            listener.onError(new StringBuilder().append("i = ").append(i).append(",s = ").append(s)
                    .append(",s1 = ").append(s1).toString());
        }
        dismiss();
    }

    @Override
    public void onReceivedIcon(H5CoreWebView webView, Bitmap bitmap) {

    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String s,
                                                   H5CoreGeolocationPermissionsCallback h5CoreGeolocationPermissionsCallback) {

    }

    @Override
    public void onReceivedTitle(H5CoreWebView webView, String s) {

    }

    @Override
    public void onReceivedSslError(H5CoreWebView webView, SslError sslError) {
        if (listener != null) {
            // Passes the SslError's string form to the listener before the dialog is dismissed.
            listener.onError(sslError.toString());
        }
        dismiss();
    }

    @Override
    public void onProgressChanged(H5CoreWebView webView, int progress) {

    }

    @Override
    public boolean onJsAlert(H5CoreWebView webView, String s, String s1,
                             H5CoreJsResult h5CoreJsResult) {
        return false;
    }

    @Override
    public boolean onJsConfirm(H5CoreWebView webView, String s, String s1,
                               H5CoreJsResult h5CoreJsResult) {
        return false;
    }

    @Override
    public boolean doOverrideUrlLoading(H5CoreWebView webView, String url, int flag) {
        // A link with this scheme goes to the app's Router, and returning true keeps the web view
        // from loading it. Every other URL returns false.
        if (url.startsWith("zalrivo://")) {
            Router.route(getContext(), url);
            return true;
        }
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returns false so no key event is consumed here.
        return false;
    }

    /**
     * dismiss calls onDestroy on this view, so it must return a non-null view.
     */
    protected abstract BaseWebView getWebView();

    public interface WebViewListener {
        void onFinish();

        void onError(String message);
    }
}
