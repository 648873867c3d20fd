/*
 * Shows a two-column grid of social rooms, paged through SocialViewModel, with pull-to-refresh,
 * load-more and a collapsing header whose layers fade as the app bar scrolls. A refresh runs
 * refreshList, then viewModel.loadRooms, then the getRoomListData observer. That observer swaps
 * the adapter's empty view between loading, empty and error layouts and drives the pager. The
 * view-model flags hasLoaded, isRefreshing and isFirstPage coordinate these steps. Refreshes also
 * fire on resume, when the fragment is unhidden and when FloatRoomController reports a social room
 * change, each only after a first result has arrived. Clicking an item first requests microphone
 * permission; enterRoom checks network and login, then asks the server for room permission,
 * guarded by checkUserRoom.
 */
package com.valletro.zalrivo.ui.social

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.zalrivo.model.pb.Constant.RoomListGroup
import com.zalrivo.model.pb.Constant.RoomPlayType
import com.zalrivo.model.pb.Room.CheckRoomPermissionReq
import com.zalrivo.model.pb.Room.CheckRoomPermissionRsp
import com.zalrivo.model.pb.Room.GetRoomPermissionRsp
import com.zalrivo.model.pb.Room.RoomInfo
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.facebook.common.util.UriUtil
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.appbar.AppBarLayout
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.AppExecutors
import com.valletro.zalrivo.common.base.BaseFragment
import com.valletro.zalrivo.common.base.rxjava.NetObservable
import com.valletro.zalrivo.common.base.rxjava.RxUtil
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.utils.OnAppBarLayoutOffsetChangeListener
import com.valletro.zalrivo.common.utils.StatefulViewInflater
import com.valletro.zalrivo.common.utils.connectivity.Connectivity
import com.valletro.zalrivo.common.widget.AppDialogFragment
import com.valletro.zalrivo.common.widget.immerselayout.StatusBarUtils
import com.valletro.zalrivo.ui.room.RoomPermissionCheckObserver
import com.valletro.zalrivo.ui.room.RoomsViewModel
import com.xiaomi.gamecenter.sdk.FloatRoomController
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.xiaomi.gamecenter.sdk.ClickUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.xiaomi.mopermission.MoPermission
import com.zyyoona7.itemdecoration.RecyclerViewDivider
import kotlinx.android.synthetic.main.fragment_social.*
import timber.log.Timber

/**
 * @description 社交频道页面
 */
class SocialFragment : BaseFragment(), FloatRoomController.RoomInfoListener {

    companion object {

        fun newInstance(): SocialFragment {
            return SocialFragment()
        }

    }

    /**
     * Built on first access and kept for the fragment instance; its pager supplies the offset and
     * limit for every loadRooms call.
     */
    private val socialAdapter: SocialAdapter by lazy { SocialAdapter() }

    /**
     * Scoped to this fragment and holds the paging flags read by refreshList and the list
     * observer.
     */
    private val viewModel: SocialViewModel by lazy {
        ViewModelProviders.of(this).get(SocialViewModel::class.java)
    }

    /**
     * Assigned in onCreate, so observeRoomPermission and enterRoom must not run before it.
     */
    private lateinit var roomsViewModel: RoomsViewModel
    /**
     * The three state views are inflated at most once each by their getters and then reused.
     */
    private var loadingView: View? = null
    private var emptyView: View? = null
    private var errorView: View? = null
    /**
     * Kept so stopAnim can cancel the running rotation; null when none is running.
     */
    private var rotationAnimator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        roomsViewModel = ViewModelProviders.of(this).get(RoomsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_social, container, false)
    }

    /**
     * Sizes the status-bar spacer, sets up the grid and loads the tab background. The background
     * is decoded as RGB_565 (2 bytes per pixel instead of 4, no alpha), and the old controller is
     * passed in so it can be reused.
     */
    override fun initView(view: View?) {
        // 设置状态栏高度
        val constraintSet = ConstraintSet()
        constraintSet.b(socialRoot)
        constraintSet.b(R.id.spaceStatus, StatusBarUtils.getStatus_height())
        constraintSet.c(socialRoot)
        // rv
        rvSocial.layoutManager = GridLayoutManager(mActivity, 2)
        val gridItemDecoration = RecyclerViewDivider.b()
            .a()
            .b(resources.getDimensionPixelOffset(R.dimen.view_dimen_40))
            .b()
        gridItemDecoration.a(rvSocial)
        rvSocial.adapter = socialAdapter
        // The loading layout stands in as the empty view until the first result replaces it with
        // the empty or error layout.
        socialAdapter.setEmptyView(getLoadingView())
        // 设置背景图
        sdvSocialBackground.controller = Fresco.newDraweeControllerBuilder()
            .setOldController(sdvSocialBackground.controller)
            .a(
                ImageRequestBuilder
                    .newBuilderWithSource(UriUtil.getUriForResourceId(R.drawable.bg_social_tab))
                    .setImageDecodeOptions(
                        ImageDecodeOptions.newBuilder().setBitmapConfig(Bitmap.Config.RGB_565).build()
                    )
                    .build()
            )
            .c() as PipelineDraweeController
    }

    override fun setListener() {
        FloatRoomController.getInstance().addListener(this)
        appbarSocial.addOnOffsetChangedListener(object : OnAppBarLayoutOffsetChangeListener() {
            // Both alphas are mapped to the 0–1 range. At percentageCollapsed 0.925 the collapsing
            // root gets (0.925-0.85)/0.15 = 0.5. At percentageShown 0.575 the toolbar gets
            // (0.575-0.15)/0.85 = 0.5. Below each threshold the alpha stays at 0.
            override fun onOffsetProgress(
                appBarLayout: AppBarLayout,
                percentageCollapsed: Float,
                percentageShown: Float,
            ) {
                // 控制折叠布局透明度
                appbarCollapsingRoot.alpha = if (percentageCollapsed > 0.85f) {
                    (percentageCollapsed - 0.85f) / (1f - 0.85f)  /*透明度百分比*/
                } else {
                    0f
                }
                // 控制Toolbar布局透明度
                toolbar.alpha = if (percentageShown > 0.15f) {
                    (percentageShown - 0.15f) / (1f - 0.15f)
                } else {
                    0f
                }
            }

            // No handling per state; only the continuous progress is used.
            override fun onStateChanged(appBarLayout: AppBarLayout) {
            }

        })

        socialRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Also reached from the autoRefresh call in loadData.
                refreshList()
            }
        })

        socialAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Requests the next page at the adapter's current offset; the result comes back
                // through the same getRoomListData observer as a refresh.
                viewModel.loadRooms(socialAdapter.getOffset(), socialAdapter.getLimit())
            }
        })

        // One observer handles both refresh and load-more results, with the fragment itself as
        // lifecycle owner.
        viewModel.getRoomListData().observe(this, { result ->
            viewModel.hasLoaded = true
            viewModel.isRefreshing = false
            if (result.isSuccess) {
                // 处理refresh
                if (socialRefreshLayout.isRefreshing) {
                    socialRefreshLayout.finishRefresh(true)
                }

                // From now on an empty result shows the empty layout instead of the loading one.
                socialAdapter.setEmptyView(getEmptyView())
                socialAdapter.updateData(result.data)
                // Load-more is turned on only after a successful result; refreshList turns it off
                // while a refresh is in flight.
                socialAdapter.loadMoreModule.setEnableLoadMore(true)
                // Cleared so that later failures are treated as load-more failures.
                viewModel.isFirstPage = false
            } else {
                // A first-page failure shows the error view with its retry button and ends the
                // header as failed. A later-page failure only marks the pager as failed and keeps
                // the items already shown.
                if (viewModel.isFirstPage) {
                    socialAdapter.setEmptyView(getErrorView())
                    socialRefreshLayout.finishRefresh(false)
                } else {
                    socialAdapter.getPager().onLoadFailed()
                }
            }

        })

        socialAdapter.setOnItemClickListener { adapter, view, position ->
            val roomInfo = socialAdapter.getItemOrNull(position)
            roomInfo?.run {
                // Only after RECORD_AUDIO is granted can EnterRoomPermissionListener act, using
                // this fragment and the clicked roomId.
                MoPermission.requestNecessaryPermission(
                    mActivity,
                    "权限申请",
                    "进入房间需开启麦克风权限",
                    "取消",
                    EnterRoomPermissionListener(this@SocialFragment, roomId),
                    "android.permission.RECORD_AUDIO"
                )
            }
        }
    }

    override fun loadData() {
        // Starting the refresh header after 200 ms triggers onRefresh, which runs the first
        // refreshList.
        socialRefreshLayout.autoRefresh(200)
        // Loading also starts observing the social room-list permission.
        observeRoomPermission()
    }

    /**
     * On each resume: re-observe permission, restart the avatar rotation if the avatar is visible,
     * schedule a refresh and show the user's number.
     */
    override fun onResume() {
        super.onResume()
        observeRoomPermission()
        if (ivHead.visibility == View.VISIBLE) {
            startAnim()
        }
        // hasLoaded is read when the runnable runs, 200 ms later. Before any result arrives it is
        // false, so the first resume does not add a second request to the autoRefresh one.
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                if (viewModel.hasLoaded) {
                    refreshList()
                }
            }
        }, 200)

        // Shows liangNumber when businessInfo has one, else the current user id. apply returns its
        // non-null receiver, so the run branch runs only when businessInfo is null.
        UserManager.getInstance().businessInfo?.apply {
            tvExplorerId.text = if (hasLiangNumber()) {
                liangNumber.toString()
            } else {
                UserManager.getInstance().currentUserId.toString()
            }
        } ?: run {
            tvExplorerId.text = UserManager.getInstance().currentUserId.toString()
        }

        trackView("5.59.0.1.2009")
    }

    override fun onPause() {
        super.onPause()
        // Paired with startAnim in onResume, so the rotation runs only while the fragment is
        // resumed.
        stopAnim()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addListener call in setListener.
        FloatRoomController.getInstance().removeListener(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Returning to view refreshes only once a first result exists.
        if (!hidden && viewModel.hasLoaded) {
            refreshList()
        }
        if (!hidden) {
            trackView("5.59.0.1.2009")
        }
    }

    /**
     * Null values and rooms of other play types are ignored. For a social room, work is posted
     * through AppExecutors, then delayed 250 ms on mHandler. It then refreshes if a result exists
     * and re-observes permission in every case.
     */
    override fun onRoomInfoChanged(roomInfo: RoomInfo?) {
        roomInfo?.let {
            if (roomInfo.playType == RoomPlayType.ROOM_TYPE_SOCIAL) {
                AppExecutors.post(object : Runnable {
                    override fun run() {
                        // 延迟250ms
                        mHandler.postDelayed(object : Runnable {
                            override fun run() {
                                if (viewModel.hasLoaded) {
                                    refreshList()
                                }
                                observeRoomPermission()
                            }
                        }, 250)
                    }
                })
            }
        }
    }

    /**
     * Ignored while a refresh is in flight. If load-more is loading, the header closes after 200
     * ms and no request is sent, so two page requests never overlap. Otherwise load-more is
     * disabled, the pager reset and the first-page flags set before requesting.
     */
    private fun refreshList() {
        if (viewModel.isRefreshing) {
            return
        }
        // loadMore
        if (socialAdapter.loadMoreModule.isLoading) {
            socialRefreshLayout.finishRefresh(200)
            Timber.d("SocialFragment refresh not response,正在加载更多...")
            return
        }
        socialAdapter.loadMoreModule.isEnableLoadMore = false
        // The reset happens before getOffset is read, so the request uses the pager's reset state.
        socialAdapter.getPager().reset()
        viewModel.isFirstPage = true
        // startRefreshData
        viewModel.isRefreshing = true
        viewModel.loadRooms(socialAdapter.getOffset(), socialAdapter.getLimit())
    }

    private fun observeRoomPermission() {
        val liveData: LiveData<DataResult<GetRoomPermissionRsp>> = roomsViewModel
            .getRoomPermission(RoomListGroup.SOCIAL) ?: return
        liveData.observe(viewLifecycleOwner, RoomPermissionObserver(this))
    }

    private fun startAnim() {
        // Cancelling first keeps repeated calls from leaving an earlier animator running. The
        // rotation is one linear turn every 8000 ms, repeated without end.
        stopAnim()
        rotationAnimator = ObjectAnimator.ofFloat(ivHead, "rotation", 0F, 360F)
        rotationAnimator?.repeatCount = ObjectAnimator.INFINITE
        rotationAnimator?.interpolator = LinearInterpolator()
        rotationAnimator?.duration = 8000
        rotationAnimator?.start()
    }

    private fun stopAnim() {
        // Cancels only a running animator, then drops it so the next startAnim builds a fresh one.
        rotationAnimator?.let {
            if (it.isRunning()) {
                it.cancel()
            }
            rotationAnimator = null
        }
    }

    /**
     * Inflated against rvSocial on first use and reused for every later setEmptyView.
     */
    private fun getLoadingView(): View {
        if (loadingView == null) {
            loadingView =
                StatefulViewInflater.inflate(rvSocial, R.layout.layout_social_loading)
        }
        return loadingView!!
    }

    private fun getEmptyView(): View {
        if (emptyView == null) {
            emptyView =
                StatefulViewInflater.inflate(rvSocial, R.layout.layout_social_empty)
        }
        return emptyView!!
    }

    private fun getErrorView(): View {
        if (errorView == null) {
            errorView =
                StatefulViewInflater.inflate(rvSocial, R.layout.layout_social_error).apply {
                    apply {
                        // The tv_error text in the error layout gets a single-click retry handled
                        // by ErrorRetryListener.
                        ClickUtils.setOnSingleClickListener(this.findViewById<TextView>(R.id.tv_error), ErrorRetryListener(this@SocialFragment))
                    }
                }
        }
        return errorView!!
    }

    /**
     * Set while a permission check is pending so a second enterRoom call does not send another; it
     * is reset when the user is not logged in.
     */
    private var checkUserRoom = false

    /**
     * Without a connection it shows a toast and stops. A userId of 0 or less counts as not logged
     * in: the flag is cleared and nothing is observed. Otherwise a checkroompermission request
     * with the uid and the SOCIAL group is sent. RoomPermissionCheckObserver posts its outcome
     * into responseLiveData, which CheckRoomObserver then handles.
     */
    private fun enterRoom() {
        if (!Connectivity.isConnected(requireContext())) {
            toast(R.string.connection_error)
            return
        }
        // 检查用户的进房权限
        if (!checkUserRoom) {
            checkUserRoom = true
            val roomGroup = RoomListGroup.SOCIAL
            val responseLiveData = MutableLiveData<DataResult<CheckRoomPermissionRsp>>()

            val userId = UserManager.getInstance().currentUserId
            if (userId <= 0) {
                // 用户未登录
                checkUserRoom = false
                return
            } else {
                val onlyRequest = NetObservable.request(
                    CheckRoomPermissionReq.newBuilder().setUid(userId)
                        .setRoomListGroup(roomGroup).build(),
                    "zalrivo.room.checkroompermission", CheckRoomPermissionRsp.PARSER
                )
                RxUtil.subscribe(onlyRequest, RoomPermissionCheckObserver(roomsViewModel, roomsViewModel.disposables, responseLiveData))
            }
            responseLiveData.observe(viewLifecycleOwner, CheckRoomObserver(this))
        }
    }

    private fun showAuthDialogFragment() {
        // A real-name verification prompt whose two buttons are handled by AuthPositiveListener
        // and AuthNegativeListener, shown on fragmentManager.
        AppDialogFragment.Builder()
            .setTitle(getString(R.string.user_real_nam_title))
            .setDesc(getString(R.string.user_need_real_name))
            .setPositiveText(getString(R.string.auth_pop_positive))
            .setNegativeText(getString(R.string.auth_pop_negative))
            .setOnPositiveClickListener(AuthPositiveListener(this))
            .setOnNegativeClickListener(AuthNegativeListener(this))
            .build()
            .show(fragmentManager)
    }

}
