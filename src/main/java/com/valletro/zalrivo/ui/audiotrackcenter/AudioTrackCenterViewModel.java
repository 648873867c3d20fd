package com.valletro.zalrivo.ui.audiotrackcenter;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.account.user.data.ReportUserRepository;
import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.rxjava.ResultObserver;
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.xiaomi.gamecenter.sdk.UserRelationRepository;
import com.zalrivo.model.pb.FeedBack;
import com.zalrivo.model.pb.RelationC2S;
import com.zalrivo.model.pb.VoiceDynamic;

import java.util.Map;

/**
 * The voice-post centre's shared state (AudioTrackCenterFragment and its followed/newest tabs, the
 * topic page, the track detail head): the track lists, likes, follows, the online browsers, the
 * toolbar's double tap (the tabs' scroll-to-top) and the followed list's refresh (which hides the
 * new-post badge). Follows go through `zalrivo.relation.follow`, reports through `zalrivo.feedback.report`,
 * a post's fresh state through `zalrivo.voice.getvoicetrack`; the lists, likes, views and browsers through
 * the `zalrivo.voice.*` commands named for them.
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

    /** Asks the post again and hands its like state to the other lists (as a like made on another screen). */
    public void refreshTrack(String trackId) {
        MutableLiveData<DataResult<VoiceDynamic.GetVoiceTrackDetailRsp>> fresh = new MutableLiveData<>();
        fresh.observeForever(result -> {
            if (result.success && result.data.hasVoiceTrackDetail()) {
                VoiceDynamic.VoiceTrackDetail detail = result.data.getVoiceTrackDetail();
                LiveEventBus.get("userInfoLikeStateChanged").post(VoiceDynamic.LikeVoiceTrackRsp.newBuilder()
                        .setTrackId(trackId).setType(detail.getVoiceTrackStatus().getIsGreat() ? 0 : 1)
                        .setLikeCnt(detail.getVoiceTrackInfo().getGreatCnt()).build());
            }
        });
        ResultObserver.send(VoiceDynamic.GetVoiceTrackDetailReq.newBuilder().setUid(uid()).setTrackId(trackId).build(),
                "zalrivo.voice.getvoicetrack", VoiceDynamic.GetVoiceTrackDetailRsp.PARSER,
                VoiceDynamic.GetVoiceTrackDetailRsp::getRetCode, fresh, disposables);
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

    /** Asks who browses the posts; the answer comes to the live data returned. */
    public LiveData<DataResult<VoiceDynamic.VoiceTrackOnlineRsp>> onlineDataLive() {
        ResultObserver.send(VoiceDynamic.VoiceTrackOnlineReq.newBuilder().setUid(uid()).build(), "zalrivo.voice.voicetrackonline",
                VoiceDynamic.VoiceTrackOnlineRsp.PARSER, VoiceDynamic.VoiceTrackOnlineRsp::getRetCode, onlineData, disposables);
        return onlineData;
    }

    public LiveData<DataResult<VoiceDynamic.VoiceTrackOnlineRsp>> getVoiceTrackOnlineData() {
        return onlineDataLive();
    }

    /** A page of the newest posts (those the square shows). */
    public void loadTrackList(int offset, int limit) {
        ResultObserver.send(VoiceDynamic.GetNewestVoiceTrackListReq.newBuilder().setUid(uid()).setOffset(offset).setLimit(limit)
                        .build(), "zalrivo.voice.getnewestvoicetracklist", VoiceDynamic.GetUserVoiceTrackListRspV2.PARSER,
                VoiceDynamic.GetUserVoiceTrackListRspV2::getRetCode, trackListResult, disposables);
    }

    /** A page of the posts of the users the signed-in user follows; the list is fresh once asked. */
    public void loadFollowList(int offset, int limit) {
        needRefresh = false;
        ResultObserver.send(VoiceDynamic.GetFollowVoiceTrackListReq.newBuilder().setUid(uid()).setOffset(offset).setLimit(limit)
                        .build(), "zalrivo.voice.getfollowvoicetracklist", VoiceDynamic.GetUserVoiceTrackListRspV2.PARSER,
                VoiceDynamic.GetUserVoiceTrackListRspV2::getRetCode, followListResult, disposables);
    }

    /** Likes the post (type 0) or takes the like back (type 1); the reply carries the type and the new count. */
    public void likeTrack(String trackId, int type, int position) {
        likePositions.put(trackId, position);
        ResultObserver.send(VoiceDynamic.LikeVoiceTrackReq.newBuilder().setUid(uid()).setTrackId(trackId).setType(type).build(),
                "zalrivo.voice.likevoicetrack", VoiceDynamic.LikeVoiceTrackRsp.PARSER, VoiceDynamic.LikeVoiceTrackRsp::getRetCode,
                likeResult, disposables);
    }

    public int findTrackPosition(String trackId) {
        Integer position = likePositions.get(trackId);
        return position == null ? -1 : position;
    }

    public void followUser(long toUid, int position, int source) {
        long uid = uid();
        AppExecutors.runInBackground(() -> {
            RelationC2S.FollowRsp rsp = UserRelationRepository.followUser(uid, toUid, source);
            followResult.postValue(rsp != null && rsp.getRetCode() == 0
                    ? DataResult.success(toUid) : DataResult.failure(failureMessage()));
        });
    }

    /** Tells the server a post was shown (type: the list's kind, 1 followed, 4 newest). */
    public void reportTrackEvent(String trackId, int type) {
        ResultObserver.send(VoiceDynamic.VoiceTrackScanReportReq.newBuilder().setUid(uid()).setTrackId(trackId == null ? "" : trackId)
                        .setType(type).build(), "zalrivo.voice.voicetrackscanreport", VoiceDynamic.VoiceTrackScanReportRsp.PARSER,
                VoiceDynamic.VoiceTrackScanReportRsp::getRetCode, new MutableLiveData<>(), disposables);
    }

    /** Tells the server a post was played. */
    public void reportTrackViewed(String trackId) {
        ResultObserver.send(VoiceDynamic.ReportTrackViewedReq.newBuilder().setUid(uid()).setTrackId(trackId).build(),
                "zalrivo.voice.reporttrackviewed", VoiceDynamic.VoiceTrackScanReportRsp.PARSER,
                VoiceDynamic.VoiceTrackScanReportRsp::getRetCode, new MutableLiveData<>(), disposables);
    }

    /** Reports a post's author (the voice posts' report source, 6); the outcome is shown. */
    public void reportUser(long toUid, int position) {
        long uid = uid();
        AppExecutors.runInBackground(() -> {
            FeedBack.ReportRsp rsp = ReportUserRepository.reportUser(uid, toUid, "", "", 6);
            ToastUtils.showToast(rsp != null && rsp.getRetCode() == 0 ? "举报成功" : failureMessage());
        });
    }

    private static long uid() {
        return UserManager.getInstance().getCurrentUserId();
    }

    private static String failureMessage() {
        return ConfigUtil.application.getString(R.string.request_failure);
    }
}
