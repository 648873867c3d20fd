/*
 * Builds and drives a full-screen profile card for a room member, with actions that depend on the
 * viewer's role and the member's seat state. Callers call bind() with the target user, a
 * ProfileState and both roles; that call inflates the window the first time, then sets each action
 * button's visibility and click handlers. After that, show() displays the window. bind() also
 * starts two background lookups: full user info and, in dispatch rooms, the skill display. Their
 * results update the same views later, and each new bind() disposes the previous lookup. Most
 * actions dismiss the window and hand off to the caller's ProfileActionListener, while follow,
 * follow-status and visit-record requests go straight to the packet service.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.RelationC2S;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Skill;
import com.zalrivo.model.pb.User;
import com.zalrivo.model.pb.account.UserInfoOuterClass;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.protobuf.InvalidProtocolBufferException;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.account.user.data.Constellation;
import com.valletro.zalrivo.account.user.viewmodel.UserRelationMessageProvider;
import com.valletro.zalrivo.chat.R2;
import com.valletro.zalrivo.chat.room.utils.RoomDataReport;
import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.DateUtils;
import com.valletro.zalrivo.common.widget.InterceptPopupWindow;
import com.valletro.zalrivo.common.widget.TextViewDrawable;
import com.valletro.zalrivo.common.widget.rank.LevelTextView;
import com.valletro.zalrivo.event.AppEventTrack;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.xiaomi.gamecenter.sdk.afn;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.afz;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import androidx.core.content.ContextCompat;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * 个人信息卡
 **/
public class UserProfilePopup {

    @BindView(R2.id.bnt_reward)
    View btnReward;

    @BindView(R2.id.btn_leave_seat)
    View btnLeaveSeat;
    @BindView(R2.id.btn_lock_seat)
    View btnLockSeat;
    @BindView(R2.id.btn_raised_room)
    View btnRaisedRoom;
    @BindView(R2.id.btn_ban_mic)
    View btnBanMic;
    @BindView(R2.id.btn_config)
    View btnConfig;
    @BindView(R2.id.btn_im)
    View btnIm;
    @BindView(R2.id.btn_attention)
    View btnAttention;

    /**
     * Registered with setOnInterceptDismiss in bind(). It always calls dismissWindow, which uses
     * realDismiss, and always returns true.
     */
    private boolean onInterceptDismiss() {
        dismissWindow();
        return true;
    }

    @BindView(R2.id.dialog_blank_view)
    View blank;

    /**
     * Wired to the blank area around the card, so tapping outside the content closes the window.
     */
    private void onBlankClick(View view) {
        popupWindow.dismiss();
    }

    /**
     * Reads the uid from the userInfo field, which holds the target passed to the most recent
     * bind().
     */
    private void onImClick(View view) {
        RoomDataReport.reportElementClick("5.15.1.1.1538", "\u79c1\u804a");
        popupWindow.dismiss();
        Router.openChat(userInfo.getUid());
    }

    private void onFollowClick(View view) {
        followUser(userInfo.getUid(), UserManager.getInstance().getCurrentUserId());
    }

    private void onAttentionClick(View view) {
        followUser(userInfo.getUid(), UserManager.getInstance().getCurrentUserId());
    }

    private void onGiftClick(View view) {
        HashMap<String, String> args = new HashMap<>();
        args.put("element_name", "\u9001\u793c");

        AppEventTrack.getInstance().trackEvent("5.15.1.1.80", args);

        popupWindow.dismiss();
        if (actionListener != null) {
            actionListener.onGift(userInfo);
        }
    }

    private void onAvatarClick(View view) {
        popupWindow.dismiss();
        if (actionListener != null) {
            actionListener.onAvatar(userInfo);
        }
    }


    /**
     * Callbacks for actions that this class does not perform itself. Every call site checks for a
     * null listener and skips the call if there is none, and in most click paths the window is
     * dismissed before the callback.
     */
    public interface ProfileActionListener {

        void onLockSeat(int index);

        void onRaiseRoom(User.UserInfo userInfo);

        void onLeaveSeat(User.UserInfo userInfo, int index);

        void onConfig(User.UserInfo userInfo, Room.RealtimeRoomUserStatus status);

        void onHostSet(User.UserInfo userInfo, boolean isHost);

        void onBanMic(ProfileState state, User.UserInfo userInfo);

        void onGift(User.UserInfo userInfo);

        void onAvatar(User.UserInfo userInfo);
    }

    @BindView(R2.id.iv_avatar)
    SimpleDraweeView ivAvatar;
    @BindView(R2.id.tv_user_name)
    TextView tvUserName;
    @BindView(R2.id.tv_user_id)
    TextView tvUserId;
    @BindView(R2.id.tv_ban_wheat)
    TextView tvBanWheat;
    @BindView(R2.id.host_setting_layout)
    LinearLayout hostSettingsLayout;
    @BindView(R2.id.tv_age)
    TextView mAgeTv;
    @BindView(R2.id.host_set_btn)
    TextView mHostTv;
    @BindView(R2.id.true_love_btn)
    TextView mLockTv;
    @BindView(R2.id.raise_btn)
    TextView mRaiseTv;
    @BindView(R2.id.leave_btn)
    TextView mLeaveSeatTv;
    @BindView(R2.id.room_order_tv)
    TextViewDrawable mRoomOrderTv;
    @BindView(R2.id.level_text_view)
    LevelTextView levelTextView;

    @BindView(R2.id.tv_title)
    TextView mTvMarkVipTitle;
    @BindView(R2.id.iv_mark_vip)
    ImageView mIvMarkVip;

    /**
     * Null when the no-argument constructor is used. In bind(), only ROOM_TYPE_FM changes
     * behaviour: it hides lock-seat whatever the permissions.
     */
    private Constant.RoomPlayType roomPlayType;

    public UserProfilePopup() {

    }

    public UserProfilePopup(Constant.RoomPlayType roomPlayType) {
        this.roomPlayType = roomPlayType;
    }

    public static class ProfileState {

        /**
         * The constructor parameters are stored under different field names:
         * isTargetUserCurrentUser goes to isTargetUserMySelf, isCurrentUserHost to isMyselfHost,
         * and isTargetUserBanMic to isTargetUserMicBanned.
         */
        public ProfileState(boolean isTargetUserOnSeat, boolean isTargetUserCurrentUser,
                            boolean isCurrentUserHost, boolean isTargetUserBanMic, boolean isRaisable,
                            boolean isRewardAllowed) {

            this.isTargetUserOnSeat = isTargetUserOnSeat;
            this.isTargetUserMySelf = isTargetUserCurrentUser;
            this.isMyselfHost = isCurrentUserHost;
            this.isTargetUserMicBanned = isTargetUserBanMic;
            this.isRaisable = isRaisable;
            this.isRewardAllowed = isRewardAllowed;
        }

        boolean isTargetUserOnSeat; // 目标用户是否在麦上

        public boolean isTargetUserMySelf; // 目标用户是否是当前用户

        private boolean isMyselfHost; // 当前用户是否房主

        public boolean isTargetUserMicBanned; // 目标用户麦克风是否被禁

        private Room.RoomActionSetting roomActionSetting; // 房间设置

        private boolean isRaisable; // 目标用户是否可以被轰出房间

        private boolean isRewardAllowed; // 是否可以打赏

        @Override
        public String toString() {
            // Prints five fields and leaves out isRaisable and isRewardAllowed. bind() logs this
            // string at verbose level.
            return "ProfileState{" +
                    "isTargetUserOnSeat=" + isTargetUserOnSeat +
                    ", isTargetUserMySelf=" + isTargetUserMySelf +
                    ", isMyselfHost=" + isMyselfHost +
                    ", isTargetUserMicBanned=" + isTargetUserMicBanned +
                    ", roomActionSetting=" + roomActionSetting +
                    '}';
        }
    }

    private boolean isDismissed = false;

    /**
     * The application context, not an activity. It is used for inflation, resources and the fade
     * animation.
     */
    private Context context = ConfigUtil.application;
    private Animation fadeInAnimation;
    /**
     * Public and assigned by the caller. If it is left null, the action buttons only dismiss the
     * window.
     */
    public ProfileActionListener actionListener;
    private User.UserInfo userInfo;
    /**
     * Holds the pending user-info lookup so that the next bind() can dispose it.
     * clearUserInfoDisposable resets it to null.
     */
    private Disposable userInfoDisposable;
    /**
     * Same role as userInfoDisposable, but for the skill-display lookup that only runs in dispatch
     * rooms.
     */
    private Disposable skillDisposable;
    /**
     * Turns relation return codes or status codes into toast messages when a follow fails.
     */
    private final UserRelationMessageProvider relationMessageProvider = new UserRelationMessageProvider();
    /**
     * Created lazily in the first bind(). show() and dismissWindow() do nothing while it is null.
     */
    private InterceptPopupWindow popupWindow;

    @BindView(R2.id.content)
    View content;

    /**
     * Needs a prior bind(), because that is what creates popupWindow and binds content. The window
     * is placed at the bottom of the parent's window. The fade-in animation is loaded once and
     * reused on later shows.
     */
    public final void show(View parent) {
        isDismissed = false;
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            if (fadeInAnimation == null) {
                fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in);
            }
            content.startAnimation(fadeInAnimation);
        }

    }

    /**
     * Uses realDismiss, while the button handlers call plain dismiss(), which can be intercepted
     * through onInterceptDismiss.
     */
    public final void dismissWindow() {
        if (popupWindow != null) {
            popupWindow.realDismiss();
        }
    }

    public final void bind(User.UserInfo userInfo, ProfileState state, Constant.RoomUserRole userRole,
                            Constant.RoomUserRole targetRole, int selectedPosition, Room.RealtimeRoomUserStatus status,
                            Room.RoomInfo roomInfo) {
        // On the first call the views are not bound yet, so the null check skips the reset. On
        // later calls the room-order entry is hidden until the skill lookup decides again.
        if (mRoomOrderTv != null) {
            mRoomOrderTv.setVisibility(View.INVISIBLE);
        }

        this.userInfo = userInfo;

        // Inflation, window setup and the fixed click listeners run once per instance. Later binds
        // reuse the same views and only change content and the per-call listeners.
        if (popupWindow == null) {
            View rootView =
                    LayoutInflater.from(context).inflate(com.valletro.zalrivo.chat.R.layout.layout_user_profile_card, null);
            popupWindow = new InterceptPopupWindow(rootView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // A background drawable is set together with focusable and touchable, which lets the
            // popup take touches. Clipping is disabled so the MATCH_PARENT window can extend past
            // the screen bounds.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setClippingEnabled(false);
            popupWindow.setOnInterceptDismiss(this::onInterceptDismiss);
            ButterKnife.bind(this, rootView);
            blank.setOnClickListener(this::onBlankClick);
            btnIm.setOnClickListener(this::onImClick);
            btnAttention.setOnClickListener(this::onFollowClick);
            btnAttention.setOnClickListener(this::onAttentionClick);
            btnReward.setOnClickListener(this::onGiftClick);
            ivAvatar.setOnClickListener(this::onAvatarClick);
        }

        // Any earlier skill lookup is disposed first, so a slow reply meant for the previous
        // target cannot show the order entry for this one.
        if (skillDisposable != null) {
            skillDisposable.dispose();
            skillDisposable = null;
        }
        // The skill lookup only runs for ROOM_TYPE_DISPATCH rooms and only when the target is
        // someone else. In any other case mRoomOrderTv stays hidden after the reset above.
        if (roomInfo != null && roomInfo.getPlayType() == Constant.RoomPlayType.ROOM_TYPE_DISPATCH
                && !state.isTargetUserMySelf) {
            long targetUid = userInfo.getUid();
            long roomId = roomInfo.getRoomId();
            // The uid and room id are copied into locals so that the callback uses the ids from
            // this bind, even if the userInfo field changes later. fetchSkillApply is paired with
            // the background executor scheduler, and bindRoomOrder with the main-thread scheduler.
            skillDisposable = Maybe.a((MaybeOnSubscribe<Skill.DisplaySkillApplyRsp>) (emitter) -> fetchSkillApply(targetUid, emitter))
                    .b(Schedulers.from(AppExecutors.background))
                    .a(AndroidSchedulers.mainThread())
                    .a(this::clearSkillDisposable)
                    .a((Consumer<Skill.DisplaySkillApplyRsp>) displaySkillApplyRsp -> bindRoomOrder(targetUid, roomId, displaySkillApplyRsp));
        }

        Timber.v("bind: " + state);

        // user info
        if (state.isTargetUserMySelf) {
            // For the viewer's own card, the name and avatar come from the local current user
            // instead of the passed UserInfo.
            com.valletro.zalrivo.common.data.model.User user = UserManager.getInstance().getCurrentUser();

            tvUserName.setText(user.getNickname());
            afz.a(ivAvatar, user.getAvatar(), 230);
        } else {
            tvUserName.setText(userInfo.getNickname());
            afz.a(ivAvatar, userInfo.getAvatar(), 230);
        }

        // A liang number changes the id line in four ways: text colour, a leading icon, 12dp icon
        // padding, and the number shown in place of the uid. For example, a user with uid 1234 and
        // liang number 888 shows 888 in the highlight colour with the icon. A user without one
        // shows 1234 with no icon and zero padding.
        tvUserId.setTextColor(ContextCompat.getColor(context,
                userInfo.hasLiangNumber() ? com.valletro.zalrivo.chat.R.color.color_EFA300
                        : com.valletro.zalrivo.chat.R.color.color_black_p50));

        tvUserId.setCompoundDrawablePadding(userInfo.hasLiangNumber()
                ? context.getResources().getDimensionPixelOffset(com.valletro.zalrivo.chat.R.dimen.view_dimen_12) : 0);

        tvUserId.setCompoundDrawablesWithIntrinsicBounds(userInfo.hasLiangNumber()
                ? ContextCompat.getDrawable(context, com.valletro.zalrivo.chat.R.drawable.icon_vip_number) : null, null, null, null);

        tvUserId.setText(context.getString(com.valletro.zalrivo.chat.R.string.user_id_format,
                userInfo.hasLiangNumber() ? userInfo.getLiangNumber() : userInfo.getUid()));
        levelTextView.setRank(userInfo.getLevel().getLevel());


        // Only types 1 and 2 show a badge image. Any other type hides the image, but the title is
        // still shown.
        if (userInfo.hasMarkCertificate()) {
            mTvMarkVipTitle.setVisibility(View.VISIBLE);
            mIvMarkVip.setVisibility(View.VISIBLE);

            if (userInfo.getMarkCertificate().getType() == 1) { // 蓝色标识
                mIvMarkVip.setImageResource(com.valletro.zalrivo.chat.R.drawable.ic_user_mark_vip_blue);
            } else if (userInfo.getMarkCertificate().getType() == 2) { // 金色标识
                mIvMarkVip.setImageResource(com.valletro.zalrivo.chat.R.drawable.ic_user_mark_vip_golden);
            } else {
                mIvMarkVip.setVisibility(View.GONE);
            }

            mTvMarkVipTitle.setText(userInfo.getMarkCertificate().getTitle());
        } else {
            mTvMarkVipTitle.setVisibility(View.GONE);
            mIvMarkVip.setVisibility(View.GONE);
        }

        // Lets the viewer act on the target only if the viewer's role number is less than or equal
        // to the target's, and the viewer is neither a provider nor a visitor. For example, equal
        // role numbers pass this test, so two members with the same role can ban each other.
        boolean hasSetRoomPermission =
                userRole.getNumber() <= targetRole.getNumber()
                        && userRole != Constant.RoomUserRole.ROOM_USER_PROVIDER
                        && userRole != Constant.RoomUserRole.ROOM_USER_VISITOR; // 是否有权限设置用户(禁播，抱下麦)

        // 禁播
        if (state.isTargetUserOnSeat && state.isTargetUserMySelf
                || state.isTargetUserOnSeat && hasSetRoomPermission) {
            // Ban-mic needs the target to be on a seat, plus either the target being the viewer or
            // hasSetRoomPermission. The Java precedence of && over || groups the condition that
            // way.
            bindBanMic(state, true, userInfo);
        } else {
            bindBanMic(state, false, userInfo);
        }

        // 离开麦位
        if (state.isTargetUserOnSeat && (hasSetRoomPermission || state.isTargetUserMySelf)) {
            // Leave-seat follows the same rule as ban-mic: the target must be on a seat, and it
            // must be the viewer or the viewer must hold permission.
            bindLeaveSeat(true, userInfo, selectedPosition);
        } else {
            bindLeaveSeat(false, userInfo, selectedPosition);
        }

        // 踢出房间
        if (hasSetRoomPermission && !state.isTargetUserMySelf && state.isRaisable) {
            // Kick-out never applies to the viewer's own card. It needs permission and the
            // isRaisable flag from the state.
            bindRaiseRoom(state, true, userInfo);
        } else {
            bindRaiseRoom(state, false, userInfo);
        }

        if (roomPlayType == null || roomPlayType != Constant.RoomPlayType.ROOM_TYPE_FM) {
            // When the target is on seat 0, no lock-seat button is offered. For example, with
            // permission, selectedPosition 0 hides it and selectedPosition 3 shows it. An off-seat
            // target never gets it.
            boolean isMyselfFirstSeat = state.isTargetUserOnSeat && selectedPosition == 0;
            // 第一麦位不提供锁位
            if (hasSetRoomPermission && state.isTargetUserOnSeat && !isMyselfFirstSeat) {
                bindLockSeat(true, userInfo, selectedPosition);
            } else {
                bindLockSeat(false, userInfo, selectedPosition);

            }
        } else {
            bindLockSeat(false, userInfo, selectedPosition);
        }

        // Only the owner can see the host toggle, and only on another user's card when a realtime
        // status was passed. Every other combination hides both mHostTv and hostSettingsLayout.
        if (userRole == Constant.RoomUserRole.ROOM_USER_OWNER) {
            if (!state.isTargetUserMySelf) {
                if (status != null) {
                    mHostTv.setVisibility(View.VISIBLE);
                    hostSettingsLayout.setVisibility(View.VISIBLE);

                    // Label and icon depend on whether the target is currently a host: cancel if
                    // it is, set if it is not.
                    if (targetRole == Constant.RoomUserRole.ROOM_USER_HOST) {
                        mHostTv.setText(ConfigUtil.application.getString(com.valletro.zalrivo.chat.R.string.host_cancel));
                        Drawable topDrawable = context.getResources().getDrawable(com.valletro.zalrivo.chat.R.drawable.cancel_host);
                        mHostTv.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
                    } else {
                        mHostTv.setText(ConfigUtil.application.getString(com.valletro.zalrivo.chat.R.string.host_set));
                        Drawable topDrawable = context.getResources().getDrawable(com.valletro.zalrivo.chat.R.drawable.set_host);
                        mHostTv.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
                    }

                    // Passes whether the target is currently a host, so the listener can tell
                    // whether to grant or revoke. The listener must be non-null for the window to
                    // dismiss here.
                    mHostTv.setOnClickListener(v -> {
                        if (actionListener != null) {
                            dismissWindow();
                            actionListener.onHostSet(userInfo, targetRole == Constant.RoomUserRole.ROOM_USER_HOST);
                        }
                    });
                } else {
                    mHostTv.setVisibility(View.GONE);
                    hostSettingsLayout.setVisibility(View.GONE);
                }
            } else {
                mHostTv.setVisibility(View.GONE);
                hostSettingsLayout.setVisibility(View.GONE);
            }
        } else {
            mHostTv.setVisibility(View.GONE);
            hostSettingsLayout.setVisibility(View.GONE);
        }

        // On the viewer's own card, config and attention become INVISIBLE so they keep their
        // layout space, while IM becomes GONE and frees its space.
        btnConfig.setVisibility(state.isTargetUserMySelf ? View.INVISIBLE : View.VISIBLE);
        btnIm.setVisibility(state.isTargetUserMySelf ? View.GONE : View.VISIBLE);
        btnAttention.setVisibility(state.isTargetUserMySelf ? View.INVISIBLE : View.VISIBLE);


        long targetUid = userInfo.getUid();
        com.valletro.zalrivo.common.data.model.User configUser = UserManager.getInstance().getCurrentUser();
        // A visit record is sent only when a current user exists and the target is someone else.
        // The reply is only parsed and logged.
        if (configUser != null && targetUid != configUser.getId()) {
            RelationC2S.AddVisitReq visitReq = RelationC2S.AddVisitReq.newBuilder().setTargetUid(targetUid).setUid(configUser.getId()).build();
            // 记录访问记录
            afn.a_2.a();
            afn.a("zalrivo.relation.addvisit", visitReq, new ResponseListener() {
                @Override
                public void onDataSendSuccess(int cmdId, PacketData data) {
                    // Only a zero cmdId is treated as a reply to parse. Any other value is ignored
                    // without notice.
                    if (cmdId != 0) {
                        return;
                    }

                    try {
                        RelationC2S.AddVisitRsp visitRsp = RelationC2S.AddVisitRsp.parseFrom(data.getData());
                        Timber.v("recordVisitor rsp <- %s", visitRsp);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onDataSendFailed(int statusCode, String msg) {

                }
            });
        }

        // Rebound on every bind(), so the config callback gets this call's status, which may be
        // null.
        btnConfig.setOnClickListener((view) -> {
            popupWindow.dismiss();
            if (actionListener != null) {
                actionListener.onConfig(userInfo, status);
            }
        });

        long targetUserId = userInfo.getUid();
        // The previous user-info lookup is disposed so that its late result cannot overwrite the
        // card with another user's details. The chain below pairs fetchUserInfo with the
        // background scheduler, and clearUserInfoDisposable and bindUserInfo with the main-thread
        // scheduler.
        if (userInfoDisposable != null) {
            userInfoDisposable.dispose();
        }

        // get user info rpc
        userInfoDisposable = Maybe.a((MaybeOnSubscribe<UserInfoOuterClass.UserInfo>) (emitter) -> fetchUserInfo(targetUserId, emitter))
                .b(Schedulers.from(AppExecutors.background))
                .a(AndroidSchedulers.mainThread())
                .a(this::clearUserInfoDisposable)
                .a((Consumer<UserInfoOuterClass.UserInfo>) this::bindUserInfo);

        // 不允许打赏,或者是自己
        if (!state.isRewardAllowed) {
            // Reward shows only when it is allowed and the target is not the viewer. bindUserInfo
            // can still hide it later when the fetched status is 1.
            btnReward.setVisibility(View.GONE);
        } else {
            if (state.isTargetUserMySelf) {
                btnReward.setVisibility(View.GONE);
            } else {
                btnReward.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Its click listener goes on mLeaveSeatTv, not on btnLeaveSeat. The lambda captures this
     * call's user and seat index, so each bind replaces the previous handler.
     */
    private void bindLeaveSeat(boolean visibility, User.UserInfo userInfo, int selectedPosition) {
        if (!visibility) {
            btnLeaveSeat.setVisibility(View.GONE);
        } else {
            btnLeaveSeat.setVisibility(View.VISIBLE);

            mLeaveSeatTv.setOnClickListener(v -> onLeaveSeatClick(userInfo, selectedPosition, v));
        }

    }

    private void onLeaveSeatClick(User.UserInfo userInfo, int selectedPosition, View v) {
        HashMap<String, String> args = new HashMap<>();
        args.put("element_name", "\u79bb\u5f00\u5ea7\u4f4d");

        AppEventTrack.getInstance().trackEvent("5.15.1.1.81", args);
        popupWindow.dismiss();
        if (actionListener != null) {
            actionListener.onLeaveSeat(userInfo, selectedPosition);
        }
    }

    /**
     * Only reports its analytics event and sets visibility; the lock decision itself comes from
     * bind(). When visible, a click passes only the seat index to onLockSeat.
     */
    private void bindLockSeat(boolean visibility, User.UserInfo userInfo, int selectedPosition) {

        HashMap<String, String> args = new HashMap<>();
        args.put("element_name", "\u4e0b\u5ea7\u9501\u4f4d");
        AppEventTrack.getInstance().trackEvent("5.15.1.1.81", args);

        if (!visibility) {
            btnLockSeat.setVisibility(View.GONE);
        } else {
            btnLockSeat.setVisibility(View.VISIBLE);

            mLockTv.setOnClickListener(v -> onLockSeatClick(userInfo, selectedPosition, v));
        }
    }

    private void onLockSeatClick(User.UserInfo userInfo, int selectedPosition, View v) {
        popupWindow.dismiss();
        if (actionListener != null) {
            actionListener.onLockSeat(selectedPosition);
        }
    }

    /**
     * When visible, mRaiseTv gets a handler that captures this call's state and user. The state
     * argument is passed along but not used when the click is forwarded.
     */
    private void bindRaiseRoom(ProfileState state, boolean visibility, User.UserInfo userInfo) {
        HashMap<String, String> args = new HashMap<>();
        args.put("element_name", "\u8e22\u51fa\u623f\u95f4");
        AppEventTrack.getInstance().trackEvent("5.15.1.1.81", args);

        if (!visibility) {
            btnRaisedRoom.setVisibility(View.GONE);
        } else {
            btnRaisedRoom.setVisibility(View.VISIBLE);

            mRaiseTv.setOnClickListener(v -> onRaiseRoomClick(state, userInfo, v));
        }
    }

    private void onRaiseRoomClick(ProfileState state, User.UserInfo userInfo, View v) {
        popupWindow.dismiss();
        if (actionListener != null) {
            actionListener.onRaiseRoom(userInfo);
        }
    }

    /**
     * The event's element name depends on whether the target's mic is currently banned. The same
     * flag decides the icon and label when the button is visible.
     */
    private void bindBanMic(ProfileState state, boolean visibility, User.UserInfo userInfo) {
        HashMap<String, String> args = new HashMap<>();
        args.put("element_name", state.isTargetUserMicBanned ? "\u5173\u9ea6" : "\u5f00\u9ea6");
        AppEventTrack.getInstance().trackEvent("5.15.1.1.81", args);

        if (!visibility) {
            btnBanMic.setVisibility(View.GONE);
        } else {
            btnBanMic.setVisibility(View.VISIBLE);

            // If the mic is banned, the button offers the speak icon and the open-mic text.
            // Otherwise it offers the mute icon and the ban text. The listener receives the
            // original state and decides what to do.
            if (state.isTargetUserMicBanned) {
                Drawable topDrawable = context.getResources().getDrawable(com.valletro.zalrivo.chat.R.drawable.profile_card_speak);
                tvBanWheat.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
            } else {
                Drawable topDrawable = content.getResources().getDrawable(com.valletro.zalrivo.chat.R.drawable.profile_card_mute);
                tvBanWheat.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
            }

            tvBanWheat.setText(state.isTargetUserMicBanned ? com.valletro.zalrivo.chat.R.string.open_mic
                    : com.valletro.zalrivo.chat.R.string.ban_mic);

            tvBanWheat.setOnClickListener(v -> onBanMicClick(state, userInfo, v));
        }
    }

    private void onBanMicClick(ProfileState state, User.UserInfo userInfo, View v) {
        popupWindow.dismiss();
        if (actionListener != null) {
            actionListener.onBanMic(state, userInfo);
        }
    }

    /**
     * Runs off the main thread and blocks on getUserRemote2. A value is emitted only when the
     * reply is non-null, ret is 0 and user info is present.
     */
    private static void fetchUserInfo(long userId, MaybeEmitter<UserInfoOuterClass.UserInfo> emitter) throws Exception {
        UserInfoOuterClass.GetUserInfoRsp rsp = UserRemoteKt.INSTANCE.getUserRemote2(userId);
        if (rsp != null && rsp.getRet() == 0 && rsp.getUserInfo() != null) {
            UserInfoOuterClass.UserInfo info = rsp.getUserInfo();
            emitter.a(info);
        }
        // This no-argument emitter call runs in every case, including after a value was emitted.
        emitter.a();
    }

    /**
     * Drops the reference once the lookup ends, so the next bind() has nothing stale to dispose.
     */
    private void clearUserInfoDisposable() throws Exception {
        userInfoDisposable = null;
    }

    /**
     * Emits only when the reply is non-null with retCode 0. Otherwise nothing is emitted here, and
     * bindRoomOrder does not run for this bind.
     */
    private static void fetchSkillApply(long userId, MaybeEmitter<Skill.DisplaySkillApplyRsp> emitter) throws Exception {
        Skill.DisplaySkillApplyRsp rsp = UserRemoteKt.INSTANCE.getIsDisplaySkill(userId);
        if (rsp != null && rsp.getRetCode() == 0) {
            emitter.a(rsp);
        }
    }

    private void clearSkillDisposable() throws Exception {
        skillDisposable = null;
    }

    /**
     * The order page opens for the uid in the userInfo field at click time. The event reports the
     * room and target ids captured when the skill lookup was started.
     */
    private void onRoomOrderClick(long roomId, long targetUid, View view) {
        long userId = userInfo.getUid();
        Router.openOrderPage(userId, true);

        Map<String, String> args = new HashMap<>();
        args.put("element_name", "\u623f\u95f4\u9875\u7528\u6237\u70b9\u5355\u70b9\u51fb");
        args.put("room_id", String.valueOf(roomId));
        args.put("uid", String.valueOf(targetUid));

        AppEventTrack.getInstance().trackEvent("5.15.0.1.1460", args);
    }

    /**
     * Runs with the fetched profile, not the UserInfo passed to bind(). Name and avatar are
     * overwritten with the fetched values, and the age badge is shown.
     */
    private void bindUserInfo(UserInfoOuterClass.UserInfo userInfo) {

        // A fetched status of 1 hides attention, config, IM and reward, and makes the avatar
        // unclickable, undoing the visibility set in bind().
        if (userInfo != null && userInfo.hasStatus() && userInfo.getStatus() == 1) {
            btnAttention.setVisibility(View.INVISIBLE);
            btnConfig.setVisibility(View.INVISIBLE);
            btnIm.setVisibility(View.GONE);
            btnReward.setVisibility(View.GONE);
            ivAvatar.setClickable(false);
        } else {
            ivAvatar.setClickable(true);
            // The self check uses the uid from the bind() argument and the current user id. On the
            // viewer's own card, attention becomes GONE here even though bind() made it INVISIBLE.
            long targetUid = this.userInfo.getUid();
            long uid = UserManager.getInstance().getCurrentUserId();
            if (targetUid == uid) {
                btnAttention.setVisibility(View.GONE);
            } else {

                // 查询是否关注
                RelationC2S.IsFollowingReq followReq = RelationC2S.IsFollowingReq.newBuilder().setTargetUid(targetUid).setUid(uid).build();
                PacketData data = new PacketData();
                data.setData(followReq.toByteArray());
                data.setCommand("zalrivo.relation.isfollowing");

                // Follow status is checked with a second async packet. The reply arrives on the
                // service's callback, so the visibility change is posted to the main thread.
                MilinkServiceLocator.getInstance().sendPacketAsync(data, new ResponseListener() {
                    @Override
                    public void onDataSendSuccess(int cmdId, PacketData data) {
                        if (cmdId != 0) {
                            return;
                        }
                        try {
                            RelationC2S.IsFollowingRsp followRsp = RelationC2S.IsFollowingRsp.parseFrom(data.getData());
                            if (followRsp != null && followRsp.getRetCode() == 0) {
                                // Attention stays visible while the viewer does not follow the
                                // target and is hidden once they do.
                                AndroidSchedulers.mainThread().scheduleDirect(() -> btnAttention.setVisibility(followRsp.getIsFollowing() ? View.GONE : View.VISIBLE));
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDataSendFailed(int statusCode, String msg) {

                    }
                });
            }
        }

        Constellation.getConstellation(DateUtils.toDate(userInfo.getBirthday()));

        mAgeTv.setVisibility(View.VISIBLE);
        // The selected state of the age badge is driven by whether gender equals 2. The age is
        // calculated from the birthday in the fetched profile.
        mAgeTv.setSelected(userInfo.getGender() == 2);
        mAgeTv.setText(String.valueOf(DateUtils.getAge(DateUtils.toDate(userInfo.getBirthday()))));
        tvUserName.setText(userInfo.getNickname());
        ivAvatar.setImageURI(userInfo.getAvatar());
    }

    /**
     * Both attention click handlers arrive here, with the target uid first and the current user id
     * second. The click is reported before the follow packet is sent.
     */
    private void followUser(long uid, long userId) {
        RoomDataReport.reportElementClick("5.15.1.1.1537", "\u5173\u6ce8");

        RelationC2S.FollowReq followReq = RelationC2S.FollowReq.newBuilder().setTargetUid(uid).setUid(userId).build();

        PacketData data = new PacketData();
        data.setData(followReq.toByteArray());
        data.setCommand("zalrivo.relation.follow");

        MilinkServiceLocator.getInstance().sendPacketAsync(data, new ResponseListener() {
            @Override
            public void onDataSendSuccess(int cmdId, PacketData data) {
                // Replies with a non-zero cmdId are ignored: no toast, no state change.
                if (cmdId != 0) {
                    return;
                }
                try {
                    RelationC2S.FollowRsp rsp = RelationC2S.FollowRsp.parseFrom(data.getData());
                    // A null parse result shows the failure toast and leaves the attention button
                    // unchanged.
                    if (rsp == null) {
                        ToastUtils.show(com.valletro.zalrivo.chat.R.string.attention_failure);
                        return;
                    } else {
                        if (rsp.getRetCode() == 0) {
                            // On success, the toast, hiding the button and the otherFollowSuccess
                            // event carrying the target uid are all posted to the main thread
                            // together.
                            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                ToastUtils.show(com.valletro.zalrivo.chat.R.string.attention_success);
                                btnAttention.setVisibility(View.GONE);
                                LiveEventBus.get("otherFollowSuccess").post(uid);
                            });
                        } else {
                            // A non-zero retCode is turned into a message by
                            // relationMessageProvider. A send failure uses the same provider with
                            // the status code.
                            ToastUtils.show(relationMessageProvider.provide(rsp.getRetCode()));
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                    ToastUtils.show(com.valletro.zalrivo.chat.R.string.attention_failure);
                }
            }

            @Override
            public void onDataSendFailed(int statusCode, String msg) {
                ToastUtils.show(relationMessageProvider.provide(statusCode));
            }
        });
    }

    /**
     * Receives the ids captured in bind() and keeps the entry hidden unless display is present and
     * skillCount is positive. For example, skillCount 0 or a missing display field leaves it
     * INVISIBLE, while skillCount 2 shows it and attaches the order click.
     */
    private void bindRoomOrder(long uid, long roomId, Skill.DisplaySkillApplyRsp rsp) throws Exception {
        if (!rsp.hasDisplay() || !rsp.hasSkillCount() || rsp.getSkillCount() <= 0) {
            mRoomOrderTv.setVisibility(View.INVISIBLE);
            return;
        }

        mRoomOrderTv.setVisibility(View.VISIBLE);
        mRoomOrderTv.setOnClickListener(view -> onRoomOrderClick(roomId, uid, view));
    }

}
