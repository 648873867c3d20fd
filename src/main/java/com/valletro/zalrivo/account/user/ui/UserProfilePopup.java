/*
 * Shows a bottom popup card for one user, with name, id, avatar, level, age, constellation and
 * received gifts, plus follow, chat, gift, config and room actions such as seat, mic, kick and
 * lock. The first bindUserInfo or bindProfile call goes through initPopup, which inflates the
 * layout once and binds the view fields, so a bind must come before show for show to have anything
 * to display. Each bind fills the static views and starts background loads for extra profile data
 * and received gifts. It also starts a follow-status request whose reply is checked against
 * followCheckSeq. Button clicks dismiss the window and then forward to the optional
 * ProfileActionListener or open a route. show and hide run the entry and exit animations, and the
 * dismissed flag keeps the exit animation to one per show.
 */
package com.valletro.zalrivo.account.user.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Gift;
import com.zalrivo.model.pb.RelationC2S;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;
import com.zalrivo.model.pb.account.UserInfoOuterClass;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.account.R2;
import com.valletro.zalrivo.account.rank.LevelTextView;
import com.valletro.zalrivo.account.user.data.Constellation;
import com.valletro.zalrivo.account.user.data.GiftRepository;
import com.valletro.zalrivo.account.user.ui.adapter.ReceivedGiftListAdapter2;
import com.valletro.zalrivo.common.ServiceLocator;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.DateUtils;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.valletro.zalrivo.common.widget.InterceptPopupWindow;
import com.valletro.zalrivo.common.widget.gift.PagerGridLayoutManager;
import com.valletro.zalrivo.common.widget.gift.PagerGridSnapHelper;
import com.valletro.zalrivo.event.AppEventTrack;
import com.xiaomi.gamecenter.sdk.EmitterTask;
import io.reactivex.schedulers.Schedulers;
import com.xiaomi.gamecenter.sdk.MainThreadSchedulers;
import com.xiaomi.gamecenter.sdk.PacketClient;
import com.xiaomi.gamecenter.sdk.SubscriptionHandle;
import com.xiaomi.gamecenter.sdk.UserInfoApi;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.xiaomi.gamecenter.sdk.ValueEmitter;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Holds one lazily built popup that is reused across binds, so every field filled by a bind is
 * overwritten by the next one.
 */
public class UserProfilePopup {

    /**
     * Root of the card that receives the show and hide animations.
     */
    @BindView(R2.id.view_profile_card_content)
    View content;

    @BindView(R2.id.view_profile_card_blank)
    View blank;
    @BindView(R2.id.iv_avatar)
    SimpleDraweeView ivAvatar;
    @BindView(R2.id.tv_user_name)
    TextView tvUserName;
    @BindView(R2.id.tv_user_id)
    TextView tvUserId;
    @BindView(R2.id.layout_ban_mic)
    View btnBanMic;
    @BindView(R2.id.iv_ban_wheat)
    ImageView ivBanWheat;
    @BindView(R2.id.tv_ban_wheat)
    TextView tvBanWheat;
    @BindView(R2.id.btn_leave_seat)
    View btnLeaveSeat;
    @BindView(R2.id.btn_kick)
    View btnRaisedRoom;
    @BindView(R2.id.btn_ban_seat)
    View btnLockSeat;
    @BindView(R2.id.btn_config)
    View btnConfig;
    @BindView(R2.id.tv_received_gift_title)
    View tvReceivedGiftTitle;
    @BindView(R2.id.rv_received_gifts)
    RecyclerView rvReceivedGifts;
    @BindView(R2.id.btn_sendgift)
    View btnReward;
    @BindView(R2.id.tv_age_iv)
    TextView mAgeTv;
    @BindView(R2.id.tv_cons_iv)
    TextView mConsIv;
    @BindView(R2.id.btn_im)
    View btnIm;
    @BindView(R2.id.btn_attention)
    View btnAttention;

    @BindView(R2.id.user_rank)
    LevelTextView levelTextView;

    private Context context;
    private ReceivedGiftListAdapter2 giftAdapter;
    /**
     * Handle of the current received-gifts load; loadReceivedGifts and onBackPressed dispose it
     * when it is non-null, and clearGiftDisposable resets it to null.
     */
    private SubscriptionHandle giftDisposable;

    /**
     * May stay null; every click handler checks it before forwarding, so clicks then only dismiss
     * the window.
     */
    public ProfileActionListener listener;
    /**
     * Null until the first bind calls initPopup; show and hide test for null, but the click
     * handlers assume it exists, which holds because their listeners are only set after initPopup.
     */
    InterceptPopupWindow popupWindow;

    private Animation showAnimation;
    private Animation hideAnimation;

    /**
     * Set by hide even when no window exists, and cleared only by show, so a second hide before
     * the next show returns at once.
     */
    private boolean dismissed = false;

    // Incremented on every bind so a follow-status reply for an earlier user is ignored.
    private int followCheckSeq = 0;

    /**
     * Created in initPopup with the one-row setup; showReceivedGifts reconfigures it for each gift
     * list.
     */
    private PagerGridLayoutManager gridLayoutManager;

    /**
     * Page callbacks are not used; the listener is only attached so the layout manager has one.
     */
    PagerGridLayoutManager.PageListener gridPageListener = new PagerGridLayoutManager.PageListener() {

        @Override
        public void onPageCountChanged(int totalPageCount) {
            // Do nothing
        }

        @Override
        public void onPageSelected(int selectedPage) {
            // Do nothing
        }
    };

    /**
     * Only the context is stored here; views, adapter and layout manager are created on the first
     * bind.
     */
    public UserProfilePopup(Context context) {
        this.context = context;
    }

    /**
     * Passed into the load chain so the field is reset to null, after which later loads and
     * onBackPressed skip disposing it.
     */
    private void clearGiftDisposable() throws Exception {
        giftDisposable = null;
    }

    /**
     * Picks the grid size from the list length: with 5 gifts, size > 4 gives setGrid(2, 4, 1) and
     * 220dp height, while with 3 gifts it gives setGrid(1, 4, 1) and 110dp. An empty list hides
     * both the title and the list. Relies on initPopup having created gridLayoutManager.
     */
    private void showReceivedGifts(List<Gift.Received> receiveds) {
        tvReceivedGiftTitle.setVisibility(receiveds.isEmpty()? View.GONE : View.VISIBLE);
        rvReceivedGifts.setVisibility(receiveds.isEmpty()? View.GONE : View.VISIBLE);
        if (!receiveds.isEmpty()) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rvReceivedGifts.getLayoutParams();
            if (receiveds.size() > 4) {
                gridLayoutManager.setGrid(2, 4, 1);
                rvReceivedGifts.setLayoutManager(gridLayoutManager);
                params.height = DensityUtil.dpToPx(220.0F);
            } else {
                gridLayoutManager.setGrid(1, 4, 1);
                rvReceivedGifts.setLayoutManager(gridLayoutManager);
                params.height = DensityUtil.dpToPx(110.0F);
            }
            rvReceivedGifts.setLayoutParams(params);
        }
        // Data reaches the adapter only while the window is showing; a result that arrives after
        // dismissal is dropped and the adapter keeps its data.
        if (giftAdapter != null && popupWindow.isShowing()) {
            giftAdapter.setData(receiveds);
        }
    }

    /**
     * Replaces any earlier gift load for this popup, so two quick binds never leave two handles
     * stored in giftDisposable.
     */
    private void loadReceivedGifts(long uid) {
        if (giftDisposable != null) {
            giftDisposable.dispose();
        }

        // The task body is requestReceivedGifts for this uid. The chain then receives a scheduler
        // built from ServiceLocator.executor, the main-thread scheduler, clearGiftDisposable and
        // showReceivedGifts, in that order.
        giftDisposable = Maybe.a((EmitterTask<List<Gift.Received>>) e -> requestReceivedGifts(uid, e))
                .b(Schedulers.from(ServiceLocator.executor))
                .a(MainThreadSchedulers.mainThread())
                .a(this::clearGiftDisposable)
                .a(this::showReceivedGifts);
    }

    /**
     * Handle for the age and constellation load, managed the same way as giftDisposable.
     */
    private SubscriptionHandle userInfoDisposable;

    /**
     * Emits the user info only when the response is non-null, ret is 0 and the info is present. It
     * then completes in every non-throwing case, so an error ret completes with no value. An
     * exception from getUserInfo leaves before complete is called.
     */
    private static void requestUserInfo(long uid, ValueEmitter<? super UserInfoOuterClass.UserInfo> e) throws Exception {
        UserInfoOuterClass.GetUserInfoRsp rsp = UserInfoApi.getUserInfo(uid);
        if (rsp != null && rsp.getRet() == 0 && rsp.getUserInfo() != null) {
            e.emit(rsp.getUserInfo());
        }
        e.complete();
    }

    /**
     * The birthday is converted twice, once for the constellation and once for the age. Both views
     * are made visible even when getConstellation returns null, and in that case the constellation
     * view keeps whatever text it had from a previous bind. The age view is selected only when
     * gender equals 2.
     */
    private void showAgeAndConstellation(UserInfoOuterClass.UserInfo userInfo) {
        Constellation constellation = Constellation.getConstellation(DateUtils.toDate(userInfo.getBirthday()));
        mAgeTv.setVisibility(View.VISIBLE);
        mConsIv.setVisibility(View.VISIBLE);
        if(constellation != null) {
            mConsIv.setText(constellation.getName());
        }
        mAgeTv.setSelected(userInfo.getGender()==2);
        mAgeTv.setText(DateUtils.getAge(DateUtils.toDate(userInfo.getBirthday()))+"");
    }

    private void clearUserInfoDisposable() throws Exception {
        userInfoDisposable = null;
    }

    /**
     * Mirrors loadReceivedGifts: it disposes the earlier handle, then chains requestUserInfo,
     * clearUserInfoDisposable and showAgeAndConstellation.
     */
    private void loadUserInfo(long uid) {
        if (userInfoDisposable != null) {
            userInfoDisposable.dispose();
        }

        userInfoDisposable = Maybe.a((EmitterTask<UserInfoOuterClass.UserInfo>) e -> requestUserInfo(uid, e))
                .b(Schedulers.from(ServiceLocator.executor))
                .a(MainThreadSchedulers.mainThread())
                .a(this::clearUserInfoDisposable)
                .a(this::showAgeAndConstellation);
    }

    /**
     * Stubs out the start and repeat callbacks so hide only has to supply onAnimationEnd.
     */
    abstract class PopupAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationRepeat(Animation animation) {
            // Do nothing
        }
        @Override
        public void onAnimationStart(Animation animation) {
            // Do nothing
        }
    }

    /**
     * Same emit-then-complete pattern as requestUserInfo, except the success code is read from
     * getRetCode and the value is the received list.
     */
    private static void requestReceivedGifts(long uid, ValueEmitter<List<Gift.Received>> e) throws Exception {
        Gift.GetReceivedRsp rsp = GiftRepository.getReceivedGifts(uid);
        if (rsp != null && rsp.getRetCode() == 0 && rsp.getReceivedList() != null) {
            e.emit(rsp.getReceivedList());
        }
        e.complete();
    }

    /**
     * Installed as the window's back-press hook in initPopup. It drops the pending gift load
     * before starting the animated hide and returns true in every case.
     */
    private boolean onBackPressed() {
        if (giftDisposable != null) {
            giftDisposable.dispose();
            giftDisposable = null;
        }
        hide();
        return true;
    }

    /**
     * Tapping the blank area dismisses the window directly, without the exit animation that hide
     * starts.
     */
    private void onBlankClick(View view) {
        popupWindow.dismiss();
    }

    /**
     * When shown, the click listener captures the state and user from this bind, so a later bind
     * replaces it with fresh values.
     */
    private void bindLeaveSeatButton(ProfileState state, boolean show, User.UserInfo userInfo) {
        if (!show) {
            btnLeaveSeat.setVisibility(View.GONE);
            return;
        }
        btnLeaveSeat.setVisibility(View.VISIBLE);
        btnLeaveSeat.setOnClickListener(view -> onLeaveSeatClick(state, userInfo, view));
    }

    /**
     * The tracking event is sent before the visibility check, so it fires on every bindProfile
     * call whether or not the button ends up visible.
     */
    private void bindLockSeatButton(ProfileState state, boolean show, User.UserInfo userInfo) {
        //5.15.1.1.81
        HashMap<String,String> map = new HashMap<>();
        map.put("element_name","下座锁位");
        AppEventTrack.getInstance().track("5.15.1.1.81",map);
        if (!show) {
            btnLockSeat.setVisibility(View.GONE);
            return;
        }
        btnLockSeat.setVisibility(View.VISIBLE);
        btnLockSeat.setOnClickListener(view -> onLockSeatClick(state, userInfo, view));
    }

    /**
     * Same structure as bindLockSeatButton, with its own element name, and the click goes to
     * onKickClick.
     */
    private void bindRaiseButton(ProfileState state, boolean show, User.UserInfo userInfo) {
        //5.15.1.1.81
        HashMap<String,String> map = new HashMap<>();
        map.put("element_name","踢出房间");

        AppEventTrack.getInstance().track("5.15.1.1.81",map);
        if (!show) {
            btnRaisedRoom.setVisibility(View.GONE);
            return;
        }
        btnRaisedRoom.setVisibility(View.VISIBLE);
        btnRaisedRoom.setOnClickListener(view -> onKickClick(state, userInfo, view));
    }

    /**
     * The icon and label invert on isTargetUserMicBanned: a banned target gets the speak icon and
     * the open_mic label, otherwise the mute icon and the ban_mic label. The tracked element name
     * is picked from the same flag.
     */
    private void bindMicButton(ProfileState state, boolean show, User.UserInfo userInfo) {
        HashMap<String,String> map = new HashMap<>();
        map.put("element_name",state.isTargetUserMicBanned? "关麦" : "开麦");
        AppEventTrack.getInstance().track("5.15.1.1.81",map);
        if (!show) {
            btnBanMic.setVisibility(View.GONE);
            return;
        }
        btnBanMic.setVisibility(View.VISIBLE);
        ivBanWheat.setImageResource(state.isTargetUserMicBanned?
                R.drawable.profile_card_speak :
                R.drawable.profile_card_mute);
        tvBanWheat.setText(state.isTargetUserMicBanned?
                R.string.open_mic : R.string.ban_mic);
        btnBanMic.setOnClickListener(view -> onMicToggleClick(state, userInfo, view));
    }

    /**
     * Runs through post from initPopup, so the width is read after the view has been laid out
     * rather than right after inflation, when it would still be zero.
     */
    private void attachGiftAdapter() {
        giftAdapter.containerWidth = rvReceivedGifts.getWidth();
        rvReceivedGifts.setAdapter(giftAdapter);
    }

    /**
     * Does all of its work only on the first call. The window spans the full width and wraps its
     * content height. The field binding has to happen before any bound view is used by this method
     * or by the bind methods.
     */
    private void initPopup() {
        if (popupWindow == null) {
            View popupContentView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_user_profile_card, null);
            popupWindow = new InterceptPopupWindow(
                    popupContentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background together with setFocusable(true) lets the window take the back
            // key and outside touches.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);

            popupWindow.onBackPressedListener = this::onBackPressed;

            // Every @BindView field is null until this line runs.
            ButterKnife.bind(this, popupContentView);

            giftAdapter = new ReceivedGiftListAdapter2();

            // Starts in the same one-row configuration that showReceivedGifts uses for four or
            // fewer gifts.
            gridLayoutManager = new PagerGridLayoutManager(1, 4, 1);
            rvReceivedGifts.setLayoutManager(gridLayoutManager);

            PagerGridSnapHelper pagerGridSnapHelper = new PagerGridSnapHelper();
            pagerGridSnapHelper.attach(rvReceivedGifts);

            gridLayoutManager.pageListener = gridPageListener;

            // The adapter is attached only later, so a bind that arrives before this runs still
            // calls setData on the adapter while it is detached.
            rvReceivedGifts.post(this::attachGiftAdapter);

            blank.setOnClickListener(this::onBlankClick);

            popupContentView.findViewById(R.id.viewEmpty).setOnClickListener(this::onEmptyClick);
        }
    }

    private void onEmptyClick(View view) {
        popupWindow.dismiss();
    }

    /**
     * Sends a follow request from the current user to the target. A reply with transport code 0
     * and ret 0 shows the success toast and hides the follow button. A nonzero ret, a null parse
     * or a parse error shows the failure toast, and so does a send failure. A nonzero iRetCode on
     * success shows nothing.
     */
    private void followUser(User.UserInfo userInfo, View view) {
        long uid = userInfo.getUid();
        // Assumes the current user is present; unlike bindUserInfo, this line does not null-check
        // getValue().
        long myid = UserManager.getInstance().getUserIndividual().getValue().uid;
        RelationC2S.FollowReq req = RelationC2S.FollowReq.newBuilder()
                .setTargetUid(uid)
                .setUid(myid)
                .build();
        PacketData packetData = new PacketData();
        packetData.setData(req.toByteArray());
        packetData.setCommand("zalrivo.relation.follow");

        PacketClient.getInstance().send(packetData, new ResponseListener() {
            @Override
            public void onDataSendSuccess(int iRetCode, PacketData packetData) {
                if (iRetCode == 0) {
                    try {
                        RelationC2S.FollowRsp rsp  = RelationC2S.FollowRsp.parseFrom(packetData.getData());
                        if (rsp != null) {
                            if (rsp.getRetCode() == 0) {
                                MainThreadSchedulers.mainThread().a(() -> {
                                    ToastUtils.show(R.string.attention_success);
                                    btnAttention.setVisibility(View.GONE);
                                });
                            } else {
                                ToastUtils.show(R.string.attention_failure);
                            }
                        } else {
                            ToastUtils.show(R.string.attention_failure);
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        ToastUtils.show(R.string.attention_failure);
                    }
                }
            }

            @Override
            public void onDataSendFailed(int errCode, String errMsg) {
                ToastUtils.show(R.string.attention_failure);
            }
        });
    }

    /**
     * Ignores the state argument, so bindUserInfo can pass null for it.
     */
    private void onAvatarClick(ProfileState state, User.UserInfo userInfo, View view) {
        popupWindow.dismiss();
        if (listener != null) {
            listener.onAvatarClick(userInfo);
        }
    }

    /**
     * The first call loads the exit animation and caches it together with a listener that calls
     * dismissImmediately when the animation ends. Later calls reuse it. The window therefore
     * closes only after content finishes animating.
     */
    public final void hide() {
        if (dismissed) {
            return;
        }
        if (popupWindow != null) {
            if (hideAnimation == null) {
                hideAnimation = AnimationUtils.loadAnimation(context,
                        com.valletro.zalrivo.common.R.anim.anim_popup_hide);
                hideAnimation.setAnimationListener(new PopupAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        popupWindow.dismissImmediately();
                    }
                });
            }
            content.startAnimation(hideAnimation);
        }
        dismissed = true;
    }

    /**
     * Does nothing visible before the first bind, because popupWindow is still null. It clears
     * dismissed so the next hide animates again, and it caches the entry animation after first
     * use.
     */
    public final void show(View parent) {
        dismissed = false;
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            if (showAnimation == null) {
                showAnimation = AnimationUtils.loadAnimation(context,
                        com.valletro.zalrivo.common.R.anim.anim_popup_show);
            }
            content.startAnimation(showAnimation);
        }
    }

    /**
     * Binds a user without room context. All seat, mic, kick and lock buttons stay hidden, and the
     * follow status is not queried. followCheckSeq is still incremented so that a pending
     * follow-status reply from an earlier bindProfile is discarded.
     */
    public final void bindUserInfo(User.UserInfo userInfo) {
        initPopup();
        loadUserInfo(userInfo.getUid());
        tvUserName.setText(userInfo.getNickname());
        tvUserId.setText(context.getString(R.string.user_id_format, userInfo.getUid()));
        ivAvatar.setImageURI(userInfo.getAvatar());
        // Clears the previous user's gifts before the new load replaces them.
        giftAdapter.setData(null);
        levelTextView.setRank(userInfo.getLevel().getLevel());
        loadReceivedGifts(userInfo.getUid());
        btnBanMic.setVisibility(View.GONE);
        btnLeaveSeat.setVisibility(View.GONE);
        btnRaisedRoom.setVisibility(View.GONE);
        btnLockSeat.setVisibility(View.GONE);

        followCheckSeq++;
        // Null-checks the current user, so with no signed-in user isSelf is false and the personal
        // buttons are shown.
        boolean isSelf = UserManager.getInstance().getUserIndividual().getValue() != null
                && UserManager.getInstance().getUserIndividual().getValue().uid == userInfo.getUid();
        btnConfig.setVisibility(isSelf ? View.INVISIBLE : View.VISIBLE);
        btnIm.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        btnAttention.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        // Passing null as state is safe for these three handlers, because none of them reads it.
        btnConfig.setOnClickListener(v -> onConfigClick(null, userInfo, v));
        btnReward.setOnClickListener(v -> onRewardClick(null, userInfo, v));
        ivAvatar.setOnClickListener(v -> onAvatarClick(null, userInfo, v));
        btnIm.setOnClickListener(view -> onImClick(userInfo, view));
        btnAttention.setOnClickListener(view -> followUser(userInfo, view));
    }

    /**
     * Binds a user seen inside a room and shows action buttons based on seat state, both roles and
     * lockedUntil. The follow-status check runs only when the target is someone else, and the gift
     * list loads last.
     */
    public final void bindProfile(User.UserInfo userInfo,
                            ProfileState state,
                            Constant.RoomUserRole targetUserRole,
                            Constant.RoomUserRole myRole,
                            long lockedUntil) {
        initPopup();
        loadUserInfo(userInfo.getUid());
        Timber.v("bind: " + state);
        tvUserName.setText(userInfo.getNickname());
        tvUserId.setText(context.getString(R.string.user_id_format, userInfo.getUid()));
        ivAvatar.setImageURI(userInfo.getAvatar());
        giftAdapter.setData(null);
        levelTextView.setRank(userInfo.getLevel().getLevel());

        // Permission needs the target's role number to be no higher than the caller's, and
        // excludes provider and visitor targets whatever the caller's role is.
        boolean hasRaisePermission = (targetUserRole.getNumber() <= myRole.getNumber()
                && targetUserRole != Constant.RoomUserRole.ROOM_USER_PROVIDER
                && targetUserRole != Constant.RoomUserRole.ROOM_USER_VISITOR);

        // Worked case: target on seat, not self, with permission shows mic, leave seat and kick,
        // and also lock when lockedUntil is nonzero. Target is self, on seat, without permission
        // shows only mic and leave seat.
        bindMicButton(state, (state.isTargetUserOnSeat && state.isTargetUserMySelf)
                || (state.isTargetUserOnSeat && hasRaisePermission), userInfo);
        bindLeaveSeatButton(state, state.isTargetUserOnSeat
                && (hasRaisePermission || state.isTargetUserMySelf), userInfo);
        bindRaiseButton(state, (hasRaisePermission && !state.isTargetUserMySelf), userInfo);
        bindLockSeatButton(state, (hasRaisePermission && state.isTargetUserOnSeat
                && lockedUntil != 0), userInfo);

        btnConfig.setVisibility(state.isTargetUserMySelf ? View.INVISIBLE : View.VISIBLE);
        btnIm.setVisibility(state.isTargetUserMySelf ? View.GONE : View.VISIBLE);

        // Made INVISIBLE here for self, but the uid comparison below then sets it to GONE when the
        // ids match.
        btnAttention.setVisibility(state.isTargetUserMySelf ? View.INVISIBLE : View.VISIBLE);

        // The reply checks this captured value against the field, so only the most recent bind can
        // change the follow button.
        final int followSeq = ++followCheckSeq;
        long uid = userInfo.getUid();
        // Reads the current user without a null check, unlike bindUserInfo.
        long myid = UserManager.getInstance().getUserIndividual().getValue().uid;
        if (uid == myid) {
            btnAttention.setVisibility(View.GONE);
        } else {
            RelationC2S.IsFollowingReq req = RelationC2S.IsFollowingReq.newBuilder()
                    .setTargetUid(uid)
                    .setUid(myid)
                    .build();

            PacketData packetData = new PacketData();
            packetData.setData(req.toByteArray());
            packetData.setCommand("zalrivo.relation.isfollowing");
            //发送数据，并用监听器获取返回数据
            PacketClient.getInstance().send(packetData, new ResponseListener() {
                @Override
                public void onDataSendSuccess(int iRetCode, PacketData packetData) {
                    if (iRetCode == 0) {
                        try {
                            RelationC2S.IsFollowingRsp rsp  = RelationC2S.IsFollowingRsp.parseFrom(packetData.getData());
                            if (rsp != null) {
                                if (rsp.getRetCode() == 0) {
                                    MainThreadSchedulers.mainThread().a(() -> {
                                        if (followSeq == followCheckSeq) {
                                            // Hides the follow button when the user already
                                            // follows the target, otherwise shows it.
                                            btnAttention.setVisibility(rsp.getIsFollowing() ? View.GONE : View.VISIBLE);
                                        }
                                    });
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onDataSendFailed(int errCode, String errMsg) {
                }
            });
        }

        btnConfig.setOnClickListener(v -> onConfigClick(state, userInfo, v));
        btnReward.setOnClickListener(v -> onRewardClick(state, userInfo, v));
        ivAvatar.setOnClickListener(v -> onAvatarClick(state, userInfo, v));
        btnIm.setOnClickListener(view -> onImClick(userInfo, view));
        btnAttention.setOnClickListener(view -> followUser(userInfo, view));

        loadReceivedGifts(userInfo.getUid());
    }

    /**
     * Dismisses first and then forwards only the user; the state and view arguments are unused.
     */
    private void onKickClick(ProfileState state, User.UserInfo userInfo, View view) {
        popupWindow.dismiss();
        if (listener != null) {
            listener.onKickFromRoom(userInfo);
        }
    }

    /**
     * The listener is told only that a lock was requested, with no user passed.
     */
    private void onLockSeatClick(ProfileState state, User.UserInfo userInfo, View view) {
        popupWindow.dismiss();
        if (listener != null) {
            listener.onLockSeat();
        }
    }

    /**
     * Tracks the leave-seat event before dismissing and forwarding.
     */
    private void onLeaveSeatClick(ProfileState state, User.UserInfo userInfo, View view) {

        HashMap<String,String> map = new HashMap<>();
        map.put("element_name","离开座位");
        AppEventTrack.getInstance().track("5.15.1.1.81",map);

        popupWindow.dismiss();
        if (listener != null) {
            listener.onLeaveSeat(userInfo);
        }
    }

    /**
     * Forwards the state captured at bind time, so the listener sees the mic-banned flag as it was
     * when the card was bound.
     */
    private void onMicToggleClick(ProfileState state, User.UserInfo userInfo, View view) {
        popupWindow.dismiss();
        if (listener != null) {
            listener.onToggleMic(state, userInfo);
        }
    }

    /**
     * Opens the chat route with the target uid and the clicked view's context. It does not go
     * through the listener, so it works even when listener is null.
     */
    private void onImClick(User.UserInfo userInfo, View view) {
        popupWindow.dismiss();
        Router.open("/im/enterIm", userInfo.getUid(), view.getContext());
    }

    /**
     * Tracks the gift event with its own code before dismissing and forwarding.
     */
    private void onRewardClick(ProfileState state, User.UserInfo userInfo, View view) {
        //5.15.1.1.80
        HashMap<String,String> map = new HashMap<>();
        map.put("element_name","送礼");
        AppEventTrack.getInstance().track("5.15.1.1.80",map);

        popupWindow.dismiss();
        if (listener != null) {
            listener.onReward(userInfo);
        }
    }

    private void onConfigClick(ProfileState state, User.UserInfo userInfo, View view) {
        popupWindow.dismiss();
        if (listener != null) {
            listener.onConfig(userInfo);
        }
    }

    /**
     * Each method is called by the matching click handler after popupWindow.dismiss, and only when
     * a listener is set.
     */
    public interface ProfileActionListener {
        void onAvatarClick(User.UserInfo userInfo);

        void onConfig(User.UserInfo userInfo);

        void onReward(User.UserInfo userInfo);

        void onLeaveSeat(User.UserInfo userInfo);

        void onKickFromRoom(User.UserInfo userInfo);

        void onLockSeat();

        void onToggleMic(ProfileState state, User.UserInfo userInfo);
    }

    /**
     * Carries the per-bind room facts that bindProfile reads to choose buttons. toString lists all
     * five fields for the verbose log line in bindProfile.
     */
    public static class ProfileState {
        boolean isTargetUserOnSeat;
        public boolean isTargetUserMySelf;
        private boolean isMyselfHost;
        /**
         * Chooses both the mic button's icon and label and the tracked element name.
         */
        public boolean isTargetUserMicBanned;
        private Room.RoomActionSetting roomActionSetting;

        public ProfileState(boolean isTargetUserOnSeat,
                            boolean isTargetUserMySelf,
                            boolean isMyselfHost,
                            boolean isTargetUserMicBanned) {
            this.isTargetUserOnSeat = isTargetUserOnSeat;
            this.isTargetUserMySelf = isTargetUserMySelf;
            this.isMyselfHost = isMyselfHost;
            this.isTargetUserMicBanned = isTargetUserMicBanned;
        }

        @Override
        public String toString() {
            return "ProfileState{" +
                    "isTargetUserOnSeat=" + isTargetUserOnSeat +
                    ", isTargetUserMySelf=" + isTargetUserMySelf +
                    ", isMyselfHost=" + isMyselfHost +
                    ", isTargetUserMicBanned=" + isTargetUserMicBanned +
                    ", roomActionSetting=" + roomActionSetting +
                    '}';
        }
    }
}
