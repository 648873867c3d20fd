/*
 * Shows the signed-in user's own profile screen: avatar, nickname, ID, level, avatar frame, mark
 * icon, relation counters with new-item badges, a skill or apply entry, an order tip and an update
 * badge, plus menu rows that open other screens and log click events. onViewCreated looks up the
 * views, wires the click handlers, binds the cached current user and subscribes to business info
 * and order changes. refreshUser runs from onResume and whenever the fragment is shown again. It
 * rebinds the user and starts loads whose results reach the update methods through LiveData
 * observers tied to the view lifecycle. The ID text is written by both bindUser and
 * updateBusinessInfo, and business info takes precedence.
 */
package com.valletro.zalrivo.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.zalrivo.model.pb.Account;
import com.zalrivo.model.pb.RelationC2S;
import com.zalrivo.model.pb.Skill;
import com.zalrivo.model.pb.User;
import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.account.auth.viewmodel.SignInViewModel;
import com.valletro.zalrivo.account.me.FeedbackActivity;
import com.valletro.zalrivo.account.skill.MySkillsActivity;
import com.valletro.zalrivo.account.user.ui.EditUserInfoActivity;
import com.valletro.zalrivo.account.user.viewmodel.UserRelationViewModel;
import com.valletro.zalrivo.account.user.viewmodel.UserViewModel;
import com.valletro.zalrivo.common.AppConfig;
import com.valletro.zalrivo.common.base.BaseFragment;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.manager.UserRoleManager;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.DateUtils;
import com.valletro.zalrivo.common.utils.FrescoUtils;
import com.valletro.zalrivo.common.utils.URLUtils;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;
import com.valletro.zalrivo.common.widget.BadgeView;
import com.valletro.zalrivo.common.widget.SvgaUtils;
import com.valletro.zalrivo.common.widget.rank.LevelTextView;
import com.valletro.zalrivo.event.AppEventTrack;
import com.valletro.zalrivo.order.OrderChangeHelper;
import com.valletro.zalrivo.pay.ui.WalletActivity;
import com.valletro.zalrivo.ui.setting.MeApplyHintDialogFragment;
import com.valletro.zalrivo.ui.setting.SettingActivity;
import com.valletro.zalrivo.ui.user.CreateAudioTrackActivity;
import com.valletro.upgrade.zalrivo.UpgradeTool;
import com.valletro.upgrade.zalrivo.upgrade.GameCenterSelfUpdate;
import com.valletro.upgrade.zalrivo.upgrade.KnightsSelfUpdateResult;
import com.xiaomi.gamecenter.sdk.NumberFormatKt;
import com.xiaomi.gamecenter.sdk.ClickUtils;
import kotlin.Unit;
import androidx.core.content.ContextCompat;
import com.alibaba.android.arouter.launcher.ARouter;

import timber.log.Timber;

public class MeFragment extends BaseFragment {

    private UserViewModel userViewModel;
    private SignInViewModel signInViewModel;
    private View watchListLayout;
    private View fanListLayout;
    private View visitorLayout;
    /**
     * Written by updateBusinessInfo with either the special number or the user id. bindUser writes
     * it only while it is still empty.
     */
    private TextView userIdView;
    private TextView nicknameView;
    private LinearLayout skillLayout;
    private LinearLayout applyLayout;
    private TextView skillCountView;
    private TextView followingCountView;
    private TextView followerCountView;
    private TextView visitCountView;
    private SimpleDraweeView avatarView;
    /**
     * Shown by updateRelationCounter when new followers exist. It is hidden locally as soon as the
     * fan list is opened, until the next counter load decides again.
     */
    private BadgeView newFollowerBadge;
    private BadgeView newVisitBadge;
    private UserRelationViewModel userRelationViewModel;
    private ImageView orderTipImage;
    private LevelTextView levelView;
    private SVGAImageView userFrameView;
    private SimpleDraweeView headImageView;
    private TextView ageView;
    private TextView idLabelView;
    private ImageView updateNewImage;
    private ImageView vipMarkImage;
    private TextView vipTitleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view models are scoped to this fragment, so they outlive a recreated view. Later
        // refreshUser calls reuse the same instances.
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        signInViewModel = ViewModelProviders.of(this).get(SignInViewModel.class);
        userRelationViewModel = ViewModelProviders.of(this).get(UserRelationViewModel.class);
        // Views are looked up only while attached to an activity. bindUser, the observers and
        // every update method read these fields, so they rely on this branch having run.
        if (getActivity() != null) {
            view.findViewById(R.id.layoutCustomer).setOnClickListener(this::openCustomerService);
            view.findViewById(R.id.layoutHelp).setOnClickListener(this::openFeedback);
            view.findViewById(R.id.layoutWallet).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    WalletActivity.start(view.getContext());
                    // Menu rows log their own label through trackMenuClick after the screen is
                    // opened.
                    trackMenuClick("我的钱包");
                }
            });
            view.findViewById(R.id.layoutDressUp).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ARouter.getInstance();
                    ARouter.getInstance().build("/dress/myDressUp").navigation();
                    trackMenuClick("我的装扮");
                }
            });
            view.findViewById(R.id.layoutOrder).setOnClickListener(this::openOrderList);
            view.findViewById(R.id.layoutSkill).setOnClickListener(this::openSkills);
            view.findViewById(R.id.layoutApply).setOnClickListener(this::openApplyHint);
            view.findViewById(R.id.layoutLevel).setOnClickListener(this::openLevel);
            view.findViewById(R.id.layoutSetting).setOnClickListener(this::openSetting);
            view.findViewById(R.id.layoutCreateAudioTrack).setOnClickListener(this::openCreateAudioTrack);
            // openMyGroup returns Unit only to fit the callback type expected by
            // ClickUtils.setOnSingleClickListener; its null return carries no value.
            ClickUtils.setOnSingleClickListener(view.findViewById(R.id.layoutGroup), this::openMyGroup);
            avatarView = view.findViewById(R.id.ivAvatar);
            nicknameView = view.findViewById(com.valletro.zalrivo.im.R.id.tvNickname);
            userIdView = view.findViewById(R.id.tvUserId);
            vipMarkImage= view.findViewById(R.id.mark_vip_iv);
            vipTitleView = view.findViewById(R.id.tv_mark_vip_title);
            levelView = view.findViewById(R.id.tvLevel);
            followingCountView = view.findViewById(R.id.tvWatchCount);
            followerCountView = view.findViewById(R.id.tvFanCount);
            visitCountView = view.findViewById(R.id.tvVisitCount);
            newVisitBadge = view.findViewById(R.id.new_visitor_tip);
            newFollowerBadge = view.findViewById(R.id.new_fan_tip);
            watchListLayout = view.findViewById(R.id.layoutWatch);
            fanListLayout = view.findViewById(R.id.layoutFan);
            visitorLayout = view.findViewById(R.id.layoutVisit);
            userFrameView = view.findViewById(R.id.userFrameView);
            skillLayout = view.findViewById(R.id.layoutSkill);
            applyLayout = view.findViewById(R.id.layoutApply);
            skillCountView = view.findViewById(R.id.tvSkillCount);
            idLabelView = view.findViewById(R.id.title_tv_lableId);
            updateNewImage = view.findViewById(R.id.ivUpdateNew);

            nicknameView.setOnClickListener(this::openEditNickname);
            avatarView.setOnClickListener(this::openUserProfile);
            watchListLayout.setOnClickListener(this::openWatchList);
            fanListLayout.setOnClickListener(this::openFanList);
            visitorLayout.setOnClickListener(this::openVisitorList);
            orderTipImage = view.findViewById(R.id.ivOrderTip);
            // Being offline only produces a toast; the views are still wired and bound below.
            if (!Connectivity.isConnected(getContext())) {
                toast(R.string.connection_error);
            }
            headImageView = view.findViewById(R.id.head_iv);
            ageView = view.findViewById(R.id.age_iv);
        }
        UserManager userManager = UserManager.getInstance();
        // Binds from the cached current user right away, so the header is filled before any load
        // returns. bindUser does nothing for a null user.
        bindUser(userManager.getCurrentUser());
        // Both observers use the view lifecycle owner. Updates stop when the view is destroyed,
        // and a new view receives the latest value again.
        userViewModel.businessInfo.observe(getViewLifecycleOwner(), this::updateBusinessInfo);
        ((LiveData<OrderChangeHelper.OrderChange>) OrderChangeHelper.getSharedInstance().getOrderChange())
                .observe(getViewLifecycleOwner(), this::updateOrderTip);
    }

    /**
     * A null change leaves the tip as it is. Otherwise showTip alone picks VISIBLE or GONE.
     */
    private void updateOrderTip(OrderChangeHelper.OrderChange orderChange) {
        if (orderChange != null) {
            if (orderChange.showTip) {
                orderTipImage.setVisibility(View.VISIBLE);
            } else {
                orderTipImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads dataResult.data directly, so the posted result must be non-null. A null payload or no
     * signed-in user leaves every view untouched. The rank is set only when a level is present, so
     * an earlier rank stays otherwise.
     */
    private void updateBusinessInfo(DataResult<Account.BusinessInfoRsp> dataResult) {
        Account.BusinessInfoRsp businessInfoRsp = dataResult.data;
        if (businessInfoRsp != null&& UserManager.getInstance().getCurrentUser() !=null) {
            if(businessInfoRsp.getLevel().hasLevel()){
                levelView.setRank(businessInfoRsp.getLevel().getLevel());
            }
            // The ID color, the label and the number switch together on hasLiangNumber. For
            // example, user 1001 with special number 888 shows 888 beside the number image with no
            // label text. Without one, it shows 1001 beside an "ID" label.
            userIdView.setTextColor(ContextCompat.getColor(this.mActivity, businessInfoRsp.hasLiangNumber() ? R.color.color_EFA300 : R.color.color_D7D7DA));
            if (businessInfoRsp.hasLiangNumber()) {
                idLabelView.setBackgroundResource(R.drawable.icon_vip_number);
                idLabelView.setText("");
            }else {
                idLabelView.setBackgroundResource(R.drawable.shape_person_label);
                idLabelView.setText("ID");
            }
            userIdView.setText(String.valueOf(businessInfoRsp.hasLiangNumber() ? businessInfoRsp.getLiangNumber() : UserManager.getInstance().getCurrentUserId()));

            // The frame is shown only for a frame with a dynamic resource URL, played from that
            // URL by SvgaUtils. INVISIBLE rather than GONE keeps its space in the layout.
            if (businessInfoRsp.hasUserImageFrame()) {
                User.UserImageFrame userImageFrame = businessInfoRsp.getUserImageFrame();
                if (userImageFrame != null && userImageFrame.hasDynamicResourceUrl()) {
                    userFrameView.setVisibility(View.VISIBLE);
                    SvgaUtils.svgaFromUrl(userFrameView, userImageFrame.getDynamicResourceUrl());
                } else {
                    userFrameView.setVisibility(View.INVISIBLE);
                }
            } else {
                userFrameView.setVisibility(View.INVISIBLE);
            }

            // Types 1 and 2 pick the two mark icons. Any other type keeps the icon the view
            // already had, while the icon and title are still made visible.
            if(businessInfoRsp.hasMarkCertificate()){
                if (businessInfoRsp.getMarkCertificate().getType() == 1) {
                    vipMarkImage.setImageResource(R.drawable.ic_user_mark_vip_blue);
                } else if (businessInfoRsp.getMarkCertificate().getType() == 2) {
                    vipMarkImage.setImageResource(R.drawable.ic_user_mark_vip_golden);
                }
                vipTitleView.setText(businessInfoRsp.getMarkCertificate().getTitle());
                vipMarkImage.setVisibility(View.VISIBLE);
                vipTitleView.setVisibility(View.VISIBLE);
            }else{
                vipMarkImage.setVisibility(View.GONE);
                vipTitleView.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        refreshUser();
        UpgradeTool.getInstance();
        UpgradeTool.getSdkConfig();
        // Runs after refreshUser on every resume. It passes the current user id as a string, and
        // the check reports back through showUpdateBadge.
        GameCenterSelfUpdate.checkAndUpdate(mActivity, String.valueOf(UserManager.getInstance().getCurrentUserId()), false, this::showUpdateBadge);
    }

    /**
     * Formats the current user's id into AppConfig.CUSTOMER_SERVICE_URL and opens it as a web page
     * titled with the customer service string. With no signed-in user it shows a toast and opens
     * nothing.
     */
    private void openCustomerService(View view) {
        com.valletro.zalrivo.common.data.model.User user = UserManager.getInstance().getCurrentUser();
        if (user == null) {
            ToastUtils.show("用户id不能为空");
            return;
        }
        String url = String.format(AppConfig.CUSTOMER_SERVICE_URL, user.getId());
        Router.openWeb(getContext(), url, getString(R.string.customer_service));
    }

    private void openFeedback(View view) {
        FeedbackActivity.start(view.getContext());
        trackMenuClick("意见反馈");
    }

    private void openOrderList(View view) {
        Router.navigate("/account/orderList", null);
        trackMenuClick("订单记录");
    }

    private void openSkills(View view) {
        MySkillsActivity.start(view.getContext());
        // Logs through trackClick with its own event code instead of the shared menu event used by
        // trackMenuClick.
        trackClick("我的技能点击", "5.7.0.1.733");
    }

    private void openApplyHint(View view) {
        // The hint dialog is shown on the child fragment manager, so it belongs to this fragment.
        MeApplyHintDialogFragment.newInstance().show(getChildFragmentManager());
        trackMenuClick("申请大神");
    }

    private void openLevel(View view) {
        LevelActivity.start(mActivity);
    }

    private void openSetting(View view) {
        // Request code 17 identifies this launch when the settings screen returns a result.
        startActivityForResult(new Intent(mActivity, SettingActivity.class), 17);
    }

    private void openCreateAudioTrack(View view) {
        CreateAudioTrackActivity.launch(getActivity());
    }

    private Unit openMyGroup(View view) {
        Router.openWeb(getContext(), AppConfig.MY_GROUP_URL, getString(R.string.my_group));
        return null;
    }

    private void openUserProfile(View view) {
        com.valletro.zalrivo.common.data.model.User user = UserManager.getInstance().getCurrentUser();
        // A missing user maps to -1, so the single negative check covers both no user and a
        // negative id before the profile route is opened.
        long userId = user != null ? user.getId() : -1;
        if (userId < 0) {
            return;
        }
        Router.navigateWithId("/account/userProfile", userId, mActivity);
    }

    private void openWatchList(View view) {
        Router.navigate("/relation/watchList", null);
        trackFollowClick(false);
    }

    private void openFanList(View view) {
        Router.navigate("/relation/fanList", null);
        trackFollowClick(true);
        // Hiding the badge here gives immediate feedback. The next counter load can show it again.
        newFollowerBadge.setVisibility(View.GONE);
    }

    private void openVisitorList(View view){
        Router.navigate("/relation/visitorList", null);
        ArrayMap<String, String> maps = new ArrayMap<>();
        maps.put("element_name","个人中心页来访按钮点击");
        AppEventTrack.getInstance().track("5.7.1.1.231", maps);
        // Same local clearing as the fan badge, using the visitor event code and label.
        newVisitBadge.setVisibility(View.GONE);
    }

    /**
     * Called from onResume and from onHiddenChanged, so the observers are registered again on
     * every call; the user and relation counter observers replace those of the call before.
     */
    private void refreshUser() {
        com.valletro.zalrivo.common.data.model.User user = UserManager.getInstance().getCurrentUser();
        long userId = user != null ? user.getId() : -1;
        // no signed-in user
        if (userId < 0) {
            return;
        }
        bindUser(user);
        // The lambda captures the user read at the start of this call. onUserUpdated therefore
        // compares every loaded user against that snapshot, not against the latest bound user.
        observeForView(userViewModel.getUserData(), user1 -> {
            onUserUpdated(user, user1);
        });
        userViewModel.loadUserInfo(user.getId());
        userViewModel.loadBusinessInfo(user.getId());
        userViewModel.getSkillApplyDisplay(user.getId()).observe(getViewLifecycleOwner(), this::updateSkillStatus);
        // This observer uses the view lifecycle as owner and replaces any earlier registration.
        observeForView(userRelationViewModel.getRelationCounter(userId), this::updateRelationCounter);
    }

    /**
     * removeObservers drops every observer this view lifecycle owner holds on the given LiveData
     * before adding the new one. Repeated refreshUser calls therefore leave one active observer
     * from this owner per source.
     */
    private <T> void observeForView(LiveData<T> data, Observer<? super T> observer) {
        data.removeObservers(getViewLifecycleOwner());
        data.observe(getViewLifecycleOwner(), observer);
    }

    /**
     * oldUser is non-null here, because refreshUser returns before registering when no user is
     * signed in. A null update is ignored and an equal one changes nothing. Only a different user
     * is stored as the current user and rebound.
     */
    private void onUserUpdated(com.valletro.zalrivo.common.data.model.User oldUser, com.valletro.zalrivo.common.data.model.User user) {
        Timber.v("user updated: " + user);
        if (user != null && !oldUser.equals(user)) {
            UserViewModel.updateCurrentUser(user);
            bindUser(user);
        }
    }

    /**
     * Expects a non-null result. On success with display true, the user is marked as a service
     * provider, the skill row is shown and the apply row hidden. For example, display true with 3
     * skills shows "3", and with 0 skills shows empty text. A missing payload or missing fields
     * count as false and 0. A failed load shows the apply row and leaves the role flag unchanged.
     */
    private void updateSkillStatus(DataResult dataResult) {
        if (dataResult.success) {
            Skill.DisplaySkillApplyRsp displaySkillApplyRsp = (Skill.DisplaySkillApplyRsp)dataResult.data;
            boolean show = displaySkillApplyRsp != null && displaySkillApplyRsp.hasDisplay() && displaySkillApplyRsp.getDisplay();
            UserRoleManager.getInstance().setCurrentIsServerProvider(show);
            long skillCount = displaySkillApplyRsp != null && displaySkillApplyRsp.hasSkillCount() ? displaySkillApplyRsp.getSkillCount() : 0L;
            skillLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            applyLayout.setVisibility((!show) ? View.VISIBLE : View.GONE);
            skillCountView.setText((skillCount != 0L) ? String.valueOf(skillCount) : "");
        } else {
            applyLayout.setVisibility(View.VISIBLE);
            skillLayout.setVisibility(View.GONE);
            skillCountView.setText("");
        }
    }

    /**
     * Null or failed results change nothing. New counts above 99 show as "99+": 150 shows "99+",
     * 42 shows "42". An absent or zero new count hides that badge.
     */
    private void updateRelationCounter(DataResult dataResult) {
        if (dataResult != null && dataResult.success) {
            RelationC2S.RelationCounter relationCounter = (RelationC2S.RelationCounter) dataResult.data;
            followingCountView.setText(NumberFormatKt.formatInt(relationCounter.getFollowingCount(), false, null, 3));
            followerCountView.setText(NumberFormatKt.formatInt(relationCounter.getFollowerCount(), false, null, 3));
            visitCountView.setText(NumberFormatKt.formatInt(relationCounter.getVisitCount(), false, null, 3));
            if (relationCounter.hasNewVisitCount() && relationCounter.getNewVisitCount() > 0) {
                newVisitBadge.setVisibility(View.VISIBLE);
                String text= relationCounter.getNewVisitCount()>99?"99+":String.valueOf(relationCounter.getNewVisitCount());
                newVisitBadge.setText(text);
            } else {
                newVisitBadge.setVisibility(View.GONE);
            }
            // The early return only skips the follower badge, which is the last step.
            if (!relationCounter.hasNewFollowerCount() || relationCounter.getNewFollowerCount() <= 0) {
                newFollowerBadge.setVisibility(View.GONE);
                return;
            }
            newFollowerBadge.setVisibility(View.VISIBLE);
            String text=relationCounter.getNewFollowerCount()>99?"99+":String.valueOf(relationCounter.getNewFollowerCount());
            newFollowerBadge.setText(text);
        }
    }

    /**
     * A null user leaves the views as they are. The same avatar value feeds the thumbnail in
     * avatarView and headImageView. The id is written only while the ID text is empty, so a
     * special number already set by updateBusinessInfo is not overwritten.
     */
    private void bindUser(com.valletro.zalrivo.common.data.model.User user) {
        if (user == null) {
            return;
        }
        if (user.getAvatar() != null) {
            FrescoUtils.loadImage(avatarView,
                    Uri.parse(URLUtils.getThumbnailUrl(user.getAvatar(), 220)));
        }
        nicknameView.setText(user.getNickname());
        if (TextUtils.isEmpty(userIdView.getText())) {
            userIdView.setText(String.valueOf(user.getId()));
        }
        headImageView.setImageURI(user.getAvatar());
        ageView.setSelected(user.getGender() == 2);
        ageView.setText(String.valueOf(DateUtils.getAgeInYears(user.getBirthday())));
    }

    /**
     * Follow and fan clicks share one event code and differ only in the element_name label.
     */
    private static void trackFollowClick(boolean fan) {
        ArrayMap<String, String> maps = new ArrayMap<>();
        maps.put("element_name", fan ? "粉丝" : "关注");
        AppEventTrack.getInstance().track("5.7.1.1.60", maps);
    }

    /**
     * Every menu row logs under the same event code, with its own label as element_name.
     */
    private static void trackMenuClick(String name) {
        ArrayMap<String, String> maps = new ArrayMap<>();
        maps.put("element_name", name);
        AppEventTrack.getInstance().track("5.7.4.1.62", maps);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshUser();
        }
    }

    /**
     * Callback for the update check started in onResume; the new-version image follows needUpdate.
     */
    private void showUpdateBadge(boolean needUpdate, String latestVersionName, KnightsSelfUpdateResult updateResult) {
        if (needUpdate) {
            updateNewImage.setVisibility(View.VISIBLE);
        } else {
            updateNewImage.setVisibility(View.GONE);
        }
    }

    /**
     * The click is logged before any checks, so the event is recorded even when no user or context
     * is available and nothing opens.
     */
    private void openEditNickname(View view) {
        ArrayMap<String, String> maps = new ArrayMap<>();
        maps.put("element_name", "\u4fee\u6539\u6635\u79f0");
        AppEventTrack.getInstance().track("5.7.0.1.59", maps);
        Context context = getContext();
        com.valletro.zalrivo.common.data.model.User user = UserManager.getInstance().getCurrentUser();
        if (user != null && context != null) {
            EditUserInfoActivity.start(context, user.getId());
        }
    }
}
