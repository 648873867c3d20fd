/*
 * Tab label that restyles itself when its selection changes. Selected tabs take the selected
 * colour and are scaled by maxScale; unselected ones go back to the normal colour at scale 1. Both
 * states are bold. The colour fields hold resource ids that are resolved through ContextCompat
 * only inside dispatchSetSelected.
 */
package com.valletro.zalrivo.relationship.ui.relation;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.valletro.zalrivo.relationship.R;

public class RelationTabView extends AppCompatTextView {
    private float maxScale = 1.25f;
    private int selectedTextColor = R.color.color_black;
    private int normalTextColor = R.color.color_444548;

    public RelationTabView(Context context) {
        this(context, null);
    }

    public RelationTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelationTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // setPadding takes pixels, so this 36 on each side does not scale with screen density.
        setPadding(36, 0, 36, 0);
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
        if (selected) {
            setTextColor(ContextCompat.getColor(getContext(), selectedTextColor));
            // With the default 1.25, a label 100 px wide is drawn 125 px wide; scaling does not
            // change the measured size, so neighbouring tabs keep their place.
            setScaleX(maxScale);
            setScaleY(maxScale);
        } else {
            setTextColor(ContextCompat.getColor(getContext(), normalTextColor));
            setScaleX(1.0f);
            setScaleY(1.0f);
        }
        // Bold is applied in both states, so only colour and scale differ.
        setTypeface(Typeface.DEFAULT, Typeface.BOLD);
    }

    /**
     * The new scale is read only on the next dispatchSetSelected, so a tab that is already
     * selected keeps its old scale until its state is dispatched again.
     */
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    /**
     * Takes a colour resource id, not a colour value, because it is passed to
     * ContextCompat.getColor.
     */
    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }
}
