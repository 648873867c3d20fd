/*
 * Shows one GIF or WebP gift animation at a time through Fresco. enqueue stores the pack and
 * builds an autoplaying controller for the pack's local file. Once the final image is set, a
 * non-animated image ends the pack at once. An AnimatedDrawable2 instead gets a listener that
 * records it in animDrawable, reports onAnimationShow and schedules a forced stop one loop plus
 * 200 ms later. Whichever comes first, that delayed stop or the drawable's own onAnimationStop,
 * hides the view, drops caches, clears pack and reports onAnimationHide; the other finds
 * animDrawable changed and does nothing.
 */
package com.valletro.zalrivo.gift.component.player;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.valletro.zalrivo.gift.component.AnimationPack;
import com.valletro.zalrivo.gift.component.GiftAnimType;
import com.xiaomi.gamecenter.sdk.AnimationDisplayCallback;
import com.xiaomi.gamecenter.sdk.AnimationPlayer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;

import timber.log.Timber;

public class CommonGiftAnimPlayer extends SimpleDraweeView implements AnimationPlayer {

    /**
     * The pack occupying the slot; null means the player is free.
     */
    AnimationPack pack;
    AnimationDisplayCallback listener;

    public CommonGiftAnimPlayer(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public CommonGiftAnimPlayer(Context context) {
        super(context);
    }

    public CommonGiftAnimPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonGiftAnimPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommonGiftAnimPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final boolean enqueue(AnimationPack pack) {
        // The slot is busy from enqueue until the pack finishes, so a pack that has not started
        // playing yet also blocks a new one.
        if (animDrawable != null || this.pack != null) {
            return false;
        }
        this.pack = pack;
        // The local file is handed to Fresco as a file: URI, so pack.res and its file must be set.
        final String uri = pack.res.file.toURI().toString();
        Timber.d("post anim: %s", uri);
        setVisibility(VISIBLE);
        setController(
                Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(uri))
                        .setOldController(getController())
                        .setAutoPlayAnimations(true)
                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                                super.onFinalImageSet(id, imageInfo, animatable);
                                // Anything but an animated image releases the slot at once.
                                if (!(animatable instanceof AnimatedDrawable2)) {
                                    CommonGiftAnimPlayer.this.setVisibility(GONE);
                                    // pack is cleared before notifying, so a listener that
                                    // enqueues the next pack from onAnimationHide finds the slot
                                    // free.
                                    AnimationPack finished = CommonGiftAnimPlayer.this.pack;
                                    CommonGiftAnimPlayer.this.pack = null;
                                    if (listener != null && finished != null) {
                                        listener.onAnimationHide(finished, null);
                                    }
                                    return;
                                }
                                AnimatedDrawable2 drawable = (AnimatedDrawable2) animatable;
                                drawable.setAnimationListener(new BaseAnimationListener() {
                                    @Override
                                    public void onAnimationStart(final AnimatedDrawable2 drawable) {
                                        Timber.d("anim start");
                                        // Recording the drawable lets both stop paths tell the
                                        // current animation from a stale one.
                                        animDrawable = drawable;
                                        // listener is used here without a null check, so
                                        // setPlayListener must have been called before an animated
                                        // pack starts.
                                        listener.onAnimationShow(CommonGiftAnimPlayer.this.pack, null);
                                        // length of one loop: summed frame durations unless a frame scheduler knows it
                                        long duration;
                                        // E.g. three 100 ms frames with no frame scheduler give 300 ms,
                                        // and the stop is posted at 500 ms.
                                        duration = drawable.getLoopDurationMs();
                                        // The 200 ms margin lets the last frame show; the forced
                                        // stop covers animations that loop without ever calling onAnimationStop.
                                        postDelayed(() -> stopAfterDelay(drawable), duration + 200/*delay*/);
                                    }

                                    // Runs on the view's message queue after the delay and acts
                                    // only if this drawable is still current, so a stop already
                                    // handled by onAnimationStop or by reset is skipped.
                                    private void stopAfterDelay(AnimatedDrawable2 drawable) {
                                        if (animDrawable == drawable) {
                                            Timber.d("anim stop");
                                            CommonGiftAnimPlayer.this.setVisibility(GONE);
                                            // dropCaches frees the decoded frames before the
                                            // reference is released.
                                            animDrawable.dropCaches();
                                            animDrawable = null;
                                            AnimationPack finished = CommonGiftAnimPlayer.this.pack;
                                            CommonGiftAnimPlayer.this.pack = null;
                                            if (listener != null && finished != null) {
                                                listener.onAnimationHide(finished, null);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onAnimationStop(AnimatedDrawable2 drawable) {
                                        // Same teardown as the delayed stop; the identity check
                                        // turns whichever of the two runs second into a no-op.
                                        if (animDrawable == drawable) {
                                            Timber.d("anim stop");
                                            CommonGiftAnimPlayer.this.setVisibility(GONE);
                                            animDrawable.dropCaches();
                                            animDrawable = null;
                                            AnimationPack finished = CommonGiftAnimPlayer.this.pack;
                                            CommonGiftAnimPlayer.this.pack = null;
                                            if (listener != null && finished != null) {
                                                listener.onAnimationHide(finished, null);
                                            }
                                        }
                                    }
                                });
                            }
                        })
                        .build()
        );
        return true;
    }

    @Override
    public final boolean cancel(AnimationPack pack) {
        // Reports only whether the pack is GIF or WebP; playback is not touched.
        return pack.animType == GiftAnimType.GIF || pack.animType == GiftAnimType.WEBP;
    }

    /**
     * pack is cleared here but the listener is not told, so any stop still posted for this
     * drawable becomes a no-op.
     */
    @Override
    public final void reset() {
        // pack is cleared here but the listener is not told, so any stop still posted for this
        // drawable becomes a no-op.
        pack = null;
        if (animDrawable != null) {
            animDrawable.stop();
        }
        // Checked again because stop may lead to onAnimationStop, whose teardown can already have
        // cleared animDrawable.
        if (animDrawable != null) {
            animDrawable.dropCaches();
        }
        animDrawable = null;
    }

    @Override
    public void setPlayListener(AnimationDisplayCallback listener) {
        this.listener = listener;
    }

    /**
     * The animation now playing: set on start and cleared by either stop path or by reset;
     * together with pack it marks the slot busy.
     */
    AnimatedDrawable2 animDrawable;
}
