/*
 * Base fragment for a voice-chat room screen that connects room pushes and UI widgets. Subclasses
 * supply the concrete views through abstract getters, which may return null and are null-checked
 * before most uses. A PushMessageListener handed to MicRoomManager.initRoom in initData receives
 * seat, moderation and connection events. A RoomPushMessage registered in registerPush handles
 * room broadcasts, most of them filtered by roomId. Both update the RoomUserStatus singleton, the
 * seat manager and the bottom buttons; onRoomStateReset releases the views, and onDestroy releases
 * the listener and the LiveData observers.
 */
package com.valletro.zalrivo.chat.room2.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.databinding.ViewDataBinding;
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
import com.valletro.zalrivo.chat.room.seatmanager.BaseSeatManagerLayout;
import com.valletro.zalrivo.chat.room.view.RoomBottomBtns;
import com.valletro.zalrivo.chat.room.view.animation.GiftAnimationView;
import com.valletro.zalrivo.chat.room.view.popview.RoomPopManager;
import com.valletro.zalrivo.chat.room2.BgmListActivity;
import com.valletro.zalrivo.chat.widget.RoomBgmView;
import com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageEnterView;
import com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageRainView;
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
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.MessageComponentProvider;
import com.xiaomi.gamecenter.sdk.PushMessageListener;
import com.xiaomi.gamecenter.sdk.MicRoomManager;

import java.util.List;

public abstract class BaseModelRoomFragment<T extends ViewDataBinding> extends BaseRoomFragment<T> {
    /**
     * Holds the most recent invite. The pop-up callbacks read this field when the user answers,
     * not the invite that opened the window, so a later invite arriving first replaces what the
     * answer refers to.
     */
    private PushMsg.InviteSeat inviteSeat;
    /**
     * Starts false; isSpeakEnabled returns this value unchanged.
     */
    protected boolean canSpeak = false;
    /**
     * The same instance is passed to initRoom in initData and to releaseRoom in onDestroy, so both
     * calls must see this one object.
     */
    private PushMessageListener pushListener = new PushMessageListener() {
        @Override
        public void onInviteSeat(PushMsg.InviteSeat inviteSeat) {
            // Stored before the window opens because the callbacks below read the field, not the
            // parameter.
            BaseModelRoomFragment.this.inviteSeat = inviteSeat;
            BaseModelRoomFragment.this.popManager.showInviteRequestWindow(BaseModelRoomFragment.this.getActivity(),
                    new RoomPopManager.RequestCallback2() {
                @Override
                public final void onCancel() {
                    // Declining sends false with this invite's transaction id and the current
                    // userId; onConfirm sends the same with true.
                    MicRoomManager.getInstance().respondInvite(BaseModelRoomFragment.this.inviteSeat.getTransactionId(),
                            BaseModelRoomFragment.this.userId,
                            false,
                            BaseModelRoomFragment.this.inviteSeat);
                }

                @Override
                public final void onConfirm() {
                    MicRoomManager.getInstance().respondInvite(BaseModelRoomFragment.this.inviteSeat.getTransactionId(),
                            BaseModelRoomFragment.this.userId,
                            true,
                            BaseModelRoomFragment.this.inviteSeat);
                }
            });
        }

        @Override
        public void onUserCommandSetting(PushMsg.UserCommandSetting setting) {
            // Cases not listed here fall through the switch and are ignored.
            switch(setting.getCmd()) {
                // BAN moves the user fully off the mic: forbidden status, seats redrawn, bottom
                // buttons set to off-seat, and seat status cleared to index -1.
                case BAN:
                    BaseModelRoomFragment.this.toast(R.string.host_forbidden);
                    RoomUserStatus.INSTANCE
                            .updateForbiddenStatus(RoomUserStatus.ForbiddenStatus.FORBIDDEN);
                    if (BaseModelRoomFragment.this.getSeatManager() != null) {
                        BaseModelRoomFragment.this.getSeatManager().onSeatsReset();
                    }
                    if (BaseModelRoomFragment.this.getBottomBtns() != null) {
                        // getOnSeat is read here before updateSeatStatus below changes it, so the
                        // buttons receive the value from before the ban.
                        BaseModelRoomFragment.this.getBottomBtns()
                                .setSeatState(false, RoomUserStatus.INSTANCE.getOnSeat());
                        BaseModelRoomFragment.this.getBottomBtns().setsOnseat(false);
                    }
                    RoomUserStatus.INSTANCE.updateSeatStatus(false, -1);
                    break;
                // CANCELBAN only restores SPEAK status; the user is not put back on a seat.
                case CANCELBAN:
                    BaseModelRoomFragment.this.toast(R.string.host_unforbidden);
                    RoomUserStatus.INSTANCE
                            .updateForbiddenStatus(RoomUserStatus.ForbiddenStatus.SPEAK);
                    break;
                case KICKOUT:
                    // The room is left locally before the activity closes, so local room state is
                    // cleared before the screen goes away.
                    BaseModelRoomFragment.this.toast(R.string.be_kickout);
                    BaseModelRoomFragment.this.leaveRoomLocally();
                    BaseModelRoomFragment.this.getActivity().finish();
                    break;
                case MUTE:
                    // MUTE and UNMUTE change only the seat manager's speaking flag and a toast;
                    // RoomUserStatus is not touched.
                    if (BaseModelRoomFragment.this.getSeatManager() != null) {
                        BaseModelRoomFragment.this.getSeatManager().setSpeaking(false);
                    }
                    BaseModelRoomFragment
                            .this.toast(getString(R.string.room_mute));
                    break;
                case UNMUTE:
                    if (BaseModelRoomFragment.this.getSeatManager() != null) {
                        BaseModelRoomFragment.this.getSeatManager().setSpeaking(true);
                    }
                    BaseModelRoomFragment.this.toast(R.string.room_un_mute);
                    break;
            }
        }

        @Override
        public void onAttraction(PushMsg.AttractionMessage message) {
            if (BaseModelRoomFragment.this.getSeatManager() != null) {
                BaseModelRoomFragment.this.getSeatManager().onAttractionMessage(message);
            }
        }

        @Override
        public void onCountChanged(int count) {
            // Only these two codes are handled, each with its own toast before closing the
            // activity; any other count value does nothing.
            switch(count) {
                case 6005:
                    ToastUtils.showToastRes(R.string.net_work_error_leave_room);
                    BaseModelRoomFragment.this.getActivity().finish();
                    break;
                case 5003:
                    ToastUtils.showToastRes(R.string.room_destroy);
                    BaseModelRoomFragment.this.getActivity().finish();
                    break;
            }

        }

        @Override
        public void onResume() {
            // onResume, onStop and onClear all just redraw the seats from current state.
            if (BaseModelRoomFragment.this.getSeatManager() != null) {
                BaseModelRoomFragment.this.getSeatManager().onSeatsReset();
            }
        }

        @Override
        public void onPause() {
            // A pause event from the listener leaves the room locally and closes the screen.
            BaseModelRoomFragment.this.leaveRoomLocally();
            BaseModelRoomFragment.this.getActivity().finish();
        }

        @Override
        public void onStart() {
            // Same off-seat reset as the BAN case, but with no toast and no change to forbidden
            // status.
            if (BaseModelRoomFragment.this.getSeatManager() != null) {
                BaseModelRoomFragment.this.getSeatManager().onSeatsReset();
            }
            BaseModelRoomFragment.this.getBottomBtns()
                    .setSeatState(false, RoomUserStatus.INSTANCE.getOnSeat());
            BaseModelRoomFragment.this.getBottomBtns().setsOnseat(false);
            RoomUserStatus.INSTANCE.updateSeatStatus(false, -1);
        }

        @Override
        public void onStop() {
            if (BaseModelRoomFragment.this.getSeatManager() != null) {
                BaseModelRoomFragment.this.getSeatManager().onSeatsReset();
            }
        }

        @Override
        public void onUserRemoved(long userId) {
            // Qualified with the outer instance, so this reaches the fragment's onUserChanged hook
            // (empty at the end of this class), not this listener's own onUserChanged(seatIndex).
            BaseModelRoomFragment.this.onUserChanged(userId);
        }

        @Override
        public void onClear() {
            if (BaseModelRoomFragment.this.getSeatManager() != null) {
                BaseModelRoomFragment.this.getSeatManager().onSeatsReset();
            }
        }

        @Override
        public void onSeatApplyResult(PushMsg.SeatApplyResult result) {
            // The pending apply index is cleared for every result, so the waiting state ends
            // whether the request was refused or agreed.
            RoomUserStatus.INSTANCE.updateRequestApplyIndex(null);
            // Results are compared by protobuf enum number. Only a refusal shows a toast; an
            // agreement does nothing more here.
            if (result.getResult().getNumber() == Constant.ApplyResult.SAS_REFUSE.getNumber()) {
                ToastUtils.showToast("你的排麦申请已被拒绝~");
            } else if (result.getResult().getNumber() == Constant.ApplyResult.SAS_AGREE.getNumber()){
            }
        }

        @Override
        public void onUserChanged(long seatIndex) {
            // Marks the user as seated and redraws the seats.
            if (BaseModelRoomFragment.this.getSeatManager() != null) {
                BaseModelRoomFragment.this.getSeatManager().onSeatsReset();
            }
            if (BaseModelRoomFragment.this.getBottomBtns() != null) {
                BaseModelRoomFragment.this.getBottomBtns().setsOnseat(true);
                // Seat index 0 gets setSeatState(true, ...) and every other index gets false. For
                // example, seatIndex 3 gives setSeatState(false, ...) followed by
                // updateSeatStatus(true, 3).
                if (seatIndex == 0L) {
                    BaseModelRoomFragment.this.getBottomBtns()
                            .setSeatState(true, RoomUserStatus.INSTANCE.getOnSeat());
                } else {
                    BaseModelRoomFragment.this.getBottomBtns()
                            .setSeatState(false, RoomUserStatus.INSTANCE.getOnSeat());
                }
            }

            // The long index is narrowed to int, and the user is taken out of the apply queue now
            // that they hold a seat.
            RoomUserStatus.INSTANCE.updateSeatStatus(true, (int)seatIndex);
            RoomUserStatus.INSTANCE.updateApplyQueue(false);
        }
    };

    @Override
    public void init(Bundle bundle) {
        super.init(bundle);
        // Bound to the fragment's lifecycle; onDestroy also removes observers from this LiveData
        // explicitly.
        RoomUserStatus.INSTANCE.getOnSeatLiveData().observe(this, new Observer() {
            /**
             * 根据用户是否在麦，控制背景音乐入口显示
             */
            @Override
            public void onChanged(Object onSeat) {
                Boolean onSeat2 = (Boolean)onSeat;
                // Skipped when the binding or the BGM view is absent, so the observer can fire
                // safely before views exist.
                if (BaseModelRoomFragment.this.binding != null && BaseModelRoomFragment.this
                        .getBgmView() != null) {
                    // A null value counts as off-seat and hides the entry. For example, true gives
                    // VISIBLE, while false or null gives GONE.
                    if (onSeat2 != null && onSeat2) {
                        BaseModelRoomFragment.setVisibilityIfChanged(BaseModelRoomFragment.this
                                .getBgmView(), View.VISIBLE);
                    } else {
                        BaseModelRoomFragment.setVisibilityIfChanged(BaseModelRoomFragment.this
                                .getBgmView(), View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Subclass hooks for seat-apply pushes; registerPush calls them only for non-null messages
     * whose roomId matches this room.
     */
    protected abstract void onSeatApplyCount(PushMsg.SeatApplyCountMessage message);

    protected abstract void onSeatApply(PushMsg.SeatApplyMessage message);

    /**
     * View getters implemented by subclasses; each may return null, and most callers in this class
     * check for that before use.
     */
    protected abstract BaseSeatManagerLayout getSeatManager();

    protected abstract View getTopButton();

    protected abstract View getMenuButton();

    protected abstract RoomLinearLayout getRoomLayout();

    protected abstract RoomBottomBtns getBottomBtns();

    protected abstract RoomBgmView getBgmView();

    protected abstract RoomRedPackageEnterView getRedPacketEnterView();

    protected abstract RoomRedPackageShowView getRedPacketShowView();

    protected abstract RoomRedPackageRainView getRedPacketRainView();

    /**
     * Attaches click handlers to whichever subclass views exist, and hands roomId and this
     * fragment to the red-packet views.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        if (this.getBottomBtns() != null) {
            // Each click handler also reports the click to the analytics auto-track helper after
            // doing its work.
            this.getBottomBtns().getGiftBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Opens the gift panel with no user argument.
                    BaseModelRoomFragment.this.openGift((User.UserInfo)null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            });
        }

        if (this.getBottomBtns() != null) {
            this.getBottomBtns().getSpeakBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (BaseModelRoomFragment.this.getSeatManager() != null) {
                        // Toggles mute by passing the negation of the current speak flag.
                        BaseModelRoomFragment.this.getSeatManager()
                                .setMuted(!RoomUserStatus.INSTANCE.isSpeak());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            });
        }

        // The seat manager becomes the layout's outside view only when both exist. The dismiss
        // callback closes the seat invite pop-up and is cleared again in onRoomStateReset.
        if (this.getRoomLayout() != null) {
            if (this.getSeatManager() != null) {
                this.getRoomLayout().outsideView = this.getSeatManager();
            }
            this.getRoomLayout().setDissCallback(new RoomLinearLayout.DismissCallback() {
                @Override
                public final void onDismiss() {
                    if (BaseModelRoomFragment.this.getSeatManager() != null) {
                        BaseModelRoomFragment.this.getSeatManager().dismissInvitePopWindow();
                    }
                }
            });
        }
        if (this.getTopButton() != null) {
            this.getTopButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    BaseModelRoomFragment.this.openRoomSettings();
                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            });
        }
        if (this.getMenuButton() != null) {
            this.getMenuButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    BaseModelRoomFragment.this.openRoomRank();
                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            });
        }
        if (this.getBgmView() != null) {
            this.getBgmView().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Logs an analytics event with the room id before opening the BGM list.
                    BaseModelRoomFragment.this.trackClick("添加背景音乐入口点击", "5.15.0.1.9113",
                            Pair.create("room_id", String.valueOf(BaseModelRoomFragment.this.roomId)));

                    BaseModelRoomFragment.this.openBgmList();

                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            });
        }

        if (this.getRedPacketEnterView() != null) {
            this.getRedPacketEnterView().setRoomId(this.roomId);
        }

        if (this.getRedPacketShowView() != null) {
            // The show view drives the rain view through this listener. A start passes the packet
            // info on, and a stop halts the rain's controller with true.
            this.getRedPacketShowView().setData(this.roomId, this, new RoomRedPackageShowView.OnRedPackageShowListener() {
                @Override
                public void redPackageRainStop() {
                    if (BaseModelRoomFragment.this.getRedPacketRainView() != null) {
                        BaseModelRoomFragment.this.getRedPacketRainView().rainController.stopRain(true);
                    }

                }

                @Override
                public void redPackageRainStart(RedPacket.RedPacketInfo redInfo) {
                    if (BaseModelRoomFragment.this.getRedPacketRainView() != null) {
                        BaseModelRoomFragment.this.getRedPacketRainView().start(redInfo);
                    }

                }
            });
        }

        if (this.getRedPacketRainView() != null) {
            this.getRedPacketRainView().setData(this.roomId, this);
        }

    }

    /**
     * Calls setVisibility only when the value differs, so repeated LiveData emissions cause no
     * extra layout passes; view must be non-null.
     */
    public static void setVisibilityIfChanged(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }

    }

    @Override
    protected void initData() {
        // Runs after the base data setup, so roomInfo, roomInfoListener and userId are used as the
        // base class left them.
        super.initData();

            if (this.getHeaderView() != null) {
                this.getHeaderView().setRoomInfo(this.roomInfo, this.roomInfoListener);
            }

            if (this.getSeatManager() != null) {
                this.getSeatManager().setRoomInfo(this.roomInfo);
            }

            // Connects this fragment to the room: pushListener starts receiving seat and
            // moderation events from here until onDestroy.
            MicRoomManager.getInstance().initRoom(this.roomInfo, this.userId, this.pushListener);
            this.updateTopList();
            // The unread count is observed for the fragment's lifecycle; a null count shows as 0
            // on the message hint.
            MessageComponentProvider.getSessionRepository().getUnreadCountLiveData().observe(this, new Observer() {
                @Override
                public void onChanged(Object o) {
                    Integer count = (Integer) o;
                    if (BaseModelRoomFragment.this.getBottomBtns() != null) {
                        BaseModelRoomFragment.this.getBottomBtns().setMessageHint(count != null ? count : 0);
                    }

                }
            });

    }

    /**
     * Subscribes with this lifecycle to the LiveData returned for this room; roomId is narrowed to
     * int. It is called from initData, prize pushes and room-info updates, so each call adds
     * another observer.
     */
    private void updateTopList() {
        RoomModel.getTopList((int)this.roomId).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                PageData.GetTopListRsp data = (PageData.GetTopListRsp) o;
                if (BaseModelRoomFragment.this.getHeaderView() != null) {
                    BaseModelRoomFragment.this.getHeaderView().setTopList(data);
                }

            }
        });
    }

    @Override
    protected final void registerPush() {
        super.registerPush();
        // Registered under ROOM_PUSH_MESSAGE; most handlers below drop messages whose roomId
        // differs from this room's.
        MilinkServiceLocator.getInstance().register(PushType.ROOM_PUSH_MESSAGE, new RoomPushMessage() {
            @Override
            public void handleUserInfo(User.UserInfo info) {
                // User-info pushes go straight to onUserEnter with no room filter.
                BaseModelRoomFragment.this.onUserEnter(info);
            }

            @Override
            public void handleSeatApply(PushMsg.SeatApplyMessage message) {
                // Only a non-null message for this room updates the user's queue position.
                if (message != null && message.getRoomId() == BaseModelRoomFragment.this.roomId) {
                   RoomUserStatus.INSTANCE.updateRequestApplyIndex(message.getQueueIndex());
                }

            }

            @Override
            public void handleRoomInfo(final Room.RoomInfo info) {
                // Any RoomInfo push for this room is treated as the room being destroyed.
                // Confirming leaves the room on the server with the user's id, clears local state,
                // and closes the activity.
                if (info.getRoomId() != BaseModelRoomFragment.this.roomId) {
                    return;
                }
                RoomPopManager.showRoomDestroyedWindow(BaseModelRoomFragment.this.getActivity(), () -> {
                    MicRoomManager.getInstance().leaveRoom(BaseModelRoomFragment.this.roomId, BaseModelRoomFragment.this.userInfo.getId());
                    BaseModelRoomFragment.this.leaveRoomLocally();
                    BaseModelRoomFragment.this.getActivity().finish();
                });
            }

            @Override
            public void handleUserPicture(PushMsg.UserPictureMessage message) {
                if (message.getRoomId() != BaseModelRoomFragment.this.roomId) {
                    return;
                }
                EmojiBean emoji = MsgStructure.buildPictureEmojiBean(message);
                // Emojis go to the sender's seat first. If the seat manager exists and
                // showSeatEmoji returns false, mic GIFs are dropped and other emojis go to chat.
                // With no seat manager, nothing is shown.
                if (BaseModelRoomFragment.this.getSeatManager() != null
                        && !BaseModelRoomFragment.this.getSeatManager().showSeatEmoji(message.getUser().getUid(), emoji)) {
                    if (emoji.isMicGif()) {
                        return;
                    }
                    if (BaseModelRoomFragment.this.getChatView() != null) {
                        BaseModelRoomFragment.this.getChatView().addPictureMessage(message, emoji);
                    }
                }
            }

            @Override
            public void handlePrize(PushMsg.PrizeMessage message) {
                // Every prize refreshes the top list and reloads room data; userLevel changes only
                // when the prize user is this user and carries a level.
                BaseModelRoomFragment.this.updateTopList();
                if (message.getUser() != null && message.getUser().getUid() == BaseModelRoomFragment.this.userInfo.getId()) {
                    if (message.getUser().getLevel() != null) {
                        BaseModelRoomFragment.this.userLevel = message.getUser().getLevel();
                    }
                }

                BaseModelRoomFragment.this.roomDataLoader.reload();
            }

            @Override
            public void handleRoomInfoUpdate(String cmd, Room.RoomInfo info) {
                if (info.getRoomId() != BaseModelRoomFragment.this.roomId) {
                    return;
                }

                // Name comparison happens before roomInfo is overwritten below, so this order must
                // stay. RoomService restarts only when a previous roomInfo existed and its name
                // differs.
                if (BaseModelRoomFragment.this.roomInfo != null && !TextUtils.equals(info.getName(), BaseModelRoomFragment.this.roomInfo.getName())) {
                    RoomService.start(BaseModelRoomFragment.this.getActivity(), info);
                }

                BaseModelRoomFragment.this.roomInfo = info;
                    // An announcement goes into chat only when the command string equals the
                    // UPDATE_ROOM_ANNOUNCEMENT enum name.
                    if (TextUtils.equals(PushMsg.PushCmd.UPDATE_ROOM_ANNOUNCEMENT.name(), cmd) && BaseModelRoomFragment.this.getChatView() != null) {
                        BaseModelRoomFragment.this.getChatView().addSystemNotice(BaseModelRoomFragment.this.roomInfo.getAnnouncement());
                    }

                    if (BaseModelRoomFragment.this.getHeaderView() != null) {
                        BaseModelRoomFragment.this.getHeaderView().setRoomName(info.getName());
                        BaseModelRoomFragment.this.getHeaderView().setHotPoint(info.getHotPoint());
                        // The top list refresh sits inside the header check, so with no header
                        // view it is skipped.
                        BaseModelRoomFragment.this.updateTopList();
                    }

                    // Only a push that carries a push strategy changes it; otherwise the current
                    // strategy stays.
                    if (info.hasPushStrategy()) {
                        BaseModelRoomFragment.this.applyPushStrategy(info.getPushStrategy());
                    }

            }

            @Override
            public void handleSeatApplyNotify(PushMsg.SeatApplyMessage message) {
                // Null messages and those for other rooms are dropped before the subclass hook
                // runs.
                if (message == null) {
                    return;
                }

                if (message.getRoomId() != BaseModelRoomFragment.this.roomId) {
                    return;
                }

                BaseModelRoomFragment.this.onSeatApply(message);
            }

            @Override
            public void handleText(PushMsg.TextMessage message) {
                if (BaseModelRoomFragment.this.getChatView() != null) {
                    BaseModelRoomFragment.this.getChatView().addTextMessage(message.getContent());
                }

            }

            @Override
            public void handleResetSeatIncome(boolean reset) {
                if (BaseModelRoomFragment.this.getSeatManager() != null) {

                        // A false flag means the room was left and true means the seats were
                        // reset; both apply only when a seat manager exists.
                        if (!reset) {
                            BaseModelRoomFragment.this.getSeatManager().onRoomLeft();
                        } else {
                            BaseModelRoomFragment.this.getSeatManager().onSeatsReset();
                        }
                    }

            }

            @Override
            public void handleSeatApplyCount(PushMsg.SeatApplyCountMessage message) {
                // Same null and room filter as handleSeatApplyNotify before delegating to the
                // subclass.
                if (message == null) {
                    return;
                }

                if (message.getRoomId() != BaseModelRoomFragment.this.roomId) {
                    return;
                }

                BaseModelRoomFragment.this.onSeatApplyCount(message);
            }

            @Override
            public void handleLevelUp(PushMsg.LevelUpMessage m) {
                // A shown push whose target level is below the one already shown is logged and
                // returns early, so userLevel is not updated either. With a stored level of 5, a
                // shown push for level 4 is dropped, an unshown push for 4 sets userLevel to 4,
                // and a shown push for 5 shows again.
                if (m != null) {
                    if (m.getShow()) {
                        if (levelUpMessage != null && m.getToLevel() < levelUpMessage.getToLevel()) {
                            LogInfo.log("当前升级push被消费");
                            return;
                        } else {
                            levelUpMessage = m;
                            showLevelUp(m);
                        }
                    }

                    // Only the level number comes from the push. Min experience, current
                    // experience and threshold are copied from the previous userLevel when one is
                    // known.
                    userLevel = (userLevel != null ? userLevel.toBuilder() : User.UserLevel.newBuilder())
                            .setLevel(m.getToLevel()).build();
                }
            }

            @Override
            public void handleMarquee(MarqueeMessage m) {
                // Marquee and trumpet pushes for other rooms are ignored; matching ones are queued
                // on the gift animation view.
                if (roomId != m.getRoomId()) {
                    return;
                }

                giftAnimationView.postMarqueeAnim(new AnimationPack(m));
            }

            @Override
            public void handleTrumpetMarquee(TrumpetMarqueeMessage m) {

                if (roomId != m.getRoomId()) {
                    return;
                }

                giftAnimationView.postHornAnim(new AnimationPack(m));
            }

            @Override
            public void handleOpenNobility(PushMsg.OpenNobilityMessage m) {

                if (roomId != m.getRoomId()) {
                    return;
                }

                // For this user's own nobility purchase the playing flag is set to false now and
                // again after 2000 ms through mHandler.
                if (m.getUid() == userId) {
                    setNobilityPlaying(false);
                    mHandler.postDelayed(this::resetNobilityState, 2000);
                }

                // Without an effect no animation is posted, but the playing-flag reset above has
                // already run.
                if (!m.hasEffect()) {
                    return;
                }

                giftAnimationView.postNobilityAnim(new AnimationPack(new OpenNobilityInfo(
                        m.getEffect(),
                        m.getUid(),
                        m.getUserName(),
                        m.getNobilityName())
                ));
            }

            private void resetNobilityState() {
                setNobilityPlaying(false);
            }

            // Dispatch-order pushes are received and ignored.
            @Override
            public void handleDispatchOrder(PushMsg.DispatchOrderMessage m) {
            }

            @Override
            public void handleMagicBoxLottery(PushMsg.MagicBoxLotteryMessage push) {
                // Magic-box, red-packet-record and lottery pushes are appended to chat with no
                // room filter.
                getChatView().addMagicBoxMessage(push);
            }

            @Override
            public void handleRoomRedPacketRecord(PushMsg.RoomRedPacketRecordMessage push) {
                getChatView().addRedPacketMessage(push);
            }

            @Override
            public void handleLottery(PushMsg.LotteryMessage push) {
                getChatView().addLotteryBannerMessage(push);
            }
        });
    }

    @Override
    protected final boolean isSpeakEnabled() {
        return this.canSpeak;
    }

    /**
     * Adds the sent text to chat with the current level and sender info; the userInfo parameter is
     * passed as the last argument next to the sender.
     */
    @Override
    protected final void onSendMessage(String content, User.UserInfo userInfo) {
        if (this.getChatView() != null) {
            this.getChatView().addUserMessage(content, this.userLevel, this.userInfo, userInfo);
        }
    }

    @Override
    protected final void onEmojiSend(EmojiBean emoji) {
        // Same routing as handleUserPicture, but for this user's own id: seat first, then chat
        // unless it is a mic GIF.
        if (this.getSeatManager() != null && !this.getSeatManager().showSeatEmoji(this.userId, emoji)) {
            if (emoji.isMicGif()) {
                return;
            }

            if (this.getChatView() != null) {
                this.getChatView().addEmojiMessage(emoji, this.userInfo, this.userLevel);
            }
        }
    }

    @Override
    protected final void closeRoom() {
        // On API 23 and above, closing needs the overlay permission for the floating room. Without
        // it a prompt is shown and the method returns, so the room stays open; cancel does nothing
        // and confirm requests the permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(AppContextProvider.getApplication())) {
                RoomPopManager.showOverlayPermissionWindow(this.getActivity(), new RoomPopManager.RequestCallback2() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        BaseModelRoomFragment.this.requestOverlayPermission();
                    }
                });
                return;
            }
        }

        // The floating room receives the chat list, its sequence and the gift sequence so it can
        // continue from the current state.
        if (this.roomInfo != null && this.getChatView() != null) {
            FloatRoomController.getInstance().showFloatRoom(this.roomId, this.roomInfo, this.getChatView().getLists(), this.getChatView().getSeq(), this.roomGiftSeq);
        }

        // Finishes only an activity that exists and is neither destroyed nor finishing.
        if (this.getActivity() != null && !this.getActivity().isDestroyed() && !this.getActivity().isFinishing()) {
            this.getActivity().finish();
        }

    }

    @Override
    public final void onBackPressed() {
        // Back goes through closeRoom, so it can be held up by the overlay permission prompt.
        this.closeRoom();
    }

    @Override
    public final void updateSpeakState() {
        if (this.getBottomBtns() != null) {
            // The icon follows the speak flag: true shows seat_voice and false shows seat_mute.
            this.getBottomBtns().getSpeakBtn().setImageResource(RoomUserStatus.INSTANCE.isSpeak() ? R.drawable.seat_voice : R.drawable.seat_mute);
        }
        if (this.getSeatManager() != null) {
            // Here the speak flag is passed to setMuted as is, whereas the speak button's click
            // handler passes its negation.
            this.getSeatManager().setMuted(RoomUserStatus.INSTANCE.isSpeak());
        }
    }

    @Override
    public final void onRoomVisibilityChanged(boolean isSeen) {
        // Seats are refreshed from roomInfo only when the room becomes visible; hiding it does
        // nothing.
        if (isSeen && this.getSeatManager() != null) {
            this.getSeatManager().setRoomInfo(this.roomInfo);
        }
    }

    @Override
    protected final List<Seat.SeatStatus> getBusySeats() {
        // Returns null when there is no seat manager, so callers must handle null.
        return this.getSeatManager() == null ? null : this.getSeatManager().getBusySeats();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the listener registered in initData and removes this fragment's observers from
        // both status LiveData objects.
        MicRoomManager.getInstance().releaseRoom(this.pushListener);
        RoomUserStatus.INSTANCE.getOnSeatLiveData().removeObservers(this);
        RoomUserStatus.INSTANCE.getRoleTypeLiveData().removeObservers(this);
    }

    @Override
    public void onRoomStateReset() {
        super.onRoomStateReset();
        // Each view release checks binding first so it is skipped once the binding is gone;
        // popManager is checked only for null.
        if (this.binding != null && this.getBgmView() != null) {
            this.getBgmView().updateState(true);
        }

        if (this.binding != null && this.getSeatManager() != null) {
            this.getSeatManager().releaseSeatViews();
        }

        if (this.binding != null && this.getChatView() != null) {
            this.getChatView().release();
        }
        if (this.popManager != null) {
            this.popManager.dismissAll();
        }

        if (this.binding != null && this.getRoomLayout() != null) {
            // Clearing the callback stops a later dismiss from reaching the seat manager's invite
            // pop-up.
            this.getRoomLayout().dismissCallback = null;
        }

        if (this.binding != null && this.getRedPacketEnterView() != null) {
            this.getRedPacketEnterView().release();
        }

        if (this.binding != null && this.getRedPacketShowView() != null) {
            this.getRedPacketShowView().release();
        }

        if (this.binding != null && this.getRedPacketRainView() != null) {
            this.getRedPacketRainView().release();
        }

    }

    @Override
    public void onRoomUserStatus(Room.RealtimeRoomUserStatus it) {
        super.onRoomUserStatus(it);
        // Without a gift animation view the result listener is not set.
        if (this.giftAnimationView == null) {
            return;
        }

        // The save-result listener is replaced on each status update; toasts show the error text
        // or the saved path.
        this.giftAnimationView.setMatchedResultListener(new GiftAnimationView.ResultAnimationListener() {
            @Override
            public void onSaveError(Throwable e) {
                BaseModelRoomFragment.this.toast("保存失败" + e.toString());
            }

            @Override
            public void onSaveSuccess(String msg) {
                BaseModelRoomFragment.this.toast("保存到:" + msg + "成功");
            }
        });
    }

    protected final void openBgmList() {
        // The roomId is passed as the room_id extra. Request code 1090 must match the check in
        // onActivityResult for the BGM view to be refreshed.
        Intent intent = new Intent(this.getContext(), BgmListActivity.class);
        intent.putExtra("room_id", this.roomId);
        this.startActivityForResult(intent, 1090);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the BGM view with false on any result code, provided the binding and the view
        // still exist.
        if (requestCode == 1090 && this.binding != null && this.getBgmView() != null) {
            this.getBgmView().updateState(false);
        }

    }

    /**
     * Empty hook reached from the push listener's onUserRemoved with the removed user's id;
     * subclasses override it to react.
     */
    public void onUserChanged(long userId) {
    }
}
