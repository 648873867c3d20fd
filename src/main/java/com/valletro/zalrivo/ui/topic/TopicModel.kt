package com.valletro.zalrivo.ui.topic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.utils.ConfigUtil
import com.zalrivo.model.pb.Topic
import com.zalrivo.model.pb.VoiceDynamic

/**
 * A voice-post topic's page data (missing from the tree; written from TopicListActivity and the
 * track lists): the topic's posts, a page at a time, and the topic's own info.
 */
class TopicModel : BaseViewModel() {

    fun getTopicList(topicId: Long, offset: Int, limit: Int): LiveData<DataResult<VoiceDynamic.GetUserVoiceTrackListRspV2>> {
        // No command for this call is named in the tree.
        return MutableLiveData(DataResult.failure(ConfigUtil.application.getString(R.string.request_failure)))
    }

    fun getTopic(topicId: Long, uid: Long): LiveData<DataResult<Topic.GetTopicInfoRsp>> {
        // No command for this call is named in the tree.
        return MutableLiveData(DataResult.failure(ConfigUtil.application.getString(R.string.request_failure)))
    }
}
