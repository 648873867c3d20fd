/*
 * Hosts a voice-chat room screen with seats and a matching feature: it wires the seat layout,
 * bottom buttons, chat list, gift animations, background music and red packets to the view
 * binding, then takes in room events from two sources. Seat and user events come through
 * inviteListener, which MicRoomManager.initRoom registers in initData() and releaseRoom removes in
 * onDestroy(). Room-wide pushes come through the RoomPushMessage registered in registerPush().
 * Both paths update the shared RoomUserStatus singleton and the binding, so views are only safe to
 * touch between initView() and releaseViews(). Leaving is done through tryEnterRoom(), which turns
 * the room into a floating window once overlay permission is granted.
 */
package com.valletro.zalrivo.chat.room2.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PageData;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.RedPacket;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.RoomSense;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.RoomService;
import com.valletro.zalrivo.chat.baseview.RoomLinearLayout;
import com.valletro.zalrivo.chat.room.bean.MsgStructure;
import com.valletro.zalrivo.chat.room.presenter.RoomModel;
import com.valletro.zalrivo.chat.room.push.RoomPushMessage;
import com.valletro.zalrivo.chat.room.view.animation.GiftAnimationView;
import com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout;
import com.valletro.zalrivo.chat.room.view.popview.RoomPopManager;
import com.valletro.zalrivo.chat.room2.BgmListActivity;
import com.valletro.zalrivo.chat.room2.view.RoomAdsLayout;
import com.valletro.zalrivo.chat.room2.view.RoomInfoLayout;
import com.valletro.zalrivo.chat.widget.RoomBgmView;
import com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageShowView;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.data.model.marquee.MarqueeMessage;
import com.valletro.zalrivo.common.data.model.marquee.TrumpetMarqueeMessage;
import com.valletro.zalrivo.common.data.model.nobility.OpenNobilityInfo;
import com.valletro.zalrivo.common.data.model.room.EmojiBean;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.gift.component.AnimationPack;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.BindDateRoomBinding;
import com.xiaomi.gamecenter.sdk.FloatRoomController;
import com.xiaomi.gamecenter.sdk.MatchUserCallback;
import com.xiaomi.gamecenter.sdk.MicRoomManager;
import com.xiaomi.gamecenter.sdk.MessageComponentProvider;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.PushMessageListener;
import com.xiaomi.gamecenter.sdk.SeatLayoutProvider;

import java.util.List;

public class BlindDateFragment extends BaseRoomFragment<BindDateRoomBinding> {
    /**
     * Set only by onMatchStateChanged from the seat layout's MatchUserCallback and read through
     * isDatingMode(); it starts false until the seat layout reports a match state.
     */
    private boolean datingMode = false;

    /**
     * Seat and room callbacks handed to MicRoomManager.initRoom in initData(); each one touches
     * binding, so it relies on the view still being attached when a callback arrives.
     */
    private PushMessageListener inviteListener = new PushMessageListener() {
        @Override
        public void onInviteSeat(PushMsg.InviteSeat inviteSeat) {
            // The invite is kept in a field so the dialog's confirm and cancel callbacks can
            // answer it later; a newer invite that arrives before the user answers replaces it, so
            // the answer goes to the latest one.
            pendingInviteSeat = inviteSeat;
            popManager.showInviteRequestWindow(getActivity(), new RoomPopManager.RequestCallback2() {
                @Override
                public void onConfirm() {
                    // Accepting and refusing both send the same transaction id and invite back,
                    // differing only in the boolean.
                    MicRoomManager.getInstance().respondInvite(pendingInviteSeat.getTransactionId(), userId, true, pendingInviteSeat);
                }

                @Override
                public void onCancel() {
                    MicRoomManager.getInstance().respondInvite(pendingInviteSeat.getTransactionId(), userId, false, pendingInviteSeat);
                }
            });
        }

        @Override
        public void onUserChanged(long userId) {
            binding.seatManagerLayout.onSeatsReset();
            binding.bottomButtons.setsOnseat(true);
            // A user id of 0 picks the first seat-state flag: onUserChanged(0) calls
            // setSeatState(true, ...), while onUserChanged(42) calls setSeatState(false, ...); in
            // both cases the button bar is marked as seated.
            if (userId == 0) {
                binding.bottomButtons.setSeatState(true, RoomUserStatus.INSTANCE.getOnSeat());
            } else {
                binding.bottomButtons.setSeatState(false, RoomUserStatus.INSTANCE.getOnSeat());
            }
            // The long id is narrowed to int for the seat index, so values beyond the int range
            // wrap around.
            RoomUserStatus.INSTANCE.updateSeatStatus(true, (int) userId);
            RoomUserStatus.INSTANCE.updateApplyQueue(false);
        }

        @Override
        public void onStart() {
            // Puts the user back in the off-seat state: seats reset, buttons show off-seat, and
            // the seat index is stored as -1.
            binding.seatManagerLayout.onSeatsReset();
            binding.bottomButtons.setSeatState(false, RoomUserStatus.INSTANCE.getOnSeat());
            binding.bottomButtons.setsOnseat(false);
            RoomUserStatus.INSTANCE.updateSeatStatus(false, -1);
        }

        @Override
        public void onStop() {
            binding.seatManagerLayout.onSeatsReset();
        }

        @Override
        public void onUserCommandSetting(PushMsg.UserCommandSetting userCommandSetting) {
            // MUTE and UNMUTE only flip the seat speaking state and toast; BAN also drops the user
            // off the seat with the same steps as onStart(); KICKOUT leaves locally and closes the
            // activity. Commands not listed here do nothing.
            switch (userCommandSetting.getCmd()) {
                case MUTE:
                    binding.seatManagerLayout.setSpeaking(false);
                    toast(getString(R.string.room_mute));
                    break;
                case UNMUTE:
                    binding.seatManagerLayout.setSpeaking(true);
                    toast(R.string.room_un_mute);
                    break;
                case BAN:
                    toast(R.string.host_forbidden);
                    RoomUserStatus.INSTANCE.updateForbiddenStatus(RoomUserStatus.ForbiddenStatus.FORBIDDEN);
                    binding.seatManagerLayout.onSeatsReset();
                    binding.bottomButtons.setSeatState(false, RoomUserStatus.INSTANCE.getOnSeat());
                    binding.bottomButtons.setsOnseat(false);
                    RoomUserStatus.INSTANCE.updateSeatStatus(false, -1);
                    break;
                case KICKOUT:
                    toast(R.string.be_kickout);
                    leaveRoomLocally();
                    getActivity().finish();
                    break;
                case CANCELBAN:
                    toast(R.string.host_unforbidden);
                    RoomUserStatus.INSTANCE.updateForbiddenStatus(RoomUserStatus.ForbiddenStatus.SPEAK);
                    break;
            }
        }

        @Override
        public void onSeatApplyResult(PushMsg.SeatApplyResult seatApplyResult) {
            // The pending apply index is cleared for every result before the result is checked, so
            // the queue marker goes away whether the request was refused, agreed or anything else.
            RoomUserStatus.INSTANCE.updateRequestApplyIndex(null);
            if (seatApplyResult.getResult().getNumber() == Constant.ApplyResult.SAS_REFUSE.getNumber()) {
                ToastUtils.showToast("你的排麦申请已被拒绝~");
                return;
            }

            if (seatApplyResult.getResult().getNumber() == Constant.ApplyResult.SAS_AGREE.getNumber()) {
                return;
            }
        }

        @Override
        public void onCountChanged(int onlineCount) {
            // Only the values 5003 and 6005 act here: each shows its own string resource and
            // finishes the activity; every other value is ignored.
            switch (onlineCount) {
                case 5003:
                    ToastUtils.showToastRes(R.string.room_destroy);
                    getActivity().finish();
                    break;
                case 6005:
                    ToastUtils.showToastRes(R.string.net_work_error_leave_room);
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPause() {
            // A pause event from the room manager ends the session entirely: local room state is
            // dropped and the hosting activity is finished.
            leaveRoomLocally();
            getActivity().finish();
        }

        @Override
        public void onResume() {
            binding.seatManagerLayout.onSeatsReset();
        }

        @Override
        public void onClear() {
            binding.seatManagerLayout.onSeatsReset();
        }

        @Override
        public void onUserRemoved(long uid) {

        }

        @Override
        public void onAttraction(PushMsg.AttractionMessage attractionMessage) {
            // Attraction values are handed straight to the seat layout, which owns their display.
            binding.seatManagerLayout.onAttractionMessage(attractionMessage);
        }
    };
    /**
     * The invite currently shown to the user; read by the dialog callbacks created in
     * onInviteSeat.
     */
    private PushMsg.InviteSeat pendingInviteSeat;

    @Override
    public int getLayoutId() {
        return R.layout.room_fragment_blind_date;
    }

    protected void tryEnterRoom() {
        // Minimizing to a floating room needs the overlay permission; ask for it first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When the permission is missing, the window's confirm asks for it and cancel does
            // nothing, and the return means the room is neither floated nor closed in that case.
            if (!Settings.canDrawOverlays(AppContextProvider.getApplication())) {
                RoomPopManager.showOverlayPermissionWindow(
                        getActivity(),
                        new RoomPopManager.RequestCallback2() {
                            @Override
                            public void onConfirm() {
                                requestOverlayPermission();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }
                );
                return;
            }
        }
        doWhenAllowOverlays();

    }

    private void doWhenAllowOverlays() {
        // The floating room gets the current message list, the chat sequence and the gift sequence
        // so it can carry on from this screen; without roomInfo no floating window is shown but
        // the activity is still finished.
        if (null != roomInfo) {
            FloatRoomController.getInstance().showFloatRoom(roomId, roomInfo, binding.messageLayout.getLists(), getChatView().getSeq(), roomGiftSeq);
        }
        // finish() is skipped when the activity is already gone or closing.
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * Retrying repeats the overlay permission check rather than calling doWhenAllowOverlays()
     * directly.
     */
    public void onRetry() {
        tryEnterRoom();
    }

    @Override
    public void updateSpeakState() {
        // Both the speak button icon and the seat layout's mute state follow
        // RoomUserStatus.isSpeak(), so this keeps them in step after the status changes.
        binding.bottomButtons.getSpeakBtn().setImageResource(RoomUserStatus.INSTANCE.isSpeak()
                ? R.drawable.seat_voice : R.drawable.seat_mute);
        binding.seatManagerLayout.setMuted(RoomUserStatus.INSTANCE.isSpeak());
    }

    @Override
    public RoomMessageLayout getChatView() {
        return binding.messageLayout;
    }

    public ImageView getBgmView() {
        return this.binding.backgroundImage;
    }

    @Override
    protected RoomInfoLayout getHeaderView() {
        return this.binding.infoLayout;
    }

    public void refreshRoomInfo(boolean isFirst) {
        // Only the first refresh pushes roomInfo into the seat layout; later refreshes leave the
        // seats as they are.
        if (isFirst) {
            binding.seatManagerLayout.setRoomInfo(roomInfo);
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The observer is bound to the fragment's lifecycle rather than the view's, so it can fire
        // after releaseViews(); hence the binding check. A null or false value hides the
        // background music entry, true shows it.
        RoomUserStatus.INSTANCE.getOnSeatLiveData().observe(this, value -> {
            if (null == binding) {
                return;
            }

            if (null == value || !value) {
                binding.bgmView.setVisibility(View.GONE);
            } else {
                binding.bgmView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public SeatLayoutProvider getSeatLayoutProvider() {
        return this.binding.seatManagerLayout;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        binding.bottomButtons.getGiftBtn().setOnClickListener(this::openGiftPanel);
        binding.bottomButtons.getSpeakBtn().setOnClickListener(this::toggleSpeak);
        // The seat layout is set as the outside view, and a dismiss closes the seat invite popup;
        // releaseViews() clears this callback again.
        binding.contentLayout.outsideView = binding.seatManagerLayout;
        binding.contentLayout.setDissCallback(new RoomLinearLayout.DismissCallback() {
            @Override
            public void onDismiss() {
                binding.seatManagerLayout.dismissInvitePopWindow();
            }
        });
        // The seat layout gets the match callback, the view lifecycle owner, the room model, the
        // room manager, the containers and buttons it drives, the room and user ids, a flag that
        // is true when getGender() returns 1, and the current role type.
        binding.seatManagerLayout.bindSeatManager(new MatchUserCallback() {
            @Override
            public void onMatchUserUpdated(User.UserInfo userInfo) {
                showUserPopWindow(userInfo);
            }

            @Override
            public void onMatchStateChanged(boolean isUserInMatch) {
                datingMode = isUserInMatch;
            }

            @Override
            public void onMatchedUsersLoaded(List<RoomSense.MatchedUser> users) {
                // giftAnimationView may be null, in which case the matched-users animation is
                // simply skipped.
                if (null != giftAnimationView) {
                    giftAnimationView.playBlindDateAnimation(users);
                }
            }
        }, this.getViewLifecycleOwner(), roomModel, MicRoomManager.getInstance(), binding.contentLayout, binding.wheatButton,
                binding.bottomButtons, roomId, userId, userInfo.getGender() == 1, RoomUserStatus.INSTANCE.getRoleType());

        // The gift icon opens the input panel with true and the title text with false.
        binding.giftIcon.setOnClickListener(this::onClickPanelC);
        binding.titleText.setOnClickListener(this::onClickPanelB);
        binding.bgmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click with the room id before opening the music list.
                trackClick("添加背景音乐入口点击", "5.15.0.1.9113", Pair.create("room_id", String.valueOf(roomId)));
                openBgmList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The show view reports rain start and stop; start hands the packet info to the rain view,
        // and stop calls stopRain(true) on its controller.
        binding.bottomButtons.getRoomRedPackageEnterView().setRoomId(roomId);
        binding.redPackageShowView.setData(roomId, this, new RoomRedPackageShowView.OnRedPackageShowListener() {
            @Override
            public void redPackageRainStart(RedPacket.RedPacketInfo redPacketInfo) {
                binding.redPackageRainView.start(redPacketInfo);
            }

            @Override
            public void redPackageRainStop() {
                binding.redPackageRainView.rainController.stopRain(true);
            }
        });
        binding.redPackageRainView.setData(roomId, this);
    }

    private void openGiftPanel(View view) {
        openGift(null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void toggleSpeak(View v) {
        binding.seatManagerLayout.setMuted(!RoomUserStatus.INSTANCE.isSpeak());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onClickPanelC(View v) {
        showInputPanel(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onClickPanelB(View v) {
        showInputPanel(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected void openBgmList() {
        // Request code 1090 must match the check in onActivityResult(), which refreshes the music
        // view when this screen returns.
        Intent intent = new Intent(getContext(), BgmListActivity.class);
        intent.putExtra("room_id", roomId);
        startActivityForResult(intent, 1090);
    }

    @Override
    protected void initData() {
        // Header, top list, unread count and seat layout are set up first, and
        // MicRoomManager.initRoom runs last so that inviteListener only starts getting callbacks
        // once those views hold room data.
        super.initData();
        binding.infoLayout.setRoomInfo(roomInfo, roomInfoListener);
        observeRoomModel();
        // The unread message count from the session repository feeds the message hint on the
        // bottom bar.
        MessageComponentProvider.getSessionRepository().getUnreadCountLiveData().observe(this, integer -> updateSeatCount(integer));
        binding.seatManagerLayout.setRoomInfo(roomInfo);
        MicRoomManager.getInstance().initRoom(roomInfo, userId, inviteListener);
    }

    private void showTopList(PageData.GetTopListRsp getTopListRsp) {
        this.binding.infoLayout.setTopList(getTopListRsp);
    }

    private void observeRoomModel() {
        // Asks the model for this room's top list and shows each result in the header; the push
        // handlers call this again to refresh it after prizes and room updates.
        RoomModel.getTopList((int) roomId)
            .observe(this, this::showTopList);
    }

    private void updateSeatCount(Integer seatCount) {
        // A null count is shown as 0.
        binding.bottomButtons.setMessageHint(seatCount == null ? 0 : seatCount);
    }

    @Override
    protected List<Seat.SeatStatus> getBusySeats() {
        return binding.seatManagerLayout.getBusySeats();
    }

    @Override
    protected int getThemeResId() {
        return R.style.RoomTheme_DatingTheme;
    }

    protected boolean isDatingMode() {
        return datingMode;
    }

    @Override
    protected void onSendMessage(String msg, User.UserInfo toUser) {
        // The sender's own message is added to the chat list at once, with their current level and
        // the target user.
        binding.messageLayout.addUserMessage(msg, userLevel, userInfo, toUser);
    }

    @Override
    protected void onEmojiSend(EmojiBean emojiBean) {
        // An emoji goes on the sender's seat when the seat layout can show it; otherwise mic GIFs
        // are dropped, and any other emoji becomes a chat message. handleUserPicture follows the
        // same order.
        if (binding.seatManagerLayout.showSeatEmoji(userId, emojiBean)) {
            return;
        }
        if (emojiBean.isMicGif()) {
            return;
        }
        binding.messageLayout.addEmojiMessage(emojiBean, userInfo, userLevel);
    }

    @Override
    public void onDestroy() {
        // The same inviteListener instance given to initRoom is released here, and the observers
        // this fragment placed on the shared RoomUserStatus LiveData are removed.
        super.onDestroy();
        MicRoomManager.getInstance().releaseRoom(inviteListener);
        RoomUserStatus.INSTANCE.getOnSeatLiveData().removeObservers(this);
        RoomUserStatus.INSTANCE.getRoleTypeLiveData().removeObservers(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
        // View parts are released only while the binding exists, but the popup manager is
        // dismissed in every case.
        if (binding != null) {
            // The music view is set with true here, while the return from the music list sets it
            // with false.
            binding.bgmView.updateState(true);
            binding.seatManagerLayout.releaseSeatViews();
            binding.messageLayout.release();
            binding.contentLayout.dismissCallback = null;
            binding.bottomButtons.getRoomRedPackageEnterView().release();
            binding.redPackageShowView.release();
            binding.redPackageRainView.release();
        }
        popManager.dismissAll();
    }

    @Override
    protected RoomAdsLayout getAdsLayout() {
        return binding.adsLayout;
    }

    @Override
    protected void registerPush() {
        // Registers one handler for ROOM_PUSH_MESSAGE; most of its methods drop messages whose
        // room id is not this room's.
        MilinkServiceLocator.getInstance()
                .register(PushType.ROOM_PUSH_MESSAGE, new RoomPushMessage() {
                    @Override
                    public void handleUserInfo(User.UserInfo userInfo) {
                        onUserEnter(userInfo);
                    }

                    @Override
                    public void handleSeatApply(PushMsg.SeatApplyMessage seatApplyMessage) {
                        // A null message is ignored; for this room, the queue position from the
                        // push becomes the stored apply index.
                        if (null == seatApplyMessage) {
                            return;
                        }

                        if (seatApplyMessage.getRoomId() == roomId) {
                            RoomUserStatus.INSTANCE.updateRequestApplyIndex(seatApplyMessage.getQueueIndex());
                        }
                    }

                    @Override
                    public void handleRoomInfo(Room.RoomInfo roomInfo) {
                        // Any room info push for this room opens the destroyed-room window, whose
                        // action leaves the room on the server, then locally, then closes the
                        // activity.
                        if (roomInfo.getRoomId() != roomId) {
                            return;
                        }
                        RoomPopManager.showRoomDestroyedWindow(getActivity(), this::exitDestroyedRoom);
                    }

                    private void exitDestroyedRoom() {
                        MicRoomManager.getInstance().leaveRoom(roomId, userInfo.getId());
                        leaveRoomLocally();
                        getActivity().finish();
                    }

                    @Override
                    public void handleUserPicture(PushMsg.UserPictureMessage userPictureMessage) {
                        if (userPictureMessage.getRoomId() != roomId) {
                            return;
                        }
                        EmojiBean emojiBean = MsgStructure.buildPictureEmojiBean(userPictureMessage);
                        if (binding.seatManagerLayout.showSeatEmoji(userPictureMessage.getUser().getUid(), emojiBean)) {
                            return;
                        }

                        if (emojiBean.isMicGif()) {
                            return;
                        }
                        binding.messageLayout.addPictureMessage(userPictureMessage, emojiBean);
                    }

                    @Override
                    public void handlePrize(PushMsg.PrizeMessage prizeMessage) {
                        // A prize refreshes the top list, updates userLevel only when the prize
                        // went to the current user and carries a level, and then reloads the room
                        // data.
                        observeRoomModel();
                        if (prizeMessage.getUser() != null
                                && prizeMessage.getUser().getUid() == userInfo.getId()
                                && prizeMessage.getUser().getLevel() != null) {
                            userLevel = prizeMessage.getUser().getLevel();
                        }
                        roomDataLoader.reload();
                    }

                    @Override
                    public void handleRoomInfoUpdate(String cmd, Room.RoomInfo roomInfo) {
                        if (roomInfo.getRoomId() != roomId) {
                            return;
                        }
                        // The name check compares against the old roomInfo, so it must run before
                        // the field is overwritten; a changed name starts RoomService with the new
                        // info.
                        if (BlindDateFragment.this.roomInfo != null) {
                            if (!TextUtils.equals(roomInfo.getName(), BlindDateFragment.this.roomInfo.getName())) {
                                RoomService.start(getActivity(), roomInfo);
                            }
                        }
                        BlindDateFragment.this.roomInfo = roomInfo;

                        // The announcement is posted as a system notice only when the command name
                        // is UPDATE_ROOM_ANNOUNCEMENT.
                        if (TextUtils.equals(PushMsg.PushCmd.UPDATE_ROOM_ANNOUNCEMENT.name(), cmd)) {
                            binding.messageLayout.addSystemNotice(BlindDateFragment.this.roomInfo.getAnnouncement());
                        }
                        binding.infoLayout.setRoomName(roomInfo.getName());
                        binding.infoLayout.setHotPoint(roomInfo.getHotPoint());
                        observeRoomModel();
                        // The push strategy is applied only when the update carries one.
                        if (roomInfo.hasPushStrategy()) {
                            applyPushStrategy(roomInfo.getPushStrategy());
                        }
                    }

                    @Override
                    public void handleSeatApplyNotify(PushMsg.SeatApplyMessage seatApplyMessage) {
                        if (seatApplyMessage.getRoomId() != roomId) {
                            return;
                        }
                        // Both the apply notify and the apply count pushes set the same apply
                        // count on the seat layout.
                        binding.seatManagerLayout.setApplyCount(seatApplyMessage.getRoomApplyCount());
                    }

                    @Override
                    public void handleText(PushMsg.TextMessage textMessage) {
                        binding.messageLayout.addTextMessage(textMessage.getContent());
                    }

                    @Override
                    public void handleResetSeatIncome(boolean isAnchor) {
                        // true resets the seats; false treats the event as leaving the room on the
                        // seat layout.
                        if (isAnchor) {
                            binding.seatManagerLayout.onSeatsReset();
                        } else {
                            binding.seatManagerLayout.onRoomLeft();
                        }
                    }

                    @Override
                    public void handleSeatApplyCount(PushMsg.SeatApplyCountMessage seatApplyCountMessage) {
                        if (seatApplyCountMessage.getRoomId() != roomId) {
                            return;
                        }
                        binding.seatManagerLayout.setApplyCount(seatApplyCountMessage.getRoomApplyCount());
                    }

                    @Override
                    public void handleLevelUp(PushMsg.LevelUpMessage msg) {
                        if (msg != null) {
                            if (msg.getShow()) { // 可以展示
                                // A level-up push below the last one shown is dropped, and this
                                // return also skips the level update below: after showing level
                                // 12, a push to 11 changes nothing, while another push to 12 is
                                // shown again.
                                if (levelUpMessage != null) {
                                    if (msg.getToLevel() < levelUpMessage.getToLevel()) {
                                        LogInfo.log("当前升级push被消费");
                                        return;
                                    }
                                }
                                levelUpMessage = msg;
                                showLevelUp(msg);
                            }
                            // The local level is updated even when the message is not shown,
                            // keeping the previous exp fields when a level is known. For example,
                            // a push to level 12 keeps minExp, userExp and threshold unchanged.
                            userLevel = (userLevel != null ? userLevel.toBuilder() : User.UserLevel.newBuilder())
                                    .setLevel(msg.getToLevel())
                                    .build();
                        }
                    }

                    @Override
                    public void handleMarquee(MarqueeMessage msg) {
                        // Marquee and trumpet pushes for other rooms are ignored; matching ones
                        // are queued as animations.
                        if (roomId != msg.getRoomId()) return;
                        giftAnimationView.postMarqueeAnim(new AnimationPack(msg));
                    }

                    @Override
                    public void handleTrumpetMarquee(TrumpetMarqueeMessage msg) {
                        if (roomId != msg.getRoomId()) return;
                        giftAnimationView.postHornAnim(new AnimationPack(msg));
                    }

                    @Override
                    public void handleDispatchOrder(PushMsg.DispatchOrderMessage msg) {
                    }

                    @Override
                    public void handleOpenNobility(PushMsg.OpenNobilityMessage msg) {
                        if (roomId != msg.getRoomId()) return;
                        // For the current user's own nobility push, the playing flag is cleared
                        // now and again 2000 ms later through mHandler.
                        if (msg.getUid() == userId) {
                            setNobilityPlaying(false);
                            mHandler.postDelayed(this::resetNobility, 2000);
                        }

                        // The animation is posted only when the push has an effect; the effect,
                        // uid, user name and nobility name are wrapped into an OpenNobilityInfo.
                        if (!msg.hasEffect()) return;
                        giftAnimationView.postNobilityAnim(new AnimationPack(new OpenNobilityInfo(
                                msg.getEffect(),
                                msg.getUid(),
                                msg.getUserName(),
                                msg.getNobilityName()
                        )));
                    }

                    private void resetNobility() {
                        setNobilityPlaying(false);
                    }

                    @Override
                    public void handleMagicBoxLottery(PushMsg.MagicBoxLotteryMessage msg) {
                        // Magic box, red packet record and lottery pushes go straight into the
                        // chat view without a room id check.
                        getChatView().addMagicBoxMessage(msg);
                    }

                    @Override
                    public void handleRoomRedPacketRecord(PushMsg.RoomRedPacketRecordMessage msg) {
                        getChatView().addRedPacketMessage(msg);
                    }

                    @Override
                    public void handleLottery(PushMsg.LotteryMessage msg) {
                        getChatView().addLotteryBannerMessage(msg);
                    }
                });
    }

    @Override
    public void onRoomUserStatus(Room.RealtimeRoomUserStatus realtimeRoomUserStatus) {
        super.onRoomUserStatus(realtimeRoomUserStatus);
        // After the base handling, the matched-result listener toasts the saved path on success or
        // the error text on failure; nothing is set while giftAnimationView is null.
        if (giftAnimationView == null) return;
        giftAnimationView.setMatchedResultListener(new GiftAnimationView.ResultAnimationListener() {
            @Override
            public void onSaveSuccess(String s) {
                toast("保存到:" + s + "成功");
            }

            @Override
            public void onSaveError(Throwable throwable) {
                toast("保存失败" + throwable.toString());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return with request code 1090 sets the music view with false, whatever the result
        // code is.
        if(requestCode == 1090) {
            binding.bgmView.updateState(false);
        }
    }

    @Override
    protected View getGiftButton() {
        // The gift button in the bottom bar is the one handed to the base class.
        return binding.bottomButtons.getGiftBtn();
    }
}
