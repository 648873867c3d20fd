/*
 * Immersive linear layout that tells dismissCallback about each touch-down passing through it, but
 * only while outsideView is non-null. The shown code only checks that view and never reads it
 * otherwise. Interception is still decided by the parent class, so children receive the events as
 * usual.
 */
package com.valletro.zalrivo.chat.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valletro.zalrivo.common.widget.immerselayout.ImmerseLinearLayout;

public class RoomLinearLayout extends ImmerseLinearLayout {

    public RoomLinearLayout(Context context) {
        super(context);
    }

    public RoomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public View outsideView;
    public DismissCallback dismissCallback;

    public void setDissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN fires the callback, so one gesture gives at most one call even if moves
        // follow.
        if (outsideView != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (dismissCallback != null) {
                dismissCallback.onDismiss();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public interface DismissCallback {
        void onDismiss();
    }
}
