// Stand-in for the carrier one-tap login SDK (com.sdk.*, not served): the web view of its
// agreement page, a plain WebView.
package com.sdk.mobile.manager.login.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CucWebView extends WebView {
    public CucWebView(Context context) {
        super(context);
    }

    public CucWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
