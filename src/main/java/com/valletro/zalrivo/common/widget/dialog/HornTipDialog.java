/*
 * Shows a centered dialog about horn availability. The image, text and button label are chosen
 * from the code passed to setData. Exposure, confirm and cancel events are reported to
 * AppEventTrack with a label derived from that code. Views are looked up in onCreate, which runs
 * during the first show, so setData must come after show. Confirm notifies the optional listener
 * and then closes through successDismiss, while other closes go through the overridden dismiss, so
 * the two paths log different click events.
 */
package com.valletro.zalrivo.common.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalrivo.model.pb.Horn;
import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.widget.rank.ReplaceSpan;
import com.valletro.zalrivo.event.AppEventTrack;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Map;

public class HornTipDialog extends AlertDialog {

    private OnClickConfirmListener onClickConfirmListener;
    private TextView tvConfirm;
    private ImageView ivHeader;
    private TextView tvContent;
    /**
     * Code from the last setData call. getLogContent reads it, so it picks the label for every
     * later log call. It stays 0 until setData runs, which gives the default label.
     */
    private int mCode;

    public HornTipDialog(Context context) {
        super(context);
    }

    public void setOnClickConfirmListener(OnClickConfirmListener onClickConfirmListener) {
        this.onClickConfirmListener = onClickConfirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_horn_tip_dialog);
        tvConfirm = findViewById(R.id.tv_confirm);
        ivHeader = findViewById(R.id.ivHeadImage);
        tvContent = findViewById(R.id.tvContent);

        // The listener runs before the dialog closes. successDismiss then logs the confirm event
        // in place of the cancel event.
        tvConfirm.setOnClickListener(v -> {
            if (onClickConfirmListener != null) {
                onClickConfirmListener.clickConfirm();
            }
            successDismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Clears the default dialog background and padding so the layout reaches the window edges.
        // lp is the window's own attributes object, edited in place to request full width and
        // centering.
        Window window = getWindow();
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
        }
    }

    /**
     * Codes 13011 and 13012 each get their own image and text, and any other code falls to the
     * last case. Each case logs one exposure event. Example: setData(13012, info) with 3 super
     * horns and 1 region horn puts 3 and 1 over the two placeholders in the highlight color.
     */
    public void setData(int code, Horn.UserHornInfo hornInfo) {
        // Must be set before any log call below, because getLogContent reads it.
        mCode = code;
        if (code == 13011) {
            ivHeader.setImageResource(R.drawable.image_horn_tip_2);
            tvContent.setText("升级贵族，获取更多喇叭！");
            tvConfirm.setText("升级贵族");
            logNobilityView();
        } else if (code == 13012) {
            ivHeader.setImageResource(R.drawable.image_horn_tip_1);
            // A null hornInfo throws here, and so does a missing placeholder, because indexOf
            // gives -1 and setSpan rejects it. The exception message is then shown as a toast and
            // tvContent keeps its earlier text.
            try {
                StringBuilder sb = new StringBuilder("您有all个全站喇叭(侯爵以上可用)，region个分区喇叭（子爵以上可用），升级贵族激活喇叭吧~");
                SpannableString spannableString = new SpannableString(sb.toString());
                // the "all" and "region" placeholders are replaced by the horn counts
                int allIndex = sb.indexOf("all");
                spannableString.setSpan(new ReplaceSpan(R.color.color_FE6D48, "" + hornInfo.getSuperHorn()), allIndex, allIndex + "all".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                int regionIndex = sb.indexOf("region");
                spannableString.setSpan(new ReplaceSpan(R.color.color_FE6D48, "" + hornInfo.getRegionHorn()), regionIndex, regionIndex + "region".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(spannableString);
            } catch (Exception e) {
                ToastUtils.showRightToast(e.getMessage());
            }
            tvConfirm.setText("升级贵族");
            logNobilityView();
        } else {
            logNobilityView();
            ivHeader.setImageResource(R.drawable.image_horn_tip_3);
            // Colors only the rank word in the sentence. Failures are ignored silently, which
            // leaves the earlier text in place.
            try {
                StringBuilder sb = new StringBuilder("分区/全站喇叭，子爵以上可以用");
                SpannableString spannableString = new SpannableString(sb.toString());
                int allIndex = sb.indexOf("子爵");
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_862DFF)), allIndex, allIndex + "子爵".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(spannableString);
            } catch (Exception ignored) {
            }
            tvConfirm.setText("成为贵族");
        }
    }

    /**
     * Dialog.cancel() also routes through here, so back-press closes log the cancel event as well.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        logNobilityCancelClick();
    }

    /**
     * Calls the parent dismiss directly, which skips the override and its cancel event. It logs
     * the confirm event instead.
     */
    public void successDismiss() {
        super.dismiss();
        logNobilityRechargeClick();
    }

    private void logNobilityRechargeClick() {
        Map<String, String> params = new ArrayMap<>();
        params.put("element_name", getLogContent());
        AppEventTrack.getSharedInstance().trackClick("5.71.0.1.4912", params);
    }

    private void logNobilityCancelClick() {
        Map<String, String> params = new ArrayMap<>();
        params.put("element_name", getLogContent());
        AppEventTrack.getSharedInstance().trackClick("5.71.0.1.4913", params);
    }

    private void logNobilityView() {
        Map<String, String> params = new ArrayMap<>();
        params.put("element_name", getLogContent());
        AppEventTrack.getSharedInstance().trackExpose("5.71.0.1.4929", params);
    }


    /**
     * Maps mCode to the element_name value used by all three events. Any code other than 13011 and
     * 13012, including the unset 0, gets the default label.
     */
    private String getLogContent() {
        switch (mCode) {
            case 13011:
                return "爵位喇叭不够";
            case 13012:
                return "爵位等级低";
            default:
                return "没开通爵位";
        }
    }

    public interface OnClickConfirmListener {
        void clickConfirm();
    }
}
