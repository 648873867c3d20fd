/*
 * Drives the nine-seat panel of a blind-date voice room, where the user on the host seat moves the
 * round through its dating steps and seated guests pick a guest they like during the matching
 * step. initView builds the push signal, the step manager, the dialogs and every click handler.
 * bindSeatManager must then supply the callback, lifecycle owner, ids and buttons, and it
 * registers the LiveData observers. setRoomInfo registers the signal and pulls seat status, user
 * status, the apply list and the current step. Steps arriving by push or by pull both go through
 * stepManager.dispatchStep, and its LiveData then refreshes the seats and the binding variables.
 * releaseSeatViews removes those observers and unregisters the signal.
 */
package com.valletro.zalrivo.chat.room.seatmanager;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.RoomSense;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.presenter.BindDateRoomModel;
import com.valletro.zalrivo.chat.room.presenter.RoomModel;
import com.valletro.zalrivo.chat.room.utils.ButtonUtils;
import com.valletro.zalrivo.chat.room.view.BindDateWheatBtn;
import com.valletro.zalrivo.chat.room.view.RoomBottomBtns;
import com.valletro.zalrivo.chat.room.view.UserListType;
import com.valletro.zalrivo.chat.room.view.animation.BlindDateChoiceLikeAnimView;
import com.valletro.zalrivo.chat.room.view.binddateroom.BindDateDialogManager;
import com.valletro.zalrivo.chat.room.view.binddateroom.BindDateRequestListDialog;
import com.valletro.zalrivo.chat.room.view.binddateroom.BindDateRequestListWorkDialog;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.share.PreferencesManager;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.valletro.zalrivo.room.signal.room.BaseRoom;
import com.valletro.zalrivo.room.signal.signal.BindDateSeatSignal;
import com.xiaomi.gamecenter.sdk.LayoutBinddateSeatlayoutBinding;
import com.xiaomi.gamecenter.sdk.MatchUserCallback;
import com.xiaomi.gamecenter.sdk.UserActionCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/************************************************************************
 ** 相亲房麦位布局
 *************************************************************************/
public class BindDateSeatManagerLayout extends BaseSeatManagerLayout<BindDateItemLayout, LayoutBinddateSeatlayoutBinding> {

    /**
     * Delivers matched-user and step pushes to the listener set up in initView. It gets its uid in
     * bindSeatManager and is registered in setRoomInfo, and onStepResult also uses its last push
     * time to decide whether a pulled step may be applied.
     */
    private BindDateSeatSignal seatSignal; // 房间状态变更，拉取更新逻辑

    /**
     * Sends the dating-specific requests: step changes, match, publish and seat apply. The
     * inherited roomModel only serves the apply list here. It is cleared in releaseSeatViews.
     */
    private BindDateRoomModel roomModel2 = new BindDateRoomModel();

    /**
     * Both flags stay null until the first updateOnSeatState, so that first call always runs in
     * full.
     */
    private Boolean lastFlag; // 是否上麦状态
    private Boolean lastFlagExtra; // 是否房主状态
    /**
     * Set in bindSeatManager; every use checks it for null because pushes or callbacks can arrive
     * before binding.
     */
    private MatchUserCallback listener;

    /**
     * Holds the stepData, stepTypeData and loadingData LiveData plus the announceHandled flag that
     * the click handlers read and write.
     */
    private BindDateRoomStepManager stepManager;

    private BindDateDialogManager dialogManager;

    private BaseRoom room;

    private View anchorView;

    private BindDateWheatBtn wheatBtn;

    private RoomBottomBtns bottomBtns;

    /**
     * Chooses SAQT_MAN or SAQT_WOMAN as the queue type for every seat apply this layout sends.
     */
    private boolean isManQueue; //是不是男生排麦

    public BindDateSeatManagerLayout(Context context) {
        super(context);
    }

    public BindDateSeatManagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BindDateSeatManagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BindDateSeatManagerLayout(Context context, AttributeSet attrs, int defStyleAttr,
                                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_binddate_seatlayout;
    }

    @Override
    public final void initView(AttributeSet attrs) {
        super.initView(attrs);

        // Created here but not registered until setRoomInfo, so no pushes reach the listener
        // before room info is set.
        seatSignal = new BindDateSeatSignal();
        seatSignal.setListener(new BindDateSeatSignal.DatingSeatListener() {

            @Override
            public void onMatchedUsersUpdated(final long pushRoomId, final List<RoomSense.MatchedUser> matchedUsers) {
                // Drops pushes for another room, pushes before a callback is bound, and pushes
                // with no users.
                if (roomId != pushRoomId || listener == null || matchedUsers == null || matchedUsers.size() <= 0) {
                    return;
                }
                // Compares the current thread with the main looper's thread so the callback always
                // runs on the main thread, either directly or through scheduleDirect.
                if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            listener.onMatchedUsersLoaded(matchedUsers);
                        }
                    });
                    return;
                }
                listener.onMatchedUsersLoaded(matchedUsers);
            }

            @Override
            public void onSenseStepUpdated(final long pushRoomId, final RoomSense.DatingSenseStep step) {
                // Step pushes for other rooms are ignored; accepted ones follow the same dispatch
                // path as the pulled step in onStepResult.
                if (roomId == pushRoomId) {
                    stepManager.dispatchStep(step);
                }
            }

        });

        stepManager = new BindDateRoomStepManager();
        dialogManager = new BindDateDialogManager(getContext());

        //设置9个麦
        setupItemLayout(((LayoutBinddateSeatlayoutBinding) getDataBind()).seat0);
        setupItemLayout(((LayoutBinddateSeatlayoutBinding) getDataBind()).seat1);
        setupItemLayout(((LayoutBinddateSeatlayoutBinding) getDataBind()).seat2);
        setupItemLayout(((LayoutBinddateSeatlayoutBinding) getDataBind()).seat3);
        setupItemLayout(((LayoutBinddateSeatlayoutBinding) getDataBind()).seat4);
        setupItemLayout(((LayoutBinddateSeatlayoutBinding) getDataBind()).seat5);
        setupItemLayout(((LayoutBinddateSeatlayoutBinding) getDataBind()).seat6);
        setupItemLayout(((LayoutBinddateSeatlayoutBinding) getDataBind()).seat7);
        setupItemLayout(((LayoutBinddateSeatlayoutBinding) getDataBind()).seat8);

        ((LayoutBinddateSeatlayoutBinding) getDataBind()).introImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intro dialog opens only after room info has arrived; the picture comes from
                // PreferencesManager.
                if (getRoomInfo() != null) {
                    dialogManager.showIntro(PreferencesManager.getInstance().getBinddateRoomRulePicture());
                }
            }
        });
        ((LayoutBinddateSeatlayoutBinding) getDataBind()).hintTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step controls work only for the user on the host seat and only once the step
                // manager reports a ready step.
                if (!stepManager.isStepReady() || !RoomUserStatus.INSTANCE.isOnHostSeat()) {
                    return;
                }
                // In the communicate step a tap here asks to go forward to matching; in the
                // matching step it asks to go forward to announce. Other steps do nothing.
                if (stepManager.stepTypeData.getValue() == RoomSense.DatingStep.DATING_STEP_COMMUNICATE) {
                    dialogManager.showStepConfirm("是否进入心动选择阶段", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogManager.dismissStepConfirm();
                            if (stepManager.stepData.getValue() != null) {
                                // Sends the current stepId with FORWARD. The observer only toasts
                                // failures and never sets the step itself, so the new step shows
                                // up only through a later push or pull.
                                roomModel2.changeDatingSenseStep(userId, roomId, stepManager.stepData.getValue().getStepId(),
                                        RoomSense.ChangeStepType.CHANGE_STEP_TYPE_FORWARD).observe(lifecycleOwner, new Observer<DataResult>() {
                                    @Override
                                    public void onChanged(DataResult result) {
                                        if (!result.success) {
                                            ToastUtils.showToast(result.message);
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else if (stepManager.stepTypeData.getValue() == RoomSense.DatingStep.DATING_STEP_MATCHING) {
                    dialogManager.showStepConfirm("是否进入心动公布阶段", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogManager.dismissStepConfirm();
                            if (stepManager.stepData.getValue() != null) {
                                roomModel2.changeDatingSenseStep(userId, roomId, stepManager.stepData.getValue().getStepId(),
                                        RoomSense.ChangeStepType.CHANGE_STEP_TYPE_FORWARD).observe(lifecycleOwner, new Observer<DataResult>() {
                                    @Override
                                    public void onChanged(DataResult result) {
                                        if (!result.success) {
                                            ToastUtils.showToast(result.message);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });

        ((LayoutBinddateSeatlayoutBinding) getDataBind()).matchingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!stepManager.isStepReady() || !RoomUserStatus.INSTANCE.isOnHostSeat()) {
                    return;
                }
                // This control goes BACK from matching to the communicate step, the reverse of the
                // hint tap.
                if (stepManager.stepTypeData.getValue() == RoomSense.DatingStep.DATING_STEP_MATCHING) {
                    dialogManager.showStepConfirm("是否返回嘉宾交流阶段", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogManager.dismissStepConfirm();
                            if (stepManager.stepData.getValue() != null) {
                                roomModel2.changeDatingSenseStep(userId, roomId, stepManager.stepData.getValue().getStepId(),
                                        RoomSense.ChangeStepType.CHANGE_STEP_TYPE_BACK).observe(lifecycleOwner, new Observer<DataResult>() {
                                    @Override
                                    public void onChanged(DataResult result) {
                                        if (!result.success) {
                                            ToastUtils.showToast(result.message);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
        ((LayoutBinddateSeatlayoutBinding) getDataBind()).descriptionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RoomUserStatus.INSTANCE.isOnHostSeat()) {
                    // Opens the notify-result dialog for the current stepId, but only for the host
                    // seat during the announce step.
                    if (stepManager.getCurrentStep() == RoomSense.DatingStep.DATING_STEP_ANNOUNCE && stepManager
                            .stepData.getValue() != null) {
                        dialogManager.showNotifyResultDialog(userId, roomId, stepManager.stepData.getValue().getStepId
                                ());
                    }
                }
            }
        });
        ((LayoutBinddateSeatlayoutBinding) getDataBind()).waitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!stepManager.isStepReady() || !RoomUserStatus.INSTANCE.isOnHostSeat()) {
                    return;
                }
                // In the empty step one tap moves forward with no confirm dialog, which starts the
                // round.
                if (stepManager.stepTypeData.getValue() == RoomSense.DatingStep.DATING_STEP_EMPTY) {
                    roomModel2.changeDatingSenseStep(userId, roomId, stepManager.stepData.getValue().getStepId(),
                            RoomSense.ChangeStepType.CHANGE_STEP_TYPE_FORWARD).observe(lifecycleOwner, new Observer<DataResult>() {
                        @Override
                        public void onChanged(DataResult result) {
                            if (!result.success) {
                                ToastUtils.showToast(result.message);
                            }
                        }
                    });
                }
            }
        });
        ((LayoutBinddateSeatlayoutBinding) getDataBind()).resultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!stepManager.isStepReady() || !RoomUserStatus.INSTANCE.isOnHostSeat()) {
                    return;
                }
                if (stepManager.stepTypeData.getValue() == RoomSense.DatingStep.DATING_STEP_ANNOUNCE) {
                    // In announce this control has two phases. While loadingData is false the tap
                    // publishes results, and success sets loading to true, which shows the result
                    // through the loadingData observer. Once loading is true the same tap asks to
                    // end the round with a FORWARD step change.
                    if (!stepManager.loadingData.getValue()) {
                        dialogManager.showStepConfirm("是否公布心动选择结果", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogManager.dismissStepConfirm();
                                roomModel2.publishMatchedUser(userId, roomId, stepManager.stepData.getValue().getStepId
                                        ()).observe(lifecycleOwner, new Observer<DataResult>() {
                                    @Override
                                    public void onChanged(DataResult result) {
                                        if (result.success) {
                                            stepManager.setLoadingState(true);
                                        } else {
                                            ToastUtils.showToast(result.message);
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        dialogManager.showStepConfirm("是否结束本轮相亲", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogManager.dismissStepConfirm();
                                roomModel2.changeDatingSenseStep(userId, roomId, stepManager.stepData.getValue().getStepId()
                                        , RoomSense.ChangeStepType.CHANGE_STEP_TYPE_FORWARD).observe(lifecycleOwner, new Observer<DataResult>() {
                                    @Override
                                    public void onChanged(DataResult result) {
                                        if (!result.success) {
                                            ToastUtils.showToast(result.message);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });

        ((LayoutBinddateSeatlayoutBinding) getDataBind()).choiceLikeAnimView.setOnAnimEndListener(new BlindDateChoiceLikeAnimView.OnAnimEndListener() {
            @Override
            public void onAnimEnd(long positionId) {
                // positionId is the value passed to setAnimPath when the guest made a choice. The
                // frame appears only if that seat is still in the matching step when the animation
                // ends.
                BindDateItemLayout view = getItemById(positionId);
                if (view == null) {
                    return;
                }
                if (view.datingStep.getStep() != RoomSense.DatingStep.DATING_STEP_MATCHING) {
                    return;
                }
                if (view.getDataBind().frameView.getVisibility() != View.VISIBLE) {
                    view.getDataBind().frameView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Registers the seat with the base class, links it back to this layout and installs the click
     * handler that runs the seat actions.
     */
    private void setupItemLayout(BindDateItemLayout view) {
        super.bindSeatItem(view);
        final BindDateItemLayout layout = view;
        view.setBindDateSeatManagerLayout(this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until room info and the seat's state are both known.
                if (getRoomInfo() == null || layout.getSeatState() == null) {
                    return;
                }

                // Taps on the same view id within 500 ms are dropped, so double taps cannot send
                // two requests.
                if (ButtonUtils.isFastDoubleClick(v.getId(), 500)) {
                    return;
                }
                // During matching, a seated non-host viewer who taps a seat with positionId other
                // than 0 that is not their own is handled here and never reaches the switch. This
                // also applies when that seat is empty, in which case nothing happens.
                if (stepManager.getCurrentStep() == RoomSense.DatingStep.DATING_STEP_MATCHING) {
                    if (RoomUserStatus.INSTANCE.isOnSeat() && (layout.getSeat() == null || !layout
                            .getSeat().hasUserinfo() || layout.getSeat().getUserinfo().getUid() != userId) &&
                            !RoomUserStatus.INSTANCE.isOnHostSeat() && layout.getSeat() != null && layout
                            .getSeat().getPositionId() != 0) {
                        if (layout.getSeat().hasUserinfo()) {
                            if (layout.getSeat().getUserinfo().getUid() == userId) {
                                return;
                            }
                            // announceHandled is set only after a successful match, so a failed
                            // request still lets the guest choose again.
                            if (stepManager.announceHandled) {
                                ToastUtils.showToast("你已经选择过~");
                                return;
                            }
                            //选中嘉宾
                            roomModel2.matchUser(userId, roomId, stepManager.stepData.getValue()
                                    .getStepId(), layout.getSeat().getUserinfo().getUid()).observe
                                    (lifecycleOwner, new Observer<DataResult>() {
                                @Override
                                public void onChanged(DataResult result) {
                                    if (result.success) {
                                        stepManager.announceHandled = true;
                                        // 动画
                                        BlindDateChoiceLikeAnimView blindDateChoiceLikeAnimView = ((LayoutBinddateSeatlayoutBinding) getDataBind()).choiceLikeAnimView;
                                        // The heart animation runs from the viewer's own seat to
                                        // the chosen seat. The chosen seat's positionId comes back
                                        // later in onAnimEnd.
                                        Point start = getAnimCenterPointByUid(userId);
                                        Point end = layout.getAnimCenterPoint();
                                        long positionId = layout.getSeat().getPositionId();
                                        blindDateChoiceLikeAnimView.setAnimPath(start, end, positionId);
                                    } else {
                                        ToastUtils.showToast(result.message);
                                    }
                                }
                            });
                        }
                        return;
                    }
                }

                // Outside matching, or when the matching branch above does not apply, the seat's
                // state decides the action.
                switch (layout.getSeatState()) {
                    case IDLE:
                        if (layout.getSeat() == null) {
                            return;
                        }
                        long positionId = layout.getSeat().getPositionId();
                        // Seat position 0 goes to applyIdleSeat with IDLE, which sends a request
                        // only for managers.
                        if (positionId == 0L) {
                            //上麦
                            applyIdleSeat(Constant.SeatState.IDLE, null);
                            return;
                        }
                        // The host tapping any other idle seat gets the invite popup with the
                        // locked flag false.
                        if (RoomUserStatus.INSTANCE.isOnHostSeat()) {
                            //坑位邀请
                            showInvitePopWindow(layout.getDataBind().getRoot(), positionId,
                                    false, false);
                            return;
                        }
                        //申请上麦
                        isUserOnSeat(positionId);
                        break;
                    case BUSY:
                        // An occupied seat hands its user to the callback, the same path the
                        // dialogs use.
                        if (layout.getSeat() == null || !(layout.getSeat()
                                .hasUserinfo())) {
                            return;
                        }

                        //选中嘉宾
                        notifyUserSelected(layout.getSeat()
                                .getUserinfo());
                        break;
                    case LOCKED:
                        // The host tapping a locked seat gets the invite popup with the locked
                        // flag true.
                        if (RoomUserStatus.INSTANCE.isOnHostSeat()) {
                            if (layout.getSeat() == null) {
                                return;
                            }
                            positionId = layout.getSeat().getPositionId();
                            //坑位邀请
                            showInvitePopWindow(layout.getDataBind().getRoot(), positionId,
                                    true, false);
                            return;
                        }
                        // Seated users and users with a pending apply get no message; everyone
                        // else is told to apply through the join button.
                        if (RoomUserStatus.INSTANCE.isOnSeat() || RoomUserStatus.INSTANCE.isInRequestApply()) {
                            return;
                        }
                        //提示用户点击我要参见进行申请上麦操作
                        ToastUtils.showToast("麦位已锁定请点击\"我要参加\"进行申请上麦操作");
                        break;
                }
            }
        });
    }

    public final void bindSeatManager(MatchUserCallback callback,
                                LifecycleOwner lifecycleOwner,
                                RoomModel roomModel,
                                BaseRoom room, View anchorView,
                                BindDateWheatBtn wheatBtn,
                                RoomBottomBtns bottomBtns,
                                long roomId, long userId,
                                boolean isManQueue,
                                int roleType) {
        // setRoomInfo's loads observe with the lifecycle owner stored here, so this method has to
        // run before room info is set.
        setRoomContext(roomId, userId, roleType, lifecycleOwner, roomModel);

        seatSignal.setUid(userId);

        this.isManQueue = isManQueue;

        this.listener = callback;

        this.room = room;

        this.anchorView = anchorView;

        this.wheatBtn = wheatBtn;

        this.bottomBtns = bottomBtns;

        // Only a non-null role that differs from the current one updates the role and refreshes
        // the wheat and speak buttons.
        RoomUserStatus.INSTANCE.getRoleTypeLiveData().observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer roleType) {
                if (roleType == null || BindDateSeatManagerLayout.this.roleType == roleType) {
                    return;
                }

                setRoleType(roleType);
                onRefreshTick();
                refreshSpeakBtn();
            }
        });
        // Clearing the stored apply index before observing makes the first refresh show 0 until
        // loadApplyList fills it in.
        RoomUserStatus.INSTANCE.updateRequestApplyIndex(null);
        RoomUserStatus.INSTANCE.getRequestApplyIndex().observe(lifecycleOwner, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                onRefreshTick();
            }
        });

        dialogManager.setLifecycleOwner(lifecycleOwner);

        // Each non-null step is pushed into the binding's senseStep variable.
        stepManager.stepData.observe(lifecycleOwner, new Observer<RoomSense.DatingSenseStep>() {
            @Override
            public void onChanged(RoomSense.DatingSenseStep step) {
                if (step != null) {
                    ((LayoutBinddateSeatlayoutBinding) getDataBind()).setSenseStep(step);
                }
            }
        });
        // A new step type hides the results, reloads seat status through onSeatsReset, and gives
        // every seat the current step.
        stepManager.stepTypeData.observe(lifecycleOwner, new Observer<RoomSense.DatingStep>() {
            @Override
            public void onChanged(RoomSense.DatingStep datingStep) {
                if (datingStep != null) {
                    ((LayoutBinddateSeatlayoutBinding) getDataBind()).setShowResult(false);
                    onSeatsReset();
                    refreshSeatState();
                }
            }
        });
        stepManager.loadingData.observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                // A null loading value is treated as false, so the results stay hidden.
                if (loading == null) {
                    loading = false;
                }
                if (loading != null) {
                    ((LayoutBinddateSeatlayoutBinding) getDataBind()).setShowResult(loading);
                }
            }
        });

        // Brings the wheat and speak buttons in line with the current status once, before any
        // observer fires.
        onRefreshTick();
        refreshSpeakBtn();

        wheatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host opens the applicant list. A viewer not on a seat opens the request list
                // unless forbidden. A seated non-host gets no action, and onRefreshTick hides the
                // button for them anyway.
                if (RoomUserStatus.INSTANCE.isOnHostSeat()) {
                    //房主申请列表
                    dialogManager.showRequestListWorkDialog(userId, roomId, new BindDateRequestListWorkDialog.ApplyListener() {
                        @Override
                        public void onUserSelected(User.UserInfo user) {
                            notifyUserSelected(user);
                        }
                    });
                } else if (!RoomUserStatus.INSTANCE.isOnSeat()) {
                    if (!RoomUserStatus.INSTANCE.isForbidden()) {
                        showRequestListDialog();
                    } else {
                        ToastUtils.showToast("禁言中...");
                    }
                }
            }
        });
        bottomBtns.getSpeakBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setMuted takes the wanted speak state, so passing the inverse of the current
                // state toggles it.
                boolean isSpeak = RoomUserStatus.INSTANCE.isSpeak();
                setMuted(!isSpeak);
            }
        });
    }


    /***************************************************************************************************/
    /*******************************************Common*************************************************/
    /***************************************************************************************************/

    @Override
    public void setRoomInfo(Room.RoomInfo roomInfo) {
        super.setRoomInfo(roomInfo);

        // Calls the static unregister before registering this instance, so the signal is set up
        // again for each new room info.
        BindDateSeatSignal.unregister();
        seatSignal.register();

        // The four loads are sent one after another without waiting for each other; each result
        // arrives through its own observer.
        loadSeatStatus();
        fetchRealtimeUserStatus();
        loadApplyList();
        loadStepInfo();

        // When roomModel2 reports expiry, the step info is pulled again, posted to the view's
        // thread.
        roomModel2.expiredListener = new BindDateRoomModel.ExpiredListener() {
            @Override
            public void onExpired() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        loadStepInfo();
                    }
                });
            }
        };

    }

    /**
     * Sets the wheat button as a table: seated non-host means invisible and inactive; host means
     * visible and active; not seated means visible and inactive. Then it shows the queue index
     * when it is above 0, else 0.
     */
    private void onRefreshTick() {
        if (RoomUserStatus.INSTANCE.isOnSeat()) {
            if (!RoomUserStatus.INSTANCE.isOnHostSeat()) {
                setVisibilityIfChanged(wheatBtn, View.INVISIBLE);
                wheatBtn.setState(false);
            } else {
                setVisibilityIfChanged(wheatBtn, View.VISIBLE);
                wheatBtn.setState(true);
            }
        } else {
            wheatBtn.setState(false);
            setVisibilityIfChanged(wheatBtn, View.VISIBLE);
        }
        if (RoomUserStatus.INSTANCE.getRequestApplyIndex().getValue() != null && RoomUserStatus.INSTANCE.getRequestApplyIndex().getValue() > 0) {
            wheatBtn.setApplyIndex(RoomUserStatus.INSTANCE.getRequestApplyIndex().getValue());
        } else {
            wheatBtn.setApplyIndex(0L);
        }
    }

    private void refreshSpeakBtn() {
        if (bottomBtns != null) {
            boolean isSpeak = RoomUserStatus.INSTANCE.isSpeak();
            // Picks the voice or mute icon from the shared speak status; it is skipped before
            // bindSeatManager sets bottomBtns.
            bottomBtns.getSpeakBtn().setImageResource(isSpeak ? R.drawable.seat_voice : R.drawable.seat_mute);
        }
    }

    @Override
    protected final void updateSeatStatuses(List<Seat.SeatStatus> seatStatuses) {
        // After the base class applies the new statuses, the seats get the current step again and
        // the bottom bindings are synced.
        super.updateSeatStatuses(seatStatuses);
        refreshSeatState();
    }

    private void refreshSeatState() {
        refreshItemSteps();
        syncBottomState();
    }

    private void refreshItemSteps() {
        // Returns early when there are no user positions yet or no seat views. Otherwise every
        // seat gets stepData's value, which may still be null.
        if (userSeatPositions == null || userSeatPositions.size() <= 0) {
            return;
        }
        if (getItems().size() <= 0) {
            return;
        }
        for (BindDateItemLayout view : getItems()) {
            view.setDatingStep(stepManager.stepData.getValue());
        }
    }

    private void syncBottomState() {
        // 底部麦位按钮映射
        if (((LayoutBinddateSeatlayoutBinding) getDataBind()).getLiked() == null || RoomUserStatus.INSTANCE.isOnHostSeat() != ((LayoutBinddateSeatlayoutBinding) getDataBind()).getLiked()) {
            ((LayoutBinddateSeatlayoutBinding) getDataBind()).setLiked(RoomUserStatus.INSTANCE.isOnHostSeat());
        }
        // Writes liked (host seat or not) and the step type into the binding only when they differ
        // from what it already holds.
        if (((LayoutBinddateSeatlayoutBinding) getDataBind()).getDatingStep() == null || ((LayoutBinddateSeatlayoutBinding) getDataBind()).getDatingStep() != stepManager.stepTypeData.getValue()) {
            ((LayoutBinddateSeatlayoutBinding) getDataBind()).setDatingStep(stepManager.stepTypeData.getValue());
        }
    }

    //显示申请列表弹窗
    private void showRequestListDialog() {
        // The dialog's queue-index and queue-cleared callbacks are left empty; only a user tap is
        // forwarded to the callback.
        dialogManager.showRequestListDialog(userId, roomId, isManQueue, new BindDateRequestListDialog
                .RequestActionListener() {

            @Override
            public void onQueueIndexChanged(long queueIndex) {

            }

            @Override
            public void onUserClicked(User.UserInfo user) {
                notifyUserSelected(user);
            }

            @Override
            public void onQueueCleared() {

            }
        });
    }
    //申请上麦
    protected final void isUserOnSeat(long seatIdx) {
        // A user already on a seat sends an apply for the tapped seat instead of opening the
        // dialog; only failures are toasted.
        if (RoomUserStatus.INSTANCE.isOnSeat()) {
            //已在麦上时申请换麦
            roomModel2.operateSeat(userId, roomId, Constant.SeatAction.SA_APPLY,
                    isManQueue ? Constant.SeatApplyQueueType.SAQT_MAN : Constant.SeatApplyQueueType.SAQT_WOMAN, null, seatIdx)
                    .observe(lifecycleOwner, new Observer<DataResult>() {
                        @Override
                        public void onChanged(DataResult dataResult) {
                            if (!dataResult.success) {
                                ToastUtils.showToast(dataResult.message);
                            }
                        }
                    });
            return;
        }

        // A pending apply blocks a new one; otherwise the request list opens unless the user is
        // forbidden.
        if (RoomUserStatus.INSTANCE.isInRequestApply()) {
            ToastUtils.showToast("您已申请，请耐心等待审批");
            return;
        }
        if (!RoomUserStatus.INSTANCE.isForbidden()) {
            showRequestListDialog();
        } else {
            ToastUtils.showToast("禁言中...");
        }
    }
    protected final void applyIdleSeat(Constant.SeatState state, User.UserInfo user) {
        // Only IDLE is handled. A forbidden user gets a toast, a manager sends an apply for seat 0
        // with the result ignored, and anyone else gets no action.
        switch (state) {
            case IDLE:
                if (RoomUserStatus.INSTANCE.isForbidden()) {
                    ToastUtils.showToastRes(R.string.forbidden);
                    break;
                }
                if (RoomUserStatus.INSTANCE.isManager()) {
                    roomModel2.operateSeat(userId, roomId, Constant.SeatAction.SA_APPLY,
                            isManQueue ? Constant.SeatApplyQueueType.SAQT_MAN : Constant.SeatApplyQueueType.SAQT_WOMAN, null, 0L)
                            .observe(lifecycleOwner, new Observer<DataResult>() {
                                @Override
                                public void onChanged(DataResult dataResult) {
                                }
                            });
                }
                break;
        }
    }

    protected final void notifyUserSelected(User.UserInfo user) {
        // Every user selection from seats and dialogs funnels here to the callback, once it is
        // bound.
        if (listener != null) {
            listener.onMatchUserUpdated(user);
        }
    }

    @Override
    protected final void onSeatInvite(int seatIdx) {
        // The invite popup is anchored on anchorView, not on the seat, and a null user from it is
        // ignored.
        dialogManager.showInviteMicPopWindow(roomId, userId, anchorView, seatIdx, new
                UserActionCallback() {
                    @Override
                    public void onUserSelected(User.UserInfo user) {
                        if (user != null) {
                            notifyUserSelected(user);
                        }
                    }

                    @Override
                    public void onUserActionSelected(UserListType type, User.UserInfo user) {

                    }
                });
    }

    @Override
    protected final void onSeatLockChanged(int seatIdx, boolean isLocked) {
        // Only the user on the host seat can lock or unlock a seat; the request goes through the
        // BaseRoom from bindSeatManager.
        if (RoomUserStatus.INSTANCE.isOnHostSeat()) {
            // 宾麦锁定
            room.lockOrUnlockSeat(roomId, userId, seatIdx, isLocked, true);
        }
    }

    @Override
    protected final void onSeatLongPress(int seatIdx) {
        // A long press sends an apply for that seat unless the user is forbidden; the reply is
        // observed but ignored.
        if (RoomUserStatus.INSTANCE.isForbidden()) {
            ToastUtils.showToastRes(R.string.forbidden);
            return;
        }
        roomModel2.operateSeat(userId, roomId, Constant.SeatAction.SA_APPLY,
                isManQueue ? Constant.SeatApplyQueueType.SAQT_MAN : Constant.SeatApplyQueueType.SAQT_WOMAN, null, Long.valueOf(seatIdx))
                .observe(lifecycleOwner, new Observer<DataResult>() {
                    @Override
                    public void onChanged(DataResult dataResult) {
                    }
                });
    }

    @Override
    public final BindDateItemLayout findSeatLayout(long seatId) {
        return getItemById(seatId);
    }

    @Override
    public final void bindSeatItem(BindDateItemLayout view) {
        setupItemLayout(view);
    }

    public final BindDateItemLayout getItemById(long id){
        // Ids 0 to 8 map to seat0 to seat8. Any other id, for example 12, also returns seat0, so
        // callers get a view back for those ids too.
        if (id == 0){
            return ((LayoutBinddateSeatlayoutBinding) getDataBind()).seat0;
        }else if (id == 1){
            return ((LayoutBinddateSeatlayoutBinding) getDataBind()).seat1;
        }else if (id == 2){
            return ((LayoutBinddateSeatlayoutBinding) getDataBind()).seat2;
        }else if (id == 3) {
            return ((LayoutBinddateSeatlayoutBinding) getDataBind()).seat3;
        }else if (id == 4) {
            return ((LayoutBinddateSeatlayoutBinding) getDataBind()).seat4;
        } else if (id == 5) {
            return ((LayoutBinddateSeatlayoutBinding) getDataBind()).seat5;
        } else if (id == 6) {
            return ((LayoutBinddateSeatlayoutBinding) getDataBind()).seat6;
        } else if (id == 7) {
            return ((LayoutBinddateSeatlayoutBinding) getDataBind()).seat7;
        }else if (id == 8) {
            return ((LayoutBinddateSeatlayoutBinding) getDataBind()).seat8;
        }
        return ((LayoutBinddateSeatlayoutBinding) getDataBind()).seat0;
    }

    @Override
    public final void releaseSeatViews() {
        super.releaseSeatViews();
        // Removes every observer this layout added for the lifecycle owner and unregisters the
        // static signal.
        RoomUserStatus.INSTANCE.getRoleTypeLiveData().removeObservers(lifecycleOwner);
        RoomUserStatus.INSTANCE.getRequestApplyIndex().removeObservers(lifecycleOwner);
        stepManager.stepData.removeObservers(lifecycleOwner);
        stepManager.stepTypeData.removeObservers(lifecycleOwner);
        stepManager.loadingData.removeObservers(lifecycleOwner);
        roomModel2.onCleared();
        ((LayoutBinddateSeatlayoutBinding) getDataBind()).choiceLikeAnimView.resetAnimation();
        BindDateSeatSignal.unregister();
    }

    @Override
    protected final void updateAttractionState(boolean isAttractionEnabled) {
        if (listener != null) {
            listener.onMatchStateChanged(isAttractionEnabled);
        }
    }

    @Override
    protected final void updateOnSeatState(boolean isOnSeat, boolean isOnHostSeat) {
        // Skips the call when both flags match the last call; for example a second (true, false)
        // after (true, false) returns at once.
        if (lastFlag != null && lastFlagExtra != null && lastFlag.booleanValue() == isOnSeat && lastFlagExtra
                .booleanValue() == isOnHostSeat) {
            return;
        }
        lastFlag = isOnSeat;
        lastFlagExtra = isOnHostSeat;
        onRefreshTick();
        if (bottomBtns != null) {
            bottomBtns.setSeatState(isOnHostSeat, isOnSeat);
        }
        ((LayoutBinddateSeatlayoutBinding) getDataBind()).setLiked(RoomUserStatus.INSTANCE.isOnHostSeat());
        syncBottomState();
        // Only a host who is both seated and on the host seat loads the apply list again.
        if (isOnSeat && isOnHostSeat) {
            // 房主上麦，加载申请列表
            loadApplyList();
        }
    }

    @Override
    public final void setMuted(boolean isSpeak) {
        // Stores the new mute status before redrawing the speak icon.
        RoomUserStatus.INSTANCE.updateMuteStatus(isSpeak ? RoomUserStatus.MuteStatus.SPEAK : RoomUserStatus.MuteStatus.MUTE);
        refreshSpeakBtn();
        for (BindDateItemLayout item : getItems()) {
            if (item.getSeat() != null && item.getSeat().getUserinfo() != null) {
                // Only items whose own user id matches the seated user's uid pause the voice
                // animation and move to the next emoji.
                if (item.getOwnUserId() == item.getSeat().getUserinfo().getUid()) {
                    item.pauseVoiceAnimation();
                    item.playNextEmoji();
                }
            }
        }
    }

    @Override
    public final void setSpeaking(boolean isSpeaking) {
        // 收到远端speak
        RoomUserStatus.INSTANCE.updateRemoteMuteStatus(isSpeaking ? RoomUserStatus.MuteStatus.SPEAK : RoomUserStatus
                .MuteStatus.MUTE);
    }

    @Override
    public final void onSeatsReset() {
        // A seat reset always reloads the full seat status from the server.
        loadSeatStatus();
    }

    private void loadApplyList() {
        // Asks for the whole room's queue. The reply sets the viewer's queue index, which drives
        // the wheat button, and the applicant count.
        roomModel.getApplyList(userId, roomId, Constant.SeatApplyQueueType.SAQT_CURR_ROOM_ALL).observe
                (lifecycleOwner, rsp -> onApplyListLoaded(rsp));
    }

    private void onApplyListLoaded(Seat.ApplyListRsp rsp) {
        if (rsp == null) {
            return;
        }
        RoomUserStatus.INSTANCE.updateRequestApplyIndex(rsp.getQueueIndex());
        setApplyCount(rsp.getUserInfosCount());
    }

    private void loadStepInfo() {
        roomModel2.getDatingSenseStep(userId, roomId).observe(lifecycleOwner, result -> onStepResult(result));
    }

    private void onStepResult(DataResult result) {
        if (result.success && result.data != null) {
            // A pulled step is dispatched only when updateLastPushTime returns true for the
            // reply's currentTime. Otherwise it is only logged, so a pull cannot override a step
            // already taken from a push.
            if (seatSignal.updateLastPushTime(((RoomSense.GetDatingSenseStepRsp) result.data).getCurrentTime())) {
                LogInfo.log("BindDateSeatSignal 主动拉取流程信息 stepId="+(((RoomSense.GetDatingSenseStepRsp) result.data).getSenseStep
                        () != null ? ((RoomSense.GetDatingSenseStepRsp) result.data).getSenseStep().getStepId() : "null的"));
                stepManager.dispatchStep(((RoomSense.GetDatingSenseStepRsp) result.data).getSenseStep());
            } else {
                LogInfo.log("BindDateSeatSignal 主动拉取流程信息（抛弃） stepId="+(((RoomSense.GetDatingSenseStepRsp) result.data)
                        .getSenseStep() != null ? ((RoomSense.GetDatingSenseStepRsp) result.data).getSenseStep().getStepId
                        () : "null的"));
            }
        } else {
            // A failed pull shows its message and leaves the current step unchanged.
            ToastUtils.showToast(result.message);
        }
    }

    @Override
    public final void onRoomLeft() {
        // Leaving the room reports the match state as off to the callback and calls
        // onNextEmojiTimer on every seat.
        if (listener != null) {
            listener.onMatchStateChanged(false);
        }
        if (getItems() != null) {
            if (getItems().size() > 0) {
                for (BindDateItemLayout view : getItems()) {
                    view.onNextEmojiTimer();
                }
            }
        }
    }

    @Override
    public final void onAttractionMessage(PushMsg.AttractionMessage msg) {
        if (msg == null) {
            return;
        }
        // A message is skipped only when it names a different room; a message without a room id is
        // processed.
        if (msg.hasRoomId() && msg.getRoomId() != roomId) {
            return;
        }
        List<PushMsg.AttractionItem> attractions = msg.getAttractionsList();
        if (attractions != null && !attractions.isEmpty()) {
            boolean isMiss = false;
            for (PushMsg.AttractionItem item : attractions) {
                BindDateItemLayout view = getItemById(((int) item.getPositionId()));
                // isMiss becomes true if any seat rejects its item for this update time; for
                // example one rejection among three items is enough.
                isMiss |= !view.isAttractionApplicable(msg.getUpdateTime(), item);
            }
            if (isMiss) {
                // A single miss reloads the full seat status instead of patching seats one by one.
                loadSeatStatus();
            }
        }
    }

    /******************************************************************************************************/
    /*************************************相亲房动画位置接口**************************************************/
    /******************************************************************************************************/

    @Override
    public ArrayMap<Long, Long> getSeat() {
        // Returns the shared userSeatPositions map itself, not a copy.
        return userSeatPositions;
    }

    @Override
    public Rect[] getRects() {
        // Collects each seat's animation rectangle in getItems order.
        List<Rect> list = new ArrayList<>();
        for (BindDateItemLayout  seatView:getItems()){
            list.add(seatView.getAnimCenterRect());
        }
        // With nine or fewer seats the result has length nine, and any slot past the last seat is
        // null.
        return list.toArray(new Rect[9]);
    }

    // 更新申请人数
    public final void setApplyCount(long count) {
        // The count shows on the wheat button, not on the seats.
        wheatBtn.setCount(count);
    }

    private static void setVisibilityIfChanged(View layout, int visibility) {
        // Writes visibility only when it changes, which avoids needless layout work on each
        // refresh.
        if (layout.getVisibility() != visibility) {
            layout.setVisibility(visibility);
        }
    }
}
