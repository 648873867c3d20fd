/*
 * Shows a home screen made of a two-column paged grid of rooms, a banner carousel, a daily rank
 * strip and a control for creating or re-entering the user's own room. loadData is the one entry
 * point for pulling data. It is called from pull-to-refresh, the retry button, a 60-second
 * interval task and a reconnect event, and it hands RoomsViewModel LiveData to inner observer
 * classes that update the views and a loading/retry overlay around the grid. The grid height and
 * the title padding are measured once and carried across recreation through saved state. The
 * overlay manager may only exist after the first layout pass, so every use of it goes through safe
 * calls. Entering a room first needs the audio-recording permission and a loaded user.
 */
package com.valletro.zalrivo.ui.room2

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.paging.PagedList

import com.zalrivo.model.pb.Feed
import com.zalrivo.model.pb.PageData
import com.zalrivo.model.pb.Room
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.BaseFragment
import com.valletro.zalrivo.common.base.task.SimpleIntervalTask
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.paging.LoadingState
import com.valletro.zalrivo.common.rpc.msg.MiMsgEvent
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.valletro.zalrivo.common.utils.CommonUtils
import com.valletro.zalrivo.common.utils.ConfigUtil
import com.valletro.zalrivo.common.utils.DensityUtil
import com.valletro.zalrivo.common.utils.HiFunUtils
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.common.utils.SystemUtil
import com.valletro.zalrivo.common.utils.connectivity.Connectivity
import com.valletro.zalrivo.common.widget.banner.Banner
import com.valletro.zalrivo.common.widget.banner.DashPointView
import com.valletro.zalrivo.common.widget.banner.ImageBannerHolderCreator
import com.valletro.zalrivo.common.widget.banner.pageTransformer.ZoomOutPageTransformer
import com.valletro.zalrivo.ui.match.MatchViewModel
import com.valletro.zalrivo.ui.room.RoomListAdapter
import com.valletro.zalrivo.ui.room.RoomsViewModel
import com.valletro.zalrivo.ui.search.SearchActivity
import com.valletro.zalrivo.ui.widget.HomeScrollView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.valletro.zalrivo.common.data.manager.UserManager
import com.xiaomi.gamecenter.sdk.FloatRoomController
import com.xiaomi.gamecenter.sdk.RoomJoinManager
import com.xiaomi.gamecenter.sdk.ClickUtils
import com.xiaomi.gamecenter.sdk.ItemClickListener

import kotlinx.android.synthetic.main.fragment_room_new.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import xiaomi.publicview.loadingandretry.LoadingAndRetryManager
import xiaomi.publicview.loadingandretry.OnLoadingAndRetryListener

/**
 * Fragment for the room home page; view references come from the synthetic fragment_room_new
 * layout, so they are only valid while the view exists.
 */
class RoomFragment : BaseFragment() {
    companion object

    private lateinit var roomsViewModel: RoomsViewModel

    private lateinit var matchViewModel: MatchViewModel

    private lateinit var roomListAdapter: RoomListAdapter

    /**
     * Pixel height forced onto rvRooms. Zero means it has not been measured yet, which makes init
     * wait for a layout pass; the value is written to and read from saved state.
     */
    private var roomHeight: Int = 0

    /**
     * Nullable because it may only be created inside the one-shot layout listener; any call made
     * before then simply leaves the overlay untouched.
     */
    private var loadingManager: LoadingAndRetryManager? = null

    /**
     * Top padding of the title bar: the status-bar height, or 24dp when that reads as zero.
     */
    private var paddingTop: Int = 0

    /**
     * Scroll distance over which the logo shrinks from full size to title size. Zero means it is
     * not computed yet; it is filled in on the first scroll event, once the views are measured.
     */
    private var scrollRange: Int = 0

    /**
     * Full logo width captured together with scrollRange and used as the baseline for scaling;
     * logoHeight below is captured the same way.
     */
    private var logoWidth: Float = 0.toFloat()

    private var logoHeight: Float = 0.toFloat()

    /**
     * Target logo height at the end of the shrink, taken from the title-bar logo.
     */
    private var titleLogoHeight: Float = 0.toFloat()

    /**
     * Periodic reload task; it is null before initView and after onDestroyView.
     */
    private var refreshTask: SimpleIntervalTask? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_room_new, container, false)
    }

    /**
     * View models are scoped to this fragment, so they survive view recreation within the same
     * fragment instance.
     */
    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        roomsViewModel = ViewModelProviders.of(this).get(RoomsViewModel::class.java)
        matchViewModel = ViewModelProviders.of(this).get(MatchViewModel::class.java)

        // A restored instance reuses its measured height and padding, while a fresh one asks for
        // the status-bar height.
        if (savedInstanceState != null) {
            roomHeight = savedInstanceState.getInt("room_height")
            paddingTop = savedInstanceState.getInt("padding_top")
        } else {
            paddingTop = SystemUtil.getStatusBarHeight(context)
        }
        // Fallback for a status-bar height reported as zero, which covers both the fresh and the
        // restored path.
        if (paddingTop == 0) {
            paddingTop = DensityUtil.dp2px(24f)
        }
        // Before layout, measuredHeight is zero, so the height has to be computed in a global
        // layout callback instead of right away.
        if (roomHeight == 0) {
            hnsvView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first so the grid is resized and the overlay
                    // manager is created only once, not on every later layout pass.
                    hnsvView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // 房间列表高度
                    roomHeight = hnsvView.measuredHeight - rlTitle.measuredHeight - 12
                    rvRooms.layoutParams.height = roomHeight
                    rvRooms.requestLayout()

                    // Wraps rvRooms in the loading/retry overlay. Its retry button shows the
                    // loading state and runs loadData again.
                    loadingManager = xiaomi.publicview.loadingandretry.LoadingAndRetryManager.generate(rvRooms, object : OnLoadingAndRetryListener() {
                        override fun setRetryEvent(view: View?) {
                            val btnLoadRetry = view?.findViewById<View>(R.id.refresh_btn)
                            if (btnLoadRetry != null) {
                                ClickUtils.setOnSingleClickListener(btnLoadRetry) {
                                    loadingManager?.loadingAndRetryLayout?.showLoading()
                                    loadData()
                                }

                            }
                        }
                    })
                }
            })
        } else {
            // A height restored from saved state is applied at once, with no wait for layout.
            rvRooms.layoutParams.height = roomHeight
            rvRooms.requestLayout()

            loadingManager = xiaomi.publicview.loadingandretry.LoadingAndRetryManager.generate(rvRooms, object : OnLoadingAndRetryListener() {
                override fun setRetryEvent(view: View?) {
                    val btnLoadRetry = view?.findViewById<View>(R.id.refresh_btn)
                    if (btnLoadRetry != null) {
                        ClickUtils.setOnSingleClickListener(btnLoadRetry) {
                            loadingManager?.loadingAndRetryLayout?.showLoading()
                            loadData()
                        }

                    }
                }
            })
        }

    }

    /**
     * Item animations are turned off, so list submissions and notifyDataSetChanged redraw the grid
     * without change animations.
     */
    override fun initView(rootView: View) {
        roomListAdapter = RoomListAdapter()
        this.rvRooms.layoutManager = GridLayoutManager(context, 2)
        this.rvRooms.adapter = roomListAdapter
        rvRooms.itemAnimator = null
        // Pushes the title-bar content below the status bar.
        this.rlTitle.setPadding(0, paddingTop, 0, 0)
        if (refreshTask == null) {
            // Reloads the room list every 60 seconds. The null check keeps a second initView from
            // starting a second timer while one is set; onDestroyView stops the task and clears
            // the field.
            refreshTask = SimpleIntervalTask(RefreshRunnable(), 60 * 1000)
            refreshTask?.bindLifecycle(this)
            refreshTask?.start()
        }
    }

    override fun loadData() {

        // When offline, the UI updates are posted to hnsvView's queue: a toast, ending the
        // pull-refresh, the rank default view and the retry overlay. The method then returns
        // without asking the view model for anything.
        if (!Connectivity.isConnected(mActivity)) {
            hnsvView.post {
                toast(R.string.connection_error)
                hnsvView.refreshFinish()
                rvRank.showDefaultView()
                loadingManager?.loadingAndRetryLayout?.showRetry()
            }
            return
        }
        // The first load subscribes to the paged list. Later loads, an empty list's too, only
        // refresh the existing source, so observers do not pile up on it.
        if (!roomsViewModel.getRoomList().hasObservers()) {
            roomsViewModel.getRoomList().observe(viewLifecycleOwner, PagedListObserver())
        } else {
            roomsViewModel.refresh()
        }
        // The banner, the day cost top list and the room permission are requested through the view
        // model on each call, and each feeds its own observer class.
        roomsViewModel.getBanner().observe(viewLifecycleOwner, BannerObserver())
        roomsViewModel.getTopList(PageData.TopListType.DAY_TOP_LIST_TYPE_COST).observe(viewLifecycleOwner, RankObserver())
        observeRoomPermission()
    }

    override fun setListener() {
        ClickUtils.setOnSingleClickListener(ivSearch) { startActivity(Intent(activity, SearchActivity::class.java)) }
        hnsvView.setOnRefreshListener(object : HomeScrollView.OnRefreshListener {
            // State 1 stops the banner and pauses the interval task, returning early if there is
            // no task. Any other state restarts the banner, redraws the grid and starts the task.
            override fun onStateChanged(state: Int) {
                if (state == 1) {
                    home_banner.stopTurning()
                    refreshTask?:return
                    refreshTask!!.pause()
                } else {
                    home_banner.startTurning()
                    roomListAdapter.notifyDataSetChanged()
                    refreshTask?.start()
                }
            }

            override fun onDrag(actionMove: Int) {

            }

            override fun onRefresh() {
                // The loading overlay appears only when the grid is empty, so existing rooms stay
                // visible during a pull-refresh.
                if (roomListAdapter.itemCount == 0) loadingManager?.loadingAndRetryLayout?.showLoading()
                this@RoomFragment.loadData()
            }
        })

        hnsvView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            // 随滑动距离缩放 logo
            var scrollOffset = scrollY

            // Measured lazily on the first scroll, by which point the views have sizes. For
            // example, a 300px wrapper, 72px padding and a 60px title logo give 300 + 112 - 72 -
            // 60 = 280px.
            if (scrollRange == 0) {
                scrollRange = rlLogoWrapper.measuredHeight + 112 - paddingTop - ivTitleLogo.measuredHeight

                logoWidth = ivLogo.measuredWidth.toFloat()
                logoHeight = ivLogo.measuredHeight.toFloat()
                titleLogoHeight = ivTitleLogo.measuredHeight.toFloat()
            }

            // Clamping keeps the logo at its smallest size once the user scrolls past the range.
            if (scrollOffset >= scrollRange) {
                scrollOffset = scrollRange
            }

            // The title bar only shows once the logo has fully shrunk. Animations on hnsvView are
            // cleared only on the switch from invisible to visible.
            if (scrollOffset == scrollRange) {
                if (rlTitle.visibility == View.INVISIBLE) {
                    rlTitle.visibility = View.VISIBLE
                    hnsvView.clearAllAnimation()
                }
            } else {
                if (rlTitle.visibility == View.VISIBLE) {
                    rlTitle.visibility = View.INVISIBLE
                }
            }

            // The scale runs linearly from 1 down to titleLogoHeight / logoHeight. With logoHeight
            // 200 and titleLogoHeight 60, the ratio at offset 140 of 280 is 1 - 0.5 * 0.7 = 0.65,
            // and at the full range it is 0.3, so the height ends at 60px.
            val ratio = 1 - scrollOffset.toFloat() / scrollRange * (1 - titleLogoHeight / logoHeight)
            var layoutParams: RelativeLayout.LayoutParams = ivLogo.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = (logoWidth * ratio).toInt()
            layoutParams.height = (logoHeight * ratio).toInt()
            ivLogo.layoutParams = layoutParams
        })
        roomListAdapter.setItemClickListener(object : ItemClickListener<Room.RoomInfo> {
            override fun onItemClick(roomInfo: Room.RoomInfo) {
                enterRoom(roomInfo.roomId)
            }
        })

        // A null state is ignored. SUCCEED shows the grid; FAILED shows retry and ends the
        // pull-refresh; all other states leave the UI as it is.
        roomsViewModel.getLoadingState().observe(viewLifecycleOwner, Observer { state ->
            if (state == null) {
                return@Observer
            }

            when (state) {
                LoadingState.SUCCEED -> {
                    loadingManager?.loadingAndRetryLayout?.showContent()

                }
                LoadingState.FAILED -> {
                    loadingManager?.loadingAndRetryLayout?.showRetry()
                    hnsvView.refreshFinish()
                }
                else -> {}
            }
        })
    }

    /**
     * Asks for RECORD_AUDIO and opens the permission settings screen if it is refused. Without a
     * loaded user it only shows a toast. If the floating room window is showing this same room,
     * the join reuses that window's current state; otherwise a plain join is made.
     */
    fun enterRoom(roomId: Long) {
        RxPermissions(this)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe { aBoolean ->
                    if (!aBoolean!!) {
                        startActivity(HiFunUtils.getPermissionSettingIntent(activity))
                        return@subscribe
                    }
                    val liveUserLiveData = UserManager.getInstance().userIndividual
                    if (liveUserLiveData.value == null) {
                        toast("用户信息错误")
                        return@subscribe
                    }
                    val floatingManager = FloatRoomController.getInstance()
                    if (FloatRoomController.isFloatShowing) {
                        if (floatingManager.roomId == roomId) {
                            RoomJoinManager.getInstance().join(UserManager.getInstance().userIndividual.value!!.id, roomId, floatingManager.getCurrentState())
                            return@subscribe
                        }
                    }
                    RoomJoinManager.getInstance().join(UserManager.getInstance().userIndividual.value!!.id, roomId)
                }
    }

    /**
     * The permission state is observed again on every resume, so the create/enter control reflects
     * changes made while away, such as creating or leaving a room.
     */
    override fun onResume() {
        observeRoomPermission()
        super.onResume()
        // Banner 暂停 / 开始
        home_banner.startTurning()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        refreshTask?.stop()
        refreshTask = null
    }

    /**
     * Hide and show transitions, where onPause/onResume may not fire, are routed through
     * updateBannerState.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateBannerState(hidden)
    }

    override fun onPause() {
        super.onPause()
        home_banner.stopTurning()
    }

    override fun needEventBus(): Boolean {
        return true
    }

    /**
     * Runs on the main thread for every MiMsgEvent; only enabled events trigger a reload, with the
     * loading overlay shown first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(msgEvent: MiMsgEvent?) {
        if (msgEvent != null && msgEvent.enabled) {
            // 重连成功
            LogInfo.log("RoomFragment 收到milink 重连提示，refresh")
            loadingManager?.loadingAndRetryLayout?.showLoading()
            loadData()
        }
    }


    /**
     * The view model may return no LiveData here, in which case nothing is observed.
     */
    private fun observeRoomPermission() {
        val result: LiveData<DataResult<Room.GetRoomPermissionRsp>>? = roomsViewModel.getRoomPermission()
        if (result == null) {
            return
        }
        result.observe(viewLifecycleOwner,
                RoomPermissionObserver())
    }

    /**
     * Saving these two values lets a recreated fragment skip the layout measurement in init.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("room_height", roomHeight)
        outState.putInt("padding_top", paddingTop)
    }

    /**
     * Switches among three states: a create button when the user may create a room but has none, a
     * spinning avatar that enters the user's room when it exists but is not showing in the
     * floating controller, and neither control otherwise. A null or failed result leaves the
     * current state unchanged.
     */
    inner class RoomPermissionObserver : Observer<DataResult<Room.GetRoomPermissionRsp>> {
        override fun onChanged(result: DataResult<Room.GetRoomPermissionRsp>?) {
            if(result == null || !result!!.isSuccess || result.data == null){
                return
            }
            val roomId = result.data!!.roomId
            if (result.data!!.canCreate) {
                // 没有开房间
                if (!result.data!!.created) {
                    ivCreateRoom.visibility = View.VISIBLE
                    ivHead.visibility = View.GONE
                    ivHead.isClickable = false
                    ivHead.clearAnimation()
                    // The create action only routes when the fragment is still attached to an
                    // activity.
                    ClickUtils.setOnSingleClickListener(ivCreateRoom) {
                        if (activity != null) {
                            com.valletro.zalrivo.common.router.Router.toCreateRoom(
                                    roomId, context

                            )
                        }
                    }
                    return
                }
            }
            if (result.data!!.created
                    && !FloatRoomController.getInstance().isShowingRoom(roomId)) {
                // 已创建房间但当前不在该房间，显示旋转头像用于进入
                ivCreateRoom.visibility = View.GONE
                ivHead.visibility = View.VISIBLE
                ivHead.isClickable = true
                val userLiveData = UserManager.getInstance().userIndividual
                val user = userLiveData.value
                if (user != null && user.avatar != null) {
                    ivHead.setImageURI(user.avatar)
                }

                // One full turn around the avatar's centre every 8000 ms, repeating without end at
                // constant speed because of the linear interpolator.
                val rotateAnimation = RotateAnimation(
                        0f, 360f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f)
                rotateAnimation.duration = 8 * 1000
                rotateAnimation.repeatCount = Animation.INFINITE
                rotateAnimation.interpolator = LinearInterpolator()
                ivHead.startAnimation(rotateAnimation)
                ClickUtils.setOnSingleClickListener(ivHead) {
                    enterRoom(roomId)
                }
                return
            }
            ivCreateRoom.visibility = View.GONE
            ivHead.visibility = View.GONE
            ivHead.clearAnimation()
        }
    }

    /**
     * A success with items configures the banner and sets its pages; a success with no items only
     * sets the placeholder image; a failure shows the result message as a toast.
     */
    inner class BannerObserver : Observer<DataResult<Feed.CarouselTemplate>> {
        override fun onChanged(result: DataResult<Feed.CarouselTemplate>) {
            if (result.isSuccess) {
                val data = result.data
                if (data != null && data.itemsList.isNotEmpty()) {
                    (home_banner as Banner<Feed.CarouselItem>).setIndicator(DashPointView(mActivity))
                            .setHolderCreator(ImageBannerHolderCreator()).setPagerScrollDuration(1000)
                            .setPageTransformer(true, ZoomOutPageTransformer())
                            .setPlaceholderImage(R.drawable.image_default_banner)
                            .setPages(data.itemsList)
                } else {

                    home_banner.setPlaceholderImage(R.drawable.image_default_banner)
                }
            } else {
                toast(result.message)
            }
        }
    }

    /**
     * A failed result shows the rank default view; a null result is ignored.
     */
    inner class RankObserver : Observer<DataResult<PageData.GetTopListRsp>> {
        override fun onChanged(result: DataResult<PageData.GetTopListRsp>?) {
            if (result == null) {
                return
            }
            if (result!!.isSuccess) {
                rvRank.setData(result.data)
            } else {
                rvRank.showDefaultView()
            }
        }
    }

    /**
     * An empty or null list shows the empty overlay; otherwise the grid is shown. submitList hands
     * the paged list to the adapter in either case.
     */
    inner class PagedListObserver : Observer<PagedList<Room.RoomInfo>> {
        override fun onChanged(list: PagedList<Room.RoomInfo>?) {
            if (CommonUtils.isEmpty(list)) {
                loadingManager?.loadingAndRetryLayout?.showEmpty()
            } else {
                loadingManager?.loadingAndRetryLayout?.showContent()
            }
            // 延迟隐藏footview
            mHandler.postDelayed({ hnsvView.refreshFinish() }, 500)
            roomListAdapter.submitList(list)
        }
    }

    /**
     * Run by refreshTask on each tick, so the periodic refresh takes the same path as a manual
     * one, offline handling included.
     */
    inner class RefreshRunnable : Runnable {
        override fun run() {
            this@RoomFragment.loadData()
        }
    }

    /**
     * On hide, this stops the banner and pauses the task, returning early when there is no task.
     * On show, it restarts the banner and resumes the task.
     */
    fun updateBannerState(hidden: Boolean) {
        if (hidden) {
            val banner = home_banner
            banner?.stopTurning()

            refreshTask?:return
            refreshTask!!.pause()
        } else {
            val banner = home_banner
            banner?.startTurning()

            refreshTask?.resume()
        }

    }

}
