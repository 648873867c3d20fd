/*
 * Fresco progress drawable that renders progress as a circle: a stroked ring plus a filled wedge
 * inside it whose angle grows with the drawable level. Ring thickness and the gap between ring and
 * wedge can be adjusted, and each change triggers a redraw.
 */
package com.valletro.zalrivo.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.facebook.drawee.drawable.ProgressBarDrawable;
import kotlin.jvm.internal.Intrinsics;

public final class CircleProgressBarDrawable extends ProgressBarDrawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF borderRect = new RectF();
    private final RectF innerRect = new RectF();
    private float level;
    private float borderWidth;
    private float innerGap;

    /**
     * Defaults are in pixels: a 5px ring and a 10px gap.
     */
    public CircleProgressBarDrawable() {
        borderWidth = 5f;
        innerGap = 10f;
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    public final float getBorderWidth() {
        return this.borderWidth;
    }

    public final void setBorderWidth(float value) {
        // An equal value returns early, so no needless invalidate runs.
        if (this.borderWidth != value) {
            this.borderWidth = value;
            this.paint.setStrokeWidth(value);
            invalidateSelf();
        }
    }

    public final float getInnerGap() {
        return this.innerGap;
    }

    public final void setInnerGap(float value) {
        if (this.innerGap != value) {
            this.innerGap = value;
            invalidateSelf();
        }
    }

    @Override
    public final boolean onLevelChange(int level) {
        // The level uses the Drawable scale of 0 to 10000; returning true reports that the
        // appearance changed.
        this.level = (float)level;
        invalidateSelf();
        return true;
    }

    @Override
    public final void draw(Canvas canvas) {
        // Kotlin's runtime null check, which throws if canvas is null.
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        float centerX = (float)this.getBounds().width() / 2.0F;
        float centerY = (float)this.getBounds().height() / 2.0F;
        // Both rectangles are squares centred in the bounds. For example, 120x120 bounds with
        // radius 50, border 5 and gap 10 give a border rect from 15 to 105 and an inner rect from
        // 25 to 95 on each axis.
        this.borderRect.set(centerX - this.getRadius() + this.borderWidth, centerY - this.getRadius() + this.borderWidth, centerX + this.getRadius() - this.borderWidth, centerY + this.getRadius() - this.borderWidth);
        this.innerRect.set(centerX - this.getRadius() + this.borderWidth + this.innerGap, centerY - this.getRadius() + this.borderWidth + this.innerGap, centerX + this.getRadius() - this.borderWidth - this.innerGap, centerY + this.getRadius() - this.borderWidth - this.innerGap);
        this.paint.setColor(this.getColor());
        // The style is reset on every draw because the previous draw left the paint set to FILL.
        this.paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(this.borderRect, 0.0F, 360.0F, false, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
        // Level 2500 gives 90 degrees. Starting at -90 (twelve o'clock) with a negative sweep
        // draws the wedge counter-clockwise, and useCenter true turns it into a pie slice.
        float sweepAngle = this.level / 10000.0F * 360.0F;
        canvas.drawArc(this.innerRect, -90.0F, -sweepAngle, true, this.paint);
    }
}
