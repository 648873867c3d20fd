/*
 * Fetches a topic's posts a page at a time and the topic's own info. Each call builds a new
 * MutableLiveData and passes it to ResultObserver.send, along with the request, its service name,
 * the response parser, a return-code reader and the model's disposables. The call then returns
 * that live data, so each caller observes only the result of its own request.
 */
package com.valletro.zalrivo.ui.topic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valletro.zalrivo.common.base.rxjava.ResultObserver
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager
import com.zalrivo.model.pb.Topic
import com.zalrivo.model.pb.VoiceDynamic

/**
 * A voice-post topic's page data (missing from the tree; written from TopicListActivity and the
 * track lists): the topic's posts, a page at a time (`zalrivo.voice.gettopicvoicetracklist`), and the
 * topic's own info (`zalrivo.topic.gettopicinfo`).
 */
class TopicModel : BaseViewModel() {

    /**
     * The offset and limit go into the request unchanged. The signed-in user's id is read from
     * UserManager on each call, whereas getTopic takes its uid from the caller.
     */
    fun getTopicList(topicId: Long, offset: Int, limit: Int): LiveData<DataResult<VoiceDynamic.GetUserVoiceTrackListRspV2>> {
        val result = MutableLiveData<DataResult<VoiceDynamic.GetUserVoiceTrackListRspV2>>()
        ResultObserver.send(VoiceDynamic.GetTopicVoiceTrackListReq.newBuilder().setUid(UserManager.getInstance().currentUserId)
                .setTopicId(topicId).setOffset(offset).setLimit(limit).build(), "zalrivo.voice.gettopicvoicetracklist",
                VoiceDynamic.GetUserVoiceTrackListRspV2.PARSER, { it.retCode }, result, disposables)
        return result
    }

    fun getTopic(topicId: Long, uid: Long): LiveData<DataResult<Topic.GetTopicInfoRsp>> {
        val result = MutableLiveData<DataResult<Topic.GetTopicInfoRsp>>()
        ResultObserver.send(Topic.GetTopicInfoReq.newBuilder().setUid(uid).setTopicId(topicId).build(), "zalrivo.topic.gettopicinfo",
                Topic.GetTopicInfoRsp.PARSER, { it.retCode }, result, disposables)
        return result
    }
}
