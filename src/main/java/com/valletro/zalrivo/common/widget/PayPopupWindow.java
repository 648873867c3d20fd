/*
 * Shows a bottom popup in which the user picks one of three payment channels, sees the amount to
 * pay next to a reduced balance, and confirms or asks to exchange. The constructor inflates the
 * view and builds the window once. The three option views share one click listener that updates
 * selectedPayChannel, and the Next button hands that channel to ChannelSelectedCallback. isShowing
 * is set by show() and cleared by the window's dismiss listener; while it is true, the intercept
 * hook calls onDismiss and returns true. dismiss() plays a hide animation and then calls
 * realDismiss().
 */
package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.data.model.PayChannel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PayPopupWindow {
    private Context context;
    private InterceptPopupWindow mPopupWindow;
    private LinearLayout container;
    private TextView tvDiamondPay;
    private TextView tvDiamondRemain;
    private TextView tvExchange;
    private View blank;
    private View[] items;
    private ChannelSelectedCallback channelSelectedCallback;
    private InterceptPopupWindow.OnInterceptDismiss onDismiss;
    private Boolean isAllowCancel = true;
    /**
     * Set to true by show() and back to false only by the window's dismiss listener; the intercept
     * hook reads it to choose its return value.
     */
    private Boolean isShowing = false;
    /**
     * -1 marks a value not yet given; the remaining-diamond text is written only once both this
     * and needPayDiamond are set, by whichever setter is called last.
     */
    private long diamondBalance = -1;
    private long needPayDiamond = -1;
    /**
     * Matches the initial updateSelection(items[0]) in createPopup, so the field and the
     * highlighted option agree before any click.
     */
    private PayChannel selectedPayChannel = PayChannel.Alipay;

    public PayPopupWindow(Context context) {
        // Must be allocated before createPopup runs, because createPopup fills its three slots and
        // attaches listeners to them.
        items = new View[3];
        this.context = context;
        mPopupWindow = createPopup(context);
    }

    private InterceptPopupWindow createPopup(Context context) {
        // With no context nothing is inflated and null is returned, so show() and dismiss() return
        // early.
        if (context == null) return null;

        View v = LayoutInflater.from(context).inflate(R.layout.layout_pay_pop, null);
        tvDiamondPay = v.findViewById(R.id.tvDiamondPay);
        tvDiamondRemain = v.findViewById(R.id.tvDiamondRemain);
        container = v.findViewById(R.id.layoutOptionContainer);
        tvExchange = v.findViewById(R.id.tvExchange);

        // Slot order fixes the channel mapping used in updateSelection: 0 is Alipay, 1 is Wechat
        // and 2 is Coins.
        items[0] = v.findViewById(R.id.layoutAlipay);
        items[1] = v.findViewById(R.id.layoutWechat);
        items[2] = v.findViewById(R.id.layoutCoins);

        View.OnClickListener itemClick = view -> {
            updateSelection(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };
        for (View item : items) {
            item.setOnClickListener(itemClick);
        }
        updateSelection(items[0]);

        v.findViewById(R.id.btnNext).setOnClickListener(view -> {
            if (channelSelectedCallback != null)
                channelSelectedCallback.onSelected(selectedPayChannel);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        tvExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (channelSelectedCallback != null)
                    channelSelectedCallback.clickToChangeDiamond();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        blank = v.findViewById(R.id.viewBlank);
        // Tapping the blank area calls the window's own dismiss, not this class's animated
        // dismiss().
        blank.setOnClickListener(view -> {
            mPopupWindow.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        v.setFocusable(true);
        InterceptPopupWindow popupWindow = new InterceptPopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(() -> {
            isShowing = false;
        });

        // While showing, a dismiss request is passed to onDismiss and the hook returns true; once
        // the dismiss listener has cleared isShowing, it returns false.
        popupWindow.setOnInterceptDismiss(() -> {
            if (isShowing) {
                if (onDismiss != null) {
                    onDismiss.onDismiss();
                }
                return true;//拦截dismiss
            } else {
                return false;
            }
        });
        return mPopupWindow = popupWindow;
    }

    public void setOnDismiss(InterceptPopupWindow.OnInterceptDismiss interceptDismiss) {
        onDismiss = interceptDismiss;
    }

    /**
     * Marks only the matching option as selected and maps its slot to a channel. A view not found
     * in items leaves selectedIndex at 0, so Alipay is chosen.
     */
    private void updateSelection(View selected) {
        int selectedIndex = 0;
        for (int i = 0; i < items.length; i++) {
            items[i].setSelected(items[i] == selected);
            if (items[i] == selected) selectedIndex = i;
        }

        if (selectedIndex == 0) selectedPayChannel = PayChannel.Alipay;
        else if (selectedIndex == 1) selectedPayChannel = PayChannel.Wechat;
        else selectedPayChannel = PayChannel.Coins;
    }

    public void setChannelSelectedCallback(ChannelSelectedCallback callback) {
        channelSelectedCallback = callback;
    }

    public void setDiamondBalance(long diamondBalance) {
        this.diamondBalance = diamondBalance;
        if (needPayDiamond == -1) return;

        // The balance is shown divided by ten with integer division: a balance of 1257 and a pay
        // amount of 30 give the format arguments "30" and "125".
        tvDiamondRemain.setText(context.getString(
                R.string.remain_diamond_format,
                String.valueOf(needPayDiamond),
                String.valueOf(this.diamondBalance / 10)));
    }

    public void setDiamondPay(long diamondPay) {
        needPayDiamond = diamondPay;
        if (diamondBalance == -1) return;

        // Writes the same text as setDiamondBalance, so calling either setter again refreshes it
        // with the latest pair.
        tvDiamondRemain.setText(context.getString(R.string.remain_diamond_format, String.valueOf(needPayDiamond), String.valueOf(diamondBalance / 10)));
    }

    public Boolean isShowing() {
        return isShowing;
    }

    public void show(View parent) {
        if (mPopupWindow == null) return;

        // The window was built MATCH_PARENT in both directions and is anchored at the bottom of
        // parent's window.
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_popup_show);
        // setAnimation attaches the show animation to the option container instead of starting it
        // directly; isShowing is set only after the window is shown.
        container.setAnimation(animation);
        isShowing = true;
    }

    public void dismiss() {
        if (mPopupWindow == null) return;

        // realDismiss runs only when the hide animation ends, so the whole animation plays before
        // the window closes; dismissDirectly skips the animation.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_popup_hide);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPopupWindow.realDismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        container.startAnimation(animation);
    }

    public void dismissDirectly() {
        if (mPopupWindow != null) mPopupWindow.realDismiss();
    }

    /**
     * onSelected receives the channel selected when Next is tapped; clickToChangeDiamond fires
     * when the exchange text is tapped.
     */
    public interface ChannelSelectedCallback {
        void onSelected(PayChannel channel);

        void clickToChangeDiamond();
    }
}
