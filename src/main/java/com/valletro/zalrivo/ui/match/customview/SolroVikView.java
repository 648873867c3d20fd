/*
 * A labelled progress row inflated from a layout, with a label, a progress bar and a value text.
 * Styled attributes set the starting label text and the label and value text colours. setProgress
 * animates the bar from its current value to the new value, clamped to the bar's range, and prints
 * the unclamped number. setMaxProgress should come first, because each animation reads the max for
 * both its clamp and its per-unit time.
 */
package com.valletro.zalrivo.ui.match.customview;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valletro.zalrivo.R;
import kotlin.jvm.internal.DefaultConstructorMarker;


import java.util.HashMap;

public final class SolroVikView extends LinearLayout {
    private HashMap _$_findViewCache;
    /**
     * Written only from styled attributes. setLabelName changes the TextView and leaves this field
     * as it was.
     */
    private CharSequence labelName = "";
    /**
     * Opaque white. It is the fallback for both colours, with or without an AttributeSet.
     */
    private final int defaultLabelColor = Color.parseColor("#FFFFFF");
    private int labelColor = this.defaultLabelColor;
    private int prTextColor = this.defaultLabelColor;

    /**
     * Takes effect at once and overrides the attribute label shown by the constructor.
     */
    public final void setLabelName(String str) {
        Intrinsics.checkNotNullParameter(str, "labelName");
        TextView textView = (TextView) findCachedViewById(R.id.tv_label);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_label");
        textView.setText(str);
    }

    public final void setLabelColor(int i) {
        ((TextView) findCachedViewById(R.id.tv_label)).setTextColor(i);
    }

    /**
     * Example with max 100, current progress 20 and d 150.7: the value truncates to 150 and clamps
     * to 100. The duration is 80 × 15 = 1200 ms, and the text shows "150.7".
     */
    public final void setProgress(double d) {
        ProgressBarAnimation progressBarAnimation = new ProgressBarAnimation((ProgressBar) findCachedViewById(R.id.pb_voice), 1500);
        // The cast truncates toward zero, so -3.2 becomes -3 and is then raised to 0.
        int i = (int) d;
        if (i < 0) {
            i = 0;
        }
        progressBarAnimation.targetProgress = i > progressBarAnimation.progressBar.getMax() ? progressBarAnimation.progressBar.getMax() : i;
        // Starting from the bar's current progress means a call during a running animation begins
        // from the last frame it drew.
        progressBarAnimation.startProgress = progressBarAnimation.progressBar.getProgress();
        // The duration is in proportion to the distance moved, so an unchanged target gives a
        // duration of 0.
        progressBarAnimation.setDuration(((long) Math.abs(progressBarAnimation.targetProgress - progressBarAnimation.startProgress)) * progressBarAnimation.stepDuration);
        progressBarAnimation.progressBar.startAnimation(progressBarAnimation);
        TextView textView = (TextView) findCachedViewById(R.id.tv_progress_value);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_progress_value");
        // Shows the raw double, so 50 prints as "50.0", and values beyond the range still show as
        // given.
        textView.setText(String.valueOf(d));
    }

    /**
     * Affects only animations built after this call, because ProgressBarAnimation reads the max
     * when it is constructed.
     */
    public final void setMaxProgress(int i) {
        ProgressBar progressBar = (ProgressBar) findCachedViewById(R.id.pb_voice);
        Intrinsics.checkNotNullExpressionValue(progressBar, "pb_voice");
        progressBar.setMax(i);
    }

    // Fills in the defaults for the arguments flagged in mask
    public SolroVikView(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }

    public SolroVikView(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public SolroVikView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    private final View findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public SolroVikView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Must run before any lookup, because every findCachedViewById call searches the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.voice_feature_view, this, true);
        // With no AttributeSet, labelColor and prTextColor keep the default white.
        if (attributeSet != null) {
            // Attributes are read only when an AttributeSet is present, as when the view is built
            // from XML.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.SolroVikView);
            try {
                // Indexes 0, 1 and 2 follow the attribute order of R.styleable.SolroVikView.
                CharSequence text = obtainStyledAttributes.getText(0);
                CharSequence charSequence = text;
                // A missing label attribute becomes an empty string, so setText never gets null.
                if (text == null) {
                    charSequence = "";
                }
                this.labelName = charSequence;
                this.labelColor = obtainStyledAttributes.getColor(1, this.defaultLabelColor);
                this.prTextColor = obtainStyledAttributes.getColor(2, this.defaultLabelColor);
            } finally {
                // Recycling in finally frees the TypedArray even if a read throws.
                obtainStyledAttributes.recycle();
            }
        }
        TextView textView = (TextView) findCachedViewById(R.id.tv_label);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_label");
        textView.setText(this.labelName);
        ((TextView) findCachedViewById(R.id.tv_label)).setTextColor(this.labelColor);
        ((TextView) findCachedViewById(R.id.tv_progress_value)).setTextColor(this.prTextColor);
    }
}
