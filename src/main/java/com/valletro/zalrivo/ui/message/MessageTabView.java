/*
 * A tab label that switches between two colour resources as its selected state changes. It always
 * draws in the bold default typeface.
 */
package com.valletro.zalrivo.ui.message;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.valletro.zalrivo.R;

public class MessageTabView extends AppCompatTextView {

    /**
     * Both fields hold colour resource ids, not colour values; they are resolved in
     * dispatchSetSelected, and the setters also expect resource ids.
     */
    private int selectedTextColor = R.color.color_434343;

    private int normalTextColor = R.color.color_9C9C9C;

    public MessageTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super, so padding from any style or attributes is cleared.
        setPadding(0, 0, 0, 0);
    }

    public MessageTabView(Context context) {
        this(context, null);
    }

    public MessageTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
        if (selected) {
            setTextColor(ContextCompat.getColor(getContext(), selectedTextColor));
        } else {
            setTextColor(ContextCompat.getColor(getContext(), normalTextColor));
        }
        setTypeface(Typeface.DEFAULT, Typeface.BOLD);
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }
}
