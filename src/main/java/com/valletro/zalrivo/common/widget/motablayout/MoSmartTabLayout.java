package com.valletro.zalrivo.common.widget.motablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * The tab strip of the dress-up store and the red-packet note: the library's SmartTabLayout, which
 * the other tab screens use directly.
 */
public class MoSmartTabLayout extends SmartTabLayout {

    public MoSmartTabLayout(Context context) {
        super(context);
    }

    public MoSmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoSmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
