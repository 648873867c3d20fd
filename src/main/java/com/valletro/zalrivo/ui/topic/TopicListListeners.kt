package com.valletro.zalrivo.ui.topic

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.valletro.zalrivo.R
import com.valletro.zalrivo.bean.ExposeAudioTrackEvent
import com.valletro.zalrivo.common.utils.RecyclerViewExposeHelper
import com.valletro.zalrivo.ui.user.BaseAudioTrackV2Adapter
import org.greenrobot.eventbus.EventBus

// The list hooks TopicListActivity hands on (missing from the tree; written from the screen).

/** How far the list was seen: posted as a topic-list exposure (type 1), which the screen's tip reads. */
class ExposeListener(private val activity: TopicListActivity) : RecyclerViewExposeHelper.ExposeListener {
    override fun onItemExpose(view: View, position: Int) {
    }

    override fun onExposeEvent(maxIndex: Int) {
        EventBus.getDefault().post(ExposeAudioTrackEvent(maxIndex, 1))
    }
}

/** Pull to refresh: loads the topic again. */
class RefreshListener(private val activity: TopicListActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) = activity.initTopicData()
}

/** The list's end: asks for the next page. */
class LoadMoreListener(private val activity: TopicListActivity) : OnLoadMoreListener {
    override fun onLoadMore() = activity.getTopicList(activity.adapter.getCurrentOffset(), activity.adapter.getCurrentLimit())
}

/** A post started playing: it counts as viewed. */
class OnAudioTrackViewerListener(private val activity: TopicListActivity) : BaseAudioTrackV2Adapter.OnAudioTrackViewerListener {
    override fun onAudioTrackViewer(position: Int) {
        activity.adapter.getItemOrNull(position)?.voiceTrackInfo?.let { activity.viewModel.reportTrackViewed(it.trackId) }
    }
}

/** The browsing users' tip, inflated from its stub on first use; it starts hidden and its close button hides it. */
class MomentTipLayoutProvider(private val activity: TopicListActivity) : () -> ConstraintLayout {
    override fun invoke(): ConstraintLayout =
        (activity.findViewById<ViewStub>(R.id.stubMomentTip).inflate() as ConstraintLayout).apply {
            activity.userLayout = findViewById(R.id.overlappingAnimationLayout)
            findViewById<ImageView>(R.id.ivClose).setOnClickListener { activity.hideMomentTip() }
            visibility = View.GONE
        }
}

/** Posted after the tip's bounce: hides the tip. */
class TipHideRunnable(private val activity: TopicListActivity) : Runnable {
    override fun run() = activity.hideMomentTip()
}
