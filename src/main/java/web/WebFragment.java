/*
 * Shows a URL in a full-screen WebView over a translucent black backdrop and reports the session
 * to an optional CodaPayListener: onStart when loading begins, onFinish on a back-key release or
 * on a link to the fixed finish address, and onError if a link arrives with no WebView. onCreate
 * reads the URL and type from the arguments, and onCreateView then uses that URL. Page progress
 * flows from GameSdkChromeClient into onProgress, which drives a thin bar on top of the page.
 * Closing removes whatever fragment is registered under the tag "WebView".
 */
package web;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.CodaPayListener;
import com.xiaomi.gamecenter.sdk.WebProgressListener;
import com.xiaomi.gamecenter.sdk.WebKeyListener;
import com.xiaomi.gamecenter.sdk.component.item.MiProgressView;
import com.xiaomi.gamecenter.sdk.ui.MiLayout;
import com.valletro.zalrivo.common.base.ToastUtils;

public class WebFragment extends Fragment implements View.OnClickListener, View.OnKeyListener, WebProgressListener {
    /**
     * Optional. It must be assigned before onCreateView for onStart to be reported, and while it
     * is null the first intercepted link closes the page instead of loading it.
     */
    public CodaPayListener callback;
    private String logTag = "WebFragment";
    private MiProgressView progressView;
    private String type;
    /**
     * Replaced in onCreate by the "_url" argument, which is null if that key is missing.
     */
    private String url = "";
    private WebView webView;

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View v, int i, KeyEvent event) {
        // Only a back-key release closes the page; the press and every other key fall through
        // unhandled so the WebView still sees them.
        if (i != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            Log.e(this.logTag, "getAction=" + event.getAction());
            return false;
        }
        // The listener hears about the close first, with a null result, and the fragment is
        // removed after that.
        CodaPayListener codaPayListener = this.callback;
        if (codaPayListener != null) {
            codaPayListener.onFinish(null);
        }
        Log.e(this.logTag, "getAction=KeyEvent.ACTION_UP");
        removeWebViewFragment();
        return true;
    }

    /**
     * Decides for each link the page tries to open: true stops the WebView from loading it, and
     * false lets it load in place.
     */
    final class WebViewClientImpl extends WebViewClient {
        private WebViewClientImpl() {
        }

        /* synthetic */ WebViewClientImpl(byte b) {
            this();
        }

        @Override // android.webkit.WebViewClient
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // With no listener there is nobody to tell the outcome, so the page closes rather than
            // navigating.
            if (WebFragment.this.callback == null) {
                WebFragment.closeFragment(WebFragment.this);
                return true;
            } else if (WebFragment.this.webView == null) {
                WebFragment.this.callback.onError();
                return true;
            } else {
                // Reaching the finish address only reports completion; an http or https link to it
                // still loads.
                if (url.contains("http://pay.example")) {
                    WebFragment.this.callback.onFinish(null);
                }
                // Any other scheme is handed to the system as a VIEW intent, so a "tel:" link, for
                // example, opens the dialer. If no app handles it, startActivity throws and a
                // toast shows the message. In both cases the WebView does not load it.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        webView.getContext().startActivity(localIntent);
                    } catch (Exception e) {
                        ToastUtils.show("Pay error : " + e.getMessage());
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Reached through GameSdkChromeClient. Values strictly between 0 and 100 show the bar, and
     * anything else hides it: 45 shows the bar at 45, while 100 hides it once loading ends.
     */
    @Override // WebProgressListener
    public final void onProgress(int newProgress) {
        MiProgressView miProgressView = this.progressView;
        if (miProgressView != null) {
            miProgressView.setProgress(newProgress);
            if (newProgress > 0 && newProgress < 100) {
                if (!this.progressView.isShown()) {
                    this.progressView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            this.progressView.setVisibility(View.GONE);
        }
    }

    @Override // android.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is applied under its own mask, so only that bit is changed on the host window.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getArguments() is used unchecked, so the fragment must be created with arguments.
        // Missing keys leave url and type null.
        this.url = getArguments().getString("_url");
        this.type = getArguments().getString("_type");
    }

    @Override // android.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Black with alpha b0, so the host screen shows through dimly around the page.
        linearLayout.setBackgroundColor(Color.parseColor("#b0000000"));
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        this.webView = new WebView(getActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.webView.setLayoutParams(layoutParams);
        this.webView.setWebViewClient(new WebViewClientImpl((byte) 0));
        this.webView.setWebChromeClient(new GameSdkChromeClient(this));
        WebSettings webSettings = this.webView.getSettings();
        if (webSettings != null) {
            webSettings.setDisplayZoomControls(false);
            webSettings.setSupportZoom(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // Each session starts fresh, with no cache and with history, form data and all cookies
            // cleared before the first load. Cookies set by the page during the session are still
            // accepted.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            CookieSyncManager.createInstance(this.webView.getContext());
            this.webView.clearHistory();
            this.webView.clearFormData();
            this.webView.clearCache(true);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
        }
        WebView webView = this.webView;
        // The hashCode becomes the view id so that the progress bar's layout rules below can align
        // to the WebView.
        webView.setId(webView.hashCode());
        this.webView.setOnKeyListener(new WebKeyListener(this));
        RelativeLayout.LayoutParams layoutRelativ = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutRelativ.addRule(RelativeLayout.ALIGN_TOP, this.webView.hashCode());
        layoutRelativ.addRule(RelativeLayout.ALIGN_LEFT, this.webView.hashCode());
        // The bar spans the full width, is six scaled units tall, and is pinned to the WebView's
        // top edge.
        RelativeLayout.LayoutParams layoutRelativ2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MiLayout.scaleSize(6));
        layoutRelativ2.addRule(RelativeLayout.ALIGN_TOP, this.webView.hashCode());
        layoutRelativ2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.progressView = new MiProgressView(getActivity());
        this.progressView.setClickable(false);
        this.progressView.setId(this.progressView.hashCode());
        this.progressView.setLayoutParams(layoutRelativ2);
        // The bar is visible from the start, so it shows before the first progress callback
        // arrives.
        this.progressView.setVisibility(View.VISIBLE);
        relativeLayout.addView(this.webView);
        relativeLayout.addView(this.progressView);
        linearLayout.addView(relativeLayout);
        WebView targetView = this.webView;
        String targetUrl = this.url;
        // The load starts only after both clients are attached, so progress and link interception
        // apply from the first page. The analytics helper then records the same URL.
        targetView.loadUrl(targetUrl);
        SensorsDataAutoTrackHelper.loadUrl2(targetView, targetUrl);
        Log.e(this.logTag, "mWebView=loadUrl = " + this.url);
        // onStart fires only if callback was assigned before the view was created.
        CodaPayListener codaPayListener = this.callback;
        if (codaPayListener != null) {
            codaPayListener.onStart();
        }
        return linearLayout;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override // android.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view must be focusable and hold focus to receive key events, which is what lets
        // onKey see the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(this);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override // android.app.Fragment
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override // android.app.Fragment
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override // android.app.Fragment
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Removes whichever fragment the manager holds under the tag "WebView", not necessarily this
     * instance. commitAllowingStateLoss lets the removal proceed even after the activity has saved
     * its state.
     */
    private void removeWebViewFragment() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.beginTransaction().remove(fm.findFragmentByTag("WebView")).commitAllowingStateLoss();
        }
    }

    public static CodaPayListener getCallback(WebFragment webFragment) {
        return webFragment.callback;
    }

    /**
     * Static entry point used by the inner WebViewClientImpl to close the page when no listener is
     * set.
     */
    public static void closeFragment(WebFragment webFragment) {
        webFragment.removeWebViewFragment();
    }

    public static WebView getWebView(WebFragment webFragment) {
        return webFragment.webView;
    }

    public static String getUrl(WebFragment webFragment) {
        return webFragment.url;
    }

    public static String getType(WebFragment webFragment) {
        return webFragment.type;
    }

    public static String getLogTag(WebFragment webFragment) {
        return webFragment.logTag;
    }
}
