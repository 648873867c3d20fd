package com.valletro.zalrivo.chat.room.view.roomredpackage;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.miui.webkit_api.WebView;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.AppConfig;
import com.valletro.zalrivo.common.widget.BaseMoDialog;
import com.valletro.zalrivo.webview.base.BaseWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.FrameImageBinding;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.DataBindingUtil;

@Metadata(mv={1, 1, 16}, d1="\u0000<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001:\u0001\u0016B\u0019\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u0012\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\u0002\u0010\u0006J\b\u0010\u000f\u001a\u00020\u0010H\u0016J\u0012\u0010\u0011\u001a\u00020\u00102\b\u0010\u0012\u001a\u0004\u0018\u00010\u0013H\u0014J\u0010\u0010\u0014\u001a\u00020\u00102\b\u0010\u0015\u001a\u0004\u0018\u00010\bR\u0010\u0010\u0007\u001a\u0004\u0018\u00010\bX\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u000e\u0010\t\u001a\u00020\nX\u0082.\u00a2\u0006\u0002\n\u0000R\u0013\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\b\n\u0000\u001a\u0004\b\u000b\u0010\fR\u0010\u0010\r\u001a\u0004\u0018\u00010\u000eX\u0082\u000e\u00a2\u0006\u0002\n\u0000\u00a8\u0006\u0017", d2={"Lcom/valletro/zalrivo/chat/room/view/roomredpackage/RedPackageInfoDialog;", "Lcom/valletro/zalrivo/common/widget/BaseMoDialog;", "context", "Landroid/content/Context;", "lifecycleOwner", "Landroidx/lifecycle/LifecycleOwner;", "(Landroid/content/Context;Landroidx/lifecycle/LifecycleOwner;)V", "backListener", "Lcom/valletro/zalrivo/chat/room/view/roomredpackage/RedPackageInfoDialog$OnClickBackListener;", "binding", "Lcom/valletro/zalrivo/chat/databinding/DialogRedpackageInfoBinding;", "getLifecycleOwner", "()Landroidx/lifecycle/LifecycleOwner;", "mWebView", "Lcom/valletro/zalrivo/webview/base/BaseWebView;", "dismiss", "", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "show", "listener", "OnClickBackListener", "chatmoduler_release"})
public final class RedPackageInfoDialog
extends BaseMoDialog {
    private OnClickBackListener backListener;
    private BaseWebView webView;
    private FrameImageBinding binding;
    private final LifecycleOwner lifecycleOwner;

    public RedPackageInfoDialog(Context context, LifecycleOwner lifecycleOwner) {
        super(context);
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding inflated = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()), R.layout.dialog_redpackage_info, null, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "DataBindingUtil.inflate(\u2026          false\n        )");
        this.binding = (FrameImageBinding) inflated;
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        if (lifecycleOwner != null) {
            FrameImageBinding dialogRedpackageInfoBinding = this.binding;
            if (dialogRedpackageInfoBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            dialogRedpackageInfoBinding.setLifecycleOwner(lifecycleOwner);
        }
        ViewDataBinding rootBinding = this.binding;
        if (rootBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        this.setContentView(rootBinding.getRoot());
        this.setCancelable(true);
        Window window = this.getWindow();
        if (window != null) {
            window.setDimAmount(0.0f);
            Intrinsics.checkNotNullExpressionValue(window, "this");
            window.getDecorView().setBackgroundResource(R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                Context context = window.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.view_dimen_1020);
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
        }
        FrameImageBinding dialogRedpackageInfoBinding = this.binding;
        if (dialogRedpackageInfoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        dialogRedpackageInfoBinding.imageView.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OnClickBackListener listener = RedPackageInfoDialog.this.backListener;
                if (listener != null) {
                    listener.clickBack();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.webView = new BaseWebView(this.getContext(), null);
        BaseWebView baseWebView = this.webView;
        if (baseWebView != null) {
            WebView innerWebView = baseWebView.getWebView();
            if (innerWebView != null) {
                innerWebView.setBackgroundColor(0);
            }
        }
        baseWebView = this.webView;
        if (baseWebView != null) {
            WebView innerWebView = baseWebView.getWebView();
            if (innerWebView != null) {
                Drawable background = innerWebView.getBackground();
                if (background != null) {
                    background.setAlpha(0);
                }
            }
        }
        dialogRedpackageInfoBinding = this.binding;
        if (dialogRedpackageInfoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        dialogRedpackageInfoBinding.container.addView((View) this.webView);
        baseWebView = this.webView;
        if (baseWebView != null) {
            WebView innerWebView = baseWebView.getWebView();
            if (innerWebView != null) {
                innerWebView.clearCache(true);
            }
        }
        baseWebView = this.webView;
        if (baseWebView != null) {
            WebView innerWebView = baseWebView.getWebView();
            if (innerWebView != null) {
                innerWebView.clearHistory();
            }
        }
        this.setOnShowListener((DialogInterface.OnShowListener) new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface dialogInterface) {
                BaseWebView view = RedPackageInfoDialog.this.webView;
                if (view != null) {
                    view.loadUrl(AppConfig.currentRainRuleUrl);
                }
            }
        });
    }

    public final void showWithListener(OnClickBackListener listener) {
        this.backListener = listener;
        super.show();
    }

    @Override
    public final void dismiss() {
        this.backListener = null;
        super.dismiss();
    }

    @Metadata(mv={1, 1, 16}, d1="\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0010\u0002\n\u0000\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&\u00a8\u0006\u0004", d2={"Lcom/valletro/zalrivo/chat/room/view/roomredpackage/RedPackageInfoDialog$OnClickBackListener;", "", "clickBack", "", "chatmoduler_release"})
    public static interface OnClickBackListener {
        public void clickBack();
    }
}
