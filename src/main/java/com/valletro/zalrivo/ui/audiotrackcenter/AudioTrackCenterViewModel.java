package com.valletro.zalrivo.ui.audiotrackcenter;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.xiaomi.gamecenter.sdk.UserRelationRepository;
import com.zalrivo.model.pb.RelationC2S;
import com.zalrivo.model.pb.VoiceDynamic;

import java.util.Map;

/**
 * The voice-post centre's shared state (AudioTrackCenterFragment and its followed/newest tabs, the
 * topic page, the track detail head): the track lists, likes, follows, the online browsers, the
 * toolbar's double tap (the tabs' scroll-to-top) and the followed list's refresh (which hides the
 * new-post badge). Follows go through `zalrivo.relation.follow`; the other calls name no command.
 */
public class AudioTrackCenterViewModel extends BaseViewModel {
    public boolean hasNewVoiceTrack;
    public boolean needRefresh;
    private final MutableLiveData<Boolean> refreshEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> scrollToTopEvent = new MutableLiveData<>();
    private final MutableLiveData<DataResult<VoiceDynamic.GetUserVoiceTrackListRspV2>> trackListResult = new MutableLiveData<>();
    private final MutableLiveData<DataResult<VoiceDynamic.GetUserVoiceTrackListRspV2>> followListResult = new MutableLiveData<>();
    private final MutableLiveData<DataResult<VoiceDynamic.LikeVoiceTrackRsp>> likeResult = new MutableLiveData<>();
    private final MutableLiveData<DataResult<Long>> followResult = new MutableLiveData<>();
    private final MutableLiveData<DataResult<VoiceDynamic.VoiceTrackOnlineRsp>> onlineData = new MutableLiveData<>();
    private final MutableLiveData<String> topicNameResult = new MutableLiveData<>();
    private final Map<String, Integer> likePositions = new ArrayMap<>();

    /** The track detail head calls it before observing; the results start empty, so there is nothing to prepare. */
    public void initialize() {
    }

    public void refreshTrack(String trackId) {
        // No command for this call is named in the tree.
    }

    public MutableLiveData<Boolean> getRefreshEvent() {
        return refreshEvent;
    }

    public LiveData<Boolean> hideAttentionBadgeLive() {
        return refreshEvent;
    }

    public MutableLiveData<Boolean> toolbarClickLive() {
        return scrollToTopEvent;
    }

    public LiveData<Boolean> getScrollToTopEvent() {
        return scrollToTopEvent;
    }

    public LiveData<DataResult<VoiceDynamic.GetUserVoiceTrackListRspV2>> getTrackListResult() {
        return trackListResult;
    }

    public LiveData<DataResult<VoiceDynamic.GetUserVoiceTrackListRspV2>> getAudioTrackResult() {
        return trackListResult;
    }

    public LiveData<String> getTopicNameResult() {
        return topicNameResult;
    }

    public LiveData<DataResult<VoiceDynamic.GetUserVoiceTrackListRspV2>> getFollowListResult() {
        return followListResult;
    }

    public LiveData<DataResult<VoiceDynamic.LikeVoiceTrackRsp>> getLikeResult() {
        return likeResult;
    }

    public LiveData<DataResult<Long>> getFollowResult() {
        return followResult;
    }

    public LiveData<DataResult<VoiceDynamic.VoiceTrackOnlineRsp>> onlineDataLive() {
        // No command for this call is named in the tree.
        onlineData.setValue(DataResult.failure(failureMessage()));
        return onlineData;
    }

    public LiveData<DataResult<VoiceDynamic.VoiceTrackOnlineRsp>> getVoiceTrackOnlineData() {
        return onlineDataLive();
    }

    public void loadTrackList(int offset, int limit) {
        // No command for this call is named in the tree.
        trackListResult.setValue(DataResult.failure(failureMessage()));
    }

    public void loadFollowList(int offset, int limit) {
        // No command for this call is named in the tree.
        followListResult.setValue(DataResult.failure(failureMessage()));
    }

    public void likeTrack(String trackId, int type, int position) {
        likePositions.put(trackId, position);
        // No command for this call is named in the tree.
        likeResult.setValue(DataResult.failure(failureMessage()));
    }

    public int findTrackPosition(String trackId) {
        Integer position = likePositions.get(trackId);
        return position == null ? -1 : position;
    }

    public void followUser(long toUid, int position, int source) {
        long uid = UserManager.getInstance().getCurrentUserId();
        AppExecutors.runInBackground(() -> {
            RelationC2S.FollowRsp rsp = UserRelationRepository.followUser(uid, toUid, source);
            followResult.postValue(rsp != null && rsp.getRetCode() == 0
                    ? DataResult.success(toUid) : DataResult.failure(failureMessage()));
        });
    }

    public void reportTrackEvent(String trackId, int type) {
        // No command for this call is named in the tree.
    }

    public void reportTrackViewed(String trackId) {
        // No command for this call is named in the tree.
    }

    public void reportUser(long toUid, int position) {
        // No command for this call is named in the tree.
    }

    private static String failureMessage() {
        return ConfigUtil.application.getString(R.string.request_failure);
    }
}
