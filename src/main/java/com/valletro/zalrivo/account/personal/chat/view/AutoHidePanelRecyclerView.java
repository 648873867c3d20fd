/*
 * A vertical list that hides the attached panel when a finger goes down on empty space, or on an
 * item with no touchable child under it. It only watches ACTION_DOWN and returns false from
 * interception on every path. The touch therefore still reaches items and scrolling after the
 * panel is hidden.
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

public class AutoHidePanelRecyclerView extends RecyclerView {

    /**
     * Null until setPanelSwitchHelper is called; until then tryHidePanel does nothing.
     */
    PanelSwitchHelper panelSwitchHelper;

    public void setPanelSwitchHelper(PanelSwitchHelper panelSwitchHelper) {
        this.panelSwitchHelper = panelSwitchHelper;
    }

    public AutoHidePanelRecyclerView(Context context) {
        this(context, null);
    }

    public AutoHidePanelRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoHidePanelRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Installs a vertical LinearLayoutManager, replacing any layout manager applied from XML
        // attributes.
        setLayoutManager(new LinearLayoutManager(context));
        addOnItemTouchListener(new OnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                //只处理ACTION_DOWN事件

                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    final View viewUnder = rv.findChildViewUnder(e.getX(), e.getY());
                    // No child under the finger means empty list space, such as the area below the
                    // last item.
                    if (viewUnder == null) {
                        tryHidePanel();
                        return false;
                    }
                    boolean lowestView = true;
                    if (viewUnder instanceof ViewGroup) {
                        int n = 0;
                        for (int i = 0; i < ((ViewGroup) viewUnder).getChildCount(); i++) {
                            View childView = ((ViewGroup) viewUnder).getChildAt(i);
                            // Only direct children are checked, so a clickable view nested deeper
                            // is not seen.
                            if (isNotTouchable(childView) || isOutsideView(childView, e)) {
                                n++;
                            }
                        }
                        // One touchable child under the finger is enough to keep the panel. For
                        // example, 2 children with one clickable and hit gives n = 1 < 2.
                        if (n < ((ViewGroup) viewUnder).getChildCount()) {
                            lowestView = false;
                        }
                    } else {
                        // A leaf item keeps the panel only when it is visible, clickable and hit.
                        if (!isNotTouchable(viewUnder) && !isOutsideView(viewUnder, e)) {
                            lowestView = false;
                        }
                    }
                    if (lowestView) {
                        tryHidePanel();
                    }
                }
                return false;
            }

            private void tryHidePanel() {
                if (panelSwitchHelper != null) {
                    panelSwitchHelper.a.a();
                }
            }

            private boolean isNotTouchable(View view) {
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
                // Edges count as outside because of the <= comparisons. With x = 100 and width 50,
                // rawX 100 and rawX 150 are outside, and 125 is inside.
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
