package com.valletro.zalrivo.chat.room.view.broadcastroom;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.view.socialroom.SocialRequestListWorkDialog;

/**
 * The host's view of a broadcast room's seat queue: the social room's queue dialog in the
 * broadcast layout, which has no "remove all" button.
 */
public class BroadcastRequestListWorkDialog extends SocialRequestListWorkDialog {

    public interface OnUserChosenListener {
        void onChosen(User.UserInfo userInfo);
    }

    public BroadcastRequestListWorkDialog(@NonNull Context context, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner, R.layout.dialog_broadcast_dialog_requestlistwork, new int[0],
                Constant.SeatApplyQueueType.SAQT_NORMAL);
    }

    public void show(long userId, long roomId, OnUserChosenListener listener) {
        show(userId, roomId, (OnUserSelectedListener) listener::onChosen);
    }
}
