// Replacement for the Spotlight guide library that the app carries under its own package (not served
// by any registry): the shape of the hole the spotlight cuts around its anchor.
package com.valletro.zalrivo.common.widget.guide.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public abstract class Shape {
    protected final float radius;
    private final long duration;

    protected Shape(float radius, long duration) {
        this.radius = radius;
        this.duration = duration;
    }

    /** How long the hole takes to open, in ms (0: at once). */
    public long getDuration() {
        return duration;
    }

    /** Draws the hole at [point]; [value] runs from 0 (closed) to 1 (open). */
    public abstract void draw(Canvas canvas, PointF point, int anchorWidth, int anchorHeight, float value, Paint paint);
}
