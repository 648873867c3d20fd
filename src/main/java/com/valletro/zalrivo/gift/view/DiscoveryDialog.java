/*
 * A dialog that hosts a transparent web view and either loads a web address or opens an in-app
 * route. show decides which by the url, and events received on the main thread can close it,
 * reload the page or start diamond recharge.
 */
package com.valletro.zalrivo.gift.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现礼物Dialog
 */


public class DiscoveryDialog extends WebViewDialog {
    private BaseWebView webView;
    private FrameLayout contentLayout;
    private String url;

    public DiscoveryDialog(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentLayout = findViewById(R.id.wb_content);
        webView = new BaseWebView(getContext(), this);
        webView.getWebView().setBackgroundColor(Color.TRANSPARENT);
        webView.getWebView().getBackground().setAlpha(0);
        contentLayout.addView(webView);
    }

    @Override
    public void show() {
        // super.show runs first because Android calls onCreate during the first show, which
        // creates webView before it is used below.
        super.show();
        if (!TextUtils.isEmpty(url)) {
            // The test is a substring match anywhere in the url, so any url containing http is
            // loaded in the page.
            if (!url.contains("http") && !url.contains("https")) {
                //如果url不是http/https地址 则把它当做跳转的协议
                Router.open(getContext(), url, "");
                // The dialog is dismissed right after routing since it has nothing to show.
                this.dismiss();
            } else {
                webView.loadUrl(url);
            }
        } else {
            // An empty or null url only shows a toast; the dialog stays open.
            ToastUtils.showToast("没有地址");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JsBridgeEvent jsBridgeEvent) {
        if (jsBridgeEvent != null) {
            // Codes other than 0, 1 and 2 are ignored.
            switch (jsBridgeEvent.code) {
                case 0: // close
                    if (isShowing()) {
                        this.dismiss();
                    }
                    break;
                case 1: // reload
                    webView.loadUrl(url);
                    break;
                case 2: // recharge diamonds
                    RechargeActivity.startWithRoomId(getContext(), Constant.GoodsType.GT_DIAMOND, EnterRechargeSource.OTHERS);
                    break;
            }
        }
    }

    @Override
    public final BaseWebView getWebView() {
        return this.webView;
    }

}
