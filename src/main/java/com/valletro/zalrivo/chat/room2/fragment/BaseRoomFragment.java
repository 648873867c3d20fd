package com.valletro.zalrivo.chat.room2.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.RoomService;
import com.valletro.zalrivo.chat.room.RoomMsgManager;
import com.valletro.zalrivo.chat.room.SeatUtils;
import com.valletro.zalrivo.chat.activity.HostSettingsActivity;
import com.valletro.zalrivo.chat.activity.RoomUserSettingActivity;
import com.valletro.zalrivo.chat.nobility.NobilityInfoActivity;
import com.valletro.zalrivo.chat.room.presenter.RoomModel;
import com.valletro.zalrivo.chat.room.view.animation.GiftAnimationView;
import com.valletro.zalrivo.chat.room.view.dialog.InputDialog;
import com.valletro.zalrivo.chat.room.view.dialog.RoomNoticeDialog;
import com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout;
import com.valletro.zalrivo.chat.room.bean.MsgStructure;
import com.valletro.zalrivo.chat.room.view.UserListType;
import com.valletro.zalrivo.chat.room.view.popview.CustomGiftNumPopWindow;
import com.valletro.zalrivo.chat.room.view.popview.OwerOnlineListDialogFragment;
import com.valletro.zalrivo.chat.room.view.popview.RoomPopManager;
import com.valletro.zalrivo.chat.room.view.popview.UserCardDialog;
import com.valletro.zalrivo.chat.room.view.viewmodel.Room2ViewModel;
import com.valletro.zalrivo.chat.room2.strategy.RoomAnimationMessage;
import com.valletro.zalrivo.chat.room2.view.RoomAdsLayout;
import com.valletro.zalrivo.chat.room2.view.RoomGuideHelper;
import com.valletro.zalrivo.chat.room2.view.RoomInfoLayout;
import com.valletro.zalrivo.common.base.BaseViewDataFragment;
import com.valletro.zalrivo.common.base.SwitchLiveData;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.room.EmojiBean;
import com.valletro.zalrivo.common.router.EnterNobilitySource;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.widget.dialog.HornTipDialog;
import com.valletro.zalrivo.common.widget.dialog.LevelUpDialog;
import com.valletro.zalrivo.gift.GiftSendResult;
import com.valletro.zalrivo.gift.component.AnimationPack;
import com.valletro.zalrivo.gift.component.DisplayAnchor;
import com.valletro.zalrivo.gift.component.GiftAnimUtils;
import com.valletro.zalrivo.gift.component.concrete.AnimationDisplayManagerImpl;
import com.valletro.zalrivo.gift.component.player.CommonGiftAnimPlayer;
import com.valletro.zalrivo.gift.component.player.SvgaGiftAnimPlayer;
import com.valletro.zalrivo.gift.view.GiftAdapters;
import com.valletro.zalrivo.gift.view.GiftNumberChoicePopWindow;
import com.valletro.zalrivo.gift.view.GiftPopWindow;
import com.valletro.zalrivo.gift.view.MagicBoxNumberPop;
import com.valletro.zalrivo.gift.view.UserCheckedListener;
import com.valletro.zalrivo.pay.viewmodel.RechargeViewModel;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.valletro.zalrivo.room.signal.agora.RtcSdkManager;
import com.valletro.zalrivo.room.signal.utils.RoomUtils;
import com.valletro.zalrivo.webview.RankActivity;
import com.xiaomi.gamecenter.sdk.UserActionCallback;
import com.xiaomi.gamecenter.sdk.AnimationDisplayCallback;
import com.xiaomi.gamecenter.sdk.MicRoomManager;
import com.xiaomi.gamecenter.sdk.SeatLayoutProvider;
import com.xiaomi.gamecenter.sdk.UserCardDialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the room screens RoomActivity shows by play type (FM, 8-mic, social, dating and
 * dispatch-order rooms). Written from what they, RoomActivity and the helpers beside it
 * (BaseRoomFragment2..18: the gift panel's number pickers and the first-gift guide steps) use:
 * the room and user read from the arguments RoomActivity sets, the gift panel, the user card,
 * the room's push strategy, leaving the room, and the hooks each room type fills.
 */
public abstract class BaseRoomFragment<T extends ViewDataBinding> extends BaseViewDataFragment<T> {

    private static final int REQUEST_OVERLAY_PERMISSION = 1091;

    protected long roomId;
    protected long userId;
    protected Room.RoomInfo roomInfo;
    /** What the play type's loading step fetched (RoomActivity.setGameLoadingData); null otherwise. */
    protected Object roomExtra;
    /** The signed-in user. */
    protected User userInfo;
    protected com.zalrivo.model.pb.User.UserLevel userLevel;
    /** The last level-up shown, so an older push arriving later is not shown again. */
    protected PushMsg.LevelUpMessage levelUpMessage;
    protected long roomMessageSeq;
    protected long roomGiftSeq;
    protected boolean roomCreated;
    protected RoomModel roomModel;
    protected RoomPopManager popManager;
    protected GiftAnimationView giftAnimationView;
    /** Plays the room's SVGA and GIF/WebP gifts over the room (made with the first gift that arrives). */
    private AnimationDisplayManagerImpl giftDisplayManager;
    private Room2ViewModel room2ViewModel;
    protected final RoomDataLoader roomDataLoader = new RoomDataLoader();
    private final RoomAnimationMessage roomPushStrategy = new RoomAnimationMessage();

    public GiftPopWindow giftPopWindow;
    public MagicBoxNumberPop magicBoxNumberPop;
    public GiftNumberChoicePopWindow giftNumberPopWindow;
    private CustomGiftNumPopWindow customGiftNumPopWindow;
    /** The user the gift panel was opened for (null: the first seated user). */
    private com.zalrivo.model.pb.User.UserInfo giftTarget;
    private boolean nobilityPlaying;
    private InputDialog inputDialog;
    /** The user's picture list (the emoji panel's), asked for when the room is entered. */
    private LiveData<com.zalrivo.model.pb.System.GetUserPictureListRsp> pictureList;
    /**
     * The header's listener: a tap on the room name copies the name to the clipboard; the owner's or
     * a host's tap on its icon opens the room's online users (a user's avatar opens the card, the
     * row's gift button the gift panel) with the room's renaming.
     */
    protected final RoomInfoLayout.RoomActionListener roomInfoListener = new RoomInfoLayout.RoomActionListener() {
        @Override
        public void onNameCopy(String roomId) {
            ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, roomId));
        }

        @Override
        public void onActionClick(View view) {
            if (!RoomUserStatus.INSTANCE.isManager()) {
                return;
            }
            popManager.owerOnlineListDialog = new OwerOnlineListDialogFragment(roomId, userId, roomInfo == null ? null : roomInfo.getName());
            popManager.owerOnlineListDialog.inviteCallback = new UserActionCallback() {
                @Override
                public void onUserSelected(com.zalrivo.model.pb.User.UserInfo user) {
                    showUserPopWindow(user);
                }

                @Override
                public void onUserActionSelected(UserListType type, com.zalrivo.model.pb.User.UserInfo user) {
                    if (type == UserListType.ONLINE) {
                        popManager.owerOnlineListDialog.dismiss();
                        openGift(user);
                    }
                }
            };
            popManager.owerOnlineListDialog.show(getChildFragmentManager(), "online_list");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each room type draws with its own theme, set on the room screen itself: the room's views
        // take the screen as their context (the treasure entrance shows its dialog through it, seat
        // items and the red-packet entrance take it as their lifecycle owner).
        if (getActivity() != null) {
            getActivity().setTheme(getThemeResId());
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            roomId = args.getLong("roomId");
            roomInfo = (Room.RoomInfo) args.getSerializable("room_info");
            roomMessageSeq = args.getLong("room_message_seq");
            roomGiftSeq = args.getLong("room_gift_seq", -1L);
            roomCreated = args.getBoolean("room_created");
        }
        userInfo = UserManager.getInstance().getCurrentUser();
        userId = UserManager.getInstance().getCurrentUserId();
        roomModel = ViewModelProviders.of(this).get(RoomModel.class);
        pictureList = roomModel.getUserPictureList(userId);
        popManager = new RoomPopManager();
        // The gift panel's preset counts, as the number list shows them.
        room2ViewModel = ViewModelProviders.of(this).get(Room2ViewModel.class);
        room2ViewModel.giftNumbers.observe(this, list -> {
            if (giftNumberPopWindow != null) {
                giftNumberPopWindow.setNumbers(list);
            }
        });
        room2ViewModel.loadGiftNumbers().observe(this, result -> {
            if (result != null && result.success) {
                room2ViewModel.giftNumbers.postValue(result.data);
            } else if (result != null) {
                ToastUtils.show(result.message);
            }
        });
        // The user's horns, as the input's horn menu counts them.
        room2ViewModel.loadUserHornInfo();
        registerPush();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        giftAnimationView = new GiftAnimationView(mActivity);
        // Laid over the screen as the older room base did; a gift flies to its receivers' seats on the seat layout.
        giftAnimationView.init(mActivity, new GiftAnimationView.GiftAnimationCallback() {
            @Override
            public ArrayMap<Long, Long> getUserPositions() {
                return getSeatLayoutProvider().getSeat();
            }

            @Override
            public Rect[] getSeatRects() {
                return getSeatLayoutProvider().getRects();
            }
        });
        // The chat bar: the "say something" box opens the text input, the emoji icon the emoji panel.
        view.findViewById(R.id.speak_something_tv).setOnClickListener(v -> showInputPanel(false));
        view.findViewById(R.id.speak_emoji_iv).setOnClickListener(v -> showInputPanel(true));
        if (getGiftButton() != null) {
            getGiftButton().setOnClickListener(v -> openGift(null));
        }
        if (getAdsLayout() != null) {
            getAdsLayout().bindRoom(roomId, "room", userId, this, getViewLifecycleOwner());
        }
        bindListeners();
    }

    @Override
    public void loadData() {
        super.loadData();
        if (roomInfo == null) {
            return;
        }
        initData();
        giftAnimationView.start();
        // The user's level, which the messages the user sends carry (the older room base read it the same way).
        ViewModelProviders.of(this).get(Room2ViewModel.class).loadBusinessInfo(userId, userId).observe(this, result -> {
            if (result.success) {
                userLevel = result.data.getLevel();
                UserManager.getInstance().updateBusinessInfo(result.data);
            }
        });
        if (getChatView() != null) {
            getChatView().roomInfo = roomInfo;
        }
        if (roomInfo.hasPushStrategy()) {
            applyPushStrategy(roomInfo.getPushStrategy());
        }
        // The new-user guide, if the server says it shows: its first step points at the gift button.
        RoomGuideHelper.queryGiftGuide(roomId, result -> {
            if (result.success && result.data.getShowGuide() && isAdded()) {
                RoomGuideHelper.showFirstGuide(mActivity, getGiftButton(), v -> openGift(null));
            }
        });
    }

    // ---------------------------------------------------------------- hooks of the room types

    /** Runs once the views exist and the room is known: binds the room to the views. */
    protected void initData() {
    }

    /** Registers the room pushes the room type handles (called from init). */
    protected void registerPush() {
    }

    /** Sets the room type's own click listeners once its views exist (end of initView). */
    protected void bindListeners() {
    }

    protected abstract int getThemeResId();

    protected View getGiftButton() {
        return null;
    }

    protected RoomAdsLayout getAdsLayout() {
        return null;
    }

    public abstract RoomMessageLayout getChatView();

    protected abstract RoomInfoLayout getHeaderView();

    /** The seats taken now; the gift panel offers their users as recipients. */
    protected abstract List<Seat.SeatStatus> getBusySeats();

    /** The room's seat layout: the seated users' positions and the seats' rectangles on screen. */
    public abstract SeatLayoutProvider getSeatLayoutProvider();

    /** A user entered the room (room push); the room types that show it override this. */
    protected void onUserEnter(com.zalrivo.model.pb.User.UserInfo user) {
    }

    protected boolean isSpeakEnabled() {
        return false;
    }

    protected void onSendMessage(String content, com.zalrivo.model.pb.User.UserInfo toUser) {
    }

    protected void onEmojiSend(EmojiBean emoji) {
    }

    public void updateSpeakState() {
    }

    public void onRoomVisibilityChanged(boolean isSeen) {
    }

    public void onRoomUserStatus(Room.RealtimeRoomUserStatus status) {
        MicRoomManager.getInstance().onRoomUserStatus(status);
        updateSpeakState();
    }

    /** Leaving the screen: the room asks first, then leaves. */
    protected void closeRoom() {
        popManager.showLeaveRoomWindow(getActivity(), () -> {
            MicRoomManager.getInstance().leaveRoom(roomId, userId);
            leaveRoomLocally();
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    public void onBackPressed() {
        closeRoom();
    }

    /** Releases what the room type's views hold, once the room closes. */
    public void onRoomStateReset() {
        if (giftPopWindow != null) {
            giftPopWindow.removeLayoutListener();
            giftPopWindow.dismiss();
        }
        if (getHeaderView() != null) {
            getHeaderView().stopPullTimer();
        }
        if (roomPushStrategy.animation != null) {
            roomPushStrategy.animation.stopPolling();
            roomPushStrategy.animation = null;
        }
        if (giftDisplayManager != null) {
            giftDisplayManager.release();
        }
    }

    // ---------------------------------------------------------------- what RoomActivity calls

    public final void updateRoomUserStatus(Room.RealtimeRoomUserStatus status) {
        if (status != null) {
            onRoomUserStatus(status);
        }
        onRoomVisibilityChanged(true);
    }

    public final void setGameLoadingData(Object extra) {
        roomExtra = extra;
        onGameLoadingData(extra);
    }

    /** The play type's loading step fetched this (the eight-mic room: its mode info); the room types that use it override this. */
    protected void onGameLoadingData(Object extra) {
    }

    /** On reconnect the room is read again; while offline nothing is sent. */
    public final void onNetworkChanged(boolean connected) {
        if (connected) {
            roomDataLoader.reload();
        }
    }

    public final void handleBackPressed() {
        onBackPressed();
    }

    public final void onRoomClose() {
        onRoomVisibilityChanged(false);
    }

    public void releaseViews() {
        onRoomStateReset();
    }

    // ---------------------------------------------------------------- room

    /** Pushes or pulls the room's messages and gifts as the room says; the header pulls the room on PULL. */
    protected final void applyPushStrategy(Room.RoomInfo.PushStrategy pushStrategy) {
        Constant.RoomPushStrategy strategy = Constant.RoomPushStrategy.valueOf(pushStrategy.getNumber());
        if (strategy == null) {
            return;
        }
        if (getChatView() != null) {
            // The room's chat comes the same way, from the message the room was entered at.
            getChatView().applyRoomStrategy(strategy, this, roomMessageSeq);
        }
        roomPushStrategy.applyStrategy(strategy, roomId, roomGiftSeq, false, this);
        if (roomPushStrategy.animation != null) {
            // The room's gifts and entries come here, pushed or pulled as the strategy says.
            roomPushStrategy.animation.setMessageListener((message, history) -> {
                playGift(message);
                showInChat(message);
            });
            roomPushStrategy.animation.startPolling();
        }
        if (getHeaderView() != null) {
            getHeaderView().startPullTimer(strategy, roomId, roomModel, getViewLifecycleOwner());
        }
    }

    /** A gift sent in this room (a blind-box send skipped) or a user entering it shows as its row in the room's chat. */
    private void showInChat(Object message) {
        if (getChatView() == null) {
            return;
        }
        if (message instanceof PushMsg.GiftMessage && ((PushMsg.GiftMessage) message).getRoomId() == roomId
                && ((PushMsg.GiftMessage) message).getGift().getMagicBoxPlayType() != Constant.MagicBoxPlayType.SEND_BOX) {
            getChatView().addMessage(MsgStructure.buildGiftMessage((PushMsg.GiftMessage) message, userId));
        } else if (message instanceof PushMsg.EnterRoomMessage && ((PushMsg.EnterRoomMessage) message).getRoomId() == roomId) {
            getChatView().addUserInfoMessage(((PushMsg.EnterRoomMessage) message).getUser());
        }
    }

    /** A gift sent in this room: its SVGA or GIF/WebP animation plays over the room, and it flies to its receivers' seats. */
    private void playGift(Object message) {
        if (!(message instanceof PushMsg.GiftMessage) || ((PushMsg.GiftMessage) message).getRoomId() != roomId
                || giftAnimationView == null) {
            return;
        }
        PushMsg.GiftMessage gift = (PushMsg.GiftMessage) message;
        if (giftDisplayManager == null) {
            giftDisplayManager = new AnimationDisplayManagerImpl();
            SvgaGiftAnimPlayer svgaPlayer = new SvgaGiftAnimPlayer(mActivity);
            CommonGiftAnimPlayer commonPlayer = new CommonGiftAnimPlayer(mActivity);
            giftDisplayManager.addPlayer(svgaPlayer);
            giftDisplayManager.addPlayer(commonPlayer);
            giftAnimationView.addView(svgaPlayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            giftAnimationView.addView(commonPlayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            giftDisplayManager.listener = new AnimationDisplayCallback() {
                @Override
                public void onAnimationReady(AnimationPack pack) {
                }

                @Override
                public void onAnimationHide(AnimationPack pack, DisplayAnchor displayAnchor) {
                    // The manager leaves it to its owner to say a gift ended, so the next one plays.
                    giftDisplayManager.onPlayDone(pack);
                }

                @Override
                public void onAnimationShow(AnimationPack pack, DisplayAnchor displayAnchor) {
                }
            };
        }
        giftDisplayManager.dispatch(new AnimationPack(GiftAnimUtils.animTypeOf(gift.getGift()), gift));
        giftAnimationView.flyToSeats(gift);
    }

    /** Local teardown of the room (the server has already been told, or dropped the user). */
    protected final void leaveRoomLocally() {
        RtcSdkManager.INSTANCE.leaveChannel();
        RoomUserStatus.INSTANCE.reset();
        if (getActivity() != null) {
            Intent stop = new Intent(getActivity(), RoomService.class);
            stop.setAction("ACTION_STOP_FOREGROUND_SERVICE");
            getActivity().startService(stop);
        }
        onRoomStateReset();
    }

    /**
     * The room's notice (each room type's notice button), as the older room screen opened it: the
     * host on the host seat may edit it; others get a toast while it is empty.
     */
    protected final void showRoomPanel() {
        boolean editable = RoomUserStatus.INSTANCE.getWheatButtonStatus().getValue()
                == RoomUserStatus.WheatButtonStatus.MANAGER_SEATED_ON_HOST;
        if (!editable && TextUtils.isEmpty(roomInfo.getAnnouncement())) {
            ToastUtils.showToastRes(R.string.room_notice_is_null);
            return;
        }
        new RoomNoticeDialog(roomId, userId, editable, roomInfo.getName(), roomInfo.getAnnouncement())
                .show(getChildFragmentManager(), "dialog");
    }

    /**
     * The room's chat input (the speak and emoji buttons): text, emoji and horns go out through
     * RoomMsgManager; text and emoji show in the room once the server took them.
     */
    protected final void showInputPanel(boolean emoji) {
        if (RoomUserStatus.INSTANCE.isForbidden()) {
            ToastUtils.showToastRes(R.string.forbidden);
            return;
        }
        if (inputDialog == null) {
            RoomMsgManager msgManager = new RoomMsgManager(userId, roomId);
            inputDialog = new InputDialog(requireContext());
            inputDialog.setCallback(new InputDialog.EmotionCallback() {
                @Override
                public void sendEmoji(EmojiBean bean) {
                    msgManager.sendGif(bean, (gifUrl, url) -> onEmojiSend(bean));
                }

                @Override
                public void sendMessage(String str, List<Long> atUid, List<String> atName) {
                    msgManager.sendMessage(str, message -> {
                        onSendMessage(message, null);
                        inputDialog.clearInput();
                    }, atUid);
                }

                @Override
                public void sendTrumpet(String str, Constant.HornType type) {
                    msgManager.sendHorn(str, type, new RoomMsgManager.HornCallback() {
                        @Override
                        public void onSuccess() {
                            inputDialog.clearInput();
                            room2ViewModel.loadUserHornInfo();
                        }

                        @Override
                        public void onError(int code) {
                            if (code >= Constant.RetCode.USER_HORN_NOT_NOBILITY_VALUE && code <= Constant.RetCode.USER_HORN_IS_INVALID_VALUE) {
                                HornTipDialog tip = new HornTipDialog(requireContext());
                                tip.setOnClickConfirmListener(() -> NobilityInfoActivity.start(requireContext(), EnterNobilitySource.ROOM, null, roomId));
                                tip.show();
                                tip.setData(code, inputDialog.getUserHornInfo());
                                return;
                            }
                            ToastUtils.showToastRes(code == 7001 ? R.string.room_notice_sensitive_words
                                    : code == 6002 ? R.string.forbidden : R.string.room_message_send_error);
                        }
                    });
                }
            });
            pictureList.observe(this, inputDialog::setEmojiRsp);
            room2ViewModel.userHornInfo.observe(this, result -> {
                if (result != null && result.success) {
                    inputDialog.setUserHornInfo(result.data.getUserHornInfo());
                }
            });
        }
        inputDialog.showInputDialog(emoji, isSpeakEnabled());
    }

    /** The room's contribution ranking. */
    protected final void openRoomRank() {
        if (getActivity() != null) {
            RankActivity.start(getActivity(), 0);
        }
    }

    /** The room's settings: its hosts. */
    protected final void openRoomSettings() {
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), HostSettingsActivity.class).putExtra("roomId", roomId));
        }
    }

    protected final void requestOverlayPermission() {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getActivity().getPackageName()));
        startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
    }

    protected final void showLevelUp(PushMsg.LevelUpMessage message) {
        if (getActivity() == null) {
            return;
        }
        LevelUpDialog dialog = new LevelUpDialog(getActivity());
        dialog.show();
        dialog.setData(message);
    }

    protected final void setNobilityPlaying(boolean playing) {
        nobilityPlaying = playing;
    }

    /** Opens the card of a user in the room (profile, follow, chat, gift, seat actions). */
    protected final void showUserPopWindow(com.zalrivo.model.pb.User.UserInfo user) {
        if (user == null || !isAdded()) {
            return;
        }
        UserCardDialog card = UserCardDialog.createDialog(roomId, userId, user.getUid(), user.getUid() != userId,
                RoomUserStatus.INSTANCE.getRole(), user.getUid() != userId);
        card.setCallback(new UserCardActions());
        card.show(getChildFragmentManager());
    }

    /** What the user card's buttons do in this room, as the older room screen's card did. */
    private final class UserCardActions implements UserCardDialogInterface {
        @Override
        public void onAvatar(com.zalrivo.model.pb.User.UserInfo user) {
            Router.openUserPage(user.getUid());
        }

        @Override
        public void onAt(com.zalrivo.model.pb.User.UserInfo user) {
            showInputPanel(false);
            if (inputDialog != null && inputDialog.isShowing()) {
                inputDialog.getAtUid().add(user.getUid());
                inputDialog.getAtName().add(user.getNickname());
                ((EditText) inputDialog.findViewById(R.id.room_et)).append("@" + user.getNickname() + " ");
            }
        }

        @Override
        public void onBanMic(long targetUserId, boolean muted, boolean self) {
            // A manager mutes another user through the server; otherwise the own microphone flips.
            if (RoomUserStatus.INSTANCE.isManager() && !self) {
                MicRoomManager.getInstance().sendUserCommand(userId, roomId, targetUserId,
                        muted ? Constant.RoomUserCommand.UNMUTE : Constant.RoomUserCommand.MUTE, 0);
            } else {
                RoomUserStatus.INSTANCE.updateMuteStatus(muted ? RoomUserStatus.MuteStatus.SPEAK : RoomUserStatus.MuteStatus.MUTE);
            }
        }

        @Override
        public void onLeaveSeat(long targetUserId, long positionId, boolean self) {
            if (self) {
                MicRoomManager.getInstance().quitSeat(userId, roomId, positionId);
            } else {
                MicRoomManager.getInstance().initExpel(userId, targetUserId, roomId, positionId);
            }
        }

        @Override
        public void onRaiseRoom(long targetUserId) {
            // Removed from the room for 48 hours (172800 s), once confirmed.
            RoomPopManager.showKickOutWindow(requireActivity(), () ->
                    MicRoomManager.getInstance().sendUserCommand(userId, roomId, targetUserId, Constant.RoomUserCommand.KICKOUT, 172800));
        }

        @Override
        public void onLockSeat(long seatId) {
            MicRoomManager.getInstance().lockOrUnlockSeat(roomId, userId, seatId, true, true);
        }

        @Override
        public void onHostSet(com.zalrivo.model.pb.User.UserInfo user, boolean isHost) {
            popManager.showHostSettingsWindow(requireActivity(), isHost, () ->
                    roomModel.updateHost(userId, roomId, user.getUid(), !isHost).observe(BaseRoomFragment.this, rsp -> {
                        if (rsp != null && rsp.getRetCode() == 0) {
                            ToastUtils.showToastRes(isHost ? R.string.host_cancel_success : R.string.host_set_success);
                        }
                    }));
        }

        @Override
        public void onOrder(long targetUserId) {
            Router.openOrderPage(targetUserId, true);
        }

        @Override
        public void onGift(com.zalrivo.model.pb.User.UserInfo user) {
            openGift(user);
        }

        @Override
        public void onConfig(Room.RoomUserCardInfoRsp info) {
            RoomUserSettingActivity.start(requireContext(), userId, info.getUserInfo().getUid(), roomId,
                    RoomUserStatus.INSTANCE.isManager(), RoomUtils.isMuted(info.getRoomUserSetting()),
                    info.getRole().getNumber() == Constant.RoomUserRole.ROOM_USER_OWNER_VALUE);
        }

        @Override
        public void onIm(long targetUserId) {
            Router.openChat(targetUserId);
        }
    }

    // ---------------------------------------------------------------- gift panel

    /** Opens the gift panel, with the seated users as recipients and the given one chosen. */
    protected final void openGift(com.zalrivo.model.pb.User.UserInfo target) {
        if (getActivity() == null || getView() == null) {
            return;
        }
        giftTarget = target;
        if (giftPopWindow == null) {
            giftPopWindow = new GiftPopWindow(getActivity(), userId, roomId);
            giftPopWindow.usersAdapter = new GiftAdapters.UsersAdapter();
            giftPopWindow.usersAdapter.checkListener = new UserCheckedListener(giftPopWindow);
            giftPopWindow.userListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            giftPopWindow.userListView.setAdapter(giftPopWindow.usersAdapter);
            giftPopWindow.numChoiceListener = magicBox -> showNumberPop(magicBox);
            giftPopWindow.sendResult = new SwitchLiveData<>();
            giftPopWindow.sendResult.observe(this, this::onGiftSendResult);
            // A magic box opened beyond the balance offers the recharge; its page closed, the balance is read again.
            giftPopWindow.balanceListener = () -> RoomPopManager.showBalanceInsufficientWindow(getActivity(), userId);
            giftPopWindow.coinUpdateListener = () -> ViewModelProviders.of(this).get(RechargeViewModel.class).fetchCoins();
        }
        List<com.zalrivo.model.pb.User.UserInfo> users = new ArrayList<>();
        List<com.zalrivo.model.pb.User.UserInfo> seated = SeatUtils.getOtherSeatUsers(getBusySeats());
        if (seated != null) {
            users.addAll(seated);
        }
        // A user chosen off the seats (the online list, the user card) is a receiver too.
        if (target != null && GiftPopWindow.indexOfUser(target, users) < 0) {
            users.add(0, target);
        }
        giftPopWindow.usersAdapter.setUsers(users, false, GiftPopWindow.indexOfUser(target, users));
        // The panel let go of its presenter's replies when it was last dismissed; shown again, it takes them again.
        giftPopWindow.presenter.view = giftPopWindow;
        giftPopWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        ViewModelProviders.of(this).get(RechargeViewModel.class).fetchCoins();
        if (RoomGuideHelper.isSelectGiftStep()) {
            mHandler.post(new BaseRoomFragment16(this));
        } else if (RoomGuideHelper.isFirstStep()) {
            // The guide's next step points at the bag tab; its button opens the bag, then the guide's gift is chosen there.
            mHandler.post(() -> RoomGuideHelper.showGiftBagGuide(mActivity, (ViewGroup) giftPopWindow.contentView.getRootView(),
                    giftPopWindow.tabGroup.findViewById(R.id.bag_rb), v -> {
                        giftPopWindow.tabGroup.check(R.id.bag_rb);
                        mHandler.post(new BaseRoomFragment16(this));
                    }));
        }
    }

    private void showNumberPop(boolean magicBox) {
        if (magicBox) {
            if (magicBoxNumberPop == null) {
                magicBoxNumberPop = new MagicBoxNumberPop(getActivity());
                magicBoxNumberPop.listener = new BaseRoomFragment3(this);
                magicBoxNumberPop.setOnDismissListener(new BaseRoomFragment4(this));
            }
            magicBoxNumberPop.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        } else {
            if (giftNumberPopWindow == null) {
                giftNumberPopWindow = new GiftNumberChoicePopWindow(getActivity());
                giftNumberPopWindow.numberListener = new BaseRoomFragment5(this);
                giftNumberPopWindow.setOnDismissListener(new BaseRoomFragment2(this));
                giftNumberPopWindow.setNumbers(room2ViewModel.giftNumbers.getValue());
            }
            giftNumberPopWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * The panel's send came back: a sent gift reads the balance again; a low balance offers the
     * recharge (the panel passes that flag as the result's second value); other failures say why.
     */
    private void onGiftSendResult(GiftSendResult result) {
        if (result == null || getActivity() == null) {
            return;
        }
        if (result.giftInfo != null) {
            ViewModelProviders.of(this).get(RechargeViewModel.class).fetchCoins();
        } else if (result.success) {
            RoomPopManager.showBalanceInsufficientWindow(getActivity(), userId);
        } else if (!TextUtils.isEmpty(result.message)) {
            ToastUtils.show(result.message);
        }
    }

    /** The recipient of the guide's gift: the one the panel was opened for. */
    public final com.zalrivo.model.pb.User.UserInfo getGiftTarget() {
        return giftTarget;
    }

    /** The guide's gift went out: the guide ends and the panel closes. */
    public final void onGiftSent(com.zalrivo.model.pb.User.UserInfo target) {
        if (giftPopWindow != null) {
            giftPopWindow.dismiss();
        }
    }

    /** "Custom" in the number list: the number is typed in. */
    static void onNumberPopCancelled(BaseRoomFragment<?> fragment) {
        if (fragment.customGiftNumPopWindow == null) {
            fragment.customGiftNumPopWindow = new CustomGiftNumPopWindow(fragment.getActivity());
            fragment.customGiftNumPopWindow.listener = new BaseRoomFragment6(fragment);
        }
        fragment.customGiftNumPopWindow.showAtLocation(fragment.getView(), Gravity.BOTTOM, 0, 0);
    }

    /** Guide: the gift is chosen, next the recipient. */
    static void onSelectGiftGuideClicked(BaseRoomFragment<?> fragment) {
        fragment.mHandler.post(new BaseRoomFragment17(fragment));
    }

    /** Guide: the recipient is shown, next the send button. */
    static void onUsageGuideClicked(BaseRoomFragment<?> fragment) {
        fragment.mHandler.post(new BaseRoomFragment18(fragment));
    }

    /** Reads the room again (room.getroom) and shows its name and heat. */
    protected final class RoomDataLoader {
        public void reload() {
            if (roomModel == null) {
                return;
            }
            roomModel.getRoom(roomId).observe(BaseRoomFragment.this, rsp -> {
                if (rsp == null || !rsp.hasRoom()) {
                    return;
                }
                roomInfo = rsp.getRoom();
                if (getHeaderView() != null) {
                    getHeaderView().setRoomName(roomInfo.getName());
                    getHeaderView().setHotPoint(roomInfo.getHotPoint());
                }
            });
        }
    }
}
