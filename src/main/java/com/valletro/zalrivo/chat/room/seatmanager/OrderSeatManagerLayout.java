/*
 * Drives the nine-seat order room: it maps seat positions to seat items, reacts to clicks on seats
 * and on the room's buttons, and files seat applications through orderRoomModel.operateSeat.
 * Position 8 uses the normal queue and the other positions use the provider queue. Successful
 * replies record the queue kind in isNormalQueue and push the queue index into RoomUserStatus. The
 * apply-index observer then calls onRefreshTick, which sets which button shows and what it says.
 * bindToRoom has to run after initView and before setRoomInfo, because onRefreshTick dereferences
 * wheatBtn, requestContainer and applyText without null checks. releaseSeatViews removes the
 * observers and clears the model.
 */
package com.valletro.zalrivo.chat.room.seatmanager;

import android.content.Context;
import android.graphics.Rect;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.presenter.OrderRoomModel;
import com.valletro.zalrivo.chat.room.presenter.RoomModel;
import com.valletro.zalrivo.chat.room.utils.ButtonUtils;
import com.valletro.zalrivo.chat.room.view.OrderWheatBtn;
import com.valletro.zalrivo.chat.room.view.RoomBottomBtns;
import com.valletro.zalrivo.chat.room.view.orderroom.OrderDialogManager;
import com.valletro.zalrivo.chat.room.view.orderroom.OrderRequestListDialog;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.valletro.zalrivo.room.signal.room.BaseRoom;
import com.xiaomi.gamecenter.sdk.MicRoomManager;
import com.xiaomi.gamecenter.sdk.OrderSeatBinding;
import com.xiaomi.gamecenter.sdk.UserToggleCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 点单房
 *
 */
public class OrderSeatManagerLayout extends BaseSeatManagerLayout<OrderSeatItemLayout, OrderSeatBinding> {

    /**
     * Receives user selections, attraction toggles and seat-state changes; it stays null until
     * bindToRoom, so every use is null-checked.
     */
    private UserToggleCallback roomCallback;
    /**
     * Used only to lock or unlock seats, and only when the current user is on the host seat.
     */
    private BaseRoom baseRoom;
    //是否是普通排队,不是普通排队就是供应商排队
    public boolean isNormalQueue = true;
    /**
     * Anchor view for the invite list that onSeatInvite opens.
     */
    private View anchorView;
    /**
     * Entry point for the provider queue; onRefreshTick toggles its visibility by seat state,
     * apply state and role.
     */
    private FrameLayout requestContainer;
    private OrderWheatBtn wheatBtn;
    private RoomBottomBtns bottomBtns;
    /**
     * The Boxed Booleans let null mean "nothing reported yet", so the first updateOnSeatState call
     * always refreshes.
     */
    private Boolean lastSpeakFlag;
    private Boolean lastOnSeatFlag;
    /**
     * Shows the user's queue index while queued, otherwise the default prompt text.
     */
    private TextView applyText;


    public OrderSeatManagerLayout(Context context) {
        super(context);
    }

    public OrderSeatManagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderSeatManagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OrderSeatManagerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_order_seatlayout;
    }

    /**
     * Created in initView; bindToRoom later gives it the lifecycle owner its lists observe with.
     */
    private OrderDialogManager dialogManager;

    @Override
    public final void initView(AttributeSet attrs) {
        super.initView(attrs);
        setOrientation(VERTICAL);
        dialogManager = new OrderDialogManager(getContext());
        // findSeatItemById maps orderSeat9 to position 0, the host seat; the other items map to
        // positions 1 to 8.
        bindSeatItem(getDataBind().orderSeat9);
        bindSeatItem(getDataBind().orderSeat1);
        bindSeatItem(getDataBind().orderSeat2);
        bindSeatItem(getDataBind().orderSeat3);
        bindSeatItem(getDataBind().orderSeat4);
        bindSeatItem(getDataBind().orderSeat5);
        bindSeatItem(getDataBind().orderSeat6);
        bindSeatItem(getDataBind().orderSeat7);
        bindSeatItem(getDataBind().orderSeat8);

    }

    @Override
    public final void bindSeatItem(OrderSeatItemLayout seatItem) {
        super.bindSeatItem(seatItem);
        // Clicks are ignored until room info and a seat state exist, and repeat clicks on the same
        // item within 500 ms are dropped.
        seatItem.setOnClickListener(v -> {
            if (getRoomInfo() == null || seatItem.getSeatState() == null) {
                return;
            }
            //双击禁止
            if (ButtonUtils.isFastDoubleClick(seatItem.getId(), 500L)) {
                return;
            }
            switch (seatItem.getSeatState()) {
                case IDLE:
                    if (seatItem.getSeat() == null) {
                        return;
                    }
                    // Position 0 is the host seat and goes to handleIdleSeat. On any other idle
                    // seat, a host-seat user gets the invite popup and everyone else goes through
                    // the apply rules in isUserOnSeat.
                    long position = seatItem.getSeat().getPositionId();
                    if (position == 0) {
                        handleIdleSeat(Constant.SeatState.IDLE, null);
                    } else {
                        if (RoomUserStatus.INSTANCE.isOnHostSeat()) {
                            showInvitePopWindow(seatItem.getDataBind().getRoot(), position, false, false);
                        } else {
                            OrderSeatManagerLayout.this.isUserOnSeat(position);
                        }

                    }
                    break;
                case BUSY:
                    if (seatItem.getSeat() == null || !seatItem.getSeat().hasUserinfo()) {
                        return;
                    }
                    // A click on an occupied seat hands its occupant to roomCallback, and only
                    // when user info is present.
                    notifyUserSelected(seatItem.getSeat().getUserinfo());
                    break;
                case LOCKED:
                    // Only a host-seat user can act on a locked seat; the popup gets true for the
                    // locked flag, and other users' clicks do nothing.
                    if (RoomUserStatus.INSTANCE.isOnHostSeat()) {
                        if (seatItem.getSeat() == null) {
                            return;
                        }
                        long position1 = seatItem.getSeat().getPositionId();
                        showInvitePopWindow(seatItem.getDataBind().getRoot(), position1, true, false);
                    }
                    break;
                default:
                    break;
            }
        });
    }


    /**
     * Stores the room views and callbacks, then wires the observers and click handlers; later
     * calls replace the stored references and add further observers.
     */
    public final void bindToRoom(UserToggleCallback roomCallback, LifecycleOwner lifecycleOwner, RoomModel roomModel, BaseRoom baseRoom, View anchorView, FrameLayout requestContainer, OrderWheatBtn wheatBtn, TextView applyText, RoomBottomBtns bottomBtns, long roomId, long userId, int roleType) {
        setRoomContext(roomId, userId, roleType, lifecycleOwner, roomModel);
        dialogManager.lifecycleOwner = lifecycleOwner;
        this.roomCallback = roomCallback;
        this.baseRoom = baseRoom;
        this.anchorView = anchorView;
        this.requestContainer = requestContainer;
        this.wheatBtn = wheatBtn;
        this.applyText = applyText;
        this.bottomBtns = bottomBtns;
        RoomUserStatus.INSTANCE.getRoleTypeLiveData().observe(lifecycleOwner, integer -> {
            if (integer == null) {
                return;
            }
            // Refreshes only when the role really changes, so a repeated emission of the same role
            // costs nothing.
            if (OrderSeatManagerLayout.this.roleType != integer) {
                setRoleType(integer);
                onRefreshTick();
            }
        });
        //初始化申请状态
        RoomUserStatus.INSTANCE.updateRequestApplyIndex(null);
        // The index was reset just before, so the views show the not-queued state until
        // loadApplyList or an apply reply reports an index; each later change reruns
        // onRefreshTick.
        RoomUserStatus.INSTANCE.getRequestApplyIndex().observe(lifecycleOwner, value -> onRefreshTick());
        // With normalQueue false and judgeApply true, this applies to the provider queue, or only
        // opens its list if the user is already queued or seated.
        requestContainer.setOnClickListener(v -> applyOrShowRequestList(false, true));
        //wheatBtn上麦点击事件
        wheatBtn.setOnClickListener(v -> {
            // A host-seat user opens the request list, any other seated user leaves the current
            // seat, and a user off the seats applies to the normal queue.
            if (RoomUserStatus.INSTANCE.isOnSeat()) {
                if (RoomUserStatus.INSTANCE.isOnHostSeat()) {
                    dialogManager.openRequestListForSeat(userId, roomId, user -> OrderSeatManagerLayout.this.notifyUserSelected(user));
                } else {
                    MicRoomManager.getInstance().quitSeat(userId, roomId, RoomUserStatus.INSTANCE.getSeatPosition());
                }
            } else {
                applyOrShowRequestList(true, true);
            }
        });
        // Toggles the local mute state; setMuted also redraws the icon.
        bottomBtns.getSpeakBtn().setOnClickListener(v -> setMuted(!RoomUserStatus.INSTANCE.isSpeak()));
    }

    @Override
    public void setRoomInfo(Room.RoomInfo roomInfo) {
        // Order matters here: seat state and live user state load first, then the apply lists,
        // then the views refresh from the current RoomUserStatus.
        super.setRoomInfo(roomInfo);
        loadSeatStatus();
        fetchRealtimeUserStatus();
        loadApplyList();
        onRefreshTick();
        refreshSpeakBtn();
    }


    /**
     * Position 0 and any position outside 1 to 8 resolve to orderSeat9. For example, position 9 or
     * -1 both return the host seat item.
     */
    private OrderSeatItemLayout findSeatItemById(long position) {
        if (position == 0) {
            return getDataBind().orderSeat9;
        } else if (position == 1) {
            return getDataBind().orderSeat1;
        } else if (position == 2) {
            return getDataBind().orderSeat2;
        } else if (position == 3) {
            return getDataBind().orderSeat3;
        } else if (position == 4) {
            return getDataBind().orderSeat4;
        } else if (position == 5) {
            return getDataBind().orderSeat5;
        } else if (position == 6) {
            return getDataBind().orderSeat6;
        } else if (position == 7) {
            return getDataBind().orderSeat7;
        } else if (position == 8) {
            return getDataBind().orderSeat8;
        }
        return getDataBind().orderSeat9;
    }

    @Override
    public final OrderSeatItemLayout findSeatLayout(long seatId) {
        return findSeatItemById(seatId);
    }

    @Override
    protected final void onSeatInvite(int anchorId) {
        // The picked user goes to roomCallback; a null pick, such as a dismissed list, is ignored.
        dialogManager.openInviteOrderList(roomId, userId, anchorView, user -> {
            if (user != null) {
                notifyUserSelected(user);
            }
        }, anchorId);
    }

    @Override
    protected final void onSeatLockChanged(int curPos, boolean lock) {
        // Non-host users cannot change locks; the call is silently skipped for them.
        if (RoomUserStatus.INSTANCE.isOnHostSeat()) {
            baseRoom.lockOrUnlockSeat(roomId, userId, curPos, lock, true);
        }
    }

    @Override
    protected final void onSeatLongPress(int curPos) {
        if (RoomUserStatus.INSTANCE.isForbidden()) {
            ToastUtils.showToastRes(R.string.forbidden);
            return;
        }
        // Seat 8 applies to the normal queue and any other seat to the provider queue. The
        // server's reply decides isNormalQueue, so a reply with a different queue type wins over
        // this choice.
        orderRoomModel.operateSeat(userId, roomId, Constant.SeatAction.SA_APPLY, curPos == 8 ? Constant.SeatApplyQueueType.SAQT_NORMAL : Constant.SeatApplyQueueType.SAQT_PROVIDER, null, (long) curPos).observe(lifecycleOwner, operateRspDataResult -> {
            if (operateRspDataResult.success && operateRspDataResult.data != null) {
                isNormalQueue = operateRspDataResult.data.getQueueType() == Constant.SeatApplyQueueType.SAQT_NORMAL;
                RoomUserStatus.INSTANCE.updateRequestApplyIndex(operateRspDataResult.data.getQueueIndex());
            }
        });
    }

    /**
     * The room's seat-list button: on the host seat both queues, else the queue list without
     * applying.
     */
    public final void showRequestList() {
        if (RoomUserStatus.INSTANCE.isOnHostSeat()) {
            dialogManager.openRequestListForSeat(userId, roomId, this::notifyUserSelected);
        } else {
            applyOrShowRequestList(isNormalQueue, false);
        }
    }

    /**
     * The list opens instead of an application when the user is already queued, already seated, or
     * judgeApply is false. In that case the list's callbacks mark the shown queue as the user's
     * queue kind.
     */
    private void applyOrShowRequestList(final boolean normalQueue, boolean judgeApply) {
        if (RoomUserStatus.INSTANCE.isInRequestApply() || RoomUserStatus.INSTANCE.isOnSeat() || !judgeApply) {
            //已经在申请状态，或者不能申请则直接打开列表
            dialogManager.openRequestListForRoom(userId, roomId, normalQueue, new OrderRequestListDialog.ApplyListener() {
                @Override
                public void onQueueIndexChanged(long index) {
                    //刷新队列状态
                    isNormalQueue = normalQueue;
                }

                @Override
                public void onQueueCleared() {
                    //刷新队列状态
                    isNormalQueue = normalQueue;
                }

                @Override
                public void onUserSelected(User.UserInfo user) {
                    notifyUserSelected(user);
                }

            });
        } else {
            //未在申请状态，直接提交申请
            if (RoomUserStatus.INSTANCE.isForbidden()) {
                // A forbidden user cannot apply; nothing is sent.
                ToastUtils.showToast("禁言中...");
                return;
            }
            // Example: a user who is not queued taps requestContainer, so normalQueue is false and
            // the provider queue is used. A reply index of 3 sets the apply index to 3, and the
            // observer's refresh then shows "队列中:3". On failure the server message is shown and
            // isNormalQueue is left unchanged.
            orderRoomModel.operateSeat(userId, roomId, Constant.SeatAction.SA_APPLY, normalQueue ? Constant.SeatApplyQueueType.SAQT_NORMAL : Constant.SeatApplyQueueType.SAQT_PROVIDER, null, null).observe(lifecycleOwner, operateRspDataResult -> {
                if (operateRspDataResult.success) {
                    isNormalQueue = normalQueue;
                    if (operateRspDataResult.data != null) {
                        RoomUserStatus.INSTANCE.updateRequestApplyIndex(operateRspDataResult.data.getQueueIndex());
                    }
                } else {
                    ToastUtils.showToast(operateRspDataResult.message);
                }
            });
        }
    }

    @Override
    protected final void updateAttractionState(boolean isAttracted) {
        if (roomCallback != null) {
            roomCallback.onToggled(isAttracted);
        }
    }

    @Override
    protected final void updateOnSeatState(boolean speak, boolean onSeat) {
        if (lastSpeakFlag == null || lastOnSeatFlag == null || lastSpeakFlag != speak || lastOnSeatFlag != onSeat) {
            lastSpeakFlag = speak;
            lastOnSeatFlag = onSeat;
            onRefreshTick();
            if (bottomBtns != null) {
                bottomBtns.setSeatState(onSeat, speak);
            }
            if (roomCallback != null) {
                roomCallback.onStateToggled(speak, onSeat);
            }
            if (speak && onSeat) {
                loadApplyList();
            }
        }
    }

    /**
     * Calls setVisibility only when the value really changes.
     */
    private static void setVisibilitySafe(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Rebuilds the visibility of wheatBtn and requestContainer from RoomUserStatus and
     * isNormalQueue, then writes the queue index into wheatBtn and applyText.
     */
    private void onRefreshTick() {
        if (RoomUserStatus.INSTANCE.isOnSeat()) {
            setVisibilitySafe(wheatBtn, View.VISIBLE);
            setVisibilitySafe(requestContainer, GONE);
            // The second argument tells wheatBtn whether the seated user holds the host seat.
            wheatBtn.setStatus(true, RoomUserStatus.INSTANCE.isOnHostSeat());
        } else {
            wheatBtn.setStatus(false, false);
            if (RoomUserStatus.INSTANCE.isInRequestApply()) {
                if (!isNormalQueue) {
                    //供应商排队
                    setVisibilitySafe(requestContainer, View.VISIBLE);
                    // INVISIBLE rather than GONE keeps wheatBtn's layout space while the
                    // provider-queue entry is shown.
                    setVisibilitySafe(wheatBtn, View.INVISIBLE);
                } else {
                    //普通排队
                    setVisibilitySafe(requestContainer, GONE);
                    setVisibilitySafe(wheatBtn, View.VISIBLE);
                }
            } else {
                //普通用户只在房主、管理员、供应商的情况下显示排麦
                if (RoomUserStatus.INSTANCE.isManager() || RoomUserStatus.INSTANCE.getRole() == Constant.RoomUserRole.ROOM_USER_PROVIDER) {
                    setVisibilitySafe(requestContainer, View.VISIBLE);
                } else {
                    setVisibilitySafe(requestContainer, GONE);
                }
                setVisibilitySafe(wheatBtn, View.VISIBLE);
            }
        }

        // Only a positive index counts as queued. For example, an index of 2 sets wheatBtn to 2
        // and the text to "队列中:2", while null or 0 resets both.
        if (RoomUserStatus.INSTANCE.getRequestApplyIndex().getValue() != null
                && RoomUserStatus.INSTANCE.getRequestApplyIndex().getValue() > 0) {
            wheatBtn.setApplyIndex(RoomUserStatus.INSTANCE.getRequestApplyIndex().getValue());
            applyText.setText("队列中:" + RoomUserStatus.INSTANCE.getRequestApplyIndex().getValue());
        } else {
            wheatBtn.setApplyIndex(0L);
            applyText.setText("我要试音");
        }

    }

    /**
     * Handles an idle non-host seat for a user without the host seat. A seated user can apply
     * straight to another position, but cannot switch between seat 8 and the other seats without
     * leaving first. A user off the seats only gets the matching queue list.
     */
    protected final void isUserOnSeat(long position) {
        if (RoomUserStatus.INSTANCE.isOnSeat()) {
            if (RoomUserStatus.INSTANCE.getSeatPosition() == 8 && position != 8) {
                ToastUtils.showToast("想试音先下麦哦");
                return;
            } else if (RoomUserStatus.INSTANCE.getSeatPosition() != 8 && position == 8) {
                ToastUtils.showToast("想点单先下麦哦");
                return;
            }
            // The queue type follows the target position: 8 uses the normal queue and all others
            // the provider queue, and the reply sets isNormalQueue and the index.
            orderRoomModel.operateSeat(userId, roomId, Constant.SeatAction.SA_APPLY, position == 8 ? Constant.SeatApplyQueueType.SAQT_NORMAL : Constant.SeatApplyQueueType.SAQT_PROVIDER, null, position).observe(lifecycleOwner, operateRspDataResult -> {
                if (operateRspDataResult.success && operateRspDataResult.data != null) {
                    isNormalQueue = operateRspDataResult.data.getQueueType() == Constant.SeatApplyQueueType.SAQT_NORMAL;
                    RoomUserStatus.INSTANCE.updateRequestApplyIndex(operateRspDataResult.data.getQueueIndex());
                }
            });
        } else {
            if (RoomUserStatus.INSTANCE.isInRequestApply()) {
                ToastUtils.showToast("您已申请，请耐心等待审批");
                return;
            }
            if (RoomUserStatus.INSTANCE.isForbidden()) {
                ToastUtils.showToast("禁言中...");
                return;
            }
            // judgeApply is false in both calls, so these open the queue list and do not submit an
            // application.
            if (position == 8) {
                applyOrShowRequestList(true, false);
            } else {
                if (RoomUserStatus.INSTANCE.isManager() || RoomUserStatus.INSTANCE.getRole() == Constant.RoomUserRole.ROOM_USER_PROVIDER) {
                    applyOrShowRequestList(false, false);
                } else {
                    ToastUtils.showToast("申请大神技能才能试音哦");
                }
            }

        }
    }

    /**
     * Only IDLE is handled. Managers apply for position 0 in the normal queue and other users get
     * a toast.
     */
    protected final void handleIdleSeat(Constant.SeatState state, User.UserInfo user) {
        switch (state) {
            case IDLE:
                if (RoomUserStatus.INSTANCE.isForbidden()) {
                    ToastUtils.showToastRes(R.string.forbidden);
                    return;
                }
                //管理员直接上主持位，否则提示
                if (RoomUserStatus.INSTANCE.isManager()) {
                    orderRoomModel.operateSeat(userId, roomId, Constant.SeatAction.SA_APPLY, Constant.SeatApplyQueueType.SAQT_NORMAL, null, 0L).observe(lifecycleOwner, operateRspDataResult -> {
                        if (operateRspDataResult.success && operateRspDataResult.data != null) {
                            isNormalQueue = operateRspDataResult.data.getQueueType() == Constant.SeatApplyQueueType.SAQT_NORMAL;
                            RoomUserStatus.INSTANCE.updateRequestApplyIndex(operateRspDataResult.data.getQueueIndex());
                        }
                    });
                } else {
                    //你不是该房间主持人哦！
                    ToastUtils.showToast("你不是该房间主持人哦！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hands every picked user to roomCallback, whether it came from a seat click, an invite or a
     * request list.
     */
    protected final void notifyUserSelected(User.UserInfo user) {
        if (roomCallback != null) {
            roomCallback.onUserAction(user);
        }
    }

    private void refreshSpeakBtn() {
        if (bottomBtns != null) {
            // Icon follows the stored local mute status from RoomUserStatus.
            bottomBtns.getSpeakBtn().setImageResource(RoomUserStatus.INSTANCE.isSpeak() ? R.drawable.seat_voice : R.drawable.seat_mute);
        }
    }

    @Override
    public final void setMuted(boolean speak) {
        // Stores the status before redrawing the icon, since refreshSpeakBtn reads it back.
        RoomUserStatus.INSTANCE.updateMuteStatus(speak ? RoomUserStatus.MuteStatus.SPEAK : RoomUserStatus.MuteStatus.MUTE);
        refreshSpeakBtn();
        for (OrderSeatItemLayout seat : getItems()) {
            if (seat.getSeat() != null && seat.getSeat().getUserinfo() != null) {
                // Only the item whose seated uid equals its own user id pauses its voice animation
                // and advances its emoji.
                if (seat.getOwnUserId() == seat.getSeat().getUserinfo().getUid()) {
                    seat.pauseVoiceAnimation();
                    seat.playNextEmoji();
                }
            }
        }
    }

    @Override
    public final void setSpeaking(boolean isSpeaking) {
        // Records only the remote mute status; no view changes here.
        RoomUserStatus.INSTANCE.updateRemoteMuteStatus(isSpeaking ? RoomUserStatus.MuteStatus.SPEAK : RoomUserStatus.MuteStatus.MUTE);
    }

    @Override
    public final void onSeatsReset() {
        // A seat reset is treated like new room info for the seats alone, and only seat status is
        // reloaded.
        loadSeatStatus();
    }

    /**
     * Loads both queues in a chain: normal first, then provider. The atomic holders carry the
     * found-index flag and the running user count from the first callback to the second.
     */
    private void loadApplyList() {
        AtomicInteger requestCount = new AtomicInteger(0);
        AtomicBoolean hasApply = new AtomicBoolean(false);
        roomModel.getApplyList(userId, roomId, Constant.SeatApplyQueueType.SAQT_NORMAL).observe(lifecycleOwner, rsp -> onNormalApplyLoaded(hasApply, requestCount, rsp));
    }

    private void onNormalApplyLoaded(AtomicBoolean hasApply, AtomicInteger requestCount, Seat.ApplyListRsp rsp) {
        if (rsp != null) {
            // The normal queue wins: a positive index here marks the user as normally queued, and
            // the provider reply cannot override it.
            if (rsp.getQueueIndex() > 0) {
                isNormalQueue = true;
                RoomUserStatus.INSTANCE.updateRequestApplyIndex(rsp.getQueueIndex());
                hasApply.set(true);
            }
            requestCount.addAndGet(rsp.getUserInfosCount());
        }
        // The provider request starts only after the normal reply arrives, even when that reply is
        // null.
        roomModel.getApplyList(userId, roomId, Constant.SeatApplyQueueType.SAQT_PROVIDER).observe(lifecycleOwner, rsp1 -> onProviderApplyLoaded(hasApply, requestCount, rsp1));
    }

    private void onProviderApplyLoaded(AtomicBoolean hasApply, AtomicInteger requestCount, Seat.ApplyListRsp rsp) {
        if (rsp != null) {
            // The provider index is used only when the normal queue gave none.
            if (rsp.getQueueIndex() > 0 && !hasApply.get()) {
                isNormalQueue = false;
                RoomUserStatus.INSTANCE.updateRequestApplyIndex(rsp.getQueueIndex());
                hasApply.set(true);
            }
            requestCount.addAndGet(rsp.getUserInfosCount());
            // Example: 3 users in the normal queue and 2 in the provider queue give
            // setApplyCount(5). The count is not updated when the provider reply is null.
            setApplyCount(requestCount.get());
        }
    }

    @Override
    public final void onRoomLeft() {
        // Clears the attraction state and hides every seat's name text; seat data stays as it is.
        if (roomCallback != null) {
            roomCallback.onToggled(false);
        }
        if (getItems() != null && getItems().size() > 0) {
            for (OrderSeatItemLayout orderSeatItemLayout : getItems()) {
                OrderSeatItemLayout.setVisibilityIfChanged(orderSeatItemLayout.getDataBind().nameText, View.INVISIBLE);
            }
        }
    }

    @Override
    public final void onAttractionMessage(PushMsg.AttractionMessage msgBody) {
        if (msgBody == null) {
            return;
        }
        // A message without a room id is processed; one with a different room id is dropped.
        if (msgBody.hasRoomId() && msgBody.getRoomId() != roomId) {
            return;
        }
        final List<PushMsg.AttractionItem> attractions = msgBody.getAttractionsList();
        if (attractions == null || attractions.isEmpty()) {
            return;
        }
        boolean needQuery = false;
        for (PushMsg.AttractionItem item : attractions) {
            // Positions pass through findSeatItemById, so an unknown position is checked against
            // the host seat item.
            OrderSeatItemLayout seatView = findSeatItemById((int) item.getPositionId());
            // A single stale or inapplicable item is enough to reload all seat status once, after
            // the loop.
            if (!seatView.isAttractionApplicable(msgBody.getUpdateTime(), item)) {
                needQuery = true;
            }
        }
        if (needQuery) {
            loadSeatStatus();
        }
    }

    public final void setApplyCount(long count) {
        // Shows the combined applicant count on wheatBtn.
        wheatBtn.setCount(count);
    }

    @Override
    public ArrayMap<Long, Long> getSeat() {
        // Returns the base class's userSeatPositions map itself.
        return userSeatPositions;
    }

    @Override
    public Rect[] getRects() {
        // One rect per seat item, in getItems order.
        List<Rect> rects = new ArrayList<>();
        for (OrderSeatItemLayout orderSeatItemLayout : getItems()) {
            rects.add(orderSeatItemLayout.getAnimCenterRect());
        }
        // By List.toArray semantics, fewer than nine items leave the trailing slots of the
        // length-9 array null, and more than nine produce a larger new array.
        return rects.toArray(new Rect[9]);
    }

    /**
     * Created with the view; it serves every operateSeat call and is cleared in releaseSeatViews.
     */
    private OrderRoomModel orderRoomModel = new OrderRoomModel();

    @Override
    public final void releaseSeatViews() {
        super.releaseSeatViews();
        // removeObservers with the owner drops every observer of these LiveData registered with
        // that owner, not only the ones added in bindToRoom.
        RoomUserStatus.INSTANCE.getRoleTypeLiveData().removeObservers(lifecycleOwner);
        RoomUserStatus.INSTANCE.getRequestApplyIndex().removeObservers(lifecycleOwner);
        orderRoomModel.onCleared();

    }
}
