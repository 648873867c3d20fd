/*
 * Popup tied to one seat invitation: it holds the presenter and the pushed invite together, and
 * sendInviteResult reports the user's answer back through that presenter.
 */
package com.valletro.zalrivo.livefunction.popwindow;

import android.content.Context;

import com.zalrivo.model.pb.PushMsg;
import com.valletro.zalrivo.common.widget.AppPopupWindow;
import com.valletro.zalrivo.livefunction.FunctionPresenter;

public class LivePopupWindow extends AppPopupWindow {

    public LiveInviteData inviteData;
    public static class LiveInviteData {
        public FunctionPresenter presenter;
        public PushMsg.InviteSeat inviteSeat;

        public LiveInviteData(FunctionPresenter presenter, PushMsg.InviteSeat inviteSeat) {
            this.presenter = presenter;
            this.inviteSeat = inviteSeat;
        }

    }
    public LivePopupWindow(Context ctx, LiveInviteData data) {
        super(ctx);
        inviteData = data;
    }

    public final void sendInviteResult(boolean refuse) {
        // Uses the presenter's own uid with the invite's transaction, position and room ids; the
        // position is narrowed to int, and inviteData must be set or this throws
        // NullPointerException.
        inviteData.presenter.onUserCommand(inviteData.presenter.uid, inviteData.inviteSeat.getTransactionId(),(int) inviteData.inviteSeat.getPositionId(), refuse, inviteData.inviteSeat.getRoomId());
    }
}
