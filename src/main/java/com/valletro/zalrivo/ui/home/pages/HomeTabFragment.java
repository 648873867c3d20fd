/*
 * Shows one tab of a project's skill users as a paged list. newInstance packs the arguments,
 * onCreate reads them back, initView builds the list, and loadData2 sends an async
 * getskilluserlist request whose reply is handed to this tab's HomeTabViewModel. setListener
 * observes that result to fill or end the list, or to show an empty or error view. It also routes
 * voice-clip play and stop requests through a HomeViewModel that is shared with the parent
 * fragment when one exists, and reloads page one on gender or refresh-position changes.
 */
package com.valletro.zalrivo.ui.home.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ExternalLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zalrivo.model.pb.Skill;
import com.zalrivo.model.pb.User;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.BaseFragment;
import com.valletro.zalrivo.common.data.share.PreferencesManager;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.event.AppEventTrack;
import com.valletro.zalrivo.ui.home.HomeViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.zyyoona7.itemdecoration.RecyclerViewDivider;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public final class HomeTabFragment extends BaseFragment {
    /**
     * Sent as the project id in every request and passed to the adapter.
     */
    private int projectId;
    /**
     * This tab's index among its siblings, not a list item position; refresh requests are matched
     * against it, and it picks the first-load delay.
     */
    private int position;
    protected View rootView;
    private RecyclerView recyclerView;
    private View emptyView;
    private HomeViewModel homeViewModel;
    private HomeTabViewModel tabViewModel;
    private HomeTabAdapter adapter;
    private View loadingView;
    private View errorView;
    private int genderMode = 0;
    /**
     * Bundle keys shared by newInstance and onCreate; a key changed in one place must change in
     * the other or the value reads back as its default.
     */
    public static String paramsProjectId = "params_project_id";
    public static String paramsPosition = "params_position";
    public static String paramsOffset = "params_offset";
    public static String paramsSize = "params_size";
    public static String genderMode2="gender_mode";
    public static String isInActivity="is_in_activity";

    private int offset;
    private int size;
    /**
     * When true, the first tab loads without the 500 ms delay used in lazyLoad.
     */
    private boolean inActivity;

    /**
     * Values go into the arguments Bundle rather than fields, so Android restores them when it
     * recreates the fragment.
     */
    public static HomeTabFragment newInstance(int projectId, int offset, int size,int position,int genderMode,boolean inActivity) {
        HomeTabFragment fragment = new HomeTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(paramsProjectId, projectId);
        bundle.putInt(paramsOffset, offset);
        bundle.putInt(paramsSize, size);
        bundle.putInt(paramsPosition,position);
        bundle.putInt(genderMode2,genderMode);
        bundle.putBoolean(isInActivity,inActivity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments every field keeps its default of 0 or false, so requests would use
        // project id 0.
        if (arguments != null) {
            projectId = arguments.getInt(paramsProjectId);
            offset = arguments.getInt(paramsOffset);
            size = arguments.getInt(paramsSize);
            position=arguments.getInt(paramsPosition);
            genderMode=arguments.getInt(genderMode2,0);
            inActivity=arguments.getBoolean(isInActivity,false);
        }
    }

    @Override
    public final boolean isLazyLoad() {
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // Inflates only once per fragment instance; later calls return the same root view.
        rootView =rootView ==null ?inflater.inflate(R.layout.fragment_skill_user_list, container, false): rootView;
        return rootView;
    }

    @Override
    public final void init(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Scoping to the parent lets the parent and sibling tabs share gender, playback and
        // refresh signals; without a parent the model is private to this tab and those signals
        // reach only it.
        if (getParentFragment() != null) {
            homeViewModel = ViewModelProviders.of(getParentFragment()).get(HomeViewModel.class);
        } else {
            homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        }
        tabViewModel = ViewModelProviders.of(this).get(HomeTabViewModel.class);
    }

    @Override
    public final void initView(View view) {
        super.initView(view);
        recyclerView = view.findViewById(R.id.user_skill_list_rv);
        // setListener uses this adapter, so it depends on initView having run first.
        adapter = new HomeTabAdapter(projectId);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        RecyclerViewDivider
                .a()
                .a()
                .b(20)
                .c()
                .a(recyclerView);

        // A null item, for a position the adapter no longer holds, is ignored; otherwise the click
        // is tracked with the anchor uid and that user's profile is opened.
        adapter.setOnItemClickListener((itemAdapter, v, position) -> {
            Skill.SkillUserItem item = (Skill.SkillUserItem) adapter.getItemOrNull(position);
            if (item != null) {
                HashMap<String, String> props = new HashMap<>();
                props.put("anchor_uid", String.valueOf(item.getUser().getUid()));
                props.put("element_name", "用户点击");
                AppEventTrack.getInstance().trackClick("5.49.2.1.677", props);
                Router.navigateWithUid("/app/userProfile", item.getUser().getUid(), mActivity, true);
            }
        });

        // 通知下一页可以开始load了。
        adapter.getLoadMoreModule()
                .setOnLoadMoreListener(() -> {
                    // position here is the tab field, not a list item; loadData2(false) keeps the
                    // list and asks for the next page from the adapter's current offset.
                    Timber.d("HomeTab LoadMore data position:"+position);
                    loadData2(false);
                });
    }

    @Override
    public final void setListener() {
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only taps on the voice background are handled; other child views fall through.
                if (view.getId()==R.id.iv_voice_bg){
                    Skill.SkillUserItem item = (Skill.SkillUserItem) HomeTabFragment.this.adapter.getItemOrNull(position);
                    User.SpeechAudio speechAudio=null;
                    if (item!=null){
                        if (item.getUser()!=null){
                            //从数据中拿，语音信息
                            User.SpeechIntro mSpeechIntro =item.getUser().getSpeechIntroList().get(0);
                            //审核状态为 1 时才取语音
                            if (mSpeechIntro.getAuditedStatus()==1){
                                speechAudio=mSpeechIntro.getSpeechAudio();
                            }
                        }
                    }
                    // Nothing is played, stopped or tracked unless the shared model exists and the
                    // first speech intro passed audit.
                    if (homeViewModel!=null&&speechAudio!=null){
                        int playingPos=HomeTabFragment.this.adapter.playingPosition;
                        // playingPosition is -1 when nothing plays; tapping the row that is
                        // already playing stops it instead of restarting it.
                        if (playingPos!=-1&&playingPos==position){
                            Timber.d("HomeTab ...子 fragment 申请停止播放。。。:playingPos:%s,position=%s",playingPos,position);
                            //停止 发通知
                            homeViewModel.getStopPlayRequest().postValue(true);
                            //停止播放动画
                            HomeTabFragment.this.adapter.stopPlayback();
                        }else {
                            Timber.d("HomeTab ...子 fragment 开始播放。。。:position=%s",position);
                            //播放 发通知
                            homeViewModel.getPlayAudio().postValue(speechAudio);
                            //播放动画同步
                            HomeTabAdapter mAdapter =HomeTabFragment.this.adapter;
                            // The previous row's animation is stopped before the new row is
                            // recorded, so two rows are not left animating.
                            mAdapter.stopPlayback();
                            View playingAudioAnimView = mAdapter.getViewByPosition(position, R.id.lav_voice_anim);
                            // If the row's view is missing or not a LottieAnimationView,
                            // playingAnimation stays null and only the position is recorded.
                            mAdapter.playingAnimation = (playingAudioAnimView instanceof LottieAnimationView) ? (LottieAnimationView) playingAudioAnimView : null;
                            mAdapter.playingPosition = position;
                            LottieAnimationView lottieAnimationView=mAdapter.playingAnimation;
                            if (lottieAnimationView!=null)
                                lottieAnimationView.playAnimation();
                        }
                        // Tracked for both the play and the stop tap.
                        HomeTabFragment.this.trackClick("语音条点击","5.49.2.1.679");
                    }
                }
            }
        });

        if (tabViewModel != null) {
            tabViewModel.getUserListResult().observe(this, (value) -> {
                if (value.success) {
                    List<Skill.SkillUserItem> users = value.data;
                    // An empty page while paging ends the list with loadData(empty, false); an
                    // empty first page instead shows a "no data" view that is inflated once and
                    // reused.
                    if (users == null || users.size() == 0) {
                        if (!adapter.isRefresh()) {
                            adapter.loadData(Collections.emptyList(), false);
                        } else {
                            if (emptyView == null) {
                                emptyView = getLayoutInflater().inflate(R.layout.layout_empty, recyclerView, false);
                                TextView dataNullTip = emptyView.findViewById(R.id.data_null_tip);
                                dataNullTip.setText(R.string.home_no_data);
                            }
                            adapter.setEmptyView(emptyView);
                        }
                    } else {
                        // A non-empty page is appended with true, where an empty one passes false.
                        adapter.loadData(users, true);
                    }
                } else {
                    // A failed next page is reported with loadDataFail; a failed first page swaps
                    // in the error view, whose refresh button retries through onRefreshClick.
                    if (!adapter.isRefresh()) {
                        adapter.loadDataFail();
                    } else {
                        if (errorView == null) {
                            errorView = getLayoutInflater().inflate(R.layout.layout_error, recyclerView, false);
                            errorView.findViewById(R.id.refresh_btn).setOnClickListener(this::onRefreshClick);
                        }
                        adapter.setEmptyView(errorView);
                    }
                }
            });
        }

        if (homeViewModel != null) {
            ((ExternalLiveData) homeViewModel.outerPlayStart.getValue()).observe(this, (value) -> {
                if (adapter!=null){
                    Timber.d("HomeTab 外层 fragment 开始播放，子fragment恢复状态，" +
                            "playingPos=%s",adapter.playingPosition);
                    adapter.stopPlayback();
                }
            });

            homeViewModel.getPlayStopped().observe(this,(value) -> {
                if (adapter!=null){
                    Timber.d("HomeTab 播放停止了，" +
                            "playingPos=%s",adapter.playingPosition);
                    adapter.stopPlayback();
                }
            });
            // isInitData is the inherited flag, not loadData2's parameter; once the tab has
            // loaded, a gender change reloads page one, and before that the gender is only stored
            // for the first lazy load to use.
            homeViewModel.getGender().observe(this, (value) -> {
                if (isInitData) {
                    //预调换性别使用的
                    this.tabViewModel.gender = value;
                    loadData2(true);
                }else {
                    this.tabViewModel.gender = value;
                }
            });
            homeViewModel.getRefreshPosition().observe(this,(value)->{
                // Only the tab whose position matches the posted value reloads, so one signal
                // refreshes a single sibling.
                if (value!=null&&value==position){
                    loadData2(true);
                }
            });
        }
    }

    @Override
    public final void lazyLoad() {
        // The loading view fills the list until the first result replaces it with rows, an empty
        // view or an error view.
        if (adapter != null) {
            adapter.setEmptyView(getLoadingView());
        }
        // Only the first tab outside an activity waits 500 ms; every other tab loads at once.
        mHandler.postDelayed(() -> loadData2(true), (position==0&&!inActivity) ? 500 : 0);
    }

    /**
     * true resets paging and clears the list before requesting page one; false requests the next
     * page from the current offset.
     */
    private void loadData2(boolean isInitData) {
        if (isInitData&&adapter!=null) {
            //重置分页并清空列表
            adapter.startRefresh();
            if (adapter != null) {
                adapter.setList(null);
            }
        }
        if (tabViewModel != null && adapter != null) {
            // Paging state lives in the adapter, so offset and limit are read from it rather than
            // from the offset and size arguments.
            int currentOffset = adapter.getCurrentOffset();
            int currentLimit = adapter.getCurrentLimit();
            //未选性别时取本地保存的首页性别
            if (tabViewModel.gender == -1) {
                tabViewModel.gender = PreferencesManager.getInstance().getHomeGender();
            }
            Skill.GetSkillUserListReq req = Skill.GetSkillUserListReq.newBuilder().setProjectId(projectId).setOffset(currentOffset)
                    .setSize(currentLimit).setGender(tabViewModel.gender).build();
            PacketData data = new PacketData();
            data.setData(req.toByteArray());
            data.setCommand("zalrivo.skill.getskilluserlist");
            LogInfo.log("首页请求 mOffset ： " + currentOffset + " mSize ： " + currentLimit);
            // The reply arrives asynchronously through SkillUserListListener bound to
            // tabViewModel, and reaches the observer set up in setListener.
            MilinkServiceLocator.getInstance().sendAsync(data, (ResponseListener) new HomeTabViewModel.SkillUserListListener(tabViewModel));
        }
    }

    /**
     * Retry from the error view shows the loading view, reloads page one and reports the click to
     * analytics.
     */
    private void onRefreshClick(View v) {
        if (adapter != null) {
            adapter.setEmptyView(getLoadingView());
        }
        Timber.d("HomeTab error view click:" + position);
        loadData2(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Inflated on first use and reused by lazyLoad and every retry.
     */
    private View getLoadingView() {
        if (loadingView == null) {
            loadingView = getLayoutInflater().inflate(R.layout.layout_loading, recyclerView, false);
        }
        return loadingView;
    }
}
