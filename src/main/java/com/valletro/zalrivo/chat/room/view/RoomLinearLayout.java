/*
 * Frame layout that watches the start of each touch gesture and calls dismissCallback when the
 * finger goes down outside inviteView. Callers assign inviteView directly and register the
 * listener through setDissCallback. Until both are set, the check does nothing. The layout never
 * consumes the touch itself, so its children still receive the gesture.
 */
package com.valletro.zalrivo.chat.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valletro.zalrivo.common.widget.immerselayout.ImmerseFrameLayout;

public class RoomLinearLayout extends ImmerseFrameLayout {
    public InvitePopDismissListener dismissCallback;
    /**
     * Its on-screen bounds decide whether a touch counts as outside. While it is null, no
     * dismissal happens.
     */
    public View inviteView;

    public RoomLinearLayout(Context context) {
        super(context);
    }

    public RoomLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RoomLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public RoomLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public void setDissCallback(InvitePopDismissListener invitePopDismissListener) {
        this.dismissCallback = invitePopDismissListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        View view = this.inviteView;
        // Only ACTION_DOWN is checked, so the check runs once per gesture and not for every move
        // or up event.
        if (view != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // The edges count as inside. With inviteView at screen x 100 and width 200, a raw x
            // from 100 through 300 does not dismiss.
            int[] location = new int[2];
            this.inviteView.getLocationOnScreen(location);
            // The touch's raw screen coordinates are compared with inviteView's on-screen bounds
            // built from the screen location read above.
            if (motionEvent.getRawX() < ((float) location[0]) || motionEvent.getRawX() > ((float) (location[0] + this.inviteView.getWidth())) || motionEvent.getRawY() < ((float) location[1]) || motionEvent.getRawY() > ((float) (location[1] + this.inviteView.getHeight()))) {
                InvitePopDismissListener invitePopDismissListener = this.dismissCallback;
                if (invitePopDismissListener != null) {
                    invitePopDismissListener.dissmissInvitePop();
                }
            }
        }
        // Dismissal is only a side effect here; whether to intercept is left to the parent class.
        return super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * Implemented by the owner of the invite popup, which closes it when a gesture starts outside
     * inviteView.
     */
    public interface InvitePopDismissListener{
        void dissmissInvitePop();
    }
}
