/*
 * Shows the room's nine mic seats and, during the punishment step of a PK match, a second grid of
 * nine seats for the opponent room, and routes seat taps, the mic button and the speak button to
 * seat requests and popups. bind wires those buttons and the role and queue-index LiveData;
 * setRoomInfo then loads seats, the apply list and the button states. bindPkView uses the owner,
 * ids and conference manager that bind stores, so bind runs first; it registers a push signal,
 * observes pkStepManager.stepLiveData and starts a ten-second polling loop. Each PK step change
 * drives the PK icon, score bar, result dialog, layout switch animation and two countdown timers.
 * releaseSeatViews cancels all of these.
 */
package com.valletro.zalrivo.chat.room.seatmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ExternalLiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.RoomMode;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.bean.MsgStructure;
import com.valletro.zalrivo.chat.room.presenter.NewMicRoomModel;
import com.valletro.zalrivo.chat.room.presenter.RoomModel;
import com.valletro.zalrivo.chat.room.presenter.RoomOperationCallback;
import com.valletro.zalrivo.chat.room.utils.ButtonUtils;
import com.valletro.zalrivo.chat.room.utils.RoomDataReport;
import com.valletro.zalrivo.chat.room.view.NewMicWheatBtn;
import com.valletro.zalrivo.chat.room.view.RoomBottomBtns;
import com.valletro.zalrivo.chat.room.view.UserListType;
import com.valletro.zalrivo.chat.room.view.newmicroom.NewMicDialogManager;
import com.valletro.zalrivo.chat.room.view.newmicroom.NewMicOpponentApplyFinishDialog;
import com.valletro.zalrivo.chat.room.view.popview.ApplyListAdapter;
import com.valletro.zalrivo.chat.room.view.popview.ApplyListView;
import com.valletro.zalrivo.chat.room.view.popview.ApplyQueuePop;
import com.valletro.zalrivo.chat.room.view.popview.InviteListPopWindow;
import com.valletro.zalrivo.chat.room.view.popview.SeatRequestListPopWindow;
import com.valletro.zalrivo.chat.widget.NewMicPkScoreView;
import com.valletro.zalrivo.chat.widget.NewMicPkScoreWholeView;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.model.room.EmojiBean;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.valletro.zalrivo.room.signal.signal.NewMicSeatPkSignal;
import com.xiaomi.gamecenter.sdk.UserActionCallback;
import com.xiaomi.gamecenter.sdk.MicGridBinding;
import com.xiaomi.gamecenter.sdk.MicRoomManager;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.UserTapCallback;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 新版连麦房+PK模式的麦位页面
 */
public class NewMicSeatManagerLayout extends BaseSeatManagerLayout<NewMicSeatItemLayout, MicGridBinding> {

    /**
     * Receives seat-occupant taps from notifyUserSelected and attraction visibility changes; every
     * use checks it for null because it is only set in bind.
     */
    private UserTapCallback listener;

    /**
     * The mic button whose look and click behaviour depend on whether this user is seated, on the
     * host seat, queued or a manager.
     */
    private NewMicWheatBtn wheatBtn;
    /**
     * Bottom bar; its speak button toggles the local mute state through setMuted.
     */
    private RoomBottomBtns bottomBtns;
    /**
     * Holds every popup and dialog this layout opens, so each kind exists at most once and is
     * reused across clicks; created in initView so it exists before bind sets its lifecycle owner.
     */
    NewMicDialogManager dialogManager;

    /**
     * Set in bind; used to lock or unlock seats and to start the punishment stream against the
     * opponent conference.
     */
    private MicRoomManager conferenceManager;

    /**
     * Last on-seat and allow-speak pair seen by updateOnSeatState; both start null so the first
     * call always refreshes the buttons.
     */
    private Boolean cachedEnabled;
    private Boolean cachedVisible;

    // pk
    private NewMicSeatPkSignal pkSignal;
    /**
     * PK entry icon; its image tracks the current PK step and it is shown only to managers.
     */
    private ImageView pkIcon;
    private NewMicPkScoreWholeView pkScoreView;
    /**
     * Receives every PK step change and taps on opponent seats; set in bindPkView.
     */
    PkStepCallback pkCallback;
    /**
     * Runnable that re-runs loadPkStepInfo; created once and reposted ten seconds after each
     * step-info response.
     */
    private PkStepLooper stepLooper;
    /**
     * Transition played when the step moves from result display into punishment; set back to null
     * when it ends or is cancelled.
     */
    AnimatorSet animatorSet;
    /**
     * Fade-in of the score bar; kept so a second fade is not started while one is running.
     */
    private ObjectAnimator pkAnimator;
    /**
     * Holds the current PK step, pkInfo, both scores and the time of the last applied message; its
     * stepLiveData is the single source that drives the PK part of the view.
     */
    private NewMicRoomPkStepManager pkStepManager = new NewMicRoomPkStepManager();
    /**
     * Model used for seat-apply and PK mode requests; cleared in releaseSeatViews.
     */
    private NewMicRoomModel roomModel3 = new NewMicRoomModel();
    /**
     * True while the punishment transition plays, so repeated punishment step deliveries do not
     * restart it.
     */
    boolean animationRunning = false;
    /**
     * Counts down the punishment duration into subtitleText.
     */
    private PunishCountTime punishCountTimer;
    /**
     * Tracks the cooldown after a finish-punishment request was rejected; its remainingMillis is
     * read when the title is tapped.
     */
    private PunishEndBtnCountTime punishEndTimer;
    /**
     * Maps each opponent user id to the opponent seat position they occupy; rebuilt from every
     * opponent seat response and cleared on reset, and read by showSeatEmoji.
     */
    protected ArrayMap<Long, Long> uidPositionMap = new ArrayMap<>();
    /**
     * View the invite popup is anchored to.
     */
    private View anchorView;

    /**
     * Exposes the step manager so other screens can read the current PK step and info.
     */
    public NewMicRoomPkStepManager getNewMicRoomPkStepManager() {
        return pkStepManager;
    }

    public NewMicSeatManagerLayout(Context context) {
        super(context);
    }

    public NewMicSeatManagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewMicSeatManagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewMicSeatManagerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Inflates the seat layout that holds both the own and the opponent seat grids.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_newmic_seatlayout;
    }

    /**
     * Registers own seats with the base in the order seat9, seat1 to seat8, so getItems and
     * getRects list the host seat (position 0) first.
     */
    @Override
    public final void initView(AttributeSet attrs) {
        super.initView(attrs);
        setOrientation(HORIZONTAL);
        dialogManager = new NewMicDialogManager(getContext());
        addSeatLayout(getDataBind().seat9);
        addSeatLayout(getDataBind().seat1);
        addSeatLayout(getDataBind().seat2);
        addSeatLayout(getDataBind().seat3);
        addSeatLayout(getDataBind().seat4);
        addSeatLayout(getDataBind().seat5);
        addSeatLayout(getDataBind().seat6);
        addSeatLayout(getDataBind().seat7);
        addSeatLayout(getDataBind().seat8);
    }

    /**
     * Adds a click handler per own seat that branches on the seat state: idle, busy and locked
     * seats each lead to a different request or popup.
     */
    @Override
    public final void addSeatLayout(NewMicSeatItemLayout seatItem) {
        super.addSeatLayout(seatItem);
        seatItem.setOnClickListener(view -> {
            // Taps before room info or the seat state is known are ignored.
            if (getRoomInfo() == null || seatItem.getSeatState() == null) return;

            // Drops a second tap on the same seat within 500 ms, so one tap cannot send two apply
            // requests.
            if (ButtonUtils.isFastDoubleClick(seatItem.getId(), 500L)) {
                return;
            }

            switch (seatItem.getSeatState()) {
                case IDLE:
                    if (seatItem.getSeat() == null) return;

                    // Position 0 is the host seat and goes through handleSeatState; positions 1 to
                    // 8 are ordinary seats.
                    long position = seatItem.getSeat().getPositionId();
                    if (position == 0) {
                        //主持人位置
                        handleSeatState(Constant.SeatState.IDLE, null);
                    } else {
                        //普通座位
                        if(RoomUserStatus.INSTANCE.isManager()) {
                            // Managers tapping an empty ordinary seat get the invite popup instead
                            // of applying for it themselves.
                            showInvitePopWindow(seatItem.getDataBind().getRoot(), position, false, true);
                        } else {
                            // Non-managers apply for the tapped seat, with the checks in
                            // isUserOnSeat.
                            isUserOnSeat(position);
                        }
                    }
                    break;
                case BUSY:
                    // A busy seat without user info cannot be reported to the listener, so the tap
                    // is dropped.
                    if (seatItem.getSeat() == null || !seatItem.getSeat().hasUserinfo())
                        return;
                    notifyUserSelected(seatItem.getSeat().getUserinfo());
                    break;
                case LOCKED:
                    // Locked seats react only for managers, opening the same popup with the
                    // opposite flag pair; other users' taps do nothing.
                    if(RoomUserStatus.INSTANCE.isManager()) {
                        if (seatItem.getSeat() == null) return;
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
     * Stores the room context and callbacks, observes role and queue-index changes, and installs
     * the mic and speak button handlers; must run before bindPkView, which uses the owner, ids and
     * conference manager stored here.
     */
    public final void bind(UserTapCallback listener, final LifecycleOwner owner, final RoomModel roomModel, MicRoomManager conferenceManager, final View anchorView, final NewMicWheatBtn wheatBtn, final RoomBottomBtns bottomBtns, final long roomId, final long userId, int roleType) {
        super.setRoomContext(roomId, userId, roleType, owner, roomModel);
        // The dialog manager needs the owner so its popups can observe requests for this screen's
        // lifetime.
        dialogManager.lifecycleOwner = owner;
        this.listener = listener;
        this.conferenceManager = conferenceManager;
        this.anchorView = anchorView;

        // 上麦按钮
        this.wheatBtn = wheatBtn;
        // 底部按钮
        this.bottomBtns = bottomBtns;

        // Refreshes only when the delivered role differs from the stored one, so LiveData replays
        // of the same role do not redo the button layout.
        RoomUserStatus.INSTANCE.getRoleTypeLiveData().observe(owner, integer -> {
            if (integer != null && this.roleType != integer) {
                this.setRoleType(integer);
                refreshButtons();
            }
        });

        //申请索引观察者
        RoomUserStatus.INSTANCE.updateRequestApplyIndex(null);
        // The queue index is cleared just before this observer is added, so its first delivery is
        // null and refreshButtons shows index 0 until the apply list reports a real position.
        RoomUserStatus.INSTANCE.getRequestApplyIndex().observe(owner, aLong -> {
            refreshButtons();
        });

        // The mic button has four paths: a seated host opens the request list, any other seated
        // user leaves the seat, a queued user toggles the queue popup, and anyone else applies for
        // a seat.
        wheatBtn.setOnClickListener(view -> {
            if (wheatBtn.getVisibility() != VISIBLE) return;
            // A seated non-host leaves through MicRoomManager using the position stored in
            // RoomUserStatus rather than any seat of this layout.
            if (RoomUserStatus.INSTANCE.isOnSeat()) {
                // 我在麦上
                if (RoomUserStatus.INSTANCE.isOnHostSeat()) {
                    // 我是主持人
                    RoomDataReport.reportElementClick("5.15.0.1.125", "申请列表");
                    /*----------申请列表 start-----------*/
                    boolean bossRoom = getRoomInfo().getPlayType() == Constant.RoomPlayType.ROOM_TYPE_BOSS;
                    // Callbacks from the host's request list; each one sends a seat operation and
                    // updates the list after the server replies.
                    SeatRequestListPopWindow.SeatApplyListener handler = new SeatRequestListPopWindow.SeatApplyListener() {
                        @Override
                        public void onAcceptApply(User.UserInfo info, Constant.SeatApplyQueueType queue) {
                            // The report element depends on which queue tab the action came from,
                            // the provider queue or the other one.
                            RoomDataReport.reportElementClick(queue == Constant.SeatApplyQueueType.SAQT_PROVIDER ? "5.15.6.1.131" : "5.15.5.1.130", "置顶");
                            //置顶申请回调
                            roomModel.operateSeat(userId, roomId, info.getUid(), Constant.SeatAction.SA_APPLY_STICKYONTOP, queue).observe(owner, operateRsp -> {
                                // Sticking to the top refreshes every tab on success; retCode 4053
                                // is answered with the not-in-queue toast and a refresh, so the
                                // list drops the stale entry.
                                if (operateRsp.getRetCode() == 0) {
                                    dialogManager.seatRequestListPopWindow.refreshAll();
                                    LogInfo.log("同意上麦申请");
                                } else if (operateRsp.getRetCode() == 4053) {
                                    ToastUtils.showToast(getContext().getString(R.string.user_not_in_queue, info.getNickname()));
                                    dialogManager.seatRequestListPopWindow.refreshAll();
                                }
                            });
                        }

                        @Override
                        public void onRejectApply(User.UserInfo info, Constant.SeatApplyQueueType queue) {
                            RoomDataReport.reportElementClick(queue == Constant.SeatApplyQueueType.SAQT_PROVIDER ? "5.15.6.1.131" : "5.15.5.1.130", "移除");
                            //拒绝申请回调
                            roomModel.operateSeat(userId, roomId, info.getUid(), Constant.SeatAction.SA_APPLY_REFUSE, queue).observe(owner, operateRsp -> {
                                // A rejection is applied locally: the user is removed from the
                                // current tab's adapter instead of reloading the list, and only
                                // the first entry with that uid is removed.
                                if (operateRsp.getRetCode() == 0) {
                                    SeatRequestListPopWindow popWindow = dialogManager.seatRequestListPopWindow;
                                    long uid = info.getUid();
                                    // Only the tab currently shown is updated; other tabs keep the
                                    // rejected user until they reload.
                                    ApplyListView listView = popWindow.listViews[popWindow.currentTab];
                                    if (listView != null) {
                                        ApplyListAdapter adapter = listView.adapter;
                                        if (adapter.users != null) {
                                            Iterator<User.UserInfo> iterator = adapter.users.iterator();
                                            while (iterator.hasNext()) {
                                                if (iterator.next().getUid() == uid) {
                                                    iterator.remove();
                                                    break;
                                                }
                                            }
                                            // Called even when no matching user was found, which
                                            // just redraws the list unchanged.
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                    LogInfo.log("拒绝上麦申请");
                                }
                            });
                        }

                        @Override
                        public void onQueueTypeSelected(Constant.SeatApplyQueueType queue) {
                            // Clearing a queue first asks for confirmation; the request uses -1 as
                            // the target uid and passes the selected queue type.
                            RoomDataReport.reportElementClick(queue == Constant.SeatApplyQueueType.SAQT_PROVIDER ? "5.15.6.1.131" : "5.15.5.1.130", "全部移出");
                            //全部移出按钮点击回调
                            dialogManager.showConfirmDialog(ConfigUtil.application.getString(R.string.remove_all_apply_list), ConfigUtil.application.getString(R.string.no), ConfigUtil.application.getString(R.string.yes), v -> {
                                dialogManager.dismissConfirmDialog();
                                // Observed with the base class lifecycleOwner, the same owner bind
                                // stored through setRoomContext.
                                roomModel.operateSeat(userId, roomId, -1L, Constant.SeatAction.SA_APPLY_CLEAR, queue).observe(lifecycleOwner, operateRsp -> {
                                    if (operateRsp.getRetCode() == 0) {
                                        dialogManager.seatRequestListPopWindow.refreshAll();
                                        LogInfo.log("快速移除");
                                    }
                                });
                            });
                        }

                        // Picking an entry in the list records it as this user's queue position,
                        // which refreshButtons then shows on the mic button.
                        @Override
                        public void onUserIdSelected(long index) {
                            //设置自己的排麦位置
                            RoomUserStatus.INSTANCE.updateRequestApplyIndex(index);
                        }

                        @Override
                        public void onUserInfoSelected(User.UserInfo info) {
                            //申请列表点击回调
                            notifyUserSelected(info);
                        }

                    };
                    // The request list is shown relative to the root view of the whole window, not
                    // this layout.
                    View rootView = getRootView();
                    // The popup is built once with the roomId, userId and boss-room flag of its
                    // first creation; later taps reuse it and only replace its callbacks.
                    if (dialogManager.seatRequestListPopWindow == null) {
                        dialogManager.seatRequestListPopWindow = new SeatRequestListPopWindow(dialogManager.context, roomId, userId, bossRoom);
                    }
                    SeatRequestListPopWindow requestListPop = dialogManager.seatRequestListPopWindow;
                    // The handler is set on the popup and on each non-null tab list, so taps
                    // inside any tab reach this instance's callbacks.
                    requestListPop.callback = handler;
                    for (ApplyListView listView : requestListPop.listViews) {
                        if (listView != null) {
                            listView.setCallback(handler);
                        }
                    }
                    dialogManager.seatRequestListPopWindow.show(rootView);
                    /*----------申请列表 end-----------*/
                } else {
                    //我在麦上且不是主持人，直接下麦
                    MicRoomManager.getInstance().quitSeat(userId, roomId, RoomUserStatus.INSTANCE.getSeatPosition());
                }
            } else {
                // A queued user gets the queue popup; someone neither seated nor queued falls
                // through to requestSeat with no target seat, which lets the server pick one.
                if (RoomUserStatus.INSTANCE.isInRequestApply()) {
                    //如果在排队，点击打开排麦弹框
                    ApplyQueuePop.ApplyQueueListener queueCallback = new ApplyQueuePop.ApplyQueueListener() {
                        // Cancelling sends SA_APPLY_CANCEL on the normal queue; on success the
                        // queue flag and index are cleared locally so the mic button stops showing
                        // a position.
                        @Override
                        public void onCancelApply() {
                            roomModel3.operateSeat(userId, roomId, Constant.SeatAction.SA_APPLY_CANCEL, Constant.SeatApplyQueueType.SAQT_NORMAL, null, null).observe(owner, result -> {
                                // Returning after the success toast keeps the failure toast below
                                // from also showing.
                                if (result.success) {
                                    RoomUserStatus.INSTANCE.updateApplyQueue(false);
                                    RoomUserStatus.INSTANCE.updateRequestApplyIndex(null);
                                    ToastUtils.showToast("您已退出排麦");
                                    return;
                                }
                                ToastUtils.showToast(result.message);
                            });
                        }

                        @Override
                        public void onUserSelected(User.UserInfo info) {
                            notifyUserSelected(info);
                        }
                    };
                    // Shown at the bottom of the window's root view.
                    View rootView = getRootView();
                    // Created once; on later taps only the listener is replaced, so callbacks bind
                    // to the current roomId and userId captured by this bind call.
                    if (dialogManager.applyQueuePop == null) {
                        dialogManager.applyQueuePop = new ApplyQueuePop(dialogManager.context, roomId, userId, queueCallback);
                    } else {
                        dialogManager.applyQueuePop.listener = queueCallback;
                    }
                    ApplyQueuePop queuePop = dialogManager.applyQueuePop;
                    // A second tap while the popup is showing closes it; otherwise the queue is
                    // reloaded before it is shown so positions are current.
                    if (queuePop.isShowing()) {
                        queuePop.dismiss();
                    } else {
                        queuePop.refresh();
                        queuePop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                    }
                } else  {
                    //我在观众区，并且没有排麦
                    requestSeat((Long) null);
                }
            }
        });

        // Each tap flips the current speak state: speaking becomes muted and muted becomes
        // speaking.
        bottomBtns.getSpeakBtn().setOnClickListener(view -> {
            // 是否音频取消静音
            boolean speaking = !RoomUserStatus.INSTANCE.isSpeak();
            setMuted(speaking);
        });
    }

    /**
     * After the base stores the room, reloads all seats, the realtime user status and the
     * normal-queue apply list, then updates both bottom buttons to match.
     */
    @Override
    public void setRoomInfo(Room.RoomInfo info) {
        super.setRoomInfo(info);
        loadSeatStatus();
        fetchRealtimeUserStatus();
        onRefreshTick();
        refreshButtons();
        refreshSpeakButton();
    }

    /**
     * Maps a position to an own seat: 0 and any value outside 1 to 8 give seat9, 1 to 8 give seat1
     * to seat8; for example 4 gives seat4 and 12 gives seat9.
     */
    @Override
    public final NewMicSeatItemLayout findSeatLayout(long position) {
        if (position == 0) {
            return getDataBind().seat9;
        } else if (position == 1) {
            return getDataBind().seat1;
        } else if (position == 2) {
            return getDataBind().seat2;
        } else if (position == 3) {
            return getDataBind().seat3;
        } else if (position == 4) {
            return getDataBind().seat4;
        } else if (position == 5) {
            return getDataBind().seat5;
        } else if (position == 6) {
            return getDataBind().seat6;
        } else if (position == 7) {
            return getDataBind().seat7;
        } else if (position == 8) {
            return getDataBind().seat8;
        }  else {
            return getDataBind().seat9;
        }
    }

    /**
     * Opens the invite list for a seat; the callback forwards only a picked user to the listener
     * and ignores list actions.
     */
    @Override
    protected final void onSeatInvite(int seatIndex) {
        // 邀请上麦
        UserActionCallback callback = new UserActionCallback() {
            @Override
            public void onUserSelected(User.UserInfo userInfo) {
                if (userInfo != null) {
                    notifyUserSelected(userInfo);
                }
            }

            @Override
            public void onUserActionSelected(UserListType type, User.UserInfo userInfo) {
            }
        };

        // A showing invite popup is closed first so it can be shown again at the anchor with the
        // new seat index.
        if (dialogManager.inviteListPopWindow != null && dialogManager.inviteListPopWindow.isShowing()) {
            dialogManager.inviteListPopWindow.dismiss();
        }
        // A new popup is built when none exists or when the kept one was made for another list
        // type, so an earlier non-invite list is not reused here.
        if (dialogManager.inviteListPopWindow == null || dialogManager.inviteListPopWindow.listType != UserListType.INVITE) {
            dialogManager.inviteListPopWindow = new InviteListPopWindow(roomId, userId, UserListType.INVITE);
        }
        dialogManager.inviteListPopWindow.callback = callback;
        dialogManager.inviteListPopWindow.show(anchorView, Constant.SeatApplyQueueType.SAQT_NORMAL, seatIndex);
    }

    /**
     * Only managers may lock or unlock seats; for others the change is ignored without feedback.
     */
    @Override
    protected final void onSeatLockChanged(int seatIndex, boolean isLock) {
        // 锁定状态改变
        if (RoomUserStatus.INSTANCE.isManager()) {
            conferenceManager.lockOrUnlockSeat(roomId, userId, seatIndex, isLock, true);
        }
    }

    /**
     * Applies for the long-pressed seat index on the normal queue; muted users get a toast and no
     * request is sent.
     */
    @Override
    protected final void onSeatLongPress(int seatIndex) {
        // 申请指定麦位
        if (RoomUserStatus.INSTANCE.isForbidden()) {
            ToastUtils.showToastRes(R.string.forbidden);
            return;
        }
        // The returned queue index is stored only when the response carries data.
        roomModel3.operateSeat(userId, roomId, Constant.SeatAction.SA_APPLY, Constant.SeatApplyQueueType.SAQT_NORMAL, null, (long) seatIndex).observe(lifecycleOwner, result -> {
            if (result.success && result.data != null) {
                RoomUserStatus.INSTANCE.updateRequestApplyIndex(result.data.getQueueIndex());
            }
        });
    }

    /**
     * Applies for a seat, optionally at a given position; null lets the server choose.
     */
    private void requestSeat(Long toInt) {
        // Nothing is sent while already queued or seated; those paths are handled by the mic
        // button and by isUserOnSeat.
        if (!RoomUserStatus.INSTANCE.isInRequestApply() && !RoomUserStatus.INSTANCE.isOnSeat()) {
            if (RoomUserStatus.INSTANCE.isForbidden()) {
                ToastUtils.showToast("禁言中...");
                return;
            }
            // On success the queue index is stored; a failed response shows the server message.
            roomModel3.operateSeat(userId, roomId, Constant.SeatAction.SA_APPLY, Constant.SeatApplyQueueType.SAQT_NORMAL, null, toInt).observe(lifecycleOwner, result -> {
                if (result.success) {
                    RoomUserStatus.INSTANCE.updateRequestApplyIndex(result.data.getQueueIndex());
                    // Only a positive index means the user was queued and gets the waiting toast;
                    // an index of 0 shows none.
                    if(result.data.getQueueIndex() > 0){
                        ToastUtils.showToast("您已进入排麦，有空麦位将自动上麦哦~");
                    }
                } else {
                    ToastUtils.showToast(result.message);
                }
            });
        }
    }

    /**
     * Forwards whether attraction values are visible to the listener, if one is bound.
     */
    @Override
    protected final void updateAttractionState(boolean visible) {
        if (listener != null) {
            listener.onVisibilityChanged(visible);
        }
    }

    /**
     * Runs the refresh only when the on-seat or allow-speak value changed; for example, a first
     * call with (true, true) refreshes and reloads the apply list, a repeated (true, true) does
     * nothing, and (true, false) refreshes without the reload.
     */
    @Override
    protected final void updateOnSeatState(boolean isOnSeat, boolean allowSpeak) {
        Boolean prevEnabled = cachedEnabled;
        Boolean prevVisible = cachedVisible;
        // The cached Boolean values are unboxed here, so the comparison is by value.
        if (prevEnabled == null || prevVisible == null || prevEnabled != isOnSeat || prevVisible != allowSpeak) {
            cachedEnabled = isOnSeat;
            cachedVisible = allowSpeak;
            refreshButtons();
            if (bottomBtns != null) {
                bottomBtns.setSeatState(allowSpeak, isOnSeat);
            }

            if (isOnSeat && allowSpeak) {
                onRefreshTick();
            }
        }
    }

    /**
     * Writes the visibility only when it differs from the current value.
     */
    private static void setViewVisibility(View view, int visible) {
        if (view.getVisibility() != visible) {
            view.setVisibility(visible);
        }
    }

    /**
     * On a seat, the mic button is visible for the host seat or for non-managers and invisible for
     * a manager on an ordinary seat; off seat it is invisible for managers and visible for others;
     * INVISIBLE keeps its space in the layout.
     */
    private void refreshButtons() {
        //如果我在麦上
        if(RoomUserStatus.INSTANCE.isOnSeat()) {
            //如果不是在主持人位置且我是管理员就不展示
            if(RoomUserStatus.INSTANCE.isOnHostSeat() || !RoomUserStatus.INSTANCE.isManager()) {
                setViewVisibility(wheatBtn, VISIBLE);
            } else {
                setViewVisibility(wheatBtn, INVISIBLE);
            }
            wheatBtn.setStatus(true, RoomUserStatus.INSTANCE.isOnHostSeat());
        } else {
            //如果我不在麦上
            wheatBtn.setStatus(false, false);
            //如果我是管理员
            if(RoomUserStatus.INSTANCE.isManager()) {
                setViewVisibility(wheatBtn, INVISIBLE);
            } else {
                setViewVisibility(wheatBtn, VISIBLE);
            }
        }

        // Only a positive queue index is shown on the button; null, 0 or negative values all show
        // 0.
        if(RoomUserStatus.INSTANCE.getRequestApplyIndex().getValue() != null && RoomUserStatus.INSTANCE.getRequestApplyIndex().getValue() > 0) {
            wheatBtn.setApplyIndex(RoomUserStatus.INSTANCE.getRequestApplyIndex().getValue());
        } else {
            wheatBtn.setApplyIndex(0L);
        }
    }

    /**
     * Applies for a tapped ordinary seat. A seated user sends the apply directly, because
     * requestSeat refuses anyone already on a seat; a queued user only gets a waiting toast; a
     * muted user gets a toast; everyone else goes through requestSeat.
     */
    protected final void isUserOnSeat(long position) {
        // The seated case sends SA_APPLY with the tapped position and shows the queue toast only
        // when the returned index is positive.
        if(RoomUserStatus.INSTANCE.isOnSeat()){
            roomModel3.operateSeat(userId, roomId, Constant.SeatAction.SA_APPLY, Constant.SeatApplyQueueType.SAQT_NORMAL, null, position).observe(lifecycleOwner, result -> {
                if (result.success && result.data != null) {
                    RoomUserStatus.INSTANCE.updateRequestApplyIndex(result.data.getQueueIndex());
                    if (result.data.getQueueIndex() > 0) {
                        ToastUtils.showToast("您已进入排麦，有空麦位将自动上麦哦~");
                    }
                }
            });
            return;
        }

        // A user already in the queue is told to wait and no second apply is sent.
        if(RoomUserStatus.INSTANCE.isInRequestApply()) {
            ToastUtils.showToast("您已申请，请耐心等待审批");
            return;
        }

        if(RoomUserStatus.INSTANCE.isForbidden()){
            ToastUtils.showToast("禁言中...");
            return;
        }

        // Passes the tapped position so the apply targets that seat.
        requestSeat(position);
    }

    /**
     * Handles a tap on the host seat; only the IDLE state is acted on and every other state is
     * ignored.
     */
    protected final void handleSeatState(Constant.SeatState state, User.UserInfo user){
        //申请主持人位置
        switch (state) {
            case IDLE:
                if (RoomUserStatus.INSTANCE.isForbidden()) {
                    ToastUtils.showToastRes(R.string.forbidden);
                    return;
                }
                // Managers apply for position 0 and get their queue index stored; other users are
                // told they are not the host.
                if(RoomUserStatus.INSTANCE.isManager()) {
                    roomModel3.operateSeat(userId, roomId, Constant.SeatAction.SA_APPLY, Constant.SeatApplyQueueType.SAQT_NORMAL, null, 0L).observe(lifecycleOwner, result -> {
                        if (result.success && result.data != null) {
                            RoomUserStatus.INSTANCE.updateRequestApplyIndex(result.data.getQueueIndex());
                        }
                    });
                } else {
                    ToastUtils.showToast("你不是该房间主持人哦！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The one path by which seat taps, list taps and invite picks reach the bound listener.
     */
    protected final void notifyUserSelected(User.UserInfo userInfo) {
        if (listener != null) {
            listener.onUserTapped(userInfo);
        }
    }

    /**
     * Shows the voice icon while speaking and the mute icon otherwise; skipped before bind sets
     * bottomBtns.
     */
    private void refreshSpeakButton() {
        if (bottomBtns != null) {
            bottomBtns.getSpeakBtn().setImageResource(RoomUserStatus.INSTANCE.isSpeak() ? R.drawable.seat_voice : R.drawable.seat_mute);
        }
    }

    /**
     * Stores the new mute state, redraws the speak icon, then for each own seat whose occupant is
     * the item's owner pauses the voice animation and moves its emoji timer on.
     */
    @Override
    public final void setMuted(boolean speak) {
        // 处理静音事件
        RoomUserStatus.INSTANCE.updateMuteStatus(speak ? RoomUserStatus.MuteStatus.SPEAK : RoomUserStatus.MuteStatus.MUTE);
        refreshSpeakButton();

        for (NewMicSeatItemLayout item : getItems()) {
            if (item.getSeat() != null && item.getSeat().getUserinfo() != null) {
                // Matches by comparing the item's own user id with the seated user's uid.
                if (item.getOwnUserId() == item.getSeat().getUserinfo().getUid()) {
                    item.pauseVoiceAnimation();
                    item.onNextEmojiTimer();
                }
            }
        }
    }

    /**
     * Records the remote mute state; when speaking resumes for a seated user during punishment,
     * the punishment stream to the opponent conference is restarted.
     */
    @Override
    public final void setSpeaking(boolean speaking) {
        RoomUserStatus.INSTANCE.updateRemoteMuteStatus(speaking ? RoomUserStatus.MuteStatus.SPEAK : RoomUserStatus.MuteStatus.MUTE);
        if (conferenceManager != null) {
            if (speaking) {
                // All three conditions are needed: a seated user, the punishment step and known
                // pkInfo, which holds the opponent conference id.
                if (RoomUserStatus.INSTANCE.isOnSeat() && pkStepManager.getCurrentStep() == RoomMode.RoomModeStep.PK_PUNISHMENT) {
                    if (pkStepManager.pkInfo != null) {
                        conferenceManager.startPunish(String.valueOf(pkStepManager.pkInfo.getOpponentConferenceId()));
                    }
                }
            }
        }
    }

    /**
     * A seat reset from the base reloads the full seat state.
     */
    @Override
    public final void onSeatsReset() {
        loadSeatStatus();
    }

    /**
     * Fetches the normal-queue apply list; the result updates both the queue index and the count
     * on the mic button.
     */
    public final void onRefreshTick() {
        //监听申请列表数目
        roomModel.getApplyList(userId, roomId, Constant.SeatApplyQueueType.SAQT_NORMAL).observe(lifecycleOwner, this::onApplyListLoaded);
    }

    /**
     * A null result leaves the index and count unchanged.
     */
    private void onApplyListLoaded(Seat.ApplyListRsp result) {
        if (result != null) {
           RoomUserStatus.INSTANCE.updateRequestApplyIndex(result.getQueueIndex());
            setApplyCount(result.getUserInfosCount());
        }
    }


    /**
     * On leaving the room, tells the listener attraction is hidden and hides each own seat's voice
     * animation; seat data itself is left as it is.
     */
    @Override
    public final void onRoomLeft() {
        if (listener != null) {
            listener.onVisibilityChanged(false);
        }
        //隐藏所有座位
        if (getItems() != null && getItems().size() > 0) {
            for (NewMicSeatItemLayout item : getItems()) {
                NewMicSeatItemLayout.setVisibilityIfChanged(item.getVoiceLav(), View.INVISIBLE);
            }
        }
    }

    /**
     * Checks each attraction item against its own seat and reloads all seats once if any seat
     * rejects its update.
     */
    @Override
    public final void onAttractionMessage(PushMsg.AttractionMessage message) {
        if (message == null) return;
        // Messages without a room id are accepted; only a different explicit room id is dropped.
        if (message.hasRoomId() && message.getRoomId() != roomId) return;
        List<PushMsg.AttractionItem> attractionList = message.getAttractionsList();
        if (attractionList == null || attractionList.isEmpty()) return;
        // Set by any rejected item; the reload happens once after the loop, so three items with
        // one rejection give one loadSeatStatus call.
        boolean refresh = false;
        for (int i = 0; i < attractionList.size(); i++) {
            PushMsg.AttractionItem attraction = attractionList.get(i);
            // The position is narrowed to int. Out-of-range positions map to the host seat via
            // findSeatLayout's fallback.
            int position = (int) attraction.getPositionId();
            NewMicSeatItemLayout item = findSeatLayout(position);
            // 本麦位是否更新了倒计时
            boolean result = item.isAttractionApplicable(message.getUpdateTime(), attraction);
            if (!result) refresh = true;
        }
        if (refresh) {
            // 刷新全麦
            loadSeatStatus();
        }
    }


    /**
     * Writes the apply count onto the mic button; needs bind to have set wheatBtn.
     */
    public final void setApplyCount(long count){
        wheatBtn.setCount(count);
    }

    /**
     * Returns the base map of user seat positions for own seats only; opponent positions are kept
     * separately in uidPositionMap.
     */
    @Override
    public ArrayMap<Long, Long> getSeat() {
        return userSeatPositions;
    }

    /**
     * Collects each own seat's animation rectangle in registration order, host seat first.
     */
    @Override
    public Rect[] getRects() {
        List<Rect> rects = new ArrayList<>();
        for (NewMicSeatItemLayout item : getItems()) {
            rects.add(item.getAnimCenterRect());
        }
        // With nine registered seats the nine-slot array is filled exactly.
        return rects.toArray(new Rect[9]);
    }

    /**
     * Tears down everything bind and bindPkView started: timers, animations, popups, the polling
     * loop, the push signal and the LiveData observers.
     */
    @Override
    public final void releaseSeatViews() {
        super.releaseSeatViews();
        // Both timers hold weak references to this view, but they keep running until cancelled, so
        // they are stopped here.
        cancelPunishEndTimer();
        cancelPunishCountdown();
        if (pkAnimator != null) {
            pkAnimator.cancel();
            pkAnimator = null;
        }
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        // Stops the transition animation view in case teardown happens mid-transition.
        getDataBind().animationView.cancelAnimation();

        dialogManager.dismissPkResult();
        if (dialogManager.inviteListPopWindow != null && dialogManager.inviteListPopWindow.isShowing()) {
            dialogManager.inviteListPopWindow.dismiss();
        }
        dialogManager.dismissConfirmDialog();
        if (dialogManager.applyQueuePop != null && dialogManager.applyQueuePop.isShowing()) {
            dialogManager.applyQueuePop.dismiss();
        }
        if (dialogManager.seatRequestListPopWindow != null && dialogManager.seatRequestListPopWindow.isShowing()) {
            dialogManager.seatRequestListPopWindow.dismiss();
        }
        dialogManager.dismissOpponentApplyFinish();

        // Removes a pending poll so loadPkStepInfo is not called after release.
        if(stepLooper != null) {
            removeCallbacks(stepLooper);
        }
        // Unregistration is static and only happens if bindPkView registered a signal.
        if(pkSignal != null) {
            NewMicSeatPkSignal.unregister();
        }
        // removeObservers drops every observer tied to this owner on these two LiveData, including
        // ones registered by other code with the same owner.
        RoomUserStatus.INSTANCE.getRoleTypeLiveData().removeObservers(lifecycleOwner);
        RoomUserStatus.INSTANCE.getRequestApplyIndex().removeObservers(lifecycleOwner);
        // Clears the model used for seat-apply and PK requests.
        roomModel3.onCleared();
        // Called a second time after the others so a result dialog shown during teardown is also
        // closed.
        dialogManager.dismissPkResult();
    }

    /**
     * Stores the PK views and callback, shows PK controls only to managers, registers the PK push
     * signal, observes PK step changes, loads the current step and makes opponent seats clickable;
     * expects bind to have run already.
     */
    public final void bindPkView(final ImageView pkIcon, final NewMicPkScoreWholeView pkScoreView, PkStepCallback callback) {
        this.pkCallback = callback;
        this.pkIcon = pkIcon;
        this.pkScoreView = pkScoreView;

        // Sets the initial state; the observer below keeps it in step with later role changes.
        if(RoomUserStatus.INSTANCE.isManager()) {
            setViewVisibility(pkIcon, VISIBLE);
            setViewVisibility(getDataBind().titleText, VISIBLE);
        } else {
            setViewVisibility(pkIcon, GONE);
            setViewVisibility(getDataBind().titleText, GONE);
        }

        // Any non-null role delivery re-evaluates manager status, even if the role value is
        // unchanged.
        RoomUserStatus.INSTANCE.getRoleTypeLiveData().observe(lifecycleOwner, roleType -> {
            if(roleType != null) {
                if(RoomUserStatus.INSTANCE.isManager()) {
                    setViewVisibility(pkIcon, VISIBLE);
                    setViewVisibility(getDataBind().titleText, VISIBLE);
                } else {
                    setViewVisibility(pkIcon, GONE);
                    setViewVisibility(getDataBind().titleText, GONE);
                }
            }
        });
        //pk图标点击
        pkIcon.setOnClickListener(v -> {
            // Only managers act, and only in three steps: empty asks to start matching, matching
            // asks to cancel it, statistic asks to give up the PK; all other steps ignore the tap.
            if (RoomUserStatus.INSTANCE.isManager() && pkStepManager.getCurrentStep() != null) {
                if (pkStepManager.getCurrentStep() == RoomMode.RoomModeStep.EMPTY) {
                    showConfirmDialog("确认开始进行PK匹配吗？", "取消", "确认", RoomMode.RoomModeOperation.START);
                } else if (pkStepManager.getCurrentStep() == RoomMode.RoomModeStep.PK_MATCHING) {
                    showConfirmDialog("是否取消本次匹配？", "取消", "确认", RoomMode.RoomModeOperation.CANCEL_MATCH);
                } else if (pkStepManager.getCurrentStep() == RoomMode.RoomModeStep.PK_STATISTIC) {
                    showConfirmDialog("是否提前取消本次PK？", "取消", "确认", RoomMode.RoomModeOperation.CANCEL_PK);
                }
            }
        });

        //PK惩罚点击
        getDataBind().titleText.setOnClickListener(v -> {
            // The title acts during punishment only: the winner (result above 0) may end the
            // punishment, the loser (result below 0) may ask to end it, and a draw does nothing.
            if (RoomUserStatus.INSTANCE.isManager() && pkStepManager.getCurrentStep() == RoomMode.RoomModeStep.PK_PUNISHMENT && pkStepManager.pkInfo != null) {
                if (pkStepManager.pkInfo.getResult() > 0) {
                    showConfirmDialog("本次惩罚是否结束？", "取消", "结束", RoomMode.RoomModeOperation.FINISH);
                } else if (pkStepManager.pkInfo.getResult() < 0) {
                    // While a rejection cooldown runs, the remaining seconds are shown instead;
                    // for example 12,400 ms left shows 12, since integer division truncates.
                    if (punishEndTimer != null && punishEndTimer.remainingMillis > 0) {
                        ToastUtils.showToast(String.format("您的申请已被驳回，%d秒后可再次申请", punishEndTimer.remainingMillis / 1000L));
                    } else {
                        showConfirmDialog("申请本次惩罚结束？", "取消", "申请", RoomMode.RoomModeOperation.APPLY_FINISH_PUNISHMENT);
                    }
                }
            }
        });
        //如果自己在麦上就要继续惩罚
        RoomUserStatus.INSTANCE.getOnSeatLiveData().observe(lifecycleOwner, isOnSeat -> {
            // Being seated during punishment starts the stream to the opponent conference; leaving
            // the seat, or a null value, stops it.
            if (isOnSeat != null && isOnSeat) {
                if (pkStepManager.getCurrentStep() == RoomMode.RoomModeStep.PK_PUNISHMENT && pkStepManager.pkInfo != null) {
                    conferenceManager.startPunish(String.valueOf(pkStepManager.pkInfo.getOpponentConferenceId()));
                }
            } else {
                MicRoomManager.stopPunish();
            }
        });

        // Unregisters any earlier signal so a repeated bindPkView does not leave two listeners
        // registered.
        if (pkSignal != null) {
            NewMicSeatPkSignal.unregister();
        }
        // The signal carries this user and room; bindRoomId is added later during punishment and
        // cleared in resetPkState.
        pkSignal = new NewMicSeatPkSignal();
        pkSignal.uid = userId;
        pkSignal.roomId = roomId;
        // Each callback posts its work to the view's handler, so every update to views and to
        // pkStepManager runs on the main thread.
        pkSignal.listener = new NewMicSeatPkSignal.NewMicSeatPkListener() {
            @Override
            public void onPkScore(PushMsg.PKScoreMessage score) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Scores apply only in the statistic and result-show steps and only if not
                        // older than the last applied step time; an equal timestamp is still
                        // accepted.
                        if ((pkStepManager.getCurrentStep() == RoomMode.RoomModeStep.PK_STATISTIC || pkStepManager.getCurrentStep() == RoomMode.RoomModeStep.PK_RESULT_SHOW) && score.getTimestamp() >= pkStepManager.lastTime) {
                            pkStepManager.setScores(score.getRoomScore(), score.getOpponentScore());
                            long selfScore = pkStepManager.score;
                            long oppositionScore = pkStepManager.opponentScore;
                            // A hidden score bar fades in over 700 ms unless a fade is already
                            // running; a visible one is forced to full opacity.
                            if (pkScoreView.getVisibility() != View.VISIBLE) {
                                if (pkAnimator == null || !pkAnimator.isRunning()) {
                                    if (pkAnimator != null) {
                                        pkAnimator.removeAllListeners();
                                        pkAnimator.cancel();
                                        pkAnimator = null;
                                    }
                                    // Alpha is zeroed before the view becomes visible so it does
                                    // not flash at full opacity before the fade starts.
                                    pkScoreView.setAlpha(0f);
                                    setViewVisibility(pkScoreView, View.VISIBLE);
                                    pkAnimator = ObjectAnimator.ofFloat(pkScoreView, "alpha", 0f, 1f);
                                    pkAnimator = pkAnimator.setDuration(700);
                                    pkAnimator.start();
                                }
                            } else {
                                setViewVisibility(pkScoreView, View.VISIBLE);
                                pkScoreView.setAlpha(1f);
                            }
                            NewMicPkScoreView scoreBar = pkScoreView.pkScoreView;
                            // Negative scores are drawn as 0; for example -5 against 30 draws 0
                            // against 30.
                            if (selfScore < 0) {
                                selfScore = 0;
                            }
                            if (oppositionScore < 0) {
                                oppositionScore = 0;
                            }
                            // Fields are written only on change, but the bar is redrawn every
                            // time.
                            if (scoreBar.myScore != selfScore || scoreBar.opponentScore != oppositionScore) {
                                scoreBar.myScore = selfScore;
                                scoreBar.opponentScore = oppositionScore;
                            }
                            scoreBar.invalidate();
                        }
                    }
                });
            }

            @Override
            public void onPkStepChange(RoomMode.PkStepChangeMessage message) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Only PK mode steps are applied; the step number is turned into a
                        // ModeStepInfo with the message time so it passes through the same
                        // updateStep path as polled info.
                        if (message.getModeType() == RoomMode.RoomModeType.PK) {
                            pkStepManager.updateStep(RoomMode.ModeStepInfo.newBuilder().setStep(RoomMode.RoomModeStep.forNumber(message.getToStep())).setCurrentTime(message.getCurrentTime()).build());
                        }
                    }
                });
            }

            @Override
            public void onPkFinish(RoomMode.PkModeFinishMessage message) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Only finishes newer than the last applied time are handled; the step
                        // manager is updated directly here instead of through updateStep.
                        if (message.getModeType() == RoomMode.RoomModeType.PK && message.getCurrentTime() > pkStepManager.lastTime) {
                            NewMicRoomPkStepManager manager = pkStepManager;
                            RoomMode.RoomModeStep currentStep = message.getCurrentStep();
                            long currentTime = message.getCurrentTime();
                            // The step is changed only if it differs from the current one; pkInfo
                            // and scores are cleared first so the observer sees a finished PK.
                            if (currentStep != null && currentStep != manager.getCurrentStep() && currentTime > manager.lastTime) {
                                manager.pkInfo = null;
                                manager.setScores(0L, 0L);
                                manager.lastTime = currentTime;
                                // lastStep is written before setValue because the step observer
                                // reads it to decide whether to play the punishment transition.
                                manager.lastStep = manager.stepLiveData.getValue();
                                manager.stepLiveData.setValue(currentStep);
                            }
                            // The finish reason picks the user feedback: a normal finish shows
                            // nothing, the rest show a toast or a result dialog that closes after
                            // 2000 ms, and the no-opponent toast goes only to managers.
                            if (message.getCode() == RoomMode.RoomModeFinishReason.MODE_FINISH) {
                            } else if (message.getCode() == RoomMode.RoomModeFinishReason.CONFIG_FINISH) {
                                ToastUtils.showToast("房间PK功能暂时下线");
                            } else if (message.getCode() == RoomMode.RoomModeFinishReason.DRAWN_FINISH) {
                                dialogManager.showPkResult(0, "本次PK为平均，没有惩罚哦~", 2000L, true);
                            } else if (message.getCode() == RoomMode.RoomModeFinishReason.CANCEL_FINISH) {
                                //取消方
                                dialogManager.showPkResult(-1, "由于己方提前放弃，\n在本次PK中败北了", 2000L, true);
                            } else if (message.getCode() == RoomMode.RoomModeFinishReason.CANCELED_FINISH) {
                                //胜利方
                                dialogManager.showPkResult(1, "由于对方提前放弃，\n恭喜获得本次PK的胜利", 2000L, true);
                            } else if (message.getCode() == RoomMode.RoomModeFinishReason.ROOM_DESTROY) {
                                ToastUtils.showToast("对方房间销毁");
                            } else if (message.getCode() == RoomMode.RoomModeFinishReason.NO_OPPONENT && RoomUserStatus.INSTANCE.isManager()) {
                                ToastUtils.showToast("暂无可PK对手");
                            }
                        }
                    }
                });
            }

            @Override
            public void onPunishmentApplyFinish(RoomMode.FinishPunishmentApplyMessage message) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Ignored if not newer than the last applied step time; only managers see
                        // the request, as a dialog with agree and reject buttons.
                        if (message.getTimestamp() > pkStepManager.lastTime) {
                            //申请结束惩罚
                            if (RoomUserStatus.INSTANCE.isManager()) {
                                // Agreeing sends the FINISH operation for the current round and
                                // step.
                                View.OnClickListener agreeListener = v -> {
                                    RoomMode.RoomModeOperation op = RoomMode.RoomModeOperation.FINISH;
                                    Long roundId = pkStepManager.pkInfo == null ? null : pkStepManager.pkInfo.getRoundId();
                                    RoomMode.RoomModeStep step = pkStepManager.getCurrentStep();
                                    RoomMode.RoomModeType modeType = RoomMode.RoomModeType.PK;
                                    // Each request gets its own LiveData; RoomOperationCallback
                                    // posts the result into it, and only failures are shown as a
                                    // toast.
                                    ExternalLiveData<DataResult<Void>> resultData = new ExternalLiveData<>();
                                    RoomMode.RoomModeOperationReq.Builder builder = RoomMode.RoomModeOperationReq.newBuilder().setRoomId(roomId).setUid(userId).setModeType(modeType).setStep(step).setOperation(op);
                                    if (roundId != null) {
                                        builder.setRoundId(roundId);
                                    }
                                    // The round id is set only when pkInfo is known; otherwise the
                                    // request goes without one.
                                    RxUtil.subscribe(NetObservable.create(builder.build(), "zalrivo.roommode.roommodeoperation", RoomMode.RoomModeOperationRsp.parser()), new RoomOperationCallback(roomModel3, resultData));
                                    resultData.observe(lifecycleOwner, new Observer<DataResult<Void>>() {
                                        @Override
                                        public void onChanged(DataResult<Void> result) {
                                            if (!result.success) {
                                                ToastUtils.showToast(result.message);
                                            }
                                        }
                                    });
                                    dialogManager.dismissOpponentApplyFinish();
                                };
                                // Rejecting sends REJECT_FINISH_PUNISHMENT in the same shape as
                                // the agree request.
                                View.OnClickListener rejectListener = v -> {
                                    RoomMode.RoomModeOperation op = RoomMode.RoomModeOperation.REJECT_FINISH_PUNISHMENT;
                                    Long roundId = pkStepManager.pkInfo == null ? null : pkStepManager.pkInfo.getRoundId();
                                    RoomMode.RoomModeStep step = pkStepManager.getCurrentStep();
                                    RoomMode.RoomModeType modeType = RoomMode.RoomModeType.PK;
                                    ExternalLiveData<DataResult<Void>> resultData = new ExternalLiveData<>();
                                    RoomMode.RoomModeOperationReq.Builder builder = RoomMode.RoomModeOperationReq.newBuilder().setRoomId(roomId).setUid(userId).setModeType(modeType).setStep(step).setOperation(op);
                                    if (roundId != null) {
                                        builder.setRoundId(roundId);
                                    }
                                    RxUtil.subscribe(NetObservable.create(builder.build(), "zalrivo.roommode.roommodeoperation", RoomMode.RoomModeOperationRsp.parser()), new RoomOperationCallback(roomModel3, resultData));
                                    resultData.observe(lifecycleOwner, new Observer<DataResult<Void>>() {
                                        @Override
                                        public void onChanged(DataResult<Void> result) {
                                            if (!result.success) {
                                                ToastUtils.showToast(result.message);
                                            }
                                        }
                                    });
                                    dialogManager.dismissOpponentApplyFinish();
                                };
                                // The dialog counts down from the duration given in the message.
                                long countdown = message.getCountdown();
                                // The dialog is built once and reused for later requests.
                                if (dialogManager.opponentApplyFinishDialog == null) {
                                    dialogManager.opponentApplyFinishDialog = new NewMicOpponentApplyFinishDialog(dialogManager.context);
                                }
                                dialogManager.opponentApplyFinishDialog.showWithCountdown(countdown, agreeListener, rejectListener);
                            }
                        }
                    }
                });
            }

            @Override
            public void onSeatRefresh() {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Opponent seats are reloaded only during punishment, when the opponent
                        // grid is on screen.
                        if (pkStepManager.getCurrentStep() == RoomMode.RoomModeStep.PK_PUNISHMENT && pkStepManager.pkInfo != null) {
                            requestOpponentSeatStatus();
                        }
                    }
                });
            }

            @Override
            public void onAttraction(PushMsg.AttractionMessage attraction) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Opponent attraction updates go to the opponent seat grid rather than to
                        // onAttractionMessage.
                        refreshOpponentAttraction(attraction);
                    }
                });
            }

            @Override
            public void onUserPicture(PushMsg.UserPictureMessage message) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The picture message becomes an emoji shown on the sender's seat, own or
                        // opponent.
                        EmojiBean bean = MsgStructure.buildPictureEmojiBean(message);
                        showSeatEmoji(message.getUser().getUid(), bean);
                    }
                });
            }

            // A rejected finish request starts or clears the cooldown, depending on the countdown,
            // and tells the requester.
            @Override
            public void onPunishmentReject(long countdown, long userId) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        //惩罚结束申请冷却
                        if (countdown > 0) {
                            // A positive countdown shows the pressed title background and restarts
                            // the cooldown timer, whose end restores the normal background.
                            getDataBind().titleText.setBackgroundResource(R.drawable.shape_corner_20_solid_theme_press_stroke_black_4);
                            cancelPunishEndTimer();
                            punishEndTimer = new PunishEndBtnCountTime(countdown, NewMicSeatManagerLayout.this);
                            punishEndTimer.start();
                        } else {
                            getDataBind().titleText.setBackgroundResource(R.drawable.shape_corner_20_solid_theme_stroke_black_4);
                        }
                        //提示自己
                        if (NewMicSeatManagerLayout.this.userId == userId) {
                            // The parameter userId shadows the field, so the field is reached
                            // through the outer instance; only the user whose request was rejected
                            // sees this toast.
                            ToastUtils.showToast("惩罚结束申请被驳回");
                        }
                    }
                });
            }
        };
        LogInfo.logTagged("NewMicSeatPkSignal", "注册");
        // Registers the signal for PK pushes; without this call none of the callbacks above fire.
        MilinkServiceLocator.getInstance().registerPush(PushType.NEWMIC_SEAT_PK_SIGNAL, pkSignal);

        //PK状态变化
        pkStepManager.stepLiveData.observe(lifecycleOwner, new Observer<RoomMode.RoomModeStep>() {
            @Override
            public void onChanged(RoomMode.RoomModeStep modeStep) {
                // The callback is told first, before any view changes here.
                if (pkCallback != null) {
                    pkCallback.onPkStepChanged(modeStep);
                }
                // The score view is reset on every step, including repeats of the same step.
                pkScoreView.reset();
                if (modeStep == RoomMode.RoomModeStep.EMPTY) {
                    // Empty and matching both clear any punishment layout and timers and hide the
                    // score bar; they differ only in the icon.
                    resetPkState();
                    pkIcon.setImageResource(R.drawable.chat_icon_pk_normal);
                    hidePkScoreView();

                    // A cancelable result dialog closes itself when its countdown ends, so it
                    // survives step changes; any other result dialog is closed.
                    boolean dismiss = dialogManager.pkResultDialog != null ? !dialogManager.pkResultDialog.cancelable : true;
                    if (dismiss) {
                        dialogManager.dismissPkResult();
                    }
                } else if (modeStep == RoomMode.RoomModeStep.PK_MATCHING) {
                    // Same teardown as the empty step, with the matching icon.
                    resetPkState();
                    pkIcon.setImageResource(R.drawable.chat_icon_pk_match);
                    hidePkScoreView();

                    boolean dismiss = dialogManager.pkResultDialog != null ? !dialogManager.pkResultDialog.cancelable : true;
                    if (dismiss) {
                        dialogManager.dismissPkResult();
                    }
                } else if (modeStep == RoomMode.RoomModeStep.PK_STATISTIC) {
                    // Statistic clears any punishment layout, fills in the opponent details from
                    // pkInfo, fades in the score bar and draws the current scores.
                    resetPkState();
                    pkIcon.setImageResource(R.drawable.chat_icon_pk_fight);
                    // Without pkInfo the avatars and countdown keep their previous values.
                    if (pkStepManager.pkInfo != null) {
                        NewMicPkScoreWholeView wholeView = pkScoreView;
                        String poster = getRoomInfo().getPoster();
                        String opponentPoster = pkStepManager.pkInfo.getOpponentPoster();
                        long opponentRoomId = pkStepManager.pkInfo.getOpponentRoomId();
                        long countdown = pkStepManager.pkInfo.getCountdown();
                        // Avatar images are reloaded only when the URL changed, so repeated
                        // statistic deliveries do not refetch them.
                        if (!TextUtils.equals(wholeView.mineAvatarUrl, poster)) {
                            wholeView.mineAvatarUrl = poster;
                            wholeView.mineAvatar.setImageURI(wholeView.mineAvatarUrl);
                        }
                        if (!TextUtils.equals(wholeView.otherAvatarUrl, opponentPoster)) {
                            wholeView.otherAvatarUrl = opponentPoster;
                            wholeView.otherAvatar.setImageURI(wholeView.otherAvatarUrl);
                        }
                        wholeView.otherRoomId = opponentRoomId;
                        // Any earlier countdown is cancelled before a new one starts, so only one
                        // timer writes into countdownView.
                        if (wholeView.countDownTimer != null) {
                            wholeView.countDownTimer.cancel();
                            wholeView.countDownTimer = null;
                        }
                        // A countdown of 0 or less leaves the countdown view without a running
                        // timer.
                        if (countdown > 0) {
                            wholeView.countDownTimer = new NewMicPkScoreWholeView.MCountDownTimer(countdown, wholeView.countdownView);
                            wholeView.countDownTimer.start();
                        }
                    }

                    long selfScore = pkStepManager.score;
                    long oppositionScore = pkStepManager.opponentScore;
                    // Same fade-in and clamping as the score push handler.
                    if (pkScoreView.getVisibility() != View.VISIBLE) {
                        if (pkAnimator == null || !pkAnimator.isRunning()) {
                            if (pkAnimator != null) {
                                pkAnimator.removeAllListeners();
                                pkAnimator.cancel();
                                pkAnimator = null;
                            }
                            pkScoreView.setAlpha(0f);
                            setViewVisibility(pkScoreView, View.VISIBLE);
                            pkAnimator = ObjectAnimator.ofFloat(pkScoreView, "alpha", 0f, 1f);
                            pkAnimator = pkAnimator.setDuration(700);
                            pkAnimator.start();
                        }
                    } else {
                        setViewVisibility(pkScoreView, View.VISIBLE);
                        pkScoreView.setAlpha(1f);
                    }
                    // Negative scores are drawn as 0, and the bar is redrawn each time.
                    NewMicPkScoreView scoreBar = pkScoreView.pkScoreView;
                    if (selfScore < 0) {
                        selfScore = 0;
                    }
                    if (oppositionScore < 0) {
                        oppositionScore = 0;
                    }
                    if (scoreBar.myScore != selfScore || scoreBar.opponentScore != oppositionScore) {
                        scoreBar.myScore = selfScore;
                        scoreBar.opponentScore = oppositionScore;
                    }
                    scoreBar.invalidate();
                    // A cancelable result dialog is left to close itself; any other is closed
                    // here.
                    boolean dismiss = dialogManager.pkResultDialog != null ? !dialogManager.pkResultDialog.cancelable : true;
                    if (dismiss) {
                        dialogManager.dismissPkResult();
                    }
                } else if (modeStep == RoomMode.RoomModeStep.PK_RESULT_SHOW) {
                    // Result display shows the final scores and a non-cancelable result dialog for
                    // the pkInfo countdown; the message depends on the result sign: 0 a draw,
                    // negative a loss, positive a win.
                    resetPkState();
                    pkIcon.setImageResource(R.drawable.chat_icon_pk_fight);
                    long selfScore = pkStepManager.score;
                    long oppositionScore = pkStepManager.opponentScore;
                    if (pkScoreView.getVisibility() != View.VISIBLE) {
                        if (pkAnimator == null || !pkAnimator.isRunning()) {
                            if (pkAnimator != null) {
                                pkAnimator.removeAllListeners();
                                pkAnimator.cancel();
                                pkAnimator = null;
                            }
                            pkScoreView.setAlpha(0f);
                            setViewVisibility(pkScoreView, View.VISIBLE);
                            pkAnimator = ObjectAnimator.ofFloat(pkScoreView, "alpha", 0f, 1f);
                            pkAnimator = pkAnimator.setDuration(700);
                            pkAnimator.start();
                        }
                    } else {
                        setViewVisibility(pkScoreView, View.VISIBLE);
                        pkScoreView.setAlpha(1f);
                    }
                    NewMicPkScoreView scoreBar = pkScoreView.pkScoreView;
                    if (selfScore < 0) {
                        selfScore = 0;
                    }
                    if (oppositionScore < 0) {
                        oppositionScore = 0;
                    }
                    if (scoreBar.myScore != selfScore || scoreBar.opponentScore != oppositionScore) {
                        scoreBar.myScore = selfScore;
                        scoreBar.opponentScore = oppositionScore;
                    }
                    scoreBar.invalidate();
                    // Reads pkInfo directly here, with no null check.
                    int res = pkStepManager.pkInfo.getResult();
                    String content;
                    if (res == 0) {
                        content = "本次PK为平局，没有惩罚哦~";
                    } else if (res < 0) {
                        content = "哎呀，本次PK败北了，\n倒数后将自动进入惩罚阶段";
                    } else {
                        content = "恭喜获得本轮PK的胜利，\n倒数后将自动进入惩罚阶段";
                    }
                    // Passing false makes the dialog non-cancelable, so the next step's observer
                    // closes it.
                    dialogManager.showPkResult(res, content, pkStepManager.pkInfo.getCountdown(), false);
                } else {
                    //从PK结果展示进入时播放切换动画，否则直接展示惩罚布局
                    if (pkStepManager.lastStep == RoomMode.RoomModeStep.PK_RESULT_SHOW) {
                        // Every other step, including punishment, lands here; the transition plays
                        // only when the previous step was result display and none is already
                        // running, otherwise the punishment layout is shown at once.
                        if (!animationRunning) {
                            animationRunning = true;
                            // A leftover set has its listeners removed before cancel, because
                            // cancel would fire its end listener and clear the new set.
                            if (animatorSet != null) {
                                animatorSet.removeAllListeners();
                                animatorSet.cancel();
                                animatorSet = null;
                            }
                            // Timeline with all parts started together: score fade-out 0 to 600
                            // ms, seat area fade-out 400 to 1000 ms, transition animation fade-in
                            // 500 to 1000 ms, its fade-out 2500 to 3000 ms, then from 3000 ms the
                            // punishment layout and both result images fade in, ending by 3500 ms.
                            animatorSet = new AnimatorSet();
                            ObjectAnimator scoreFadeOut = ObjectAnimator.ofFloat(pkScoreView, "alpha", 1f, 0f).setDuration(600L);
                            ObjectAnimator pkLayoutFadeOut = ObjectAnimator.ofFloat(getDataBind().pkLayout, "alpha", 1f, 0f).setDuration(600L);
                            pkLayoutFadeOut.setStartDelay(400L);
                            ObjectAnimator lottieFadeIn = ObjectAnimator.ofFloat(getDataBind().animationView, "alpha", 0f, 1f).setDuration(500L);
                            lottieFadeIn.setStartDelay(500L);
                            lottieFadeIn.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    // Each listener removes itself on first call so it runs once
                                    // even if the animator is reused.
                                    lottieFadeIn.removeListener(this);
                                    getDataBind().animationView.setVisibility(View.VISIBLE);
                                    getDataBind().animationView.playAnimation();
                                }
                            });
                            ObjectAnimator lottieFadeOut = ObjectAnimator.ofFloat(getDataBind().animationView, "alpha", 1f, 0f).setDuration(500L);
                            lottieFadeOut.setStartDelay(2500L);
                            // When the transition animation has faded out it is paused and removed
                            // from layout.
                            lottieFadeOut.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    lottieFadeOut.removeListener(this);
                                    getDataBind().animationView.pauseAnimation();
                                    getDataBind().animationView.setVisibility(View.GONE);
                                }
                            });
                            ObjectAnimator pkLayoutFadeIn = ObjectAnimator.ofFloat(getDataBind().pkLayout, "alpha", 0f, 1f).setDuration(500L);
                            pkLayoutFadeIn.setStartDelay(3000L);
                            // restoreLayout switches to the two-grid layout right as the seat area
                            // starts fading back in.
                            pkLayoutFadeIn.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    pkLayoutFadeIn.removeListener(this);
                                    // restoreLayout also sets pkLayout alpha to 1, but this
                                    // animator then drives it from 0 to 1.
                                    restoreLayout();
                                }
                            });
                            ObjectAnimator leftResultFadeIn = ObjectAnimator.ofFloat(getDataBind().backgroundImage, "alpha", 0f, 1f).setDuration(500L);
                            leftResultFadeIn.setStartDelay(3000L);
                            leftResultFadeIn.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    leftResultFadeIn.removeListener(this);
                                    getDataBind().backgroundImage.setVisibility(View.VISIBLE);
                                }
                            });
                            ObjectAnimator rightResultFadeIn = ObjectAnimator.ofFloat(getDataBind().frameImage, "alpha", 0f, 1f).setDuration(300L);
                            rightResultFadeIn.setStartDelay(3000L);
                            rightResultFadeIn.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    rightResultFadeIn.removeListener(this);
                                    getDataBind().frameImage.setVisibility(View.VISIBLE);
                                }
                            });
                            animatorSet.playTogether(scoreFadeOut, pkLayoutFadeOut, lottieFadeIn, lottieFadeOut, pkLayoutFadeIn, leftResultFadeIn, rightResultFadeIn);
                            // At the end the running flag is cleared and the set released, so a
                            // later punishment entry from result display can animate again.
                            animatorSet.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    animationRunning = false;
                                    if (animatorSet != null) {
                                        animatorSet.removeListener(this);
                                        animatorSet = null;
                                    }
                                }
                            });
                            animatorSet.start();
                        }
                    } else {
                        // Not coming from result display: any running transition is stopped and
                        // the punishment layout is shown directly.
                        animationRunning = false;
                        if (animatorSet != null) {
                            animatorSet.removeAllListeners();
                            animatorSet.cancel();
                            animatorSet = null;
                        }
                        restoreLayout();
                    }

                    //取消惩罚倒数
                    cancelPunishCountdown();
                    // Countdown, result images, opponent binding, stream start and cooldown all
                    // need pkInfo; without it only the layout and opponent seat request below run.
                    if (pkStepManager.pkInfo != null) {
                        //惩罚倒计时
                        if (pkStepManager.pkInfo.getCountdown() > 0) {
                            // A positive countdown shows the subtitle and counts down in it;
                            // otherwise the subtitle stays hidden.
                            setViewVisibility(getDataBind().subtitleText, View.VISIBLE);
                            // A new timer is built on each punishment delivery; the earlier one
                            // was cancelled just above.
                            punishCountTimer = new PunishCountTime(pkStepManager.pkInfo.getCountdown(), NewMicSeatManagerLayout.this);
                            punishCountTimer.start();
                        } else {
                            setViewVisibility(getDataBind().subtitleText, View.INVISIBLE);
                        }
                        //根据胜负设置两侧图标
                        if (pkStepManager.pkInfo.getResult() > 0) {
                            // backgroundImage shows this room's outcome and frameImage the
                            // opponent's; a draw clears both.
                            getDataBind().backgroundImage.setImageResource(R.drawable.chat_icon_newmic_pk_win);
                            getDataBind().frameImage.setImageResource(R.drawable.chat_icon_newmic_pk_loss);
                        } else if (pkStepManager.pkInfo.getResult() < 0) {
                            getDataBind().backgroundImage.setImageResource(R.drawable.chat_icon_newmic_pk_loss);
                            getDataBind().frameImage.setImageResource(R.drawable.chat_icon_newmic_pk_win);
                        } else {
                            getDataBind().backgroundImage.setImageDrawable(null);
                            getDataBind().frameImage.setImageDrawable(null);
                        }
                        // Tells the signal which opponent room is bound; resetPkState clears it.
                        pkSignal.bindRoomId = pkStepManager.pkInfo.getOpponentRoomId();
                        //如果自己在麦上
                        if (RoomUserStatus.INSTANCE.isOnSeat()) {
                            // Only seated users start the punishment stream; the on-seat observer
                            // starts it later for users who take a seat.
                            conferenceManager.startPunish(String.valueOf(pkStepManager.pkInfo.getOpponentConferenceId()));
                        }
                        // The cooldown is cancelled and then restarted from the server's cold
                        // countdown, so a rejection made before a reload still blocks the title
                        // tap.
                        cancelPunishEndTimer();
                        //惩罚结束申请还在冷却
                        if (pkStepManager.pkInfo.getColdCountDown() > 0) {
                            // A positive cooldown shows the pressed background until the timer
                            // ends.
                            getDataBind().titleText.setBackgroundResource(R.drawable.shape_corner_20_solid_theme_press_stroke_black_4);
                            punishEndTimer = new PunishEndBtnCountTime(pkStepManager.pkInfo.getColdCountDown(), NewMicSeatManagerLayout.this);
                            punishEndTimer.start();
                        } else {
                            getDataBind().titleText.setBackgroundResource(R.drawable.shape_corner_20_solid_theme_stroke_black_4);
                        }
                    }

                    // Loads the opponent's seats for the grid; it does nothing if pkInfo is
                    // missing.
                    requestOpponentSeatStatus();
                    pkIcon.setImageResource(R.drawable.chat_icon_pk_fight);

                    // Same dialog rule as the earlier steps.
                    boolean dismiss = dialogManager.pkResultDialog != null ? !dialogManager.pkResultDialog.cancelable : true;
                    if (dismiss) {
                        dialogManager.dismissPkResult();
                    }
                }
            }
        });

        // The first load shows a toast on failure; polled loads pass false and stay silent.
        loadPkStepInfo(true);

        // Opponent seats report taps through pkCallback, not the own-seat listener, and only when
        // the seat is busy.
        View.OnClickListener onSeatClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof NewMicSeatItemLayout && pkCallback != null) {
                    NewMicSeatItemLayout seatItem = (NewMicSeatItemLayout) v;
                    if (seatItem.getSeatState() == Constant.SeatState.BUSY) {
                        Seat.SeatStatus seat = seatItem.getSeat();
                        if (seat != null) {
                            pkCallback.onUserSelected(seat.getUserinfo());
                        }
                    }
                }
            }
        };
        // All nine opponent seats share the one listener.
        getDataBind().seat18.setOnClickListener(onSeatClickListener);
        getDataBind().seat10.setOnClickListener(onSeatClickListener);
        getDataBind().seat11.setOnClickListener(onSeatClickListener);
        getDataBind().seat12.setOnClickListener(onSeatClickListener);
        getDataBind().seat13.setOnClickListener(onSeatClickListener);
        getDataBind().seat14.setOnClickListener(onSeatClickListener);
        getDataBind().seat15.setOnClickListener(onSeatClickListener);
        getDataBind().seat16.setOnClickListener(onSeatClickListener);
        getDataBind().seat17.setOnClickListener(onSeatClickListener);
    }

    /**
     * Leaves punishment: stops timers and the transition, switches back to the single own grid if
     * the opponent grid is shown, and clears opponent seats, the uid map, the signal binding and
     * the punishment stream.
     */
    private void resetPkState() {
        // The finish button background is restored along with the timer cancel, as the cooldown no
        // longer applies.
        cancelPunishEndTimer();
        getDataBind().titleText.setBackgroundResource(R.drawable.shape_corner_20_solid_theme_stroke_black_4);
        cancelPunishCountdown();
        getDataBind().animationView.pauseAnimation();
        animationRunning = false;
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
        // Undoes restoreLayout only if either punishment part is visible: four columns at full
        // scale with the opponent grid and container hidden.
        if (getDataBind().rightGrid.getVisibility() == VISIBLE || getDataBind().seatContainer.getVisibility() == VISIBLE) {
            getDataBind().leftGrid.setScaleX(1f);
            getDataBind().leftGrid.setScaleY(1f);
            getDataBind().leftGrid.setColumn(4);
            setViewVisibility(getDataBind().rightGrid, GONE);
            setViewVisibility(getDataBind().seatContainer, GONE);
            // Own seats re-show their voice animations after the grid change.
            resetSeatItems();
            // Each opponent seat is emptied and moved to its next emoji.
            getDataBind().seat18.setSeat((Seat.SeatStatus) null);
            getDataBind().seat18.playNextEmoji();

            getDataBind().seat10.setSeat((Seat.SeatStatus) null);
            getDataBind().seat10.playNextEmoji();

            getDataBind().seat11.setSeat((Seat.SeatStatus) null);
            getDataBind().seat11.playNextEmoji();

            getDataBind().seat12.setSeat((Seat.SeatStatus) null);
            getDataBind().seat12.playNextEmoji();

            getDataBind().seat13.setSeat((Seat.SeatStatus) null);
            getDataBind().seat13.playNextEmoji();

            getDataBind().seat14.setSeat((Seat.SeatStatus) null);
            getDataBind().seat14.playNextEmoji();

            getDataBind().seat15.setSeat((Seat.SeatStatus) null);
            getDataBind().seat15.playNextEmoji();

            getDataBind().seat16.setSeat((Seat.SeatStatus) null);
            getDataBind().seat16.playNextEmoji();

            getDataBind().seat17.setSeat((Seat.SeatStatus) null);
            getDataBind().seat17.playNextEmoji();

            setViewVisibility(getDataBind().backgroundImage, GONE);
            setViewVisibility(getDataBind().frameImage, GONE);

        }

        // Runs in every case, so the seat area is fully opaque after a cancelled transition.
        getDataBind().pkLayout.setAlpha(1f);
        // With the map empty, showSeatEmoji no longer routes emojis to opponent seats.
        uidPositionMap.clear();
        pkSignal.bindRoomId = null;
        // Stops the punishment stream even for users not on a seat.
        MicRoomManager.stopPunish();
    }

    /**
     * Fetches the current PK step and reschedules itself; the flag decides whether a failure is
     * shown to the user.
     */
    private void loadPkStepInfo(boolean error) {
        // The looper is created once and reused, so removeCallbacks always finds the pending
        // instance.
        if (stepLooper == null) {
            stepLooper = new PkStepLooper(NewMicSeatManagerLayout.this);
        }
        // A pending poll is removed before the fetch so only one is ever queued.
        removeCallbacks(stepLooper);
        roomModel3.getRoomModeStepInfo(userId, roomId).observe(lifecycleOwner, new Observer<DataResult<RoomMode.ModeStepInfo>>() {
            @Override
            public void onChanged(DataResult<RoomMode.ModeStepInfo> result) {
                // The next poll is queued ten seconds after each response, successful or not; with
                // no response, no further poll is queued.
                postDelayed(stepLooper, 10000L);
                if (result.success) {
                    pkStepManager.updateStep(result.data);
                } else {
                    if (error) {
                        ToastUtils.showToast(result.message);
                    }
                }
            }
        });
    }

    /**
     * Shows a two-button confirm; confirming sends the given PK operation for the current round
     * and step, and only failures are toasted.
     */
    private void showConfirmDialog(String message, String title1, String title2, RoomMode.RoomModeOperation op) {
        dialogManager.showConfirmDialog(message, title1, title2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request is sent.
                dialogManager.dismissConfirmDialog();
                // The round id is read when the button is pressed, not when the dialog opened, so
                // it matches the current pkInfo.
                Long roundId = pkStepManager.pkInfo == null ? null : pkStepManager.pkInfo.getRoundId();
                RoomMode.RoomModeStep step = pkStepManager.getCurrentStep();
                RoomMode.RoomModeType modeType = RoomMode.RoomModeType.PK;
                ExternalLiveData<DataResult<Void>> resultData = new ExternalLiveData<>();
                RoomMode.RoomModeOperationReq.Builder builder = RoomMode.RoomModeOperationReq.newBuilder().setRoomId(roomId).setUid(userId).setModeType(modeType).setStep(step).setOperation(op);
                if (roundId != null) {
                    builder.setRoundId(roundId);
                }
                // The operation goes through the room mode operation method; RoomOperationCallback
                // writes the result into resultData.
                RxUtil.subscribe(NetObservable.create(builder.build(), "zalrivo.roommode.roommodeoperation", RoomMode.RoomModeOperationRsp.parser()), new RoomOperationCallback(roomModel3, resultData));
                resultData.observe(lifecycleOwner, new Observer<DataResult<Void>>() {
                    @Override
                    public void onChanged(DataResult<Void> result) {
                        if (!result.success) {
                            ToastUtils.showToast(result.message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Switches to the punishment layout: own grid scaled to 0.81 with two columns beside the
     * opponent grid, result images fully visible and the score bar hidden.
     */
    final void restoreLayout() {
        // The grid switch runs only if either punishment part is hidden, so a repeat call only
        // resets alpha and images.
        if (getDataBind().rightGrid.getVisibility() != VISIBLE || getDataBind().seatContainer.getVisibility() != VISIBLE) {
            getDataBind().leftGrid.setScaleX(0.81f);
            getDataBind().leftGrid.setScaleY(0.81f);
            getDataBind().leftGrid.setColumn(2);
            setViewVisibility(getDataBind().rightGrid, VISIBLE);
            setViewVisibility(getDataBind().seatContainer, VISIBLE);
            // Own seats re-show their voice animations after the grid change.
            resetSeatItems();
        }
        // Alphas are forced to 1 because the transition may have left them part way.
        getDataBind().pkLayout.setAlpha(1f);
        setViewVisibility(getDataBind().backgroundImage, VISIBLE);
        getDataBind().backgroundImage.setAlpha(1f);
        setViewVisibility(getDataBind().frameImage, VISIBLE);
        getDataBind().frameImage.setAlpha(1f);
        hidePkScoreView();
    }

    /**
     * Re-shows the voice animation of each own seat, host seat first.
     */
    private void resetSeatItems() {
        getDataBind().seat9.showVoiceAnimation();
        getDataBind().seat1.showVoiceAnimation();
        getDataBind().seat2.showVoiceAnimation();
        getDataBind().seat3.showVoiceAnimation();
        getDataBind().seat4.showVoiceAnimation();
        getDataBind().seat5.showVoiceAnimation();
        getDataBind().seat6.showVoiceAnimation();
        getDataBind().seat7.showVoiceAnimation();
        getDataBind().seat8.showVoiceAnimation();
    }

    /**
     * Cancels any score fade before hiding so a running fade cannot make the view visible again.
     */
    private void hidePkScoreView() {
        if (pkAnimator != null) {
            pkAnimator.removeAllListeners();
            pkAnimator.cancel();
            pkAnimator = null;
        }
        setViewVisibility(pkScoreView, GONE);
    }

    /**
     * Requests the opponent room's seats during punishment only; the room id is captured so
     * onOpponentSeatStatus can drop a response for an earlier opponent.
     */
    private void requestOpponentSeatStatus() {
        if (pkStepManager.getCurrentStep() == RoomMode.RoomModeStep.PK_PUNISHMENT && pkStepManager.pkInfo != null) {
            // Seat status is requested from the opponent room using this user's id.
            long bindRoomId = pkStepManager.pkInfo.getOpponentRoomId();
            RoomModel.getSeatStatus(userId, bindRoomId).observe(lifecycleOwner, result -> onOpponentSeatStatus(bindRoomId, result));
        }
    }

    /**
     * Bound through bindPkView; receives each PK step change and taps on occupied opponent seats.
     */
    public interface PkStepCallback {
        void onPkStepChanged(RoomMode.RoomModeStep step);

        void onUserSelected(User.UserInfo userInfo);
    }

    /**
     * Applies an opponent seat response only if it succeeded, punishment is still active and the
     * response belongs to the current opponent room; an empty list leaves the grid and map
     * unchanged.
     */
    private void onOpponentSeatStatus(long bindRoomId, Seat.GetSeatStatusRsp result) {
        if (result.hasRetCode() && result.getRetCode() == 0) {
            if (pkStepManager.getCurrentStep() == RoomMode.RoomModeStep.PK_PUNISHMENT && pkStepManager.pkInfo != null) {
                if (bindRoomId == pkStepManager.pkInfo.getOpponentRoomId()) {
                    // Zero statuses leave the previous opponent seats and map in place.
                    if (result.getStatusCount() > 0) {
                        List<Seat.SeatStatus> statusList = result.getStatusList();
                        if (statusList == null) {
                            statusList = new ArrayList<>();
                        }
                        // The map is rebuilt from busy seats only; if a uid appears twice, the
                        // later position wins.
                        uidPositionMap.clear();
                        for (Seat.SeatStatus seat : statusList) {
                            if (seat.getSeatState() == Constant.SeatState.BUSY) {
                                uidPositionMap.put(seat.getUserinfo().getUid(), seat.getPositionId());
                            }
                        }
                        // Each status is applied to its opponent seat; positions outside 1 to 8
                        // all land on seat18, so a later one overwrites an earlier one there.
                        for (int i = 0; i < statusList.size(); i++) {
                            Seat.SeatStatus seatStatus = statusList.get(i);
                            int position = (int) seatStatus.getPositionId();
                            NewMicSeatItemLayout seat = findOpponentSeatItem(position);
                            if (seat != null) {
                                seat.setSeat(seatStatus);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a position to an opponent seat: 0 and any value outside 1 to 8 give seat18, 1 to 8 give
     * seat10 to seat17; for example 3 gives seat12.
     */
    private NewMicSeatItemLayout findOpponentSeatItem(long position) {
        if (position == 0) {
            return getDataBind().seat18;
        } else if (position == 1) {
            return getDataBind().seat10;
        } else if (position == 2) {
            return getDataBind().seat11;
        } else if (position == 3) {
            return getDataBind().seat12;
        } else if (position == 4) {
            return getDataBind().seat13;
        } else if (position == 5) {
            return getDataBind().seat14;
        } else if (position == 6) {
            return getDataBind().seat15;
        } else if (position == 7) {
            return getDataBind().seat16;
        } else if (position == 8) {
            return getDataBind().seat17;
        } else {
            return getDataBind().seat18;
        }
    }

    /**
     * Tries own seats through the base first, then the opponent seat found through uidPositionMap;
     * returns whether the uid was found on either side.
     */
    @Override
    public final boolean showSeatEmoji(long uid, EmojiBean bean) {
        if (super.showSeatEmoji(uid, bean)) {
            return true;
        }
        // Outside punishment the map is empty, so only own seats can show the emoji.
        boolean result = uidPositionMap.containsKey(uid);
        if (result) {
            int position = uidPositionMap.get(uid).intValue();
            NewMicSeatItemLayout item = findOpponentSeatItem(position);
            if (item != null) {
                item.enqueueEmoji(bean);
            }
        }
        return result;
    }

    /**
     * Checks each opponent attraction item against its seat and reloads opponent seats when one
     * rejects its update.
     */
    public final void refreshOpponentAttraction(PushMsg.AttractionMessage attraction) {
        if (attraction == null) return;
        // The room filter applies only during punishment with pkInfo and only to messages carrying
        // a room id.
        if (pkStepManager.getCurrentStep() == RoomMode.RoomModeStep.PK_PUNISHMENT && pkStepManager.pkInfo != null) {
            if (attraction.hasRoomId() && attraction.getRoomId() != pkStepManager.pkInfo.getOpponentRoomId()) return;
        }
        List<PushMsg.AttractionItem> attractionList = attraction.getAttractionsList();
        if (attractionList == null || attractionList.isEmpty()) return;

        // Each rejected item triggers its own reload request, which does nothing outside
        // punishment.
        for (int i = 0; i < attractionList.size(); i++) {
            PushMsg.AttractionItem item = attractionList.get(i);
            int position = (int) item.getPositionId();
            NewMicSeatItemLayout itemView = findOpponentSeatItem(position);
            // 本麦位是否更新了倒计时
            boolean result = itemView.isAttractionApplicable(attraction.getUpdateTime(), item);
            if (!result) {
                // 刷新全麦
                requestOpponentSeatStatus();
            }
        }
    }

    /**
     * Stops the punishment countdown and hides its text; safe to call when no timer exists.
     */
    private void cancelPunishCountdown() {
        if (punishCountTimer != null) {
            punishCountTimer.cancel();
            punishCountTimer = null;
        }
        setViewVisibility(getDataBind().subtitleText, View.INVISIBLE);
    }


    /**
     * Stops the cooldown timer without changing the title background; callers set the background
     * themselves.
     */
    private void cancelPunishEndTimer() {
        if (punishEndTimer != null) {
            punishEndTimer.cancel();
            punishEndTimer = null;
        }
    }

    /**
     * Posted runnable that re-polls the PK step; holds the layout weakly so a pending post does
     * not keep a released view alive.
     */
    static class PkStepLooper implements Runnable {
        private WeakReference<NewMicSeatManagerLayout> layoutRef;

        public PkStepLooper(NewMicSeatManagerLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void run() {
            if (layoutRef != null && layoutRef.get() != null) {
                layoutRef.get().loadPkStepInfo(false);
            }
        }
    }

    /**
     * Shows the remaining punishment time as mm:ss once per second; for example 125,000 ms gives
     * 125 s and shows 02:05.
     */
    static class PunishCountTime extends CountDownTimer {
        private WeakReference<NewMicSeatManagerLayout> layoutRef;
        /**
         * Pads each part to at least two digits; minutes above 99 show as three digits.
         */
        private DecimalFormat formatter = new DecimalFormat("00");

        public PunishCountTime(long millisInFuture, NewMicSeatManagerLayout layout) {
            super(millisInFuture, 1000L);
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Work is skipped once the layout has been collected.
            if (layoutRef != null && layoutRef.get() != null) {
                long second = millisUntilFinished / 1000L;
                long minuteValue = second / 60L;
                long secondValue = second % 60L;
                layoutRef.get().getDataBind().subtitleText.setText(formatter.format(minuteValue) + ":" + formatter.format(secondValue));
            }
        }

        /**
         * Ends at 00:00; the subtitle stays visible until cancelPunishCountdown hides it.
         */
        @Override
        public void onFinish() {
            if (layoutRef != null && layoutRef.get() != null) {
                layoutRef.get().getDataBind().subtitleText.setText("00:00");
            }
        }
    }

    /**
     * Tracks the cooldown before a finish-punishment request may be sent again; its remaining time
     * is shown when the title is tapped.
     */
    static class PunishEndBtnCountTime extends CountDownTimer {
        private WeakReference<NewMicSeatManagerLayout> layoutRef;
        /**
         * Starts at the full duration in the constructor, so a tap before the first tick already
         * sees the cooldown.
         */
        long remainingMillis = 0;

        public PunishEndBtnCountTime(long millisInFuture, NewMicSeatManagerLayout layout) {
            super(millisInFuture, 1000L);
            layoutRef = new WeakReference<>(layout);
            remainingMillis = millisInFuture;
        }

        @Override
        public void onTick(long l) {
            // Updated each second; the title tap divides it by 1000 for the toast.
            remainingMillis = l;
        }

        @Override
        public void onFinish() {
            // Reset to 0 so the next title tap offers the apply confirm, and the normal background
            // is restored.
            remainingMillis = 0;
            if (layoutRef != null && layoutRef.get() != null) {
                layoutRef.get().getDataBind().titleText.setBackgroundResource(R.drawable.shape_corner_20_solid_theme_stroke_black_4);
            }
        }
    }
}
