/*
 * Base LinearLayout for a room's seat panel. It inflates a subclass-chosen data-binding layout
 * into itself, keeps a list of seat item views, and mirrors server seat statuses into a
 * uid-to-position map and into each seat view. loadSeatStatus requests seat statuses, and each
 * response reschedules the same request two minutes later on a main-thread handler. The response
 * is then reconciled with the shared RoomUserStatus singleton, and fetchRealtimeUserStatus is
 * called when the two disagree about whether the user is seated. Subclasses supply seat lookup by
 * position and react through abstract hooks such as updateOnSeatState and updateAttractionState.
 * Both requests observe with the lifecycle owner stored by setRoomContext.
 */
package com.valletro.zalrivo.chat.room.seatmanager;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.presenter.RoomModel;
import com.valletro.zalrivo.chat.room.presenter.RoomStatusInfoRepository;
import com.valletro.zalrivo.chat.room.view.popview.InvitePopWindow;
import com.valletro.zalrivo.chat.room.view.seate.SeatViewAdapter;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.room.EmojiBean;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.valletro.zalrivo.room.signal.agora.RtcSdkManager;
import com.valletro.zalrivo.room.signal.utils.RoomUtils;
import androidx.databinding.DataBindingUtil;
import com.xiaomi.gamecenter.sdk.MicRoomManager;
import com.xiaomi.gamecenter.sdk.SeatLayoutProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSeatManagerLayout<T extends BaseSeatItemLayout, S extends ViewDataBinding> extends LinearLayout
        implements SeatLayoutProvider {
    /**
     * Room and user ids sent with the seat and realtime status requests; setRoomContext sets both
     * and setRoomInfo later overwrites roomId.
     */
    protected long roomId;
    protected long userId;
    protected int roleType;
    /**
     * Owner passed to observe by loadSeatStatus and fetchRealtimeUserStatus and to the binding; it
     * stays null until setRoomContext runs.
     */
    protected LifecycleOwner lifecycleOwner;
    protected RoomModel roomModel;
    /**
     * Created on the first showInvitePopWindow call and reused afterwards, so its seatIndex
     * remembers the last seat the popup was shown for.
     */
    protected InvitePopWindow invitePopWindow;
    private S dataBinding;

    /**
     * Seat item views registered through addSeatLayout; releaseSeatViews walks this list.
     */
    private List<T> seatLayouts = new ArrayList<T>();
    private Room.RoomInfo roomInfo;
    /**
     * Last list passed to updateSeatStatuses; after that call it is never null, because null input
     * is replaced by an empty list.
     */
    private List<Seat.SeatStatus> seatStatuses = new ArrayList<Seat.SeatStatus>();
    /**
     * Maps uid to positionId for BUSY seats only; it is rebuilt from scratch on every
     * updateSeatStatuses, so users who left drop out.
     */
    protected ArrayMap<Long, Long> userSeatPositions = new ArrayMap<>();
    /**
     * Main-looper handler that owns the periodic refresh; removing refreshRunnable from it stops
     * the polling.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private RoomStatusInfoRepository statusRepository = new RoomStatusInfoRepository();
    /**
     * Kept in a field so the same Runnable instance is both posted and removed; a new lambda at
     * each call would not match removeCallbacks.
     */
    private Runnable refreshRunnable = this::onRefreshTick;

    /**
     * Returns the seat view for a position id, or null; every caller here skips a null result.
     */
    public abstract T findSeatLayout(long pos);

    protected abstract void onSeatLockChanged(int index, boolean lock);

    public abstract void onAttractionMessage(PushMsg.AttractionMessage rsp);

    protected abstract void updateAttractionState(boolean isOnSeat);

    protected abstract void updateOnSeatState(boolean isOnSeat, boolean isOnHostSeat);

    protected abstract void onSeatInvite(int index);

    public abstract void setMuted(boolean isMuted);

    protected abstract void onSeatLongPress(int index);

    public abstract void setSpeaking(boolean isSpeaking);

    public abstract void onSeatsReset();

    public abstract void onRoomLeft();

    public abstract int getLayoutId();


    public S getDataBind() {
        return this.dataBinding;
    }

    public BaseSeatManagerLayout(Context context) {
        super(context);
        initView(null);
    }

    public BaseSeatManagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public BaseSeatManagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public BaseSeatManagerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    /**
     * Runs from every constructor, so getLayoutId is called on the subclass before the subclass's
     * own fields are initialized; its result must not depend on them.
     */
    public void initView(AttributeSet attrs) {
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()),
                this.getLayoutId(), BaseSeatManagerLayout.this, true);
    }

    public void addSeatLayout(T layout) {
        this.seatLayouts.add(layout);
    }

    /** Registers a seat item of this panel; a panel sets its own click handling after this. */
    public void bindSeatItem(T layout) {
        addSeatLayout(layout);
    }

    public final void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    /**
     * Stores the context used by the requests; the binding receives the lifecycle owner only when
     * both the owner and the binding are non-null.
     */
    public final void setRoomContext(long roomId, long userId, int roleType,
                                     LifecycleOwner lifecycleOwner, RoomModel roomModel) {
        this.roomId = roomId;
        this.userId = userId;
        this.roleType = roleType;
        this.lifecycleOwner = lifecycleOwner;
        this.roomModel = roomModel;
        if (lifecycleOwner != null && this.dataBinding != null) {
            this.dataBinding.setLifecycleOwner(lifecycleOwner);
        }
    }

    /**
     * Two passes: the first rebuilds userSeatPositions from BUSY seats, the second pushes every
     * status, busy or not, to its seat view. Example: [pos 0 BUSY uid 7, pos 1 free] gives map
     * {7→0}, and both views are updated. If a uid appears twice, the later position wins.
     */
    protected void updateSeatStatuses(List<Seat.SeatStatus> newSeats) {
        if (newSeats == null) newSeats = new ArrayList<>();
        this.seatStatuses = newSeats;
        this.userSeatPositions.clear();
        for (Seat.SeatStatus status : this.seatStatuses) {
            if (status.getSeatState() == Constant.SeatState.BUSY) {
                this.userSeatPositions.put(status.getUserinfo().getUid(), status.getPositionId());
            }
        }
        for (Seat.SeatStatus status : this.seatStatuses) {
            // positionId is narrowed to int and then widened back to long, so the lookup key keeps
            // only its low 32 bits.
            T layoutItem = findSeatLayout((long) (int) status.getPositionId());
            if (layoutItem != null) layoutItem.setSeat(status);
        }
    }

    public List<T> getItems() {
        return seatLayouts;
    }

    public Room.RoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     * Returns null when the uid holds no BUSY seat or no view matches its position.
     */
    public final Point getAnimCenterPointByUid(long uid) {
        BaseSeatItemLayout seatItem = null;
        if (userSeatPositions.containsKey(uid)) {
            seatItem = findSeatLayout(this.userSeatPositions.get(uid).longValue());
        }
        if (seatItem == null) return null;
        return seatItem.getAnimCenterPoint();
    }

    private boolean isUserOnSeat(long uid) {
        if (this.userSeatPositions == null) return false;
        return this.userSeatPositions.containsKey(uid);
    }

    /**
     * Returns the boxed position, or null when the uid is not seated, so callers must null-check
     * before unboxing.
     */
    public final Long getUserSeatPosition(long uid) {
        if (this.userSeatPositions.containsKey(uid)) {
            return this.userSeatPositions.get(uid);
        }
        return null;
    }

    /**
     * 显示邀请弹层
     *
     * @param parentView 弹窗依赖的控件
     * @param seatIndex  麦位
     * @param isOpen     麦位是否上锁
     * @param enabled    是否显示操作按钮
     */
    protected final void showInvitePopWindow(View parentView, long seatIndex, boolean isOpen, boolean enabled) {
        // The popup and its listener are built once; the listener routes join, invite-list and
        // lock actions to onSeatLongPress, onSeatInvite and onSeatLockChanged.
        if (invitePopWindow == null) {
            invitePopWindow = new InvitePopWindow(this.getContext());
            invitePopWindow.listener = new SeatViewAdapter.SeatActionListener() {
                @Override
                public void joinSeat(int index) {
                    onSeatLongPress(index);
                }

                @Override
                public void openInviteList(int index) {
                    onSeatInvite(index);
                }

                @Override
                public void setSeatLocked(int index, boolean isOpen) {
                    onSeatLockChanged(index, isOpen);
                }
            };
        }
        int index = (int) seatIndex;
        LogInfo.log("\u9080\u8bf7\u4e0a\u5ea7\u4f4d\u7f6e\uff1a " + index);
        // 换了麦位时需要重新弹出
        if (invitePopWindow.seatIndex != index) {
            invitePopWindow.pending = true;
        }
        invitePopWindow.seatIndex = index;
        invitePopWindow.isOpen = isOpen;
        if (invitePopWindow.isOpen) {
            invitePopWindow.lockedTv.setText(invitePopWindow.context.getString(R.string.reset_locked));
            invitePopWindow.inviteTv.setVisibility(View.GONE);
        } else {
            invitePopWindow.lockedTv.setText(invitePopWindow.context.getString(R.string.room_seat_locked));
            if (invitePopWindow.enabled) {
                invitePopWindow.inviteTv.setVisibility(View.VISIBLE);
            } else {
                invitePopWindow.inviteTv.setVisibility(View.GONE);
            }
        }
        // Whatever the lock branch above chose, inviteTv's visibility ends up following enabled
        // here.
        invitePopWindow.enabled = enabled;
        if (enabled) {
            invitePopWindow.inviteTv.setVisibility(View.VISIBLE);
        } else {
            invitePopWindow.inviteTv.setVisibility(View.GONE);
        }

        // Before the popup is first laid out its width reads 0, so 100dp is used instead. The x
        // offset centres it under parentView: a 300px parent and a 200px popup give (300 - 200) /
        // 2 = 50.
        int width = invitePopWindow.rootView.getWidth();
        if (width == 0) {
            width = DensityUtil.dipToPixels(100f);
        }
        // If the seat changed while the popup is showing, it is dismissed and reshown at the new
        // anchor. If it is not showing, it is shown. The same seat while showing toggles it
        // closed.
        if (invitePopWindow.pending && invitePopWindow.isShowing()) {
            invitePopWindow.dismiss();
            invitePopWindow.showAsDropDown(parentView, (parentView.getWidth() - width) / 2, 0);
        } else {
            if (!invitePopWindow.isShowing()) {
                invitePopWindow.showAsDropDown(parentView, (parentView.getWidth() - width) / 2, 0);
            } else {
                invitePopWindow.dismiss();
            }
        }
    }

    public final void dismissInvitePopWindow() {
        if (invitePopWindow != null && invitePopWindow.isShowing()) {
            invitePopWindow.dismiss();
        }
    }

    /**
     * Stops each seat view's emoji queue, voice animation and posted callbacks, then the panel's
     * own refresh, so no posted runnable outlives the view.
     */
    public void releaseSeatViews() {
        for (T seatView : seatLayouts) {
            seatView.clearEmoji();
            seatView.handler.removeCallbacks(seatView.voiceAnimRunnable);
            if (seatView.getVoiceLav() != null) {
                seatView.pauseVoiceAnimation();
                seatView.getVoiceLav().cancelAnimation();
            }
            if (seatView.handler != null) {
                seatView.handler.removeCallbacksAndMessages(null);
            }
        }
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Builds a new list of the BUSY statuses from the last update; it is empty, never null, when
     * nothing is held.
     */
    public List<Seat.SeatStatus> getBusySeats() {
        List<Seat.SeatStatus> mSeatStatuses = new ArrayList<Seat.SeatStatus>();
        if (this.seatStatuses != null && this.seatStatuses.size() > 0) {
            for (Seat.SeatStatus status : seatStatuses) {
                if (status.getSeatState() == Constant.SeatState.BUSY) {
                    mSeatStatuses.add(status);
                }
            }
        }
        return mSeatStatuses;
    }

    /**
     * Queues the emoji on the sender's seat view. Returns true whenever the sender is seated, even
     * if no view exists for that position.
     */
    public boolean showSeatEmoji(long senderId, EmojiBean emojiBean) {
        boolean isSeatUser = this.userSeatPositions.containsKey(senderId);
        if (isSeatUser) {
            T itemLayout = findSeatLayout((long) (int) this.userSeatPositions.get(senderId).longValue());
            if (itemLayout != null) {
                itemLayout.enqueueEmoji(emojiBean);
            }
        }
        return isSeatUser;
    }

    private void onRefreshTick() {
        loadSeatStatus();
    }

    /**
     * Cancels any pending tick first, so a manual load and the timer do not both schedule a
     * refresh; the next tick is posted only when a response arrives.
     */
    protected final void loadSeatStatus() {
        handler.removeCallbacks(refreshRunnable);
        RoomModel.getSeatStatus(this.userId, this.roomId).observe(this.lifecycleOwner, resp -> {
            onSeatStatusLoaded(resp);
        });
    }

    private void onSeatStatusLoaded(Seat.GetSeatStatusRsp rsp) {
        // Reschedules before the result is checked, so polling continues every 120000 ms (2 × 60 ×
        // 1000) even after a non-zero retCode.
        handler.postDelayed(refreshRunnable, 2 * 60 * 1000);
        if (rsp.hasRetCode() && rsp.getRetCode() == 0) {
            // 更新座位用户状态
            boolean isOnSeat = isUserOnSeat(userId);
            boolean isMainSeat = false;
            if (isOnSeat) {
                Long seatPos = getUserSeatPosition(userId);
                isMainSeat = seatPos != null && seatPos == 0;
            }
            updateSeatStatuses(rsp.getStatusList());
            // 刷新魅力值特效状态
            if (rsp.getStatusCount() > 0) {
                boolean isOnAttraction = false;
                for (int i = 0; i < rsp.getStatusCount(); i++) {
                    Seat.SeatStatus status = rsp.getStatusList().get(i);
                    if (status != null && status.getSeatState() == Constant.SeatState.BUSY
                            && status.getRoomUserStatus() != null && status.getRoomUserStatus().hasAttraction()) {
                        isOnAttraction = true;
                        break;
                    }
                }
                updateAttractionState(isOnAttraction);
            }
            // Compares server seating after the update with the local singleton. On disagreement,
            // a realtime fetch settles it. Otherwise the subclass is notified only if the earlier
            // snapshot differs from the local state.
            if (isUserOnSeat(userId)) {
                // 服务端显示在座位上
                if (!RoomUserStatus.INSTANCE.isOnSeat()) {
                    // 若本地显示未在座，先同步下其他状态
                    fetchRealtimeUserStatus();
                } else {
                    if (rsp.getStatusCount() > 0) {
                        for (int i = 0; i < rsp.getStatusCount(); i++) {
                            Seat.SeatStatus status = rsp.getStatusList().get(i);
                            if (status != null && status.getSeatState() == Constant.SeatState.BUSY
                                    && status.getUserinfo() != null && status.getUserinfo().getUid() == userId) {
                                // This passes the seat's positionId, not the index i within the
                                // status list.
                                RoomUserStatus.INSTANCE.updateSeatStatus(RoomUserStatus.INSTANCE.isOnSeat(), (int) status.getPositionId());
                                break;
                            }
                        }
                    }
                    // 在座状态比对
                    if (isOnSeat != RoomUserStatus.INSTANCE.isOnSeat()
                            || isMainSeat != RoomUserStatus.INSTANCE.isOnHostSeat()) {
                        // The subclass receives the singleton's values, not the server snapshot.
                        boolean isOn = RoomUserStatus.INSTANCE.isOnSeat();
                        boolean isMain = RoomUserStatus.INSTANCE.isOnHostSeat();
                        updateOnSeatState(isOn, isMain);
                    }
                }
            } else {
                // The server shows no seat but the local state shows seated, so realtime status is
                // fetched to resolve the conflict.
                if (RoomUserStatus.INSTANCE.isOnSeat()) {
                    fetchRealtimeUserStatus();
                } else {
                    if (isOnSeat != RoomUserStatus.INSTANCE.isOnSeat()
                            || isMainSeat != RoomUserStatus.INSTANCE.isOnHostSeat()) {
                        boolean isOn = RoomUserStatus.INSTANCE.isOnSeat();
                        boolean isMain = RoomUserStatus.INSTANCE.isOnHostSeat();
                        updateOnSeatState(isOn, isMain);
                    }
                }
            }
        }
    }

    /**
     * Asynchronous; the result lands in onRealtimeUserStatus, which overwrites RoomUserStatus and
     * notifies the subclass.
     */
    protected final void fetchRealtimeUserStatus() {
        statusRepository
                .fetchRealtimeUserStatus(this.userId, this.roomId)
                .observe(this.lifecycleOwner, status -> {
                    onRealtimeUserStatus(status);
                });
    }

    private void onRealtimeUserStatus(Room.RealtimeRoomUserStatus status) {
        if (status != null) {
            RoomUserStatus.INSTANCE.updateRoleType(status.getRole().getNumber());
            // 状态值 2、3 表示在座位上
            int state = status.getRoomUserState().getNumber();
            if (state == 2 || state == 3) {
                RoomUserStatus.INSTANCE.updateSeatStatus(true, (int) status.getPositionId());
                // Position 0 is treated as the host seat, matching the isMainSeat check in
                // onSeatStatusLoaded.
                if (status.getPositionId() == 0) {
                    updateOnSeatState(true, true);
                } else {
                    updateOnSeatState(true, false);
                }
            } else {
                // -1 marks "no seat position" in the local state.
                RoomUserStatus.INSTANCE.updateSeatStatus(false, -1);
                updateOnSeatState(false, false);
            }
            // Seeds the manager's user id from UserManager when it is still 0, so the uid
            // comparison below uses the current user.
            MicRoomManager micRoomManager = MicRoomManager.getInstance();
            if (micRoomManager.userId == 0) {
                micRoomManager.userId = UserManager.getInstance().getCurrentUserId();
            }
            // Ban, mute and RTC role are applied only when the status is for the current user. A
            // seated user gets setClientRole(true) only when neither muted nor banned. An unseated
            // user always gets setClientRole(false). A seated user who is muted or banned keeps
            // the current role.
            if (status.getUid() == micRoomManager.userId) {
                boolean isForbid = RoomUtils.isBanned(status);
                RoomUserStatus.INSTANCE.updateForbiddenStatus(isForbid
                        ? RoomUserStatus.ForbiddenStatus.FORBIDDEN : RoomUserStatus.ForbiddenStatus.SPEAK);
                boolean isMute = RoomUtils.isMuted(status);
                RoomUserStatus.INSTANCE.updateRemoteMuteStatus(isMute
                        ? RoomUserStatus.MuteStatus.MUTE : RoomUserStatus.MuteStatus.SPEAK);
                RoomUserStatus.INSTANCE.updateRoleType(status.getRole().getNumber());
                int userState = status.getRoomUserState().getNumber();
                if (userState == 2 || userState == 3) {
                    if (!isMute && !isForbid) {
                        RtcSdkManager.INSTANCE.setClientRole(true);
                    }
                } else {
                    RtcSdkManager.INSTANCE.setClientRole(false);
                }
            }
        }
    }

    /**
     * roomInfo must be non-null; roomId is read from it and replaces the value set by
     * setRoomContext.
     */
    public void setRoomInfo(Room.RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        this.roomId = this.roomInfo.getRoomId();
    }
}
