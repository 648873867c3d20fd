package com.valletro.zalrivo.room.rv;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose smooth scroll runs slower than the default so that new room messages
 * glide into view.
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }


    /**
     * Starts a smooth scroll to an adapter position. 控制滑动速度
     * <p>
     * To support smooth scrolling, override this method, create your {@link RecyclerView.SmoothScroller}
     * instance and call {@link #startSmoothScroll(RecyclerView.SmoothScroller)}.
     *
     * @param recyclerView The RecyclerView to which this layout manager is attached
     * @param state        Current State of RecyclerView
     * @param position     The adapter position to snap to when smooth scrolling is finished
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // 创建滚动控制器
        RecyclerView.SmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel. At 480 dpi this is 150 / 480 = 0.3125 ms per pixel, so
                // 1000 px takes about 312 ms. Raising 150 slows the scroll.
                return 150f / displayMetrics.densityDpi;
            }
        };

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
