// Stand-in for the SVGA player library (com.opensource.svgaplayer), which no registry serves.
// It renders nothing: the drawable is transparent.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class SVGADrawable extends Drawable {
    /** The animation shown (the app reads it as {@code drawable.a}). */
    public final SVGAVideoEntity a;
    private int currentFrame;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this.a = videoItem;
    }

    /** Moves to a frame. */
    public void a(int frame) {
        if (currentFrame != frame) {
            currentFrame = frame;
            invalidateSelf();
        }
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
