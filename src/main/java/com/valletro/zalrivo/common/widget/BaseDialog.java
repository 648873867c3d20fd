/*
 * Builds a themed dialog whose content is configured through the nested Builder, which writes
 * straight into one BaseDialog's fields before it is shown. Nothing is applied at configuration
 * time. onCreate inflates the layout and binds the views, and show() then copies the stored title,
 * message, button texts, listeners, sizes and cancel behaviour onto those views. The normal and
 * large button rows always receive the same texts and listeners, and a flag picks which row is
 * visible. After layout, a posted check caps the message's scroll area so a long message cannot
 * push the dialog past the screen height.
 */
package com.valletro.zalrivo.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;

import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class BaseDialog extends Dialog {

    /**
     * Defaults to the launcher drawable; passing null through the Builder hides the header image
     * instead.
     */
    private Integer mImageResId = R.drawable.ic_launcher_meo;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView btnPositive;
    private TextView btnNegative;
    private String mTitle;
    private SpannableStringBuilder mMessageBuilder;
    private String mMessage;
    private String positiveText;
    private String negativeText;
    /**
     * Defaults to true, so the message is centered unless a setMessage overload is given isCenter
     * false.
     */
    private boolean mIsCenter = true;
    private OnClickDialogListener onPositiveListener;
    private OnClickDialogListener onNegativeListener;
    private LinearLayout mNormalButton;
    private LinearLayout mLargeButton;
    private TextView btnLargePositive;
    private TextView btnLargeNegative;

    private ImageView ivHeadImage;
    private ScrollView svDesc;
    private RelativeLayout rlMessageWrapper;
    private RelativeLayout mBg;
    private boolean isLargeButton;

    /**
     * Field initializers run after the Dialog constructor, so getContext() is usable here; the
     * two-argument constructor then overwrites this default.
     */
    private int paddingOffset = getContext().getResources().getDimensionPixelOffset(R.dimen.view_dimen_95);
    /**
     * This field and the three below hold pixel values converted by the Builder; zero means "not
     * set" and leaves the layout's own value in place.
     */
    private float mMessageSize;
    private float mTitleSize;
    private int mMessageWrapperPadding;
    private int mMessageWrapperHeight;
    /**
     * Defaults to false, so the dialog cannot be cancelled by back press or a background tap
     * unless the Builder enables it.
     */
    private boolean mCancelable;

    /**
     * Private, so instances are obtained only through the Builder.
     */
    private BaseDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }
    private BaseDialog(@NonNull Context context,int paddingOffset) {
        super(context, R.style.MyDialog);
        this.paddingOffset=paddingOffset;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base);
        tvTitle = findViewById(R.id.title);
        tvMsg = findViewById(R.id.desc);
        mNormalButton = findViewById(R.id.normal_button);
        mLargeButton = findViewById(R.id.large_button);
        btnPositive = findViewById(R.id.ok);
        btnNegative = findViewById(R.id.cancel);
        btnLargePositive = findViewById(R.id.large_ok);
        btnLargeNegative = findViewById(R.id.large_cancel);
        ivHeadImage = findViewById(R.id.iv_headImage);
        svDesc = findViewById(R.id.sv_desc);
        rlMessageWrapper = findViewById(R.id.rl_message);
        mBg = findViewById(R.id.rl_bg);

        Window window = getWindow();
        // Horizontal padding on the decor view, combined with a MATCH_PARENT width, leaves a
        // margin of paddingOffset pixels on each side of the dialog.
        window.getDecorView().setPadding(paddingOffset, 0, paddingOffset, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    public TextView getMessage() {
        return tvMsg;
    }

    /**
     * super.show() must come first. Dialog runs onCreate on the first show, and the views that
     * show(this) touches are only bound there. Each later show re-applies all stored settings.
     */
    @Override
    public void show() {
        super.show();
        show(this);
    }

    /**
     * dialog is always this, so the dialog-qualified and unqualified field reads refer to the same
     * state.
     */
    private void show(BaseDialog dialog) {
        // An empty title leaves the title view with the visibility set in the layout.
        if (!TextUtils.isEmpty(dialog.mTitle)) {
            dialog.tvTitle.setVisibility(View.VISIBLE);
            dialog.tvTitle.setText(dialog.mTitle);
        }

        // A plain string message wins over a spannable one if both were set.
        if (!TextUtils.isEmpty(dialog.mMessage)) {
            dialog.tvMsg.setText(dialog.mMessage);
        } else if (!TextUtils.isEmpty(dialog.mMessageBuilder)) {
            // LinkMovementMethod makes ClickableSpans in the builder respond to taps, and the
            // transparent highlight stops a tapped span from being tinted.
            dialog.tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
            dialog.tvMsg.setHighlightColor(Color.TRANSPARENT);
            dialog.tvMsg.setText(dialog.mMessageBuilder);
        }
        // When false, the gravity from the layout is kept rather than reset.
        if (mIsCenter) {
            dialog.tvMsg.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // Both rows get the same text, so switching between normal and large mode needs no extra
        // work.
        if (!TextUtils.isEmpty(negativeText)) {
            btnNegative.setText(negativeText);
            btnLargeNegative.setText(negativeText);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            btnPositive.setText(positiveText);
            btnLargePositive.setText(positiveText);
        }
        // The negative buttons are made visible only when a listener exists; otherwise their
        // layout visibility stands. Clicks do not dismiss the dialog; the listener receives it and
        // must dismiss it itself.
        if (onNegativeListener != null) {
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setOnClickListener(v -> {
                onNegativeListener.onClick(v, this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            btnLargeNegative.setVisibility(View.VISIBLE);
            btnLargeNegative.setOnClickListener(v -> {
                onNegativeListener.onClick(v, this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // Positive buttons get a handler, but their visibility is left to the layout.
        if (onPositiveListener != null) {
            btnPositive.setOnClickListener(v -> {
                onPositiveListener.onClick(v, this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            btnLargePositive.setOnClickListener(v -> {
                onPositiveListener.onClick(v, this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        if (dialog.mImageResId != null) {
            dialog.ivHeadImage.setImageResource(dialog.mImageResId);
        } else dialog.ivHeadImage.setVisibility(View.GONE);
        // The Builder's flag controls back-press cancelling here, and taps on the background view
        // below.
        dialog.setCancelable(dialog.mCancelable);
        if (dialog.mCancelable) {
            dialog.mBg.setOnClickListener(v -> {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            // Removes any dismiss handler that an earlier show attached to the background.
            dialog.mBg.setOnClickListener(null);
        }

        if (dialog.isLargeButton) {
            mLargeButton.setVisibility(View.VISIBLE);
            mNormalButton.setVisibility(View.GONE);
        } else {
            mNormalButton.setVisibility(View.VISIBLE);
            mLargeButton.setVisibility(View.GONE);
        }

        // Sizes are already in pixels, so COMPLEX_UNIT_PX applies them without a second density
        // scaling.
        if (mMessageSize != 0) {
            dialog.tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMessageSize);
        }

        if (mTitleSize != 0) {
            dialog.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
        }

        if (mMessageWrapperPadding != 0) {
            dialog.rlMessageWrapper.setPadding(mMessageWrapperPadding, 0, mMessageWrapperPadding, 0);
        }

        if (mMessageWrapperHeight != 0) {
            // The cast assumes the wrapper sits in a LinearLayout. The params are edited in place,
            // so requestLayout is needed for the new height to take effect.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlMessageWrapper.getLayoutParams();
            layoutParams.height = mMessageWrapperHeight;
            rlMessageWrapper.requestLayout();
        }

        // Posted so it runs after a layout pass, when getMeasuredHeight is meaningful. If the
        // message is taller than the screen minus 66dp, the scroll view is fixed to that height
        // and the text scrolls inside it. For example, on a 2000px screen where 66dp converts to
        // 198px, the cap is 1802px.
        tvMsg.post(() -> {
            if (tvMsg.getMeasuredHeight() > DensityUtil.getScreenHeight() - DensityUtil.dipToPixels(66.0F)) {
                LinearLayout.LayoutParams descLayoutParam = (LinearLayout.LayoutParams) svDesc.getLayoutParams();
                descLayoutParam.height = DensityUtil.getScreenHeight() - DensityUtil.dipToPixels(66.0F);
                svDesc.requestLayout();
            }
        });
    }

    /**
     * Shared callback for both buttons. It receives the clicked view and the dialog, so the
     * handler can dismiss it.
     */
    public interface OnClickDialogListener {
        void onClick(View v, BaseDialog dlg);
    }

    /**
     * Creates its single dialog eagerly, and every setter writes into it. create() returns that
     * same instance, so calling it twice yields one dialog.
     */
    public static class Builder {
        private BaseDialog mDialog;

        public Builder(Context context) {
            mDialog = new BaseDialog(context);
        }
        public Builder(Context context,int paddingOffset) {
            mDialog = new BaseDialog(context,paddingOffset);
        }

        /**
         * Values stored by these setters are applied only when show() runs.
         */
        public Builder setTitle(String title) {
            mDialog.mTitle = title;
            return this;
        }
        /**
         * Passing null hides the header image.
         */
        public Builder setImage(Integer resid) {
            mDialog.mImageResId = resid;
            return this;
        }

        /**
         * Leaves the centering flag unchanged.
         */
        public Builder setMessage(String msg) {
            mDialog.mMessage = msg;
            return this;
        }

        public Builder setMessage(String msg, boolean isCenter) {
            mDialog.mMessage = msg;
            mDialog.mIsCenter = isCenter;
            return this;
        }

        public Builder setMessage(SpannableStringBuilder msg, boolean isCenter) {
            mDialog.mMessageBuilder = msg;
            mDialog.mIsCenter = isCenter;
            return this;
        }

        public Builder setPositiveButton(OnClickDialogListener listener) {
            mDialog.onPositiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickDialogListener listener) {
            mDialog.positiveText = text;
            mDialog.onPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(OnClickDialogListener listener) {
            mDialog.onNegativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickDialogListener listener) {
            mDialog.negativeText = text;
            mDialog.onNegativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mDialog.mCancelable = cancelable;
            return this;
        }

        /**
         * Unlike the field setters, this and setOnDismissListener take effect on the dialog
         * immediately.
         */
        public Builder setOnCancelListener(OnCancelListener listener) {
            mDialog.setOnCancelListener(listener);
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            mDialog.setOnDismissListener(listener);
            return this;
        }

        public Builder setOnLargeMode(boolean isLarge) {
            mDialog.isLargeButton = isLarge;
            return this;
        }

        /**
         * Resolves the dimension resource to whole pixels right away, using the dialog's context.
         */
        public Builder setMessageSize(@DimenRes int messageSize) {
            mDialog.mMessageSize = mDialog.getContext().getResources().getDimensionPixelSize(messageSize);
            return this;
        }

        public Builder setTitileSize(@DimenRes int titleSize) {
            mDialog.mTitleSize = mDialog.getContext().getResources().getDimensionPixelSize(titleSize);
            return this;
        }

        public Builder setMessageWrapperHeight(@DimenRes int height) {
            mDialog.mMessageWrapperHeight = mDialog.getContext().getResources().getDimensionPixelSize(height);
            return this;
        }

        public Builder setMessageWrapperPadding(@DimenRes int padding) {
            mDialog.mMessageWrapperPadding = mDialog.getContext().getResources().getDimensionPixelSize(padding);
            return this;
        }

        public BaseDialog create() {
            return mDialog;
        }
    }
}
