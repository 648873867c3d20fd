/*
 * Drives the nine-seat grid of a social voice room. Seat position 0 maps to socialSeat9, the host
 * seat, and positions 1 to 8 map to socialSeat1 to socialSeat8. A tap on a seat is routed by its
 * state: it reaches the user-tap callback, opens the invite pop window, or sends a seat apply
 * through roomModel5.operateSeat. The singleton RoomUserStatus.INSTANCE is the shared state: seat,
 * host, forbidden and mute checks read it, and apply responses write their queue index back to it.
 * setupListener must run before taps or refreshes, because it supplies the lifecycle owner, room,
 * anchor view, wheat button and bottom buttons. It also observes role and queue index so the wheat
 * button stays current; releaseSeatViews undoes those observers.
 */
package com.valletro.zalrivo.chat.room.seatmanager;

import android.content.Context;
import android.graphics.Rect;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.presenter.RoomModel;
import com.valletro.zalrivo.chat.room.presenter.SocialRoomModel;
import com.valletro.zalrivo.chat.room.utils.ButtonUtils;
import com.valletro.zalrivo.chat.room.view.RoomBottomBtns;
import com.valletro.zalrivo.chat.room.view.SocialWheatBtn;
import com.valletro.zalrivo.chat.room.view.UserListType;
import com.valletro.zalrivo.chat.room.view.popview.InviteListPopWindow;
import com.valletro.zalrivo.chat.room.view.socialroom.SocialDialogManager;
import com.valletro.zalrivo.chat.room.view.socialroom.SocialRequestListDialog;
import com.valletro.zalrivo.chat.room.view.socialroom.SocialRequestListWorkDialog;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.valletro.zalrivo.room.signal.room.BaseRoom;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.SeatStatusDraweeBinding;
import com.xiaomi.gamecenter.sdk.SocialSeatBinding;
import com.xiaomi.gamecenter.sdk.UserActionCallback;
import com.xiaomi.gamecenter.sdk.UserTapCallback;
import com.xiaomi.gamecenter.sdk.MicRoomManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Seat grid for the social room, adding seat-tap routing, apply queue handling and wheat button
 * state on top of BaseSeatManagerLayout.
 */
public class SocialSeatManagerLayout extends BaseSeatManagerLayout {

    private UserTapCallback callback;
    private BaseRoom room;
    private View anchorView;
    private SocialDialogManager dialogManager;
    private SocialWheatBtn wheatBtn;
    private RoomBottomBtns bottomBtns;
    /**
     * Separate model used only for seat apply operations; it is cleared in releaseSeatViews.
     */
    private SocialRoomModel roomModel5 = new SocialRoomModel();

    /**
     * Both are null until the first updateOnSeatState call, so that first call always refreshes.
     */
    private Boolean lastState,lastHostState;

    /**
     * Delegates to getSeatItemAt, so any position other than 1 to 8 resolves to the host seat view
     * socialSeat9.
     */
    @Override
    public final BaseSeatItemLayout findSeatLayout(long seatPosition) {
        return getSeatItemAt(seatPosition);
    }

    @Override
    public final void bindSeatItem(BaseSeatItemLayout baseSeatItem) {
        // Any item that is not a SocialSeatItemLayout fails this cast with a ClassCastException.
        bindSeatClick((SocialSeatItemLayout) baseSeatItem);
    }

    public SocialSeatManagerLayout(Context context) {
        super(context);
    }

    public SocialSeatManagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SocialSeatManagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SocialSeatManagerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_social_seatlayout;
    }

    @Override
    public final void initView(AttributeSet attrs) {
        super.initView(attrs);
        setOrientation(VERTICAL);
        dialogManager = new SocialDialogManager(getContext());

        // socialSeat9 is the view that getSeatItemAt returns for position 0.
        bindSeatClick(((SocialSeatBinding) getDataBind()).socialSeat9);

        bindSeatClick(((SocialSeatBinding) getDataBind()).socialSeat1);
        bindSeatClick(((SocialSeatBinding) getDataBind()).socialSeat2);
        bindSeatClick(((SocialSeatBinding) getDataBind()).socialSeat3);
        bindSeatClick(((SocialSeatBinding) getDataBind()).socialSeat4);
        bindSeatClick(((SocialSeatBinding) getDataBind()).socialSeat5);
        bindSeatClick(((SocialSeatBinding) getDataBind()).socialSeat6);
        bindSeatClick(((SocialSeatBinding) getDataBind()).socialSeat7);
        bindSeatClick(((SocialSeatBinding) getDataBind()).socialSeat8);
    }

    /**
     * Registers the seat with the base class, then installs the tap router. Every exit path calls
     * trackViewOnClick, so the analytics helper records each tap, including ignored ones.
     */
    private void bindSeatClick(SocialSeatItemLayout seatItem) {
        super.bindSeatItem(seatItem);
        seatItem.setOnClickListener(new View.OnClickListener() {
            @Override
            final public void onClick(View v) {
                //主持人点击某人麦位，看是否在麦
                //点击某个麦位弹出选择框，取决去当前角色
                if (getRoomInfo() == null || seatItem.getSeatState() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A second tap on the same seat view within 500 ms is dropped.
                if (ButtonUtils.isFastDoubleClick(seatItem.getId(), 500)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                switch (seatItem.getSeatState()) {
                    case BUSY:
                        // An occupied seat with no user info does nothing beyond tracking.
                        if (seatItem.getSeat() != null && seatItem.getSeat().hasUserinfo()) {
                            onUserSelected(seatItem.getSeat().getUserinfo());
                        } else {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        break;
                    case IDLE:
                        //Handle click for empty seat
                        if (seatItem.getSeat() == null) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        long seatPosition = seatItem.getSeat().getPositionId();
                        // Position 0 is the host seat, which only a manager can apply for; see
                        // handleSeatState.
                        if (seatPosition == 0) {
                            handleSeatState(Constant.SeatState.IDLE, null);
                        } else {
                            // A non-host who taps an empty guest seat goes through isUserOnSeat,
                            // which picks between applying, queuing and a toast.
                            if (RoomUserStatus.INSTANCE.isOnHostSeat()) {
                                //当用户为主持人，则弹出邀请用户框
                                showInvitePopWindow(((SeatStatusDraweeBinding) seatItem.getDataBind()).getRoot(), seatPosition, false,false);
                            } else {
                                isUserOnSeat(seatPosition);
                            }
                        }
                        break;
                    case LOCKED:
                        // Only the host reacts to a locked seat; the pop window is opened with the
                        // locked flag true. A non-host tap just falls through to tracking.
                        if (RoomUserStatus.INSTANCE.isOnHostSeat()) {
                            if (seatItem.getSeat() == null) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            long seatPosition2 = seatItem.getSeat().getPositionId();
                            showInvitePopWindow(((SeatStatusDraweeBinding) seatItem.getDataBind()).getRoot(), seatPosition2, true,false);
                        }
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Shows the invite list anchored at anchorView, so setupListener must have set that view. Only
     * non-null selections are forwarded to onUserSelected.
     */
    @Override
    final protected void onSeatInvite(int seatPosition) {
        UserActionCallback listener = new UserActionCallback() {
            @Override
            final public void onUserSelected(User.UserInfo info) {
                if (info != null) {
                    SocialSeatManagerLayout.this.onUserSelected(info);
                }
            }

            @Override
            final public void onUserActionSelected(UserListType type, User.UserInfo info) {

            }
        };
        // A pop window that is already showing is dismissed first, so it can be re-shown with the
        // new seat position and callback.
        if (dialogManager.invitePopWindow != null && dialogManager.invitePopWindow.isShowing()) {
            dialogManager.invitePopWindow.dismiss();
        }
        // reuse the pop window only when it already lists invitable users
        if (dialogManager.invitePopWindow == null || dialogManager.invitePopWindow.listType != UserListType.INVITE) {
            dialogManager.invitePopWindow = new InviteListPopWindow(roomId, userId, UserListType.INVITE);
        }
        dialogManager.invitePopWindow.callback = listener;
        dialogManager.invitePopWindow.show(anchorView, Constant.SeatApplyQueueType.SAQT_NORMAL, seatPosition);
    }

    @Override
    final protected void onSeatLockChanged(int seatIndex, boolean isLock) {
        // Only the host may lock or unlock a seat. room is null until setupListener runs.
        if (RoomUserStatus.INSTANCE.isOnHostSeat()) {
            room.lockOrUnlockSeat(roomId,userId, seatIndex,isLock, true);
        }
    }

    /**
     * A forbidden user only gets a toast. Otherwise the user applies for the pressed seat, and the
     * returned queue index is written to RoomUserStatus, whose observer in setupListener refreshes
     * the wheat button.
     */
    @Override
    final protected void onSeatLongPress(int seatIndex) {
        if(RoomUserStatus.INSTANCE.isForbidden()){
            ToastUtils.showToastRes(R.string.forbidden);
            return;
        }
        roomModel5.operateSeat(userId, roomId, Constant.SeatAction.SA_APPLY,
                Constant.SeatApplyQueueType.SAQT_NORMAL, null,(long)seatIndex).observe(lifecycleOwner, result -> {
            if (result.success && result.data != null) {
                RoomUserStatus.INSTANCE.updateRequestApplyIndex(result.data.getQueueIndex());
            }
        });
    }

    /**
     * Wires this layout to its room. It stores the collaborators, hands the ids, role and models
     * to the base class, and registers observers on RoomUserStatus that call onRefreshTick.
     */
    public final void setupListener(UserTapCallback callback,
                                    LifecycleOwner lifecycleOwner,
                                    RoomModel roomModel,
                                    BaseRoom room,
                                    View anchorView,
                                    SocialWheatBtn wheatBtn,
                                    RoomBottomBtns bottomBtns,
                                    long roomId, long userId, int roleType) {
        super.setRoomContext(roomId, userId, roleType, lifecycleOwner, roomModel);
        // The dialogs built later take their lifecycle owner from dialogManager, so it must be set
        // here before any dialog is created.
        dialogManager.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
        this.room = room;
        this.anchorView = anchorView;
        this.wheatBtn = wheatBtn;
        this.bottomBtns = bottomBtns;
        RoomUserStatus.INSTANCE.getRoleTypeLiveData().observe(lifecycleOwner,(Integer newRoleType)->{
            // A refresh happens only when the role really differs from the stored roleType, so
            // repeated values cost nothing.
            if (newRoleType != null && this.roleType != newRoleType) {
                setRoleType(newRoleType);
                onRefreshTick();
            }
        });
        // Clears any stored apply index before observing, so the wheat button starts from index 0;
        // onRefreshTick shows null as 0.
        RoomUserStatus.INSTANCE.updateRequestApplyIndex(null);
        RoomUserStatus.INSTANCE.getRequestApplyIndex().observe(lifecycleOwner,(Long newIndex)->{
            onRefreshTick();
        });
        // On a seat, the host opens the request list work dialog, which is created once and then
        // reused, while any other user quits their current seat. Off a seat, applyForSeat(null)
        // either applies without a specific seat or shows the request list.
        wheatBtn.setOnClickListener((v) -> {
            if (RoomUserStatus.INSTANCE.isOnSeat()) {
                //申请下麦
                if (RoomUserStatus.INSTANCE.isOnHostSeat()) {
                    if (dialogManager.requestListWorkDialog == null) {
                        dialogManager.requestListWorkDialog = new SocialRequestListWorkDialog(dialogManager.context, dialogManager.lifecycleOwner);
                    }
                    dialogManager.requestListWorkDialog.show(userId, roomId, this::onUserSelected);
                } else {
                    MicRoomManager.getInstance().quitSeat(userId, roomId, RoomUserStatus.INSTANCE.getSeatPosition());
                }
            } else {
                //申请上麦
                applyForSeat(null);
            }
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        bottomBtns.getSpeakBtn().setOnClickListener((v) -> {
            // Toggles by passing the negation of the current speak state to setMuted.
            setMuted(!RoomUserStatus.INSTANCE.isSpeak());
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void setRoomInfo(Room.RoomInfo info) {
        super.setRoomInfo(info);
        loadSeatStatus();
        fetchRealtimeUserStatus();
        loadApplyList();
        onRefreshTick();
        refreshSpeakBtn();
    }

    /**
     * Maps a position to its seat view. For example, index 3 returns socialSeat3, while 0 and any
     * out-of-range value such as 9 or -1 return socialSeat9.
     */
    private SocialSeatItemLayout getSeatItemAt(long index) {
        if (index == 0) {
            return ((SocialSeatBinding) getDataBind()).socialSeat9;
        }
        if (index == 1) {
            return ((SocialSeatBinding) getDataBind()).socialSeat1;
        } else if (index == 2) {
            return ((SocialSeatBinding) getDataBind()).socialSeat2;
        } else if (index == 3) {
            return ((SocialSeatBinding) getDataBind()).socialSeat3;
        } else if (index == 4) {
            return ((SocialSeatBinding) getDataBind()).socialSeat4;
        } else if (index == 5) {
            return ((SocialSeatBinding) getDataBind()).socialSeat5;
        } else if (index == 6) {
            return ((SocialSeatBinding) getDataBind()).socialSeat6;
        } else if (index == 7) {
            return ((SocialSeatBinding) getDataBind()).socialSeat7;
        } else if (index == 8) {
            return ((SocialSeatBinding) getDataBind()).socialSeat8;
        }
        return ((SocialSeatBinding) getDataBind()).socialSeat9;
    }

    @Override
    final protected void updateAttractionState(boolean enabled) {
        // Nothing happens before setupListener has supplied a callback.
        if(callback != null) {
            callback.onVisibilityChanged(enabled);
        }
    }

    @Override
    final protected void updateOnSeatState(boolean inRoom, boolean isHost) {
        // Acts only when the on-seat or host flag changes. For example, two calls with (true,
        // false) refresh once; a later call with (true, true) refreshes again and loads the apply
        // list, so a host sees the pending count.
        if(lastState==null || lastHostState==null ||
                (lastState!=inRoom || lastHostState!=isHost)){
            lastState = inRoom;
            lastHostState = isHost;
            onRefreshTick();
            if (bottomBtns != null) {
                bottomBtns.setSeatState(isHost, inRoom);
            }
            if (inRoom && isHost) {
                loadApplyList();
            }
        }
    }

    /**
     * Skips setVisibility when the view already has the requested visibility.
     */
    private static void makeVisible(View v, int visibility) {
        if (v.getVisibility() != visibility) {
            v.setVisibility(visibility);
        }
    }

    /**
     * Redraws the wheat button from RoomUserStatus. The button is made visible in every branch,
     * and only the on-seat branch passes the host flag. The apply index is shown when it is
     * positive, so index 3 shows 3, while null or 0 shows 0. wheatBtn must already be set by
     * setupListener.
     */
    private void onRefreshTick() {
        if (RoomUserStatus.INSTANCE.isOnSeat()) {
            makeVisible(wheatBtn, VISIBLE);
            wheatBtn.setWheatState(true, RoomUserStatus.INSTANCE.isOnHostSeat());
        } else if (RoomUserStatus.INSTANCE.isInRequestApply()) {
            wheatBtn.setWheatState(false, false);
            makeVisible(wheatBtn, VISIBLE);
        }else {
            wheatBtn.setWheatState(false, false);
            makeVisible(wheatBtn, VISIBLE);
        }
        if (RoomUserStatus.INSTANCE.getRequestApplyIndex().getValue() != null && RoomUserStatus.INSTANCE.getRequestApplyIndex().getValue() > 0) {
            wheatBtn.setApplyIndex(RoomUserStatus.INSTANCE.getRequestApplyIndex().getValue());
        } else {
            wheatBtn.setApplyIndex(0L);
        }
    }

    /**
     * Handles a non-host tap on an empty guest seat. A user already seated applies for the tapped
     * seat, and a positive queue index shows the queued toast. A user with a pending request, or a
     * forbidden user, only gets a toast. Anyone else goes through applyForSeat with the tapped
     * position.
     */
    final protected void isUserOnSeat(long seatPosition){
        if(RoomUserStatus.INSTANCE.isOnSeat()){
            roomModel5.operateSeat(this.userId, this.roomId, Constant.SeatAction.SA_APPLY,
                    Constant.SeatApplyQueueType.SAQT_NORMAL, null,seatPosition).observe(lifecycleOwner, result -> {
                if (result.success && result.data != null) {
                    RoomUserStatus.INSTANCE.updateRequestApplyIndex(result.data.getQueueIndex());
                    if(result.data.getQueueIndex() > 0){
                        ToastUtils.showToast("您已进入排麦，有空麦位将自动上麦哦~");
                    }
                }
            });
        }else if(RoomUserStatus.INSTANCE.isInRequestApply()){
            ToastUtils.showToast("您已申请，请耐心等待审批");
        }else if(RoomUserStatus.INSTANCE.isForbidden()) {
            ToastUtils.showToast("禁言中...");
        }else {
            applyForSeat(seatPosition);
        }
    }

    /**
     * A null position applies without naming a seat. A user who is neither queued nor seated, and
     * not forbidden, sends the apply: success stores the queue index, and failure shows the server
     * message. A user who is queued or seated instead sees the request list dialog.
     */
    private void applyForSeat(Long seatPosition) {
        if (!RoomUserStatus.INSTANCE.isInRequestApply() && !RoomUserStatus.INSTANCE.isOnSeat()) {
            if (RoomUserStatus.INSTANCE.isForbidden()) {
                ToastUtils.showToast("禁言中...");
                return;
            }
            roomModel5.operateSeat(this.userId, this.roomId, Constant.SeatAction.SA_APPLY,
                    Constant.SeatApplyQueueType.SAQT_NORMAL, null, seatPosition).observe(lifecycleOwner, result -> {
                if (result.success) {
                    RoomUserStatus.INSTANCE.updateRequestApplyIndex(result.data.getQueueIndex());
                    if (result.data.getQueueIndex() > 0) {
                        ToastUtils.showToast("您已进入排麦，有空麦位将自动上麦哦~");
                    }
                } else {
                    ToastUtils.showToast(result.message);
                }
            });
            return;
        }
        //已在麦上或排麦中，展示申请列表
        if (dialogManager.requestListDialog == null) {
            // The dialog is created once and then reused for later taps.
            dialogManager.requestListDialog = new SocialRequestListDialog(dialogManager.context, dialogManager.lifecycleOwner);
        }
        dialogManager.requestListDialog.showRequestList(userId, roomId, new SocialRequestListDialog.RequestListener() {
            @Override
            final public void onUserSelected(User.UserInfo info) {
                SocialSeatManagerLayout.this.onUserSelected(info);
            }

            @Override
            final public void onQueueEmpty() {

            }

            @Override
            final public void onQueueIndexChanged(long index) {

            }
        });
    }

    /**
     * Only IDLE is handled; any other state returns without action. A manager who is not forbidden
     * applies for seat 0, the host seat, and everyone else gets a toast.
     */
    final protected void handleSeatState(Constant.SeatState seatState, User.UserInfo userInfo) {
        switch (seatState) {
            case IDLE:
                //主持位，仅管理员可申请
                if(RoomUserStatus.INSTANCE.isForbidden()){
                    ToastUtils.showToastRes(R.string.forbidden);
                    return;
                }
                if(RoomUserStatus.INSTANCE.isManager()) {
                    roomModel5.operateSeat(userId, roomId, Constant.SeatAction.SA_APPLY,
                            Constant.SeatApplyQueueType.SAQT_NORMAL, null, (long)0).observe(lifecycleOwner, result -> {
                        if (result.success && result.data != null) {
                            RoomUserStatus.INSTANCE.updateRequestApplyIndex(result.data.getQueueIndex());
                        }
                    });
                }else{
                    ToastUtils.showToast("你不是该房间主持人哦！");
                }
        }
    }

    /**
     * Every user-tap path in this layout ends here; without a callback the tap has no effect.
     */
    final protected void onUserSelected(User.UserInfo userInfo) {
        if(callback!=null) {
            callback.onUserTapped(userInfo);
        }
    }

    private void refreshSpeakBtn() {
        if (bottomBtns != null) {
            // The icon follows the current speak state in RoomUserStatus.
            bottomBtns.getSpeakBtn().setImageResource(RoomUserStatus.INSTANCE.isSpeak() ? R.drawable.seat_voice : R.drawable.seat_mute);
        }
    }

    @Override
    final public void setMuted(boolean muted) {
        // Stores the new mute status and redraws the speak icon. Then, for each seat whose own
        // user id equals the seated user's uid, it plays the next emoji and pauses the voice
        // animation.
        RoomUserStatus.INSTANCE.updateMuteStatus(muted ? RoomUserStatus.MuteStatus.SPEAK : RoomUserStatus.MuteStatus.MUTE);
        refreshSpeakBtn();
        for(SocialSeatItemLayout seat : (List<SocialSeatItemLayout>) getItems()){
            if(seat.getSeat()!=null &&
                    seat.getSeat().getUserinfo()!=null &&
                    seat.getOwnUserId() == seat.getSeat().getUserinfo().getUid()){
                seat.playNextEmoji();seat.pauseVoiceAnimation();
            }
        }
    }

    @Override
    final public void setSpeaking(boolean speaking) {
        // Records only the remote mute status; no view changes here.
        RoomUserStatus.INSTANCE.updateRemoteMuteStatus(speaking ? RoomUserStatus.MuteStatus.SPEAK : RoomUserStatus.MuteStatus.MUTE);
    }

    @Override
    final public void onSeatsReset() {
        // A seat reset is handled by reloading all seat status.
        loadSeatStatus();
    }

    private void loadApplyList() {
        // Uses the base roomModel, not roomModel5; each delivered response goes to
        // onApplyListLoaded.
        roomModel.getApplyList(userId, roomId, Constant.SeatApplyQueueType.SAQT_NORMAL).observe(lifecycleOwner,(Seat.ApplyListRsp rsp)->{
            onApplyListLoaded(rsp);
        });
    }

    /**
     * A null response is ignored. The queue index goes to RoomUserStatus, which triggers the wheat
     * refresh observer, and the user count goes to the wheat badge.
     */
    private void onApplyListLoaded(Seat.ApplyListRsp rsp) {
        if (rsp != null) {
            RoomUserStatus.INSTANCE.updateRequestApplyIndex(rsp.getQueueIndex());
            setApplyCount(rsp.getUserInfosCount());
        }
    }

    @Override
    final public void onRoomLeft() {
        if(callback!=null){
            callback.onVisibilityChanged(false);
        }
        if(getItems()!=null && getItems().size()>0){
            for(SocialSeatItemLayout item : (List<SocialSeatItemLayout>) getItems()){
                // Names are hidden but keep their space in the layout.
                SocialSeatItemLayout.setVisibilityIfChanged(((SeatStatusDraweeBinding)item.getDataBind()).nameText,View.INVISIBLE);
            }
        }
    }

    @Override
    final public void onAttractionMessage(PushMsg.AttractionMessage msg) {
        if (msg == null){
            return;
        }
        // A message for another room is dropped, while a message with no room id is accepted.
        if (msg.hasRoomId() && msg.getRoomId() != roomId) {
            return;
        }
        List<PushMsg.AttractionItem> items = msg.getAttractionsList();
        if (items != null && !items.isEmpty()){
            boolean needRefresh = false;
            // Each item is offered to its seat view; position 4 goes to socialSeat4, and an
            // unknown position such as 12 falls back to socialSeat9. If any seat rejects its item,
            // all seat status is reloaded once after the loop.
            for(PushMsg.AttractionItem item : items){
                boolean usedByField = getSeatItemAt((int)item.getPositionId()).isAttractionApplicable(msg.getUpdateTime(),item);
                if(!usedByField){
                    needRefresh=true;
                }
            }
            if(needRefresh) {
                loadSeatStatus();
            }
        }
    }

    public final void setApplyCount(long count){
        // wheatBtn must already be set by setupListener.
        wheatBtn.setCount(count);
    }

    @Override
    public ArrayMap<Long,Long> getSeat(){
        // Returns the base class's own map, not a copy, so callers see later changes to it.
        return userSeatPositions;
    }

    @Override
    public Rect[] getRects(){
        List<Rect> rects = new ArrayList<>();
        for(SocialSeatItemLayout item : (List<SocialSeatItemLayout>) getItems()){
            rects.add(item.getAnimCenterRect());
        }
        return rects.toArray(new Rect[9]);
    }

    @Override
    public final void releaseSeatViews() {
        // removeObservers drops every observer bound to this lifecycle owner on these two live
        // data, not only the ones added in setupListener; then the seat-operation model is
        // cleared.
        super.releaseSeatViews();
        RoomUserStatus.INSTANCE.getRoleTypeLiveData().removeObservers(lifecycleOwner);
        RoomUserStatus.INSTANCE.getRequestApplyIndex().removeObservers(lifecycleOwner);
        roomModel5.onCleared();
    }

}
