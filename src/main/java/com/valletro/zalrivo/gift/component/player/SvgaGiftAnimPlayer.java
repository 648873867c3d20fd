/*
 * Plays a gift animation by decoding the pack's SVGA file and running it once in this view, one
 * pack at a time. enqueue takes the single currentPack slot and starts decoding. onComplete then
 * shows the view and reports onAnimationShow, and the one-loop finish callback hides the view,
 * empties the slot and reports onAnimationHide. Decode errors or a missing file empty the slot and
 * report onAnimationReady, and reset stops playback and empties the slot.
 */
package com.valletro.zalrivo.gift.component.player;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.valletro.zalrivo.gift.component.AnimationPack;
import com.valletro.zalrivo.gift.component.AnimationRes;
import com.valletro.zalrivo.gift.component.GiftAnimType;
import com.xiaomi.gamecenter.sdk.AnimationDisplayCallback;
import com.opensource.svgaplayer.SVGACallback;
import com.xiaomi.gamecenter.sdk.AnimationPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * The player is itself the SVGAImageView, so its drawable, loop count and callback are set
 * directly on this view.
 */
public class SvgaGiftAnimPlayer extends SVGAImageView implements AnimationPlayer {
    private SVGAParser svgaParser;
    AnimationDisplayCallback playListener;

    AnimationPack currentPack;

    public SvgaGiftAnimPlayer(Context context) {
        super(context);
    }

    public SvgaGiftAnimPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SvgaGiftAnimPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean enqueue(AnimationPack pack) {
        // The busy check comes first, and a pack without res is then refused before currentPack is
        // touched.
        if (currentPack != null) {
            return false;
        }

        AnimationRes res = pack.res;

        if (res == null) {
            return false;
        }

        // The parser, the single loop and the finish callback are set up on first use and again
        // after reset() nulls the parser.
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
            setLoops(1);
            setCallback(new SVGACallback() {
                @Override
                public final void onFinished() {
                    setVisibility(GONE);
                    setImageDrawable(null);

                    // The slot is emptied before onAnimationHide so the listener can enqueue the
                    // next pack at once.
                    AnimationPack pack = currentPack;
                    currentPack = null;
                    if (pack != null && playListener != null) {
                        playListener.onAnimationHide(pack, null);
                    }
                }
            });
        }

        // The slot is taken only after both refusals are ruled out, so a false from those early
        // returns leaves it empty.
        currentPack = pack;

        try {
            File file = res.file;

            svgaParser.decodeFromInputStream(new FileInputStream(file), file.getName(), new SVGAParser.ParseCompletion() {
                @Override
                public final void onComplete(SVGAVideoEntity videoItem) {
                    setVisibility(VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    setImageDrawable(drawable);
                    SvgaGiftAnimPlayer.this.startAnimation();

                    AnimationPack pack = currentPack;

                    if (pack != null && playListener != null) {
                        playListener.onAnimationShow(pack, null);
                    }
                }

                @Override public final void onError() {
                    // Decoding failed, so the pack is reported back as ready, the slot is emptied
                    // and the file is deleted, with errors from the delete ignored.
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
            // The exception is logged, the slot is cleared, the pack is handed back through
            // onAnimationReady and it is not accepted.
            e.printStackTrace();
            currentPack = null;
            if (playListener != null) {
                playListener.onAnimationReady(pack);
            }
            return false;
        }

        return true;
    }

    @Override
    public final boolean cancel(AnimationPack pack) {
        // Returns true only for SVGA packs and reads no player state.
        return pack.animType == GiftAnimType.SVGA;
    }

    @Override
    public final void reset() {
        // The end callback is detached, so currentPack is cleared here and the parser is dropped so
        // the next enqueue attaches the callback again.
        stopAnimation(true);
        setCallback(null);
        setImageDrawable(null);
        currentPack = null;
        svgaParser = null;
    }

    @Override
    public void setPlayListener(AnimationDisplayCallback listener) {
        this.playListener = listener;
    }
}
