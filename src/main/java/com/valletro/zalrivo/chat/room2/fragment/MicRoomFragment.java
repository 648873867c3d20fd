/*
 * Runs a seat-based voice room screen. It wires the views reached through binding to click
 * handlers, loads seat statuses, and reacts to room pushes: messages, gifts, queue counts, room
 * closing and room info changes. bindRoomInfo starts the observers and the first seat load. After
 * that, each seat response re-arms a two-minute refresh through the main-thread handler and checks
 * the seat layout against RoomUserStatus.INSTANCE. That singleton holds the user's seat, queue,
 * mute and forbidden state, and the button handlers read and write it. onRelease cancels the
 * pending refresh and releases the seat and message views.
 */
package com.valletro.zalrivo.chat.room2.fragment;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PageData;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.ResponsibleMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;
import com.google.protobuf.InvalidProtocolBufferException;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.RoomService;
import com.valletro.zalrivo.chat.room.bean.MsgStructure;
import com.valletro.zalrivo.chat.room.presenter.RoomModel;
import com.valletro.zalrivo.chat.room.push.RoomPushMessage;
import com.valletro.zalrivo.chat.room.utils.ButtonUtils;
import com.valletro.zalrivo.chat.room.utils.RoomDataReport;
import com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout;
import com.valletro.zalrivo.chat.room.view.popview.ApplyListView;
import com.valletro.zalrivo.chat.room.view.popview.ApplyQueuePop;
import com.valletro.zalrivo.chat.room.view.popview.RoomPopManager;
import com.valletro.zalrivo.chat.room.view.popview.SeatRequestListPopWindow;
import com.valletro.zalrivo.chat.room.view.seate.SeatItemLayout;
import com.valletro.zalrivo.chat.room.view.seate.SeatLayout;
import com.valletro.zalrivo.chat.room.view.seate.SeatManager;
import com.valletro.zalrivo.chat.room2.view.RoomAdsLayout;
import com.valletro.zalrivo.common.data.model.room.EmojiBean;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.gift.component.AnimationPack;
import com.valletro.zalrivo.gift.component.GiftAnimType;
import com.valletro.zalrivo.gift.component.GiftAnimUtils;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.xiaomi.gamecenter.sdk.aax;
import com.xiaomi.gamecenter.sdk.abj;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.adp;
import com.xiaomi.gamecenter.sdk.afi;
import com.xiaomi.gamecenter.sdk.zu;

import java.util.List;

/**
 * Fields such as roomId, user, roomInfo, userLevel, seatModel, roomUserModel, popManager and
 * giftPanel are not declared here, so they come from BaseRoomFragment. Every view access casts
 * binding to aax and uses its fields as they are named.
 */
public class MicRoomFragment extends BaseRoomFragment<aax> {

    /**
     * Read only by the failure log in the cancel-apply callback.
     */
    final String TAG = MicRoomFragment.class.getName();
    /**
     * Bound to the main looper, so refreshRunnable, and the seat load it starts, run on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first host click in onWheatButtonClick and reused afterwards, so its callback
     * is built and attached once.
     */
    SeatRequestListPopWindow seatRequestPop;
    /**
     * onSeatStatusLoaded posts this 120000 ms (2 * 60 * 1000) after each seat response.
     * loadSeatStatus, setSeatRefreshEnabled(false) and onRelease remove it. Running it starts a
     * new load, whose response posts it again, which keeps the periodic refresh going.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshSeatStatus();
        }
    };

    private void refreshSeatStatus() {
        loadSeatStatus();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        ((aax) binding).n.setOnClickListener(this::onApplyListClick);
        ((aax) binding).o.setOnClickListener(this::onSettingsClick);
        ((aax) binding).l.setOnClickListener(this::onWheatButtonClick);
        // The current value is applied by hand before observing, so the button matches the stored
        // status at once. The apply queue is queried only here, and only when that value is
        // USER_UNSEATED_WHEAT; later status changes do not query it.
        LiveData<RoomUserStatus.WheatButtonStatus> observable = RoomUserStatus.INSTANCE.getWheatButtonStatus();
        RoomUserStatus.WheatButtonStatus status = observable.getValue();
        if (status != null) {
            updateWheatButton(status);
            if (status == RoomUserStatus.WheatButtonStatus.USER_UNSEATED_WHEAT) {
                loadApplyQueue();
            }
        }
        // Later values go through onWheatButtonStatus, which ignores null.
        observable.observe(this, this::onWheatButtonStatus);

        ((aax) binding).h.getSpeakBtn().setOnClickListener(this::onSpeakToggleClick);
        ((aax) binding).h.getGiftBtn().setOnClickListener(this::onSelfSeatClick);
    }


    private void onApplyListClick(View v) {
        openApplyList();
    }

    private void onSettingsClick(View v) {
        openSettings();
    }

    private void onSelfSeatClick(View v) {
        showGiftPanel(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.room_fragment_mic;
    }

    @Override
    protected void bindRoomInfo(Room.RoomInfo room) {
        // The realtime status observer, the top list and the first loadSeatStatus all start here,
        // so the refresh loop begins only once room info is bound. m.setup receives seatListener,
        // whose callbacks reload seats.
        super.bindRoomInfo(room);
        ((aax) binding).f.bindRoom(room, headerCallback);
        ((aax) binding).j.setOnClickListener(this::onQueueClick);
        observeSeatStatus();
        observeRoomModel();
        // updateOnSeatCount shows a null count from adp as 0.
        adp.b().c().observe(this, this::updateOnSeatCount);
        loadSeatStatus();
        ((aax) binding).m.setup(getActivity(), popManager,
            roomId, user.getId(), seatListener,
            ((aax) binding).c);
        ((aax) binding).m.initRoom(room, user.getId());

        ((aax) binding).i.setup(roomId, this::onSeatUserInfo);
    }

    private void onQueueClick(View view) {
        openQueue();
    }

    private void onSeatUserInfo(User.UserInfo userInfo) {
        showUserCard(userInfo);
    }

    private void onTopListLoaded(PageData.GetTopListRsp rsp) {
        ((aax) binding).f.setTopList(rsp);
    }

    /**
     * Each call observes a fresh getTopList result. Gift, prize and responsible-message pushes
     * call this again so the top list on f is refreshed.
     */
    private void observeRoomModel() {
        RoomModel.getTopList((int) roomId).observe(this, this::onTopListLoaded);
    }

    private void updateOnSeatCount(Integer count) {
        // A null count becomes 0 rather than failing on unboxing.
        int number = count == null ? 0 : count;
        ((aax) binding).h.setOnSeatCount(number);
    }

    @Override
    protected List<Seat.SeatStatus> getSeatStatuses() {
        return ((aax) binding).m.getSeatStatuses();
    }

    private void observeSeatStatus() {
        // Results go to onRealtimeUserStatus, which rewrites RoomUserStatus. This is also re-run
        // when the seat layout and RoomUserStatus disagree, and when seats change.
        roomUserModel.getRoomUserStatus(myUid, myUid, roomId).observe(this, this::onRealtimeUserStatus);
    }

    private void observeApplyList() {
        // Called after the user lands on position 0. Results go to onApplyListLoaded.
        seatModel.getApplyList(user.getId(), roomId, Constant.SeatApplyQueueType.SAQT_NORMAL).observe(this, this::onApplyListLoaded);
    }

    /**
     * The text on l changes only while the status is MANAGER_SEATED_ON_HOST. For example, three
     * users in the list format host_apply_queue_index with 3; any other status leaves the text as
     * it is.
     */
    private void onApplyListLoaded(Seat.ApplyListRsp rsp) {
        if (rsp != null) {
            if (rsp.getUserInfosList() != null) {
                if (RoomUserStatus.INSTANCE.getWheatButtonStatus().getValue() == RoomUserStatus.WheatButtonStatus.MANAGER_SEATED_ON_HOST) {
                    ((aax) binding).l.setText(ConfigUtil.context.getString(R.string.host_apply_queue_index, rsp.getUserInfosList().size()));
                }
            }
        }
    }

    @Override
    protected int getThemeResId() {
        return R.style.RoomTheme_MicRoomTheme;
    }

    @Override
    protected boolean hasAttractionSeat() {
        // Only the first entry (index 0) decides. A null or empty list gives false.
        if (((aax) binding).m.getSeatStatuses() != null && ((aax) binding).m.getSeatStatuses().size() > 0) {
            return ((aax) binding).m.getSeatStatuses().get(0).getRoomUserStatus().hasAttraction();
        } else {
            return false;
        }

    }

    @Override
    protected void sendText(String content) {
        ((aax) binding).i.addUserText(content, userLevel);
    }

    @Override
    protected void sendEmoji(EmojiBean bean) {
        // When m can show the emoji itself, nothing goes to the message list. A mic gif that m did
        // not show is dropped instead of falling back to a text message.
        if (((aax) binding).m.showEmoji(myUid, bean)) {
            return;
        }
        if (bean.isMicGif()) {
            return;
        }
        ((aax) binding).i.addEmojiMessage(bean, user, userLevel);
    }


    @Override
    protected void onExit() {
        // On API 23 and up without overlay permission, exit stops after the dialog. Confirming
        // asks for the permission; cancelling leaves the screen open until exit is triggered
        // again. Below API 23 this check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && !Settings.canDrawOverlays(AppContextProvider.getContext())) {
            RoomPopManager.showOverlayPermissionDialog(getActivity(), new RoomPopManager.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    requestOverlayPermission();
                }

                @Override
                public void onCancel() {
                }
            });
            return;
        }

        //保存消息
        if (roomInfo != null) {
            // zu.a().a gets the room id, roomInfo and i.getLists() only when roomInfo is known.
            // The activity finishes either way.
            zu.a().a(roomId, roomInfo, ((aax) binding).i.getLists());
        }

        getActivity().finish();
    }

    @Override
    public void onExitConfirm() {
        // The confirm path reuses onExit, so the overlay check applies here too.
        onExit();
    }


    /**
     * The speak icon follows isSpeak while m's mute follows isMute; these are two separate reads
     * of RoomUserStatus.
     */
    @Override
    public void refreshMicStatus() {
        ((aax) binding).h.getSpeakBtn().setImageResource(RoomUserStatus.INSTANCE.isSpeak() ? R.drawable.seat_voice : R.drawable.seat_mute);
        ((aax) binding).m.setMute(RoomUserStatus.INSTANCE.isMute());
    }

    @Override
    public RoomMessageLayout getMessageLayout() {
        return ((aax) binding).i;
    }


    @Override
    public void setSeatRefreshEnabled(boolean enabled) {
        // true reloads at once, and the response re-arms the timer. false only removes the pending
        // runnable; a load already in flight still posts it again when its response arrives.
        if (enabled) {
            loadSeatStatus();
        } else {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    private void loadSeatStatus() {
        // The pending runnable is removed first, so a manual load and the timer do not both fire.
        // The response posts a new one.
        handler.removeCallbacks(refreshRunnable);
        RoomModel.getSeatStatus(user.getId(), roomId).observe(this, this::onSeatStatusLoaded);
    }

    /**
     * Each response posts the next refresh before anything else, so the loop keeps running even if
     * the seat check below re-subscribes.
     */
    private void onSeatStatusLoaded(Seat.GetSeatStatusRsp rsp) {
        //2分钟刷新一次
        handler.postDelayed(refreshRunnable, 2 * 60 * 1000);
        //更新座位信息
        ((aax) binding).m.updateSeats(rsp);
        rsp.getStatusCount();
        // Both branches catch a mismatch: m says the user is seated while RoomUserStatus says not,
        // or the other way round. Either way the realtime status is observed again, and its
        // handler rewrites RoomUserStatus.
        if (((aax) binding).m.isOnSeat(user.getId())) {
            if (!RoomUserStatus.INSTANCE.getOnSeat()) {
                LogInfo.log("座位信息和麦位信息出现不一致： " + ((aax) binding).m.isOnSeat(user.getId()) + "  " + RoomUserStatus.INSTANCE.getOnSeat());
                observeSeatStatus();
            }
        } else {
            if (RoomUserStatus.INSTANCE.getOnSeat()) {
                LogInfo.log("座位信息和麦位信息出现不一致： " + ((aax) binding).m.isOnSeat(user.getId()) + "  " + RoomUserStatus.INSTANCE.getOnSeat());
                observeSeatStatus();
            }
        }
    }

    private void loadApplyQueue() {
        // Results go to onApplyQueryLoaded.
        seatModel.queryApply(user.getId(), roomId, Constant.SeatApplyQueueType.SAQT_NORMAL).observe(this, this::onApplyQueryLoaded);
    }

    private void onApplyQueryLoaded(Seat.ApplyQueryRsp rsp) {
        if (rsp != null) {
            // A queueIndex of 5 shows "5" and sets the queue flag. 0 or a negative index clears
            // the flag and leaves l untouched.
            long queueIndex = rsp.getQueueIndex();
            LogInfo.log("排队排第几： " + queueIndex);
            if (queueIndex > 0) {
                showApplyQueueIndex(queueIndex);
                RoomUserStatus.INSTANCE.updateApplyQueue(true);
            } else {
                RoomUserStatus.INSTANCE.updateApplyQueue(false);
            }
        }
    }

    @Override
    public abj getSeatManager() {
        // The same m is returned here as abj, and used elsewhere as SeatManager and SeatLayout.
        return ((aax) binding).m;
    }


    private void onWheatButtonStatus(RoomUserStatus.WheatButtonStatus status) {
        if (status != null) {
            updateWheatButton(status);
        }
    }

    private void updateWheatButton(RoomUserStatus.WheatButtonStatus status) {
        switch (status) {
            // The count is reset to 0 until onApplyListLoaded, a push or the request pop supplies
            // the real number.
            case MANAGER_SEATED_ON_HOST:
                ((aax) binding).l.setVisibility(View.VISIBLE);
                ((aax) binding).l.setText(ConfigUtil.context.getString(R.string.host_apply_queue_index, 0));
                return;
            // The visibility changes but the text does not, so whatever showApplyQueueIndex last
            // wrote stays.
            case USER_UNSEATED_WHEAT:
                ((aax) binding).l.setVisibility(View.VISIBLE);
                return;
            case USER_SEATED:
                ((aax) binding).l.setVisibility(View.VISIBLE);
                ((aax) binding).l.setText(getString(R.string.attention_leave_mute));
                return;
            case USER_UNSEATED_UN_WHEAT:
                ((aax) binding).l.setVisibility(View.VISIBLE);
                ((aax) binding).l.setText(getString(R.string.attention_up_mute));
                return;
            // Any other status hides l with INVISIBLE, which keeps its space in the layout.
            default:
                ((aax) binding).l.setVisibility(View.INVISIBLE);
                return;
        }
    }

    @Override
    public void onResume() {
        // Setup is posted onto m, so it runs in a later main-thread message rather than inside
        // onResume.
        super.onResume();
        ((aax) binding).m.post(this::setupSeatLayout);
    }

    /**
     * k gets m as its seat manager and a dismiss callback; onRelease nulls that callback again.
     */
    private void setupSeatLayout() {
        SeatManager seatListAdapter = ((aax) binding).m;
        ((aax) binding).k.setSeatManager(seatListAdapter);
        ((aax) binding).k.setDissCallback(this::dismissSeatPops);
    }

    private void dismissSeatPops() {
        SeatLayout seatLayout = ((aax) binding).m;
        // Indices 0 through 8 inclusive, nine items. A seat with no popup, or a popup that is not
        // showing, is skipped.
        for (int i = 0; i <= 8; i++) {
            SeatItemLayout view = seatLayout.getSeatItem(i);
            if (view.popupWindow != null && view.popupWindow.isShowing()) {
                view.popupWindow.dismiss();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRelease() {
        // The base release runs first. Then the callback into this fragment is cleared and the
        // seat and message views are released.
        super.onRelease();
        ((aax) binding).k.dissCallback = null;
        ((aax) binding).m.release();
        ((aax) binding).i.release();
        // If the runnable were not removed, it could still call loadSeatStatus after the views are
        // released.
        handler.removeCallbacks(refreshRunnable);
        popManager.release();
    }

    @Override
    protected void registerPushListener() {
        // A single RoomPushMessage handles every room push. Most handlers drop pushes for another
        // room id. onText, onConnectionChanged, onPrize and onLevelUp do not filter, and
        // onResponsibleMessage filters on its parsed payload.
        MilinkServiceLocator.getInstance().registerPush(PushType.ROOM_PUSH_MESSAGE, new RoomPushMessage() {

            @Override
            public void onSeatApply(PushMsg.SeatApplyMessage message) {
                //监控排队情况
                if (message.getRoomId() != roomId) {
                    return;
                }
                // A queued user sees their own position. Otherwise only a user at position 0 whose
                // status is MANAGER_SEATED_ON_HOST gets the room's apply count.
                if (RoomUserStatus.INSTANCE.getApplyQueue()) {
                    showApplyQueueIndex(message.getQueueIndex());
                } else {
                    if (((aax) binding).m.getSeatPosition(user.getId()) == 0) {
                        if (RoomUserStatus.INSTANCE.getWheatButtonStatus().getValue() == RoomUserStatus.WheatButtonStatus.MANAGER_SEATED_ON_HOST) {
                            ((aax) binding).l.setText(ConfigUtil.context.getString(R.string.host_apply_queue_index, message.getRoomApplyCount()));
                        }
                    }
                }
            }

            @Override
            public void onRoomClosed(Room.RoomInfo room) {
                if (room.getRoomId() != roomId) {
                    return;
                }
                // The room is finished only from the dialog callback, not when the push arrives.
                RoomPopManager.showRoomClosedDialog(getActivity(), this::finishRoom);
            }

            private void finishRoom() {
                // afi.a().a receives the room and user id before leaving the room and finishing
                // the activity.
                afi.a().a(roomId, user.getId());
                leaveRoom();
                getActivity().finish();
            }

            @Override
            public void onText(PushMsg.TextMessage textMessage) {
                ((aax) binding).i.addNoticeText(textMessage.getContent());
            }

            @Override
            public void onConnectionChanged(boolean isVerified) {
                // Any connection change reloads seats, which also resets the refresh timer.
                loadSeatStatus();
            }

            @Override
            public void onHostSeatApply(PushMsg.SeatApplyMessage message) {
                if (message.getRoomId() != roomId) {
                    return;
                }
                // Same condition as the else branch of onSeatApply: position 0 and status
                // MANAGER_SEATED_ON_HOST.
                if (((aax) binding).m.getSeatPosition(user.getId()) == 0) {
                    if (RoomUserStatus.INSTANCE.getWheatButtonStatus().getValue() == RoomUserStatus.WheatButtonStatus.MANAGER_SEATED_ON_HOST) {
                        ((aax) binding).l.setText(ConfigUtil.context.getString(R.string.host_apply_queue_index, message.getRoomApplyCount()));
                    }
                }
            }

            @Override
            public void onSeatApplyCount(PushMsg.SeatApplyCountMessage message) {
                if (message.getRoomId() != roomId) {
                    return;
                }
                // Here the count comes from getCount rather than getRoomApplyCount.
                if (((aax) binding).m.getSeatPosition(user.getId()) == 0) {
                    if (message.getRoomId() == roomId) {
                        if (RoomUserStatus.INSTANCE.getWheatButtonStatus().getValue() == RoomUserStatus.WheatButtonStatus.MANAGER_SEATED_ON_HOST) {
                            ((aax) binding).l.setText(ConfigUtil.context.getString(R.string.host_apply_queue_index, message.getCount()));
                        }
                    }
                }
            }

            @Override
            public void onUserPicture(PushMsg.UserPictureMessage message) {
                if (message.getRoomId() != roomId) {
                    return;
                }
                // Same fallback order as sendEmoji, except that showEmoji gets the sender's uid
                // instead of myUid.
                EmojiBean bean = MsgStructure.toEmoji(message);
                if (((aax) binding).m.showEmoji(message.getUser().getUid(), bean)) {
                    return;
                }
                if (bean.isMicGif()) {
                    return;
                }
                ((aax) binding).i.addPictureMessage(message, bean);
            }

            @Override
            public void onGift(PushMsg.GiftMessage message) {
                if (message.getRoomId() != roomId) {
                    return;
                }
                // The top list is reloaded before the message is added. Animation runs only when
                // giftAnimator exists, and always as IMAGE.
                observeRoomModel();
                ((aax) binding).i.addGiftMessage(message, user.getId());
                if (giftAnimator != null) {
                    giftAnimator.play(new AnimationPack(GiftAnimType.IMAGE, message));
                }
            }

            @Override
            public void onPrize(PushMsg.PrizeMessage prize) {
                observeRoomModel();
                ((aax) binding).i.addPrizeMessage(prize);
                // The prize updates userLevel only when it names the current user and carries a
                // level. The gift panel refreshes for every prize.
                if (prize.getUser() != null && prize.getUser().getUid() == user.getId() && prize.getUser().getLevel() != null) {
                    userLevel = prize.getUser().getLevel();
                }

                giftPanel.refresh();
            }

            @Override
            public void onDispatchOrder(PushMsg.DispatchOrderMessage message) {

            }

            @Override
            public void onResponsibleMessage(ResponsibleMsg.ResponsibleMessage responsibleMsg) {
                try {
                    // The push data bytes are parsed as a GiftMessage. A parse failure is printed
                    // and the push is dropped.
                    PushMsg.GiftMessage msg = PushMsg.GiftMessage.parseFrom(responsibleMsg.getPushData().toByteArray());
                    // Accepted only when the room id is present and matches. The animation type
                    // comes from the gift, unlike onGift.
                    if (msg != null && msg.hasRoomId() && msg.getRoomId() == roomId) {
                        observeRoomModel();
                        ((aax) binding).i.addGiftMessage(msg, user.getId());
                        if (giftAnimator != null) {
                            giftAnimator.play(new AnimationPack(GiftAnimUtils.getAnimType(msg.getGift()), msg));
                        }
                        return;
                    }
                    if (msg == null) {
                        LogInfo.log("礼物返回值出错的情况框 giftMessage is null : " + (msg == null));
                    }
                    LogInfo.log("礼物返回值出错的情况框 " + " hasRoomId:" + msg.hasRoomId() + " roomId: " + msg.getRoomId());
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRoomInfoChanged(String cmd, Room.RoomInfo room) {
                if (room.getRoomId() != roomId) {
                    return;
                }
                // RoomService.updateRoom runs only when a previous roomInfo exists and the name
                // differs, so the first push just stores the info.
                if (roomInfo != null && !TextUtils.equals(room.getName(), roomInfo.getName())) {
                    RoomService.updateRoom(getActivity(), room);
                }
                // roomInfo is replaced before the announcement check, so the announcement shown
                // comes from the new info.
                roomInfo = room;
                // cmd is compared with the enum constant's name.
                if (TextUtils.equals(PushMsg.PushCmd.UPDATE_ROOM_ANNOUNCEMENT.name(), cmd)) {
                    ((aax) binding).i.showAnnouncement(roomInfo.getAnnouncement());
                }
                ((aax) binding).f.setRoomName(room.getName());
                ((aax) binding).f.setHotPoint(room.getHotPoint());
            }

            @Override
            public void onLevelUp(PushMsg.LevelUpMessage levelUpMessage) {
                if (levelUpMessage == null) {
                    return;
                }
                // Only pushes marked to show go through the lastLevelUp check.
                if (levelUpMessage.getShow()) {
                    // For example, if the last shown push targeted level 12, a push to 10 returns
                    // here, skipping both the popup and the level update below. A second push to
                    // 12 passes, because the check uses a strict less-than.
                    if (lastLevelUp != null && levelUpMessage.getToLevel() < lastLevelUp.getToLevel()) {
                        LogInfo.log("当前升级push被消费");
                        return;
                    }
                    lastLevelUp = levelUpMessage;
                    showLevelUp(levelUpMessage);
                }
                //不管是不是要显示的，都需要更新等级
                userLevel = (userLevel != null ? userLevel.toBuilder() : User.UserLevel.newBuilder()).setLevel(levelUpMessage.getToLevel())
                    .build();

            }

        });
    }

    @Override
    protected RoomAdsLayout getAdsLayout() {
        return ((aax) binding).g;
    }

    private void showApplyQueueIndex(long rank) {
        // For example, a rank of 150 shows "99+", 99 shows "99" and 7 shows "7".
        String rankStr = rank > 99 ? "99+" : String.valueOf(rank);
        ((aax) binding).l.setVisibility(View.VISIBLE);
        ((aax) binding).l.setText(getString(R.string.apply_queue_index, rankStr));
    }

    /**
     * The role is stored before the state switch. The speak icon at the end is set even when
     * status is null.
     */
    private void onRealtimeUserStatus(Room.RealtimeRoomUserStatus status) {
        if (status != null) {
            RoomUserStatus.INSTANCE.updateRoleType(status.getRole().getNumber());

            // States numbered 2 and 3 take the seated branch. Every other number takes the default
            // branch and records position -1.
            switch (status.getRoomUserState().getNumber()) {
                case 2:
                case 3:
                    // Position 0 also switches on the host seat display and starts observing the
                    // apply list.
                    if (status.getPositionId() == 0) {
                        ((aax) binding).h.updateHostSeat(true, RoomUserStatus.INSTANCE.getOnSeat());
                        observeApplyList();
                    }
                    ((aax) binding).h.setsOnseat(true);
                    RoomUserStatus.INSTANCE.updateSeatStatus(true, (int) status.getPositionId());
                    break;
                default:
                    ((aax) binding).h.updateHostSeat(false, RoomUserStatus.INSTANCE.getOnSeat());
                    ((aax) binding).h.setsOnseat(false);
                    RoomUserStatus.INSTANCE.updateSeatStatus(false, -1);
                    break;
            }

            // afi.a().a receives each non-null status after RoomUserStatus has been updated.
            afi.a().a(status);
        }
        ((aax) binding).h.getSpeakBtn().setImageResource(RoomUserStatus.INSTANCE.isSpeak() ? R.drawable.seat_voice : R.drawable.seat_mute);
    }


    /**
     * The local mute status, m's mute and the icon are changed together, so they agree without
     * waiting for an observer.
     */
    private void onSpeakToggleClick(View v) {
        if (RoomUserStatus.INSTANCE.isSpeak()) {
            RoomUserStatus.INSTANCE.updateMuteStatus(RoomUserStatus.MuteStatus.MUTE);
            ((aax) binding).m.setMute(true);
            ((aax) binding).h.getSpeakBtn().setImageResource(R.drawable.seat_mute);
        } else {
            RoomUserStatus.INSTANCE.updateMuteStatus(RoomUserStatus.MuteStatus.SPEAK);
            ((aax) binding).m.setMute(false);
            ((aax) binding).h.getSpeakBtn().setImageResource(R.drawable.seat_voice);
        }
    }

    private void onWheatButtonClick(View v) {
        // Clicks within 500 ms of the last one, keyed by R.id.room_wheat_btn, are ignored. A
        // forbidden user gets a toast only.
        if (ButtonUtils.isFastClick(R.id.room_wheat_btn, 500)) {
            return;
        }
        if (RoomUserStatus.INSTANCE.isForbidden()) {
            toast(R.string.forbidden);
            return;
        }
        // The action depends on the current wheat status.
        switch (RoomUserStatus.INSTANCE.getWheatButtonStatus().getValue()) {
            case MANAGER_SEATED_ON_HOST://房主进入房间
                RoomDataReport.report("5.15.0.1.125", "申请列表");
                if (seatRequestPop == null) {
                    // roomInfo is read here, so it must be bound before the first host click. The
                    // boolean is true only for ROOM_TYPE_BOSS rooms.
                    seatRequestPop = new SeatRequestListPopWindow(getActivity(), roomId, user.getId(), roomInfo.getPlayType() == Constant.RoomPlayType.ROOM_TYPE_BOSS);
                    SeatRequestListPopWindow.Callback callback = new SeatRequestListPopWindow.Callback() {

                        @Override
                        public void onStickyOnTop(User.UserInfo userInfo, Constant.SeatApplyQueueType
                            type) {
                            // The report code depends on whether the queue type is SAQT_PROVIDER.
                            RoomDataReport.report(Constant.SeatApplyQueueType.SAQT_PROVIDER == type ? "5.15.6.1.131" : "5.15.5.1.130"
                                , "置顶");
                            seatModel.operateSeat(user.getId(), roomId, userInfo.getUid(), Constant.SeatAction.SA_APPLY_STICKYONTOP, type).observe(getActivity(), operateRsp -> {
                                // On success the list is refreshed. For retCode 4053 the
                                // user_not_in_queue toast is shown and the list is also refreshed.
                                // Other codes change nothing.
                                if (operateRsp.getRetCode() == 0) {
                                    seatRequestPop.refresh();
                                    LogInfo.log("同意上麦申请");
                                } else if (operateRsp.getRetCode() == 4053) {
                                    toast(getString(R.string.user_not_in_queue, userInfo.getNickname()));
                                    seatRequestPop.refresh();
                                }
                            });
                        }


                        @Override
                        public void onRefuse(User.UserInfo userInfo, Constant.SeatApplyQueueType type) {
                            RoomDataReport.report(Constant.SeatApplyQueueType.SAQT_PROVIDER == type ? "5.15.6.1.131" : "5.15.5.1.130"
                                , "移除");
                            seatModel.operateSeat(user.getId(), roomId, userInfo.getUid(), Constant.SeatAction.SA_APPLY_REFUSE, type).observe(getActivity(), operateRsp -> {
                                if (operateRsp.getRetCode() == 0) {
                                    // A success removes the user locally instead of refreshing the
                                    // whole list.
                                    seatRequestPop.removeApplyUser(userInfo.getUid());
                                    LogInfo.log("拒绝上麦申请");
                                }
                            });
                        }

                        @Override
                        public void onClearAll(Constant.SeatApplyQueueType type) {
                            RoomDataReport.report(Constant.SeatApplyQueueType.SAQT_PROVIDER == type ? "5.15.6.1.131" : "5.15.5.1.130"
                                , "全部移出");
                            // The clear request is sent only after the dialog confirms, with -1 as
                            // the target uid.
                            RoomPopManager.showClearApplyDialog(getActivity(), () -> {
                                seatModel.operateSeat(user.getId(), roomId, -1, Constant.SeatAction.SA_APPLY_CLEAR, type).observe(getActivity(), operateRsp -> {
                                    if (operateRsp.getRetCode() == 0) {
                                        seatRequestPop.refresh();
                                        LogInfo.log("快速移除");
                                    }
                                });
                            });
                        }

                        @Override
                        public void onUserClick(User.UserInfo userInfo) {
                            showUserCard(userInfo);
                        }

                        @Override
                        public void onApplyCountChanged(long count) {
                            if (RoomUserStatus.INSTANCE.getWheatButtonStatus().getValue() == RoomUserStatus.WheatButtonStatus.MANAGER_SEATED_ON_HOST) {
                                ((aax) binding).l.setText(ConfigUtil.context.getString(R.string.host_apply_queue_index, count));
                            }
                        }
                    };
                    // The callback is set on the pop and on each non-null list view, so both paths
                    // reach the same handlers.
                    seatRequestPop.callback = callback;
                    for (ApplyListView listView : seatRequestPop.listViews) {
                        if (listView != null) {
                            listView.setCallback(callback);
                        }
                    }
                }

                seatRequestPop.show(((aax) binding).c);
                break;
            case USER_UNSEATED_WHEAT:
                // The queue pop opens only when the apply-queue flag is set; otherwise this click
                // does nothing.
                if (RoomUserStatus.INSTANCE.getApplyQueue()) {
                    popManager.showApplyQueuePop(getActivity(), roomId, user.getId(), ((aax) binding).c, new ApplyQueuePop.Callback() {
                        @Override
                        public void onCancelApply() {
                            seatModel.operateSeat(user.getId(), roomId, user.getId(), Constant.SeatAction.SA_APPLY_CANCEL, Constant.SeatApplyQueueType.SAQT_NORMAL).observe(MicRoomFragment.this, operateRsp -> {
                                // On a null response or a non-zero code, the failure is logged and
                                // toasted and the queue flag is left unchanged.
                                if (operateRsp != null && operateRsp.getRetCode() == 0) {
                                    RoomUserStatus.INSTANCE.updateApplyQueue(false);
                                } else {
                                    LogInfo.log(TAG, "operateRsp : " + operateRsp + " " + (operateRsp == null ? "" : operateRsp.getRetCode()));
                                    toast(R.string.request_failure);
                                }
                            });

                        }

                        @Override
                        public void onUserClick(User.UserInfo userInfo) {
                            showUserCard(userInfo);
                        }
                    });
                }
                break;
            case USER_UNSEATED_UN_WHEAT:
                RoomDataReport.report("5.15.0.1.121", "上麦");
                // afi.a().a receives the room id, the user id and -1.
                afi.a().a(roomId, user.getId(), -1);
                break;
            case USER_SEATED:
                RoomDataReport.report("5.15.0.1.121", "下麦");
                // The position passed to afi.a().b is looked up from m.
                afi.a().b(user.getId(), roomId, ((aax) binding).m.getSeatPosition(user.getId()));
                break;
            default:
                break;

        }

    }


    /**
     * Passed to m.setup in bindRoomInfo.
     */
    private SeatManager.SeatListener seatListener = new SeatManager.SeatListener() {
        @Override
        public void onSeatsChanged() {
            // Both the seat layout and the realtime user status are reloaded.
            loadSeatStatus();
            observeSeatStatus();
        }


        @Override
        public void onSeated(long index) {
            // Position 0 also switches on the host seat display and starts the apply list
            // observer.
            loadSeatStatus();
            ((aax) binding).h.setsOnseat(true);
            if (index == 0) {
                ((aax) binding).h.updateHostSeat(true, RoomUserStatus.INSTANCE.getOnSeat());
                observeApplyList();
            } else {
                ((aax) binding).h.updateHostSeat(false, RoomUserStatus.INSTANCE.getOnSeat());
            }
            RoomUserStatus.INSTANCE.updateSeatStatus(true, (int) index);
            // Taking a seat clears the apply-queue flag.
            RoomUserStatus.INSTANCE.updateApplyQueue(false);
        }

        @Override
        public void onLeftSeat() {
            loadSeatStatus();
            // Seat status is cleared first, so the getOnSeat value passed to updateHostSeat below
            // is the updated one.
            RoomUserStatus.INSTANCE.updateSeatStatus(false, -1);
            ((aax) binding).h.updateHostSeat(false, RoomUserStatus.INSTANCE.getOnSeat());
            ((aax) binding).h.setsOnseat(false);
        }

        @Override
        public void onUserClick(User.UserInfo userInfo) {
            MicRoomFragment.this.showUserCard(userInfo);
        }

        @Override
        public void onUserCommand(PushMsg.UserCommandSetting userCommandSetting) {
            // Commands not listed here are ignored.
            switch (userCommandSetting.getCmd()) {
                case UNMUTE:
                    // UNMUTE updates only the remote mute status, while MUTE also forces m into
                    // mute.
                    RoomUserStatus.INSTANCE.updateRemoteMuteStatus(RoomUserStatus.MuteStatus.SPEAK);
                    toast(R.string.room_un_mute);
                    break;
                case MUTE:
                    RoomUserStatus.INSTANCE.updateRemoteMuteStatus(RoomUserStatus.MuteStatus.MUTE);
                    ((aax) binding).m.setMute(true);
                    toast(getString(R.string.room_mute));
                    break;
                // A ban marks the user forbidden, reloads seats and clears the local seat state
                // and host display.
                case BAN:
                    toast(R.string.host_forbidden);
                    RoomUserStatus.INSTANCE.updateForbiddenStatus(RoomUserStatus.ForbiddenStatus.FORBIDDEN);
                    loadSeatStatus();
                    RoomUserStatus.INSTANCE.updateSeatStatus(false, -1);
                    ((aax) binding).h.updateHostSeat(false, RoomUserStatus.INSTANCE.getOnSeat());
                    ((aax) binding).h.setsOnseat(false);
                    break;
                // A kick leaves the room and finishes the activity after the toast.
                case KICKOUT:
                    toast(R.string.be_kickout);
                    leaveRoom();
                    getActivity().finish();
                    break;
                case CANCELBAN:
                    toast(R.string.host_unforbidden);
                    RoomUserStatus.INSTANCE.updateForbiddenStatus(RoomUserStatus.ForbiddenStatus.SPEAK);
                    break;
            }
        }

        @Override
        public void onApplyRefused() {
            RoomUserStatus.INSTANCE.updateApplyQueue(false);
            ((aax) binding).i.addTipText(getString(R.string.refuse_request));
        }

        @Override
        public void onApplyQueued(long rank) {
            toast(R.string.apply_queue_tip);
            if (rank >= 0) {
                showApplyQueueIndex(rank);
                RoomUserStatus.INSTANCE.updateApplyQueue(true);
            } else {
                loadApplyQueue();
            }
        }
    };


}
