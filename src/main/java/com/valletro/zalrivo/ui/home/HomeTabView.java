/*
 * A tab label TextView that restyles itself when its selection changes. A selected tab uses the
 * selected color and scales to maxScale, 1.25 by default; an unselected tab uses the normal color
 * at scale 1. The setters change the scale and the color resource ids, and take effect at the next
 * selection change.
 */
package com.valletro.zalrivo.ui.home;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.valletro.zalrivo.R;

public class HomeTabView extends AppCompatTextView {
    private float maxScale = 1.25f;
    private int selectedTextColor = R.color.color_black;
    private int normalTextColor = R.color.color_444548;

    public HomeTabView(@NonNull Context context) {
        this(context, null);
    }

    public HomeTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sets 36 raw pixels left and right and none top or bottom, replacing any padding the
        // attributes gave.
        setPadding(36, 0, 36, 0);
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
        if (selected) {
            setTextColor(ContextCompat.getColor(getContext(), selectedTextColor));
            setScaleX(maxScale);
            setScaleY(maxScale);
        } else {
            setTextColor(ContextCompat.getColor(getContext(), normalTextColor));
            setScaleX(1.0f);
            setScaleY(1.0f);
        }
        // Bold is set in both branches, so the two states differ only in color and scale.
        setTypeface(Typeface.DEFAULT, Typeface.BOLD);
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /**
     * Expects a color resource id, not a color value, because it is resolved through
     * ContextCompat.getColor.
     */
    public void setSelectedTextColor(@ColorRes int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setNormalTextColor(@ColorRes int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }
}
