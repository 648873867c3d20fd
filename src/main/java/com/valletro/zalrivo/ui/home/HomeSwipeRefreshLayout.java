/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it becomes a mainly horizontal drag,
 * so children that scroll sideways keep the touches while vertical pulls can still refresh. DOWN
 * records the start point and clears the flag. Each MOVE compares the offsets from that point with
 * the system touch slop. Once horizontalDrag is set, later MOVE events skip interception until UP
 * or CANCEL clears it.
 */
package com.valletro.zalrivo.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class HomeSwipeRefreshLayout extends SwipeRefreshLayout {
    // 记录手指按下时的纵坐标。
    private float downY;
    // 记录手指按下时的横坐标。
    private float downX;
    /**
     * Stays true for the rest of the gesture once set.
     */
    private boolean horizontalDrag;
    private final int touchSlop;

    public HomeSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downY = ev.getY();
                downX = ev.getX();
                horizontalDrag = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (horizontalDrag) {
                    return false;
                }
                // 滑动时的当前坐标
                float currentY = ev.getY();
                float currentX = ev.getX();
                float differenceX = Math.abs(currentX - downX);
                float differenceY = Math.abs(currentY - downY);
                // 水平拖动超过TouchSlop值时不拦截，交给子控件处理
                if (differenceX > touchSlop && differenceX > differenceY) {
                    // With a slop of 16, a move of 20 across and 5 down sets the flag; 20 across
                    // and 30 down leaves the decision to the superclass.
                    horizontalDrag = true;
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                horizontalDrag = false;
                break;
            }
            case MotionEvent.ACTION_UP: {
                horizontalDrag = false;
                break;
            }
        }
        // Every event not rejected above, DOWN included, goes on to the default interception
        // logic.
        return super.onInterceptTouchEvent(ev);
    }
}
