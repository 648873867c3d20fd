/*
 * A RecyclerView that decides, gesture by gesture, whether its parent may intercept touches, so a
 * paged grid can sit inside another pager. Each dispatched event first goes through
 * ensureTouchEvent. On down it records the pointer and start point; on each move it compares the
 * total horizontal and vertical travel and asks isLayoutManagerInterceptTouchEvent whether this
 * view keeps the gesture. It keeps the gesture only when a PagerGridLayoutManager scrolls on that
 * axis and is not already at the edge the drag moves toward. The shared dragging flag resets on up
 * or cancel.
 */
package com.valletro.zalrivo.common.widget.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.common.utils.LogInfo;

public class PagerNestedRecyclerView extends RecyclerView {
    private static final String TAG = "PagerNestedRecyclerView";
    private int mTouchX;
    private int mTouchY;
    /**
     * -1 means no down has been seen yet, so a move without one finds no pointer index and is
     * ignored.
     */
    private int mActivePointerId = -1;
    /**
     * Holds the last decision made on a move where one axis clearly dominated.
     */
    private boolean mIsBeingDragged = false;

    public PagerNestedRecyclerView(Context context) {
        super(context);
    }

    public PagerNestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerNestedRecyclerView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // An IllegalArgumentException from reading pointer data is only logged, and the event
        // still reaches the RecyclerView.
        try {
            ensureTouchEvent(event);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "dispatchTouchEvent error:" + e);
        }
        return super.dispatchTouchEvent(event);
    }

    //根据滑动方向决定是否禁止父容器拦截事件
    private void ensureTouchEvent(MotionEvent event) {
        final ViewParent parent = getParent();
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mActivePointerId = event.getPointerId(0);
                mTouchX = (int) event.getX();
                mTouchY = (int) event.getY();

                if (parent != null) {
                    // The parent is blocked at first so later moves reach this view; the move
                    // branch may lift the block again.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                //更新滑动状态
                final int pointerIndex = event.findPointerIndex(mActivePointerId);
                if (pointerIndex == -1) {
                    Log.e(TAG, "Invalid pointerId=" + mActivePointerId + " in dispatchTouchEvent");
                    return;
                }

                final int x = (int) event.getX(pointerIndex);
                final int y = (int) event.getY(pointerIndex);
                // Deltas are measured from the down point, not the previous move; e.g. down
                // (100,50) then move (70,60) gives dx=-30, dy=10, so the horizontal check runs
                // with delta -30.
                final int dx = x - mTouchX;
                final int dy = y - mTouchY;
                final int absDx = Math.abs(dx);
                final int absDy = Math.abs(dy);
                boolean disallow = false;
                if (absDx > absDy) {
                    //水平滑动
                    disallow = isLayoutManagerInterceptTouchEvent(dx, true);
                    mIsBeingDragged = disallow;
                    LogInfo.log(TAG + "...horizontal:" + mIsBeingDragged);

                } else if (absDy > absDx) {
                    //竖直滑动
                    disallow = isLayoutManagerInterceptTouchEvent(dy, false);
                    mIsBeingDragged = disallow;
                    LogInfo.log(TAG + "...vertical:" + mIsBeingDragged);
                } else {
                    LogInfo.log(TAG + "...none:" + mIsBeingDragged);
                }
                LogInfo.log(TAG + "...disallow=" + disallow);
                if (parent != null) {
                    //需要自身处理滑动时禁止父容器拦截
                    parent.requestDisallowInterceptTouchEvent(mIsBeingDragged || disallow);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mIsBeingDragged = false;
                break;
            }
        }
    }

    /**
     * 在指定方向上判断 LayoutManager 是否应该拦截点击事件
     *
     * @param delta      该方向上的滑动距离
     * @param horizontal true 代表水平方向
     * @return true 表示由 RecyclerView 自身处理
     */
    private boolean isLayoutManagerInterceptTouchEvent(int delta, boolean horizontal) {
        // A zero delta counts as mayLeft; e.g. delta -30 returns false only if the manager is
        // already at its end offset.
        boolean mayRight = delta > 0;
        boolean mayLeft = delta <= 0;
        final LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        boolean scrollable = horizontal ? layoutManager.canScrollHorizontally()
                : layoutManager.canScrollVertically();
        //不支持当前方向滑动时分派给Viewpager处理
        //到达了起始或末尾位置时分派给Viewpager处理
        if (layoutManager instanceof PagerGridLayoutManager && scrollable) {
            PagerGridLayoutManager pagerGridLayoutManager = (PagerGridLayoutManager) layoutManager;
            // Dragging right or down while at offset 0 hands the gesture to the parent.
            if (mayRight && isOffsetStart(pagerGridLayoutManager)) {
                return false;
            }
            if (mayLeft && isOffsetEnd(pagerGridLayoutManager)) {
                return false;
            }
            return true;
        }
        return false;
    }

    private boolean isOffsetStart(PagerGridLayoutManager layoutManager) {
        // The edge tests use the manager's own scroll axis, not the gesture axis passed in by the
        // caller.
        return layoutManager.canScrollHorizontally() ? layoutManager.getOffsetX() == 0 : layoutManager.getOffsetY() == 0;
    }

    private boolean isOffsetEnd(PagerGridLayoutManager layoutManager) {
        // An offset at or beyond the maximum scroll means the last page is showing.
        return layoutManager.canScrollHorizontally() ? layoutManager.getOffsetX() >= layoutManager.getMaxScrollX()
                : layoutManager.getOffsetY() >= layoutManager.getMaxScrollY();
    }
}
