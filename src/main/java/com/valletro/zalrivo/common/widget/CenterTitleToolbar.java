/*
 * Toolbar that shows its title in its own centered TextView instead of the built-in title.
 * setTitle and setTitleTextColor are redirected to that TextView once it exists. Calls made before
 * init creates it are stored in fields and applied when init runs.
 */
package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.valletro.zalrivo.common.R;

import timber.log.Timber;

/**
 * Title丶Title在Toolbar中居中
 */
public class CenterTitleToolbar extends Toolbar {
    private TextView textView;
    private CharSequence title;
    private boolean isTitleSetted;
    private ColorStateList textColor;

    public CenterTitleToolbar(Context context) {
        super(context);
        init();
    }

    public CenterTitleToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CenterTitleToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setTitle(int resId) {
        // While isTitleSetted is true, titles given by resource id are ignored, but CharSequence
        // titles still apply.
        if (isTitleSetted) {
            return;
        }
        if (textView != null) {
            textView.setText(resId);
        } else {
            // A value is stored only while textView is null, which is before init has run. Fields
            // without initializers are not reset after the superclass constructor, so init still
            // sees the value.
            title = getContext().getString(resId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        Timber.d("setTitle: " + title);

        if (textView != null) {
            textView.setText(title);
        } else {
            this.title = title;
        }
    }

    /**
     * @param color state include pressed,focused
     */
    @Override
    public void setTitleTextColor(ColorStateList color) {
        Timber.d("setTitleTextColor1: " + color);
        if (textView != null) {
            textView.setTextColor(color);
        } else {
            this.textColor = color;
        }
    }

    private void init() {
        textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_toolbar_title, null);
        // The default colour is set first so that a stored textColor, applied just below,
        // overrides it.
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white_p90));
        if (title != null) {
            textView.setText(title);
        }
        if (textColor != null) {
            textView.setTextColor(textColor);
        }
        // CENTER gravity in Toolbar.LayoutParams places the title view in the middle of the
        // toolbar.
        Toolbar.LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.CENTER;
        addView(textView, p);
    }
}
