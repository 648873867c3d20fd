/*
 * Runs the screen for an order-dispatch voice room. It binds room info, the seat layout, bottom
 * buttons, chat list, dispatch-order panel and red-packet views. Seat events reach seatListener,
 * which initData registers with MicRoomManager.initRoom and onDestroy releases. Room pushes go to
 * the handler that registerPush installs; they update the views, userLevel, roomInfo and the
 * shared RoomUserStatus singleton. The order panel is filled from roomModel.getDispatchOrder at
 * init, after a successful room load and after a finish or cancel; dispatch pushes and the
 * create-order callback set it directly without a fetch.
 */
package com.valletro.zalrivo.chat.room2.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.DispatchOrder;
import com.zalrivo.model.pb.PageData;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.RedPacket;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.RoomService;
import com.valletro.zalrivo.chat.baseview.RoomLinearLayout;
import com.valletro.zalrivo.chat.room.bean.MsgStructure;
import com.valletro.zalrivo.chat.room.presenter.RoomModel;
import com.valletro.zalrivo.chat.room.push.RoomPushMessage;
import com.valletro.zalrivo.chat.room.view.dialog.OrderRoomDialogFragment;
import com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout;
import com.valletro.zalrivo.chat.room.view.popview.RoomPopManager;
import com.valletro.zalrivo.chat.room2.BgmListActivity;
import com.valletro.zalrivo.chat.room2.view.OrderView;
import com.valletro.zalrivo.chat.room2.view.RoomAdsLayout;
import com.valletro.zalrivo.chat.room2.view.RoomInfoLayout;
import com.valletro.zalrivo.chat.widget.RoomBgmView;
import com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageShowView;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.model.marquee.MarqueeMessage;
import com.valletro.zalrivo.common.data.model.marquee.TrumpetMarqueeMessage;
import com.valletro.zalrivo.common.data.model.nobility.OpenNobilityInfo;
import com.valletro.zalrivo.common.data.model.room.EmojiBean;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;
import com.valletro.zalrivo.event.AppEventTrack;
import com.valletro.zalrivo.gift.component.AnimationPack;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.FloatRoomController;
import com.xiaomi.gamecenter.sdk.MessageComponentProvider;
import com.xiaomi.gamecenter.sdk.MicRoomManager;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.PushMessageListener;
import com.xiaomi.gamecenter.sdk.RoomFragmentOrderBinding;
import com.xiaomi.gamecenter.sdk.SeatLayoutProvider;
import com.xiaomi.gamecenter.sdk.UserToggleCallback;

import java.util.List;
import java.util.Map;

/**
 * @ClassName: OrderRoomFragment
 * @Description: 订单房间
 */
public class OrderRoomFragment extends BaseRoomFragment<RoomFragmentOrderBinding> implements OrderRoomDialogFragment.OnCreateOrderListener {

    /**
     * Starts false, so isSpeakEnabled reports false until the seat layout first calls onToggled.
     */
    private boolean onSeat = false;
    /**
     * The confirm and cancel callbacks read this field when tapped, not the invite they were
     * created for, so they answer whichever invite was stored last.
     */
    private PushMsg.InviteSeat inviteSeat;

    /**
     * The same instance is passed to initRoom and to releaseRoom, so the release matches the
     * registration; most of its handlers redraw the seats through onSeatsReset.
     */
    private PushMessageListener seatListener = new PushMessageListener() {

        // Puts the local user in the off-seat state: the buttons show no seat, and RoomUserStatus
        // records not seated with -1 as the seat index.
        @Override
        public final void onStart() {
            ((RoomFragmentOrderBinding) binding).seatLayout.onSeatsReset();
            ((RoomFragmentOrderBinding) binding).roomBottomButtons.setSeatState(false, RoomUserStatus.INSTANCE.getOnSeat());
            ((RoomFragmentOrderBinding) binding).roomBottomButtons.setsOnseat(false);
            RoomUserStatus.INSTANCE.updateSeatStatus(false, -1);
        }

        // Only redraws the seats; seat status and buttons are left as they are.
        @Override
        public final void onStop() {
            ((RoomFragmentOrderBinding) binding).seatLayout.onSeatsReset();
        }

        // Same as onStop: a seat redraw and nothing else.
        @Override
        public final void onResume() {
            ((RoomFragmentOrderBinding) binding).seatLayout.onSeatsReset();
        }

        // Leaves the room locally and then finishes the host activity, so this event always closes
        // the screen.
        @Override
        public final void onPause() {
            leaveRoomLocally();
            getActivity().finish();
        }

        // Marks the user seated at the given index and clears the apply-queue flag. Index 0 passes
        // true as the first setSeatState argument, and any other index passes false. For example,
        // index 3 gives setSeatState(false, ...) and updateSeatStatus(true, 3).
        @Override
        public final void onUserChanged(long index) {
            ((RoomFragmentOrderBinding) binding).seatLayout.onSeatsReset();
            ((RoomFragmentOrderBinding) binding).roomBottomButtons.setsOnseat(true);
            // The index is compared as a long here and cast to int only when it is stored in
            // RoomUserStatus.
            if (index == 0) {
                ((RoomFragmentOrderBinding) binding).roomBottomButtons.setSeatState(true, RoomUserStatus.INSTANCE.getOnSeat());
            } else {
                ((RoomFragmentOrderBinding) binding).roomBottomButtons.setSeatState(false, RoomUserStatus.INSTANCE.getOnSeat());
            }
            RoomUserStatus.INSTANCE.updateSeatStatus(true, (int)index);
            RoomUserStatus.INSTANCE.updateApplyQueue(false);
        }

        @Override
        public final void onInviteSeat(PushMsg.InviteSeat seat) {

            // Stored before the popup opens so its callbacks can read the transaction id and
            // invite later.
            inviteSeat = seat;
            popManager.showInviteRequestWindow(getActivity(), new RoomPopManager.RequestCallback2() {
                @Override
                public final void onConfirm() {
                    // Accepts: answers with the stored transaction id, the current userId and the
                    // invite itself.
                    MicRoomManager.getInstance().respondInvite(inviteSeat.getTransactionId(), userId, true, inviteSeat);
                }

                @Override
                public final void onCancel() {
                    // Declines with the same arguments as accept, but with false.
                    MicRoomManager.getInstance().respondInvite(inviteSeat.getTransactionId(), userId, false, inviteSeat);
                }
            });
        }

        // Removal events cause no change on this screen.
        @Override
        public final void onUserRemoved(long id) {

        }

        // The attraction push goes straight to the seat layout.
        @Override
        public final void onAttraction(PushMsg.AttractionMessage attractionMessage) {
            ((RoomFragmentOrderBinding) binding).seatLayout.onAttractionMessage(attractionMessage);
        }

        @Override
        public final void onCountChanged(int num) {
            // Only the values 5003 and 6005 act, each showing its toast and finishing the
            // activity; every other value is ignored.
            switch (num) {
                case 5003:
                    ToastUtils.showToastRes(R.string.room_destroy);
                    getActivity().finish();
                    break;
                case 6005:
                    //离开房间
                    ToastUtils.showToastRes(R.string.net_work_error_leave_room);
                    getActivity().finish();
                    break;
            }
        }

        @Override
        public final void onUserCommandSetting(PushMsg.UserCommandSetting setting) {
            // MUTE and UNMUTE only switch the seat speaking flag and show a toast. CANCELBAN and
            // BAN change the forbidden status. KICKOUT leaves the room. Any other command is
            // ignored.
            switch (setting.getCmd()) {
                case MUTE:
                    ((RoomFragmentOrderBinding) binding).seatLayout.setSpeaking(false);
                    toast(getString(R.string.room_mute));
                    break;
                case UNMUTE:
                    ((RoomFragmentOrderBinding) binding).seatLayout.setSpeaking(true);
                    toast(R.string.room_un_mute);
                    break;
                case CANCELBAN:
                    toast(R.string.host_unforbidden);
                    RoomUserStatus.INSTANCE.updateForbiddenStatus(RoomUserStatus.ForbiddenStatus.SPEAK);
                    break;
                // Besides marking the user forbidden, the ban also runs the same off-seat reset as
                // onStart: seats redrawn, buttons off-seat, seat index -1.
                case BAN:
                    toast(R.string.host_forbidden);
                    RoomUserStatus.INSTANCE.updateForbiddenStatus(RoomUserStatus.ForbiddenStatus.FORBIDDEN);
                    ((RoomFragmentOrderBinding) binding).seatLayout.onSeatsReset();
                    ((RoomFragmentOrderBinding) binding).roomBottomButtons.setSeatState(false, RoomUserStatus.INSTANCE.getOnSeat());
                    ((RoomFragmentOrderBinding) binding).roomBottomButtons.setsOnseat(false);
                    RoomUserStatus.INSTANCE.updateSeatStatus(false, -1);
                    break;
                case KICKOUT:
                    toast(R.string.be_kickout);
                    // leaveRoomLocally runs before finish so the room is left while the activity still
                    // exists.
                    leaveRoomLocally();
                    getActivity().finish();
                    break;
            }
        }

        @Override
        public final void onSeatApplyResult(PushMsg.SeatApplyResult seatApplyResult) {
            // The pending apply index is cleared for every result, including agree, before the
            // result is checked.
            RoomUserStatus.INSTANCE.updateRequestApplyIndex(null);
            // Results are compared by their enum numbers. A refusal shows a toast; an agree result
            // changes nothing beyond the cleared index.
            if (seatApplyResult.getResult().getNumber() == Constant.ApplyResult.SAS_REFUSE.getNumber()) {
                ToastUtils.showToast("你的排麦申请已被拒绝~");
            } else if (seatApplyResult.getResult().getNumber() == Constant.ApplyResult.SAS_AGREE.getNumber()) {
            }

        }

        @Override
        public final void onClear() {
            ((RoomFragmentOrderBinding) binding).seatLayout.onSeatsReset();
        }

    };

    /**
     * Runs after the base class has set roomInfo, userId and roomId. It binds the header and order
     * button, routes chat touches to the order panel and loads the top list. It then observes
     * unread counts, joins the mic room with seatListener, wires the order-panel actions and
     * fetches the current dispatch order.
     */
    @Override
    protected final void initData() {
        // The base class runs first, so roomInfo, userId and the other inherited state it prepares
        // are available to the bindings below.
        super.initData();
        ((RoomFragmentOrderBinding) binding).micRoomInfoLayout.setRoomInfo(roomInfo, roomInfoListener);
        ((RoomFragmentOrderBinding) binding).orderWheatLayout.setOnClickListener(this::onOrderClick);
        // 消息透传
        ((RoomFragmentOrderBinding) binding).roomMessageLayout.passThroughMessageView(((RoomFragmentOrderBinding) binding).roomOrderView);

        // The top list is fetched once here; the prize and room-info pushes fetch it again.
        loadTopList();
        //未读消息数监听
        MessageComponentProvider.getSessionRepository().getUnreadCountLiveData().observe(this, this::updateApplyCount);

        //房主信息变更监听
        ((RoomFragmentOrderBinding) binding).seatLayout.setRoomInfo(roomInfo);

        //麦位
        MicRoomManager.getInstance().initRoom(roomInfo, userId, seatListener);

        ((RoomFragmentOrderBinding) binding).roomOrderView.setListener(new OrderView.OnClickListener() {
            @Override
            public void onClickShow(DispatchOrder.DispatchOrderItem item) {
                // Tapping an order item shows its details in a popup anchored to the order panel.
                popManager.showOrderView(((RoomFragmentOrderBinding) binding).roomOrderView, item);
            }

            @Override
            public void onClickCreate() {
                // When offline, only the toast is shown: no dialog opens and no click is tracked.
                if (!Connectivity.isConnected(mActivity)) {
                    ToastUtils.showToastRes(R.string.connection_error);
                    return;
                }
                // The dialog is shown on the child fragment manager with only the room id.
                OrderRoomDialogFragment.newInstance(roomId).show(getChildFragmentManager());
                // Tracking fields are the element name, the user id sent as anchor_uid, and the
                // room id, both ids as strings.
                Map<String, String> params = new ArrayMap<>();
                params.put("element_name", "房间页主持人派单点击");
                params.put("anchor_uid", String.valueOf(userId));
                params.put("room_id", String.valueOf(roomId));
                AppEventTrack.getSharedInstance().trackClick("5.15.0.1.1461", params);
            }

            @Override
            public void onClickFinish() {
                // Each tap starts a new request whose LiveData is observed with the fragment as
                // owner. A null result is ignored; success shows a toast and fetches the order
                // again; failure shows the server message.
                roomModel.finishDispatchOrder(roomId, userId).observe(OrderRoomFragment.this, new Observer<DataResult<DispatchOrder.FinishDispatchOrderRsp>>() {
                    @Override
                    public void onChanged(DataResult<DispatchOrder.FinishDispatchOrderRsp> result) {
                        if (result != null) {
                            if (result.success) {
                                ToastUtils.showToast("本轮派单结束");
                                refreshDispatchOrder();
                            } else {
                                ToastUtils.showToast(result.message);
                            }
                        }
                    }
                });
            }
        });
        // First fetch of the dispatch order when the data is initialised.
        refreshDispatchOrder();
    }

    /**
     * The order button only forwards a click to the order panel through handleOrderClick, so both
     * controls act the same; the click is then recorded for analytics.
     */
    private void onOrderClick(View v) {
        handleOrderClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * After base setup, the background-music button is tied to the on-seat LiveData: visible when
     * true and hidden when false or null. The binding check drops changes that arrive while no
     * view exists.
     */
    @Override
    public void init(Bundle bundle) {
        super.init(bundle);

        // 在麦上时才显示背景音乐入口
        RoomUserStatus.INSTANCE.getOnSeatLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isOn) {
                if (binding == null) {
                    return;
                }
                if (isOn != null && isOn) {
                    setViewVisibility(((RoomFragmentOrderBinding) binding).rbv, View.VISIBLE);
                } else {
                    setViewVisibility(((RoomFragmentOrderBinding) binding).rbv, View.GONE);
                }
            }
        });
    }

    /**
     * Releases the seat listener passed to initRoom and removes every observer this fragment owns
     * on the on-seat and role-type LiveData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MicRoomManager.getInstance().releaseRoom(seatListener);

        RoomUserStatus.INSTANCE.getOnSeatLiveData().removeObservers(this);
        RoomUserStatus.INSTANCE.getRoleTypeLiveData().removeObservers(this);

    }

    /**
     * Each call observes a new request. When the call succeeds, the panel shows the order if the
     * response has one and is cleared if not. When it fails, the panel is also cleared. A null
     * result leaves the panel unchanged.
     */
    private void refreshDispatchOrder() {
        roomModel.getDispatchOrder(roomId, userId).observe(this, new Observer<DataResult<DispatchOrder.GetDispatchOrderRsp>>() {
            @Override
            public void onChanged(DataResult<DispatchOrder.GetDispatchOrderRsp> result) {
                if (result != null) {
                    if (result.success) {
                        ((RoomFragmentOrderBinding) binding).roomOrderView.updateOrderInfo(result.data.hasDispatchOrder() ? result.data.getDispatchOrder() : null);
                    } else {
                        ((RoomFragmentOrderBinding) binding).roomOrderView.updateOrderInfo((DispatchOrder.DispatchOrderItem) null);
                    }
                }
            }
        });
    }

    /**
     * Wires the bottom buttons, seat layout, seat-list and menu entries, the music button and the
     * red-packet views; all take roomId and userId from base state.
     */
    @Override
    public void initView(View view) {
        super.initView(view);

        ((RoomFragmentOrderBinding) binding).roomBottomButtons.getGiftBtn().setOnClickListener(this::onGiftClick);
        ((RoomFragmentOrderBinding) binding).roomBottomButtons.getSpeakBtn().setOnClickListener(this::onSpeakClick);

        //麦位列表
        ((RoomFragmentOrderBinding) binding).rootView.outsideView = ((RoomFragmentOrderBinding) binding).seatLayout;
        ((RoomFragmentOrderBinding) binding).rootView.setDissCallback(new RoomLinearLayout.DismissCallback() {
            // A dismiss from the root layout closes the seat layout's invite popup.
            @Override
            public void onDismiss() {
                ((RoomFragmentOrderBinding) binding).seatLayout.dismissInvitePopWindow();
            }
        });

        //麦位
        ((RoomFragmentOrderBinding) binding).seatLayout.bindToRoom(new UserToggleCallback() {
            // Tapping a user on a seat opens that user's popup.
            @Override
            public final void onUserAction(User.UserInfo userInfo) {
                showUserPopWindow(userInfo);
            }

            @Override
            public final void onToggled(boolean on) {
                // isSpeakEnabled() reports this flag, so it changes only through this seat-layout
                // callback.
                onSeat = on;
            }

            // Refreshes the order panel with the current role and a host-on-seat flag that is true
            // only when both arguments are true. For example, mute=true, on=true gives true;
            // mute=true, on=false gives false.
            @Override
            public final void onStateToggled(boolean mute, boolean on) {
                OrderView orderView = ((RoomFragmentOrderBinding) binding).roomOrderView;
                orderView.setRoleType(RoomUserStatus.INSTANCE.getRoleType());
                orderView.setHostOnSeat(mute && on);
                orderView.updateView();
            }
        }, getViewLifecycleOwner(), roomModel, MicRoomManager.getInstance(), ((RoomFragmentOrderBinding) binding).rootView,
                ((RoomFragmentOrderBinding) binding).frTry, ((RoomFragmentOrderBinding) binding).roomWheatBtn,
                ((RoomFragmentOrderBinding) binding).tvTry, ((RoomFragmentOrderBinding) binding).roomBottomButtons,
                roomId, userId, RoomUserStatus.INSTANCE.getRoleType());
        //麦位列表打开
        ((RoomFragmentOrderBinding) binding).newmicConnectWheat.setOnClickListener(this::onSeatListClick);
        //打开菜单
        ((RoomFragmentOrderBinding) binding).roomNoticeTv.setOnClickListener(this::onMoreClick);

        ((RoomFragmentOrderBinding) binding).rbv.setOnClickListener(new View.OnClickListener() {
            // Records the click with the room id, then opens the music list.
            @Override
            public void onClick(View v) {
                trackClick("添加背景音乐入口点击", "5.15.0.1.9113", Pair.create("room_id", String.valueOf(roomId)));
                openBgmList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        //获取红包记录
        ((RoomFragmentOrderBinding) binding).roomBottomButtons.getRoomRedPackageEnterView().setRoomId(roomId);
        ((RoomFragmentOrderBinding) binding).redpackageShow.setData(roomId, this, new RoomRedPackageShowView.OnRedPackageShowListener() {
            // The show view starts the rain view with the packet info it receives.
            @Override
            public void redPackageRainStart(RedPacket.RedPacketInfo info) {
                ((RoomFragmentOrderBinding) binding).redpackageRain.start(info);
            }

            // Stops the rain through its controller, passing true.
            @Override
            public void redPackageRainStop() {
                ((RoomFragmentOrderBinding) binding).redpackageRain.rainController.stopRain(true);
            }
        });
        //领取红包
        ((RoomFragmentOrderBinding) binding).redpackageRain.setData(roomId, this);
    }

    //点击打赏
    private void onGiftClick(View v) {
        // Opens the gift panel with no preselected recipient.
        openGift(null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //点击麦克风
    private void onSpeakClick(View v) {
        ((RoomFragmentOrderBinding) binding).seatLayout.setMuted(!RoomUserStatus.INSTANCE.isSpeak());
        // The setMuted call above gets the negation of the current speak flag: speaking true
        // passes false. updateSpeakState passes the flag itself.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //弹出麦位列表
    private void onSeatListClick(View v) {
        // Opens the seat request list, then records the click.
        showSeatList();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //弹出更多
    private void onMoreClick(View v) {
        // Opens the room menu panel, then records the click.
        showRoomPanel();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 派单按钮：同派单面板（房主下单或结束派单，其他人查看当前派单）
    private void handleOrderClick() {
        ((RoomFragmentOrderBinding) binding).roomOrderView.performClick();
    }

    /**
     * The seat-list entry opens the seat layout's request list.
     */
    private void showSeatList() {
        ((RoomFragmentOrderBinding) binding).seatLayout.showRequestList();
    }


    /**
     * 打开背景音乐列表
     */
    protected final void openBgmList() {
        // The room id goes as the "room_id" extra; request code 1090 is the one that
        // onActivityResult matches to update the music button.
        Intent intent = new Intent(getContext(), BgmListActivity.class);
        intent.putExtra("room_id", roomId);
        startActivityForResult(intent,1090);
    }

    /**
     * A null unread count is shown as 0.
     */
    private void updateApplyCount(Integer count) {
        ((RoomFragmentOrderBinding) binding).roomBottomButtons.setMessageHint(count == null ? 0 : count);
    }

    @Override
    protected final int getThemeResId() {
        return R.style.RoomTheme_OrderTheme;
    }

    /**
     * The answer is the flag set by the seat layout's onToggled callback.
     */
    @Override
    protected final boolean isSpeakEnabled() {
        return onSeat;
    }

    /**
     * The message is added with the current userLevel and userInfo and the target user.
     */
    @Override
    protected final void onSendMessage(String message, User.UserInfo user) {
        ((RoomFragmentOrderBinding) binding).roomMessageLayout.addUserMessage(message, userLevel, userInfo, user);
    }

    /**
     * The seat layout gets the emoji first and ends the work if it returns true. Otherwise mic-gif
     * emojis are dropped, and any other emoji is added to the chat list.
     */
    @Override
    protected final void onEmojiSend(EmojiBean emojiBean) {
        if (((RoomFragmentOrderBinding) binding).seatLayout.showSeatEmoji(userId, emojiBean)) {
            return;
        }

        if (emojiBean.isMicGif()) {
            return;
        }

        ((RoomFragmentOrderBinding) binding).roomMessageLayout.addEmojiMessage(emojiBean, userInfo, userLevel);
    }

    /**
     * Below API 23, or when overlay drawing is allowed, it shows the floating room if roomInfo is
     * set and then always finishes. Otherwise it asks for overlay permission and the screen stays
     * open; cancelling does nothing.
     */
    @Override
    protected final void closeRoom() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(AppContextProvider.getApplication())) {
            if (roomInfo != null) {
                // The floating room gets the current chat list, the chat sequence and the gift
                // sequence, so it can carry on from the same state.
                FloatRoomController.getInstance().showFloatRoom(roomId, roomInfo,
                        ((RoomFragmentOrderBinding) binding).roomMessageLayout.getLists(),
                        getChatView().getSeq(), roomGiftSeq);
            }
            getActivity().finish();
        } else {
            RoomPopManager.showOverlayPermissionWindow(getActivity(), new RoomPopManager.RequestCallback2() {
                @Override
                public final void onConfirm() {
                    // Confirming only requests the permission; the room is not closed on this
                    // path.
                    requestOverlayPermission();
                }

                @Override
                public final void onCancel() {
                }
            });
        }
    }

    /**
     * Back goes through closeRoom, so without overlay permission a back press opens the permission
     * prompt instead of closing.
     */
    @Override
    public final void onBackPressed() {
        closeRoom();
    }


    /**
     * The speak button shows seat_voice when speaking and seat_mute otherwise, and the seat layout
     * receives the speak flag unchanged.
     */
    @Override
    public final void updateSpeakState() {
        ((RoomFragmentOrderBinding) binding).roomBottomButtons.getSpeakBtn().setImageResource(RoomUserStatus.INSTANCE.isSpeak()
                ? R.drawable.seat_voice : R.drawable.seat_mute);
        ((RoomFragmentOrderBinding) binding).seatLayout.setMuted(RoomUserStatus.INSTANCE.isSpeak());
    }

    /**
     * Gift button from the bottom bar, handed to the base class.
     */
    @Override
    protected final View getGiftButton() {
        return ((RoomFragmentOrderBinding) binding).roomBottomButtons.getGiftBtn();
    }
    /**
     * The chat list, also used by the floating room and by several push handlers.
     */
    @Override
    public final RoomMessageLayout getChatView() {
        return ((RoomFragmentOrderBinding) binding).roomMessageLayout;
    }
    /**
     * Returns the ivNobility image view from the binding.
     */
    public final ImageView getCoverView() {
        return ((RoomFragmentOrderBinding) binding).ivNobility;
    }

    /**
     * Header view from the binding, handed to the base class.
     */
    @Override
    protected final RoomInfoLayout getHeaderView() {
        return ((RoomFragmentOrderBinding) binding).micRoomInfoLayout;
    }

    /**
     * On success the seat layout gets roomInfo again and the order is fetched again; a failed load
     * changes nothing.
     */
    public final void onRoomLoaded(boolean success) {
        if (success) {
            //房主信息变更监听
            ((RoomFragmentOrderBinding) binding).seatLayout.setRoomInfo(roomInfo);
            //刷新订单信息
            refreshDispatchOrder();
        }
    }

    /**
     * The seat layout provides the seat state, both here and through getBusySeats.
     */
    @Override
    public final SeatLayoutProvider getSeatLayoutProvider() {
        return ((RoomFragmentOrderBinding) binding).seatLayout;
    }

    /**
     * Busy seats come straight from the seat layout.
     */
    @Override
    protected final List<Seat.SeatStatus> getBusySeats() {
        return ((RoomFragmentOrderBinding) binding).seatLayout.getBusySeats();
    }

    /**
     * Layout for this room type.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.room_fragment_order;
    }

    /**
     * The header shows the top-list response as it is given.
     */
    private void showTopList(PageData.GetTopListRsp result) {
        ((RoomFragmentOrderBinding) binding).micRoomInfoLayout.setTopList(result);
    }

    /**
     * Each call observes a new request, with the fragment as owner and roomId cast to int.
     */
    private void loadTopList() {
        RoomModel.getTopList((int) roomId).observe(this, this::showTopList);
    }

    /**
     * Registers one handler for ROOM_PUSH_MESSAGE. Some methods drop messages whose room id
     * differs from roomId; others (text, prize, dispatch order, lottery, magic box, red-packet
     * record, user info, level up, seat income) act on any message.
     */
    @Override
    protected final void registerPush() {
        MilinkServiceLocator.getInstance().registerPushMessage(PushType.ROOM_PUSH_MESSAGE, new RoomPushMessage() {

            // Fetches the top list again. When the winner is the local user and the message
            // carries a level, userLevel takes that level. It then reloads the room data.
            @Override
            public final void handlePrize(PushMsg.PrizeMessage message) {
                loadTopList();
                if (message.getUser() != null && message.getUser().getUid() == userInfo.getId() && message.getUser().getLevel() != null) {
                    userLevel = message.getUser().getLevel();
                }
                roomDataLoader.reload();
            }

            // Follows the same path as onEmojiSend, but the sender's uid picks the seat. A seat
            // that shows the emoji ends the handling, a mic gif is dropped, and anything else goes
            // to chat.
            @Override
            public final void handleUserPicture(PushMsg.UserPictureMessage message) {
                if (message.getRoomId() != roomId) {
                    return;
                }
                EmojiBean emoji = MsgStructure.buildPictureEmojiBean(message);

                if (((RoomFragmentOrderBinding) binding).seatLayout.showSeatEmoji(message.getUser().getUid(), emoji)) {
                    return;
                }

                if (emoji.isMicGif()) {
                    return;
                }
                ((RoomFragmentOrderBinding) binding).roomMessageLayout.addPictureMessage(message, emoji);
            }

            @Override
            public final void handleText(PushMsg.TextMessage message) {
                ((RoomFragmentOrderBinding) binding).roomMessageLayout.addTextMessage(message.getContent());
            }

            // The host records the queue index only for normal-queue messages, and everyone else
            // only for provider-queue messages. A message without a queue type, or of the other
            // type, changes nothing.
            @Override
            public final void handleSeatApply(PushMsg.SeatApplyMessage message) {
                if (message.getRoomId() != roomId) {
                    return;
                }

                if (message.hasQueueType()) {
                    if (RoomUserStatus.INSTANCE.isHost()
                            && message.getQueueType() == Constant.SeatApplyQueueType.SAQT_NORMAL) {
                        RoomUserStatus.INSTANCE.updateRequestApplyIndex(message.getQueueIndex());
                    } else if (!RoomUserStatus.INSTANCE.isHost()
                            && message.getQueueType() == Constant.SeatApplyQueueType.SAQT_PROVIDER) {
                        RoomUserStatus.INSTANCE.updateRequestApplyIndex(message.getQueueIndex());
                    }
                }
            }

            @Override
            public final void handleRoomInfoUpdate(String cmd,Room.RoomInfo info) {

                if (info.getRoomId() != roomId) {
                    return;
                }
                // The name check runs before roomInfo is replaced, so it compares the new name
                // with the old one. When no roomInfo is held yet, the service is not started.
                if (roomInfo != null && !TextUtils.equals(info.getName(), roomInfo.getName())) {
                    RoomService.start(getActivity(), info);
                }
                roomInfo = info;
                // The command string is compared with the enum constant's name; only the
                // announcement update adds a system notice.
                if (TextUtils.equals(PushMsg.PushCmd.UPDATE_ROOM_ANNOUNCEMENT.name(), cmd) ) {
                    ((RoomFragmentOrderBinding) binding).roomMessageLayout.addSystemNotice(roomInfo.getAnnouncement());
                }
                ((RoomFragmentOrderBinding) binding).micRoomInfoLayout.setRoomName(info.getName());
                ((RoomFragmentOrderBinding) binding).micRoomInfoLayout.setHotPoint(info.getHotPoint());
                loadTopList();
                // The push strategy is applied only when the update carries one.
                if (info.hasPushStrategy()) {
                    applyPushStrategy(info.getPushStrategy());
                }

            }

            @Override
            public final void handleResetSeatIncome(boolean refresh) {
                // false calls onRoomLeft on the seat layout, and true only redraws the seats.
                if (!refresh) {
                    ((RoomFragmentOrderBinding) binding).seatLayout.onRoomLeft();
                } else {
                    ((RoomFragmentOrderBinding) binding).seatLayout.onSeatsReset();
                }
            }

            // Runs from the delayed post in handleOpenNobility.
            private void reloadUserInfo() {
                setNobilityPlaying(false);
            }

            // For the local user, nobility playback is turned off now and again 2000 ms later
            // through mHandler. The effect animation plays for any user in this room whose message
            // has an effect.
            @Override
            public final void handleOpenNobility(PushMsg.OpenNobilityMessage msg) {
                if (roomId != msg.getRoomId()) {
                    return;
                }
                //开通贵族请求
                if (msg.getUid() == userId) {
                    setNobilityPlaying(false);
                    mHandler.postDelayed(this::reloadUserInfo, 2000);
                }
                if (!msg.hasEffect()) {
                    return;
                }
                giftAnimationView.postNobilityAnim(new AnimationPack(new OpenNobilityInfo(msg.getEffect(), msg.getUid(), msg.getUserName(), msg.getNobilityName())));
            }

            @Override
            public final void handleMagicBoxLottery(PushMsg.MagicBoxLotteryMessage message) {
                getChatView().addMagicBoxMessage(message);
            }

            // Status 1 shows the pushed item and any other status clears the panel; a null message
            // is ignored.
            @Override
            public final void handleDispatchOrder(PushMsg.DispatchOrderMessage msg) {
                if (msg != null) {
                    if (msg.getItem().getStatus() == 1) {
                        ((RoomFragmentOrderBinding) binding).roomOrderView.updateOrderInfo(msg.getItem());
                    } else {
                        ((RoomFragmentOrderBinding) binding).roomOrderView.updateOrderInfo((DispatchOrder.DispatchOrderItem) null);
                    }
                }
            }

            // The seat layout takes the room's apply count from the push.
            @Override
            public final void handleSeatApplyCount(PushMsg.SeatApplyCountMessage message) {
                if (message.getRoomId() != roomId) {
                    return;
                }
                ((RoomFragmentOrderBinding) binding).seatLayout.setApplyCount(message.getRoomApplyCount());
            }

            // Same update as handleSeatApplyCount, but read from a seat-apply message.
            @Override
            public final void handleSeatApplyNotify(PushMsg.SeatApplyMessage message) {
                if (message.getRoomId() != roomId) {
                    return;
                }

                ((RoomFragmentOrderBinding) binding).seatLayout.setApplyCount(message.getRoomApplyCount());

            }

            // Red-packet records go to the chat list without a room check.
            @Override
            public final void handleRoomRedPacketRecord(PushMsg.RoomRedPacketRecordMessage message) {
                getChatView().addRedPacketMessage(message);
            }

            // Lottery banners go to the chat list without a room check.
            @Override
            public final void handleLottery(PushMsg.LotteryMessage message) {
                getChatView().addLotteryBannerMessage(message);
            }

            // A room-info push for this room opens the destroyed-room window; closing it calls
            // exitClosedRoom.
            @Override
            public final void handleRoomInfo(Room.RoomInfo info) {
                if (info.getRoomId() != roomId) {
                    return;
                }

                RoomPopManager.showRoomDestroyedWindow(getActivity(), ()->{
                    exitClosedRoom();
                });
            }

            private void exitClosedRoom() {
                // The mic room is exited before the local teardown and finish.
                MicRoomManager.getInstance().leaveRoom(roomId, userInfo.getId());
                leaveRoomLocally();
                getActivity().finish();
            }

            // Marquees for other rooms are dropped; the rest are queued on the gift animation
            // view.
            @Override
            public final void handleMarquee(MarqueeMessage marqueeMessage) {
                if (roomId != marqueeMessage.getRoomId()) {
                    return;
                }
                giftAnimationView.postMarqueeAnim(new AnimationPack(marqueeMessage));

            }

            // Same filter as handleMarquee, but queued as a horn animation.
            @Override
            public final void handleTrumpetMarquee(TrumpetMarqueeMessage marqueeMessage) {
                if (roomId != marqueeMessage.getRoomId()) {
                    return;
                }
                giftAnimationView.postHornAnim(new AnimationPack(marqueeMessage));

            }

            // A user-info push is treated as that user entering the room.
            @Override
            public final void handleUserInfo(User.UserInfo userInfo) {
                onUserEnter(userInfo);
            }

            // When the push is to be shown, one whose target level is lower than the stored
            // levelUpMessage is dropped and logged. For example, stored 12 with incoming 10
            // returns early and leaves userLevel unchanged, while incoming 12 is stored and shown.
            // A push that is not shown only updates the level.
            @Override
            public final void handleLevelUp(PushMsg.LevelUpMessage m) {
                if (m == null) {
                    return;
                }
                //升级了
                if (m.getShow() ) {
                    if (levelUpMessage != null && m.getToLevel() < levelUpMessage.getToLevel()) {
                        LogInfo.log("当前升级push被消费");
                        return;
                    }
                    levelUpMessage = m;
                    showLevelUp(m);
                }
                // The level is rebuilt with only the level number changed; min exp, user exp and
                // threshold are copied from the previous userLevel when one is known.
                userLevel = (userLevel != null ? userLevel.toBuilder() : User.UserLevel.newBuilder()).setLevel(m.getToLevel())
                        .build();
            }
        });
    }

    /**
     * Only the base teardown runs here; view releases happen in onRoomStateReset.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The view parts are released only while a binding exists, but popups are dismissed in every
     * case. The music button gets updateState(true) here, and onActivityResult passes false.
     */
    @Override
    public final void onRoomStateReset() {
        super.onRoomStateReset();
        if (binding != null) {
             ((RoomFragmentOrderBinding) binding).rbv.updateState(true);

            ((RoomFragmentOrderBinding) binding).seatLayout.releaseSeatViews();
            ((RoomFragmentOrderBinding) binding).roomMessageLayout.release();
            ((RoomFragmentOrderBinding) binding).rootView.setDissCallback(null);
            ((RoomFragmentOrderBinding) binding).roomBottomButtons.getRoomRedPackageEnterView().release();
            ((RoomFragmentOrderBinding) binding).redpackageShow.release();

            ((RoomFragmentOrderBinding) binding).redpackageRain.release();
        }
        popManager.dismissAll();
    }

    /**
     * Ads layout from the binding, handed to the base class.
     */
    @Override
    protected final RoomAdsLayout getAdsLayout() {
        return  ((RoomFragmentOrderBinding) binding).roomAdsLayout;
    }

    /**
     * The order button, the same view whose clicks go to handleOrderClick.
     */
    protected final View getOrderButton() {
        return ((RoomFragmentOrderBinding) binding).orderWheatLayout;
    }

    /**
     * Cancelling the dialog fetches the order again, so the panel matches the server.
     */
    @Override
    public final void onCancelCreate(OrderRoomDialogFragment df, int requestId) {
        refreshDispatchOrder();
    }

    /** The dispatch dialog placed an order: the order panel shows it. */
    @Override
    public final void onCreateOrder(DispatchOrder.DispatchOrderItem item, int requestId) {
        ((RoomFragmentOrderBinding) binding).roomOrderView.updateOrderInfo(item);
    }

    /**
     * Only request code 1090, from openBgmList, updates the music button; the result code and data
     * are not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1090) {
            ((RoomFragmentOrderBinding) binding).rbv.updateState(false);
        }
    }

    /**
     * The view is changed only when its visibility differs, so repeated LiveData values set
     * nothing.
     */
    private static void setViewVisibility(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
