/*
 * Shows a pull-to-refresh list of audio tracks from followed users, loading pages through a view
 * model shared with the parent fragment. Pull-to-refresh and load-more both call loadFollowList
 * with the adapter's own offset and limit. The followListResult observer then fills the adapter,
 * switches between empty and error views and may start autoplay. Item taps open comment, profile,
 * detail or report screens or send like requests. Like results and several LiveEventBus channels
 * push like, comment-count and unfollow changes back into the adapter, while the visibility
 * callbacks resume or pause adapter playback.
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
import androidx.lifecycle.ViewModelProviders
import com.zalrivo.model.pb.Topic
import com.zalrivo.model.pb.VoiceDynamic
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valletro.zalrivo.R
import com.valletro.zalrivo.bean.ExposeAudioTrackEvent
import com.valletro.zalrivo.common.base.fgvisible.BaseVisibilityFragment
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.model.CommentCountEvent
import com.valletro.zalrivo.common.event.SensorsEvent
import com.valletro.zalrivo.common.router.Router
import com.valletro.zalrivo.common.utils.RecyclerViewExposeHelper
import com.valletro.zalrivo.common.utils.StatefulViewInflater
import com.valletro.zalrivo.common.widget.AppOptionsDialogFragment
import com.valletro.zalrivo.ui.topic.TopicListActivity
import com.valletro.zalrivo.ui.user.AudioTrackCommentActivity
import com.valletro.zalrivo.ui.user.AudioTrackDetailActivity
import com.valletro.zalrivo.ui.user.BaseAudioTrackV2Adapter
import com.zyyoona7.itemdecoration.RecyclerViewDivider
import kotlinx.android.synthetic.main.fragment_audio_track_attention.*
import org.greenrobot.eventbus.EventBus

class AudioTrackAttentionFragment : BaseVisibilityFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = AudioTrackAttentionFragment().apply {
            // Sets an empty arguments bundle, so no values are passed in through the factory.
            arguments = Bundle()
        }
    }

    /**
     * The three state views are inflated on first use and cached, so setEmptyView reuses the same
     * instance each time.
     */
    private var loadingView: View? = null
    private var emptyView: View? = null
    private var errorView: View? = null

    /**
     * Scoped to the parent fragment when there is one, so any other fragment asking the parent's
     * provider gets this same instance; falls back to this fragment when it has no parent.
     */
    internal val viewModel by lazy {
        ViewModelProviders.of(parentFragment ?: this).get(AudioTrackCenterViewModel::class.java)
    }
    /**
     * Reads attentionRv on first access, so it must not be touched before the view has been
     * created.
     */
    private val adapter by lazy {
        AudioTrackAttentionAdapter(mActivity, attentionRv)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_audio_track_attention, container, false)
    }

    override fun initView(view: View) {
        RecyclerViewDivider.a()
            .b(mActivity.resources.getDimensionPixelSize(R.dimen.view_dimen_1))
            .a(ContextCompat.getColor(mActivity, R.color.color_black_p15))
            .b()
            .c().a(attentionRv)

        attentionRv.adapter = adapter

        // On exposure, the list position is posted to EventBus, and each exposed item is logged
        // and reported to the view model with event type 1.
        RecyclerViewExposeHelper.attach(this, attentionRv, true, object : RecyclerViewExposeHelper.ExposeListener {
            override fun onExposeEvent(position: Int) {
                EventBus.getDefault().post(ExposeAudioTrackEvent(position))
            }

            override fun onItemExpose(itemView: View, position: Int) {
                adapter.getItemOrNull(position)?.let { item ->
                    val userInfo = item.userInfo
                    val voiceTrackInfo = item.voiceTrackInfo
                    trackExpose(
                        "动态曝光", // 事件名称
                        "5.65.0.1.4034",
                        Pair("page_title", "关注"), // 当前页面的名称
                        Pair("to_uid", (userInfo?.uid ?: -1L).toString()), // 动态作者uid
                        Pair("post_id", voiceTrackInfo?.trackId), // 列表内容对应唯一动态id
                        Pair("asset_id", position.toString()) // 列表位置
                    )
                    viewModel.reportTrackEvent(voiceTrackInfo?.trackId, 1)
                }
            }
        })
    }

    override fun setListener() {

        // A pending load-more is completed first so the adapter is not left in a loading state
        // while the first page reloads.
        attentionSrl.setOnRefreshListener {
            if (adapter.loadMoreModule.isLoading) {
                adapter.loadMoreModule.loadMoreComplete()
            }
            refresh()
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            // While a refresh is running, load-more is answered with an empty page instead of a
            // request, so no page request competes with the refresh.
            if (attentionSrl.isRefreshing) {
                adapter.loadData(emptyList())
                return@setOnLoadMoreListener
            }
            viewModel.loadFollowList(
                adapter.getCurrentOffset(),
                adapter.getCurrentLimit()
            )
        }

        adapter.setOnSocialTextClickListener(
            object : BaseAudioTrackV2Adapter.OnSocialTextOnClickListener {
                override fun onSocialTextClick(topicInfo: Topic.TopicInfo, topicId: Long, topicName: String?) {
                    TopicListActivity.start(mActivity, topicId, topicName)
                }

            })

        adapter.setOnItemChildClickListener { _, view, position ->
            adapter.getItemOrNull(position)?.let {
                when (view.id) {
                    R.id.commentIconIv,
                    R.id.commentTv -> {
                        // A missing track id becomes an empty string, and then neither the click
                        // is tracked nor the comment screen opened.
                        val trackId = it.voiceTrackInfo?.trackId ?: ""
                        if (!TextUtils.isEmpty(trackId)) {
                            trackClick(
                                "评论点击", "5.65.0.1.7051", Pair("page_title", "关注")
                            )
                            AudioTrackCommentActivity.start(context, trackId, it.userInfo.uid)
                        }
                    }
                    R.id.avatarView -> {
                        val userInfo = it.userInfo
                        val uid = userInfo?.uid ?: -1L
                        // The mate user counts only when the item has one; a missing mate or uid
                        // yields -1.
                        val mateUser = if (it.hasMateUser()) it.mateUser else null
                        val mateUid = mateUser?.uid ?: -1L
                        // Example: author uid 42 with mate uid 7 opens the mate page for 42;
                        // author 42 without a mate opens the user profile; author -1 opens
                        // nothing, but the click below is still tracked with to_uid "-1".
                        if (uid != -1L && mateUid != -1L) {
                            Router.openMatePage(uid)
                        } else if (uid != -1L) {
                            Router.openUserPage("/app/userProfile", uid, mActivity)
                        }
                        trackClick(
                            "动态用户头像点击", "5.65.0.1.4024",
                            Pair("page_title", "关注"),
                            Pair("post_id", position.toString()),
                            Pair("to_uid", uid.toString())
                        )
                    }
                    R.id.likeAnimView,
                    R.id.likeTv -> {
                        val trackId = it.voiceTrackInfo?.trackId

                        // A null status counts as not liked: isGreat true sends type 1, while
                        // false or null sends type 0, always with the item's list position.
                        if (it.voiceTrackStatus?.isGreat ?: false) {
                            viewModel.likeTrack(trackId, 1, position)
                        } else {
                            viewModel.likeTrack(trackId, 0, position)
                        }

                        val userInfo = it.userInfo
                        trackClick(
                            "动态点赞点击", "5.65.0.1.4021",
                            Pair("page_title", "关注"),
                            Pair("post_id", position.toString()),
                            Pair("to_uid", userInfo?.uid?.toString())
                        )
                    }
                    R.id.reportTv -> {
                        val userInfo = it.userInfo
                        val uid = userInfo?.uid ?: -1L
                        // The report dialog opens only for a known uid, while the click is tracked
                        // in either case.
                        if (uid != -1L) {
                            showReportOptionsDialog(uid, position)
                        }
                        trackClick(
                            "动态更多点击", "5.65.0.1.4022",
                            Pair("page_title", "关注"),
                            Pair("post_id", position.toString()),
                            Pair("to_uid", userInfo?.uid?.toString())
                        )
                    }
                }
            }
        }

        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItemOrNull(position)?.let {
                // Items without voiceTrackInfo ignore the tap.
                it.voiceTrackInfo?.let { info ->
                    startActivity(
                        AudioTrackDetailActivity.newIntent(mActivity, info.trackId, null)
                    )
                }
            }
        }


        viewModel.followListResult.observe(this) {

            // The refresh header is finished with the request's success flag, for both refresh and
            // load-more responses.
            attentionSrl.finishRefresh(it.success)

            if (it.success) {
                val rsp = it.data
                // The empty view is set before loadData, so an empty first page shows it.
                adapter.setEmptyView(getEmptyView())
                if (rsp != null) {
                    // isRefresh is read before loadData so it reflects the request that produced
                    // this response; autoplay starts only for a first page while the data is
                    // initialised and the fragment is resumed.
                    val refresh = adapter.isRefresh()
                    adapter.loadData(rsp.voiceTrackDetailsList, rsp.hasMore)
                    if (refresh && isInitData && isResumed) {
                        adapter.autoPlayHelper.startPlay()
                    }
                } else {
                    // A successful response without data is treated as an empty last page.
                    adapter.loadData(emptyList(), false)
                }
            } else {
                // On failure, the error view replaces the empty view, and a failed load-more is
                // also marked failed in the adapter.
                adapter.setEmptyView(getErrorView())
                if (!adapter.isRefresh()) {
                    adapter.loadDataFail()
                }
            }
        }

        viewModel.likeResult.observe(this) {
            if (!it.success) {
                // Falls back to a fixed message when the failure carries none.
                toast(it.message ?: "请求失败")
                return@observe
            }
            val rspData = it.data
            // The position is looked up by track id in the view model, and the result is then
            // rebroadcast on a channel that this fragment also observes below.
            val position = viewModel.findTrackPosition(rspData.trackId)
            adapter.notifyLikeStateChanged(rspData.trackId, rspData.type, rspData.likeCnt, position)
            LiveEventBus.get("audioTrackAttentionLikeStateChanged", VoiceDynamic.LikeVoiceTrackRsp::class.java).post(rspData)
        }

        LiveEventBus.get("userInfoUnFollowSuccess", Long::class.java)
            .observe(this) {
                // Both unfollow channels forward the unfollowed uid to adapter.indexesOfUid.
                adapter.indexesOfUid(it)
            }

        LiveEventBus.get("otherUnFollowSuccess", Long::class.java)
            .observe(this) {
                adapter.indexesOfUid(it)
            }

        LiveEventBus.get("userInfoLikeStateChanged",
            VoiceDynamic.LikeVoiceTrackRsp::class.java)
            .observe(this) {
                it?.let {
                    // Like and comment updates from events pass -1 as the position, since no list
                    // position comes with the event.
                    adapter.notifyLikeStateChanged(it.trackId, it.type, it.likeCnt, -1)
                }
            }

        LiveEventBus.get("audioTrackAttentionLikeStateChanged", VoiceDynamic.LikeVoiceTrackRsp::class.java)
            .observe(this) {
                it?.let {
                    adapter.notifyLikeStateChanged(it.trackId, it.type, it.likeCnt, -1)
                }
            }

        LiveEventBus.get("comment_count_update", CommentCountEvent::class.java)
            .observe(this) {
                it?.let {
                    adapter.notifyCommentCountChanged(it.trackId, it.count, -1)
                }
            }

        // main tab 二次点击的时候，滚动到顶部,并自动刷新数据
        LiveEventBus.get("main_tab_double_click", String::class.java).observe(this, {
            // Acts only for the "audio_track_center" tag while the data is initialised and the
            // fragment is resumed; it scrolls (pausing playback first) only when not already at
            // the top, but refreshes in every case.
            if (it != null && it == "audio_track_center" && isInitData && isResumed) {
                if (attentionRv.canScrollVertically(-1)) {
                    adapter.pause()
                    attentionRv.smoothScrollToPosition(0)
                }
                attentionSrl.autoRefresh()
            }
        })

        viewModel.scrollToTopEvent.observe(this) {
            // 滚动到顶部，不刷新数据
            if (isInitData && isResumed && attentionRv.canScrollVertically(-1)) {
                adapter.pause()
                attentionRv.smoothScrollToPosition(0)
            }
        }

    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        // autoRefresh triggers the refresh listener, which ends in refresh().
        attentionSrl.autoRefresh()
    }

    override fun onVisible() {
        super.onVisible()
        adapter.onResume()
        trackView(
            "5.65.0.1.4010", // 唯一id，用于唯一标示页面
            Pair("page_title", "关注") //当前页面的名称
        )
        SensorsEvent.eventBuilder("momenttab_show")
                .put("pageType", "2")
                .send()
        // needRefresh is read from the shared view model on each visibility change.
        if (viewModel.needRefresh) {
            attentionSrl.autoRefresh()
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        adapter.onPause()
    }

    internal fun refresh() {
        // The loading view is created once and shown as the empty view while the first page loads.
        if (loadingView == null) {
            loadingView = StatefulViewInflater.inflateLoading(attentionRv)
        }
        adapter.setEmptyView(loadingView!!)
        // startRefresh must run before getCurrentOffset, so the request uses the first-page offset
        // rather than the offset after the loaded pages.
        adapter.startRefresh()
        adapter.pause()
        viewModel.loadFollowList(adapter.getCurrentOffset(), adapter.getCurrentLimit())
        // Tells other observers of the shared view model that a refresh has started.
        viewModel.refreshEvent.postValue(true)
    }

    private fun showReportOptionsDialog(userId: Long, rvPosition: Int) {
        val dialog = AppOptionsDialogFragment.newInstance(arrayListOf("举报"))
        // The listener receives this fragment, the reported user id and the list position.
        dialog.setOnOptionsClickListener(ReportOptionsListener(this, userId, rvPosition))
        // Shown with state loss allowed, so it can still appear after the fragment's state has
        // been saved.
        dialog.showAllowingStateLoss(childFragmentManager)
    }

    private fun getEmptyView(): View {
        if (emptyView == null) {
            // Inflated with a retry listener that holds this fragment, and its refresh button text
            // is replaced with the empty-list tips string.
            emptyView = StatefulViewInflater.inflateEmpty(
                attentionRv,
                R.string.app_square_audio_track_list_empty,
                -1,
                EmptyViewRetryListener(this))
            emptyView?.run {
                findViewById<TextView>(R.id.refresh_btn)?.setText(R.string.app_square_audio_track_list_empty_tips)
            }
        }
        return emptyView!!
    }

    private fun getErrorView(): View {
        if (errorView == null) {
            // The error view is inflated once, with a retry listener bound to this fragment.
            errorView = StatefulViewInflater.inflateError(attentionRv, ErrorViewRetryListener(this))
        }
        return errorView!!
    }

}
