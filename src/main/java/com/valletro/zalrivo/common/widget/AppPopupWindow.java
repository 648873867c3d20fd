/*
 * Shows a full-screen popup from one inflated layout with a title, description, two buttons, an
 * optional appeal link and an optional custom view. The constructor inflates the layout once and
 * keeps the views. The setters only store values, and updateView copies them onto the views at
 * each showAtLocation call, so changes made while showing apply on the next show. isShowing turns
 * true in showAtLocation and false in the window's dismiss listener, and the intercept callback
 * reads it; reset clears the content so the instance can be shown again.
 */
package com.valletro.zalrivo.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valletro.zalrivo.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AppPopupWindow {

    private Context context;
    private InterceptPopupWindow mPopupWindow;
    /**
     * Stored by the setters and read only by updateView when a show call runs.
     */
    private String title;
    private SpannableString spannableTitle;
    private String desc;
    private String positiveText;
    private String negativeText;
    private View.OnClickListener onPositiveClick;
    private View.OnClickListener onNegativeClick;
    private View.OnClickListener onAppealClick;
    private View contentView;
    /**
     * Boxed flags with non-null starting values; isAllowCancel gates both the intercept callback
     * and the outside-tap listener in updateView.
     */
    private Boolean isAllowCancel = true;
    private Boolean isShowing = false;
    private Boolean isDismissing = false;
    private Boolean isShowAppeal = false;

    private TextView tvTitle;
    private TextView tvDesc;
    private TextView btnPositive;
    private TextView btnNegative;
    private TextView tvAppeal;

    private FrameLayout containerContent;
    private FrameLayout rlBottom;

    private View blank;
    private View content;

    public AppPopupWindow(Context context) {
        this.context = context;
        mPopupWindow = createPopup(context);
    }

    /**
     * Returns null for a null context, which makes showAtLocation, dismiss and dismissDirectly
     * return at once. It also assigns mPopupWindow itself, the same object the constructor stores
     * from the return value.
     */
    private InterceptPopupWindow createPopup(Context context) {
        if (context == null) {
            return null;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup, null);
        tvTitle = contentView.findViewById(R.id.tvTitle);
        tvDesc = contentView.findViewById(R.id.tvContent);
        btnPositive = contentView.findViewById(R.id.btnPositive);
        btnNegative = contentView.findViewById(R.id.btnNegative);
        content = contentView.findViewById(R.id.layoutContent);
        containerContent = contentView.findViewById(R.id.containerContent);
        rlBottom = contentView.findViewById(R.id.rlBottom);
        tvAppeal = contentView.findViewById(R.id.tvAppeal);

        // The default negative action is a plain dismiss; updateView replaces it only with a
        // non-null onNegativeClick, so a null listener leaves whatever listener the button already
        // has.
        btnNegative.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        blank = contentView.findViewById(R.id.viewBlank);
        // A tap on this view closes the popup; updateView removes this listener when cancelling is
        // not allowed, and no method here sets it again.
        blank.setOnClickListener( v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        contentView.setFocusable(true);
        // The window is MATCH_PARENT in both directions, and setClippingEnabled(false) lets it
        // extend beyond the screen bounds.
        InterceptPopupWindow win = new InterceptPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        win.setBackgroundDrawable(new BitmapDrawable());
        win.setFocusable(true);
        win.setTouchable(true);
        win.setClippingEnabled(false);
        win.setOnDismissListener(() -> isShowing = false);
        // Returns true to consume the dismiss while isShowing is true, calling dismiss only when
        // cancelling is allowed, so with isAllowCancel false the popup stays open. Returns false
        // once the popup is no longer marked showing.
        win.setOnInterceptDismiss(() -> {
            if (isShowing) {
                if (isAllowCancel) {
                    dismiss();
                }
                return true;
            } else {
                return false;
            }
        });
        mPopupWindow = win;
        return win;
    }

    public void setAllowCancel(boolean allowCancel) {
        this.isAllowCancel = allowCancel;
    }

    public Boolean isAllowCancel() {
        return this.isAllowCancel;
    }

    public void setTitle(String title) {
        this.title = title;
        this.spannableTitle = null;
    }

    public void setTitle(SpannableString title) {
        this.spannableTitle = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPositiveText(String text) {
        positiveText = text;
    }

    public void setNegativeText(String text) {
        negativeText = text;
    }

    public void setOnPositiveClick(View.OnClickListener onPositiveClick) {
        this.onPositiveClick = onPositiveClick;
    }

    public void setOnNegativeClick(View.OnClickListener onNegativeClick) {
        this.onNegativeClick = onNegativeClick;
    }

    public void setOnAppealClick(View.OnClickListener onAppealClick) {
        this.onAppealClick = onAppealClick;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * Takes a color resource id resolved through ContextCompat, not a color value.
     */
    public void setDescTextColor(int colorId) {
        tvDesc.setTextColor(ContextCompat.getColor(context, colorId));
    }

    /**
     * Takes a dimension resource id; getDimension already converts it to pixels, so it is applied
     * with COMPLEX_UNIT_PX to avoid scaling twice; for example a 14dp dimension at density 3 gives
     * 42 pixels.
     */
    public void setDescTextSize(int size) {
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(size));
    }

    public Boolean isShowing() {
        return this.isShowing;
    }

    public void setIsShowAppeal(Boolean show) {
        isShowAppeal = show;
    }

    /**
     * Does nothing when the activity is null or finishing, and otherwise anchors on the decor
     * view; this overload fades in rlBottom, while the View overload fades in content and has no
     * activity check.
     */
    public void showAtLocation(Activity activity, int gravity, int x, int y) {
        if (mPopupWindow == null) {
            return;
        }

        if (activity != null && !activity.isFinishing()) {
            updateView();
            mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), gravity, x, y);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in);
            rlBottom.setAnimation(animation);
            isShowing = true;
            isDismissing = false;
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopupWindow == null) {
            return;
        }

        updateView();
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in);
        content.setAnimation(animation);
        isShowing = true;
        isDismissing = false;
    }

    /**
     * isShowing is not changed here; only the OnDismissListener set in createPopup clears it.
     */
    public void dismiss() {
        if (mPopupWindow == null) {
            return;
        }

        mPopupWindow.realDismiss();
    }

    public void dismissDirectly() {
        if (mPopupWindow == null) {
            return;
        }
        mPopupWindow.realDismiss();
        isDismissing = false;
    }

    /**
     * Clears the texts, listeners and custom view, and removes any child of containerContent so
     * the next show can add a new view; the cancel flag, appeal flag and appeal listener keep
     * their values.
     */
    public void reset() {
        title = null;
        spannableTitle = null;
        desc = null;
        positiveText = null;
        negativeText = null;
        onPositiveClick = null;
        onNegativeClick = null;
        contentView = null;
        if (containerContent.getChildCount() > 0) {
            containerContent.removeAllViews();
        }
    }

    /**
     * Copies the stored settings onto the views; a spannable title wins over a plain one, and the
     * title view is never hidden, even when both are null.
     */
    private void updateView() {
        if (spannableTitle != null) {
            tvTitle.setText(spannableTitle);
        } else {
            tvTitle.setText(title);
        }

        // Unlike the dialog fragments, only null hides a button here: an empty string still shows
        // it with no text.
        if (positiveText == null) {
            btnPositive.setVisibility(View.GONE);
        } else {
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setText(positiveText);
            if (onPositiveClick != null) {
                btnPositive.setOnClickListener(onPositiveClick);
            }
        }

        if (negativeText == null) {
            btnNegative.setVisibility(View.GONE);
        } else {
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText(negativeText);
            if (onNegativeClick != null) {
                btnNegative.setOnClickListener(onNegativeClick);
            }
        }

        // Appeal link visibility follows isShowAppeal; a null onAppealClick keeps any earlier
        // listener.
        if (isShowAppeal) {
            tvAppeal.setVisibility(View.VISIBLE);
            if (onAppealClick != null) {
                tvAppeal.setOnClickListener(onAppealClick);
            }
        } else {
            tvAppeal.setVisibility(View.GONE);
        }

        if (desc == null) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(desc);
        }

        // Removing the listener stops outside taps from closing the popup; setting allowCancel
        // back to true later does not restore it.
        if (!isAllowCancel) {
            blank.setOnClickListener(null);
        }

        // Window attachment decides the branch, and a view already in the container is not added
        // again. A view still attached skips the add and hides the container.
        if (contentView != null && !contentView.isAttachedToWindow()) {
            containerContent.setVisibility(View.VISIBLE);
            if (contentView.getParent() != containerContent) {
                containerContent.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT);
            }
        } else {
            containerContent.setVisibility(View.GONE);
        }
    }
}
