package com.valletro.zalrivo.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalrivo.model.pb.Account;
import com.valletro.zalrivo.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import kotlin.Metadata;

@Metadata(mv = {1, 1, 16}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\b\u0010\b\u001a\u00020\tH\u0016J\u0012\u0010\n\u001a\u00020\u000b2\b\u0010\f\u001a\u0004\u0018\u00010\rH\u0014R\u000e\u0010\u0007\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u000e", d2 = {"Lcom/valletro/zalrivo/ui/account/AccountCancelFailDialog;",
        "Lcom/valletro/zalrivo/ui/account/BaseDialog;", "context", "Landroid/content/Context;", "rsp",
        "Lcom/zalrivo/model/pb/Account$VerifyAccountCancellationRsp;",
        "(Landroid/content/Context;Lcom/zalrivo/model/pb/Account$VerifyAccountCancellationRsp;)V", "mRsp",
        "getLayoutResId", "", "onCreate", "", "savedInstanceState", "Landroid/os/Bundle;", "app_release"})
public final class AccountCancelFailDialog extends BaseDialog {
    private final Account.VerifyAccountCancellationRsp rsp;

    @Override
    public final int getLayoutResId() {
        return R.layout.dialog_account_cancel_fail;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.findViewById(R.id.tv_sure).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AccountCancelFailDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        }));

        this.findViewById(R.id.iv_close).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AccountCancelFailDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        }));


        boolean hasWithdraw = this.rsp.getHasWithdraw();
        boolean hasServeOrder = this.rsp.getHasServeOrder();
        boolean hasPhoneNumber = this.rsp.hasPhoneNumber();
        if (hasWithdraw) {
            ((TextView) this.findViewById(R.id.tv_reason1)).setTextColor(ContextCompat.getColor(getContext(), R.color.color_FE4646));
        } else {
            ((TextView) this.findViewById(R.id.tv_reason1)).setTextColor(ContextCompat.getColor(getContext(), R.color.color_AEACB2));
        }

        if (hasServeOrder) {
            ((TextView) this.findViewById(R.id.tv_reason2)).setTextColor(ContextCompat.getColor(getContext(), R.color.color_FE4646));
        } else {
            ((TextView) this.findViewById(R.id.tv_reason2)).setTextColor(ContextCompat.getColor(getContext(), R.color.color_AEACB2));
        }

        if (!hasPhoneNumber) {
            ((TextView) this.findViewById(R.id.tv_reason3)).setTextColor(ContextCompat.getColor(getContext(), R.color.color_FE4646));
        } else {
            ((TextView) this.findViewById(R.id.tv_reason3)).setTextColor(ContextCompat.getColor(getContext(), R.color.color_AEACB2));
        }
    }

    public AccountCancelFailDialog(Context context, Account.VerifyAccountCancellationRsp rsp) {
        super(context);
        this.rsp = rsp;
    }
}
