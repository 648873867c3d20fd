/*
 * Drives a voice room screen: it binds seat, message, bottom-button, red-packet and
 * background-music views, then keeps them in step with two push streams. Seat and membership
 * events arrive through roomPushListener, which initData hands to MicRoomManager.initRoom and
 * onDestroy hands back to releaseRoom. Room-wide messages arrive through the RoomPushMessage
 * registered in registerPush, where many handlers drop messages whose room id differs from roomId.
 * Seat, speak and forbidden state lives in the RoomUserStatus singleton, which both streams update
 * and whose on-seat LiveData toggles the music entry. Leaving runs leaveRoomLocally and then
 * finishes the activity, while closeRoom may instead hand the chat state to a floating room view.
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

import androidx.lifecycle.Observer;

import com.zalrivo.model.pb.Constant;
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
import com.xiaomi.gamecenter.sdk.FloatRoomController;
import com.xiaomi.gamecenter.sdk.BroadcastRoomBinding;
import com.xiaomi.gamecenter.sdk.UserStateCallback;
import com.xiaomi.gamecenter.sdk.SeatLayoutProvider;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.MessageComponentProvider;
import com.xiaomi.gamecenter.sdk.PushMessageListener;
import com.xiaomi.gamecenter.sdk.MicRoomManager;

import java.util.List;

/**
 * Room screen for the broadcast-style layout. Wires seat, push, red-packet and background-music
 * views to the shared room state in RoomUserStatus, and tears them down in onRoomStateReset().
 */
public class FMRoomFragment extends BaseRoomFragment<BroadcastRoomBinding> {

    /**
     * Most recent invite received in onInviteSeat; the popup callbacks read this field when
     * answered, so a newer invite arriving before the answer replaces what is sent back.
     */
    private PushMsg.InviteSeat inviteSeat;

    /**
     * Seat and connection callbacks registered through MicRoomManager.initRoom. Every callback
     * body goes through binding, so they rely on it being set when they fire. Several paths reset
     * the seat layout first and then write the new seat state into both bottomButtons and
     * RoomUserStatus, keeping the two consistent.
     */
    private PushMessageListener roomPushListener = new PushMessageListener() {

        @Override
        public void onUserChanged(long seatNo) {
            binding.seatManagerLayout.onSeatsReset();

            binding.bottomButtons.setsOnseat(true);
            // Seat number 0 is passed to setSeatState as true and any other seat as false; for
            // example seatNo 3 calls setSeatState(false, ...) and then stores seat 3 in
            // RoomUserStatus.
            if(seatNo == 0L){
                binding.bottomButtons.setSeatState(true, RoomUserStatus.INSTANCE.getOnSeat());
            }else{
                binding.bottomButtons.setSeatState(false, RoomUserStatus.INSTANCE.getOnSeat());
            }
            // The long seat number is narrowed to int before it is stored, and the apply-queue
            // flag is cleared once a seat is recorded.
            RoomUserStatus.INSTANCE.updateSeatStatus(true, (int) seatNo);
            RoomUserStatus.INSTANCE.updateApplyQueue(false);
        }


        @Override
        public void onUserRemoved(long roleId) {
        }

        @Override
        public void onClear() {
            binding.seatManagerLayout.onSeatsReset();
        }

        @Override
        public void onInviteSeat(PushMsg.InviteSeat inviteSeat) {
            // Stored before the popup opens so both callbacks answer with the same transaction id
            // and invite object.
            FMRoomFragment.this.inviteSeat = inviteSeat;
            popManager.showInviteRequestWindow(getActivity(), new RoomPopManager.RequestCallback2() {
                @Override
                public void onCancel() {
                    // Declining sends false with the stored invite's transaction id and the
                    // current userId; confirming below sends true with the same values.
                    MicRoomManager.getInstance().respondInvite(FMRoomFragment.this.inviteSeat.getTransactionId(), userId, false,
                            FMRoomFragment.this.inviteSeat);
                }

                @Override
                public void onConfirm() {
                    MicRoomManager.getInstance().respondInvite(FMRoomFragment.this.inviteSeat.getTransactionId(), userId, true,
                            FMRoomFragment.this.inviteSeat);
                }
            });
        }

        @Override
        public void onSeatApplyResult(PushMsg.SeatApplyResult pushMessage) {
            // The pending queue index is cleared for every result; only a refusal shows a toast,
            // and an agreement changes nothing beyond that clearing.
            RoomUserStatus.INSTANCE.updateRequestApplyIndex(null);
            if (pushMessage.getResult().getNumber() == Constant.ApplyResult.SAS_REFUSE.getNumber()) {
                ToastUtils.showToast("你的排麦申请已被拒绝~");
            } else if (pushMessage.getResult().getNumber() == Constant.ApplyResult.SAS_AGREE.getNumber()) {

            }
        }

        @Override
        public void onCountChanged(int lastError) {
            // Only the two listed codes finish the activity, each after its own toast; any other
            // value is ignored.
            switch (lastError) {
                case 5003:
                    ToastUtils.showToastRes(R.string.room_destroy);
                    getActivity().finish();
                    break;
                case 6005:
                    ToastUtils.showToastRes(R.string.net_work_error_leave_room);
                    getActivity().finish();
                    break;
            }
        }

        @Override
        public void onResume() {
            binding.seatManagerLayout.onSeatsReset();
        }

        @Override
        public void onStart() {
            // Resets seats and marks the user off seat, storing -1 as the seat index in
            // RoomUserStatus, the same off-seat state the BAN branch writes.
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
        public void onPause() {
            // Cleans up locally without calling MicRoomManager.leaveRoom, unlike leaveRoom below,
            // then closes the screen.
            leaveRoomLocally();
            getActivity().finish();
        }

        @Override
        public void onAttraction(PushMsg.AttractionMessage pushMessage) {
            binding.seatManagerLayout.onAttractionMessage(pushMessage);
        }

        @Override
        public void onUserCommandSetting(PushMsg.UserCommandSetting pushMessage) {
            // Each command shows a toast and updates state; a command not listed here has no
            // effect.
            switch (pushMessage.getCmd()){
                case BAN:
                    toast(R.string.host_forbidden);
                    // A ban marks the user forbidden and also takes them off seat, writing the
                    // same off-seat values as onStart.
                    RoomUserStatus.INSTANCE.updateForbiddenStatus(RoomUserStatus.ForbiddenStatus.FORBIDDEN);
                    binding.seatManagerLayout.onSeatsReset();

                    binding.bottomButtons.setSeatState(false, RoomUserStatus.INSTANCE.getOnSeat());
                    binding.bottomButtons.setsOnseat(false);
                    RoomUserStatus.INSTANCE.updateSeatStatus(false, -1);
                    break;
                case KICKOUT:
                    toast(R.string.be_kickout);
                    // Kickout does only local cleanup before closing; no leave request goes to
                    // MicRoomManager here.
                    leaveRoomLocally();
                    getActivity().finish();
                    break;
                case CANCELBAN:
                    toast(R.string.host_unforbidden);
                    // Lifting a ban restores speak status but leaves the seat state as the ban
                    // left it.
                    RoomUserStatus.INSTANCE.updateForbiddenStatus(RoomUserStatus.ForbiddenStatus.SPEAK);
                    break;
                case MUTE:
                    // Mute and unmute only flip the seat layout's speaking flag; RoomUserStatus is
                    // not touched.
                    binding.seatManagerLayout.setSpeaking(false);
                    toast(getString(R.string.room_mute));
                    break;
                case UNMUTE:
                    binding.seatManagerLayout.setSpeaking(true);
                    toast(R.string.room_un_mute);
                    break;
            }
        }
    };

    /**
     * Runs after the base setup: wires the header and top list, tracks the unread message count,
     * gives the seat layout the room info and only then registers roomPushListener, so seat pushes
     * start after the seat layout has roomInfo.
     */
    @Override
    protected void initData() {
        super.initData();
        binding.infoLayout.setRoomInfo(roomInfo, roomInfoListener);
        binding.giftIcon.setOnClickListener(this::onMoreMenuClick);
        observeTopList();
        MessageComponentProvider.getSessionRepository().getUnreadCountLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A null LiveData value is shown as zero; for example null sets the hint to 0 and
                // 4 sets it to 4.
                int seatCount = 0;
                if (integer != null) {
                    seatCount = integer;
                }
                binding.bottomButtons.setMessageHint(seatCount);
            }
        });
        binding.seatManagerLayout.setRoomInfo(roomInfo);
        MicRoomManager.getInstance().initRoom(roomInfo,userId , roomPushListener);
    }

    /**
     * Gift icon click opens the room panel and then reports the click to the tracking helper.
     */
    private void onMoreMenuClick(View v) {
        showRoomPanel();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void init(Bundle arguments) {
        super.init(arguments);

        // Observes with the fragment as owner rather than the view owner, so the callback can fire
        // while no binding exists; the null check covers that case.
        RoomUserStatus.INSTANCE.getOnSeatLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (binding==null) {
                    return;
                }
                // The music entry is visible only while on seat; null counts as off seat, and
                // visibility is set only when it actually changes.
                if (aBoolean != null && aBoolean) {
                    if (binding.bgmView.getVisibility() != View.VISIBLE) {
                        binding.bgmView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (binding.bgmView.getVisibility() != View.GONE) {
                        binding.bgmView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * Unregisters roomPushListener and removes this fragment's observers from two LiveData objects
     * held by the RoomUserStatus singleton.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MicRoomManager.getInstance().releaseRoom(roomPushListener);

        RoomUserStatus.INSTANCE.getOnSeatLiveData().removeObservers(this);
        RoomUserStatus.INSTANCE.getRoleTypeLiveData().removeObservers(this);
    }

    /**
     * Wires click handlers and seat layout dependencies after the base view setup; bindData
     * receives the role type read once at this point.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        binding.bottomButtons.getGiftBtn().setOnClickListener(this::onGiftClick);
        // The seat layout serves as the content layout's outside view, and a dismiss on the
        // content layout closes the seat invite popup.
        binding.contentLayout.outsideView = binding.seatManagerLayout;
        binding.contentLayout.setDissCallback(new RoomLinearLayout.DismissCallback() {
            @Override
            public void onDismiss() {
                binding.seatManagerLayout.dismissInvitePopWindow();
            }
        });
        binding.seatManagerLayout.bindData(
                new UserStateCallback() {

                    @Override
                    public void onUserChanged(User.UserInfo userInfo) {
                        // Tapping a seat user opens that user's popup.
                        showUserPopWindow(userInfo);
                    }

                    @Override
                    public void onFlagChanged(boolean canSpeak) {
                        // Mirrors the seat layout's speak permission into canSpeak, which
                        // isSpeakEnabled() returns.
                        FMRoomFragment.this.canSpeak = canSpeak;
                    }
                },
                getViewLifecycleOwner(), roomModel
                , MicRoomManager.getInstance(), binding.contentLayout
                , binding.wheatButton
                , binding.bottomButtons
                , roomId
                , userId
                , RoomUserStatus.INSTANCE.getRoleType()
        );

        binding.floatIcon.setOnClickListener(this::onRankClick);
        binding.titleText.setOnClickListener(this::onSettingsClick);
        binding.bgmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is tracked with the room id as a string before the music list opens.
                trackClick("添加背景音乐入口点击", "5.15.0.1.9113", Pair.create("room_id", String.valueOf(roomId)));
                openBgmList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.bottomButtons.getRoomRedPackageEnterView().setRoomId(roomId);
        // The show view drives the rain view: a start passes the packet info on, a stop calls the
        // rain controller with true.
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

    private void onGiftClick(View v) {
        // The null is cast to pick the UserInfo overload of openGift.
        openGift((User.UserInfo) null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onRankClick(View v) {
        openRoomRank();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onSettingsClick(View v) {
        openRoomSettings();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Request code 1090 is matched in onActivityResult, where the music view state is refreshed
     * when the list returns.
     */
    protected void openBgmList() {
        Intent intent = new Intent(getContext(), BgmListActivity.class);
        intent.putExtra("room_id", roomId);
        startActivityForResult(intent, 1090);
    }

    @Override
    protected int getThemeResId() {
        return R.style.RoomTheme_FMTheme;
    }

    @Override
    public int getLayoutId() {
        return R.layout.room_fragment_fm;
    }

    @Override
    protected RoomAdsLayout getAdsLayout() {
        return binding.adsLayout;
    }

    private void onTopListLoaded(PageData.GetTopListRsp rsp) {
        binding.infoLayout.setTopList(rsp);
    }

    @Override
    protected View getGiftButton() {
        return binding.bottomButtons.getGiftBtn();
    }

    protected View getGiftIcon() {
        return binding.giftIcon;
    }

    /**
     * Float mode is turned off for this layout.
     */
    protected boolean isFloatEnabled() {
        return false;
    }

    /**
     * Called from initData and again on room info and prize pushes; the room id is narrowed to int
     * for the lookup.
     */
    private void observeTopList() {
        RoomModel.getTopList((int) roomId).observe(this, FMRoomFragment.this::onTopListLoaded);
    }

    /**
     * Last speak permission reported by the seat layout; false until the first onFlagChanged.
     */
    private boolean canSpeak;

    @Override
    protected boolean isSpeakEnabled() {
        return canSpeak;
    }

    @Override
    protected void onSendMessage(String content, User.UserInfo userInfo) {
        // Passes the sender's own userInfo, the target userInfo and the sender's current level to
        // the message layout.
        binding.messageLayout.addUserMessage(content,userLevel,this.userInfo,userInfo);
    }

    @Override
    protected void onEmojiSend(EmojiBean emojiBean) {
        // An emoji shown on the sender's seat is not echoed to chat; otherwise mic GIF emojis are
        // dropped and others go to chat. For example, showSeatEmoji false with isMicGif true adds
        // nothing.
        if (!binding.seatManagerLayout.showSeatEmoji(userId, emojiBean) ) {
            if(emojiBean.isMicGif()){
                return;
            }
            binding.messageLayout.addEmojiMessage(emojiBean, userInfo, userLevel);
        }
    }

    /**
     * The leave popup calls leaveRoom only when confirmed.
     */
    protected void showLeaveRoomConfirm() {
        popManager.showLeaveRoomWindow(getActivity(), () -> {
            leaveRoom();
        });
    }

    /**
     * Sends the remote leave with roomId and userId first, then cleans up locally, then closes the
     * activity.
     */
    private void leaveRoom() {
        MicRoomManager.getInstance().leaveRoom(roomId,userId);
        leaveRoomLocally();
        getActivity().finish();
    }

    /**
     * Asks MicRoomManager to destroy the room; it does no local cleanup and does not finish the
     * activity here.
     */
    private void sendLeaveRequest() {
        MicRoomManager.getInstance().destroyRoom(roomId,userId);
    }

    /**
     * Confirming the owner quit popup triggers sendLeaveRequest.
     */
    protected void showOwnerQuitConfirm() {
        popManager.showOwnerQuitWindow(getActivity(), () -> {
            sendLeaveRequest();
        });
    }

    /**
     * On API 23 and up, closing needs overlay permission; without it a permission popup opens and
     * closeRoom returns, and cancelling falls back to the leave confirmation. With permission, or
     * on older versions, the floating room receives the chat list, chat sequence and gift sequence
     * before the activity finishes; a null roomInfo finishes with no floating room.
     */
    @Override
    protected void closeRoom() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean canDrawOverlays = Settings.canDrawOverlays(AppContextProvider.getApplication());
            if (!canDrawOverlays) {
                RoomPopManager.showOverlayPermissionWindow(getActivity(), new RoomPopManager.RequestCallback2() {
                    @Override
                    public void onCancel() {
                        showLeaveRoomConfirm();
                    }

                    @Override
                    public void onConfirm() {

                    }
                });
                return;
            }
        }
        if (roomInfo != null) {
            FloatRoomController.getInstance().showFloatRoom(roomId, roomInfo, binding.messageLayout.getLists(),
                    getChatView().getSeq(), roomGiftSeq);
        }
        getActivity().finish();
    }

    @Override
    public void onBackPressed() {
        // Back press takes the same path as the close button.
        closeRoom();
    }

    @Override
    public void updateSpeakState() {
        // The speak icon and the seat layout's muted flag both follow RoomUserStatus.isSpeak();
        // setMuted receives that value as is.
        binding.bottomButtons.getSpeakBtn().setImageResource(RoomUserStatus.INSTANCE.isSpeak() ? R.drawable.seat_voice : R.drawable.seat_mute);
        binding.seatManagerLayout.setMuted(RoomUserStatus.INSTANCE.isSpeak());
    }

    @Override
    public RoomMessageLayout getChatView() {
        return binding.messageLayout;
    }

    public ImageView getCoverImage() {
        return binding.coverImage;
    }

    @Override
    protected RoomInfoLayout getHeaderView() {
        return binding.infoLayout;
    }

    public void onRoomInfoChanged(boolean isInfoChanged) {
        // Only a true flag pushes the current roomInfo into the seat layout.
        if (isInfoChanged) {
            binding.seatManagerLayout.setRoomInfo(roomInfo);
        }
    }

    @Override
    public SeatLayoutProvider getSeatLayoutProvider() {
        return binding.seatManagerLayout;
    }

    @Override
    protected List<Seat.SeatStatus> getBusySeats() {
        return binding.seatManagerLayout.getBusySeats();
    }

    /**
     * Registers a room push handler under ROOM_PUSH_MESSAGE. Handlers that compare room ids ignore
     * other rooms; the text, user info, seat income reset, level, prize, lottery, magic box and
     * red-packet handlers apply every message they get.
     */
    @Override
    protected void registerPush() {
        MilinkServiceLocator.getInstance().registerPushListener(PushType.ROOM_PUSH_MESSAGE, new RoomPushMessage() {
            @Override
            public void handleMarquee(MarqueeMessage marqueeMessage) {
                if (roomId != marqueeMessage.getRoomId()) {
                    return;
                }
                // Marquee and trumpet messages are wrapped in AnimationPack and queued on the gift
                // animation view.
                giftAnimationView.postMarqueeAnim(new AnimationPack(marqueeMessage));
            }

            @Override
            public void handleTrumpetMarquee(TrumpetMarqueeMessage trumpetMarqueeMessage) {
                if (roomId != trumpetMarqueeMessage.getRoomId()) {
                    return;
                }
                giftAnimationView.postHornAnim(new AnimationPack(trumpetMarqueeMessage));
            }

            @Override
            public void handleText(PushMsg.TextMessage message) {
                binding.messageLayout.addTextMessage(message.getContent());
            }

            @Override
            public void handleUserPicture(PushMsg.UserPictureMessage message) {
                if (message.getRoomId() != roomId) {
                    return;
                }
                EmojiBean emojiBean = MsgStructure.buildPictureEmojiBean(message);
                // Same rule as onEmojiSend, keyed by the sender's uid: seat display wins, and mic
                // GIFs never reach chat.
                if (!binding.seatManagerLayout.showSeatEmoji(message.getUser().getUid(), emojiBean)){
                    if(emojiBean.isMicGif()){
                        return;
                    }
                    binding.messageLayout.addPictureMessage(message,emojiBean);
                }
            }

            @Override
            public void handleUserInfo(User.UserInfo userInfo) {
                onUserEnter(userInfo);
            }

            @Override
            public void handleRoomInfoUpdate(String type, Room.RoomInfo mRoomInfo) {
                if (mRoomInfo.getRoomId() != roomId) {
                    return;
                }
                // The name is compared before roomInfo is replaced, so a rename restarts
                // RoomService with the new info; with no previous roomInfo no restart happens.
                if (roomInfo != null && !TextUtils.equals(mRoomInfo.getName(), roomInfo.getName())) {
                    RoomService.start(getActivity(), mRoomInfo);
                }
                roomInfo = mRoomInfo;
                // The push type string is matched against the enum name; only an announcement
                // update adds a system notice, while name, hot point and top list refresh on every
                // update.
                if (TextUtils.equals(PushMsg.PushCmd.UPDATE_ROOM_ANNOUNCEMENT.name(), type)) {
                    binding.messageLayout.addSystemNotice(roomInfo.getAnnouncement());
                }
                binding.infoLayout.setRoomName(mRoomInfo.getName());
                binding.infoLayout.setHotPoint(mRoomInfo.getHotPoint());
                observeTopList();
                if (mRoomInfo.hasPushStrategy()) {
                    applyPushStrategy(mRoomInfo.getPushStrategy());
                }
            }

            @Override
            public void handleSeatApply(PushMsg.SeatApplyMessage message) {
                if (message.getRoomId() != roomId) {
                    return;
                }
                // Stores the queue index that onSeatApplyResult later clears to null.
                RoomUserStatus.INSTANCE.updateRequestApplyIndex(message.getQueueIndex());
            }

            @Override
            public void handleSeatApplyCount(PushMsg.SeatApplyCountMessage message) {
                if (message.getRoomId() != roomId) {
                    return;
                }
                // Count and notify messages both pass the room apply count to the seat layout.
                binding.seatManagerLayout.isUserOnSeat(message.getRoomApplyCount());
            }

            @Override
            public void handleSeatApplyNotify(PushMsg.SeatApplyMessage message) {
                if (message.getRoomId() != roomId) {
                    return;
                }
                binding.seatManagerLayout.isUserOnSeat(message.getRoomApplyCount());
            }

            @Override
            public void handleResetSeatIncome(boolean dismiss) {
                // A false flag lets the seat layout handle a room leave; true resets the seats.
                if (!dismiss) {
                    binding.seatManagerLayout.onRoomLeft();
                } else {
                    binding.seatManagerLayout.onSeatsReset();
                }
            }

            @Override
            public void handleOpenNobility(PushMsg.OpenNobilityMessage message) {
                if (roomId != message.getRoomId()) {
                    return;
                }
                // For the user's own nobility purchase, the playing flag is cleared right away and
                // cleared again 2000 ms later.
                if (message.getUid() == userId) {
                    setNobilityPlaying(false);
                    mHandler.postDelayed(()->hideRedPacketRain(),2000);
                }
                if(!message.hasEffect()){
                    return;
                }
                // Only messages carrying an effect start the nobility animation, built from the
                // effect, uid, user name and nobility name.
                giftAnimationView.postNobilityAnim(new AnimationPack(new OpenNobilityInfo(message.getEffect(), message.getUid(), message.getUserName(), message.getNobilityName())));
            }

            private void hideRedPacketRain() {
                setNobilityPlaying(false);
            }

            @Override
            public void handleLevelUp(PushMsg.LevelUpMessage m) {
                if (m != null) {
                    if (m.getShow()) {
                        // A shown level-up whose target is below the last shown one is logged and
                        // skipped; for example, after level 12 is shown, a push to level 10
                        // returns early and leaves userLevel unchanged. A push with show false
                        // skips this check and only updates the level.
                        if (levelUpMessage != null && m.getToLevel() < levelUpMessage.getToLevel()) {
                            LogInfo.log("当前升级push被消费");
                            return;
                        }
                        levelUpMessage = m;
                        showLevelUp(m);
                    }
                    // Only the level number changes. Exp, min exp and threshold are copied from
                    // the current userLevel when one is known.
                    userLevel = (userLevel != null ? userLevel.toBuilder() : User.UserLevel.newBuilder())
                            .setLevel(m.getToLevel())
                            .build();
                }
            }

            @Override
            public void handlePrize(PushMsg.PrizeMessage message) {
                observeTopList();
                // userLevel is replaced only when the prize belongs to this user and carries a
                // level; the top list and room data reload either way.
                if (message.getUser() != null
                        && message.getUser().getUid() == userInfo.getId()
                        && message.getUser().getLevel() != null) {
                    userLevel = message.getUser().getLevel();
                }
                roomDataLoader.reload();
            }

            @Override
            public void handleRoomInfo(Room.RoomInfo info) {
                if (info.getRoomId() != roomId) {
                    return;
                }
                // A room info push for this room opens the destroyed-room popup, whose callback
                // leaves and finishes.
                RoomPopManager.showRoomDestroyedWindow(getActivity(), () -> {
                    leaveRoomAndFinish();
                });
            }

            private void leaveRoomAndFinish() {
                // Uses userInfo's id, where leaveRoom passes the userId field.
                MicRoomManager.getInstance().leaveRoom(roomId, userInfo.getId());
                leaveRoomLocally();
                getActivity().finish();
            }

            @Override
            public void handleLottery(PushMsg.LotteryMessage message) {
                // Lottery, magic box and red-packet records are appended to chat as they arrive.
                getChatView().addLotteryBannerMessage(message);
            }

            @Override
            public void handleMagicBoxLottery(PushMsg.MagicBoxLotteryMessage message) {
                getChatView().addMagicBoxMessage(message);
            }

            @Override
            public void handleRoomRedPacketRecord(PushMsg.RoomRedPacketRecordMessage mess) {
                getChatView().addRedPacketMessage(mess);
            }

            @Override
            public void handleDispatchOrder(PushMsg.DispatchOrderMessage msg) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * After the base reset, releases each view that holds room resources and clears the content
     * layout's dismiss callback. The binding check skips view work when the view is gone, but open
     * popups are dismissed either way. The music view gets updateState(true) here, while
     * onActivityResult passes false.
     */
    @Override
    public void onRoomStateReset() {
        super.onRoomStateReset();
        if (binding != null) {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the music list request is handled; its return refreshes the music view with false
        // whatever the result code.
        switch (requestCode) {
            case 1090://bgm选择
                binding.bgmView.updateState(false);
                break;
        }
    }
}
