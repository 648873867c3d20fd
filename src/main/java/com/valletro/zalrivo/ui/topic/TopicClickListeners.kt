package com.valletro.zalrivo.ui.topic

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.valletro.zalrivo.common.utils.OnMultiClickListener
import com.valletro.zalrivo.common.widget.AppOptionsDialogFragment
import com.valletro.zalrivo.ui.audiotrackcenter.ReportOptionsListener
import com.valletro.zalrivo.ui.user.AudioTrackDetailActivity
import com.valletro.zalrivo.ui.user.BaseAudioTrackV2Adapter
import com.valletro.zalrivo.ui.user.NewPublishAudioActivity
import com.zalrivo.model.pb.Topic
import com.zyyoona7.cozydfrag.base.BaseDialogFragment
import com.zyyoona7.cozydfrag.callback.OnDialogClickListener
import kotlinx.android.synthetic.main.topic_list_activity.*

// The taps TopicListActivity hands on (missing from the tree; written from the screen).

/** The close button: leaves the topic page. */
class CloseClickListener(private val activity: TopicListActivity) : (View) -> Unit {
    override fun invoke(view: View) = activity.finish()
}

/** A double tap on the toolbar: the list goes back to its top, as the track centre's does. */
class ToolbarClickListener(private val activity: TopicListActivity) : OnMultiClickListener(2) {
    override fun onMultiClick() {
        activity.adapter.pause()
        activity.topicRv.smoothScrollToPosition(0)
    }
}

/** The record button: opens the publish screen with this topic. */
class RecordClickListener(private val activity: TopicListActivity) : (View) -> Unit {
    override fun invoke(view: View) = NewPublishAudioActivity.startWithTopic(activity,
        Topic.TopicInfo.newBuilder().setId(activity.topicId).setName(activity.topicName ?: "").build())
}

/** A tapped post: opens its detail. */
class ItemClickListener(private val activity: TopicListActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        activity.adapter.getItemOrNull(position)?.voiceTrackInfo?.let {
            activity.startActivity(AudioTrackDetailActivity.newIntent(activity, it.trackId, null))
        }
    }
}

/** A tapped hashtag: opens that topic's page. */
class OnSocialTextOnClickListener(private val activity: TopicListActivity) :
    BaseAudioTrackV2Adapter.OnSocialTextOnClickListener {
    override fun onSocialTextClick(topicInfo: Topic.TopicInfo, topicId: Long, topicName: String?) {
        TopicListActivity.start(activity, topicId, topicName)
    }
}

/** The empty view's button (and, as ErrorRetryClickListener, the error view's): loads the topic again. */
open class EmptyRetryClickListener(private val activity: TopicListActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.initTopicData()
}

class ErrorRetryClickListener(activity: TopicListActivity) : EmptyRetryClickListener(activity)

/** The report option: "举报" reports the post's author. */
class ReportOptionsClickListener(dialog: AppOptionsDialogFragment, activity: TopicListActivity, userId: Long) :
    ReportOptionsListener({ activity.viewModel }, userId, -1)

/** The delete option: "删除" asks to confirm. */
class DeleteOptionsClickListener(private val activity: TopicListActivity) : AppOptionsDialogFragment.OnOptionsClickListener {
    override fun onOptionClick(df: AppOptionsDialogFragment, requestId: Int, item: String, position: Int) {
        if (item == "删除") {
            activity.showDeleteDialog()
        }
    }
}

/** The delete confirmation: deletes the post picked, if one still is. */
class DeletePositiveClickListener(private val activity: TopicListActivity) : OnDialogClickListener {
    override fun onClick(dialog: BaseDialogFragment?, which: Int, requestId: Int) {
        val model = activity.audioTrackViewModel
        if (model.deleteTrackId.isNullOrEmpty() || model.deletePosition < 0) {
            return
        }
        activity.showLoading()
        model.deleteTrack(model.deleteTrackId)
    }
}
