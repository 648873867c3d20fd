/*
 * Handles actions from the seat-request list popup for the room screen. Stick-on-top, single
 * removal and clear-all each report an element click. Each then sends operateSeatApply with the
 * caller's uid, the room id and the queue type, and handles the response observed with the
 * activity as owner. Results update the popup, either by asking it to refresh or, after a single
 * removal, by editing the current tab's adapter data directly. The class also forwards user
 * removal to the activity and shows a queue index on the wheat button.
 */
package com.valletro.zalrivo.chat.room.view;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.utils.RoomDataReport;
import com.valletro.zalrivo.chat.room.view.popview.ApplyListAdapter;
import com.valletro.zalrivo.chat.room.view.popview.ApplyListView;
import com.valletro.zalrivo.chat.room.view.popview.SeatRequestListPopWindow;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.room.signal.RoomUserStatus;

import java.util.Iterator;

final class SeatRequestListCallback implements
        SeatRequestListPopWindow.SeatRequestListListener {
    private final RoomActivity2 roomActivity;


    SeatRequestListCallback(RoomActivity2 activity) {
        this.roomActivity = activity;
    }

    @Override
    public final void stickApplyOnTop(User.UserInfo user,
                                      Constant.SeatApplyQueueType queueType) {
        // SAQT_PROVIDER selects 5.15.6.1.131; every other queue type, including null, selects
        // 5.15.5.1.130.
        String event = queueType == Constant.SeatApplyQueueType.SAQT_PROVIDER
                ? "5.15.6.1.131" : "5.15.5.1.130";
        RoomDataReport.reportElementClick(event, "置顶");
        // onApplyAgreed handles the response to this SA_APPLY_STICKYONTOP request.
        roomActivity.mRoomModel.operateSeatApply(roomActivity.mUser.uid,
                roomActivity.mRoomId, user.getUid(), Constant.SeatAction.SA_APPLY_STICKYONTOP,
                queueType).observe(roomActivity, rsp -> onApplyAgreed(user, rsp));
    }

    /**
     * Retcode 0 refreshes the list. Retcode 4053 first toasts user_leave_room with the user's
     * nickname and then refreshes. Any other code changes nothing, so the list stays as it was.
     */
    private void onApplyAgreed(User.UserInfo user, Seat.OperateRsp rsp) {
        if (rsp.getRetCode() == 0) {
            roomActivity.mSeatRequestListPopWindow.refreshList();
            LogInfo.log("同意上麦申请");
        } else if (rsp.getRetCode() == 4053) {
            roomActivity.toast(roomActivity.getString(R.string.user_leave_room,
                    user.getNickname()));
            roomActivity.mSeatRequestListPopWindow.refreshList();
        }
    }

    @Override
    public final void removeApply(User.UserInfo user,
                                  Constant.SeatApplyQueueType queueType) {
        // Same queue-type-to-event-code choice as in stickApplyOnTop.
        String event = queueType == Constant.SeatApplyQueueType.SAQT_PROVIDER
                ? "5.15.6.1.131" : "5.15.5.1.130";
        RoomDataReport.reportElementClick(event, "移除");
        roomActivity.mRoomModel.operateSeatApply(roomActivity.mUser.uid,
                roomActivity.mRoomId, user.getUid(), Constant.SeatAction.SA_APPLY_REFUSE,
                queueType).observe(roomActivity, rsp -> onApplyRefused(user, rsp));
    }

    private void onApplyRefused(User.UserInfo user, Seat.OperateRsp rsp) {
        // Only retcode 0 edits the list; other codes leave it untouched and log nothing.
        if (rsp.getRetCode() == 0) {
            SeatRequestListPopWindow popWindow = roomActivity.mSeatRequestListPopWindow;
            long uid = user.getUid();
            // Drop the refused user from the list of the currently shown tab
            ApplyListView listView = popWindow.applyListViews[popWindow.currentIndex];
            // A tab whose list view was never created is skipped, and so is an adapter with no
            // user list.
            if (listView != null) {
                ApplyListAdapter adapter = listView.adapter;
                if (adapter.userList != null) {
                    // The explicit iterator lets the match be removed while looping without a
                    // ConcurrentModificationException. The loop stops at the first matching uid,
                    // so only one entry is removed.
                    Iterator<User.UserInfo> iterator = adapter.userList.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getUid() == uid) {
                            iterator.remove();
                            break;
                        }
                    }
                    // The adapter is told to redraw even when no entry matched.
                    adapter.notifyDataSetChanged();
                }
            }
            LogInfo.log("拒绝上麦申请");
        }
    }

    @Override
    public final void removeAllApply(Constant.SeatApplyQueueType queueType) {
        String event = queueType == Constant.SeatApplyQueueType.SAQT_PROVIDER
                ? "5.15.6.1.131" : "5.15.5.1.130";
        RoomDataReport.reportElementClick(event, "全部移出");
        // Nothing is sent until the user confirms the dialog; if it is not confirmed the queue is
        // left alone.
        roomActivity.mPopManager.showClearApplyConfirmDialog(roomActivity,
                () -> clearApplyQueue(queueType));
    }

    private void clearApplyQueue(Constant.SeatApplyQueueType queueType) {
        // Sends SA_APPLY_CLEAR for the given queue type, with -1L in the target-uid slot that
        // single-user actions fill with a real uid.
        roomActivity.mRoomModel.operateSeatApply(roomActivity.mUser.uid,
                roomActivity.mRoomId, -1L, Constant.SeatAction.SA_APPLY_CLEAR,
                queueType).observe(roomActivity, this::onQuickRemoveResult);
    }

    private void onQuickRemoveResult(Seat.OperateRsp rsp) {
        // Success refreshes the popup list; any other retcode is ignored.
        if (rsp.getRetCode() == 0) {
            roomActivity.mSeatRequestListPopWindow.refreshList();
            LogInfo.log("快速移除");
        }
    }

    @Override
    public final void removeApplyUser(User.UserInfo user) {
        roomActivity.removeApplyUser(user);
    }

    @Override
    public final void updateApplyIndex(long applyIndex) {
        // The text is rewritten only when the wheat button status is MANAGER_SEATED_ON_HOST; in
        // any other state the index is dropped. For example, index 3 fills host_apply_queue_index
        // with 3 as a boxed Long format argument.
        if (RoomUserStatus.INSTANCE.getWheatButtonStatus().getValue() ==
                RoomUserStatus.WheatButtonStatus.MANAGER_SEATED_ON_HOST) {
            roomActivity.mWheatBtn.setText(ConfigUtil.application.getString(
                    R.string.host_apply_queue_index, Long.valueOf(applyIndex)));
        }
    }
}
