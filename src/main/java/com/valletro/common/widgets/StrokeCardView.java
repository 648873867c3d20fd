/*
 * A CardView that draws an outline through a GradientDrawable set as its foreground. The drawable
 * has a transparent fill, a stroke from strokeWidth and strokeColor, and corners that follow the
 * card radius. The setters and setRadius push each change straight into that drawable, so its look
 * matches the fields after each call.
 */
package com.valletro.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import kotlin.LazyKt;
import kotlin.math.MathKt;

import com.valletro.common.R;

import kotlin.Lazy;

public class StrokeCardView extends CardView {
    public final Lazy foregroundLazy;
    public int strokeColor;
    public float strokeWidth;

    public final int getStrokeColor() {
        return this.strokeColor;
    }

    public final float getStrokeWidth() {
        return this.strokeWidth;
    }

    private final GradientDrawable getForegroundDrawable() {
        return (GradientDrawable)this.foregroundLazy.getValue();
    }

    @Override
    public void setRadius(final float radius) {
        super.setRadius(radius);
        this.getForegroundDrawable().setCornerRadius(radius);
    }

    public final void setStrokeColor(final int strokeColor) {
        if (this.strokeColor == strokeColor) {
            return;
        }
        this.strokeColor = strokeColor;
        this.getForegroundDrawable().setStroke(MathKt.roundToInt(this.strokeWidth), this.strokeColor);
    }

    public final void setStrokeWidth(final float strokeWidth) {
        if (this.strokeWidth == strokeWidth) {
            return;
        }
        this.strokeWidth = strokeWidth;
        this.getForegroundDrawable().setStroke(MathKt.roundToInt(this.strokeWidth), this.strokeColor);
    }

    public StrokeCardView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        // Must be assigned before the setters below, which read the drawable.
        this.foregroundLazy = LazyKt.lazy(GradientDrawableFactory.INSTANCE);
        if (set != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(set, R.styleable.StrokeCardView);
            this.setStrokeColor(typedArray.getColor(R.styleable.StrokeCardView_cardStrokeColor, 0));
            // The attribute dimension is doubled, so 1dp at density 2 becomes a 4 px stroke after
            // rounding.
            this.setStrokeWidth(typedArray.getDimension(R.styleable.StrokeCardView_cardStrokeWidth, 0.0f) * 2);
            typedArray.recycle();
        }
        // Applied again here because a setter returns early when the value equals the default 0,
        // leaving the drawable without a stroke.
        this.getForegroundDrawable().setStroke(MathKt.roundToInt(this.strokeWidth), this.strokeColor);
        // A transparent fill leaves the card content visible under the outline.
        this.getForegroundDrawable().setColor(0);
        // Copies the radius the card already has, since the drawable is created after the
        // superclass constructor.
        this.getForegroundDrawable().setCornerRadius(this.getRadius());
        this.setForeground(this.getForegroundDrawable());
    }

    public StrokeCardView(final Context context, final AttributeSet set) {
        this(context, set, 0);
    }
}
