/*
 * Room lobby screen: a two-column grid of rooms paged from RoomsViewModel, a carousel banner, two
 * ranking cards, and a button that either creates the user's own room or returns to it.
 * refreshRooms is the single reload path, called at view creation, by pull-to-refresh, by the
 * retry button, by a 60-second interval task and by a reconnect event; it refreshes the view
 * model, observes the carousel and re-checks room permission. Loading state from the view model
 * drives both the swipe spinner and the loading/retry layout. Entering a listed room or the user's
 * existing room first asks for microphone permission, and a refusal opens the app settings
 * instead.
 */
package com.valletro.zalrivo.ui.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.zalrivo.model.pb.Feed;
import com.zalrivo.model.pb.Room;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.BaseFragment;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.task.SimpleIntervalTask;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.paging.LoadingState;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.rpc.msg.MiMsgEvent;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.valletro.zalrivo.common.utils.HiFunUtils;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.SystemUtil;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;
import com.valletro.zalrivo.common.widget.HeadNestedScrollView;
import com.valletro.zalrivo.common.widget.banner.Banner;
import com.valletro.zalrivo.common.widget.banner.DashPointView;
import com.valletro.zalrivo.common.widget.banner.ImageBannerHolderCreator;
import com.valletro.zalrivo.ui.search.SearchActivity;
import com.valletro.zalrivo.webview.RankActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xiaomi.gamecenter.sdk.aaq;
import com.xiaomi.gamecenter.sdk.aay;
import com.xiaomi.gamecenter.sdk.abr;
import com.xiaomi.gamecenter.sdk.aeb;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaomi.publicview.loadingandretry.LoadingAndRetryManager;
import xiaomi.publicview.loadingandretry.OnLoadingAndRetryListener;

public class RoomFragment extends BaseFragment {

    private HeadNestedScrollView scrollView;

    private ImageView createRoomButton;
    private SimpleDraweeView roomImage;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView roomList;

    private RoomsViewModel viewModel;
    /**
     * Non-null while the interval task runs; onDestroyView stops it and sets it to null so the
     * check in onViewCreated builds a fresh one for the next view.
     */
    SimpleIntervalTask refreshTask;
    private LoadingAndRetryManager loadingManager;

    //top cost and income layout
    private FrameLayout costLayout;
    private SimpleDraweeView costIcon1, costIcon2, costIcon3;
    private FrameLayout incomeLayout;
    private SimpleDraweeView incomeIcon1, incomeIcon2, incomeIcon3;

    /**
     * Measured height of the scroll view, applied as the height of refreshLayout; saved under
     * "room_height" so a recreated fragment can skip measuring. Zero means not measured yet.
     */
    private int roomHeight = 0;
    private RelativeLayout contentLayout;
    private Banner<Feed.CarouselItem> banner;
    private DashPointView pointView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_room, container, false);
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (savedInstanceState != null) {
            // getInt returns 0 when the key is absent, which sends the code below down the
            // measuring path.
            roomHeight = savedInstanceState.getInt("room_height");
        }

        contentLayout = view.findViewById(R.id.room_content_layout);
        int height = SystemUtil.getStatusBarHeight(mActivity);
        // A status bar height of 0 falls back to 24 dp; any other value, such as 63 px, is used
        // directly as the top padding.
        int offsetTop = height == 0 ? DensityUtil.dp2px(24.0F) : height;
        contentLayout.setPadding(0, offsetTop, 0, 0);

        viewModel = ViewModelProviders.of(this).get(RoomsViewModel.class);
        banner = view.findViewById(R.id.banner);
        pointView = new DashPointView(mActivity);
        // refreshLayout, roomList and createRoomButton are looked up on the activity, not on this
        // fragment's view, so they must be in the activity's attached hierarchy by now.
        refreshLayout = activity.findViewById(R.id.srlRooms);
        roomImage = view.findViewById(R.id.iv_room_sdv);

        scrollView = view.findViewById(R.id.room_scroll_view);
        costLayout = view.findViewById(R.id.cost_layout);
        costIcon1 = costLayout.findViewById(R.id.sdv_one);
        costIcon2 = costLayout.findViewById(R.id.sdv_two);
        costIcon3 = costLayout.findViewById(R.id.sdv_three);
        costLayout.setBackgroundResource(R.drawable.cost_top_bg);
        incomeLayout = view.findViewById(R.id.income_layout);
        incomeIcon1 = incomeLayout.findViewById(R.id.sdv_one);
        incomeIcon2 = incomeLayout.findViewById(R.id.sdv_two);
        incomeIcon3 = incomeLayout.findViewById(R.id.sdv_three);
        incomeLayout.setBackgroundResource(R.drawable.income_top_bg);
        // Both cards open RankActivity, with 0 for the cost ranking and 1 for the income ranking.
        costLayout.setOnClickListener(this::onCostLayoutClick);
        incomeLayout.setOnClickListener(this::onIncomeLayoutClick);

        LoadingAndRetryManager.Companion companion = LoadingAndRetryManager.Companion;
        // Wraps refreshLayout in a loading/retry layout; the retry view's refresh button switches
        // back to loading and reloads.
        loadingManager = LoadingAndRetryManager.Companion.create(refreshLayout, new OnLoadingAndRetryListener() {
            @Override
            public final void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.refresh_btn).setOnClickListener(this::onRefreshClick);
            }

            private void onRefreshClick(View v) {
                loadingManager.loadingAndRetryLayout.showLoading();
                refreshRooms();
            }
        });

        final RoomListAdapter adapter = new RoomListAdapter();
        adapter.onItemClickListener = (info) -> this.onRoomClick(info);
        roomList = activity.findViewById(R.id.room_recycler_view);
        roomList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        roomList.setAdapter(adapter);
        roomList.setItemAnimator(null);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(this::refreshRooms);

        if (roomHeight == 0) {
            // The listener removes itself on its first callback, so the scroll view is measured
            // once rather than on every layout pass; that height becomes refreshLayout's height.
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    roomHeight = scrollView.getMeasuredHeight();

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) refreshLayout.getLayoutParams();
                    params.height = scrollView.getMeasuredHeight();
                    refreshLayout.requestLayout();
                }
            });
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) refreshLayout.getLayoutParams();
            params.height = roomHeight;
            refreshLayout.requestLayout();
        }

        createRoomButton = activity.findViewById(R.id.create_room_fab);

        // A second observer on the same LiveData further down switches the loading/retry layout,
        // so both react to each state.
        viewModel.loadingState.observe(getViewLifecycleOwner(), this::updateLoadingState);

        // The spinner shows at once; it is cleared by updateLoadingState on the first state other
        // than LOADING, or by refreshRooms when offline.
        refreshLayout.setRefreshing(true);
        // Rooms reload every 60 000 ms. The task is created each time the view is created,
        // because onViewCreated can run again for the same fragment. It is stopped and cleared in
        // onDestroyView.
        if (refreshTask == null) {
            refreshTask = new SimpleIntervalTask(() -> refreshRooms(), 60 * 1000);
            refreshTask.bindLifecycle(this);
            refreshTask.start();
        }

        abr.a_2.a().a("milink.kick").observeForever(RoomFragment::onMilinkKick);
        viewModel.getRooms().observe(getViewLifecycleOwner(), (list) -> submitRooms(adapter, list));
        viewModel.loadingState.observe(getViewLifecycleOwner(), this::showLoadingResult);

        // Initial load; the interval task only fires after its first interval.
        refreshRooms();

        view.findViewById(R.id.room_search_iv).setOnClickListener(this::openSearch);
        banner.setOuterPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public final void onPageSelected(int i) {
            }

            @Override
            public final void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void onCostLayoutClick(View view) {
        RankActivity.start(mActivity, 0);
    }

    private void onIncomeLayoutClick(View view) {
        RankActivity.start(mActivity, 1);
    }

    private void onRoomClick(Room.RoomInfo info) {
        requestAudioPermission(info.getRoomId());
    }

    /**
     * Null is ignored; any state other than LOADING stops the spinner, and FAILED also shows a
     * connection-error toast.
     */
    private void updateLoadingState(LoadingState state) {
        if (state == null) {
            return;
        }

        if (state != LoadingState.LOADING) {
            refreshLayout.setRefreshing(false);
        }

        if (state == LoadingState.FAILED) {
            toast(R.string.connection_error);
        }
    }

    private static void submitRooms(RoomListAdapter roomListAdapter, PagedList pagedList) {
        roomListAdapter.setRooms(pagedList);
    }

    /**
     * Only SUCCEED and FAILED change the layout; LOADING leaves whatever is shown.
     */
    private void showLoadingResult(LoadingState it) {
        switch (it) {
            case SUCCEED:
                loadingManager.loadingAndRetryLayout.showContent();
                break;
            case FAILED:
                loadingManager.loadingAndRetryLayout.showRetry();
                break;
        }
    }

    private void openSearch(View view) {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The banner stops auto-turning while hidden and restarts when shown; onPause and onResume
        // do the same for the lifecycle.
        if (hidden) {
            banner.stopTurning();
        } else {
            banner.startTurning();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.stopTurning();
    }

    // 收到重连成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MiMsgEvent event) {
        // Only events flagged as reconnected trigger a reload; other events are ignored.
        if (event != null && event.reconnected) {
            // 重新刷新数据
            LogInfo.log("RoomFragment 收到milink 重连提示，refresh");
            refreshRooms();
        }
    }

    /**
     * getRoomPermission may return null, in which case nothing is observed and the room buttons
     * stay as they are.
     */
    private void observeRoomPermission() {
        LiveData<DataResult<Room.GetRoomPermissionRsp>> ld = viewModel.getRoomPermission();
        if (ld == null) {
            return;
        }

        RoomFragment fragment = this;
        ld.observe(getViewLifecycleOwner(), (Observer<DataResult<Room.GetRoomPermissionRsp>>) (it) -> fragment.handleRoomPermission(it));
    }

    /**
     * Null results, failures and empty data leave the buttons unchanged. canCreate true with
     * created false shows the create button and hides the avatar. Otherwise, when created is false
     * or the aay check for roomId passes, both are hidden. Only when created is true and that
     * check fails is the spinning avatar shown. Example: canCreate=false, created=false hides
     * both; created=true with the check false shows the avatar.
     */
    private void handleRoomPermission(DataResult<Room.GetRoomPermissionRsp> it) {
        if (it == null) {
            return;
        }

        if (!it.success || it.data == null) {
            return;
        }

        long roomId = it.data.getRoomId();
        if (it.data.getCanCreate() && !it.data.getCreated()) {
            // 有权限但尚未创建，显示入会按钮
            createRoomButton.setVisibility(View.VISIBLE);
            roomImage.setVisibility(View.GONE);
            roomImage.setClickable(false);
            roomImage.clearAnimation();

            // roomId is captured from this response; this tap enters through Router directly,
            // without the microphone request used for other rooms.
            createRoomButton.setOnClickListener((view) -> onOwnRoomClick(roomId, view));
        } else {
            if (!it.data.getCreated() || aay.a(ConfigUtil.appContext).a(roomId)) {
                // 没权限或已经加入会议
                createRoomButton.setVisibility(View.GONE);
                roomImage.setVisibility(View.GONE);
                roomImage.clearAnimation();
                return;
            }

            // 已经有会议，显示回会按钮
            createRoomButton.setVisibility(View.GONE);
            roomImage.setVisibility(View.VISIBLE);
            roomImage.setClickable(true);

            // Reads the User value through aaq; a null value or a null avatar leaves the image as
            // it was.
            User value = (User) aaq.a_2.a().c().getValue();
            if (value != null) {
                if (value.avatar != null) {
                    roomImage.setImageURI(value.avatar);
                }
            }

            // One full turn about the image's centre every 8 000 ms, repeated without end at
            // constant speed.
            RotateAnimation rotateAnimation = new RotateAnimation(
                    0,
                    360,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
            );
            rotateAnimation.setDuration(8_000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            roomImage.startAnimation(rotateAnimation);

            // Tapping the avatar goes through the same microphone request as tapping a room in the
            // list.
            roomImage.setOnClickListener((view) -> onRoomCardClick(roomId, view));
        }
    }

    private void onOwnRoomClick(long roomId, View view) {
        if (getActivity() != null) {
            Router.enterRoom(roomId, getContext());
        }
    }

    private void onRoomCardClick(long roomId, View view) {
        requestAudioPermission(roomId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("room_height", roomHeight);
    }

    @Override
    public void onResume() {
        // Re-checks room permission each time the screen comes back to the foreground, before the
        // base class resumes.
        observeRoomPermission();
        super.onResume();

        banner.startTurning();
    }

    private void requestAudioPermission(long roomId) {
        RoomFragment fragment = this;
        (new RxPermissions(this)).request(new String[]{"android.permission.RECORD_AUDIO"})
                .subscribe((Consumer<Boolean>) it -> fragment.onAudioPermissionResult(roomId, it));

    }

    /**
     * A refusal opens the app settings page and enters no room. When granted, if aay.c is set and
     * the instance's f equals roomId, app.a() is passed to aeb as a third argument; otherwise only
     * the account's userId and roomId are passed. The Account value read through aaq is used
     * without a null check.
     */
    private void onAudioPermissionResult(long roomId, Boolean accept) throws Exception {
        if (!accept) {
            startActivity(HiFunUtils.getAppSettingsIntent(getActivity()));
            return;
        } else {
            Context context = AppContextProvider.getAppContext();
            aay app = aay.a(context);
            if (aay.c && app.f == roomId) {
                Account account = (Account) aaq.a_2.a().d().getValue();
                long myId = account.userId;
                aeb.a().a(myId, roomId, app.a());
            } else {
                Account account = (Account) aaq.a_2.a().d().getValue();
                long myId = account.userId;
                aeb.a().a(myId, roomId);
            }
            return;
        }
    }

    private void refreshRooms() {
        // When offline the view model is not asked to refresh, so no loading state arrives to stop
        // the spinner; it is stopped here instead.
        if (!Connectivity.isConnected(ConfigUtil.appContext)) {
            ToastUtils.a(ConfigUtil.appContext.getResources().getString(R.string.connection_error));
            refreshLayout.setRefreshing(false);
            return;
        }

        viewModel.refresh();
        RoomFragment fragment = this;
        viewModel.getCarousel().observe(getViewLifecycleOwner(), (temp) -> fragment.showCarousel(temp));
        observeRoomPermission();
    }

    /**
     * A success with no template or no items leaves the banner as it is; a success with items
     * replaces the pages and sets the dash indicator; a failure shows the result's message as a
     * toast.
     */
    private void showCarousel(DataResult<Feed.CarouselTemplate> result) {
        if (result.success) {
            Feed.CarouselTemplate template = result.data;
            if (template == null) {
                return;
            }

            if (template.getItemsList().isEmpty()) {
                return;
            }

            banner.setIndicator(pointView).setHolderCreator(new ImageBannerHolderCreator()).setPages(template.getItemsList());
            return;
        }

        toast(result.message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The fragment instance can outlive its view, so stopping and clearing the task here lets
        // the next onViewCreated start a new one.
        if (refreshTask != null) {
            refreshTask.stop();
            refreshTask = null;
        }
    }

    private static void onMilinkKick(PacketData data) {
    }
}
