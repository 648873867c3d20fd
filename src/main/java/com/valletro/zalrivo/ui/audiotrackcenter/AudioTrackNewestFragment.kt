/*
 * Shows the newest audio tracks in a swipe-to-refresh RecyclerView, loading pages through a view
 * model shared with the parent fragment and passing each result to the adapter. initView sets up
 * the divider, the adapter and exposure tracking, and setListener wires refresh, load-more,
 * clicks, view-model observers and LiveEventBus subscriptions that keep likes, follows and comment
 * counts in step with other screens. A delete stores the track id and position on
 * AudioTrackViewModel, confirms through two dialogs, then checks and clears that state in the
 * delete observer. Visibility callbacks resume or pause playback through the adapter and send
 * page-view tracking.
 */
package com.valletro.zalrivo.ui.audiotrackcenter

import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalrivo.model.pb.Topic
import com.zalrivo.model.pb.VoiceDynamic
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valletro.zalrivo.R
import com.valletro.zalrivo.bean.ExposeAudioTrackEvent
import com.valletro.zalrivo.common.base.fgvisible.BaseVisibilityFragment
import com.valletro.zalrivo.common.data.model.CommentCountEvent
import com.valletro.zalrivo.common.event.SensorsEvent
import com.valletro.zalrivo.common.router.Router
import com.valletro.zalrivo.common.utils.RecyclerViewExposeHelper
import com.valletro.zalrivo.common.utils.StatefulViewInflater
import com.valletro.zalrivo.common.widget.AppDialogFragment
import com.valletro.zalrivo.common.widget.AppOptionsDialogFragment
import com.valletro.zalrivo.ui.topic.TopicListActivity
import com.valletro.zalrivo.ui.topic.TopicModel
import com.valletro.zalrivo.ui.user.AudioTrackCommentActivity
import com.valletro.zalrivo.ui.user.AudioTrackDetailActivity
import com.valletro.zalrivo.ui.user.AudioTrackViewModel
import com.valletro.zalrivo.ui.user.BaseAudioTrackV2Adapter
import com.zyyoona7.cozydfrag.base.BaseDialogFragment
import com.zyyoona7.cozydfrag.callback.OnDialogClickListener
import com.zyyoona7.itemdecoration.RecyclerViewDivider
import kotlinx.android.synthetic.main.fragment_audio_track_newest.*
import org.greenrobot.eventbus.EventBus

class AudioTrackNewestFragment : BaseVisibilityFragment() {
    /**
     * Built lazily with the synthetic squareRv, so it must first be touched after the view exists,
     * as initView does.
     */
    private val adapter: AudioTrackNewestAdapter by lazy { AudioTrackNewestAdapter(mActivity, squareRv) }
    private val topicAdapter by lazy { AudioTrackSquareTopicAdapter() }

    /**
     * Scoped to the parent fragment when there is one, so this page shares one instance, its
     * results and its scroll-to-top event with that parent; without a parent it is scoped to this
     * fragment.
     */
    private val viewModel: AudioTrackCenterViewModel by lazy { ViewModelProviders.of(parentFragment ?: this).get(AudioTrackCenterViewModel::class.java) }
    /**
     * Scoped to this fragment; it also holds the pending delete id and position between the
     * options dialog and the delete result.
     */
    private val audioTrackViewModel: AudioTrackViewModel by lazy { ViewModelProviders.of(this).get(AudioTrackViewModel::class.java) }
    private val topicModel by lazy { ViewModelProviders.of(this).get(TopicModel::class.java) }

    companion object {
        /**
         * Arguments are set to an empty Bundle, so arguments is non-null even though nothing is
         * read from it.
         */
        fun newInstance() = AudioTrackNewestFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_audio_track_newest, container, false)

    override fun initView(rootView: View) {
        RecyclerViewDivider.a()
            .b(mActivity.resources.getDimensionPixelSize(R.dimen.view_dimen_1))
            .a(ContextCompat.getColor(mActivity, R.color.color_black_p10))
            .b()
            .a(*intArrayOf(268435729))
            .c()
            .a(squareRv)

        // The adapter is attached before the expose helper so exposure callbacks can resolve
        // positions through it.
        squareRv.adapter = adapter

        /**
         * 动态曝光采集
         */
        RecyclerViewExposeHelper.attach(this, squareRv, true, object : RecyclerViewExposeHelper.ExposeListener {
            // An out-of-range position gives null and nothing is sent; a missing user is tracked
            // with uid -1, and the track event is reported with type 4.
            override fun onItemExpose(view: View, position: Int) {
                val voiceTrackDetail = adapter.getItemOrNull(position)
                voiceTrackDetail?.let {
                    val userInfo = voiceTrackDetail.userInfo
                    val voiceTrackInfo = voiceTrackDetail.voiceTrackInfo
                    trackExpose("动态曝光", "5.65.0.1.4034", Pair("page_title", "最新"),
                        Pair("to_uid", "${userInfo?.uid ?: -1L}"),
                        Pair("post_id", voiceTrackInfo?.trackId),
                        Pair("asset_id", "$position")
                    )

                    viewModel.reportTrackEvent(voiceTrackInfo?.trackId, 4)
                }
            }

            // Forwards the highest exposed index on the global EventBus as an
            // ExposeAudioTrackEvent.
            override fun onExposeEvent(maxIndex: Int) {
                EventBus.getDefault().post(ExposeAudioTrackEvent(maxIndex))
            }
        })
    }

    override fun setListener() {
        // A pending load-more is closed first so the footer does not stay in its loading state
        // while the list restarts from the top.
        squareSrl.setOnRefreshListener {
            if (adapter.loadMoreModule.isLoading) {
                adapter.loadMoreModule.loadMoreComplete()
            }
            refresh()
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            // While a refresh runs, load-more is answered with an empty page instead of a request,
            // so only the refresh request is sent.
            if (squareSrl.isRefreshing) {
                adapter.loadData(emptyList<VoiceDynamic.VoiceTrackDetail>())
            } else {
                // The page window comes from the adapter, so paging state lives in the adapter,
                // not here.
                viewModel.loadTrackList(adapter.getCurrentOffset(), adapter.getCurrentLimit())
            }
        }

        topicAdapter.setOnItemClickListener { _, _, position ->
            val topic = topicAdapter.getItemOrNull(position) as Topic.TopicInfo?
            topic?.let {
                // A null item, for example after the list changed, opens nothing.
                TopicListActivity.start(mActivity, it.id, it.name)
            }
        }

        adapter.setOnSocialTextClickListener(object : BaseAudioTrackV2Adapter.OnSocialTextOnClickListener {
            override fun onSocialTextClick(topicInfo: Topic.TopicInfo, topicId: Long, topicName: String?) {
                TopicListActivity.start(mActivity, topicId, topicName)
            }

        })

        // Child clicks are routed by view id; a position with no item is ignored for every id.
        adapter.setOnItemChildClickListener { _, view, position ->
            val voiceTrackDetail = adapter.getItemOrNull(position)
            voiceTrackDetail?.let {
                when (view.id) {
                    R.id.attentionTv -> {
                        val userInfo = voiceTrackDetail.userInfo
                        // -1 marks a missing author; the follow request is then skipped but the
                        // click is still tracked with "-1".
                        val toUid = userInfo?.uid ?: -1L
                        if (toUid != -1L) {
                            viewModel.followUser(toUid, position, 2)
                        }
                        trackClick(
                            "动态关注用户点击", "5.65.0.1.4025", Pair("page_title", "最新"),
                            Pair("post_id", "$position"),
                            Pair("to_uid", "${toUid}")
                        )
                    }
                    R.id.avatarView -> {
                        val userInfo = voiceTrackDetail.userInfo
                        val toUid = userInfo?.uid ?: -1L

                        // The mate uid counts only when hasMateUser() is true. Example: author 100
                        // with no mate gives uid -1, so the user profile page opens for 100;
                        // author 100 with mate 200 opens the mate profile for 100.
                        val uid = if (voiceTrackDetail.hasMateUser()) voiceTrackDetail.mateUser?.uid
                            ?: -1L else -1L

                        if (toUid != -1L && uid != -1L) {
                            Router.openMateProfile(toUid)
                        } else if (toUid != -1L) {
                            Router.openPageWithUid("/app/userProfile", toUid, mActivity)
                        }

                        trackClick(
                            "动态用户头像点击", "5.65.0.1.4024", Pair("page_title", "最新"),
                            Pair("post_id", "$position"),
                            Pair("to_uid", "${toUid}")
                        )
                    }
                    R.id.deleteTv -> {
                        // 删除动态
                        audioTrackViewModel.deleteTrackId = voiceTrackDetail.voiceTrackInfo?.trackId ?: ""
                        audioTrackViewModel.deletePosition = position
                        showDeleteOptionsDialog()
                        val userInfo = voiceTrackDetail.userInfo
                        trackClick(
                            "动态更多点击", "5.65.0.1.4022", Pair("page_title", "最新"),
                            Pair("post_id", "$position"),
                            Pair("to_uid", userInfo?.uid?.toString())
                        )
                    }
                    R.id.reportTv -> {
                        val userInfo = voiceTrackDetail.userInfo
                        val toUid = userInfo?.uid ?: -1L
                        if (toUid != -1L) {
                            // The report dialog opens only for a known author; the click is
                            // tracked either way.
                            showReportOptionsDialog(toUid, position)
                        }
                        trackClick(
                            "动态更多点击", "5.65.0.1.4022", Pair("page_title", "最新"),
                            Pair("post_id", "$position"),
                            Pair("to_uid", voiceTrackDetail.userInfo?.uid?.toString())
                        )
                    }
                    R.id.likeTv, R.id.likeAnimView -> {
                        val voiceTrackInfo = voiceTrackDetail.voiceTrackInfo
                        val trackId = voiceTrackInfo?.trackId

                        // The current like state picks the type argument: 1 when isGreat is true,
                        // 0 otherwise, and a missing status counts as not liked.
                        val isGreat = voiceTrackDetail.voiceTrackStatus?.isGreat ?: false
                        if (isGreat) {
                            viewModel.likeTrack(trackId, 1, position)
                        } else {
                            viewModel.likeTrack(trackId, 0, position)
                        }

                        val userInfo = voiceTrackDetail.userInfo
                        trackClick(
                            "动态点赞点击", "5.65.0.1.4021", Pair("page_title", "最新"),
                            Pair("post_id", "$position"),
                            Pair("to_uid", userInfo?.uid?.toString())
                        )
                    }
                    R.id.commentTv, R.id.commentIconIv -> {
                        val trackId = voiceTrackDetail.voiceTrackInfo?.trackId ?: ""
                        // An empty track id skips both the tracking call and the comment screen.
                        if (!TextUtils.isEmpty(trackId)) {
                            trackClick("评论点击", "5.65.0.1.7051", Pair("page_title", "最新"))

                            AudioTrackCommentActivity.start(context, trackId, voiceTrackDetail.userInfo.uid)
                        }
                    }
                }
            }
        }

        adapter.setOnItemClickListener { _, _, position ->
            val voiceTrackDetail = adapter.getItemOrNull(position)
            voiceTrackDetail?.voiceTrackInfo?.let {
                // The detail screen opens only when the item carries voiceTrackInfo.
                startActivity(AudioTrackDetailActivity.newIntent(mActivity, it.trackId, null))
            }
        }

        viewModel.getTrackListResult().observe(this, Observer {
            // The refresh header is closed with the request's success flag before the list is
            // updated.
            squareSrl.finishRefresh(it.success)
            if (it.success) {
                val result = it.data
                adapter.setEmptyView(getEmptyView())
                result?.let {
                    // isRefresh() is read before loadData; autoplay starts only for a first page
                    // while the data is loaded and the fragment is resumed.
                    val isFirstPage = adapter.isRefresh()
                    adapter.loadData(result.voiceTrackDetailsList, result.hasMore)
                    if (isFirstPage && isInitData && isResumed) {
                        adapter.autoPlayHelper.startPlay()
                    }
                } ?: run {
                    // A successful response with no data is handled as an empty last page.
                    adapter.loadData(emptyList<VoiceDynamic.VoiceTrackDetail>(), false)
                }
            } else {
                adapter.setEmptyView(getErrorView())
                // The error view shows when the list is empty; a load-more failure is flagged only
                // when the request was not a refresh.
                if (!adapter.isRefresh()) {
                    adapter.loadDataFail()
                }
            }
        })

        viewModel.getLikeResult().observe(this, Observer {
            if (it.success) {
                val rsp = it.data
                // The position is looked up by track id in the view model, not taken from the
                // click, since the list may have changed while the request ran.
                val position = viewModel.findTrackPosition(rsp.trackId)
                adapter.notifyLikeStateChanged(rsp.trackId, rsp.type, rsp.likeCnt, position)
                // 广播点赞状态变化事件
                LiveEventBus.get("audioTrackAttentionLikeStateChanged", VoiceDynamic.LikeVoiceTrackRsp::class.java).post(rsp)
            } else {
                toast(it.message ?: "请求失败")
            }
        })

        viewModel.getFollowResult().observe(this, Observer {
            if (it.success) {
                // Data is asserted non-null on success; the follow button for that uid is switched
                // to followed.
                val toUid = it.data!!
                adapter.notifyFollowStateChanged(true, toUid)
                toast(R.string.follow_succeed)
            } else {
                toast(it.message ?: "请求失败")
            }
        })

        // Four keys relay follow changes made elsewhere: the follow keys pass true and the
        // unfollow keys pass false for the given uid.
        LiveEventBus.get("userInfoFollowSuccess", Long::class.java).observe(this, Observer {
            adapter.notifyFollowStateChanged(true, it)
        })

        LiveEventBus.get("otherFollowSuccess", Long::class.java).observe(this, Observer {
            adapter.notifyFollowStateChanged(true, it)
        })

        LiveEventBus.get("userInfoUnFollowSuccess", Long::class.java).observe(this, Observer {
            adapter.notifyFollowStateChanged(false, it)
        })

        LiveEventBus.get("otherUnFollowSuccess", Long::class.java).observe(this, Observer {
            adapter.notifyFollowStateChanged(false, it)
        })

        LiveEventBus.get("userInfoLikeStateChanged", VoiceDynamic.LikeVoiceTrackRsp::class.java).observe(this, Observer {
            // Position -1 is passed because the adapter must find the track by id; it cannot come
            // from a click.
            it?.let { data ->
                adapter.notifyLikeStateChanged(data.trackId, data.type, data.likeCnt, -1)
            }
        })

        LiveEventBus.get("audioTrackAttentionLikeStateChanged", VoiceDynamic.LikeVoiceTrackRsp::class.java).observe(this, Observer {
            it?.let { data ->
                adapter.notifyLikeStateChanged(data.trackId, data.type, data.likeCnt, -1)
            }
        })

        adapter.setOnAudioTrackViewerListener(object : BaseAudioTrackV2Adapter.OnAudioTrackViewerListener {
            override fun onAudioTrackViewer(position: Int) {
                val item = adapter.getItemOrNull(position)
                item?.let {
                    item.voiceTrackInfo?.let { info ->
                        viewModel.reportTrackViewed(info.trackId)
                    }
                }
            }

        })

        audioTrackViewModel.getDeleteResult().observe(this, Observer {
            // Pairs with showLoading in showDeleteDialog, so the loading state ends whether the
            // delete succeeded or not.
            hideLoading()
            if (it.success) {
                if (it.data == true) {
                    // The row is removed only if the stored position still holds the stored track
                    // id, which guards against a refresh having shifted the list.
                    if (adapter.equalsTrackId(audioTrackViewModel.deleteTrackId, audioTrackViewModel.deletePosition)) {
                        adapter.checkCurrentIsPlayingAndDelete(audioTrackViewModel.deletePosition)
                    }
                } else {
                    toast("删除失败")
                }
            } else {
                toast("删除失败")
            }
            // 清空保存的位置数据
            audioTrackViewModel.deleteTrackId = null
            audioTrackViewModel.deletePosition = -1
        })

        // 观察发布动态事件
        LiveEventBus.get("publish_audio_track_success", String::class.java).observe(this, Observer {
            // Ignored until the first load has finished; then the list jumps to the top and
            // refreshes after a 200 ms delay.
            if (isInitData) {
                squareRv.scrollToPosition(0)
                squareSrl.autoRefresh(200)
            }
        })

        /**
         * 更新评论数量
         */
        LiveEventBus.get("comment_count_update", CommentCountEvent::class.java).observe(this, Observer {
            it?.let {
                // Position -1 is passed, so the adapter must locate the track by id.
                adapter.notifyCommentCountChanged(it.trackId, it.count, -1)
            }
        })

        LiveEventBus.get("main_tab_double_click", String::class.java).observe(this, Observer {
            // Acts only for the "audio_track_center" tab while loaded and resumed; playback pauses
            // before scrolling, and the refresh runs even when the list is already at the top.
            if (it != null && it == "audio_track_center" && isInitData && isResumed) {
                if (squareRv.canScrollVertically(-1)) {
                    adapter.pause()
                    squareRv.smoothScrollToPosition(0)
                }
                squareSrl.autoRefresh()
            }
        })

        viewModel.getScrollToTopEvent().observe(this@AudioTrackNewestFragment, Observer {
            // 通知列表滚动到顶部
            if (isInitData && isResumed) {
                if (squareRv.canScrollVertically(-1)) {
                    adapter.pause()
                    squareRv.smoothScrollToPosition(0)
                }
            }
        })
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        // autoRefresh triggers the refresh listener set in setListener, which calls refresh().
        squareSrl.autoRefresh()
    }

    override fun onVisible() {
        super.onVisible()
        // Playback resumes each time the page becomes visible and pauses in onInvisible.
        adapter.onResume()
        trackView("5.65.0.1.4010", Pair("page_title", "最新"))
        SensorsEvent.eventBuilder("momenttab_show")
                .put("pageType", "3")
                .track()
    }

    override fun onInvisible() {
        super.onInvisible()
        adapter.onPause()
    }

    /**
     * Each state view is inflated once, then reused as the adapter's empty view.
     */
    private var loadingView: View? = null
    private var emptyView: View? = null
    private var errorView: View? = null

    private fun refresh() {
        // The loading view is built on first refresh and then reused.
        if (loadingView == null) {
            loadingView = StatefulViewInflater.inflateLoadingView(squareRv)
        }

        adapter.setEmptyView(loadingView!!)
        // startRefresh runs before the offset is read, and playback pauses before the first page
        // is requested.
        adapter.startRefresh()
        adapter.pause()
        viewModel.loadTrackList(adapter.getCurrentOffset(), adapter.getCurrentLimit())
    }

    private fun showReportOptionsDialog(toUid: Long, position: Int) {
        // Copied because the option callback's own position parameter shadows the list position.
        val itemPosition = position
        val optionArray = arrayListOf("举报")
        AppOptionsDialogFragment.newInstance(optionArray).apply {
            setOnOptionsClickListener(object : AppOptionsDialogFragment.OnOptionsClickListener {
                override fun onOptionClick(df: AppOptionsDialogFragment, requestId: Int, options: String, position: Int) {
                    // Only this option sends a report, using the uid and list position captured
                    // when the dialog opened.
                    if (options == "举报") {
                        // 举报当前用户
                        viewModel.reportUser(toUid, itemPosition)
                    }
                }
            })
        }.showAllowingStateLoss(childFragmentManager)
    }

    private fun showDeleteOptionsDialog() {
        val optionArray = arrayListOf("删除")
        AppOptionsDialogFragment.newInstance(optionArray).apply {
            setOnOptionsClickListener(object : AppOptionsDialogFragment.OnOptionsClickListener {
                override fun onOptionClick(df: AppOptionsDialogFragment, requestId: Int, options: String, position: Int) {
                    if (options == "删除") {
                        // Choosing the option only opens the confirm dialog; the pending id and
                        // position were already stored by the click handler.
                        showDeleteDialog()
                    }
                }
            })
        }.showAllowingStateLoss(childFragmentManager)
    }

    private fun getEmptyView(): View {
        if (emptyView == null) {
            // The empty view's retry click runs refresh(), and its button text is replaced with
            // the empty-list tip.
            emptyView = StatefulViewInflater.inflateEmptyView(squareRv, R.string.app_square_audio_track_list_empty, -1,
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        refresh()
                    }
                })
            emptyView?.apply {
                val refreshView = findViewById<TextView>(R.id.refresh_btn)
                refreshView?.apply {
                    setText(R.string.app_square_audio_track_list_empty_tips)
                }
            }
        }
        return emptyView!!
    }

    private fun getErrorView(): View {
        if (errorView == null) {
            // Its retry click also runs refresh(); the view is kept for later failures.
            errorView = StatefulViewInflater.inflateErrorView(squareRv, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    refresh()
                }
            })
        }
        return errorView!!
    }

    private fun showDeleteDialog() {
        // The stored state is checked before the dialog opens and again on confirm, since the
        // delete observer may clear it while the dialog is showing.
        if (!TextUtils.isEmpty(audioTrackViewModel.deleteTrackId) && audioTrackViewModel.deletePosition >= 0) {
            AppDialogFragment.Builder().setTitle("确认删除本条动态吗？").setOnPositiveClickListener(object : OnDialogClickListener {
                override fun onClick(dialog: BaseDialogFragment?, which: Int, requestId: Int) {
                    if (TextUtils.isEmpty(audioTrackViewModel.deleteTrackId) || audioTrackViewModel.deletePosition < 0) {
                        return
                    }
                    // Loading stays visible until the delete observer calls hideLoading.
                    showLoading()
                    audioTrackViewModel.deleteTrack(audioTrackViewModel.deleteTrackId)
                }
            }).build().show(childFragmentManager)
        }
    }
}
