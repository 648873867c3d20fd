/*
 * Manages the seat area of a broadcast room: two fixed seats (positions 0 and 1 in the binding)
 * and the wheat button's seat, which stands for every other position. It also handles seat taps,
 * the apply queue and the speak button. bindData must run after initView, since it uses the dialog
 * manager created there, and it wires the wheat button, bottom buttons and RoomUserStatus live
 * data to this layout. Seat data arrives through the base class's updateSeatStatuses and
 * updateOnSeatState, which push state into the buttons and then call updateSeatVisibility to
 * choose which seats to show. That choice is animated through two shared AnimatorSet fields that
 * every animation method cancels before reuse, and the first layout pass is applied without
 * animation.
 */
package com.valletro.zalrivo.chat.room.seatmanager;

import static com.zalrivo.model.pb.Constant.SeatState.BUSY;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.presenter.BroadcastRoomModel;
import com.valletro.zalrivo.chat.room.presenter.RoomModel;
import com.valletro.zalrivo.chat.room.utils.ButtonUtils;
import com.valletro.zalrivo.chat.room.view.BroadcastWheatBtn;
import com.valletro.zalrivo.chat.room.view.RoomBottomBtns;
import com.valletro.zalrivo.chat.room.view.broadcastroom.BroadcastDialogManager;
import com.valletro.zalrivo.chat.room.view.broadcastroom.BroadcastRequestListDialog;
import com.valletro.zalrivo.chat.room.view.broadcastroom.BroadcastRequestListWorkDialog;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.valletro.zalrivo.room.signal.room.BaseRoom;
import com.xiaomi.gamecenter.sdk.BroadcastSeatBinding;
import com.xiaomi.gamecenter.sdk.UserStateCallback;

import java.util.ArrayList;
import java.util.List;

//广播房麦位管理布局
public class BroadcastManagerLayout extends BaseSeatManagerLayout<BaseBroadcastItemLayout, BroadcastSeatBinding> {
    /**
     * Views and callback handed in by bindData; bottomBtns and listener are null-checked wherever
     * they are used, so calls made before bindData skip them.
     */
    private BroadcastWheatBtn wheatBtn;
    private RoomBottomBtns bottomBtns;
    private UserStateCallback listener;
    private View contentView;


    /**
     * Last values passed to bottomBtns by updateOnSeatState; both stay null until its first call,
     * so that first call always counts as a change.
     */
    private Boolean lastSpeaking;
    private Boolean lastOnSeat;
    private BroadcastDialogManager dialogManager; //麦位管理对话框相关操作
    private BaseRoom room; //当前房间

    /**
     * Two animation slots shared by every play method: each method cancels both through
     * cancelAnimations and then refills one or both, and layoutSeatsByCount checks whether either
     * is still running.
     */
    private AnimatorSet primaryAnimator;
    private AnimatorSet secondaryAnimator;
    /**
     * Used for the apply request sent from a seat tap; cleared in releaseSeatViews.
     */
    private BroadcastRoomModel broadcastModel = new BroadcastRoomModel();

    /**
     * True only until the first updateSeatVisibility call finishes, so that first pass places
     * seats directly instead of animating.
     */
    boolean firstLayout = true;


    /**
     * Cached result of getTranX; 0 means it has not been computed yet.
     */
    float translationCache = 0;


    public BroadcastManagerLayout(Context context) {
        super(context);
    }

    public BroadcastManagerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BroadcastManagerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BroadcastManagerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initView(AttributeSet attrs) {
        super.initView(attrs);
        // bindData sets the lifecycle owner on this dialog manager and opens dialogs through it,
        // so initView has to run before bindData.
        dialogManager = new BroadcastDialogManager(getContext());
        bindItemClick(getDataBind().firstSeat);
        bindItemClick(getDataBind().secondSeat);
    }

    public void bindData(UserStateCallback listener, LifecycleOwner owner, RoomModel model,
                         BaseRoom room, View container,
                         final BroadcastWheatBtn wheatBtn, RoomBottomBtns bottomBtns,
                         long roomId, long userId, int roleType) {

        // Stores ids, role, owner and model in the base class; the click handlers below read
        // userId and roomId set here.
        setRoomContext(roomId, userId, roleType, owner, model);
        dialogManager.lifecycleOwner = owner;

        this.listener = listener;
        this.room = room;
        this.contentView = container;
        this.wheatBtn = wheatBtn;
        this.bottomBtns = bottomBtns;

        dialogManager.lifecycleOwner = owner;
        // The wheat button's seat goes through the same binding as the fixed seats, so it is also
        // registered with the base class and reacts to taps.
        bindItemClick(wheatBtn.getSeat());
        wheatBtn.setSomethingClickListener(new BroadcastWheatBtn.ClickListener() {
            @Override
            public void onApplyClick() {
                // A forbidden user gets a toast and no apply dialog.
                if (RoomUserStatus.INSTANCE.isForbidden()) {
                    ToastUtils.showToast("禁言中...");
                    return;
                }

                // Picking a user in the apply list forwards them to the listener, the same path a
                // tap on a busy seat takes.
                dialogManager.ShowApplyListForSeat(BroadcastManagerLayout.this.userId,
                        BroadcastManagerLayout.this.roomId,
                        new BroadcastRequestListDialog.ApplyActionListener() {
                    @Override
                    public void onUserSelected(User.UserInfo selectedUserInfo) {
                        onSeatUserClick(selectedUserInfo);
                    }

                    @Override
                    public void onQueueIndexChanged(long idx) {
                        //do nothing
                    }

                    @Override
                    public void onApplyCancelled() {
                        //do nothing
                    }
                });
            }

            @Override
            public void onCancelClick() {
                // onCancelClick opens the work dialog instead; the user chosen there is forwarded
                // through onSeatUserClick as well.
                dialogManager.open(BroadcastManagerLayout.this.userId,
                        BroadcastManagerLayout.this.roomId,
                        new BroadcastRequestListWorkDialog.OnUserChosenListener() {
                    @Override
                    public void onChosen(User.UserInfo userInfo) {
                        //这个地方处理选中的是谁
                        onSeatUserClick(userInfo);
                    }
                });
            }
        });

        RoomUserStatus.INSTANCE.updateRequestApplyIndex(null); //队列号置空
        //把申请状态和按钮绑定
        RoomUserStatus.INSTANCE.getRequestApplyIndex().observe(owner,
                new Observer<Long>() {
            @Override
            public void onChanged(Long idx) {
                // A null index, as set just above, shows as 0 on the button; a manager's
                // successful apply tap later sets the real index through this same live data.
                wheatBtn.setApplyIndex(idx == null ? 0L : idx);
            }
        });

        // Draws the speak icon from the current speak state before the first tap.
        updateSpeakButton();
        //麦克风的控制逻辑
        bottomBtns.getSpeakBtn().setOnClickListener(v -> {
            // Each tap passes the opposite of RoomUserStatus.isSpeak to setMuted, which updates
            // the status and redraws the icon from it.
            setMuted(!RoomUserStatus.INSTANCE.isSpeak());
        });

        RoomUserStatus.INSTANCE.getRoleTypeLiveData().observe(owner, roleType1 -> {
            // A null role or the role already stored is ignored; otherwise the role is stored and
            // the seats are laid out again, because managers and other users get different seat
            // layouts.
            if (roleType1 != null && BroadcastManagerLayout.this.roleType != roleType1) {
                setRoleType(roleType1);
                updateSeatVisibility();
            }
        });
    }


    @Override
    public void setRoomInfo(Room.RoomInfo room) {
        super.setRoomInfo(room);
        // After the base class stores the room, seat statuses are reloaded, the realtime user
        // status is fetched and the apply list is queried, and that reply sets the wheat button's
        // queue count.
        loadSeatStatus(); //麦位状态更新
        fetchRealtimeUserStatus();
        onRefreshTick();
    }

    //基类添加麦位时同样绑定点击逻辑
    @Override
    public void addSeatLayout(BaseBroadcastItemLayout item) {
        // bindItemClick calls super.addSeatLayout itself, so routing through it keeps the base
        // registration and adds the click handler without coming back into this method.
        bindItemClick(item);
    }

    /**
     * 麦位的点击按钮监听
     */
    private void bindItemClick(final BaseBroadcastItemLayout item) {
        // This must be the base version: calling this class's addSeatLayout here would loop back
        // into bindItemClick endlessly.
        super.addSeatLayout(item);
        item.setOnClickListener(new OnClickListener() { //麦位的点击逻辑
            @Override
            public void onClick(View v) {
                // Taps that come before the room info or the seat state exist do nothing.
                if (getRoomInfo() == null || item.getSeatState() == null) {
                    return;
                }

                // A tap that ButtonUtils reports as a fast double click for this item's id, with
                // 500 as the interval, is ignored.
                if (ButtonUtils.isFastDoubleClick(item.getId(), 500)) {
                    return;
                }

                // Only IDLE and BUSY seats react; every other state falls through to default and
                // is ignored.
                switch (item.getSeatState()) {
                    case IDLE:
                        if (item.getSeat() == null) {
                            return;
                        }

                        // 只允许点0或者1的位置
                        long pos = item.getSeat().getPositionId();
                        // Only positions 0 and 1 can be applied for by tap; a seat at position 2
                        // or higher returns here.
                        if (pos > 1) {
                            return;
                        }

                        if (RoomUserStatus.INSTANCE.isForbidden()) {
                            ToastUtils.showToastRes(R.string.forbidden);
                            return;
                        }
                        // Only managers send the apply request, using the normal queue type and
                        // the tapped position; anyone else gets a toast.
                        if (RoomUserStatus.INSTANCE.isManager()) {
                            broadcastModel.operateSeat(userId, roomId,
                                    Constant.SeatAction.SA_APPLY,
                                    Constant.SeatApplyQueueType.SAQT_NORMAL, null, pos)
                                    .observe(lifecycleOwner, new Observer<DataResult<Seat.OperateRsp>>() {
                                        @Override
                                        public void onChanged(DataResult<Seat.OperateRsp> rspDataResult) {
                                            // A successful reply's queue index goes into
                                            // RoomUserStatus, whose observer from bindData shows
                                            // it on the wheat button; a failed or empty reply
                                            // changes nothing.
                                            if (rspDataResult.success
                                                    && rspDataResult.data != null) {
                                                //修改队列号
                                                RoomUserStatus.INSTANCE.updateRequestApplyIndex(
                                                        rspDataResult.data.getQueueIndex()
                                                );
                                            }
                                        }
                                    });
                        } else {
                            ToastUtils.showToast("你不是该房间主持人哦！");
                        }
                        break;

                    case BUSY:
                        // A busy seat with user info hands that user to the listener; a busy seat
                        // without user info does nothing.
                        if (item.getSeat() != null && item.getSeat().hasUserinfo()) {
                            onSeatUserClick(item.getSeat().getUserinfo());
                        }
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_broadcast_seatlayout;
    }

    //麦位的获取方法
    private BaseBroadcastItemLayout findSeatItem(long position) {
        // Positions 0 and 1 map to the two fixed seats; every other value, such as 2 or -1, maps
        // to the wheat button's seat.
        if (position == 0) { //0为第一个麦位
            return getDataBind().firstSeat;
        } else if (position == 1) { //1为第二个麦位
            return getDataBind().secondSeat;
        }
        return wheatBtn.getSeat();
    }

    @Override
    public BaseBroadcastItemLayout findSeatLayout(long position) {
        return findSeatItem(position);
    }

    private void onRefreshTick() {
        // Queries the normal apply queue and hands each reply to handleApplyList; it runs when
        // room info is set and when the user becomes a speaker on seat 0 or 1.
        roomModel.getApplyList(userId, roomId, Constant.SeatApplyQueueType.SAQT_NORMAL)
                .observe(lifecycleOwner, (rsp) -> {
                    handleApplyList(rsp);
                });
    }

    private void handleApplyList(Seat.ApplyListRsp rsp) {
        if (rsp == null) {
            return;
        }

        // A positive queue index is always stored, but a zero index is stored only when the user
        // is off seat. Example: an on-seat user whose reply index is 0 keeps the stored value,
        // while an off-seat user with 0 has it reset.
        if (rsp.getQueueIndex() > 0
                || !RoomUserStatus.INSTANCE.isOnSeat()) {
            RoomUserStatus.INSTANCE.updateRequestApplyIndex(rsp.getQueueIndex());
        }
        // The number of users in the reply becomes the wheat button's count.
        isUserOnSeat(rsp.getUserInfosCount());
    }

    @Override //更新麦位状态
    protected void updateOnSeatState(boolean isOnSeat, boolean isMuted) {
        // The user counts as on seat here only at position 0 or 1; a seat at position 2 or higher
        // is treated as off seat.
        boolean userOnSeat = RoomUserStatus.INSTANCE.isOnSeat() &&
                RoomUserStatus.INSTANCE.getSeatPosition() <= 1;
        // True on the first call or when either value differs from the stored one, so repeated
        // identical updates skip the button, listener and queue work below.
        boolean isPositionChanged = lastSpeaking == null
                || lastOnSeat == null
                || (lastSpeaking != isOnSeat
                || lastOnSeat != userOnSeat);
        if (isPositionChanged) {
            lastSpeaking = isOnSeat;
            lastOnSeat = userOnSeat;
            //更新按钮
            if (bottomBtns != null) {
                // bottomBtns receives the position-filtered seat flag first and the raw isOnSeat
                // flag second.
                bottomBtns.setSeatState(lastOnSeat, lastSpeaking);
            }

            // 更新主播状态 （麦位开启）
            if (listener != null) {
                // The listener gets the raw isOnSeat value, not the position-filtered one.
                listener.onFlagChanged(isOnSeat);
            }

            //意味着本人在上麦位置
            if (lastSpeaking && lastOnSeat) {
                //开始更新队列
                onRefreshTick();
            }
        }
    }

    //刷新麦位状态
    @Override
    protected void updateSeatStatuses(List<Seat.SeatStatus> list) {
        // The base class applies the list to the seat items first, so the checks below read the
        // new states.
        super.updateSeatStatuses(list);
        // True when the current user holds fixed seat 0 or 1; && binds tighter than ||, so each
        // half checks one seat's state and its owner.
        boolean isOccupied = getDataBind().firstSeat.getSeatState() == BUSY
                && getDataBind().firstSeat.getSeat().getUserinfo().getUid() == userId
                || getDataBind().secondSeat.getSeatState() == BUSY
                && getDataBind().secondSeat.getSeat().getUserinfo().getUid() == userId;

        // True when the current user holds the wheat button's own seat.
        boolean stateNoHidden = wheatBtn.getSeat().getSeatState() == BUSY
                && wheatBtn.getSeat().getSeat().getUserinfo().getUid() == userId;

        wheatBtn.setState(stateNoHidden, isOccupied, wheatBtn.getSeat().getSeatState());

        //刷新布局状态
        updateSeatVisibility();
    }

    //刷新布局方法
    private void updateSeatVisibility() {
        // Managers always see both fixed seats spread apart; other users see only busy seats, laid
        // out by layoutSeatsByCount.
        if (RoomUserStatus.INSTANCE.isManager()) {
            if (getDataBind().firstSeat.getVisibility() == View.VISIBLE
                    && getDataBind().secondSeat.getVisibility() == View.VISIBLE) {
                // With both seats already visible, only the spread offsets are set: seat 0 moves
                // left and seat 1 moves right by getTranX.
                getDataBind().firstSeat.setTranslationX(-getTranX());
                getDataBind().secondSeat.setTranslationX(getTranX());
            } else {
                // On the first pass both seats are shown at their offsets at once; on later passes
                // the exit animation runs, which ends with both seats spread and visible.
                if (firstLayout) {
                    setVisibilityIfChanged(getDataBind().animationView
                            , View.GONE);
                    setVisibilityIfChanged(getDataBind().secondSeat, View.VISIBLE);
                    setVisibilityIfChanged(getDataBind().firstSeat, View.VISIBLE);
                    getDataBind().firstSeat.setTranslationX(-getTranX());
                    getDataBind().secondSeat.setTranslationX(getTranX());
                } else {
                    playExitAnimation(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            setVisibilityIfChanged(getDataBind().animationView
                                    , View.GONE);
                            setVisibilityIfChanged(getDataBind().firstSeat, View.VISIBLE);
                            setVisibilityIfChanged(getDataBind().secondSeat, View.VISIBLE);
                        }
                    });
                }
            }
        } else {
            layoutSeatsByCount();
        }
        // Cleared after the first pass on either branch, so every later change animates.
        firstLayout = false;
    }

    private void layoutSeatsByCount() {
        // Both counts are at least 1, so an empty layout still counts as one seat. Example: with
        // seat 0 BUSY, seat 1 IDLE and both shown, current is 2 and target is 1, so the swap
        // branch runs.
        int currentVisibleCount = Math.max((getDataBind().firstSeat.getVisibility() == View.VISIBLE ? 1 : 0) + (getDataBind().secondSeat.getVisibility() == View.VISIBLE ? 1 : 0)
                , 1);
        int targetVisibleCount = Math.max((getDataBind().firstSeat.getSeatState() == BUSY ? 1 : 0) + (getDataBind().secondSeat.getSeatState() == BUSY ? 1 : 0)
                , 1);
        if (currentVisibleCount != targetVisibleCount) {
            // Growing from one seat to two: the seats are shown at once on the first pass,
            // otherwise the exit animation spreads them.
            if (currentVisibleCount < targetVisibleCount) {
                if (firstLayout) {
                    setVisibilityIfChanged(getDataBind().animationView
                            , View.GONE);
                    setVisibilityIfChanged(getDataBind().secondSeat, View.VISIBLE);
                    setVisibilityIfChanged(getDataBind().firstSeat, View.VISIBLE);
                    getDataBind().firstSeat.setTranslationX(-getTranX());
                    getDataBind().secondSeat.setTranslationX(getTranX());
                } else {
                    playExitAnimation(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            setVisibilityIfChanged(getDataBind().animationView
                                    , View.GONE);
                            setVisibilityIfChanged(getDataBind().secondSeat, View.VISIBLE);
                            setVisibilityIfChanged(getDataBind().firstSeat, View.VISIBLE);
                        }
                    });
                }
            } else {
                // Shrinking from two to one: the seat being dropped fades while the other slides
                // back to the centre, then only busy seats stay visible and offsets and alpha are
                // reset. In the example above, seat 1 fades, seat 0 slides to 0, and seat 1 ends
                // GONE while seat 0 stays VISIBLE.
                playSwapAnimation(new AnimatorListenerAdapter() {
                    @Override //决策第一和第二麦位的状态
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        setVisibilityIfChanged(getDataBind().secondSeat, getDataBind().secondSeat.
                                getSeatState() == BUSY ? View.VISIBLE : View.GONE);
                        // Seat 0 is hidden only when seat 1 is showing and seat 0 is not busy, so
                        // with no busy seat at all seat 0 stays as the single visible seat.
                        setVisibilityIfChanged(getDataBind().firstSeat, getDataBind().secondSeat.
                                getVisibility() == View.VISIBLE
                                && getDataBind().firstSeat.getSeatState() != BUSY
                                ? View.GONE : View.VISIBLE);
                        getDataBind().firstSeat.setAlpha(1f);
                        getDataBind().secondSeat.setAlpha(1f);
                        getDataBind().firstSeat.setTranslationX(0);
                        getDataBind().secondSeat.setTranslationX(0);
                    }
                });
            }
        } else if (targetVisibleCount != 0) {
            // The count is unchanged, so the guide view is hidden; if an animation is still
            // running, playEnterAnimation finishes from the current positions instead of jumping.
            setVisibilityIfChanged(getDataBind().animationView, View.GONE);
            if (primaryAnimator != null && primaryAnimator.isRunning()
                    || secondaryAnimator != null && secondaryAnimator.isRunning()) {
                playEnterAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        setVisibilityIfChanged(getDataBind().secondSeat, getDataBind().
                                secondSeat.getSeatState() == BUSY ? View.VISIBLE : View.GONE);
                        setVisibilityIfChanged(getDataBind().firstSeat
                                , getDataBind().secondSeat.getVisibility() == View.VISIBLE
                                        && getDataBind().firstSeat.getSeatState() != BUSY
                                        ? View.GONE : View.VISIBLE);
                    }
                });
            } else {
                // With nothing running, the same visibility rule is applied directly.
                setVisibilityIfChanged(getDataBind().secondSeat, getDataBind().
                        secondSeat.getSeatState() == BUSY ? View.VISIBLE : View.GONE);
                setVisibilityIfChanged(getDataBind().firstSeat
                        , getDataBind().secondSeat.getVisibility() == View.VISIBLE
                                && getDataBind().firstSeat.getSeatState() != BUSY
                                ? View.GONE : View.VISIBLE);
            }
        } else {
            setVisibilityIfChanged(getDataBind().firstSeat, View.VISIBLE);
        }
    }

    private void playEnterAnimation(AnimatorListenerAdapter listener) {
        // Each animator starts from the alpha and offset the cancelled animation left behind, so
        // the seats move on from where they stopped without a jump.
        cancelAnimations();
        ObjectAnimator innerFirstAlpha = ObjectAnimator.ofFloat(getDataBind(). //第一位置
                firstSeat, "alpha", getDataBind().firstSeat.getAlpha(), 1.0f);
        ObjectAnimator innerSecondAlpha = ObjectAnimator.ofFloat(getDataBind().
                secondSeat, "alpha", getDataBind().secondSeat.getAlpha(), 1.0f);
        ObjectAnimator innerFirstAnimator;
        ObjectAnimator innerSecondAnimator;
        // When both seats are busy they spread to -getTranX and +getTranX; in every other case
        // both return to offset 0.
        if (getDataBind().firstSeat.getSeatState() == BUSY
                && getDataBind().secondSeat.getSeatState() == BUSY) { //都繁忙
            innerFirstAnimator = ObjectAnimator.ofFloat(getDataBind().firstSeat,
                    "translationX", getDataBind().firstSeat.getTranslationX(), -getTranX());
            innerSecondAnimator = ObjectAnimator.ofFloat(getDataBind().secondSeat,
                    "translationX", getDataBind().secondSeat.getTranslationX(), getTranX());
        } else {
            innerFirstAnimator = ObjectAnimator.ofFloat(getDataBind().firstSeat,
                    "translationX", getDataBind().firstSeat.getTranslationX(), 0f);
            innerSecondAnimator = ObjectAnimator.ofFloat(getDataBind().secondSeat,
                    "translationX", getDataBind().secondSeat.getTranslationX(), 0f);
        }
        secondaryAnimator = new AnimatorSet();
        secondaryAnimator.setInterpolator(new DecelerateInterpolator());
        secondaryAnimator.playTogether(innerFirstAlpha, innerFirstAnimator
                , innerSecondAlpha, innerSecondAnimator);
        // Runs for 200 ms in the secondary slot only, and the caller's listener runs when it ends.
        secondaryAnimator.setDuration(200);
        secondaryAnimator.start();
        secondaryAnimator.addListener(listener);
    }


    private void playExitAnimation(AnimatorListenerAdapter listener) { //退出动画
        cancelAnimations(); //取消动画
        resetSeatViews();//首先重置一次麦位视图
        // The shrink targets seat 0 if it is visible, otherwise seat 1, and takes its alpha and
        // scale from 1 to 0.5 over 500 ms.
        ObjectAnimator exitAlphaAnimator = ObjectAnimator.ofFloat(getDataBind().firstSeat.
                        getVisibility() == View.VISIBLE ? getDataBind().firstSeat : getDataBind().secondSeat,
                "alpha", 1.0f, 0.5f);
        ObjectAnimator exitScaleXAnimator = ObjectAnimator.ofFloat(getDataBind().firstSeat.
                        getVisibility() == View.VISIBLE ? getDataBind().firstSeat : getDataBind().secondSeat,
                "scaleX", 1.0f, 0.5f);
        ObjectAnimator exitScaleYAnimator = ObjectAnimator.ofFloat(getDataBind().firstSeat.
                        getVisibility() == View.VISIBLE ? getDataBind().firstSeat : getDataBind().secondSeat,
                "scaleY", 1.0f, 0.5f);
        primaryAnimator = new AnimatorSet();
        primaryAnimator.setInterpolator(new DecelerateInterpolator());
        primaryAnimator.playTogether(exitAlphaAnimator, exitScaleXAnimator, exitScaleYAnimator);
        primaryAnimator.setDuration(500);
        primaryAnimator.start();
        // When the shrink ends, both seats get full scale but alpha 0 and are made visible along
        // with the guide view, ready to fade in.
        primaryAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getDataBind().firstSeat.setScaleX(1.0f);
                getDataBind().firstSeat.setScaleY(1.0f);
                getDataBind().firstSeat.setAlpha(0f);
                getDataBind().secondSeat.setScaleY(1.0f);
                getDataBind().secondSeat.setScaleX(1.0f);
                getDataBind().secondSeat.setAlpha(0f);
                setVisibilityIfChanged(getDataBind().firstSeat, View.VISIBLE);
                setVisibilityIfChanged(getDataBind().secondSeat, View.VISIBLE);
                setVisibilityIfChanged(getDataBind().animationView, View.VISIBLE);
            }
        });
        // The guide view's own animation starts 200 ms after this call, while the shrink is still
        // running.
        getDataBind().animationView.postDelayed(() -> startGuideAnimation(), 200);

        // The second phase starts 1250 ms after the call and lasts 750 ms: the guide fades out
        // while both seats fade in and slide from 0 to their spread offsets. The caller's listener
        // runs at its end, about 2000 ms in.
        ObjectAnimator guideAlphaAnimator = ObjectAnimator.ofFloat(getDataBind().animationView,
                "alpha", 1.0f, 0);//动画的透明变化
        ObjectAnimator firstAlphaAnimator = ObjectAnimator.ofFloat(getDataBind().firstSeat,
                "alpha", 0, 1f);
        ObjectAnimator firstTranslationXAnimator = ObjectAnimator.ofFloat(getDataBind().
                firstSeat, "translationX", 0, -getTranX());
        ObjectAnimator secondAlphaAnimator = ObjectAnimator.ofFloat(getDataBind().secondSeat,
                "alpha", 0, 1f);
        ObjectAnimator secondTranslationXAnimator = ObjectAnimator.ofFloat(getDataBind().
                secondSeat, "translationX", 0, getTranX());
        secondaryAnimator = new AnimatorSet();
        secondaryAnimator.setInterpolator(new DecelerateInterpolator());
        secondaryAnimator.playTogether(guideAlphaAnimator, firstAlphaAnimator,
                firstTranslationXAnimator, secondAlphaAnimator, secondTranslationXAnimator);
        secondaryAnimator.setDuration(750);
        secondaryAnimator.setStartDelay(1250);//延迟消失
        secondaryAnimator.start();
        secondaryAnimator.addListener(listener);
    }

    private void startGuideAnimation() {
        getDataBind().animationView.playAnimation();
    }

    private void playSwapAnimation(AnimatorListenerAdapter listener) {
        // If seat 1 is busy, seat 0 fades and seat 1 slides to the centre; otherwise seat 1 fades
        // and seat 0 slides.
        if (getDataBind().secondSeat.getSeatState() == BUSY) {
            playSlideAnimation(getDataBind().firstSeat, getDataBind().secondSeat, listener);
        } else {
            playSlideAnimation(getDataBind().secondSeat, getDataBind().firstSeat, listener);
        }
    }

    private void playSlideAnimation(BroadcastItemLayout slideAwaySeatView,
                                    BroadcastItemLayout becomeFirstSeatView,
                                    AnimatorListenerAdapter listener) {
        // The fade uses the primary slot and ends at 250 ms. The slide uses the secondary slot,
        // waits 100 ms and runs 400 ms, ending at 500 ms. The caller's listener is attached to the
        // slide, which is the later of the two.
        cancelAnimations();
        // Fade out the seat that should no longer be shown
        ObjectAnimator slideAndFadeAnimator = ObjectAnimator.ofFloat(slideAwaySeatView, "alpha",
                1.0f, 0f);
        primaryAnimator = new AnimatorSet();
        primaryAnimator.setInterpolator(new DecelerateInterpolator());
        primaryAnimator.playTogether(slideAndFadeAnimator);
        primaryAnimator.setDuration(250);
        primaryAnimator.start();

        // Slide the remaining seat back to translationX 0
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(becomeFirstSeatView,
                "translationX", becomeFirstSeatView.getTranslationX(), 0f);
        secondaryAnimator = new AnimatorSet();
        secondaryAnimator.setInterpolator(new DecelerateInterpolator());
        secondaryAnimator.playTogether(slideAnimator);
        secondaryAnimator.setDuration(400);
        secondaryAnimator.setStartDelay(100);
        secondaryAnimator.start();
        secondaryAnimator.addListener(listener);
    }

    /**
     * Cancelling a started set also fires its listeners' onAnimationEnd, so an interrupted layout
     * still applies its end-state visibility before the next animation starts.
     */
    private void cancelAnimations() {
        if (primaryAnimator != null) {
            primaryAnimator.cancel();
        }
        if (secondaryAnimator != null) {
            secondaryAnimator.cancel();
        }
    }

    /**
     * Clears the scale, offset and alpha left by an interrupted animation, so the exit animation
     * starts from full size and full opacity.
     */
    private void resetSeatViews() {
        getDataBind().firstSeat.setScaleX(1.0f);
        getDataBind().firstSeat.setScaleY(1.0f);
        getDataBind().firstSeat.setTranslationX(0);
        getDataBind().firstSeat.setAlpha(1f);
        getDataBind().secondSeat.setScaleY(1.0f);
        getDataBind().secondSeat.setScaleX(1.0f);
        getDataBind().secondSeat.setTranslationX(0);
        getDataBind().secondSeat.setAlpha(1f);
        getDataBind().animationView.setAlpha(1);
    }


    @Override
    protected void onSeatInvite(int position) {//暂时用不到

    }


    //暂时没有麦位锁定
    @Override
    protected void onSeatLockChanged(int seatNumber, boolean isClosed) {

    }

    @Override
    protected void onSeatLongPress(int position) {

    }

    /**
     * Both seat taps and dialog choices end here; before bindData supplies a listener, nothing
     * happens.
     */
    protected void onSeatUserClick(User.UserInfo userInfo) {
        if (listener != null) {
            listener.onUserChanged(userInfo);
        }
    }

    // 更新说话按钮状态
    private void updateSpeakButton() {
        if (bottomBtns != null) {
            // The icon follows RoomUserStatus.isSpeak, not the argument of the setMuted call that
            // triggered the redraw.
            bottomBtns.getSpeakBtn().setImageResource(RoomUserStatus.INSTANCE.isSpeak()
                    ? R.drawable.seat_voice : R.drawable.seat_mute);
        }
    }

    // 设置是否静音
    @Override
    public void setMuted(boolean mute) {
        // true stores the SPEAK status and false stores MUTE; the icon is then redrawn from the
        // new status and every seat item plays its next emoji.
        if (mute) {
            RoomUserStatus.INSTANCE.updateMuteStatus(RoomUserStatus.MuteStatus.SPEAK);
        } else {
            RoomUserStatus.INSTANCE.updateMuteStatus(RoomUserStatus.MuteStatus.MUTE);
        }
        updateSpeakButton();
        for (BaseBroadcastItemLayout item : getItems()) {
            item.playNextEmoji();
        }
    }

    // 设置说话状态
    @Override
    public void setSpeaking(boolean speaking) {
        // Only records the remote mute status in RoomUserStatus; no view is changed here.
        if (speaking) {
            RoomUserStatus.INSTANCE.updateRemoteMuteStatus(RoomUserStatus.MuteStatus.SPEAK);
        } else {
            RoomUserStatus.INSTANCE.updateRemoteMuteStatus(RoomUserStatus.MuteStatus.MUTE);
        }
    }


    @Override
    protected void updateAttractionState(boolean flagChange) {

    }

    //麦位刷新
    @Override
    public void onSeatsReset() {
        // A seat reset is handled by reloading every seat's status.
        loadSeatStatus();
    }

    public void isUserOnSeat(long queueCount) {
        // Only sets the wheat button's count; handleApplyList passes it the number of users in the
        // apply reply.
        wheatBtn.setCount(queueCount);
    }

    @Override
    public ArrayMap<Long, Long> getSeat() {
        // Returns the inherited map instance itself, not a copy.
        return userSeatPositions;
    }


    @Override
    public Rect[] getRects() {
        // Holds one rect per item, in getItems order, and the array is sized to the item count.
        List<Rect> list = new ArrayList();
        for (BaseBroadcastItemLayout item : getItems()) {
            list.add(item.getAnimCenterRect());
        }
        return (Rect[]) list.toArray(new Rect[getItems().size()]);
    }

    @Override
    public void releaseSeatViews() {
        super.releaseSeatViews();
        // removeObservers drops every observer this owner has on these two live data, including
        // the ones added in bindData.
        RoomUserStatus.INSTANCE.getRoleTypeLiveData().removeObservers(lifecycleOwner);
        RoomUserStatus.INSTANCE.getRequestApplyIndex().removeObservers(lifecycleOwner);
        broadcastModel.onCleared();
        //关闭动画
        cancelAnimations();
    }

    private static void setVisibilityIfChanged(View seatView, int visibility) {
        // Calls setVisibility only when the value actually changes.
        if (seatView.getVisibility() != visibility) {
            seatView.setVisibility(visibility);
        }
    }


    @Override
    public void onRoomLeft() {
        if (getItems() != null && getItems().size() > 0)
            for (BaseBroadcastItemLayout item : getItems()) {
            }
    }


    @Override
    public void onAttractionMessage(PushMsg.AttractionMessage msg) {
        if (msg == null) {
            return;
        }

        // A message without a room id is accepted; a message whose room id differs from this room
        // is dropped.
        if (msg.hasRoomId() && msg.getRoomId() != roomId) {
            return; // 不是当前房间的麦位推送，丢弃
        }

        List<PushMsg.AttractionItem> items = msg.getAttractionsList();
        if (items == null || items.isEmpty()) {
            return; // 防止空指针
        }

        boolean reset = false; // 是否需要重新加载麦位
        // Every item is checked before any reload, so several stale seats still cause only one
        // reload; positions other than 0 and 1 are checked against the wheat button's seat.
        for (PushMsg.AttractionItem item : items) {
            BaseBroadcastItemLayout seat = findSeatItem((int) item.getPositionId());
            if (!seat.isAttractionApplicable(msg.getUpdateTime(), item)) {
                reset = true;
            }
        }
        if (reset) {
            loadSeatStatus(); // 重置所有麦位
        }
    }

    //动画需要用
    private float getTranX() { //动画偏移量 是固定的
        // Computed once and cached, unless the result is 0, in which case it is recomputed on the
        // next call. Example: with a 1080 px screen, view_dimen_290 at 300 px and view_dimen_200
        // at 200 px, (1080 - 300) / 2 - 200 = 190, so seat 0 sits at -190 and seat 1 at +190.
        if (translationCache == 0) {
            float translationXdis = (DensityUtil.getScreenWidth() - getResources().
                    getDimensionPixelOffset(R.dimen.view_dimen_290)) / 2.0f //麦位容器的总距离
                    - getContext().getResources().getDimensionPixelOffset(R.dimen.view_dimen_200);
            translationCache = translationXdis;
        }
        return translationCache;
    }
}
