/*
 * Builds the home tab screen from a template feed. The presenter hands a CHANNEL template to the
 * listener set in setListener, and each item goes through handleTemplate, which fills the
 * carousel, the three-image banner, the horizontal recommendation list and the tabbed ViewPager of
 * skill-user lists. Pull-to-refresh, the retry button, the reconnect event and loadData all call
 * refreshData, which stops audio and asks both the presenter and the fragment-scoped ViewModel to
 * reload. Voice intros are played through one lazily created CustomAudioManager, which downloads
 * the file first when it is not cached and checks storage permission before playing. Playback
 * state is shared through the adapter's playing fields, voiceActive and currentAudioUrl, and the
 * ViewModel tells tab pages when to stop.
 */
package com.valletro.zalrivo.ui.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.zalrivo.model.pb.Feed;
import com.zalrivo.model.pb.Skill;
import com.zalrivo.model.pb.User;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.AppsFlyerManager;
import com.valletro.zalrivo.common.base.BaseFragment;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.share.PreferencesManager;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.rpc.msg.MiMsgEvent;
import com.valletro.zalrivo.common.utils.DownloadManager;
import com.valletro.zalrivo.common.utils.FrescoUtils;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.ScreenUtils;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;
import com.valletro.zalrivo.common.widget.banner.Banner;
import com.valletro.zalrivo.common.widget.banner.DashPointView;
import com.valletro.zalrivo.common.widget.banner.ImageBannerHolderCreator;
import com.valletro.zalrivo.common.widget.banner.pageTransformer.ZoomOutPageTransformer;
import com.valletro.zalrivo.event.AppEventTrack;
import com.valletro.zalrivo.ui.home.adapter.HomePageAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.channel.common.audio.CustomAudioManager;
import com.xiaomi.gamecenter.sdk.AudioPlayListener;
import com.xiaomi.gamecenter.sdk.DownloadCallback;
import com.xiaomi.gamecenter.sdk.TemplateListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xiaomi.mopermission.MoPermission;
import com.xiaomi.mopermission.OnRequestNecessaryPermissionListener;
import com.zyyoona7.itemdecoration.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import miuix.animation.Folme;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

import xiaomi.publicview.loadingandretry.LoadingAndRetryManager;
import xiaomi.publicview.loadingandretry.OnLoadingAndRetryListener;

/**
 * Owns every home-screen section and the single audio player; all view fields are bound in
 * initView and used from setListener and handleTemplate.
 */
public class HomeFragment extends BaseFragment {

    private HomePresenter presenter;
    private Banner<Feed.CarouselItem> banner;
    private ViewPager viewPager;
    private HomePageAdapter pageAdapter;
    private SmartTabLayout tabLayout;
    private ImageView genderButton;
    private SelecteGenderPop genderPop;
    private SmartRefreshLayout refreshLayout;
    private AppBarLayout appBarLayout;
    private HomeViewModel viewModel;

    private RecyclerView recommendRecyclerView;
    private HomeRecommendAdapter recommendAdapter;
    private TextView recommendTitle;

    private ConstraintLayout threeBannerLayout;
    private SimpleDraweeView threeBanner1;
    private SimpleDraweeView threeBanner2;
    private SimpleDraweeView threeBanner3;
    /**
     * Holds the last three-banner template that passed the completeness check, and is null
     * otherwise; the three click handlers read their links and titles from it and do nothing but
     * auto-track while it is null.
     */
    private Feed.ThreeBannerTemplate threeBannerTemplate;

    /**
     * Collects one SkillUserListTemplate per tab while a TABS template is handled, in tab order.
     * Whether it is empty decides if the loading or retry view replaces the content.
     */
    private List<Feed.SkillUserListTemplate> skillUserLists = new ArrayList<>();
    /**
     * Index of the selected tab page. It is saved in onSaveInstanceState, restored in
     * onViewCreated and reapplied when tabs are rebuilt.
     */
    private int currentPosition = 0;
    private LoadingAndRetryManager loadingManager;
    /**
     * Created on the first playAudio call and reused for every later clip.
     */
    CustomAudioManager audioManager;
    /**
     * Cache path of the clip requested most recently; onPlayEnd only resets playback when the
     * ended url matches it or when it is empty.
     */
    String currentAudioUrl = "";
    /**
     * True while a recommendation-list voice was started by a tap. While it is true, switching tab
     * pages does not stop audio.
     */
    boolean voiceActive = false;

    /**
     * Template types present in the latest channel response. It is rebuilt on each response and
     * read by updateSectionVisibility to hide missing sections.
     */
    private HashSet<Feed.TemplateType> templateTypes = new HashSet<>();

    private DashPointView dashPointView;

    /**
     * Same as newInstance(false).
     */
    public static HomeFragment newInstance() {
        return newInstance(false);
    }

    /**
     * The flag is stored in the arguments Bundle so it survives recreation; onCreate reads it back
     * and initView passes it to HomePageAdapter.
     */
    public static HomeFragment newInstance(boolean isInActivity) {
        Bundle args = new Bundle();
        args.putBoolean("is_in_activity", isInActivity);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isInActivity = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults to false when the key is absent, which matches the no-argument factory.
            isInActivity = getArguments().getBoolean("is_in_activity", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The restored index is applied only later, when a TABS template rebuilds the pager.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("current_position");
        }
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    /**
     * Hiding pauses the carousel and all voice playback. Showing resumes the carousel and sends
     * the same view tracking as onResume, because a hide or show switch does not go through
     * onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            banner.stopTurning();
            stopAllPlayback();
        } else {
            banner.startTurning();
            trackView("5.49.0.1.671");//进入首页tab
            trackTabView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.startTurning();
        trackView("5.49.0.1.671");//进入首页tab
        trackTabView();
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.stopTurning();
        stopAllPlayback();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The ViewModel is scoped to this fragment, and its LiveData carries gender, stop-voice,
        // play-voice and tab-refresh signals between this screen and its pages.
        viewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
    }

    @Override
    public void initView(View view) {
        presenter = new HomePresenter();
        refreshLayout = view.findViewById(R.id.home_refresh_layout);
        banner = view.findViewById(R.id.home_barnner);
        viewPager = view.findViewById(R.id.home_page_viewpage);
        tabLayout = view.findViewById(R.id.home_tab_layout);
        recommendTitle = view.findViewById(R.id.tv_recommend_title);
        // 推荐RecyclerView
        recommendRecyclerView = view.findViewById(R.id.rv_recommend);
        // Horizontal, non-reversed list. Fixed size is declared so item changes do not re-measure
        // the RecyclerView itself.
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        recommendRecyclerView.setHasFixedSize(true);
        recommendAdapter = new HomeRecommendAdapter();
        recommendRecyclerView.setAdapter(recommendAdapter);
        RecyclerViewDivider.a().a()
                .b(30)
                .c()
                .a(recommendRecyclerView);

        // 三图广告容器
        threeBannerLayout = view.findViewById(R.id.cl_three_banner);
        threeBanner1 = view.findViewById(R.id.sdv_three_banner_1);
        threeBanner2 = view.findViewById(R.id.sdv_three_banner_2);
        threeBanner3 = view.findViewById(R.id.sdv_three_banner_3);
        Folme.a(threeBanner1).a().a(0).a(threeBanner1);
        Folme.a(threeBanner2).a().a(0).a(threeBanner2);
        Folme.a(threeBanner3).a().a(0).a(threeBanner3);

        genderButton = view.findViewById(R.id.home_tab_gender_btn);
        appBarLayout = view.findViewById(R.id.home_appbar);
        // Wraps the refresh layout so it can be swapped for loading, retry or content views. The
        // retry button reloads through refreshData like a pull-to-refresh.
        loadingManager = LoadingAndRetryManager.Companion.generate(refreshLayout, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                // 点击重试按钮时重新请求数据
                retryView.findViewById(R.id.refresh_btn).setOnClickListener(v -> {
                    refreshData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        });
        // The pager adapter starts empty; tabs, templates and fragments are filled in by the TABS
        // case of handleTemplate.
        pageAdapter = new HomePageAdapter(getChildFragmentManager(), isInActivity);
        viewPager.setAdapter(pageAdapter);
        tabLayout.setViewPager(viewPager);
        // The gender filter stays hidden until a TABS template has been processed, where it is
        // made visible.
        genderButton.setVisibility(View.GONE);
        // A single indicator instance, later attached to the carousel each time carousel data
        // arrives.
        dashPointView = new DashPointView(getContext());
        // Each tab is a bubble TextView titled from the adapter. The inflater is created on the
        // first call and reused. Tabs after the first get a view_dimen_36 left margin, so the
        // spacing sits only between tabs.
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            private LayoutInflater inflater;

            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter pagerAdapter) {
                if (inflater == null) {
                    inflater = LayoutInflater.from(mActivity);
                }
                TextView textView = (TextView) inflater.inflate(R.layout.layout_bubble_text_tab,
                        container, false);
                textView.setText(pagerAdapter.getPageTitle(position));

                final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (position > 0) {
                    lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.view_dimen_36);
                }
                textView.setLayoutParams(lp);

                textView.setGravity(Gravity.CENTER);
                return textView;
            }
        });

        // Only page selection is handled. The selected index and that page's title are reported,
        // which relies on the index being within banner.getList().
        banner.setOuterPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                HomeDataReport.reportAssetClick(position, banner.getList().get(position).getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void setListener() {
        // 推荐列表点击
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            Feed.AnchorRecommendItem item = recommendAdapter.getItemOrNull(position);
            if (item == null) return;
            Skill.SkillUserItem bizItems = item.getBizItems();
            if (bizItems == null) return;
            if (bizItems.getUser() == null) return;
            HashMap<String, String> params = new HashMap<>();
            long uid = bizItems.getUser().getUid();
            params.put("anchor_uid", String.valueOf(uid));
            params.put("position", String.valueOf(position));
            AppEventTrack.getInstance().trackClick("5.49.1.1.676", params);
            Router.openWithUid("/app/userProfile", uid, mActivity, true);
        });
        // 推荐列表语音按钮点击
        recommendAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Other child views in the row are ignored here.
            if (view.getId() != R.id.iv_voice_play) {
                return;
            }
            User.SpeechAudio speechAudio = null;
            Feed.AnchorRecommendItem item = recommendAdapter.getItemOrNull(position);
            if (item != null) {
                Skill.SkillUserItem bizItems = item.getBizItems();
                if (bizItems != null) {
                    User.UserInfo user = bizItems.getUser();
                    if (user != null && !user.getSpeechIntroList().isEmpty()) {
                        // Takes only the first speech intro. A user with no intro falls through to
                        // the stop branch below.
                        User.SpeechIntro speechIntro = user.getSpeechIntroList().get(0);
                        // Only an intro with audited status 1 yields audio; any other status
                        // leaves speechAudio null and so stops playback.
                        if (speechIntro.getAuditedStatus() == 1) {
                            speechAudio = speechIntro.getSpeechAudio();
                        }
                    }
                }
            }
            if (speechAudio != null) {
                // 点击语音按钮
                int currentPlayPosition = recommendAdapter.playingPosition;
                // Works as a toggle on the adapter's playingPosition. Example: with position 2
                // playing, tapping 2 stops it, while tapping 4 starts 4 and playAudio moves the
                // animation there; -1 means nothing is playing.
                if (currentPlayPosition != -1 && currentPlayPosition == position) {
                    // 停止播放
                    voiceActive = false;
                    stopVoiceOnMainThread();
                } else {
                    // 播放
                    voiceActive = true;
                    playAudio(speechAudio, position);
                }
                // Tracked only when there was playable audio.
                trackClick("声音点击", "5.49.1.1.675");//声音点击
            } else {
                // A tap on a row without usable audio still stops whatever is playing.
                voiceActive = false;
                stopVoiceOnMainThread();
            }
        });
        // 三图广告点击
        threeBanner1.setOnClickListener(v -> {
            if (threeBannerTemplate == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // A null title becomes an empty string before it is passed to Router.openUrl.
            String title1 = threeBannerTemplate.getTitle1() == null ? "" : threeBannerTemplate.getTitle1();
            Map<String, String> bannerParam = new ArrayMap<>();
            bannerParam.put("element_name", "三图点击");
            bannerParam.put("position", "0");
            AppEventTrack.getInstance().trackClick("5.49.0.1.673", bannerParam);
            Router.openUrl(mActivity, threeBannerTemplate.getLink1Url(), title1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        threeBanner2.setOnClickListener(v -> {
            if (threeBannerTemplate == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            String title2 = threeBannerTemplate.getTitle2() == null ? "" : threeBannerTemplate.getTitle2();
            Map<String, String> bannerParam = new ArrayMap<>();
            bannerParam.put("element_name", "三图点击");
            bannerParam.put("position", "1");
            AppEventTrack.getInstance().trackClick("5.49.0.1.673", bannerParam);
            Router.openUrl(mActivity, threeBannerTemplate.getLink2Url(), title2);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        threeBanner3.setOnClickListener(v -> {
            if (threeBannerTemplate == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            String title3 = threeBannerTemplate.getTitle3() == null ? "" : threeBannerTemplate.getTitle3();
            Map<String, String> bannerParam = new ArrayMap<>();
            bannerParam.put("element_name", "三图点击");
            bannerParam.put("position", "2");
            AppEventTrack.getInstance().trackClick("5.49.0.1.673", bannerParam);
            Router.openUrl(mActivity, threeBannerTemplate.getLink3Url(), title3);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 首页tab栏性别筛选按钮
        genderButton.setOnClickListener(v -> {
            HashMap<String, String> paramsM = new HashMap<>();
            paramsM.put("element_name", "筛选");
            AppEventTrack.getInstance().trackClick("5.1.0.1.23", paramsM);
            trackClick("筛选点击", "5.49.2.1.678");//筛选点击

            if (genderPop == null) {
                genderPop = new SelecteGenderPop(mActivity);
                genderPop.listener = () -> postHomeGender();
            }
            SelecteGenderPop pop = genderPop;
            // 未显示时按当前筛选性别显示弹窗，已显示时关闭
            if (!pop.isShowing()) {
                // The check marks come from the stored home gender: 2 selects girl, 1 boy and 0
                // all, so exactly one of the three is set for those values.
                pop.selectedGender = PreferencesManager.getInstance().getHomeGender();
                pop.setGirlSelected(pop.selectedGender == 2);
                pop.setBoySelected(pop.selectedGender == 1);
                pop.setAllSelected(pop.selectedGender == 0);
                // The popup is anchored to the bottom of the window's decor view. Its bottom
                // layout is padded by the navigation bar height so the content sits above it, and
                // the show animation is attached.
                pop.showAtLocation(pop.activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                pop.bottomLayout.setPadding(0, 0, 0, ScreenUtils.getNavigationBarHeight(pop.activity));
                Animation animation = AnimationUtils.loadAnimation(pop.activity, R.anim.anim_popup_show);
                pop.bottomLayout.setAnimation(animation);
                pop.dismissIntercepted = Boolean.TRUE;
                pop.dismissing = Boolean.FALSE;
            } else {
                pop.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Same reload path as the retry button and loadData.
                refreshData();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks a tab switch only when the index really changed, so reselecting the
                // current page does not report a click. The element data comes from
                // pageAdapter.tabs at the new index.
                if (currentPosition != position) {
                    HashMap<String, String> tReleasePageTabParams = new HashMap<>();
                    tReleasePageTabParams.put("element_id", String.valueOf(pageAdapter.tabs.get(position).getData().getContentId()));
                    tReleasePageTabParams.put("element_name", pageAdapter.tabs.get(position).getTitle());

                    AppEventTrack.getInstance().trackClick("5.1.2.1.22", tReleasePageTabParams);
                }
                currentPosition = position;
                // A list voice started by a tap keeps playing across tab switches; otherwise the
                // player and the tab pages' audio are stopped.
                if (!voiceActive) {
                    stopVoicePlayback();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Audio requested through the ViewModel plays with position -1, which clears the list's
        // playing animation instead of marking a row.
        viewModel.getPlaySpeechAudio().observe(this, speechAudio -> playAudio(speechAudio, -1));
        viewModel.getStopRecommendVoice().observe(this, s -> stopVoiceOnMainThread());

        // Receives presenter results. Success ends the refresh and shows content; only the CHANNEL
        // type is unpacked, and any other top-level type is ignored.
        presenter.view = new TemplateListener() {
            @Override
            public void onTemplateData(Feed.TemplateData templateData) {
                refreshLayout.finishRefresh(true);
                loadingManager.layout.showContent();
                Feed.TemplateType type = templateData.getType();
                switch (type) {
                    case CHANNEL:
                        try {
                            Feed.ChannelTemplate channelTemplate = Feed.ChannelTemplate.parseFrom(templateData.getBody());
                            List<Feed.TemplateData> templateBodyList = channelTemplate.getItemsList();
                            Timber.d("home channel:%s", channelTemplate);
                            // Cleared first so that updateSectionVisibility reflects only this
                            // response. If any item fails to parse, the exception leaves the loop,
                            // the later items are skipped and visibility is not updated.
                            templateTypes.clear();
                            for (Feed.TemplateData data : templateBodyList) {
                                templateTypes.add(data.getType());
                                handleTemplate(data);
                            }
                            updateSectionVisibility();
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            // Failure path. The refresh ends unsuccessfully, and the retry view is shown only when
            // no tab data exists, so earlier content stays visible otherwise; the toast differs by
            // whether a network is connected.
            @Override
            public void onRefresh() {
                refreshLayout.finishRefresh(false);
                if (Connectivity.isConnected(requireContext())) {
                    if (isSkillUserListEmpty()) {
                        loadingManager.layout.showRetry();
                    }
                    ToastUtils.showToastRes(R.string.request_failure);
                } else {
                    // 网络异常
                    ToastUtils.showToastRes(R.string.connection_error);
                    if (isSkillUserListEmpty()) {
                        loadingManager.layout.showRetry();
                    }
                }
            }
        };
    }

    boolean isRefreshing = false;

    /**
     * Set by loadData and cleared after each TABS template. It allows the server's gender mode to
     * overwrite the stored filter only on the first tabs load.
     */
    private boolean firstLoad = true;

    /*
     * 通知筛选性别变化
     */
    private void postHomeGender() {
        // postValue lets this be called from the popup listener; observers receive the stored
        // value, not the popup's local state.
        viewModel.getHomeGender().postValue(PreferencesManager.getInstance().getHomeGender());
    }

    private boolean isSkillUserListEmpty() {
        // Treats a null list like an empty one; both trigger the loading or retry view.
        return skillUserLists == null || skillUserLists.size() == 0;
    }

    /**
     * Parses one template body by type and updates the matching section. A TABS template feeds
     * each tab's data back into this method, so nested SKILL_USER_LIST entries are appended to
     * skillUserLists in tab order before the pager is built. Parse errors propagate to the caller.
     */
    private void handleTemplate(Feed.TemplateData templateData) throws InvalidProtocolBufferException {
        Feed.TemplateType type = templateData.getType();
        switch (type) {
            case CAROUSEL:
                Feed.CarouselTemplate carouselTemplate = Feed.CarouselTemplate.parseFrom(templateData.getBody());
                // The carousel is configured and shown only when it has items; an empty carousel
                // template hides it.
                if (carouselTemplate != null && !carouselTemplate.getItemsList().isEmpty()) {
                    // 有Banner数据时才显示
                    banner.setIndicator(dashPointView).setHolderCreator(new ImageBannerHolderCreator())
                            .setPagerScrollDuration(1000)
                            .setPageTransformer(true, new ZoomOutPageTransformer())
                            .setPlaceholderImage(R.drawable.image_default_banner)
                            .setPages(carouselTemplate.getItemsList());
                    banner.setVisibility(View.VISIBLE);
                } else {
                    banner.setVisibility(View.GONE);
                }
                break;
            case SKILL_USER_LIST:
                Feed.SkillUserListTemplate skillUserList = Feed.SkillUserListTemplate.parseFrom(templateData.getBody());
                // Each parsed list is appended; the list is reset only when a TABS template
                // starts.
                if (skillUserList != null) {
                    skillUserLists.add(skillUserList);
                }
                break;
            case TABS:
                Feed.TabsTemplate tabsTemplate = Feed.TabsTemplate.parseFrom(templateData.getBody());
                // Cleared before recursing, so the list holds exactly the tabs of this response.
                skillUserLists.clear();
                Timber.d("home tabs:%s", tabsTemplate);
                List<Feed.Tab> tabList = tabsTemplate.getTabsList();
                for (Feed.Tab tab : tabList) {
                    LogInfo.log(tab.getTitle());
                    handleTemplate(tab.getData());
                }
                int size = tabsTemplate.getTabsList().size();
                // The pager is populated only while it has no pages. Once pages exist, later
                // responses only post the current index through the ViewModel for the pages to
                // refresh themselves.
                if (pageAdapter.getCount() == 0) {
                    if (firstLoad && skillUserLists.size() > 0) {
                        // 首次加载时按服务端配置的性别模式写入筛选性别
                        int backendFilterGender = skillUserLists.get(0).getGenderMode();
                        com.valletro.zalrivo.common.data.model.User user = UserManager.getInstance().getCurrentUser();
                        // With no current user, gender 0 is used, so mode 3 then gives 1 and mode
                        // 4 gives 0.
                        int userGender = user != null ? user.getGender() : 0;
                        int localFilterGender = backendFilterGender == 3 ? (userGender == 1 ? 2 : 1) :
                                (backendFilterGender == 4 ? userGender : backendFilterGender);
                        PreferencesManager.getInstance().setHomeGender(localFilterGender);
                        viewModel.getHomeGender().postValue(localFilterGender);
                    }

                    // Adapter可能复用，数据与当前页面不同时才刷新页面
                    HomePageAdapter adapter = pageAdapter;
                    List<Feed.Tab> tabsList = tabsTemplate.getTabsList();
                    List<Feed.SkillUserListTemplate> lists = skillUserLists;
                    boolean needUpdate = true;
                    // The pages are rebuilt unless the new lists match the adapter's templates in
                    // count and in projectId at each index. Example: the adapter holds ids [7, 9]
                    // and the response has [7, 9], so nothing changes; [7, 8] or three lists
                    // trigger an update. An empty list always updates.
                    if (lists != null && lists.size() > 0 && lists.size() == adapter.templates.size()) {
                        boolean same = true;
                        for (int index = 0; index < lists.size(); index++) {
                            if (lists.get(index).getProjectId() != adapter.templates.get(index).getProjectId()) {
                                same = false;
                                break;
                            }
                        }
                        needUpdate = !same;
                    }
                    if (needUpdate) {
                        Timber.d("HomeTab  data update...");
                        // Tabs and templates are replaced, and one page fragment is created per
                        // template with its index before the adapter is notified.
                        adapter.tabs.clear();
                        adapter.tabs.addAll(tabsList);
                        adapter.templates.clear();
                        if (lists != null) {
                            adapter.templates.addAll(lists);
                        }
                        for (int index = 0; index < adapter.templates.size(); index++) {
                            Feed.SkillUserListTemplate listTemplate = lists.get(index);
                            adapter.fragments.add(adapter.createFragment(listTemplate, index));
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Rebinding makes the tab strip recreate its tab views from the new titles.
                    tabLayout.setViewPager(viewPager);
                    // The saved index is reapplied only when it lies within the new tab count.
                    // Example: saved index 4 with 3 tabs is ignored and the pager stays on the
                    // first page.
                    if (currentPosition > 0 && currentPosition < size) {
                        viewPager.setCurrentItem(currentPosition);
                    }
                    // Keeps at most three pages on each side alive. Example: 5 tabs give a limit
                    // of 3 and 2 tabs give 2.
                    viewPager.setOffscreenPageLimit(Math.min(size, 3));
                } else {
                    viewModel.getTabRefreshPosition().postValue(currentPosition);
                }
                genderButton.setVisibility(View.VISIBLE);
                firstLoad = false;
                break;
            case THREE_BANNER:
                // The three-image banner needs a picture and a link in all three slots.
                Feed.ThreeBannerTemplate bannerTemplate = Feed.ThreeBannerTemplate.parseFrom(templateData.getBody());
                if (bannerTemplate != null) {
                    Timber.d("home three banner:%s", bannerTemplate);
                    String picture1Url = bannerTemplate.getPicture1Url();
                    String link1Url = bannerTemplate.getLink1Url();
                    String picture2Url = bannerTemplate.getPicture2Url();
                    String link2Url = bannerTemplate.getLink2Url();
                    String picture3Url = bannerTemplate.getPicture3Url();
                    String link3Url = bannerTemplate.getLink3Url();
                    // 判断是否显示三图广告，如果三张图片有一张没有数据则不显示
                    boolean hasImg1 = !TextUtils.isEmpty(picture1Url) && !TextUtils.isEmpty(link1Url);
                    boolean hasImg2 = !TextUtils.isEmpty(picture2Url) && !TextUtils.isEmpty(link2Url);
                    boolean hasImg3 = !TextUtils.isEmpty(picture3Url) && !TextUtils.isEmpty(link3Url);
                    // If any slot is incomplete, the banner is hidden, the carousel is forced
                    // visible and the template is cleared so clicks do nothing. Because this case
                    // and CAROUSEL both set the carousel's visibility, whichever comes later in
                    // the channel list decides it.
                    if (!hasImg1 || !hasImg2 || !hasImg3) {
                        threeBannerLayout.setVisibility(View.GONE);
                        // 如果三图不显示，则显示轮播图
                        banner.setVisibility(View.VISIBLE);
                        threeBannerTemplate = null;
                        return;
                    }
                    threeBanner1.setImageURI(picture1Url);
                    threeBanner2.setImageURI(picture2Url);
                    threeBanner3.setImageURI(picture3Url);
                    threeBannerLayout.setVisibility(View.VISIBLE);
                    // 如果三图显示，则隐藏轮播图
                    banner.setVisibility(View.GONE);
                    // Kept for the click handlers only after all three images are set and the
                    // section is shown.
                    threeBannerTemplate = bannerTemplate;
                    trackExpose("三图曝光", " 5.49.0.1.680");
                } else {
                    threeBannerTemplate = null;
                }
                break;
            case ANCHOR_SLIDE_RECOMMEND:
                Feed.AnchorSlideRecommendTemplate anchorSlideRecommendTemplate = Feed.AnchorSlideRecommendTemplate.parseFrom(templateData.getBody());
                if (anchorSlideRecommendTemplate != null) {
                    // The title and items are replaced together, and both views are made visible
                    // for this response.
                    recommendTitle.setText(anchorSlideRecommendTemplate.getTitle());
                    recommendAdapter.setList(anchorSlideRecommendTemplate.getItemsList());
                    recommendRecyclerView.setVisibility(View.VISIBLE);
                    recommendTitle.setVisibility(View.VISIBLE);
                    trackExpose("今日推荐曝光", "5.49.1.1.681");
                } else {
                    recommendRecyclerView.setVisibility(View.GONE);
                    recommendTitle.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // Re-enables the first-load gender mapping for the next TABS response, which takes effect
        // only while the pager is still empty.
        firstLoad = true;
        refreshData();
    }

    private void refreshData() {
        Timber.d("HomeFragment refresh Data...");
        // The full-screen loading view appears only when no tab data exists; otherwise the current
        // content stays during the reload.
        if (isSkillUserListEmpty()) {
            loadingManager.layout.showLoading();
        }
        // Audio is stopped before reloading, so nothing keeps playing over sections that are about
        // to be replaced.
        stopAllPlayback();
        presenter.loadTemplateData();
        viewModel.refresh();
    }

    /**
     * 有存储权限时直接播放，否则先申请权限，授权后再播放
     */
    void playVoiceWithPermission(CustomAudioManager audioManager, String voiceUrl) {
        boolean hasPermission = MoPermission.checkPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasPermission) {
            if (audioManager != null) {
                audioManager.playVoiceWithUrl(voiceUrl);
            }
            return;
        }
        // 停止播放
        stopAllPlayback();
        MoPermission.Companion.requestNecessaryPermission(mActivity,
                "权限申请",
                "为了完成播放，请授权我们使用读写权限，请在“设置-应用-Heyy-权限设置”中开启相关权限",
                "取消",
                new OnRequestNecessaryPermissionListener() {
                    @Override
                    public void success(List<String> list) {
                        if (audioManager != null) {
                            audioManager.playVoiceWithUrl(voiceUrl);
                        }
                    }

                    @Override
                    public void fail(List<String> list) {
                        stopAllPlayback();
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 停止所有播放：列表停止播放动画、播放器停止播放，并通知其他页面停止播放
     */
    void stopAllPlayback() {
        // 在非主线程调用时，这里切回主线程
        stopVoiceOnMainThread();
        if (viewModel != null) {
            viewModel.getStopTabVoice().postValue(true);
        }
    }

    /**
     * Work is posted rather than run inline, so it happens on the handler's thread after the
     * current call returns. It resets the adapter's playing animation, then stops the player.
     */
    private void stopVoiceOnMainThread() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // 停止列表语音播放动画
                if (recommendAdapter != null) {
                    HomeRecommendAdapter.stopAudioAnimOf(recommendAdapter, false, 1);
                }
                if (audioManager != null) {
                    audioManager.stopPlay();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MiMsgEvent miMsgEvent) {
        // Reloads only for a non-null event whose enabled flag is set.
        if (miMsgEvent != null && miMsgEvent.enabled) {
            LogInfo.log("HomeFragment 收到milink 重连提示，refresh");
            refreshData();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the selected tab index for onViewCreated to restore.
        outState.putInt("current_position", currentPosition);
    }

    /**
     * Sends the current user id with a tab-view event through AppsFlyerManager each time the tab
     * is shown or resumed.
     */
    private void trackTabView() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getCurrentUserId());
        AppsFlyerManager.trackEventWithParams(getActivity(), "陪玩tab页浏览", map);
    }

    /**
     * 处理推荐列表的语音播放
     *
     * @param speechAudio 要播放的语音，为空时停止播放
     * @param position    列表中的位置，-1 表示不是从列表触发
     */
    private void playAudio(User.SpeechAudio speechAudio, int position) {
        if (speechAudio == null) {
            stopVoiceOnMainThread();
            return;
        }
        // From a list row: the previous row's animation is cleared, that row's icon, Lottie and
        // wave views are captured (each null if not bound as the expected type), the row is marked
        // as playing and its animations start. Tab audio is then stopped.
        if (position != -1) {
            if (recommendAdapter != null) {
                HomeRecommendAdapter.stopAudioAnimOf(recommendAdapter, false, 1);
                View view = recommendAdapter.getViewByPosition(position, R.id.iv_voice_play);
                recommendAdapter.playingIconIv = view instanceof ImageView ? (ImageView) view : null;
                view = recommendAdapter.getViewByPosition(position, R.id.lav_voice_anim);
                recommendAdapter.playingAnimLav = view instanceof LottieAnimationView ? (LottieAnimationView) view : null;
                view = recommendAdapter.getViewByPosition(position, R.id.sdv_voice_wave);
                recommendAdapter.playingDraweeView = view instanceof SimpleDraweeView ? (SimpleDraweeView) view : null;

                recommendAdapter.playingPosition = position;
                if (recommendAdapter.playingIconIv != null) {
                    recommendAdapter.playingIconIv.setImageResource(R.drawable.ic_home_recommend_pause);
                }
                if (recommendAdapter.playingAnimLav != null) {
                    recommendAdapter.playingAnimLav.playAnimation();
                }
                if (recommendAdapter.playingDraweeView != null) {
                    FrescoUtils.startAnimation(recommendAdapter.playingDraweeView);
                }
            }
            // 停止tab语音的播放
            if (viewModel != null) {
                viewModel.getStopTabVoice().postValue(true);
            }
        } else {
            // From the ViewModel, with position -1: the list animation is cleared and voiceActive
            // is reset, so tab switches stop this audio.
            if (recommendAdapter != null) {
                HomeRecommendAdapter.stopAudioAnimOf(recommendAdapter, false, 1);
                voiceActive = false;
            }
        }
        String url = speechAudio.getIntroFileUrl();
        // The player and its listener are made once. Start and end callbacks post the play-state
        // broadcast through the handler.
        if (audioManager == null) {
            audioManager = new CustomAudioManager(mActivity, new AudioPlayListener() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onPlayBegin(String url) {
                    Timber.d("HomeAudio play begin:%s", url);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sendPlayStateBroadcast(true);
                        }
                    });
                }

                @Override
                public void onPlayProgress(String url, long duration) {
                }

                @Override
                public void onPlayEnd(String url, boolean finish) {
                    Timber.d("HomeAudio play end:%s,playState=%s", url, finish);
                    // Only an end for the clip requested last, or one with no clip recorded,
                    // resets state. An end reported for a superseded url is ignored and does not
                    // tear down a newer clip.
                    if (TextUtils.isEmpty(currentAudioUrl) || currentAudioUrl.equals(url)) {
                        stopAllPlayback();
                        voiceActive = false;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                sendPlayStateBroadcast(false);
                            }
                        });
                    }
                }

                @Override
                public void onPlayPause() {
                }

                @Override
                public void onPlayResume() {
                }

                @Override
                public void onPlayStop() {
                }

                @Override
                public void onPlayError() {
                }

                @Override
                public void onRecordBegin() {
                }

                @Override
                public void onRecordEnd() {
                }
            });
        }
        Timber.d("HomeAudio stop by hand:%s", false);

        // Whatever is playing is stopped before the new clip starts.
        audioManager.stopPlay();

        boolean isCached = DownloadManager.isUrlCached(url);
        // Set before playback or download begins, so end callbacks from earlier clips no longer
        // match it.
        currentAudioUrl = DownloadManager.getCacheFilePath(url);
        if (isCached) {
            // 有同名文件直接播放
            String filePath = DownloadManager.getDownloadFilePath(url);
            playVoiceWithPermission(audioManager, filePath);
        } else {
            // 后台下载
            DownloadManager.download(url, new DownloadCallback() {
                @Override
                public void onFailure() {
                    // 语音下载失败
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 停止播放
                            stopAllPlayback();
                            LogInfo.logTagged("HomeAudio", "voice download success..");
                            ToastUtils.showToastRes(R.string.account_voice_download_fail);
                        }
                    });
                }

                @Override
                public void onSuccess(String filePath) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogInfo.logTagged("HomeAudio", "voice download success..");
                            // 播放
                            playVoiceWithPermission(audioManager, filePath);
                        }
                    });
                }
            });
        }
    }

    /**
     * Stops the player directly and tells tab pages to stop, without resetting the list row
     * animation; it is used on tab switches.
     */
    private void stopVoicePlayback() {
        if (audioManager != null) {
            audioManager.stopPlay();
        }
        if (viewModel != null) {
            viewModel.getStopTabVoice().postValue(true);
        }
    }

    /**
     * Only hides sections; a section present in the response keeps whatever visibility its
     * handleTemplate case set.
     */
    private void updateSectionVisibility() {
        if (!templateTypes.contains(Feed.TemplateType.ANCHOR_SLIDE_RECOMMEND)) {
            recommendRecyclerView.setVisibility(View.GONE);
            recommendTitle.setVisibility(View.GONE);
        }

        if (!templateTypes.contains(Feed.TemplateType.THREE_BANNER)) {
            threeBannerLayout.setVisibility(View.GONE);
        }

        if (!templateTypes.contains(Feed.TemplateType.CAROUSEL)) {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a broadcast with action action.PLAY_VOICE and a boolean extra_play_state, true when
     * playback begins and false when it ends.
     */
    private void sendPlayStateBroadcast(boolean playState) {
        Intent intent = new Intent();
        intent.putExtra("extra_play_state", playState);
        intent.setAction("action.PLAY_VOICE");
        mActivity.sendBroadcast(intent);
    }
}
