/*
 * Shows a horn marquee message as a banner that slides in from the right, scrolls its text, then
 * slides out to the left. enqueue fills the banner from a TrumpetMarqueeMessage and starts the 800
 * ms slide-in, whose end handler starts the marquee flipping after flipDelay. The exit is driven
 * by the marquee: slideOut is registered as its listener, and the slide-out's end handler hides
 * the banner, frees currentPack and reports onAnimationHide. One pack plays at a time, since a
 * non-null currentPack refuses the next one.
 */
package com.valletro.zalrivo.gift.component.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.common.data.model.marquee.MarqueeMessage;
import com.valletro.zalrivo.common.data.model.marquee.TrumpetMarqueeMessage;
import com.valletro.zalrivo.common.router.EnterRoomSource;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.widget.MarqueeView;
import com.valletro.zalrivo.gift.R;
import com.valletro.zalrivo.gift.component.AnimationPack;
import com.valletro.zalrivo.gift.component.GiftAnimType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.AnimationDisplayCallback;
import com.xiaomi.gamecenter.sdk.AnimationPlayer;
import com.zalrivo.model.pb.Constant;

public class HornPlayer extends RelativeLayout implements AnimationPlayer {

    /**
     * Pause in milliseconds used twice: between the end of the slide-in and the start of flipping,
     * and before the slide-out begins.
     */
    static final Long flipDelay = 1300L;

    MarqueeView marqueeView;
    AnimatorSet slideInAnimator;
    AnimatorSet slideOutAnimator;
    private LinearLayout wrapperLayout;
    private ImageView hornView;
    private SimpleDraweeView iconView;
    private TextView userNameView;
    /**
     * Non-null while a message is on screen; only the slide-out end handler clears it.
     */
    AnimationPack currentPack;

    public HornPlayer(Context context) {
        this(context, null);
    }

    public HornPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HornPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        marqueeView = getRootView().findViewById(R.id.tvMarquee);
        wrapperLayout = getRootView().findViewById(R.id.rlWrapper);
        hornView = getRootView().findViewById(R.id.ivHorn);
        iconView = getRootView().findViewById(R.id.sdIcon);
        userNameView = getRootView().findViewById(R.id.tvUserName);

    }

    AnimationDisplayCallback playListener;

    @Override
    public void setPlayListener(AnimationDisplayCallback playListener) {
        this.playListener = playListener;
    }

    @Override
    public final boolean enqueue(AnimationPack pack) {
        // Only the busy check can refuse a pack. A marquee that is not a TrumpetMarqueeMessage is
        // still taken and shown, with the banner views keeping the previous message's content.
        if (currentPack != null) return false;
        currentPack = pack;
        MarqueeMessage message = pack.marquee;
        if (message instanceof TrumpetMarqueeMessage) {
            TrumpetMarqueeMessage msg = (TrumpetMarqueeMessage) message;
            // Line breaks in the nickname become spaces and a colon is appended, e.g. "a\nb" shows
            // as "a b:".
            userNameView.setText(message.getUser().getNickname().replaceAll("\n", " ") + ":");
            marqueeView.setText(msg.getContent());
            // Region horns get their own background; every other horn type uses the shared one.
            if (msg.getHornTye().getNumber() == Constant.HornType.REGION_VALUE) {
                wrapperLayout.setBackgroundResource(R.drawable.horn_region_bg);
            } else {
                wrapperLayout.setBackgroundResource(R.drawable.horn_all_bg);
            }

            if (!TextUtils.isEmpty(msg.getIconUrl())) {
                iconView.setImageURI(msg.getIconUrl());
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }

            if (message.getRoomInfo() != null) {
                // Click listeners are set only when room info exists and are cleared otherwise, so a
                // later message without room info has no room target.
                wrapperLayout.setOnClickListener(v -> enterRoom(message, v));
                marqueeView.setOnClickListener((MarqueeView.OnClickListener) v -> enterRoomFromMarquee(message, v));
            } else {
                wrapperLayout.setOnClickListener(null);
                marqueeView.setOnClickListener((MarqueeView.OnClickListener) v -> { });
            }
        } else {
            LogInfo.log("TrumpetMarqueeMessage is null");
        }
        setVisibility(VISIBLE);

        //进入动画
        ObjectAnimator slide = ObjectAnimator.ofFloat(wrapperLayout, "translationX",
                DensityUtil.getScreenWidth(), 0);

        // The slide-in runs from one screen width to the right over 800 ms; with the flipDelay
        // that follows it, the text starts moving about 2100 ms after enqueue.
        slideInAnimator = new AnimatorSet();
        slideInAnimator.playTogether(slide);
        slideInAnimator.setDuration(800);

        slideInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                marqueeView.postDelayed(() -> marqueeView.startFlipping(), flipDelay);
                slideInAnimator.removeListener(this);
                super.onAnimationEnd(animator);
            }
        });

        // Registered before the slide-in starts. The exit begins only when the marquee calls this
        // listener, and slideOut ignores the long it is passed.
        marqueeView.setListener(this::slideOut);
        slideInAnimator.start();

        if (currentPack != null && playListener != null) {
            playListener.onAnimationShow(currentPack, null);
        }

        return true;
    }

    /**
     * Opens the message's room with source OTHERS and records the wrapper tap for click tracking;
     * the marquee variant below opens the same room without recording.
     */
    private static  void enterRoom(MarqueeMessage message, View v) {
        Router.navigateToRoom("/chatmoduler/enterRoom", message.getRoomInfo().getRoomId(), null, null, 0, -1L,
                EnterRoomSource.OTHERS);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private static void enterRoomFromMarquee(MarqueeMessage message, MarqueeView view) {
        Router.navigateToRoom("/chatmoduler/enterRoom", message.getRoomInfo().getRoomId(), null, null, 0, -1L,
                EnterRoomSource.OTHERS);
    }


    @Override
    public final boolean cancel(AnimationPack pack) {
        return pack.animType == GiftAnimType.SVGA;
    }

    @Override
    public final void reset() {
        if (slideOutAnimator != null) {
            slideOutAnimator.removeAllListeners();
            slideOutAnimator.cancel();
        }

        if (slideInAnimator != null) {
            slideInAnimator.removeAllListeners();
            slideInAnimator.cancel();
        }
    }

    /**
     * Centres the banner on the given line with topMargin = margin - height / 2, e.g. margin 300
     * and a 60 px height give 270.
     */
    public void setTopMargin(int margin) {
        RelativeLayout.LayoutParams lineParam = (RelativeLayout.LayoutParams)wrapperLayout.getLayoutParams();
        lineParam.topMargin = margin - (lineParam.height / 2);
        wrapperLayout.setLayoutParams(lineParam);
    }

    private void slideOut(long time) {
        ObjectAnimator slide = ObjectAnimator.ofFloat(wrapperLayout, "translationX",
                0, -DensityUtil.getScreenWidth());
        // The exit waits flipDelay and then runs 800 ms, so the banner is off screen about 2100 ms
        // after the marquee calls in.
        slide.setDuration(800);

        slideOutAnimator = new AnimatorSet();
        slideOutAnimator.playTogether(slide);
        slideOutAnimator.setStartDelay(flipDelay);
        slideOutAnimator.setDuration(800);
        slideOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);

                // The listener removes itself before both sets are cancelled, so it is not entered
                // again. The text is cleared and currentPack freed before onAnimationHide, so the
                // callback may enqueue the next message at once.
                slideOutAnimator.removeListener(this);
                marqueeView.setText("");
                setVisibility(GONE);

                slideOutAnimator.cancel();
                slideInAnimator.cancel();

                AnimationPack pack = currentPack;
                currentPack = null;
                if (pack != null && playListener != null) {
                    playListener.onAnimationHide(pack, null);
                }
            }
        });

        slideOutAnimator.start();
    }
}
