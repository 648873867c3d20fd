package com.valletro.zalrivo.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.valletro.zalrivo.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import kotlin.Metadata;

@Metadata(mv = {1, 1, 16}, d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001:\u0001\u000eB\u0017\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\u0002\u0010\u0006J\b\u0010\b\u001a\u00020\tH\u0016J\u0012\u0010\n\u001a\u00020\u000b2\b\u0010\f\u001a\u0004\u0018\u00010\rH\u0014R\u0010\u0010\u0007\u001a\u0004\u0018\u00010\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u000f", d2 = {"Lcom/valletro/zalrivo/ui/account/AccountCancelConfirmDialog;",
        "Lcom/valletro/zalrivo/ui/account/BaseDialog;", "context", "Landroid/content/Context;", "callback",
        "Lcom/valletro/zalrivo/ui/account/AccountCancelConfirmDialog$OnConfirmListener;",
        "(Landroid/content/Context;Lcom/valletro/zalrivo/ui/account/AccountCancelConfirmDialog$OnConfirmListener;)V",
        "mCallBack", "getLayoutResId", "", "onCreate", "", "savedInstanceState", "Landroid/os/Bundle;",
        "OnConfirmListener", "app_release"})
public final class AccountCancelConfirmDialog extends BaseDialog {
    private OnConfirmListener confirmListener;

    @Override
    public final int getLayoutResId() {
        return R.layout.dialog_account_cancel_confirm;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.findViewById(R.id.tv_sure).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                OnConfirmListener listener = AccountCancelConfirmDialog.this.confirmListener;
                if (listener != null) {
                    listener.onConfirm();
                }

                AccountCancelConfirmDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        }));

        this.findViewById(R.id.iv_close).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AccountCancelConfirmDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        }));
    }

    public AccountCancelConfirmDialog(Context context, OnConfirmListener callback) {
        super(context);
        this.confirmListener = callback;
    }


    @Metadata(mv = {1, 1, 16}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0012\u0010\u0002\u001a\u00020\u00032\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005H&\u00a8\u0006\u0006", d2 = {"Lcom/valletro/zalrivo/ui/account/AccountCancelConfirmDialog$OnConfirmListener;",
            "", "onConfirm", "", "dialog", "Landroid/content/DialogInterface;", "app_release"})
    public interface OnConfirmListener {
        void onConfirm();
    }

}
