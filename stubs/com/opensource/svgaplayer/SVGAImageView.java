// Stand-in for the SVGA player library (com.opensource.svgaplayer), which no registry serves.
// It draws no animation: starting one plays it through at once, so the callback hears
// onFinished on the next turn of the main loop, as after a real animation's last loop.
package com.opensource.svgaplayer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    /** The running animator (the app reads it as {@code view.b}); the stand-in has none. */
    public ValueAnimator b;
    private SVGACallback callback;
    private int loops;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public int getLoops() {
        return loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public SVGADrawable getSVGADrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }

    public boolean isAnimating() {
        return animating;
    }

    /** Starts the animation; it ends at once. */
    public void startAnimation() {
        if (getSVGADrawable() == null) {
            return;
        }
        animating = true;
        post(() -> {
            if (!animating) {
                return;
            }
            animating = false;
            if (callback != null) {
                callback.onFinished();
            }
        });
    }

    /** Same as {@link #startAnimation()}. */
    public void a() {
        startAnimation();
    }

    public void stopAnimation() {
        stopAnimation(false);
    }

    /** Stops; with {@code clear} the picture is dropped too. */
    public void stopAnimation(boolean clear) {
        animating = false;
        if (clear) {
            setImageDrawable(null);
        }
    }

    /** Same as {@link #stopAnimation(boolean)}. */
    public void a(boolean clear) {
        stopAnimation(clear);
    }
}
