/*
 * A Scroller that replaces every requested scroll duration with its own value, so page changes in
 * the pager run at a fixed speed.
 */
package com.valletro.zalrivo.common.widget.banner;

import android.content.Context;
import android.widget.Scroller;

/**
 * ViewPager滑动控制器
 */
class ViewPagerScroller extends Scroller {

    /**
     * Duration in milliseconds; it stays 800 unless setScrollDuration changes it.
     */
    private int scrollDuration = 800;

    ViewPagerScroller(Context context) {
        super(context);
    }

    /**
     * The caller's duration argument is ignored.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

}
