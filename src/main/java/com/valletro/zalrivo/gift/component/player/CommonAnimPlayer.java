/*
 * Plays one SVGA animation file at a time inside a layout that contains an SVGAImageView with id
 * svgaCommon. enqueue claims the single slot by storing pack and returns false while it is taken.
 * loadAnim parses the pack's file; when parsing completes it shows the view, attaches the drawable
 * and reports onAnimationShow to the listener given to setPlayListener. The finish callback
 * installed on the image view frees the slot and reports onAnimationHide, while reset detaches
 * that callback and drops the parser so the next load installs both again.
 */
package com.valletro.zalrivo.gift.component.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.valletro.zalrivo.gift.R;
import com.valletro.zalrivo.gift.component.AnimationPack;
import com.valletro.zalrivo.gift.component.AnimationRes;
import com.valletro.zalrivo.gift.component.GiftAnimType;
import com.valletro.upgrade.zalrivo.log.Logger;
import com.xiaomi.gamecenter.sdk.AnimationDisplayCallback;
import com.xiaomi.gamecenter.sdk.AnimationPlayer;
import com.opensource.svgaplayer.SVGACallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class CommonAnimPlayer extends RelativeLayout implements AnimationPlayer {
    /**
     * Set only in onFinishInflate, so the player must be inflated from a layout before loadAnim
     * uses it.
     */
    SVGAImageView imageView;

    /**
     * The pack occupying the slot, or null when the player is free.
     */
    AnimationPack pack;
    AnimationDisplayCallback listener;

    public CommonAnimPlayer(Context context) {
        this(context, null);
    }

    public CommonAnimPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonAnimPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Searched from the root view, so the SVGA view may sit anywhere in the inflated
        // hierarchy, not only inside this layout.
        imageView = (SVGAImageView) getRootView().findViewById(R.id.svgaCommon);
    }

    @Override
    public final boolean enqueue(AnimationPack pack) {
        // Only one pack at a time; a busy player refuses the new one rather than queueing it.
        if (this.pack != null) {
            return false;
        }
        this.pack = pack;
        // loadAnim returns true even when the file cannot be opened, because that failure is
        // reported to the listener instead.
        final boolean isReady = loadAnim(pack);
        return isReady;
    }

    private boolean loadAnim(AnimationPack pack) {
        AnimationRes res = pack.res;
        // A pack without a resource frees the slot again and is refused.
        if (res == null) {
            this.pack = null;
            return false;
        }
        // The parser and the finish callback are created together, so once reset clears parser the
        // next load reinstalls both; one loop means the finish callback fires after a single play.
        if (parser == null) {
            parser = new SVGAParser(getContext());
            imageView.setLoops(1);
            imageView.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    imageView.setImageDrawable(null);
                    // pack is cleared before notifying, so a listener that enqueues the next pack
                    // from onAnimationHide finds the slot free.
                    AnimationPack finished = CommonAnimPlayer.this.pack;
                    CommonAnimPlayer.this.pack = null;
                    if (finished != null && listener != null) {
                        listener.onAnimationHide(finished, null);
                    }
                }
            });
        }

        try {
            final File file = res.file;
            FileInputStream in = new FileInputStream(file);
            parser.a(in, file.getName(), new SVGAParser.b() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    setVisibility(VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    imageView.setImageDrawable(drawable);
                    imageView.a();
                    if (CommonAnimPlayer.this.pack != null && listener != null) {
                        Logger.info("parser load success");
                        listener.onAnimationShow(CommonAnimPlayer.this.pack, null);
                    }
                }

                @Override
                public void onError() {
                    // On a parse error the listener gets onAnimationReady, the slot is freed and
                    // the file is deleted, so a later fetch finds no cached copy.
                    if (CommonAnimPlayer.this.pack != null && listener != null) {
                        listener.onAnimationReady(CommonAnimPlayer.this.pack);
                    }
                    CommonAnimPlayer.this.pack = null;
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                    }
                }
            }, true);
        } catch (FileNotFoundException e) {
            // A file that cannot be opened takes the same route as a parse error, except that the
            // file is left alone.
            e.printStackTrace();
            if (this.pack != null && listener != null) {
                listener.onAnimationReady(this.pack);
            }
            this.pack = null;
        }
        return true;
    }

    @Override
    public final boolean cancel(AnimationPack pack) {
        // Reports only whether the pack has the SVGA type; playback state is not touched.
        return pack.animType == GiftAnimType.SVGA;
    }

    @Override
    public final void reset() {
        // Without an inflated image view there is nothing to stop, and parser is kept.
        if (imageView != null) {
            imageView.a(true);
            imageView.setCallback(null);
            imageView.setImageDrawable(null);
            parser = null;
        }
    }

    @Override
    public void setPlayListener(AnimationDisplayCallback listener) {
        this.listener = listener;
    }

    private SVGAParser parser;
}
