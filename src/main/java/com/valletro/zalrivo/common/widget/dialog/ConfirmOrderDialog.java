/*
 * Shows a centred confirmation for a dispatch order, listing its project name, service zone,
 * gender, price and remark under a title and yes/no buttons. All views are found once in the
 * constructor and kept in final fields. show() fills them at once through the update helpers and
 * updateItem before the dialog is displayed. The no button dismisses the dialog; the yes button
 * only forwards to the listener from the latest show() call. In the window setup, the CENTER
 * gravity set later in the layout params replaces the earlier BOTTOM gravity, giving a centred
 * dialog with a fixed width.
 */
package com.valletro.zalrivo.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrivo.model.pb.DispatchOrder;
import com.valletro.zalrivo.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class ConfirmOrderDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvNo;
    private final TextView tvYes;

    private final TextView tvSkill;
    private final TextView tvZone;
    private final TextView tvGender;
    private final TextView tvPrice;
    private final TextView tvMessage;
    private String title, no, yes;
    /**
     * The order currently shown. It may be null, in which case updateItem clears the order rows
     * and shows the fallback labels.
     */
    private DispatchOrder.DispatchOrderItem item;

    private View.OnClickListener yesClickListener;

    public ConfirmOrderDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_order_finish_confirm);

        tvTitle = findViewById(R.id.tv_title);
        tvNo = findViewById(R.id.tv_no);
        tvYes = findViewById(R.id.tv_yes);
        tvSkill = findViewById(R.id.tvSkill);
        tvZone = findViewById(R.id.tvZone);
        tvGender = findViewById(R.id.tvGender);
        tvPrice = findViewById(R.id.tvPrice);
        tvMessage = findViewById(R.id.tvMessage);

        // The no button dismisses the dialog directly; the yes button leaves closing it to the
        // caller's listener.
        tvNo.setOnClickListener(view -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        tvYes.setOnClickListener(view -> {
            if (yesClickListener != null) {
                yesClickListener.onClick(view);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });


        updateTitle();
        updateNo();
        updateYes();

        setCancelable(true);

        Window window = getWindow();
        window.setDimAmount(0.6f);  //设置对话框四周背景为黑色,0灰度全透明，1黑色，还有0-1之间
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp != null) {
            lp.width = getContext().getResources().getDimensionPixelSize(R.dimen.view_dimen_912);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    /**
     * The texts, the listener and the order are all applied before super.show(), so a reused
     * dialog never flashes the previous order's details.
     */
    public void show(String title, String no, String yes, DispatchOrder.DispatchOrderItem item,
                     View.OnClickListener yesClickListener) {
        this.title = title;
        updateTitle();

        this.no = no;
        updateNo();

        this.yes = yes;
        updateYes();

        this.yesClickListener = yesClickListener;

        this.item = item;
        updateItem();

        super.show();
    }

    /**
     * Fills the order rows from item and treats a null item as empty: skill, remark and price get
     * null text, while zone and gender fall back to "不限". The price is the plain String.valueOf of
     * the stored value, with no currency or decimal formatting.
     */
    private void updateItem() {
        tvSkill.setText(item == null ? null : item.getProjectName());
        CharSequence zoneText;
        // Only the QQ and VX zones get their own label; any other enum constant, a missing zone,
        // or a null item shows "不限".
        DispatchOrder.ServiceZone serviceZone = item == null ? null : item.getServiceZone();
        if (serviceZone != null) {
            switch (serviceZone) {
                case QQ:
                    zoneText = "QQ";
                    break;
                case VX:
                    zoneText = "微信";
                    break;
                default:
                    zoneText = "不限";
                    break;
            }
        } else {
            zoneText = "不限";
        }
        tvZone.setText(zoneText);
        tvMessage.setText(item == null ? null : item.getRemark());
        tvPrice.setText(item == null ? null : String.valueOf(item.getPrice()));

        // Gender codes map 1 to "男" and 2 to "女"; anything else, or null, gives "不限". For example,
        // 0 fails both checks and reaches the fallback. Each null check comes before the
        // comparison, so a null Integer is never unboxed.
        Integer genderIntValue = item == null ? null : item.getGender();
        CharSequence genderText;
        if (genderIntValue == null || genderIntValue != 1) {
            if (genderIntValue == null || genderIntValue != 2) {
                genderText = "不限";
            } else {
                genderText = "女";
            }
        } else {
            genderText = "男";
        }
        tvGender.setText(genderText);
    }

    private void updateTitle() {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    private void updateNo() {
        if (tvNo != null) {
            tvNo.setText(no);
        }
    }

    private void updateYes() {
        if (tvYes != null) {
            tvYes.setText(yes);
        }
    }
}
