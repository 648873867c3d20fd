/*
 * ListView sized to its full content height.
 */
package com.valletro.zalrivo.account.user.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NestedListView extends ListView {


    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold; with AT_MOST,
            // rows are measured up to that bound, so the list can sit inside a scrolling parent.
            heightMeasureSpec=MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

}
