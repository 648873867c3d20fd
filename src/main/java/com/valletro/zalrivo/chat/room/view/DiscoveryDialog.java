/*
 * Shows a transparent web page inside a dialog, or hands a non-web address to the app router
 * instead. onCreate builds the web view, and show then loads the stored address. JsBridgeEvent
 * messages, delivered on the main thread, let the page close the dialog, reload it or open the
 * diamond recharge screen.
 */
package com.valletro.zalrivo.chat.room.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.zalrivo.model.pb.Constant;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.utils.RoomDataReport;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.router.EnterRechargeSource;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.pay.ui.RechargeActivity;
import com.valletro.zalrivo.webview.base.BaseWebView;
import com.valletro.zalrivo.webview.event.JsBridgeEvent;
import com.xiaomi.gamecenter.sdk.WebViewDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoveryDialog extends WebViewDialog {
    private FrameLayout contentLayout;
    private String url;
    private BaseWebView webView;

    public DiscoveryDialog(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentLayout = findViewById(R.id.wb_content);
        // Dialog.show triggers onCreate on the first display, so the web view exists by the time
        // show calls loadUrl after super.show.
        webView = new BaseWebView(getContext(), this);
        // Color 0 with zero background alpha makes the page background see-through, so content
        // under the dialog shows.
        webView.getWebView().setBackgroundColor(0);
        webView.getWebView().getBackground().setAlpha(0);
        contentLayout.addView(webView);
    }

    @Override
    public void show() {
        super.show();

        if (!TextUtils.isEmpty(url)) {
            // Any address without "http" in it is treated as an in-app route. It is opened by the
            // router, and the dialog that was just shown is dismissed at once.
            if (!url.contains("http") && !url.contains("https")) {
                Router.open(getContext(),url,"");
                this.dismiss();
                return;
            }

            webView.loadUrl(url);
        } else {
            // An empty or null address leaves the dialog open and shows a toast.
            ToastUtils.showToast("没有地址");
        }
    }

    @Override
    public final BaseWebView getWebView() {
        return webView;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JsBridgeEvent event) {
        if (event == null) {
            return;
        }
        // Code 0 closes, 1 reloads the stored address, and 2 reports the click and opens diamond
        // recharge. Other codes are ignored.
        switch (event.code) {
            case 0: // 关闭
                if (isShowing()) {
                    this.dismiss();
                }
                break;
            case 1: // 重新加载
                // Reloads this.url, not whatever address the page has moved to.
                webView.loadUrl(this.url);
                break;
            case 2: // 去充值
                RoomDataReport.reportElementClick("5.15.8.1.1540", "去充值");
                RechargeActivity.startWithRoomId(getContext(), Constant.GoodsType.GT_DIAMOND, EnterRechargeSource.OTHERS);
                break;
            default:
                break;
        }
    }
}
