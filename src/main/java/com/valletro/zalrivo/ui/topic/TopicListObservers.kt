package com.valletro.zalrivo.ui.topic

import androidx.lifecycle.Observer
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.model.CommentCountEvent
import com.zalrivo.model.pb.VoiceDynamic
import kotlinx.android.synthetic.main.topic_list_activity.*

// What TopicListActivity observes (missing from the tree; written from the screen): each result
// or event updates the topic's list or header.

/** A page of posts: added to the list, or the list's load fails. */
class AudioTrackResultObserver(private val activity: TopicListActivity) :
    Observer<DataResult<VoiceDynamic.GetUserVoiceTrackListRspV2>> {
    override fun onChanged(result: DataResult<VoiceDynamic.GetUserVoiceTrackListRspV2>?) {
        val rsp = result?.data
        if (result != null && result.success && rsp != null) {
            activity.adapter.loadData(rsp.voiceTrackDetailsList, rsp.hasMore)
        } else {
            activity.adapter.loadDataFail()
        }
    }
}

/** A user followed (or, with followed false, unfollowed) elsewhere: their posts' follow buttons change. */
open class FollowObserver(private val activity: TopicListActivity, private val followed: Boolean = true) : Observer<Long> {
    override fun onChanged(uid: Long?) {
        uid?.let { activity.adapter.notifyFollowStateChanged(followed, it) }
    }
}

class OtherFollowObserver(activity: TopicListActivity) : FollowObserver(activity)

class UnFollowObserver(activity: TopicListActivity) : FollowObserver(activity, false)

class OtherUnFollowObserver(activity: TopicListActivity) : FollowObserver(activity, false)

/** A post liked or unliked elsewhere: its like count and state change. */
open class LikeStateObserver(private val activity: TopicListActivity) : Observer<VoiceDynamic.LikeVoiceTrackRsp> {
    override fun onChanged(rsp: VoiceDynamic.LikeVoiceTrackRsp?) {
        rsp?.let { activity.adapter.notifyLikeStateChanged(it.trackId, it.type, it.likeCnt, -1) }
    }
}

class AttentionLikeStateObserver(activity: TopicListActivity) : LikeStateObserver(activity)

/** The topic's name: shown in the header. */
class TopicNameObserver(private val activity: TopicListActivity) : Observer<String> {
    override fun onChanged(name: String?) {
        activity.topic_name_tv.text = activity.getString(R.string.app_topic_name, name)
    }
}

/** How many users are browsing the posts: shown on the tip. */
class AudioTrackOnlineObserver(private val activity: TopicListActivity) :
    Observer<DataResult<VoiceDynamic.VoiceTrackOnlineRsp>> {
    override fun onChanged(result: DataResult<VoiceDynamic.VoiceTrackOnlineRsp>?) {
        val rsp = result?.data
        if (result != null && result.success && rsp != null) {
            activity.tvNumber.text = activity.getString(R.string.app_audio_track_online, rsp.browsingUserCnt)
        }
    }
}

/** A post's comment count changed on its comment page. */
class CommentCountObserver(private val activity: TopicListActivity) : Observer<CommentCountEvent> {
    override fun onChanged(event: CommentCountEvent?) {
        event?.let { activity.adapter.notifyCommentCountChanged(it.trackId, it.count, -1) }
    }
}

/** A post's delete: the loading ends; its row goes if the list still holds it there; a refusal says so. */
class DeleteResultObserver(private val activity: TopicListActivity) : Observer<DataResult<Boolean>> {
    override fun onChanged(result: DataResult<Boolean>?) {
        activity.hideLoading()
        val model = activity.audioTrackViewModel
        if (result?.success == true && result.data == true) {
            if (activity.adapter.equalsTrackId(model.deleteTrackId, model.deletePosition)) {
                activity.adapter.checkCurrentIsPlayingAndDelete(model.deletePosition)
            }
        } else {
            activity.toast("删除失败")
        }
        model.deleteTrackId = null
        model.deletePosition = -1
    }
}
