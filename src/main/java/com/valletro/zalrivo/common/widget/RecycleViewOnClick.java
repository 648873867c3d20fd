/*
 * Turns raw touches on a RecyclerView into item click and long-click callbacks. Every event
 * reaching onInterceptTouchEvent is fed to a GestureDetector, whose tap and long-press handlers
 * find the child view under the touch point and pass it, with its layout position, to the
 * OnItemClickListener given at construction.
 */
package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewOnClick implements RecyclerView.OnItemTouchListener {

    /**
     * Only receives events from onInterceptTouchEvent; onTouchEvent does not forward to it.
     */
    private GestureDetector mGestureDetetor;
    private OnItemClickListener mListener;

    public RecycleViewOnClick(Context context, final RecyclerView recyclerView,
                              OnItemClickListener listener) {

        mListener = listener;

        mGestureDetetor = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {

                        // A touch between items or outside any child finds no view, so no callback
                        // runs and false is returned.
                        View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (childView != null && mListener != null) {
                            mListener.onItemClick(childView, recyclerView.getChildLayoutPosition(childView));
                            return true;
                        }

                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        // Unlike a tap, a long press never claims the gesture, because this
                        // handler returns nothing.
                        View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (childView != null && mListener != null) {
                            mListener.onItemLongClick(childView, recyclerView.getChildLayoutPosition(childView));
                        }
                    }



                });

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {

        // A true result claims the gesture for this listener, so its later events go to the empty
        // onTouchEvent and the detector sees no more of it.
        if (mGestureDetetor.onTouchEvent(e)) {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disable) {

    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {

    }


    public interface OnItemClickListener {
        public abstract void onItemClick(View childView, int position);

        void onItemLongClick(View childView, int position);
    }

    /**
     * No-op implementation, so callers can override only the callback they need.
     */
    public static class MyRecyclerViewClick implements OnItemClickListener{

        @Override
        public void onItemClick(View childView, int position) {

        }

        @Override
        public void onItemLongClick(View childView, int position) {

        }
    }

}
