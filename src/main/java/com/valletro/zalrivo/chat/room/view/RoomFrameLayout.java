/*
 * Layout that asks for an invite popup to close whenever a new touch starts while invitePopView is
 * set. Callers assign that view and the callback, and touch interception then calls back on each
 * down event.
 */
package com.valletro.zalrivo.chat.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valletro.zalrivo.common.widget.immerselayout.ImmerseLinearLayout;

public class RoomFrameLayout extends ImmerseLinearLayout {
    public View invitePopView;
    /**
     * Set through setDissCallback or directly; while it is null, down events trigger no call.
     */
    public InviteDismissCallback dissmissCallback;

    public RoomFrameLayout(Context context) {
        super(context);
    }

    public RoomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setDissCallback(InviteDismissCallback dissCallback) {
        this.dissmissCallback = dissCallback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (null != invitePopView) {
            final int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (null != dissmissCallback) {
                        dissmissCallback.dissmissInvitePop();
                    }

                    break;
            }


        }
        // Returns the parent's answer in every case, so the down event still reaches the touched
        // child and the tap that closes the popup is not swallowed.
        return super.onInterceptTouchEvent(ev);
    }

    public interface InviteDismissCallback {
        void dissmissInvitePop();
    }
}
