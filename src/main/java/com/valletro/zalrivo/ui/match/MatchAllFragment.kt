/*
 * Runs the match tab: a paged deck of match users in NewMatchView, an online-count strip with an
 * overlapping avatar animation, and buttons whose visibility comes from server page switches.
 * loadMatchData starts the flow: loadMatchList shows the loading screen and observes the user
 * list, loadConfig applies the switches, and the online-data observer fills the count strip. The
 * fragment and its view model share three flags, isLoading, needOnlineCountAnimation and
 * isRefreshOnlineData, which decide whether the count strip is animated at once, deferred until
 * loading ends, or simply made opaque. mIsInit turns double-tap paging on only after a successful
 * list load. The filter dialog returns through onClick with request id 17, which clears the deck
 * and reloads it.
 */
package com.valletro.zalrivo.ui.match

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.util.ArrayMap
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.zalrivo.model.pb.Constant.PageSwitchType
import com.zalrivo.model.pb.System.FmRoomPageSwitchExtInfo
import com.zalrivo.model.pb.Voice
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.data.share.PreferencesManager
import com.valletro.zalrivo.common.event.SensorsEvent
import com.valletro.zalrivo.common.router.EnterRoomSource
import com.valletro.zalrivo.common.router.Router
import com.valletro.zalrivo.common.utils.CommonUtils
import com.valletro.zalrivo.common.utils.ConfigUtil
import com.valletro.zalrivo.common.utils.DensityUtil
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.common.utils.SystemUtil
import com.valletro.zalrivo.common.widget.immerselayout.ImmerseRelativeLayout
import com.valletro.zalrivo.event.AppEventTrack
import com.valletro.zalrivo.ui.guide.MatchGuide
import com.valletro.zalrivo.ui.match.customview.MatchAnimationManager
import com.valletro.zalrivo.ui.match.customview.NewMatchView
import com.valletro.zalrivo.ui.match.customview.OverlappingAnimationLayout
import com.valletro.zalrivo.voicematch.activity.VoiceResultActivity
import com.xiaomi.gamecenter.sdk.ClickUtils
import com.xiaomi.gamecenter.sdk.FloatRoomController
import com.alibaba.android.arouter.launcher.ARouter
import com.xiaomi.mopermission.MoPermission
import com.xiaomi.mopermission.OnRequestNecessaryPermissionListener
import com.zyyoona7.cozydfrag.base.BaseDialogFragment
import com.zyyoona7.cozydfrag.callback.OnDialogClickListener

import miuix.animation.Folme

import timber.log.Timber

import xiaomi.publicview.loadingandretry.LoadingAndRetryManager
import xiaomi.publicview.loadingandretry.OnLoadingAndRetryListener

import kotlinx.android.extensions.CacheImplementation
import kotlinx.android.extensions.ContainerOptions

// The view cache is MatchFragment's (its _$_ members); the extensions plugin makes none of its own here.
@ContainerOptions(cache = CacheImplementation.NO_CACHE)
class MatchAllFragment : MatchFragment(), OnDialogClickListener {

    /**
     * Tag passed to every LogInfo.logTagged call in this class.
     */
    val TAG = "MatchAllFragment"

    /**
     * Scoped to this fragment, so the flags and live data it holds last as long as the fragment.
     */
    private val matchViewModel by viewModels<MatchViewModel>()

    /**
     * Looked up in initView from the parent view, and stays null if parent is null, so every use
     * is a safe call.
     */
    private var overlappingAnimationLayout: OverlappingAnimationLayout? = null

    /**
     * 页面是否显示过了
     */
    private var isShowContent = false

    /**
     * 进入FM房间roomId
     */
    private var mFmRoomId: Long = 0L

    /**
     * Assigned in initView; loadMatchList and its observer call it, so initView must run before
     * any load.
     */
    private lateinit var loadingAndRetryManager: LoadingAndRetryManager

    /**
     * 模块初始化
     */
    private var mIsInit: Boolean = false

    /**
     * Set on the first loadMatchData so the online-data observer is registered only once; later
     * calls only request fresh data.
     */
    private var isOnlineDataObserved: Boolean = false

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_match, container, false)
    }

    override fun initView(parent: View?) {
        super.initView(parent)

        // Wraps llContent so it can switch between loading, empty, retry and content states; the
        // empty and retry states share one layout, and both of their refresh buttons call
        // loadData.
        loadingAndRetryManager = LoadingAndRetryManager.create(requireView().findViewById<LinearLayout>(R.id.llContent),
                object : OnLoadingAndRetryListener() {

                    override fun generateEmptyLayoutId(): Int {
                        return R.layout.view_match_error
                    }

                    override fun generateLoadingLayoutId(): Int {
                        return R.layout.view_match_loading
                    }

                    override fun generateRetryLayoutId(): Int {
                        return R.layout.view_match_error
                    }

                    override fun setRetryEvent(convertView: View?) {
                        convertView?.findViewById<TextView>(R.id.refresh_btn)?.let {
                            ClickUtils.setOnSingleClickListener(it) { loadData() }
                        }
                    }

                    override fun setEmptyEvent(convertView: View?) {
                        convertView?.findViewById<TextView>(R.id.refresh_btn)?.let {
                            ClickUtils.setOnSingleClickListener(it) { loadData() }
                        }
                    }
                })

        // Must be looked up before setListener, which attaches the empty-data callback to it.
        overlappingAnimationLayout = parent?.findViewById(R.id.overlappingAnimationLayout)

         // onRefresh fetches more users with isInit and isNeedLoading both false, so the cards
         // already shown stay visible with no loading screen.
         requireView().findViewById<NewMatchView>(R.id.mvContent).setLoadListener(object : NewMatchView.OnMatchListener {
            override fun onRefresh() {
                loadMatchList(false, false)
            }

            override fun onPageChanged(currentList: List<Voice.MatchUserInfo>, pageNum: Int) {
                // The guide is considered only when the deck reaches page 1.
                if (pageNum == 1) {
                    val matchGuide = requireView().findViewById<MatchGuide>(R.id.match_guide)
                    matchGuide?.let {
                        matchGuide.visibility = View.VISIBLE

                        val showBefore = PreferencesManager.getInstance().matchGuiderBefore

                        // The guide stays hidden when a nonzero stored value equals the current
                        // app version code; otherwise its 2_1 part is shown and
                        // setMatchGuiderBefore records that it was shown.
                        if (showBefore != 0 && showBefore == SystemUtil.getVersionCode(ConfigUtil.application)) {
                            matchGuide.visibility = View.GONE
                        } else {
                            matchGuide.set2_1Visiable(View.VISIBLE)
                            PreferencesManager.getInstance().setMatchGuiderBefore()
                        }
                    }
                }

                // Tracked on every page change, not only on page 1.
                AppEventTrack.getInstance().trackSwipe("5.64.0.1.4037", ArrayMap<String, String>().apply {
                    put("element_name", "电波页左右滑动")
                })
            }

            override fun onNoMore() {
                toast(R.string.no_more)
            }


        })

        // Starts fully transparent so showOnlineCountAnimation can fade it in from 0 to 1.
        val onlineCountLayout = requireView().findViewById<LinearLayout>(R.id.onlineCountLayout)
        onlineCountLayout.alpha = 0f

        // Double taps page the deck, five users per page, using NewMatchView's mCurrentPage and
        // allMatchList.
        val mDoubleClickDetector: GestureDetector = GestureDetector(this.context, object : GestureDetector.SimpleOnGestureListener() {

            override fun onDoubleTap(ev: MotionEvent?): Boolean {
                if (ev == null)
                    return super.onDoubleTap(ev)

                // 双击事件
                if (ev.x < DensityUtil.getScreenWidth() / 2) {
                    trackClick("用户头像区域双击", "5.64.0.1.5711")

                    // 左边区域，返回上一页
                    val contentView = requireView().findViewById<NewMatchView>(R.id.mvContent)

                    // While a switch animation is running, the tap is ignored, so switches can't
                    // overlap; markAnimating is set before each animation starts.
                    if (!MatchAnimationManager.isAnimating()) {
                        if (contentView.mCurrentPage <= 0) {
                            ToastUtils.showToast("没有更多了")
                        } else {
                            MatchAnimationManager.markAnimating()

                            // Takes the five users of the page before the current one: at
                            // mCurrentPage 2 this is indices 5 to 9. mCurrentPage itself is not
                            // changed here.
                            val newAllList = contentView.allMatchList.subList(contentView.mCurrentPage * 5 - 5, contentView.mCurrentPage * 5)
                            contentView.addPreView(newAllList)
                            contentView.playPreSwitchAnimation()
                        }

                    }
                } else {
                    trackClick("用户头像区域双击", "5.64.0.2.5711")
                    // 右边区域，下一页

                    val contentView = requireView().findViewById<NewMatchView>(R.id.mvContent)
                    if (!MatchAnimationManager.isAnimating()) {
                        // The page is advanced first and rolled back on the else branch if there
                        // is not enough data.
                        contentView.mCurrentPage = contentView.mCurrentPage + 1

                        // Everything from the new page's first index onward, clamped so the start
                        // never passes the list size.
                        val newAllList = contentView.allMatchList.subList((contentView.mCurrentPage * 5).coerceAtMost(contentView.allMatchList.size), contentView.allMatchList.size)

                        // Example: mCurrentPage becomes 1 with 17 users. newAllList covers indices
                        // 5 to 16, which is 12 items, so indices 10 to 14 go to addNextView.
                        // Because 12 is under 15, onRefresh also fetches more users before the
                        // animation plays.
                        if (newAllList.size >= 10) {
                            MatchAnimationManager.markAnimating()
                            val newList = newAllList.subList(5, 10)
                            contentView.addNextView(newList)
                            if (newAllList.size < 15) {
                                contentView.onMatchListener?.onRefresh()
                            }
                            contentView.playNextSwitchAnimation()
                        } else {
                            contentView.onMatchListener?.onNoMore()
                            // With fewer than 10 users left, the earlier increment is undone so
                            // the page index still matches the cards on screen.
                            contentView.mCurrentPage = contentView.mCurrentPage - 1
                        }

                    }
                }
                return super.onDoubleTap(ev)
            }

            override fun onDown(ev: MotionEvent?): Boolean {
                // 这里必须返回true，GestrueDetector才会有动作
                return true
            }
        })

        (requireView().findViewById<ImmerseRelativeLayout>(R.id.rlContent)).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Calls performClick for accessibility before deciding whether to consume the
                // touch.
                v.performClick()

                // Touches go to the detector only after a successful list load. Returning false on
                // the down event stops the rest of that gesture from reaching this listener.
                return if (mIsInit) {
                    mDoubleClickDetector.onTouchEvent(event)
                } else {
                    false
                }
            }

        })

    }

    override fun setListener() {
        super.setListener()
        // When the avatar animation runs out of data, isRefreshOnlineData is set before loading,
        // so the observer makes the count strip opaque at once instead of animating it in.
        overlappingAnimationLayout?.onDataEmptyListener = (object : OverlappingAnimationLayout.OnDataEmptyListener {
            override fun onDataEmpty() {
                matchViewModel.isRefreshOnlineData = true
                matchViewModel.loadOnlineData()

                Timber.d("MatchFragment overlappingAnimationLayout onDataEmpty ...")
            }

        })

        // Fetches the page switches first; loadConfig(true) opens the filter dialog once they
        // arrive, so the dialog reflects the current age and city options.
        ClickUtils.setOnSingleClickListener(requireView().findViewById<TextView>(R.id.tvFilter)) {
            trackClick("匹配筛选入口点击", "5.64.0.1.8351")
            loadConfig(true)
        }

        Folme.a(requireView().findViewById<RelativeLayout>(R.id.rlMatch)).a().a(0).a(requireView().findViewById<RelativeLayout>(R.id.rlMatch))
        requireView().findViewById<RelativeLayout>(R.id.rlMatch).let {
            // Opens the voice match screen through a single-click guard, as do the other buttons
            // here.
            ClickUtils.setOnSingleClickListener(it) {
                trackClick("电波速配页电波速配点击", "5.64.0.1.2589")
                VoiceResultActivity.start(mActivity, false, true)
            }
        }

        Folme.a(requireView().findViewById<ImageView>(R.id.ivMatchCard)).a().a(0).a(requireView().findViewById<ImageView>(R.id.ivMatchCard))
        ClickUtils.setOnSingleClickListener(requireView().findViewById<ImageView>(R.id.ivMatchCard)) {
            trackClick("电波卡点击", "5.64.0.1.8355")
            MatchCardActivity.start(mActivity)
        }

        Folme.a(requireView().findViewById<ImageView>(R.id.ivRadio)).a().a(0).a(requireView().findViewById<ImageView>(R.id.ivRadio))
        ClickUtils.setOnSingleClickListener(requireView().findViewById<ImageView>(R.id.ivRadio)) {
            // toFMRoom returns early without a room id, but the click is tracked either way.
            toFMRoom()
            trackClick("电波电台点击", "5.64.0.1.8356")
        }

        ClickUtils.setOnSingleClickListener(requireView().findViewById<TextView>(R.id.tvMatchQuestion)) {
            ARouter.getInstance()
            // Navigates by route path; the question button's visibility is set by the
            // VOICE_QUESTION switch in loadConfig.
            ARouter.getInstance().build("/personalchat/answerlist").navigation()
        }

    }

    override fun onResume() {
        super.onResume()
        // Paired with pause in onPause so the avatar animation runs only while the fragment is
        // resumed.
        overlappingAnimationLayout?.resume()

        trackView("5.64.0.1.2588")
    }

    override fun onVisible() {
        super.onVisible()

        SensorsEvent.eventBuilder("matchtab_show").track()
    }

    override fun onPause() {
        super.onPause()
        overlappingAnimationLayout?.pause()
    }

    /**
     * On the first show the full load runs; later shows only refresh the switches, so the deck
     * already shown is kept.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            overlappingAnimationLayout?.resume()
            trackView("5.64.0.1.2588")

            if (!isShowContent) {
                loadMatchData()
            } else {
                loadConfig(false)
            }
        } else {
            overlappingAnimationLayout?.pause()
        }
        // Runs on both hiding and showing, so any visible guide part is dismissed whenever the
        // tab's visibility changes.
        val matchGuide = requireView().findViewById<MatchGuide>(R.id.match_guide)
        matchGuide?.let {
            //2.1 或者2.2可见就改为不可见
            if (matchGuide.is2_1Visiable()) {
                matchGuide.set2_1Visiable(View.GONE)
                matchGuide.visibility = View.GONE
            }

            if (matchGuide.is2_2Visiable()) {
                matchGuide.set2_2Visiable(View.GONE)
                matchGuide.visibility = View.GONE
            }
        }
    }

    /**
     * The retry and empty refresh buttons call this, which repeats the full load with the loading
     * screen.
     */
    override fun loadData() {
        super.loadData()
        loadMatchData()
    }

    /**
     * 隐藏布局
     */
    private fun hideMatchLayout() {
        requireView().findViewById<LinearLayout>(R.id.onlineCountLayout).alpha = 0f
        requireView().findViewById<NewMatchView>(R.id.mvContent).alpha = 0f

        requireView().findViewById<LinearLayout>(R.id.onlineCountLayout).visibility = View.INVISIBLE
        requireView().findViewById<NewMatchView>(R.id.mvContent).visibility = View.INVISIBLE
    }

    /**
     * Slides the count strip up from 80 px below its place while fading it in over 600 ms, then
     * resumes the avatar animation when it ends.
     */
    private fun showOnlineCountAnimation() {
        requireView().findViewById<LinearLayout>(R.id.onlineCountLayout).visibility = View.VISIBLE

        val animationY = PropertyValuesHolder.ofFloat("translationY", 80f, 0f)
        val animationAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)

        val animator = ObjectAnimator.ofPropertyValuesHolder(requireView().findViewById<LinearLayout>(R.id.onlineCountLayout), animationY, animationAlpha)
        animator.duration = 600
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                overlappingAnimationLayout?.resume()
            }

        })
        animator.start()
    }

    /**
     * loadMatchList runs first because it sets isLoading to true, which tells the observer below
     * to defer the count animation.
     */
    override fun loadMatchData() {
        loadMatchList(true, true)
        loadConfig(false)

        // The observer is added only on the first run; later runs reuse it. The loading flags
        // decide how the result is displayed. During a
        // full load the count animation is postponed to hideLoadingAnimation. On a refresh
        // triggered by empty data, the layout is made opaque straight away instead of being
        // animated in.
        if (!isOnlineDataObserved) {
        isOnlineDataObserved = true
        matchViewModel.getOnlineData().observe(this, Observer {
            // The strip is shown only for a successful result with at least one user in it; any
            // other result hides it with GONE.
            if (it.success && it.data.userInfoCount > 0) {
                requireView().findViewById<LinearLayout>(R.id.onlineCountLayout).visibility = View.VISIBLE

                overlappingAnimationLayout?.setData(it.data.userInfoList)
                requireView().findViewById<TextView>(R.id.tvOnlineCount).text = getString(R.string.match_desc,
                        it.data.matchUserCnt)

                if (matchViewModel.isLoading) {
                    matchViewModel.needOnlineCountAnimation = true
                } else if (!matchViewModel.isLoading && !matchViewModel.isRefreshOnlineData) {
                    showOnlineCountAnimation()
                }

                if (matchViewModel.isRefreshOnlineData) {
                    requireView().findViewById<LinearLayout>(R.id.onlineCountLayout).alpha = 1f
                    overlappingAnimationLayout?.resume()
                }

                // Cleared after each successful result, so the next one animates normally unless
                // the empty-data callback sets it again.
                matchViewModel.isRefreshOnlineData = false
            } else {
                requireView().findViewById<LinearLayout>(R.id.onlineCountLayout).visibility = View.GONE
            }
        })
        }
        matchViewModel.loadOnlineData()
    }

    /**
     * Each call observes a fresh pageSwitch() result and reads every switch in the list.
     */
    private fun loadConfig(isShowDialog: Boolean) {
        matchViewModel.pageSwitch().observe(this, Observer {
            if (it == null) return@Observer
            // Both start false, so a switch that is absent, closed or failed leaves that option
            // hidden in the filter dialog.
            var showAgeLimit: Boolean = false
            var showCityMatch: Boolean = false
            if (it.success) {
                if (!CommonUtils.isEmpty(it.data.pageSwitchList)) {
                    for (pageSwitch in it.data.pageSwitchList) {
                        val type = pageSwitch.pageSwitchType
                        if (type != null) {
                            when (type) {
                                PageSwitchType.MATCH_AGE_LIMIT -> {
                                    if (pageSwitch.open) {
                                        showAgeLimit = true
                                        LogInfo.logTagged(TAG, "show match age")
                                    } else {
                                        showAgeLimit = false
                                        LogInfo.logTagged(TAG, "hide match age")
                                    }
                                }
                                PageSwitchType.CITY_MATCH -> {
                                    if (pageSwitch.open) {
                                        showCityMatch = true
                                        LogInfo.logTagged(TAG, "show cityMatch button")
                                    } else {
                                        // Closing city match also clears the stored isIntraCity
                                        // preference, so a city filter picked earlier no longer
                                        // applies.
                                        PreferencesManager.getInstance().isIntraCity = false
                                        showCityMatch = false
                                        LogInfo.logTagged(TAG, "hide cityMatch button")
                                    }
                                }
                                PageSwitchType.VOICE_QUESTION -> {
                                    if (pageSwitch.open) {
                                        requireView().findViewById<TextView>(R.id.tvMatchQuestion).visibility = View.VISIBLE
                                    } else {
                                        requireView().findViewById<TextView>(R.id.tvMatchQuestion).visibility = View.INVISIBLE
                                    }
                                }
                                PageSwitchType.FM -> {
                                    if (pageSwitch.open) {
                                        LogInfo.logTagged(TAG, "show FM button")
                                        requireView().findViewById<ImageView>(R.id.ivRadio).visibility = View.VISIBLE
                                        trackExpose("电波电台曝光", "5.64.0.1.8361")

                                        // The match card image is swapped between the normal and
                                        // long drawables depending on whether the FM button is
                                        // shown.
                                        requireView().findViewById<ImageView>(R.id.ivMatchCard).setImageResource(R.drawable.image_match_card)

                                        // extendInfo is parsed as the FM switch's extra data. If
                                        // parsing fails, mFmRoomId keeps its earlier value, which
                                        // is 0 at first, and toFMRoom then refuses to enter.
                                        try {
                                            val extInfo = FmRoomPageSwitchExtInfo.parseFrom(pageSwitch.extendInfo)
                                            mFmRoomId = extInfo.roomId
                                        } catch (ex: Exception) {
                                            LogInfo.logTagged(TAG, "parse FM roomId error" + ex.message)
                                        }
                                    } else {
                                        requireView().findViewById<ImageView>(R.id.ivMatchCard).setImageResource(R.drawable.image_match_card_long)

                                        requireView().findViewById<ImageView>(R.id.ivRadio).visibility = View.GONE
                                        LogInfo.logTagged(TAG, "hide FM button")
                                    }
                                }
                                else -> {
                                    LogInfo.logTagged(TAG, "can not parse type,type = ${pageSwitch.pageSwitchType.toString()}")
                                }
                            }
                        } else {
                            LogInfo.logTagged(TAG, "can not parse type,type = ${pageSwitch.pageSwitchType.toString()}")
                        }
                    }

                } else {
                    LogInfo.logTagged(TAG, "no match switch params")
                }
            } else {
                LogInfo.logTagged(TAG, it.message)
            }
            // The dialog opens even if the request failed, and in that case both options are
            // false.
            if (isShowDialog) {
                val filterDialog = FilterDialogFragment.newInstance(showAgeLimit, showCityMatch)
                // The same id is checked in onClick to recognise this dialog's confirmation.
                filterDialog.setRequestId(17)
                filterDialog.showAllowingStateLoss(this.childFragmentManager)
            }
        })
    }

    /**
     * isInit marks a fresh load that may set isShowContent and fill the deck without animation;
     * isNeedLoading hides the content behind the loading screen and pauses the avatar animation.
     */
    private fun loadMatchList(isInit: Boolean, isNeedLoading: Boolean) {
        if (isNeedLoading) {
            matchViewModel.isLoading = true
            overlappingAnimationLayout?.pause()

            hideMatchLayout()
            // A reload, such as after filtering, marks the count strip for animation once the new
            // list arrives.
            if (!isInit) {
                matchViewModel.needOnlineCountAnimation = true
            }

            loadingAndRetryManager.loadingAndRetryLayout.showLoading()
            mIsInit = false
        }

        if (isInit) {
            isShowContent = true
        }

        // Online data is requested only if the strip is not visible yet, with the refresh flag
        // cleared so the result is animated or deferred rather than just made opaque.
        if (requireView().findViewById<LinearLayout>(R.id.onlineCountLayout).visibility != View.VISIBLE) {
            matchViewModel.loadOnlineData()
            matchViewModel.isRefreshOnlineData = false
        }

        // A null result and an unsuccessful one both end in the retry screen with double tap
        // disabled; only a successful result fills the deck and enables it.
        matchViewModel.getMatchableUsers().observe(this, Observer {
            if (it == null) {
                if (isNeedLoading) {
                    hideLoadingAnimation(isInit, false)
                } else {
                    hideMatchLayout()
                }
                // Records whether the failed load was an initial one.
                matchViewModel.isInitLoadFailed = isInit

                loadingAndRetryManager.loadingAndRetryLayout.showRetry()
                mIsInit = false
            } else {
                if (it.success) {
                    if (isNeedLoading) {
                        hideLoadingAnimation(isInit, true)
                    }
                    requireView().findViewById<NewMatchView>(R.id.mvContent).setData(it.data.matchUserInfoList)

                    loadingAndRetryManager.loadingAndRetryLayout.showContent()
                    // Turns on double-tap paging in the touch listener set up in initView.
                    mIsInit = true
                } else {
                    if (isNeedLoading) {
                        hideLoadingAnimation(isInit, false)
                    } else {
                        hideMatchLayout()
                    }

                    toast(it.message)
                    matchViewModel.isInitLoadFailed = isInit

                    loadingAndRetryManager.loadingAndRetryLayout.showRetry()
                    mIsInit = false
                }
            }
        })
    }

    /**
     * Any button on the filter dialog (request 17) triggers this; the deck is cleared only when it
     * holds users, then a full load with the loading screen runs.
     */
    override fun onClick(dialogFragment: BaseDialogFragment?, which: Int, requestId: Int) {
        if (requestId == 17) {
            trackClick("筛选确认点击", "5.64.1.1.8353")
            if (!CommonUtils.isEmpty(requireView().findViewById<NewMatchView>(R.id.mvContent).allMatchList)) {
                requireView().findViewById<NewMatchView>(R.id.mvContent).mCurrentPage = 0
                requireView().findViewById<NewMatchView>(R.id.mvContent).clearUserViews()
                requireView().findViewById<NewMatchView>(R.id.mvContent).allMatchList.clear()
                requireView().findViewById<NewMatchView>(R.id.mvContent).frontViewList.clear()
                requireView().findViewById<NewMatchView>(R.id.mvContent).backViewList.clear()
                requireView().findViewById<NewMatchView>(R.id.mvContent).removeAllViews()

            }
            loadMatchList(true, true)
        }
    }

    /** Drops the loaded matches and their places: page index, views and the cached list. */
    override fun onClearData() {
        // Returns without doing anything when the fragment has no view.
        val contentView = view?.findViewById<NewMatchView>(R.id.mvContent) ?: return
        contentView.mCurrentPage = 0
        contentView.clearUserViews()
        contentView.allMatchList.clear()
        contentView.frontViewList.clear()
        contentView.backViewList.clear()
        contentView.removeAllViews()
    }

    /**
     * 进入FM房间
     */
    private fun toFMRoom() {
        // 0 means no FM room id has been parsed from the page switches.
        if (mFmRoomId == 0L) {
            LogInfo.logTagged(TAG, "enter FM ROOM failed,no Fm room ID")
            return
        }

        // Entry needs the microphone permission, so the room is opened only from the success
        // callback.
        MoPermission.requestNecessaryPermission(mActivity, "权限申请", "进入房间需开启麦克风权限", "取消",
            object : OnRequestNecessaryPermissionListener {
                override fun success(permissions: List<String>?) {
                    if (UserManager.getInstance().currentUser != null) {
                        val current = FloatRoomController.getInstance()
                        // If a floating room for this same room is showing, its messages, sourceId
                        // and extraFlag are passed on; any other case enters with no messages,
                        // source 0 and flag -1.
                        if (FloatRoomController.isFloatShowing) {
                            if(current.roomId != mFmRoomId){
                                Router.enterRoom("/chatmoduler/enterRoom", mFmRoomId, null, null,
                                    0, -1, EnterRoomSource.OTHERS)
                            }else{
                                Router.enterRoom("/chatmoduler/enterRoom", mFmRoomId, null, current.getMessages(), current.sourceId,
                                    current.extraFlag, EnterRoomSource.OTHERS)
                            }
                        } else {
                            Router.enterRoom("/chatmoduler/enterRoom", mFmRoomId, null, null,
                                0, -1, EnterRoomSource.OTHERS)
                        }
                    } else {
                        // Shown when no current user is available.
                        toast(R.string.account_user_error)
                    }
                }

                override fun fail(permissions: MutableList<String>?) {
                }
            }, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Ends the loading state. The count animation deferred during loading plays only on success,
     * and needOnlineCountAnimation is cleared either way so it can't leak into a later load.
     */
    private fun hideLoadingAnimation(isInit: Boolean, isSuccess: Boolean) {
        matchViewModel.isLoading = false

        if (isSuccess && matchViewModel.needOnlineCountAnimation) {
            showOnlineCountAnimation()
            Timber.d("MatchFragment hideLoadingAnimation show online count animation")
        }
        matchViewModel.needOnlineCountAnimation = false

        if (isSuccess) {
            // An initial load shows the deck at once; a reload scales it from 0 to 1 while fading
            // it in over 600 ms.
            if (isInit) {
                requireView().findViewById<NewMatchView>(R.id.mvContent).alpha = 1f

                requireView().findViewById<NewMatchView>(R.id.mvContent).visibility = View.VISIBLE
            } else {
                requireView().findViewById<NewMatchView>(R.id.mvContent).visibility = View.VISIBLE
                val holderAniScaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f)
                val holderAniScaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
                val holderAniAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)

                val animator = ObjectAnimator.ofPropertyValuesHolder(requireView().findViewById<NewMatchView>(R.id.mvContent),
                    holderAniScaleX, holderAniScaleY, holderAniAlpha)
                animator.duration = 600
                animator.start()
            }
        }
    }

    companion object {
    }
}
