/*
 * Draws a row of rounded vertical bars centred on the view's mid-height and animates their
 * heights. lineRatioList keeps the configured height ratios. realRatioList holds the current
 * values, which the animators overwrite and onDraw reads. onMeasure decides how many bars fit, and
 * the bars reuse the ratios in turn. startAnimations and resetAnimations create and tear down one
 * looping ValueAnimator per ratio. The setters change the pixel fields that measure and draw read.
 */
package com.valletro.common.widgets;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.valletro.common.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;

public final class LineLoadingView extends View {
    public static final Companion companion = new Companion(null);
    public long duration;
    public final Lazy paint = LazyKt.lazy(() -> new Paint(Paint.ANTI_ALIAS_FLAG));
    public int paintColor = -16777216;
    public final Lazy rectF = LazyKt.lazy(RectF::new);
    public int lineColor;
    /**
     * Base ratios. realRatioList is restored from this list on every reset and after setLineRatio.
     */
    public final Lazy lineRatioList = LazyKt.lazy(ArrayList<Float>::new);
    public final Lazy realRatioList = LazyKt.lazy(ArrayList<Float>::new);
    /**
     * Set only in onMeasure, so it stays 0 and nothing is drawn before the first measure pass.
     */
    public int lineCount;
    /**
     * The drawn* fields are the pixel sizes used by measure and draw. lineSpace and lineWidth
     * mirror them so the setters can skip unchanged values.
     */
    public int drawnLineSpace;
    public int drawnLineWidth;
    public int lineWidth;
    public int lineSpace;
    public final Lazy animatorList = LazyKt.lazy(ArrayList<ValueAnimator>::new);
    public ObjectAnimator animator;

    public LineLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The defaults, a 4dp bar and a 2dp gap, are converted with the system display metrics,
        // not the context's.
        this.drawnLineWidth = MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, Resources.getSystem().getDisplayMetrics()));
        this.drawnLineSpace = MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, Resources.getSystem().getDisplayMetrics()));
        this.duration = 1000L;
        this.lineWidth = this.drawnLineWidth;
        this.lineSpace = this.drawnLineSpace;
        this.lineColor = this.paintColor;
        getLineRatioList().add(Float.valueOf(1.0f));
        getLineRatioList().add(Float.valueOf(0.8f));
        getLineRatioList().add(Float.valueOf(0.3f));
        getLineRatioList().add(Float.valueOf(0.5f));
        getRealRatioList().clear();
        getRealRatioList().addAll(getLineRatioList());
        // Attributes override the defaults when present, and the duration falls back to 1000 ms.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineLoadingView);
            this.paintColor = typedArray.getColor(R.styleable.LineLoadingView_linelv_lineColor, this.paintColor);
            this.drawnLineSpace = typedArray.getDimensionPixelSize(R.styleable.LineLoadingView_linelv_lineSpace, this.drawnLineSpace);
            this.drawnLineWidth = typedArray.getDimensionPixelSize(R.styleable.LineLoadingView_linelv_lineWidth, this.drawnLineWidth);
            this.duration = typedArray.getInt(R.styleable.LineLoadingView_linelv_duration, 1000);
            typedArray.recycle();
        }
        // The mirror fields are synced again after the attributes are read, so the getters report
        // the attribute values.
        this.lineColor = this.paintColor;
        this.lineSpace = this.drawnLineSpace;
        this.lineWidth = this.drawnLineWidth;
        getPaint().setColor(this.paintColor);
        getPaint().setStyle(Paint.Style.FILL);
    }

    /**
     * Static accessor read by the animator update listeners.
     */
    public static final List getRealRatios(final LineLoadingView lineLoadingView) {
        return lineLoadingView.getRealRatioList();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {

        }
    }

    public final void startAnimations() {
        setAlpha(1.0f);
        if (this.animator != null) {
            final ObjectAnimator objectAnimator = this.animator;
            objectAnimator.cancel();
        }
        // resetAnimations empties animatorList, so the branch below rebuilds one animator per
        // ratio, each starting from its base value.
        resetAnimations();
        if (getAnimatorList().isEmpty()) {
            final Iterator<Float> iterator = getRealRatioList().iterator();
            int n = 0;
            while (iterator.hasNext()) {
                final float floatValue = iterator.next();
                // A forward pass goes base, 1.0, 0.2, and REVERSE repeat plays 0.2, 1.0, base
                // next. A bar with ratio 0.3 keeps swinging between 0.2 and 1.0.
                final ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{floatValue, 1.0f, 0.2f});
                // Delays cycle through size / 2 slots 500 ms apart: with four ratios the bars
                // start at 0, 500, 0 and 500 ms. Fewer than two ratios use a single slot with no
                // delay.
                ofFloat.setStartDelay(n % Math.max(1, getRealRatioList().size() / 2) * 500L);
                ofFloat.setRepeatCount(ValueAnimator.INFINITE);
                ofFloat.setRepeatMode(ValueAnimator.REVERSE);
                ofFloat.setDuration(this.duration);
                // Copy of n that the listener can capture.
                final int index = n;
                ofFloat.addUpdateListener(animation -> {
                    // Drops updates for indices that no longer exist after setLineRatio has put in
                    // a shorter list while the animators keep running.
                    if (index >= getRealRatios(this).size()) {
                        return;
                    }
                    getRealRatios(this).set(index, (Float) animation.getAnimatedValue());
                    invalidate();
                });
                final List<ValueAnimator> animatorList = this.getAnimatorList();
                animatorList.add(ofFloat);
                ++n;
            }
        }
        // All animators start together, and the start delays set above stagger them.
        for (final ValueAnimator valueAnimator : this.getAnimatorList()) {
            valueAnimator.start();
        }
    }

    public final void resetAnimations() {
        setAlpha(1.0f);
        if (this.animator != null) {
            final ObjectAnimator objectAnimator = this.animator;
            objectAnimator.cancel();
        }
        final Iterator<ValueAnimator> iterator = getAnimatorList().iterator();
        while (iterator.hasNext()) {
            final ValueAnimator valueAnimator = iterator.next();
            // Listeners come off before cancel so that discarded animators stop writing into
            // realRatioList.
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.cancel();
        }
        getAnimatorList().clear();
        getRealRatioList().clear();
        getRealRatioList().addAll(getLineRatioList());
        // Schedules a redraw on the next animation frame so the restored base heights show.
        postInvalidateOnAnimation();
    }

    private final List<Float> getLineRatioList() {
        return (List<Float>)lineRatioList.getValue();
    }

    private final List<Float> getRealRatioList() {
        return (List<Float>)realRatioList.getValue();
    }

    private final List<ValueAnimator> getAnimatorList() {
        return (List<ValueAnimator>)animatorList.getValue();
    }

    private final Paint getPaint() {
        return (Paint)paint.getValue();
    }

    private final RectF getRectF() {
        return (RectF)rectF.getValue();
    }

    public final int getLineColor() {
        return this.lineColor;
    }

    public final int getLineSpace() {
        return this.lineSpace;
    }

    public final int getLineWidth() {
        return this.lineWidth;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        final int centerY = getHeight() / 2;
        if (canvas != null) {
            // Bars start at the start padding, and each is centred on the full height, ignoring
            // vertical padding.
            float left = (float)this.getPaddingStart();
            int size = this.getRealRatioList().size();
            for (int lineCount = this.lineCount, i = 0; i < lineCount; ++i) {
                // Ratio times half the height gives half the bar. For example, ratio 0.5 in a 60
                // px view gives 15, so the bar spans 15 to 45 around a centre of 30.
                final float halfHeight = this.getRealRatioList().get(i % size) * this.getHeight() / 2;
                this.getRectF().set(left, (float)centerY - halfHeight, (float)this.drawnLineWidth + left, (float)centerY + halfHeight);
                // A corner radius of half the bar width gives fully rounded ends.
                canvas.drawRoundRect(this.getRectF(), this.drawnLineWidth / 2.0f, this.drawnLineWidth / 2.0f, this.getPaint());
                left += this.drawnLineWidth + this.drawnLineSpace;
            }
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Wanted width is n bars plus n-1 gaps. For example, 4 ratios with an 8 px bar and 4 px
        // gap give 32 + 12 = 44 px.
        int realRatioList = this.drawnLineWidth * this.getLineRatioList().size();
        final int wantedWidth = realRatioList + this.drawnLineSpace * (this.getLineRatioList().size() - 1);
        final int resolveSize = resolveSize(wantedWidth, widthMeasureSpec);
        // If the resolved width differs, as many bars as fit are drawn, e.g. an exact 100 px gives
        // 100 / 12 = 8 bars, which cycle through the ratios.
        this.lineCount = ((resolveSize == wantedWidth) ? this.getLineRatioList().size() : (resolveSize / (this.drawnLineWidth + this.drawnLineSpace)));
        // Preferred height is 30dp, resolved against the parent's height spec.
        final int wantedHeight = MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, Resources.getSystem().getDisplayMetrics()));
        realRatioList = heightMeasureSpec;
        this.setMeasuredDimension(resolveSize, resolveSize(wantedHeight, realRatioList));
    }

    public final void setLineColor(final int lineColor) {
        if (this.lineColor == lineColor) {
            return;
        }
        this.lineColor = lineColor;
        // paintColor is kept in step so the paint and getter agree, and only a redraw is needed
        // because size does not change.
        this.paintColor = lineColor;
        this.getPaint().setColor(this.paintColor);
        this.invalidate();
    }

    public final void setLineRatio(final float... array) {
        // Empty input is ignored, so realRatioList never becomes empty and onDraw's modulo by its
        // size cannot divide by zero.
        if (array.length == 0) {
            return;
        }
        this.getLineRatioList().clear();
        this.getRealRatioList().clear();
        this.getLineRatioList().addAll(ArraysKt.toList(array));
        this.getRealRatioList().addAll(this.getLineRatioList());
        // Only redraws, so lineCount and the measured width stay as last measured until the next
        // layout pass.
        this.postInvalidateOnAnimation();
    }

    public final void setLineSpace(final int lineSpace) {
        if (this.lineSpace == lineSpace) {
            return;
        }
        this.lineSpace = lineSpace;
        this.drawnLineSpace = lineSpace;
        // Layout is requested because onMeasure's width and bar count depend on the gap.
        this.requestLayout();
        this.invalidate();
    }

    public final void setLineWidth(final int lineWidth) {
        if (this.lineWidth == lineWidth) {
            return;
        }
        this.lineWidth = lineWidth;
        this.drawnLineWidth = lineWidth;
        // Layout is requested because onMeasure's width and bar count depend on the bar width.
        this.requestLayout();
        this.invalidate();
    }


}
