/*
 * Immersive relative layout with public outsideView and dismissCallback fields and a setter for
 * the callback. Touch interception returns the parent class's decision unchanged, whatever those
 * fields hold. DismissCallback declares no methods, so the stored callback is only held.
 */
package com.valletro.zalrivo.chat.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valletro.zalrivo.common.widget.immerselayout.ImmerseRelativeLayout;

public class RoomRelativeLayout extends ImmerseRelativeLayout {

    public RoomRelativeLayout(Context context) {
        super(context);
    }

    public RoomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public View outsideView;
    public DismissCallback dismissCallback;

    public void setDissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With outsideView set, a touch-down still takes the same path as any other event.
        if (outsideView != null && ev.getAction() == MotionEvent.ACTION_DOWN) {

        }
        return super.onInterceptTouchEvent(ev);
    }

    public interface DismissCallback {

    }
}
