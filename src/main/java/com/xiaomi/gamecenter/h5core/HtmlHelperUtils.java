/*
 * Sends a message string to the page's JavaScript bridge. executeJavaScript hands an ExecuteJsTask
 * to AsyncTaskUtils.exeIOTask. The task's doInBackground Base64-encodes the text into a
 * javascript: URL that calls JsBridge._handleMessageFromClient, and onPostExecute loads that URL
 * into the web view. The view is held only through a WeakReference, so if it is collected before
 * either step, the task does nothing.
 */
package com.xiaomi.gamecenter.h5core;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;

public class HtmlHelperUtils {

    private HtmlHelperUtils() {
    }

    /**
     * A null webView is ignored, but a null or empty jsCode still starts a task, which then
     * produces no URL.
     */
    public static void executeJavaScript(H5CoreWebView webView,
                                         String jsCode) {
        if (webView != null) {
            AsyncTaskUtils.exeIOTask(new ExecuteJsTask(webView, jsCode), new Void[0]);
        }
    }

    static class ExecuteJsTask extends AsyncTask<Void, Void, String> {
        private static final String TAG = "ExcecuJSTask";
        private WeakReference<H5CoreWebView> mWebViewWeakReference;
        private String mParams;

        public ExecuteJsTask(H5CoreWebView webView, String params) {
            mWebViewWeakReference = new WeakReference<H5CoreWebView>(
                    webView);
            mParams = params;
        }

        @Override
        protected String doInBackground(Void... params) {
            String str = null;
            if (mWebViewWeakReference.get() != null && !TextUtils.isEmpty(mParams)) {

                try {
                    str = "javascript:JsBridge._handleMessageFromClient('" + H5CoreBase64.encode(mParams.getBytes())
                            + "');";

                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The reference is checked again because the view may have been collected between the
            // background step and this main-thread step.
            if (!TextUtils.isEmpty(result) && mWebViewWeakReference.get() != null) {
                try {
                    mWebViewWeakReference.get().loadUrl(result);
                    if (H5CoreModule.isDebug()) {
                        Log.d(TAG, mParams);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
