package com.valletro.zalrivo.ui.user;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.zalrivo.model.pb.Topic;

import java.util.List;

/**
 * The publish screen's topics (NewPublishAudioActivity): the recommended topics and a keyword's
 * topics, each handed to its live data.
 */
public class PublishAudioTrackViewModel extends BaseViewModel {
    private final MutableLiveData<DataResult<List<Topic.TopicInfo>>> messageProvider = new MutableLiveData<>();
    private final MutableLiveData<DataResult<List<Topic.TopicInfo>>> recommendTopicLiveData = new MutableLiveData<>();

    public LiveData<DataResult<List<Topic.TopicInfo>>> getMessageProvider() {
        return messageProvider;
    }

    public LiveData<DataResult<List<Topic.TopicInfo>>> getRecommendTopicLiveData() {
        return recommendTopicLiveData;
    }

    public void getRecommendTopic() {
        // No command for this call is named in the tree.
        messageProvider.setValue(DataResult.failure(ConfigUtil.application.getString(R.string.request_failure)));
    }

    public void searchTopic(String keyword) {
        // No command for this call is named in the tree.
        recommendTopicLiveData.setValue(DataResult.failure(ConfigUtil.application.getString(R.string.request_failure)));
    }
}
