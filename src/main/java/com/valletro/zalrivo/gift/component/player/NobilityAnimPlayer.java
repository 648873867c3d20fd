/*
 * Shows the notice that a user opened or renewed a nobility: a text line fades in alongside a
 * one-loop SVGA decoded from the pack's file. currentPack is the single busy slot. enqueue fills
 * it and builds the text and the fade, and loadSvga starts decoding. onComplete shows the view,
 * reports onAnimationShow and starts the fade, and the SVGA finish callback hides the view,
 * empties the slot and reports onAnimationHide. Decode failures and missing files also empty the
 * slot, but report onAnimationReady instead.
 */
package com.valletro.zalrivo.gift.component.player;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.nobility.OpenNobilityInfo;
import com.valletro.zalrivo.common.widget.rank.ReplaceTextHelper;
import com.valletro.zalrivo.gift.R;
import com.valletro.zalrivo.gift.component.AnimationPack;
import com.valletro.zalrivo.gift.component.AnimationRes;
import com.valletro.zalrivo.gift.component.GiftAnimType;
import com.valletro.upgrade.zalrivo.log.Logger;
import com.xiaomi.gamecenter.sdk.AnimationDisplayCallback;
import com.opensource.svgaplayer.SVGACallback;
import com.xiaomi.gamecenter.sdk.AnimationPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class NobilityAnimPlayer extends RelativeLayout implements AnimationPlayer {
    SVGAImageView svgaView;
    private TextView infoText;
    private AnimatorSet fadeAnimatorSet;
    private SVGAParser svgaParser;
    AnimationDisplayCallback playListener;

    /**
     * Non-null while a pack is showing; enqueue refuses new packs until the finish callback or a
     * failure clears it.
     */
    AnimationPack currentPack;

    public NobilityAnimPlayer(Context context) {
        this(context, null);
    }

    public NobilityAnimPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NobilityAnimPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        svgaView = getRootView().findViewById(R.id.svgaCommon);
        infoText = getRootView().findViewById(R.id.tvNobilityInfo);
    }

    @Override
    public final boolean enqueue(AnimationPack pack) {
        if (currentPack != null) {
            return false;
        }

        currentPack = pack;

        OpenNobilityInfo info = pack.nobility;
        // Any fade left from the previous pack is cancelled before it is replaced.
        if (fadeAnimatorSet != null) {
            fadeAnimatorSet.cancel();
        }

        String originText;
        // The current user sees the renew or the open message depending on isRenew(); anyone else
        // sees the open-other message, which has no renew variant.
        if (UserManager.getInstance().getCurrentUserId() == info.getUserId()) {
            originText = info.isRenew() ? getContext().getString(R.string.nobility_renew_me)
                    : getContext().getString(R.string.nobility_open_me);
        } else {
            originText = getContext().getString(R.string.nobility_open_other);
        }

        infoText.setText(
                ReplaceTextHelper.createNewOpenNobilityEffect(originText, info.getNobilityName(), info.getUserName()));

        // The 400 ms fade of alpha from 0 to 1 is only prepared here; it starts in onComplete once
        // the SVGA is ready.
        fadeAnimatorSet = new AnimatorSet();
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(infoText, "alpha", 0, 1);
        fadeAnimatorSet.setDuration(400);
        fadeAnimatorSet.play(fadeIn);
        // A pack without res returns false and clears currentPack, though the text has already
        // been changed.
        return loadSvga(pack);
    }

    private boolean loadSvga(AnimationPack pack) {
        AnimationRes res = pack.res;
        if (res == null) {
            currentPack = null;
            return false;
        }
        // This block runs on first use and again after reset() sets svgaParser to null. It fixes
        // the loop count at 1 and installs the finish callback, so a callback removed by reset()
        // is restored on the next load.
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
            svgaView.setLoops(1);
            svgaView.setCallback(new SVGACallback() {
                @Override
                public final void onFinished() {
                    // The end of the single SVGA loop ends the pack: the view is hidden and the
                    // slot is emptied before onAnimationHide, so the listener can enqueue again
                    // from inside it.
                    setVisibility(GONE);
                    svgaView.setImageDrawable(null);

                    AnimationPack pack = currentPack;
                    currentPack = null;
                    if (pack != null && playListener != null) {
                        playListener.onAnimationHide(pack, null);
                    }
                }
            });
        }
        try {
            File file = res.file;
            svgaParser.decodeFromInputStream(new FileInputStream(file), file.getName(), new SVGAParser.ParseCompletion() {
                @Override
                public final void onComplete(SVGAVideoEntity videoItem) {
                    setVisibility(VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();

                    // Show is reported only while a pack is still held and a listener is set.
                    if (currentPack != null && playListener != null) {
                        Logger.info("parser load success");
                        playListener.onAnimationShow(currentPack, null);
                    }

                    // fadeAnimatorSet is null-checked here; a reset() between enqueue
                    // and parse completion sets it to null.
                    if (fadeAnimatorSet != null) {
                        fadeAnimatorSet.start();
                    }
                }

                @Override
                public final void onError() {
                    // On failure the pack goes back through onAnimationReady, the slot is emptied
                    // and the file deleted, with errors from the delete ignored.
                    if (currentPack != null && playListener != null) {
                        playListener.onAnimationReady(currentPack);
                    }

                    currentPack = null;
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
            // When the file is missing, currentPack is cleared first so the listener can enqueue
            // the next pack, onAnimationReady is reported and false is returned.
            AnimationPack current = currentPack;
            currentPack = null;
            if (current != null && playListener != null) {
                playListener.onAnimationReady(current);
            }
            return false;
        }
        return true;
    }

    @Override
    public final boolean cancel(AnimationPack pack) {
        // Returns true only for SVGA packs and changes no state.
        return pack.animType == GiftAnimType.SVGA;
    }

    @Override
    public final void reset() {
        // Stops the SVGA and detaches its finish callback, drops the parser so the next load
        // reinstalls that callback, and cancels and nulls the fade.
        if (svgaView != null) {
            svgaView.stopAnimation(true);
            svgaView.setCallback(null);
            svgaView.setImageDrawable(null);
        }
        svgaParser = null;
        if (fadeAnimatorSet != null) {
            fadeAnimatorSet.cancel();
            fadeAnimatorSet = null;
        }
    }

    @Override
    public void setPlayListener(AnimationDisplayCallback listener) {
        playListener = listener;
    }
}
