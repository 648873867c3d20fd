/*
 * A seat grid view that turns seat taps into requests on the shared MicRoomManager and reacts to
 * room push events. Through the SeatViewAdapter.SeatActionListener callbacks it joins, locks or
 * opens invites by seat index, and each request carries the roomId and userId fields. The
 * eventListener field handles pushes. Some pushes finish the hosting activity. An invite push
 * opens a confirm popup through popManager, and the user's answer goes back through seatService.
 * Attraction pushes rewrite the heart counters on matching SeatItemLayout children. activity and
 * popManager are dereferenced without null checks, so both must be set before these paths run.
 */
package com.valletro.zalrivo.chat.room.view.seate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.view.UserListType;
import com.valletro.zalrivo.chat.room.view.dialog.InviteListDialogFragment;
import com.valletro.zalrivo.chat.room.view.popview.RoomPopManager;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.utils.StringUtils;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.xiaomi.gamecenter.sdk.UserActionCallback;
import com.xiaomi.gamecenter.sdk.MicRoomManager;
import com.xiaomi.gamecenter.sdk.PushMessageListener;

/**
 * 自定义view ：座位管理
 * 座位点击逻辑划分
 */

public class SeatManager extends SeatLayout implements SeatViewAdapter.SeatActionListener {

    /**
     * Host activity: it supplies the fragment manager for the invite dialog, and several push
     * events finish it.
     */
    private FragmentActivity activity;
    private RoomPopManager popManager;

    private long roomId;
    private long userId;
    /**
     * Process-wide singleton fetched when the view is built; every seat request sent from this
     * class goes through it.
     */
    private MicRoomManager seatService = MicRoomManager.getInstance();

    public interface SeatManagerListener {
    }

    private SeatManagerListener listener;
    /**
     * Latest invite push. The popup callbacks read this field when clicked, not the message they
     * were created for, so they always answer with whichever invite was stored last.
     */
    private PushMsg.InviteSeat inviteSeat;

    @Override
    public void openInviteList(int position) {
        RoomPopManager manager = popManager;
        UserActionCallback callback = new UserActionCallback() {
            @Override
            public void onUserSelected(User.UserInfo selectedUser) {
                if (null != listener) {
                }
            }

            @Override
            public void onUserActionSelected(UserListType type, User.UserInfo taregetUser) {

            }
        };
        // A fresh dialog is built for the tapped seat position on every call and kept on
        // popManager. It is shown only if it is not already added to the fragment manager.
        manager.inviteListDialog = InviteListDialogFragment.newInstance(roomId, userId, UserListType.INVITE, position);
        manager.inviteListDialog.setCallBack(callback);
        InviteListDialogFragment dialog = manager.inviteListDialog;
        if (!dialog.isAdded()) {
            dialog.show(activity.getSupportFragmentManager());
        }
    }

    @Override
    public void setSeatLocked(int position, boolean isLocked) {
        // isLocked true locks the seat at this position for the current room, and false unlocks
        // it.
        seatService.lockOrUnlockSeat(roomId, userId, position, isLocked, true);
    }

    @Override
    public void joinSeat(int index) {
        // A forbidden user only gets a toast, and no apply request is sent for the index.
        if (RoomUserStatus.INSTANCE.isForbidden()) {
            //禁止上麦
            ToastUtils.showToastRes(R.string.forbidden);
        } else {
            seatService.applySeat(roomId, userId, index);
        }
    }

    // 推送事件
    private PushMessageListener eventListener = new PushMessageListener() {
        @Override
        public void onClear() {
            if (null != listener) {
            }
        }

        @Override
        public void onResume() {
            if (null != listener) {
            }
        }

        @Override
        public void onStart() {
            if (null != listener) {
            }
        }

        @Override
        public void onPause() {
            // A pause push closes the room screen outright, with no listener check.
            activity.finish();
        }

        @Override
        public void onStop() {
            if (null != listener) {
            }
        }

        @Override
        public void onUserChanged(long userId) {
            if (null != listener) {
            }
        }

        @Override
        public void onUserCommandSetting(PushMsg.UserCommandSetting sysNotify) {
            if (null != listener) {
            }
        }

        @Override
        public void onUserRemoved(long uid) {
            if (null != listener) {
            }
        }

        @Override
        public void onSeatApplyResult(PushMsg.SeatApplyResult result) {
            // Apply results are compared by protobuf enum number, and only a refusal enters the
            // inner branch.
            if (result.getResult().getNumber() == Constant.ApplyResult.SAS_REFUSE.getNumber()) {
                if (null != listener) {
                }
            }
        }

        @Override
        public void onInviteSeat(PushMsg.InviteSeat msg) {
            // Stored before the popup opens so that confirm and cancel can send its transaction id
            // and the message itself back with the yes or no answer.
            inviteSeat = msg;
            popManager.showInviteRequestWindow(activity, new RoomPopManager.RequestCallback2() {
                @Override
                public void onConfirm() {
                    seatService.respondInvite(inviteSeat.getTransactionId(), userId, true, inviteSeat);
                }

                @Override
                public void onCancel() {
                    seatService.respondInvite(inviteSeat.getTransactionId(), userId, false, inviteSeat);
                }
            });
        }

        @Override
        public void onCountChanged(int code) {
            // Only codes 5003 and 6005 are handled, each with its own toast before the activity
            // finishes; any other code is ignored.
            switch (code) {
                case 5003:
                    ToastUtils.showToastRes(R.string.room_destroy);
                    activity.finish();
                    break;
                case 6005:
                    ToastUtils.showToastRes(R.string.net_work_error_leave_room);
                    activity.finish();
                    break;
            }
        }

        @Override
        public void onAttraction(PushMsg.AttractionMessage attractionMessage) {
            // Pushes for a different room are dropped before any seat is touched.
            if (attractionMessage.getRoomId() != roomId) {
                return;
            }
            // Stays true only if every item was either applied or older than its seat's own state.
            boolean ownerBoo = true;
            for (PushMsg.AttractionItem item : attractionMessage.getAttractionsList()) {
                // positionId is narrowed from long to int to look up the seat view.
                SeatItemLayout itemLayout = getSeatItem((int) item.getPositionId());
                boolean updated;
                // Only a message newer than the seat status may change the counter. An older one
                // counts as handled, so it never clears ownerBoo.
                if (attractionMessage.getUpdateTime() > itemLayout.seatStatus.getUpdateTime()) {
                    // only show the value when it belongs to the user on the seat and the view is visible
                    if (item.getUid() != itemLayout.seatStatus.getUserinfo().getUid() || !item.hasAttraction()
                            || itemLayout.heartText.getVisibility() != View.VISIBLE) {
                        updated = false;
                    } else {
                        itemLayout.heartText.setText(StringUtils.formatCount(item.getAttraction()));
                        // Example: an attraction of -12 gets the negative heart icon, while 0 or
                        // 350 gets the normal one; formatCount supplies the text in both cases.
                        if (item.getAttraction() < 0L) {
                            itemLayout.heartText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_heart_negative, 0, 0, 0);
                        } else {
                            itemLayout.heartText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_heart, 0, 0, 0);
                        }
                        updated = true;
                    }
                } else {
                    updated = true;
                }
                if (!updated) {
                    ownerBoo = false;
                }
            }
            if (!ownerBoo) {
                SeatManagerListener seatListener = listener;
            }

        }
    };


    /**
     * The three standard view constructors all defer to SeatLayout, so the view can be created in
     * code or inflated from XML.
     */
    public SeatManager(Context context) {
        super(context);
    }

    public SeatManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatManager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
