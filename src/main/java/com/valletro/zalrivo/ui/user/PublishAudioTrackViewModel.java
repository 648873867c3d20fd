/*
 * Keeps two long-lived topic lists: getRecommendTopic fills one and searchTopic fills the other.
 * Each request goes through ResultObserver.send with a mapper that pulls the topic info list out
 * of the response, so observers get the plain list. The getters return the same live data every
 * time, so observers can attach before or after a request.
 */
package com.valletro.zalrivo.ui.user;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valletro.zalrivo.common.base.rxjava.ResultObserver;
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.zalrivo.model.pb.Topic;

import java.util.List;

/**
 * The publish screen's topics (NewPublishAudioActivity; the track centre's square shows them too): the
 * recommended topics (`zalrivo.topic.getrecommendtopic`) and a keyword's topics
 * (`zalrivo.topic.searchtopic`), each handed to its live data.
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

    /**
     * The recommended topics are posted into messageProvider, not recommendTopicLiveData, so a
     * screen showing them must observe getMessageProvider.
     */
    public void getRecommendTopic() {
        ResultObserver.send(Topic.GetRecommendTopicReq.newBuilder().setUid(UserManager.getInstance().getCurrentUserId()).build(),
                "zalrivo.topic.getrecommendtopic", Topic.GetRecommendTopicRsp.PARSER, Topic.GetRecommendTopicRsp::getRetCode,
                Topic.GetRecommendTopicRsp::getTopicInfoList, messageProvider, disposables);
    }

    /**
     * Search results go into recommendTopicLiveData, and the keyword is sent as given. Every
     * search posts into the same live data, so observers hold whichever response arrived last.
     */
    public void searchTopic(String keyword) {
        ResultObserver.send(Topic.SearchTopicReq.newBuilder().setUid(UserManager.getInstance().getCurrentUserId())
                        .setKeyword(keyword).build(), "zalrivo.topic.searchtopic", Topic.SearchTopicRsp.PARSER,
                Topic.SearchTopicRsp::getRetCode, Topic.SearchTopicRsp::getTopicInfoList, recommendTopicLiveData, disposables);
    }
}
