/*
 * Shows a user's profile card, possibly one's own, for the id in the uid extra, together with
 * follow, block and in-room state. initView reads the id, creates the four view models and starts
 * the loads; initData and initListener use those view models, so they rely on initView having run
 * first. Network answers come back through LiveData observers that fill the binding and the shared
 * fields relationState, isFollowed and roomInfo, which ClickAction reads when a button is tapped.
 * For a profile other than one's own, onResume and onPause send enter and leave home-page calls to
 * the server.
 */
package com.valletro.zalrivo.me.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.base.library.android.app.ext.ApiHelper;
import com.valletro.zalrivo.databinding.UserProfileBinding;
import com.valletro.zalrivo.profile.callback.FollowResultObserver;
import com.valletro.zalrivo.profile.callback.RelationObserver;
import com.valletro.zalrivo.profile.dialog.FollowDialogHelper;
import com.valletro.zalrivo.profile.dialog.action.ProfileActionListener;
import com.valletro.zalrivo.profile.viewmodel.AttentionViewModel;
import com.valletro.zalrivo.profile.viewmodel.BlockCallback;
import com.valletro.zalrivo.profile.viewmodel.IsBlockedCallback;
import com.valletro.zalrivo.profile.viewmodel.RoomStatusCallback;
import com.valletro.zalrivo.profile.viewmodel.UserCardBrowseViewModel;
import com.valletro.zalrivo.profile.viewmodel.UserRelationViewModel;
import com.valletro.zalrivo.profile.viewmodel.UserViewModel;
import com.valletro.common.manager.UserManager;
import com.valletro.common.utils.DateUtils;
import com.valletro.zalrivo.common.base.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalrivo.model.pb.AppUser;
import com.zalrivo.model.pb.RelationC2S;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;
import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.model.DataResult;
import com.valletro.chat.api.IMClient;
import com.valletro.chat.model.IMUserInfo;
import com.valletro.common.base.BaseActivity;
import com.valletro.common.model.UserUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Route(path = "/app/userProfile")
public final class UserProfileActivity extends BaseActivity<UserProfileBinding>
    implements ProfileActionListener, FollowDialogHelper.FollowDialogListener {
  public static final int INITIAL_VALUE = 0;

  public UserCardBrowseViewModel userCardBrowseViewModel;

  public UserViewModel userViewModel;

  public UserRelationViewModel userRelationViewModel;

  public AttentionViewModel attentionViewModel;
  /** 目标用户ID. */
  public long userId;
  /** 是否已关注. */
  public boolean isFollowed;

  /**
   * Set by onFollowClick and read by unfollowUser, so an unfollow acts on the last id passed
   * there.
   */
  public Long targetUserId = 0L;

  /** 拉黑状态：-1 未知，1 未拉黑，2 已拉黑. */
  public int relationState = -1;

  /**
   * Filled by loadRoomStatus when the response carries a room; ClickAction's room-status branch
   * does nothing while it is null.
   */
  public Room.RoomInfo roomInfo;

  @Override
  public int getLayoutId(Bundle bundle) {
    return R.layout.activity_user_profile;
  }

  @Override
  public void initView(Bundle bundle) {
    // A missing extra yields -1, which closes the screen before any view model is created.
    userId = getIntent().getLongExtra("uid", -1L);
    if (userId < 0) {
      finish();
      return;
    }
    userCardBrowseViewModel =
        new ViewModelProvider(this).get(UserCardBrowseViewModel.class);
    userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
    userRelationViewModel = new ViewModelProvider(this).get(UserRelationViewModel.class);
    attentionViewModel = new ViewModelProvider(this).get(AttentionViewModel.class);
    initUserData();
    loadFollowState();
    loadBlockState();
    loadRoomStatus();
  }

  @Override
  public void onPause() {
    super.onPause();
    // One's own profile sends nothing; for others this leave call pairs with the enter call in
    // onResume.
    if (userId != UserManager.Holder.INSTANCE.getUserId()) {
      AppUser.LeaveUserHomePageReq.Builder builder =
          AppUser.LeaveUserHomePageReq.newBuilder().setTargetUid(userId);
      ApiHelper.send(ApiHelper.createCall(builder.setUid(UserManager.Holder.INSTANCE.getUserId()).build(),
          "zalrivo.appuser.leaveuserhomepage", AppUser.LeaveUserHomePageRsp.PARSER));
    }
  }

  /**
   * False until the first onResume, so the loads already started in initView are not repeated
   * then; later resumes refresh the card (once initUserData has run) and the room status.
   */
  public boolean hasResumed;
  /** 资料卡拉取到标记. */
  public boolean cardLoaded;

  @Override
  public void onResume() {
    super.onResume();
    if (userId != UserManager.Holder.INSTANCE.getUserId()) {
      AppUser.EnterUserHomePageReq.Builder builder =
          AppUser.EnterUserHomePageReq.newBuilder().setTargetUid(userId);
      ApiHelper.send(ApiHelper.createCall(builder.setUid(UserManager.Holder.INSTANCE.getUserId()).build(),
          "zalrivo.appuser.enteruserhomepage", AppUser.EnterUserHomePageRsp.PARSER));
    }
    if (hasResumed) {
      if (cardLoaded) {
        initUserData();
      }
      loadRoomStatus();
    }
    hasResumed = true;
  }

  @Override
  public void initData(Bundle bundle) {
    ((MutableLiveData<DataResult<Boolean>>) userRelationViewModel.relationData.getValue())
        .observe(this, result -> {
          // relationData's value is itself a LiveData; success with true sets relationState 2,
          // success with false sets 1, and a failure sets -1, the values the more menu branches
          // on.
          if (result.isSucceed()) {
            if (result.getData()) {
              relationState = 2;
            } else {
              relationState = 1;
            }
          } else {
            relationState = -1;
          }
        });
    ((MutableLiveData) userRelationViewModel.blockResult.getValue())
        .observe(this, new ActionResultObserver<Boolean>(0, this));
    ((MutableLiveData) userRelationViewModel.unblockResult.getValue())
        .observe(this, new ActionResultObserver<Boolean>(1, this));

    // The block and unblock observers above use actions 0 and 1, matching BLOCK and UNBLOCK; the
    // ints here select ClickAction's branches: 0 more menu, 1 follow, 2 unfollow, 3 chat, 4 room
    // status.
    ApiHelper.setOnClick(getBinding().ivMore, new ClickAction(0, this));
    ApiHelper.setOnClick(getBinding().followTv, new ClickAction(1, this));
    ApiHelper.setOnClick(getBinding().unfollowTv, new ClickAction(2, this));
    ApiHelper.setOnClick(getBinding().chatTv, new ClickAction(3, this));
    ApiHelper.setOnClick(getBinding().llRoomStatus, new ClickAction(4, this));
    getBinding().ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        finish();
        // Records the click with the analytics helper after finishing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  public void initListener(Bundle bundle) {
    // On one's own profile, follow and chat are hidden and the more button cannot be clicked.
    if (userViewModel.isSelf(userId)) {
      getBinding().followTv.setVisibility(View.GONE);
      getBinding().chatTv.setVisibility(View.GONE);
      getBinding().ivMore.setEnabled(false);
    }
  }

  /**
   * When not followed, shows loading and sends a follow request whose result goes to
   * FollowResultObserver; when already followed, opens the confirmation dialog instead of
   * unfollowing at once.
   */
  public static final void onFollowClick(UserProfileActivity activity, long uid) {
    activity.targetUserId = uid;
    // 未关注时直接关注，已关注时弹出取消关注确认框
    if (!activity.isFollowed) {
      activity.showLoading(true);
      activity.attentionViewModel.follow(uid, UserManager.Holder.INSTANCE.getUserId(), 1)
          .observe(activity, new FollowResultObserver<>(activity, uid));
    } else {
      FollowDialogHelper.newInstance(uid).show(activity.getSupportFragmentManager());
    }
  }

  /**
   * For self, the current user's id from UserManager is loaded and the more button hidden;
   * cardLoaded is set as soon as the request starts, not when it answers, which lets onResume
   * reload the card.
   */
  public final void initUserData() {
    if (userViewModel.isSelf(userId)) {
      getBinding().ivMore.setVisibility(View.GONE);
      loadUserInfo(UserManager.Holder.INSTANCE.getUserId());
    } else {
      loadUserInfo(userId);
    }
    cardLoaded = true;
  }

  @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
  public final void loadUserInfo(long uid) {
    // Unsuccessful results change nothing; a successful one whose info cannot be converted shows
    // the failure toast, and a canceled account shows a toast and closes the screen.
    userViewModel.getUserInfo(uid).observe(this, it -> {
      if (it.isSucceed()) {
        User.UserInfo userInfo = it.getData().getUserInfo();
        com.valletro.zalrivo.common.data.model.User user = UserUtils.fromAppUserInfo(userInfo);
        if (user != null) {
          if (user.isAccountCanceled()) {
            ToastUtils.showToastRes(R.string.account_canceled_profile);
            finish();
          } else {
            // Updates the in-memory chat profile for this user with the fresh avatar and nickname,
            // creating an entry with the user's id when none exists, then passes it to
            // IMClient.refreshUserInfo.
            IMUserInfo imUserInfo = IMClient.getUserInfoInMemory(userId);
            if (imUserInfo != null) {
              imUserInfo.setAvatar(user.getAvatar());
              imUserInfo.setNickname(user.getNickname());
            } else {
              imUserInfo = new IMUserInfo();
              imUserInfo.setAvatar(user.getAvatar());
              imUserInfo.setNickname(user.getNickname());
              imUserInfo.setUserId(user.getId());
            }
            IMClient.refreshUserInfo(imUserInfo);

            getBinding().sdvAvatar.setImageURI(user.getAvatar());
            getBinding().nicknameTv.setText(user.getNickname());
            // Gender 1 and 2 pick an icon; any other value hides it with INVISIBLE, which keeps
            // its space.
            switch (user.getGender()) {
              case 1:
                getBinding().ivGender.setImageResource(R.drawable.ic_gender_man);
                break;
              case 2:
                getBinding().ivGender.setImageResource(R.drawable.ic_gender_woman);
                break;
              default:
                getBinding().ivGender.setVisibility(View.INVISIBLE);
                break;
            }
            // Age and constellation are set from the birthday even when it is null; only the
            // birth-date line is skipped then.
            getBinding().ageTv.setText(DateUtils.getAge(user.getBirthday()) + "岁");
            getBinding().userIdTv.setText(getString(R.string.user_id, String.valueOf(user.getId())));
            getBinding().nicknameTv.setText(user.getNickname());
            if (user.getBirthday() != null) {
              getBinding().birthTv.setText(DateUtils.formatBirthday(user.getBirthday()));
            }
            getBinding().constellationTv
                .setText(ApiHelper.getConstellation(user.getBirthday()));
            // An empty or null location hides both label and value as INVISIBLE, so the row keeps
            // its height.
            if (!TextUtils.isEmpty(user.getLocation())) {
              getBinding().locationTipTv.setVisibility(View.VISIBLE);
              getBinding().locationTv.setVisibility(View.VISIBLE);
              getBinding().locationTv.setText(user.getLocation());
            } else {
              getBinding().locationTipTv.setVisibility(View.INVISIBLE);
              getBinding().locationTv.setVisibility(View.INVISIBLE);
            }
            if (TextUtils.isEmpty(user.getSignature())) {
              getBinding().signTv.setText(getString(R.string.profile_default_sign));
            } else {
              getBinding().signTv.setText(getString(R.string.profile_sign, user.getSignature()));
            }
            Glide.with(this).asBitmap().load(user.getAvatar()).into(getBinding().ivAvatar);
          }
          // The certificate rows are shown or collapsed by setting their heights to wrap-content
          // or 0 rather than by changing visibility; this also runs for a canceled account.
          if (userInfo.hasMarkCertificate()) {
            ViewGroup.LayoutParams tipParams = getBinding().authTipTv.getLayoutParams();
            tipParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ViewGroup.LayoutParams infoParams = getBinding().authInfoTv.getLayoutParams();
            infoParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getBinding().authInfoTv.setText(userInfo.getMarkCertificate().getTitle());
          } else {
            ViewGroup.LayoutParams tipParams = getBinding().authTipTv.getLayoutParams();
            tipParams.height = 0;
            ViewGroup.LayoutParams infoParams = getBinding().authInfoTv.getLayoutParams();
            infoParams.height = 0;

          }
        } else {
          ToastUtils.showToast("用户信息获取失败");
        }
      }
    });
  }

  public final void loadFollowState() {
    // For self no relation is fetched, and the buttons are put in the not-followed state.
    if (userViewModel.isSelf(userId)) {
      updateFollowButtons(false);
    } else {
      userRelationViewModel.fetchRelation(userId).observe(this, new RelationObserver<>(this));
    }
  }

  public final void loadBlockState() {
    // Resets to unknown so the more menu treats the state as unknown until IsBlockedCallback
    // answers; on one's own profile it stays -1.
    relationState = -1;
    long currentUserId = UserManager.Holder.INSTANCE.getUserId();
    if (currentUserId != userId) {
      new MutableLiveData<>();
      // 结果经 relationData 回调更新 relationState
      ApiHelper.enqueue(ApiHelper.createCall(RelationC2S.IsBlockedReq.newBuilder().setUid(currentUserId)
              .setTargetUid(userId).build(), "zalrivo.relation.isblocked", RelationC2S.IsBlockedRsp.PARSER),
          new IsBlockedCallback(userRelationViewModel));
    }
  }

  /**
   * Keeps isFollowed in step with whichever of the two buttons is visible; onFollowClick relies on
   * it.
   */
  public final void updateFollowButtons(boolean followed) {
    isFollowed = followed;
    if (followed) {
      getBinding().followTv.setVisibility(View.GONE);
      getBinding().unfollowTv.setVisibility(View.VISIBLE);
    } else {
      getBinding().followTv.setVisibility(View.VISIBLE);
      getBinding().unfollowTv.setVisibility(View.GONE);
    }
  }

  @Override
  public void blockUser() {
    LiveData<DataResult<?>> data = new MutableLiveData<>();
    long currentUserId = UserManager.Holder.INSTANCE.getUserId();
    // The answer is handled by BlockCallback, built with the relation view model and the target
    // id.
    ApiHelper.enqueue(ApiHelper.createCall(RelationC2S.BlockReq.newBuilder().setUid(currentUserId)
            .setTargetUid(userId).build(), "zalrivo.relation.block", RelationC2S.BlockRsp.PARSER),
        new BlockCallback(userRelationViewModel, userId));
    data.observe(this, it -> {
      if (it.isSucceed()) {
        LiveEventBus.get("blockSuccess").post(userId);
      } else {
        ToastUtils.showToast(it.getErrorMessage());
      }
    });
  }

  @Override
  public void unfollowUser() {
    // Acts on targetUserId from onFollowClick; a null result leaves the loading indicator showing,
    // while a non-null one hides it, and on success the buttons switch back, an unfollow event
    // with the id is posted on LiveEventBus and a toast is shown.
    if(targetUserId != null) {
      targetUserId.longValue();
      showLoading(true);
      attentionViewModel.unfollow(
          targetUserId, UserManager.Holder.INSTANCE.getUserId())
          .observe(this, result -> {
            if (result != null) {
              dismissLoading();
              if (result.isSucceed()) {
                updateFollowButtons(false);
                LiveEventBus.get("userInfoUnFollowSuccess").post(targetUserId);
                ToastUtils.showToastRes(R.string.un_follow_succeed);
              } else {
                ToastUtils.showToast(result.getErrorMessage());
              }
            }
          });
    }
  }

  public final void loadRoomStatus() {
    com.valletro.zalrivo.common.data.model.User user = UserManager.Holder.INSTANCE.getCurrentUser();
    // With no current user, one's own id counts as 0; ids below 1 and one's own profile skip the
    // request, so for example userId 0 returns here.
    long currentUserId = user != null ? user.getId() : 0;
    if (userId < 1 || userId == currentUserId) {
      return;
    }
    MutableLiveData<DataResult<AppUser.GetInRoomRsp>> data = new MutableLiveData<>();
    ApiHelper.enqueue(ApiHelper.createCall(AppUser.GetInRoomReq.newBuilder().setUid(userId).build(),
            "zalrivo.appuser.getinroom", AppUser.GetInRoomRsp.PARSER),
        new RoomStatusCallback(userViewModel, data, userViewModel.requestTag));
    // The room-status row is shown only for a successful response that has a room, and is hidden
    // otherwise.
    data.observe(this, result -> {
          if (result != null && result.isSucceed()) {
            AppUser.GetInRoomRsp rsp = result.getData();
            if (rsp != null && rsp.hasRoom() && rsp.getRoom() != null) {
              roomInfo = rsp.getRoom();
              if (roomInfo != null) {
                getBinding().llRoomStatus.setVisibility(View.VISIBLE);
              }
            }  else {
              getBinding().llRoomStatus.setVisibility(View.GONE);
            }
          } else {
            getBinding().llRoomStatus.setVisibility(View.GONE);
          }
        });
  }

  /**
   * Starts the screen with the id as a Long uid extra, the key that initView reads.
   */
  public static final class Launcher {
    public final static void start(final Context context, final Long userId) {
      Intent intent = new Intent(context, UserProfileActivity.class);
      intent.putExtra("uid", userId);
      context.startActivity(intent);
    }
  }
}
