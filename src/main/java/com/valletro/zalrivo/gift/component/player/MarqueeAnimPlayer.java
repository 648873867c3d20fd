/*
 * Shows one marquee banner at a time: a text line with an optional icon slides in from the right
 * edge over an SVGA background decoded from the pack's file, the text flips, and then the banner
 * slides out to the left. currentPack is the single busy slot. enqueue fills it, and it is emptied
 * when the slide-out ends, when decoding fails or when there is no file to load. The sequence runs
 * from enqueue to loadSvga, then parse completion and the slide-in, a 1300 ms wait before
 * flipping, and finally playSlideOut once the MarqueeView calls its listener. Progress goes to the
 * play listener as onAnimationShow and onAnimationHide, or as onAnimationReady on failure.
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
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.valletro.zalrivo.common.data.model.marquee.MarqueeMessage;
import com.valletro.zalrivo.common.router.EnterRoomSource;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.valletro.zalrivo.common.widget.MarqueeView;
import com.valletro.zalrivo.common.widget.rank.ReplaceTextHelper;
import com.valletro.zalrivo.gift.R;
import com.valletro.zalrivo.gift.component.AnimationPack;
import com.valletro.zalrivo.gift.component.AnimationRes;
import com.valletro.zalrivo.gift.component.GiftAnimType;
import com.valletro.upgrade.zalrivo.log.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.AnimationDisplayCallback;
import com.opensource.svgaplayer.SVGACallback;
import com.xiaomi.gamecenter.sdk.AnimationPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * The player is also the layout that holds its child views, which are found by id after inflation
 * rather than created here.
 */
public class MarqueeAnimPlayer extends RelativeLayout implements AnimationPlayer {
    AnimatorSet enterAnimatorSet;
    AnimatorSet exitAnimatorSet;
    MarqueeView marqueeView;
    SVGAImageView svgaView;
    private RelativeLayout wrapperLayout;
    private SimpleDraweeView iconView;
    private SVGAParser svgaParser;
    /**
     * A shared wait in milliseconds, used both as the gap between the end of the slide-in and the
     * start of flipping and as the start delay of the slide-out.
     */
    static final Long DELAY_MS = 1300L;

    /**
     * The pack on display; while it is non-null, enqueue refuses every other pack.
     */
    AnimationPack currentPack;

    /**
     * May be null, and every call that reports show, hide or ready checks it first.
     */
    AnimationDisplayCallback playListener;

    public MarqueeAnimPlayer(Context context) {
        this(context, null);
    }

    public MarqueeAnimPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeAnimPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are looked up through getRootView(), so these ids are resolved from the top
        // of the view hierarchy rather than only among this layout's children.
        svgaView = getRootView().findViewById(R.id.svgaMarquee);
        marqueeView = getRootView().findViewById(R.id.tvMarquee);
        wrapperLayout = getRootView().findViewById(R.id.rlWrapper);
        iconView = getRootView().findViewById(R.id.sdIcon);
    }

    @Override
    public final boolean enqueue(AnimationPack pack) {
        // Single-slot rule: while a pack is showing, a new pack is refused with false.
        if (currentPack != null) {
            return false;
        }

        currentPack = pack;

        MarqueeMessage msg = pack.marquee;
        marqueeView.setText(ReplaceTextHelper.createMarqueeText(msg));
        // TextUtils.isEmpty covers both null and "", and in either case the icon is set to GONE so
        // no image from an earlier pack stays visible.
        if (!TextUtils.isEmpty(msg.getIconUrl())) {
            iconView.setImageURI(msg.getIconUrl());
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
        // The wrapper starts one screen width to the right, fully off screen, which is the start
        // value the slide-in animates from.
        wrapperLayout.setTranslationX(DensityUtil.getScreenWidth());
        // Without room info, taps do nothing: the wrapper listener is removed and the marquee gets
        // an empty listener, replacing any listeners set for an earlier pack.
        if (msg.getRoomInfo() != null) {
            wrapperLayout.setOnClickListener(v ->
                    enterRoomFromView(msg, (View) v));
            marqueeView.setOnClickListener((MarqueeView.OnClickListener) v ->
                    enterRoomFromMarquee(msg, v));
        } else {
            wrapperLayout.setOnClickListener(null);
            marqueeView.setOnClickListener((MarqueeView.OnClickListener) v -> { });
        }
        // The result of loadSvga becomes the enqueue result, so a pack without res returns false
        // and currentPack is cleared.
        return loadSvga(pack);
    }

    /**
     * Opens the message's room through the router with source OTHERS and reports the tap to the
     * SensorsData click tracker; enterRoomFromMarquee opens it the same way but without tracking.
     * Both need getRoomInfo() to be non-null, and enqueue checks this before installing them.
     */
    private static void enterRoomFromView(MarqueeMessage msg, View v) {
        Router.openRoom("/chatmoduler/enterRoom", msg.getRoomInfo().getRoomId(), null,
                null, 0L,
                -1L, EnterRoomSource.OTHERS);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private static void enterRoomFromMarquee(MarqueeMessage msg, MarqueeView v) {
        Router.openRoom("/chatmoduler/enterRoom", msg.getRoomInfo().getRoomId(), null,
                null, 0L,
                -1L, EnterRoomSource.OTHERS);
    }

    /**
     * Starts decoding the pack's SVGA file and returns whether decoding was started; display
     * itself begins only in onComplete. It returns false and clears currentPack when res is null
     * or the file cannot be opened.
     */
    private boolean loadSvga(AnimationPack pack) {
        AnimationRes res = pack.res;
        if (res == null) {
            currentPack = null;
            return false;
        }

        // The parser and the empty finish callback are created once, on the first load, and reused
        // for every later pack.
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
            svgaView.setCallback(new SVGACallback() {
                @Override
                public final void onFinished() {
                    // hiding is driven by the slide-out animation instead
                }
            });
        }

        try {
            File file = res.file;
            // Decoding runs asynchronously, so onComplete or onError fires after this method has
            // already returned true.
            svgaParser.decodeFromInputStream(new FileInputStream(file), file.getName(), new SVGAParser.ParseCompletion() {
                @Override
                public final void onComplete(SVGAVideoEntity videoItem) {
                    MarqueeAnimPlayer.this.setVisibility(VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();

                    MarqueeAnimPlayer.this.setVisibility(VISIBLE);

                    // Slide-in moves translationX from the screen width to 0, for example from
                    // 1080 to 0 px on a screen 1080 px wide, over the set's 800 ms duration.
                    ObjectAnimator fromOutState = ObjectAnimator.ofFloat(wrapperLayout, "translationX",
                            DensityUtil.getScreenWidth(), 0);

                    enterAnimatorSet = new AnimatorSet();
                    enterAnimatorSet.playTogether(fromOutState);
                    enterAnimatorSet.setDuration(800);
                    enterAnimatorSet.addListener(new AnimatorListenerAdapter() {
                        private void startMarqueeFlipping() {
                            marqueeView.startFlipping();
                        }

                        @Override
                        public final void onAnimationEnd(Animator animation) {
                            // Flipping starts DELAY_MS (1300 ms) after the wrapper has settled,
                            // and the listener removes itself so this set schedules flipping only
                            // once.
                            marqueeView.postDelayed(this::startMarqueeFlipping, DELAY_MS);
                            enterAnimatorSet.removeListener(this);
                            super.onAnimationEnd(animation);
                        }
                    });

                    // The exit is not started here: playSlideOut runs only when the marquee view
                    // calls this listener.
                    marqueeView.setListener(MarqueeAnimPlayer.this::playSlideOut);
                    enterAnimatorSet.start();

                    // onAnimationShow is reported once for the current pack.
                    AnimationPack pack = currentPack;
                    if (pack != null && playListener != null) {
                        playListener.onAnimationShow(pack, null);
                    }

                    // This only logs and changes nothing on screen.
                    if (MarqueeAnimPlayer.this.currentPack != null && playListener != null) {
                        Logger.info("parser load success");
                    }
                }

                @Override
                public final void onError() {
                    // On decode failure the pack is handed back through onAnimationReady, the slot
                    // is emptied and the file is deleted; errors from the delete are swallowed.
                    if (MarqueeAnimPlayer.this.currentPack != null && playListener != null) {
                        playListener.onAnimationReady(MarqueeAnimPlayer.this.currentPack);
                    }
                    MarqueeAnimPlayer.this.currentPack = null;

                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // When the file cannot be opened, currentPack is cleared first so the listener can
            // enqueue the next pack, onAnimationReady is reported and false is returned.
            AnimationPack current = currentPack;
            currentPack = null;
            if (current != null && playListener != null) {
                playListener.onAnimationReady(current);
            }
            return false;
        }
        return true;
    }

    /**
     * Returns true only for packs whose animType is SVGA; it reads no player state and stops no
     * animation.
     */
    @Override
    public final boolean cancel(AnimationPack pack) {
        return pack.animType == GiftAnimType.SVGA;
    }

    @Override
    public final void reset() {
        // Stops the SVGA and drops its callback and drawable. Listeners are removed before each
        // set is cancelled, so the end listeners that start flipping or report onAnimationHide do
        // not run during the cancel.
        if (svgaView != null) {
            svgaView.stopAnimation(true);
            svgaView.setCallback(null);
            svgaView.setImageDrawable(null);
        }

        if (exitAnimatorSet != null) {
            exitAnimatorSet.removeAllListeners();
            exitAnimatorSet.cancel();
        }

        if (enterAnimatorSet != null) {
            enterAnimatorSet.removeAllListeners();
            enterAnimatorSet.cancel();
        }
    }

    @Override
    public void setPlayListener(AnimationDisplayCallback listener) {
        playListener = listener;
    }

    /**
     * Builds and starts the exit: after DELAY_MS (1300 ms), the wrapper moves from 0 to minus the
     * screen width over 800 ms, so it finishes about 2100 ms after this call.
     */
    private void playSlideOut(long delay) {
        ObjectAnimator toOutState = ObjectAnimator.ofFloat(wrapperLayout, "translationX",
                0, -DensityUtil.getScreenWidth());
        toOutState.setDuration(800);

        exitAnimatorSet = new AnimatorSet();
        exitAnimatorSet.playTogether(toOutState);
        exitAnimatorSet.setStartDelay(DELAY_MS);
        exitAnimatorSet.setDuration(800);
        exitAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // At the end, the listener detaches itself, the banner text is cleared and the
                // view hidden, and both sets and the SVGA are stopped before the slot is touched.
                exitAnimatorSet.removeListener(this);

                marqueeView.setText("");

                setVisibility(GONE);

                exitAnimatorSet.cancel();
                enterAnimatorSet.cancel();
                svgaView.setCallback(null);
                svgaView.clearAnimation();
                svgaView.setImageDrawable(null);

                AnimationPack pack = currentPack;

                // currentPack is cleared before the callback so the listener can enqueue the next
                // pack from inside onAnimationHide.
                currentPack = null;
                if (pack != null && playListener != null) {
                    playListener.onAnimationHide(pack, null);
                }
            }
        });
        exitAnimatorSet.start();
    }
}
