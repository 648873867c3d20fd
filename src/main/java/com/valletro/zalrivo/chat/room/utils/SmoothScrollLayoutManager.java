/*
 * Makes smoothScrollToPosition in a linear list scroll at a fixed, slower speed. A
 * LinearSmoothScroller is built with its own speed and started for the requested position.
 */
package com.valletro.zalrivo.chat.room.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            /**
             * @param displayMetrics 屏幕参数
             * @return 滚动每个像素所需的毫秒数，即 150 / dpi
             */
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // At 480 dpi this gives 0.3125 ms per pixel, so a 1000 px scroll takes about 312
                // ms. That is slower than the LinearSmoothScroller default of 25 ms per inch.
                return 150f / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
