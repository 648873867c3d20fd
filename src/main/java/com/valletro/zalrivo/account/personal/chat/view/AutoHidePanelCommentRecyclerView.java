/*
 * A vertical list that hides the attached panel when a finger goes down on empty space, or on an
 * item with no touchable child under it. Only ACTION_DOWN is examined. The result of the hide
 * attempt becomes the intercept result, so a successful hide swallows the rest of that gesture.
 */
package com.valletro.zalrivo.account.personal.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.effective.android.panel.PanelSwitchHelper;

public class AutoHidePanelCommentRecyclerView extends RecyclerView {

    PanelSwitchHelper panelSwitchHelper;

    public void setPanelSwitchHelper(PanelSwitchHelper panelSwitchHelper) {
        this.panelSwitchHelper = panelSwitchHelper;
    }

    public AutoHidePanelCommentRecyclerView(Context context) {
        this(context, null);
    }

    public AutoHidePanelCommentRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoHidePanelCommentRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Installs a vertical LinearLayoutManager, replacing any layout manager applied from XML
        // attributes by the superclass constructor.
        setLayoutManager(new LinearLayoutManager(context));
        addOnItemTouchListener(new OnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                //只处理ACTION_DOWN事件

                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    final View viewUnder = rv.findChildViewUnder(e.getX(), e.getY());
                    if (viewUnder == null) {
                        // A touch below the last item finds no child, so it counts as empty space.
                        return tryHidePanel();
                    }
                    boolean lowestView = true;
                    if (viewUnder instanceof ViewGroup) {
                        int n = 0;
                        for (int i = 0; i < ((ViewGroup) viewUnder).getChildCount(); i++) {
                            View childView = ((ViewGroup) viewUnder).getChildAt(i);
                            // Counts the direct children that cannot take this touch; deeper
                            // descendants are not inspected.
                            if (isNotTouchable(childView) || isOutsideView(childView, e)) {
                                n++;
                            }
                        }
                        // If at least one child is visible, clickable and under the finger, the
                        // touch belongs to that child. For example, with 3 children and 1
                        // clickable button hit, n = 2 < 3, so the panel stays.
                        if (n < ((ViewGroup) viewUnder).getChildCount()) {
                            lowestView = false;
                        }
                    } else {
                        if (!isNotTouchable(viewUnder) && !isOutsideView(viewUnder, e)) {
                            lowestView = false;
                        }
                    }
                    if (lowestView) {
                        return tryHidePanel();
                    }
                }
                return false;
            }

            private boolean tryHidePanel() {
                if (panelSwitchHelper != null) {
                    // This value is returned from onInterceptTouchEvent. When it is true,
                    // RecyclerView sends the rest of the gesture to onTouchEvent, which ignores
                    // it. With no helper set, the result is false and nothing is intercepted.
                    return panelSwitchHelper.a.a();
                }
                return false;
            }

            private boolean isNotTouchable(View view) {
                // A view that is INVISIBLE or GONE, or that is not clickable, counts as unable to
                // take the touch.
                return view.getVisibility() != VISIBLE || !view.isClickable();
            }

            private boolean isOutsideView(View view, MotionEvent ev) {
                if (view == null) {
                    return true;
                }
                final int[] location = new int[2];
                view.getLocationOnScreen(location);
                final int x = location[0];
                final int y = location[1];
                // Compares screen coordinates on both axes, with edges counted as outside. For x =
                // 100 and width 50, rawX 100 and rawX 150 are outside, while 120 is inside.
                return ev.getRawX() <= x || x + view.getWidth() <= ev.getRawX()
                        || ev.getRawY() <= y || y + view.getHeight() <= ev.getRawY();
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                // do nothing
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                //do nothing
            }
        });
    }
}
