/*
 * A NestedScrollView that shares nested scrolling with a scrolling child, always scrolling itself
 * through its own range first when the child is dragged upward. `scrollDirection` records the sign
 * of the last touch-driven `dy`, so a later fling that runs against it can be turned into a
 * rebound. `onNestedScroll` cancels the child's touch stream when the child has nothing left to
 * consume and this view sits at the matching edge. Every `dispatchNestedScroll` with a listener
 * set restarts a 50 ms settle check in `ViewHandler`, which reports the end of scrolling once
 * `scrollY` stops changing. `contentView` is taken lazily from child 0 and is shared by all three
 * paths.
 */
package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

/**
 * 支持sectionHeader悬停的scrollview
 */

public class HeadNestedScrollView extends NestedScrollView {
    /**
     * The single child, read from getChildAt(0) the first time a nested scroll arrives and cached
     * after that; its measured size plus margins gives the content extent.
     */
    private View contentView;
    /**
     * Built with this view; `dispatchNestedScroll` posts to it, and it reads `scrollY` and
     * `finishScrollListener` back through its weakReference field.
     */
    private ViewHandler viewHandler = new ViewHandler(this);
    private OnFinishScrollListener finishScrollListener;
    /**
     * Sign of the last nonzero touch `dy`; it stays 0 until the first touch scroll, and while it
     * is 0 every non-touch `dy` counts as reversed.
     */
    private int scrollDirection;

    public HeadNestedScrollView(Context context) {
        this(context, null);
    }

    public HeadNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Message 1 drops all pending messages and posts message 2, which carries the current
     * `scrollY` and runs 50 ms later; message 2 fires the listener only if `scrollY` is still the
     * same. Example: a dispatch at scrollY 300 posts (2, 300); another dispatch within 50 ms
     * removes it; if scrollY is still 300 when it runs, finishScrollY() is called.
     */
    public static class ViewHandler extends BaseHandler<HeadNestedScrollView> {

        public ViewHandler(HeadNestedScrollView weakReference) {
            super(weakReference);
        }

        @Override
        public void disposeMessage(Message msg) {
            if (msg.what == 1) {
                removeCallbacksAndMessages(null);
                Message message = new Message();
                message.what = 2;
                message.arg1 = weakReference.get().getScrollY();
                weakReference.get().viewHandler.sendMessageDelayed(message, 50);
            } else if (msg.what == 2) {
                if (msg.arg1 == weakReference.get().getScrollY()) {
                    if (weakReference.get().finishScrollListener != null) {
                        weakReference.get().finishScrollListener.finishScrollY();
                    }
                }
            }
        }
    }

    /**
     * Before the child scrolls, this view takes upward movement (dy > 0) up to its remaining
     * range, scrollHeight = child height + vertical margins − own height. Example: content 1500
     * and view 1000 give scrollHeight 500; at scrollY 480 with dy 50, consumed[1] = 20 and this
     * view scrolls 20. Downward dy is not taken here.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        boolean needSlide = true;
        /*touch事件时记录滑动方向*/
        if (type == ViewCompat.TYPE_TOUCH && dy != 0) {
            scrollDirection = dy;
        } else if (type == ViewCompat.TYPE_NON_TOUCH && dy != 0) {
            // A fling whose dy has the opposite sign to the last touch, for example a touch at +12
            // and then a fling at −30, sets needSlide to false and takes the rebound branch.
            if (scrollDirection * dy <= 0) {
                needSlide = false;
            }
        }
        // With zero children or more than one, none of the work below runs and super is not
        // called.
        if (getChildCount() == 1) {
            if (needSlide == true) {
                // Only mostly vertical movement is handled; for it the whole dx is reported as
                // consumed.
                if (Math.abs(dx) < Math.abs(dy)) {
                    consumed[0] = dx;
                    int height = getMeasuredHeight();
                    if (contentView == null) {
                        contentView = getChildAt(0);
                    }
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                    int contentHeight = contentView.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
                    int scrollHeight = contentHeight - height;
                    // When scrollY is already past scrollHeight, which also happens when the
                    // content is shorter than the view, nothing vertical is consumed.
                    if (getScrollY() <= scrollHeight) {
                        if (dy > 0) {
                            if ((scrollHeight - getScrollY() - dy) < 0) {
                                consumed[1] = scrollHeight - getScrollY();
                            } else
                                consumed[1] = dy;
                            scrollBy(0, consumed[1]);
                        }
                    }
                }
            } else {
                // All of dy is marked consumed so the child does not fling by it; the negated
                // amount is then applied by hand.
                consumed[1] = dy;
                /*目标惯性滚动方向反转时，需要划动自己，也就是回弹效果*/
                if (type == ViewCompat.TYPE_NON_TOUCH) {
                    int needSinkDy = -dy;
                    // Only dy < 0 gets a positive needSinkDy. Example: with scrollHeight 500,
                    // scrollY 480 and dy −50, needSinkDy is 50, which exceeds the remaining 20, so
                    // this view scrolls 20 and the target scrolls 30.
                    if (Math.abs(dx) < Math.abs(needSinkDy) && needSinkDy > 0) {
                        consumed[0] = dx;
                        int height = getMeasuredHeight();
                        if (contentView == null) {
                            contentView = getChildAt(0);
                        }
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                        int contentHeight = contentView.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
                        int scrollHeight = contentHeight - height;
                        if (getScrollY() <= scrollHeight) {
                            if ((scrollHeight - getScrollY() - needSinkDy) < 0) {
                                int dealDy = scrollHeight - getScrollY();
                                scrollBy(0, dealDy);
                                target.scrollBy(0, needSinkDy - dealDy);
                            } else {
                                scrollBy(0, needSinkDy);
                            }
                        } else {
                            // This view is already past its range, so the target takes the whole
                            // amount.
                            target.scrollBy(0, needSinkDy);
                        }
                    }
                }
            }
            super.onNestedPreScroll(target, dx, dy, consumed, type);
        } else {
            final Exception exception = new Exception("不支持有超过下一层为0个或者超过1个的子view");
        }
    }

    /**
     * Only touch-driven scrolls are checked. When the child consumed nothing on one axis and this
     * view is at the edge in that direction, the target gets an ACTION_CANCEL and super is
     * skipped, so the leftover distance is neither scrolled here nor passed outward.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (type == ViewCompat.TYPE_TOUCH) {
            if (contentView == null) {
                contentView = getChildAt(0);
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            /*上下滚动*/
            if (dxConsumed == 0 && dxUnconsumed == 0 && (dyConsumed !=0 || dyUnconsumed != 0)) {
                int contentHeight = contentView.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
                //滚动到头
                if (getScrollY() <= 0) {
                    //手指向下滚动
                    if (dyConsumed == 0 && dyUnconsumed < 0) {
                        target.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL,
                                0, 0, 0));
                        return;
                    }
                }

                // The bottom edge is reached once scrollY ≥ content height − own height.
                if (getScrollY() >= contentHeight - getMeasuredHeight()) {
                    //滚动到底
                    if (dyConsumed == 0 && dyUnconsumed > 0) {
                        target.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL,
                                0, 0, 0));
                        return;
                    }
                }
            }
            /*左右滚动*/
            else if (dyConsumed == 0 && dyUnconsumed == 0 && (dxConsumed !=0 || dxUnconsumed != 0)) {
                int contentWidth = contentView.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
                //滚动到头
                if (getScrollX() <= 0) {
                    //手指向右滑动
                    if (dxConsumed == 0 && dxUnconsumed < 0) {
                        target.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL,
                                0, 0, 0));
                        return;
                    }
                }

                if (getScrollX() >= contentWidth - getMeasuredWidth()) {
                    //滚动到底
                    if (dxConsumed == 0 && dxUnconsumed > 0) {
                        target.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL,
                                0, 0, 0));
                        return;
                    }
                }
            }
        }
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        // The return value is always super's; the override only adds the settle check.
        boolean result = super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
        if (finishScrollListener != null) {
            // Every dispatch restarts the 50 ms check, so the listener fires once after the last
            // scroll step instead of after each step.
            viewHandler.sendEmptyMessage(1);
        }
        return result;
    }

    public interface OnFinishScrollListener {
        void finishScrollY();
    }

    /**
     * A null listener stops new checks from being posted; messages already queued test the
     * listener again when they run.
     */
    public void setFinishScrollListener(OnFinishScrollListener finishScrollListener) {
        this.finishScrollListener = finishScrollListener;
    }
}
