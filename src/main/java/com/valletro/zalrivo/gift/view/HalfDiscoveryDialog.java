/*
 * Shows a dialog that fills the window with a transparent BaseWebView and loads the address given
 * at construction, or hands a non-web address to Router and closes. onCreate inflates the layout,
 * stretches the window, registers with EventBus and adds the web view. show then loads the
 * address, so it calls super.show first because the web view only exists after onCreate. Scripts
 * in the page send JsBridgeEvent posts, which arrive on the main thread and close the dialog,
 * reload the stored address or open diamond recharge.
 */
package com.valletro.zalrivo.gift.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zalrivo.model.pb.Constant;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.router.EnterRechargeSource;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.gift.R;
import com.valletro.zalrivo.pay.ui.RechargeActivity;
import com.valletro.zalrivo.webview.base.BaseWebView;
import com.valletro.zalrivo.webview.event.JsBridgeEvent;
import com.xiaomi.gamecenter.sdk.WebViewDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HalfDiscoveryDialog extends WebViewDialog {

    private BaseWebView webView;
    private FrameLayout container;
    /**
     * Kept for reload events as well as the first load in show.
     */
    private String url;

    public HalfDiscoveryDialog(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.half_screen_webview);

        Window window = getWindow();
        // Zero decor padding together with MATCH_PARENT width and height lets the content reach
        // every edge of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        container = findViewById(R.id.wb_content);
        webView = new BaseWebView(getContext(), this);
        // A transparent page background lets whatever lies under the dialog show through the parts
        // the page leaves empty.
        webView.getWebView().setBackgroundColor(0);
        webView.getWebView().getBackground().setAlpha(0);
        container.addView(webView);
    }

    @Override
    public void show() {
        super.show();
        if (!TextUtils.isEmpty(url)) {
            // An address containing "http" loads in the page; any other non-empty string is passed
            // to Router.navigate and the dialog is dismissed right after showing.
            if (!url.contains("http") && !url.contains("https")) {
                Router.navigate(getContext(), url, "");
                dismiss();
            } else {
                webView.loadUrl(url);
            }
        } else {
            // A null or empty address only shows a toast and leaves the dialog open with a blank
            // page.
            ToastUtils.showToast("没有地址");
        }

    }

    @Override
    public final BaseWebView getWebView() {
        // Null until onCreate has run.
        return webView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JsBridgeEvent event) {
        if (event == null) {
            return;
        }
        switch (event.code) {
            // close the dialog
            case 0:
                // Checked so a close event on a dialog that is already hidden does nothing.
                if (isShowing()) {
                    dismiss();
                }
                break;
            // reload the page
            case 1:
                webView.loadUrl(url);
                break;
            // open diamond recharge
            case 2:
                // Any code other than 0, 1 or 2 is ignored.
                RechargeActivity.startWithRoomId(getContext(), Constant.GoodsType.GT_DIAMOND, EnterRechargeSource.OTHERS);
                break;
        }
    }
}
