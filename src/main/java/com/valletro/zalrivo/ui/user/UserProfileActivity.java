/*
 * Shows a user's profile page for the id passed in the "user_id" extra. It has two modes: the own
 * profile shows an edit button, and another user's profile shows follow, chat and a report menu.
 * onCreate binds the views, gets four view models and starts several LiveData requests (user,
 * gifts, online state, skills, visitor record, follow relation, business info, current room), and
 * each observer fills one part of the page. Two fields are shared state: `following` is kept in
 * step with the follow button by updateFollowState, and `user` is read by the skill layout. A
 * scroll listener restyles the toolbar past a fixed offset, and EventBus order events for this
 * same user reload skills or reopen the user page.
 */
package com.valletro.zalrivo.ui.user;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivo.model.pb.Account;
import com.zalrivo.model.pb.AppUser;
import com.zalrivo.model.pb.Gift;
import com.zalrivo.model.pb.RelationC2S;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.account.UserInfoOuterClass;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.account.user.data.Constellation;
import com.valletro.zalrivo.account.user.ui.EditUserInfoActivity;
import com.valletro.zalrivo.account.user.ui.GiftViewModel;
import com.valletro.zalrivo.account.user.ui.IntroVoiceView;
import com.valletro.zalrivo.account.user.ui.ReportActivity;
import com.valletro.zalrivo.account.user.ui.UserSkillModel;
import com.valletro.zalrivo.account.user.ui.adapter.ReceivedGiftListAdapter;
import com.valletro.zalrivo.account.user.viewmodel.UserRelationViewModel;
import com.valletro.zalrivo.account.user.viewmodel.UserViewModel;
import com.valletro.zalrivo.account.utils.SingleClick;
import com.valletro.zalrivo.common.AppActivityManager;
import com.valletro.zalrivo.common.base.CustomRouteActivity;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.DateUtils;
import com.valletro.zalrivo.common.utils.HiFunUtils;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.route.CrossModuleRouterHelper;
import com.valletro.zalrivo.common.widget.AppPopupWindow;
import com.valletro.zalrivo.common.widget.immerselayout.StatusBarUtils;
import com.valletro.zalrivo.common.widget.rank.LevelTextView;
import com.valletro.zalrivo.event.AppEventTrack;
import com.valletro.zalrivo.order.data.CreateOrder;
import com.valletro.zalrivo.order.data.PayOrder;
import com.valletro.zalrivo.ui.message.DateFormatUtils;
import com.valletro.zalrivo.ui.widget.ElasticHeadScrollView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.valletro.zalrivo.common.data.manager.UserManager;
import androidx.core.content.ContextCompat;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

public class UserProfileActivity extends CustomRouteActivity {

    @BindView(R.id.nsContent)
    ElasticHeadScrollView nsContent;
    @BindView(R.id.flBio)
    FrameLayout flBio;

    @BindView(R.id.tvUserId)
    TextView tvUserId;

    @BindView(R.id.tvUserOnlineState)
    TextView tvUserOnlineState;

    @BindView(com.valletro.zalrivo.im.R.id.ivAvatar)
    SimpleDraweeView ivAvatar;

    @BindView(R.id.tvUserName)
    TextView tvUserName;

    @BindView(R.id.tvUserAge)
    TextView tvUserAge;

    @BindView(R.id.tvLocation)
    TextView tvLocation;

    @BindView(R.id.tvConstellation)
    TextView tvConstellation;

    @BindView(R.id.tvBio)
    TextView tvBio;

    @BindView(R.id.btnFollow)
    RelativeLayout btnFollow;

    @BindView(R.id.btnChat)
    RelativeLayout btnChat;

    @BindView(R.id.tvReceivedGiftTitle)
    TextView mGiftTitle;

    @BindView(R.id.ivReturn)
    ImageView ivReturn;
    @BindView(R.id.tvEdit)
    TextView tvEdit;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.rvReceivedGifts)
    RecyclerView rvReceivedGifts;

    @BindView(com.valletro.zalrivo.im.R.id.toolbar)
    FrameLayout toolbar;

    @BindView(R.id.btn_bottom)
    LinearLayout btnBottom;
    @BindView(R.id.rank)
    LevelTextView rankView;
    @BindView(R.id.tvNicknameTitle)
    TextView tvNicknameTitle;
    @BindView(R.id.ivAvatarTitle)
    SimpleDraweeView ivAvatarTitle;

    @BindView(R.id.user_skill_layout)
    UserSkillLayout mUserSkillLayout;

    @BindView(com.valletro.zalrivo.im.R.id.introVoiceView)
  IntroVoiceView introVoiceView;

  /**
   * Profile owner's id from the intent. It is at least 0 once onCreate passes its check, and every
   * request and event filter keys on it.
   */
  private long userId;
    /**
     * Mirrors the follow button. onFollowClick picks between following and the unfollow
     * confirmation by this flag, so only updateFollowState should change it.
     */
    private boolean following;
    /**
     * Last user delivered by a load. onSkillsResult hands it to the skill layout and may pass null
     * if skills arrive first.
     */
    private User user = null;
    @BindView(R.id.ivFollow)
    ImageView ivFollow;
    @BindView(R.id.tvFollow)
    TextView tvFollow;
    /**
     * Becomes true on the first loadUser call, so every later onResume fetches the user again.
     */
    private boolean needsReload = false;
    private UserViewModel userViewModel;
    private UserRelationViewModel relationViewModel;

    private ReceivedGiftListAdapter giftAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_old);

        // A missing extra yields -1, so both an absent and a negative id close the screen before
        // any view is bound.
        userId = getIntent().getLongExtra("user_id", -1L);
        if (userId < 0) {
            finish();
            return;
        }

        // Runs only after the id check, so an intent without a usable id finishes before
        // AppActivityManager is asked to finish activities of this class.
        AppActivityManager.getInstance().finishActivityOfClass(UserProfileActivity.class);
        StatusBarCompat.a(this, true);
        // Must run before any @BindView field is touched; every view access below depends on it,
        // including the room views declared further down.
        ButterKnife.bind(this);

        // Owned by this activity through ViewModelProviders.of(this), so they outlive
        // configuration changes along with their LiveData.
        giftViewModel = ViewModelProviders.of(this).get(GiftViewModel.class);
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        relationViewModel = ViewModelProviders.of(this).get(UserRelationViewModel.class);
        skillModel = ViewModelProviders.of(this).get(UserSkillModel.class);

        // Computed once and captured by the edit click lambda, so the edit button's behaviour is
        // fixed for the life of the screen.
        boolean myProfile = UserViewModel.isMySelf(userId);
        loadUser();
        //进入编辑页面
        tvEdit.setOnClickListener(v -> openEditProfile(myProfile, v));
        ivMore.setOnClickListener( v -> showMoreMenu(v));
        //返回
        ivReturn.setOnClickListener(v -> finish());
        if (myProfile) {
            //如果是自己的主页，则隐藏底部的和按钮
            btnBottom.setVisibility(View.GONE);
            tvEdit.setVisibility(View.VISIBLE);
            tvEdit.setBackgroundResource(R.drawable.shape_corner_37_strock_2_white);
            tvEdit.setTextColor(getResources().getColor(R.color.white));
            ivMore.setVisibility(View.GONE);
        } else {
            btnBottom.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.GONE);
            ivMore.setVisibility(View.VISIBLE);
            ivMore.setImageResource(R.drawable.ic_menu_more);
        }
        tvNicknameTitle.setVisibility(View.GONE);
        ivAvatarTitle.setVisibility(View.GONE);
        // Initial collapsed-toolbar state; it must match the scroll listener's below-threshold
        // branch, because that branch only runs once scrolling starts.
        toolbar.setBackgroundColor(getResources().getColor(R.color.translucent_background));
        giftAdapter = new ReceivedGiftListAdapter();
        // Four columns in a vertical staggered grid for the received gifts.
        rvReceivedGifts.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rvReceivedGifts.setAdapter(giftAdapter);
        giftViewModel.getReceivedGifts(userId).observe(this, this::onReceivedGifts);

        //在线状态加载
        userViewModel.getOnlineState(userId).observe(this, this::onOnlineStateResult);

        //技能
        loadSkills();
        // Raw cast of recordVisitor's result. A null LiveData is skipped, so observing never
        // throws on a missing return value.
        LiveData<DataResult<Void>> trialEvent = (LiveData) relationViewModel.recordVisitor(userId);
        if (null != trialEvent) {
            trialEvent.observe(this, UserProfileActivity::onVisitRecorded);
        }
        // Your own profile never asks for a relation; the button is reset to the not-followed look
        // even though the bottom bar is hidden.
        if (myProfile) {
            updateFollowState(false);
        } else {
            relationViewModel.getTargetUserRelation(userId).observe(this, this::onFollowStatusResult);
        }
        btnFollow.setOnClickListener(this::onFollowClick);
        btnChat.setOnClickListener(this::onChatClick);

        nsContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int i, int oldScrollX, int oldScrollY) {
                int toolbarHeight = getResources().getDimensionPixelOffset(R.dimen.view_dimen_1020);
                if (i >= toolbarHeight) {
                    StatusBarUtils.setMode(UserProfileActivity.this,false);
                    ivReturn.setImageResource(R.drawable.ic_back_arrow_round_black);
                    tvNicknameTitle.setVisibility(View.VISIBLE);
                    ivAvatarTitle.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                    tvEdit.setBackgroundResource(R.drawable.shape_corner_37_strock_2_333333);
                    tvEdit.setTextColor(getResources().getColor(R.color.color_333333));
                    ivMore.setImageResource(R.drawable.ic_menu_more_dark);
                }else {
                    StatusBarUtils.setMode(UserProfileActivity.this,true);
                    ivReturn.setImageResource(R.drawable.ic_back_arrow_round);
                    tvNicknameTitle.setVisibility(View.GONE);
                    ivAvatarTitle.setVisibility(View.GONE);
                    toolbar.setBackgroundColor(getResources().getColor(R.color.translucent_background));
                    tvEdit.setBackgroundResource(R.drawable.shape_corner_37_strock_2_white);
                    tvEdit.setTextColor(getResources().getColor(R.color.white));
                    ivMore.setImageResource(R.drawable.ic_menu_more);
                }                    
            }
        });
        // Shows the plain id until business info arrives; showBusinessInfo may then replace it
        // with the alternate number.
        tvUserId.setText(getString(R.string.user_id_format, userId));
        userViewModel.loadBusinessInfo(userId);
        userViewModel.businessInfo.observe(this, this::showBusinessInfo);
        User myself = UserManager.getInstance().getCurrentUser();
        // The room lookup runs only for positive ids other than the current user's. With no
        // current user, the comparison is against 0, which a positive id already passes.
        if (userId > 0 && userId != (myself == null ? 0 : myself.getId())) {
            userViewModel.getInRoom(userId).observe(this, this::onRoomInfoResult);
        }
        // Both room views lead to the same permission check and room entry.
        SingleClick.setDebouncedClickListener(roomEnterTv, this::onRoomEnterClick);
        SingleClick.setDebouncedClickListener(roomStateBgIv, this::onRoomStateClick);
        SingleClick.setDebouncedClickListener(introVoiceView, this::onVoiceIntroClick);
    }

    private GiftViewModel giftViewModel;
    private UserSkillModel skillModel;
    private Room.RoomInfo roomInfo;
    private RxPermissions permissions;
    private ObjectAnimator roomAnimator;

    /**
     * The view argument is unused. The branch only acts on your own profile, matching the button's
     * visibility set in onCreate.
     */
    private void openEditProfile(boolean myProfile, View view) {
        if (myProfile) {
            //进入编辑个人资料页面
            EditUserInfoActivity.start(this, userId);
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("element_name", "编辑资料");
            map.put("to_uid", String.valueOf(userId));
            AppEventTrack.getInstance().trackClick("5.4.0.1.42", map);
        }
    }

    private void showMoreMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenuInflater().inflate(R.menu.menu_report, popup.getMenu());
        popup.setOnMenuItemClickListener(this::onMoreMenuItemClick);
        popup.show();
    }

    /**
     * Returns true only for the report item, so PopupMenu treats any other item as not consumed.
     */
    private boolean onMoreMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_report) {
            //打开举报页面
            ReportActivity.start(this, userId, 0);
            return true;
        }
        return false;
    }


    private void onFollowClick(View v) {
        // Copied so the confirmation lambda passes the same id to unfollowUser.
        long id = userId;
        if (!following) {
            trackElement("关注");
            // The loading indicator is cleared only in onFollowResult once a non-null result
            // arrives.
            showLoading();
            relationViewModel.followTargetUser(id, 0).observe(this, this::onFollowResult);
        } else {
            trackElement("取消关注");
            // Unfollowing is not immediate: the request starts only when the popup's positive
            // button is pressed.
            AppPopupWindow window = popup();
            window.setTitle(getString(R.string.un_follow_user_alert));
            window.setNegativeText(getString(R.string.cancel));
            window.setPositiveText(getString(R.string.sure));
            window.setOnPositiveClick(v1 -> unfollowUser(id, window, v1));
            window.showAtLocation(this, Gravity.BOTTOM, 0, 0);
        }
    }

    private void onChatClick(View view) {
        // Opens the chat session first, then records the click.
        CrossModuleRouterHelper.enterSession(userId, view.getContext());
        trackElement("聊天");
    }

    private void showBusinessInfo(DataResult<Account.BusinessInfoRsp> result) {
        boolean isBoxRoom = false;
        // result.data is read before the null check on the next line, so a null result throws here
        // rather than being skipped.
        Account.BusinessInfoRsp rsp = result.data;
        if (null != result && result.success && null != rsp
                && rsp.getLevel() != null) {
            // With an alternate number the id text shows that number, with the VIP icon and a
            // 12-dimen padding; otherwise the user id, with no icon and zero padding. For example,
            // hasLiangNumber() true shows getLiangNumber() in place of userId.
            rankView.setRank(rsp.getLevel().getLevel());
            tvUserId.setTextColor(ContextCompat.getColor(this, rsp.hasLiangNumber() ? R.color.color_EFA300 : R.color.color_black_p50));
            tvUserId.setCompoundDrawablePadding(rsp.hasLiangNumber() ? getResources().getDimensionPixelOffset(R.dimen.view_dimen_12) : 0);
            tvUserId.setCompoundDrawablesWithIntrinsicBounds(rsp.hasLiangNumber() ? ContextCompat.getDrawable(this, R.drawable.icon_vip_number) : null, null, null, null);
            tvUserId.setText(getString(R.string.user_id_format, rsp.hasLiangNumber() ? rsp.getLiangNumber() : userId));
        }
        if (result != null && result.success
                && result.data.getLevel() != null) {
            rankView.setRank(result.data.getLevel().getLevel());
        }

        // A failed or empty response returns here, leaving introVoiceView's visibility from the
        // previous result untouched.
        if (!result.success || rsp == null
                || rsp.getSpeechIntroList() == null) {
            return;
        }
        // Only the first intro with audited status 1 is shown, and the loop stops there. With
        // statuses [0, 1, 1] the second entry is used; with none at 1, the flag stays false and
        // the view is hidden.
        for (com.zalrivo.model.pb.User.SpeechIntro speechIntro : rsp.getSpeechIntroList()) {
          if (speechIntro.getAuditedStatus() == 1) {
            trackExpose("语音条展示曝光", "5.4.0.1.526");
            introVoiceView.setVisibility(View.VISIBLE);
            isBoxRoom = true;
            introVoiceView.setSpeechIntro(speechIntro);
            break;
          }
        }
        if(!isBoxRoom){
          introVoiceView.setVisibility(View.GONE);
        }
    }

    private void onRoomEnterClick(View view) {
        enterRoomWithPermission();
    }

    private void onRoomStateClick(View view) {
        enterRoomWithPermission();
    }

    private void onVoiceIntroClick(View view) {
        trackClick("语音条点击", "5.4.0.1.524");
        introVoiceView.toggleSpeechIntro();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the one right after onCreate's own call.
        userViewModel.loadBusinessInfo(userId);
        //请求用户信息
        if (needsReload) {
            loadUser();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the voice intro when the screen leaves the foreground.
        introVoiceView.pause();
    }

    private void enterRoomWithPermission() {
        // No room has been loaded yet, so neither the click tracking nor the permission request
        // happens.
        if (roomInfo == null) {
            return;
        }
        trackClick("个人主页房间入口点击", "5.4.0.1.234");
        // Created once and reused for later clicks.
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        // Audio recording permission is requested before every room entry;
        // onRecordPermissionResult decides from the granted flag.
        permissions.request(android.Manifest.permission.RECORD_AUDIO)
                .subscribe(this::onRecordPermissionResult);

    }

    private void onRecordPermissionResult(Boolean aBoolean) throws Exception {
        // When recording is denied the user is sent to the screen HiFunUtils.getAppSettingsIntent
        // returns and the room is not entered.
        if (!aBoolean) {
            startActivity(HiFunUtils.getAppSettingsIntent(this));
            return;
        }
        // Routes by path with the room id as a string; roomInfo is non-null here because
        // enterRoomWithPermission checked it before requesting.
        Router.enterRoom("/room/enterRoom", String.valueOf(roomInfo.getRoomId()));
    }

    private void loadUser() {
        boolean isSelf = UserViewModel.isMySelf(userId);
        needsReload = true;
        // Your own profile comes from the current-user LiveData as a bare User; other users come
        // wrapped in DataResult with an error message.
        if (isSelf) {
            //如果是查看自己的个人信息
            userViewModel.getCurrentUser().observe(this, this::onUserLoaded);
        } else {
            //查看他人个人信息
            userViewModel.getUserInfo(userId).observe(this, this::onUserFetched);
        }
    }


    private void onUserLoaded(User self) {
        // A null emission is ignored, keeping the previously bound user.
        if (self != null) {
            user = self;
            bindUser(user);
        }
    }

    private void onUserFetched(DataResult<User> result) {
        if (null == result) {
            return;
        }
        // Assigned before the success check, so a failed fetch replaces the stored user with
        // result.data while the screen keeps its previous binding.
        user = result.data;
        if (result.success) {
            bindUser(user);
            // The skill layout gets the user here only on the other-user path; on your own
            // profile, onSkillsResult supplies it.
            mUserSkillLayout.setUser(user);
        } else {
            toast(result.message);
        }
    }

    @BindView(R.id.groupRoomState)
    ConstraintLayout roomGroup;
    @BindView(R.id.ivRoomStateBg)
    ImageView roomStateBgIv;
    @BindView(R.id.sdvRoomIcon)
    SimpleDraweeView roomIconSdv;
    @BindView(R.id.tvRoomName)
    TextView roomNameTv;
    @BindView(R.id.tvRoomEnter)
    TextView roomEnterTv;


    private void onRoomInfoResult(DataResult<AppUser.GetInRoomRsp> result) {
        if (null != result && result.success) {
            AppUser.GetInRoomRsp rsp = result.data;
            // Shows the room only when the response both flags a room and carries one.
            if (null != rsp && rsp.hasRoom() && rsp.getRoom() != null) {
                roomInfo = rsp.getRoom();
                LogInfo.log("user profile roomInfo:" + roomInfo);
                roomGroup.setVisibility(View.VISIBLE);
                roomIconSdv.setImageURI(roomInfo.getPoster());
                roomNameTv.setText(roomInfo.getName());
                //rotation

                stopRoomAnimation();
                // One full turn every 8000 ms at constant speed, repeating until stopRoomAnimation
                // cancels it.
                roomAnimator = ObjectAnimator.ofFloat(roomIconSdv, "rotation", 0f, 360f);
                roomAnimator.setRepeatCount(ValueAnimator.INFINITE);
                roomAnimator.setInterpolator(new LinearInterpolator());
                roomAnimator.setDuration(8000);
                roomAnimator.start();    //启动动画

            } else {
                roomGroup.setVisibility(View.GONE);
                roomIconSdv.clearAnimation();
            }
        } else {
            roomGroup.setVisibility(View.GONE);
            roomIconSdv.clearAnimation();
        }
    }


    /**
     * Static because it touches no instance state; only success is logged.
     */
    private static void onVisitRecorded(DataResult<Void> voidDataResult) {
        if (voidDataResult.success) {
            LogInfo.log("record visitor success..");
        }
    }

    private void onFollowStatusResult(DataResult<RelationC2S.IsFollowingRsp> result) {
        if (result != null && result.success) {
            // Counts as following only when the field is present and true; a failed or null result
            // leaves the button unchanged.
            updateFollowState(result.data.hasIsFollowing() && result.data.getIsFollowing());

        }
    }

    private void loadSkills() {
        // Raw cast of each emission to DataResult. Every call observes a fresh LiveData, including
        // the reload from onCreateOrderEvent.
        skillModel.getUserSkills(userId).observe(this, result -> onSkillsResult((DataResult) result));
    }

    private void onSkillsResult(DataResult<List> skillDataResult) {
        if (null != skillDataResult && skillDataResult.success) {
            List skills = skillDataResult.data;
            // The user is set again after the skills, because either request may finish first.
            mUserSkillLayout.setSkills(skills);
            mUserSkillLayout.setUser(user);
        }
    }


    /** The gifts the user received show under their title; none shows neither. */
    private void onReceivedGifts(DataResult<List<Gift.Received>> result) {
        // An empty list leaves the title in its layout state and the adapter untouched.
        if (result.success && !result.data.isEmpty()) {
            mGiftTitle.setVisibility(View.VISIBLE);
            giftAdapter.setGifts(result.data);
        }
    }

    private void onOnlineStateResult(DataResult<UserInfoOuterClass.State> result) {
        if (result != null) {
            if (result.success) {
                UserInfoOuterClass.State state = result.data;

                // A state value of 2 counts as online; any other value shows the last login time
                // relative to now.
                boolean online = state.getOnlineState() == 2;
                tvUserOnlineState.setVisibility(View.VISIBLE);
                tvUserOnlineState.setSelected(online);
                tvUserOnlineState.setCompoundDrawablePadding(online ? getResources().getDimensionPixelOffset(R.dimen.view_dimen_12) : 0);
                tvUserOnlineState.setCompoundDrawablesWithIntrinsicBounds(online ? getResources().getDrawable(R.drawable.shape_point_green) : null, null, null, null);
                // loginTs is in seconds and Date needs milliseconds, so 1500 becomes 1,500,000 ms.
                tvUserOnlineState.setText(online ? getString(R.string.online) : DateFormatUtils.formatRelativeTime(new Date(state.getLoginTs() * 1000L)));
            } else {
                toast(result.message);
                // Failure hides the state line; a null result changes nothing.
                tvUserOnlineState.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The single place that writes `following`, so the flag and the button look stay together.
     */
    private void updateFollowState(boolean following) {
        this.following = following;
        if (following) {
            // When followed, the text label is hidden and only the followed icon shows; otherwise
            // the label is shown in white with the follow icon.
            tvFollow.setVisibility(View.GONE);
            btnFollow.setBackgroundResource(R.drawable.shape_follow_text);
            tvFollow.setTextColor(getResources().getColor(R.color.color_black_p50));
            ivFollow.setImageResource(R.drawable.ic_watched);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
            btnFollow.setBackgroundResource(R.drawable.shape_followed_text);
            tvFollow.setTextColor(Color.WHITE);
            ivFollow.setImageResource(R.drawable.ic_watch);
        }
    }

    private void onFollowResult(DataResult result) {
        if (result != null) {
            // hideLoading runs only for non-null results, pairing with showLoading in
            // onFollowClick.
            hideLoading();
            if (result.success) {
                //关注成功
                updateFollowState(true);
                toastSucceed(R.string.follow_succeed);
            } else {
                //关注失败
                toast(result.message);
            }
        }
    }

    /**
     * The userId parameter hides the field; it is the id captured in onFollowClick.
     */
    private void unfollowUser(long userId, AppPopupWindow window, View view) {
        showLoading();
        ((LiveData) relationViewModel.unfollowTargetUser(userId)).observe(this, (androidx.lifecycle.Observer<DataResult<Void>>) this::onUnfollowResult);
        // The popup closes right after the request starts; the outcome is reported by
        // onUnfollowResult.
        window.dismiss();
    }

    private void onUnfollowResult(DataResult<Void> result) {
        if (result != null) {
            hideLoading();
            // Success switches the button back to the not-followed look, so the next click follows
            // again.
            if (result.success) {
                //取消关注成功
                updateFollowState(false);
            } else {
                toast(result.message);
            }
        }
    }

    private void bindUser(User user) {
        // Null is ignored, so a failed fetch that stored null does not clear the bound views.
        if (user == null) {
            return;
        }
        ivAvatar.setImageURI(user.getAvatar());
        tvUserName.setText(user.getNickname());
        // The age text is whatever DateUtils.getAgeInYears derives from the birthday.
        tvUserAge.setText(String.valueOf(DateUtils.getAgeInYears(user.getBirthday())));
        // A gender value of 2 selects the age view, letting its selector drawable change.
        tvUserAge.setSelected(user.getGender() == 2);

        String signature = user.getSignature();
        if (null == signature || signature.isEmpty()) {
            tvBio.setText(R.string.empty_bio);
        } else {
            // 使用JAVA的正则表达式把\n替换成空格
          String bio = signature.replaceAll("\n", " ");
          tvBio.setText(bio);

        }

        String location = user.getLocation();
        // A null or empty location is hidden; any other location is shown.
        if (null == location || location.isEmpty()) {
            tvLocation.setText(R.string.unknown);
            tvLocation.setVisibility(View.GONE);
        } else {
            tvLocation.setText(location);
            tvLocation.setVisibility(View.VISIBLE);
        }

        // Derived from the birthday; a null constellation hides its view.
        Constellation constellation = Constellation.getConstellation(user.getBirthday());
        if (null != constellation) {
            tvConstellation.setText(constellation.getName());
            tvConstellation.setVisibility(View.VISIBLE);
        } else {
            tvConstellation.setVisibility(View.GONE);
        }
      // Fills the avatar and nickname shown in the toolbar once the page is scrolled past the
      // threshold.
      ivAvatarTitle.setImageURI(user.getAvatar());
      tvNicknameTitle.setText(user.getNickname());
    }




    /**
     * Records a click with the element name and the profile's uid under a fixed event id; used by
     * the follow, unfollow and chat actions.
     */
    private void trackElement(String elementName) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("element_name", elementName);
        map.put("to_uid", String.valueOf(userId));
        AppEventTrack.getInstance().trackClick("5.4.2.1.41", map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the endless rotation so the animator stops driving the view after destroy.
        stopRoomAnimation();
    }

    private void stopRoomAnimation() {
        if (roomAnimator != null) {
            // Cancels only a running animator but always drops the reference, so a later room
            // result starts from a fresh animator.
            if (roomAnimator.isRunning()) {
                roomAnimator.cancel();
            }
            roomAnimator = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderPayEvent(PayOrder event) {
        if (event == null) {
            return;
        }
        // Handles only events tagged with the skill layout's class name, or any event once that
        // layout is null.
        if (mUserSkillLayout == null || mUserSkillLayout.getClass().getName().equals(event.pageTag)) {
            com.zalrivo.model.pb.User.UserInfo userInfo = event.order.getProviderUserInfo();
            // Missing provider info becomes -1, which never equals this screen's id of 0 or more,
            // so such events are ignored.
            if ((userInfo != null ? userInfo.getUid() : -1) != this.userId) {
                return;
            }
            // Every result code, including unknown ones, ends with the same Router.openUserPage(userId) call;
            // only the toast differs: -6 timeout, -5 the illegal-state hint, 0 success, -1 none.
            if (event.code == -6) {
                toast(R.string.order_pay_state_timeout);
                //在刷新数据
                Router.openUserPage(userId);
            } else if (event.code == -5) {
                toastSucceed(R.string.order_state_hint_illegel);
                // 在刷新数据
                Router.openUserPage(userId);
            } else if (event.code == 0) {
                // 在刷新数据
                toastSucceed(R.string.order_pay_state_success);
                Router.openUserPage(userId);
            } else if (event.code == -1) {
                //在刷新数据
                Router.openUserPage(userId);
            } else {
                //在刷新数据
                Router.openUserPage(userId);
                LogInfo.logTagged("UserProfileActivity", "order pay fail:" + event.code);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateOrderEvent(CreateOrder event) {
        if (event == null) {
            return;
        }
        // Only orders for this profile's user are handled.
        if (event.providerId != this.userId) {
            return;
        }
        // Only error types -2 and 1 reload the skills; any other value leaves them as they are.
        if (event.errorType == -2
                || event.errorType == 1) {
            loadSkills();
        }
    }

    @Override
    public boolean needEventBus() {
        return true;
    }
}
