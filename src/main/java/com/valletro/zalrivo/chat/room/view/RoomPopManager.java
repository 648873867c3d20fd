/*
 * Holds the room's popup windows and shows the invite popup, wiring its yes and no buttons to send
 * the answer and then close the window. Only one invite popup is kept, because showing a new one
 * closes the previous one first.
 */
package com.valletro.zalrivo.chat.room.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.view.popview.EmotionPopWindow;
import com.valletro.zalrivo.livefunction.popwindow.LivePopupWindow;

public class RoomPopManager {
    /**
     * 房间介绍
     */
    RoomNoticePopwindow noticePopup;
    /**
     * 表情
     */
    EmotionPopWindow emotionPopup;

    private LivePopupWindow invitePopup;

    private void onRejectClick(View view){
        invitePopup.sendInviteResult(false);
        invitePopup.close();
    }

    private void onAcceptClick(View view){
        invitePopup.sendInviteResult(true);
        invitePopup.close();
    }

    final public void showInvitePopup(Activity context, LivePopupWindow.LiveInviteData inviteData) {

        // Closes a still-open earlier popup before the reference is replaced, since after
        // reassignment it could no longer be closed from here.
        if (invitePopup != null) {
            invitePopup.close();
        }

        invitePopup = new LivePopupWindow(context, inviteData);
        invitePopup.title = context.getString(R.string.invite_request);
        invitePopup.cancelText = context.getString(R.string.no);
        invitePopup.confirmText = context.getString(R.string.yes);
        // Accept sends true and reject sends false; each then closes this popup.
        invitePopup.confirmListener = this::onAcceptClick;
        invitePopup.cancelListener = this::onRejectClick;
        invitePopup.show(context, Gravity.BOTTOM,0,0);
    }

}
