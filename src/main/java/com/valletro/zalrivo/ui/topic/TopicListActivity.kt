/*
 * Shows the audio tracks posted under one topic, picked by the id in the intent extras, with
 * pull-to-refresh, paged loading and a header holding the topic name and usage count. onCreate
 * checks the id and wires listener and observer objects that each take the activity itself. It
 * then calls initTopicData, which shows the loading view and requests the first page; getTopicList
 * passes each result to the adapter and swaps in the empty or error view. onResume and onPause
 * toggle isResumed, which decides whether a refreshed first page starts auto-play. An EventBus
 * exposure event can also show a bouncing tip that mHandler hides after a delay.
 */
package com.valletro.zalrivo.ui.topic

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Pair
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalrivo.model.pb.VoiceDynamic
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valletro.zalrivo.R
import com.valletro.zalrivo.bean.ExposeAudioTrackEvent
import com.valletro.zalrivo.common.base.BaseMessageActivity
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.data.model.CommentCountEvent
import com.valletro.zalrivo.common.data.share.PreferencesManager
import com.valletro.zalrivo.common.utils.CommonUtils
import com.valletro.zalrivo.common.utils.RecyclerViewExposeHelper
import com.valletro.zalrivo.common.utils.StatefulViewInflater
import com.valletro.zalrivo.common.utils.StringUtils
import com.valletro.zalrivo.common.widget.AppDialogFragment
import com.valletro.zalrivo.common.widget.AppOptionsDialogFragment
import com.valletro.zalrivo.event.AppEventTrack
import com.valletro.zalrivo.ui.audiotrackcenter.AudioTrackCenterViewModel
import com.valletro.zalrivo.ui.match.customview.OverlappingAnimationLayout
import com.valletro.zalrivo.ui.user.AudioTrackViewModel
import com.xiaomi.gamecenter.sdk.onClick
import com.zyyoona7.itemdecoration.RecyclerViewDivider
import kotlinx.android.synthetic.main.topic_list_activity.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import qiu.niorgai.StatusBarCompat
import timber.log.Timber

class TopicListActivity : BaseMessageActivity() {
    /**
     * True only between onResume and onPause; getTopicList reads it so that a first page arriving
     * while paused does not start playback.
     */
    private var isResumed = false
    /**
     * Always written as the inverse of isResumed; nothing in this class reads it.
     */
    private var userVisibleHint = true
    /**
     * The three state views are inflated on first use by their getters and reused after that.
     */
    private var emptyView: View? = null
    private var loadingView: View? = null
    private var errorView: View? = null
    /**
     * -1 means no id was passed; onCreate finishes for any value of 0 or less.
     */
    internal var topicId = -1L
    internal var topicName: String? = null

    /**
     * Every call goes through ?., so tip steps that use it are skipped while it is null.
     */
    internal var userLayout: OverlappingAnimationLayout? = null
    /**
     * Kept so that a new tip animation or hideMomentTip can cancel the one still running.
     */
    private var transObjectAnimator: ObjectAnimator? = null

    override fun needEventBus(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.topic_list_activity)
        StatusBarCompat.a(this)
        StatusBarCompat.b(this)

        topicId = intent.extras?.getLong(TOPIC_ID, -1L)!!
        // start() writes a null topicName as a null extra, so the name may be null here.
        topicName = intent.extras?.getString(TOPIC_NAME)
        // finish() does not return, so onCreate returns right after it when the id is invalid.
        if (topicId <= 0) {
            toast(R.string.app_topic_params_error)
            finish()
            return
        }

        // Each listener and observer below is constructed with this activity and calls back into
        // its internal members.
        close_iv.onClick(CloseClickListener(this))
        toolbar.setOnClickListener(ToolbarClickListener(this))
        recordAudioIv.onClick(RecordClickListener(this))

        RecyclerViewDivider.a().b(resources.getDimensionPixelSize(R.dimen.view_dimen_1))
            .a(ContextCompat.getColor(this, R.color.color_black_p10))
            .b()
            .c()
            .a(topicRv)
        // The first access here builds the lazy adapter, which needs topicRv and so must come
        // after setContentView.
        topicRv.adapter = adapter
        RecyclerViewExposeHelper.attach(this, topicRv, true, ExposeListener(this))
        // Sends the first page request before the refresh and load-more listeners are attached.
        initTopicData()
        topicSrl.setOnRefreshListener(RefreshListener(this))
        adapter.setOnItemClickListener(ItemClickListener(this))
        adapter.loadMoreModule.setOnLoadMoreListener(LoadMoreListener(this))
        adapter.setOnSocialTextClickListener(OnSocialTextOnClickListener(this))
        adapter.setOnItemChildClickListener(ItemChildClickListener(this))
        // Observers registered with this activity as owner stop receiving updates once it is
        // destroyed.
        viewModel.getLikeResult().observe(this, LikeResultObserver(this))
        viewModel.getAudioTrackResult().observe(this, AudioTrackResultObserver(this))

        // Four follow and unfollow channels, each carrying a Long.
        LiveEventBus.get("userInfoFollowSuccess", Long::class.java)
            .observe(this, FollowObserver(this))
        LiveEventBus.get("otherFollowSuccess", Long::class.java)
            .observe(this, OtherFollowObserver(this))
        LiveEventBus.get("userInfoUnFollowSuccess", Long::class.java)
            .observe(this, UnFollowObserver(this))
        LiveEventBus.get("otherUnFollowSuccess", Long::class.java)
            .observe(this, OtherUnFollowObserver(this))
        LiveEventBus.get(
            "userInfoLikeStateChanged",
            VoiceDynamic.LikeVoiceTrackRsp::class.java
        ).observe(this, LikeStateObserver(this))
        LiveEventBus.get(
            "audioTrackAttentionLikeStateChanged",
            VoiceDynamic.LikeVoiceTrackRsp::class.java
        ).observe(this, AttentionLikeStateObserver(this))
        viewModel.getTopicNameResult().observe(this, TopicNameObserver(this))
        adapter.setOnAudioTrackViewerListener(OnAudioTrackViewerListener(this))
        audioTrackViewModel.getOnlineResult().observe(this, AudioTrackOnlineObserver(this))
        audioTrackViewModel.getDeleteResult().observe(this, DeleteResultObserver(this))

        LiveEventBus.get(
            "comment_count_update",
            CommentCountEvent::class.java
        ).observe(this, CommentCountObserver(this))
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        userVisibleHint = false
        // Logs a page view on every resume; topicName may be null here.
        trackView(
            "5.69.0.1.4908",
            Pair("page_title", topicName)
        )
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        userVisibleHint = true
        // Hides the tip and clears its pending hide callback so it does not fire while the page is
        // not visible.
        hideMomentTip()
    }

    internal val adapter: AudioTrackTopicAdapter by lazy {
        AudioTrackTopicAdapter(this, topicRv)
    }

    /**
     * ViewModelProviders.of(this) scopes these models to the activity, so they survive
     * configuration changes.
     */
    internal val viewModel: AudioTrackCenterViewModel by lazy {
        ViewModelProviders.of(this).get(AudioTrackCenterViewModel::class.java)
    }

    internal val audioTrackViewModel: AudioTrackViewModel by lazy {
        ViewModelProviders.of(this).get(AudioTrackViewModel::class.java)
    }

    private val topicModel: TopicModel by lazy {
        ViewModelProviders.of(this).get(TopicModel::class.java)
    }

    internal fun getTopicList(offset: Int, limit: Int) {
        // Each call attaches a new observer to the LiveData returned for that request.
        // finishRefresh runs on every result, including load-more results.
        topicModel.getTopicList(topicId, offset, limit).observe(this, Observer { result ->
            topicSrl.finishRefresh(result.isSuccess)
            if (result.isSuccess) {
                val value = result.data
                // A success with null data still shows the empty view and loads an empty list with
                // hasMore false, which stops further paging.
                adapter.setEmptyView(getEmptyView())
                if (value != null) {
                    var first = false
                    // The refresh state is read before loadData so that only a pull-to-refresh or
                    // initial page is treated as the first page.
                    if (adapter.isRefresh()) {
                        // 下拉刷新就是第一页
                        first = true
                    }
                    adapter.loadData(value.voiceTrackDetailsList, value.hasMore)
                    // Example: a refreshed page arrives while paused, so isResumed is false and
                    // auto-play is not started.
                    if (first && isResumed) {
                        adapter.autoPlayHelper.startPlay()
                    }
                } else {
                    adapter.loadData(emptyList(), false)
                }
            } else {
                // A failed refresh leaves the error view in place. A failed load-more also goes
                // through loadDataFail so the adapter can leave its loading state.
                adapter.setEmptyView(getErrorView())
                if (!adapter.isRefresh()) {
                    // 加载更多失败
                    adapter.loadDataFail()
                }
            }
        })
    }

    /**
     * Order matters: the offset and limit are read after resetPage, so the request targets the
     * first page.
     */
    internal fun initTopicData() {
        adapter.setEmptyView(getLoadingView())
        adapter.startRefresh()
        adapter.resetPage()
        getTopicList(adapter.getCurrentOffset(), adapter.getCurrentLimit())

        // Runs alongside the list request; a failed result leaves the header text unchanged.
        topicModel.getTopic(topicId, UserManager.getInstance().getCurrentUserId()).observe(this, Observer {
            if (it.isSuccess) {
                val topicInfo = it.data.topicInfo
                topic_name_tv.text = getString(R.string.app_topic_name, topicInfo.name)
                topic_num_tv.text = StringUtils.formatCount(topicInfo.usedCount)
            }
        })
    }

    private fun getLoadingView(): View {
        if (loadingView == null) {
            loadingView = StatefulViewInflater.inflateLoadingView(topicRv)
        }
        return loadingView!!
    }

    /**
     * Runs on the main thread for exposure events with a non-zero type. Example: position 12,
     * moment count 2, tip hidden and the preference flag set, so the online data is requested;
     * position 9 does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeQuickLoginShowOtherLogin(event: ExposeAudioTrackEvent?) {
        if (event != null && event.type != 0) {
            val offset = event.position
            Timber.d("position = " + offset + ",momentCount = " + UserManager.getInstance().getMomentCount() + ",isNeedCleanSquareTip = " + PreferencesManager.getInstance().isNeedCleanSquareTip() + ",visibility = " + momentTipLayout.visibility)
            if (offset >= 10 && UserManager.getInstance().getMomentCount() < 3 &&momentTipLayout.visibility == View.GONE) {
                if (PreferencesManager.getInstance().isNeedCleanSquareTip()) {
                    // A new observer is added for every event that passes the checks.
                    viewModel.getVoiceTrackOnlineData().observe(this, Observer {
                        if (it != null) {
                            if (it.isSuccess) {
                                // Shows the tip only when the user list is non-empty. An empty
                                // list or a failed result falls through to the error log, and
                                // return@Observer skips that log on success.
                                if (!CommonUtils.isEmpty(it.data.userInfoList)) {
                                    val map: MutableMap<String, String> = ArrayMap()
                                    map["element_name"] = "动态引导曝光"
                                    map["page_title"] = "动态页"
                                    AppEventTrack.getInstance().trackEvent("5.65.0.1.9708", map)
                                    // Stores the time the tip was shown.
                                    PreferencesManager.getInstance()
                                        .setLastMomentSquare(System.currentTimeMillis())
                                    momentTipLayout.visibility = View.VISIBLE
                                    userLayout?.setData(it.data.userInfoList, 2,
                                        resources.getDimension(R.dimen.view_dimen_90).toInt(),
                                        resources.getDimension(R.dimen.view_dimen_50).toInt())
                                    userLayout?.resume()
                                    tvNumber.text = getString(R.string.app_audio_track_online, it.data.browsingUserCnt)
                                    startTipAnimation()
                                    return@Observer
                                }
                            }
                            Timber.e("getVoiceTrackOnlineData failed,message is" + it.message)
                        }
                    })
                }
            }
        }
    }

    internal fun hideMomentTip() {
        // Removes everything pending on mHandler, not only the tip hide runnable.
        mHandler.removeCallbacksAndMessages(null)
        momentTipLayout.visibility = View.GONE
        userLayout?.pause()
        transObjectAnimator?.cancel()
    }

    private val momentTipLayout: ConstraintLayout by lazy(MomentTipLayoutProvider(this))

    private fun getEmptyView(): View {
        if (emptyView == null) {
            emptyView = StatefulViewInflater.inflateEmptyView(
                topicRv,
                R.string.app_square_audio_track_list_empty,
                -1,
                EmptyRetryClickListener(this)
            )
            // Replaces the text on the empty view's refresh_btn with a hint string.
            emptyView?.findViewById<TextView>(R.id.refresh_btn)?.setText(R.string.app_square_audio_track_list_empty_tips)
        }
        return emptyView!!
    }

    private fun getErrorView(): View {
        if (errorView == null) {
            errorView = StatefulViewInflater.inflateErrorView(topicRv, ErrorRetryClickListener(this))
        }
        return errorView!!
    }

    /**
     * 显示删除对话框
     */
    internal fun showDeleteDialog() {
        // Shows the dialog only when a track id and a non-negative position were already stored on
        // audioTrackViewModel.
        if (!TextUtils.isEmpty(audioTrackViewModel.deleteTrackId) && audioTrackViewModel.deletePosition >= 0) {
            AppDialogFragment.Builder()
                .setTitle("确认删除本条动态吗？")
                .setOnPositiveClickListener(DeletePositiveClickListener(this))
                .build().show(supportFragmentManager)
        }
    }

    /**
     * 播放动画
     */
    private fun startTipAnimation() {
        // Cancels the previous animator before replacing it, so two animations never drive
        // translationY at once.
        transObjectAnimator?.cancel()
        transObjectAnimator =
            ObjectAnimator.ofFloat(momentTipLayout, "translationY", -15f, 15f, -15f, 15f, -15f)
        transObjectAnimator?.duration = 1200
        transObjectAnimator?.start()
        // Hides the tip 2000 ms after it appears, 800 ms after the bounce ends.
        mHandler.postDelayed(TipHideRunnable(this), 2000)
    }

    companion object {
        private const val TOPIC_ID = "topicId"
        private const val TOPIC_NAME = "topicName"
        @JvmStatic
        fun start(context: Context, topicId: Long?, topicName: String?) {
            (Intent(context, TopicListActivity::class.java).apply {
                // A null topicId makes getLong in onCreate return its -1 default, so the activity
                // finishes.
                putExtra(TOPIC_ID, topicId)
                putExtra(TOPIC_NAME, topicName)
            }).run { context.startActivity(this) }
        }

        /**
         * A one-option dialog whose click handler gets the dialog, the activity and the target
         * user id.
         */
        fun showReportOptionsDialog(activity: TopicListActivity, userId: Long) {
            AppOptionsDialogFragment.newInstance(arrayListOf("举报")).apply {
                setOnOptionsClickListener(
                    ReportOptionsClickListener(
                        this,
                        activity,
                        userId
                    )
                )
            }.showAllowingStateLoss(activity.supportFragmentManager)
        }

        /**
         * A one-option dialog; the delete flow continues through DeleteOptionsClickListener with
         * the activity.
         */
        fun showDeleteOptionsDialog(activity: TopicListActivity) {
            AppOptionsDialogFragment.newInstance(arrayListOf("删除")).apply {
                setOnOptionsClickListener(
                    DeleteOptionsClickListener(activity))
            }.showAllowingStateLoss(activity.supportFragmentManager)
        }
    }

}
