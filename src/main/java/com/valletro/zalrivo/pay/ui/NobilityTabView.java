/*
 * A text tab that restyles itself when its selected state changes. When selected it shows larger
 * bold text in the selected color, and when not selected smaller normal text in the normal color.
 * Both colors are resource ids, resolved through ContextCompat each time the state is dispatched.
 */
package com.valletro.zalrivo.pay.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.valletro.zalrivo.pay.R;

public class NobilityTabView extends AppCompatTextView {

    /**
     * These hold color resource ids, not ARGB values, because they are passed to
     * ContextCompat.getColor.
     */
    private int selectedTextColor = R.color.color_EBD49D;
    private int normalTextColor = R.color.color_white_p40;

    public NobilityTabView(Context context) {
        this(context, null);
    }

    public NobilityTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NobilityTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The values are in pixels, so the side padding does not scale with screen density.
        this.setPadding(36, 0, 36, 0);
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        // Sizes are set in raw pixels because getDimension has already converted the dimension
        // resources to pixels.
        super.dispatchSetSelected(selected);
        if (selected) {
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.view_dimen_48));
            this.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            this.setTextColor(ContextCompat.getColor(getContext(), selectedTextColor));
        } else {
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.view_dimen_42));
            this.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            this.setTextColor(ContextCompat.getColor(getContext(), normalTextColor));
        }
    }

    /**
     * Takes a color resource id. The new color shows only on the next selection change, not
     * immediately.
     */
    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }
}
