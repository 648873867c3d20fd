/*
 * Backs a voice track's comment screen: it posts and deletes comments, deletes the track, fetches
 * track details and pages through the comment list. Each one-shot call builds a request, sends it
 * through NetObservable under a service name, and returns a fresh LiveData that receives a
 * DataResult for success, a failure code and message, or a network exception. Comment paging
 * instead uses one long-lived pipeline: requestCommentPage pushes requests into requestSubject,
 * loadComments turns them into network calls and writes every result to commentsLiveData, and
 * lastCommentId carries the paging cursor between pages. requestSubject exists only after
 * loadComments has run, which clearDisposables triggers, so that must happen before the first page
 * request.
 */
package com.valletro.zalrivo.ui.user;

import androidx.lifecycle.ExternalLiveData;
import androidx.lifecycle.LiveData;

import com.zalrivo.model.pb.VoiceComment;
import com.zalrivo.model.pb.VoiceDynamic;
import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class AudioTrackCommentViewModel extends BaseViewModel {

    /**
     * Created anew by every loadComments call; requestCommentPage pushes into whichever instance
     * is current.
     */
    private PublishSubject<VoiceComment.VoiceTrackCommentListReq> requestSubject;

    /**
     * Id of the last comment in the most recent non-empty page; null means the next request asks
     * for the first page. Example: a page with ids 30, 29, 28 sets it to 28, and the next request
     * sends preCommentId 28.
     */
    private Long lastCommentId;

    /**
     * Shared result stream for every comment-page request, whereas the other calls each return
     * their own new LiveData.
     */
    ExternalLiveData<DataResult<VoiceComment.VoiceTrackCommentListRsp>> commentsLiveData = new ExternalLiveData<>();


    /**
     * 评论
     **/
    public final LiveData<DataResult<VoiceComment.VoiceTrackCommentRsp>> postComment(long uid, String trackId, String content, Long refCommentId) {
        // A new LiveData per call, so each caller sees only this post's outcome.
        ExternalLiveData<DataResult<VoiceComment.VoiceTrackCommentRsp>> liveData = new ExternalLiveData<>();
        VoiceComment.VoiceTrackCommentReq.Builder builder = VoiceComment.VoiceTrackCommentReq.newBuilder().setUid(uid);
        // A null trackId, content or refCommentId leaves that field unset in the request rather
        // than failing.
        if (trackId != null) {
            builder.setTrackId(trackId);
        }
        if (content != null) {
            builder.setContent(content);
        }
        if (refCommentId != null) {
            builder.setRefCommentId(refCommentId);
        }
        VoiceComment.VoiceTrackCommentReq req = builder.build();
        Observable<VoiceComment.VoiceTrackCommentRsp> netObservable = NetObservable.create(req, "zalrivo.voice.comment", VoiceComment.VoiceTrackCommentRsp.PARSER);

        // The observer is handed the model's disposables; its callbacks turn the response, a
        // failure code and message, or an exception into DataResult values on the LiveData above.
        RxUtil.subscribe(netObservable, new SimpleNetObserver<VoiceComment.VoiceTrackCommentRsp>(disposables) {
            @Override
            public int extractCode(VoiceComment.VoiceTrackCommentRsp data) {
                return data.getRetCode();
            }

            @Override
            public String getCustomMessage(int type) {
                return null;
            }

            @Override
            public void onSuccess(VoiceComment.VoiceTrackCommentRsp data) {
                liveData.setValue(DataResult.success(data));
            }

            @Override
            public void onFailure(int retCode, String retMsg) {
                liveData.setValue(DataResult.failureWithCode(retCode, retMsg));
            }

            @Override
            public void onException(Throwable e) {
                liveData.setValue(DataResult.failure("网络可能有点问题～"));
            }
        });

        return liveData;
    }

    /**
     * 删除评论
     */
    public final LiveData<DataResult<VoiceComment.DeleteCommentRsp>> deleteComment(long uid, String trackId, Long commentId) {
        ExternalLiveData<DataResult<VoiceComment.DeleteCommentRsp>> liveData = new ExternalLiveData<>();
        VoiceComment.DeleteCommentReq.Builder builder = VoiceComment.DeleteCommentReq.newBuilder().setUid(uid);
        if (trackId != null) {
            builder.setTrackId(trackId);
        }
        // A null commentId leaves the field unset, as in postComment.
        if (commentId != null) {
            builder.setCommentId(commentId);
        }
        VoiceComment.DeleteCommentReq req = builder.build();
        Observable<VoiceComment.DeleteCommentRsp> netObservable = NetObservable.create(req, "zalrivo.voice.deletecomment", VoiceComment.DeleteCommentRsp.PARSER);

        RxUtil.subscribe(netObservable, new SimpleNetObserver<VoiceComment.DeleteCommentRsp>(disposables) {
            @Override
            public int extractCode(VoiceComment.DeleteCommentRsp data) {
                return data.getRetCode();
            }

            @Override
            public String getCustomMessage(int type) {
                return null;
            }

            @Override
            public void onSuccess(VoiceComment.DeleteCommentRsp data) {
                liveData.setValue(DataResult.success(data));
            }

            @Override
            public void onFailure(int retCode, String retMsg) {
                liveData.setValue(DataResult.failureWithCode(retCode, retMsg));
            }

            @Override
            public void onException(Throwable e) {
                liveData.setValue(DataResult.failure("网络可能有点问题～"));
            }
        });

        return liveData;
    }
    /**
     * 调用父类实现后初始化评论加载
     */
    @Override
    public void clearDisposables() {
        // Once the parent's cleanup has run, loadComments builds a fresh subject and subscription,
        // so the comment-paging pipeline is rebuilt after every clear.
        super.clearDisposables();
        loadComments();
    }

    public final LiveData<DataResult<VoiceComment.VoiceTrackCommentListRsp>> getCommentsData() {
        return commentsLiveData;
    }

    /** Deletes the user's post (`zalrivo.voice.delvoicetrack`); the answer comes to the live data returned. */
    public final LiveData<DataResult<VoiceDynamic.DelVoiceTrackRsp>> deleteTrack(String trackId, long uid) {
        ExternalLiveData<DataResult<VoiceDynamic.DelVoiceTrackRsp>> liveData = new ExternalLiveData<>();
        // Here trackId is set without a null check, so callers must pass a non-null id.
        VoiceDynamic.DelVoiceTrackReq req = VoiceDynamic.DelVoiceTrackReq.newBuilder().setUid(uid).setTrackId(trackId).build();
        // Response handling lives in DelVoiceTrackObserver, which writes into the LiveData created
        // above.
        RxUtil.subscribe(NetObservable.create(req, "zalrivo.voice.delvoicetrack", VoiceDynamic.DelVoiceTrackRsp.PARSER),
                new DelVoiceTrackObserver(this, disposables, liveData));
        return liveData;
    }

    /**
     * True before any non-empty page has loaded, and again after a refresh resets the cursor.
     */
    public final boolean isFirstPage() {
        return lastCommentId == null;
    }

    private void loadComments() {
        requestSubject = PublishSubject.create();
        // switchMap drops the response of a request still in flight when a newer one arrives, so
        // only the latest page request reaches commentsLiveData.
        RxUtil.subscribe(requestSubject.debounce(0, TimeUnit.MILLISECONDS).switchMap(
                new Function() {
                    @Override
                    public final Object apply(Object request) throws Exception {
                        return NetObservable.create((VoiceComment.VoiceTrackCommentListReq) request, "zalrivo.voice.commentlist", VoiceComment.VoiceTrackCommentListRsp.PARSER);
                    }
                }
        ), new SimpleNetObserver<VoiceComment.VoiceTrackCommentListRsp>(disposables) {
            @Override
            public int extractCode(VoiceComment.VoiceTrackCommentListRsp data) {
                return data.getRetCode();
            }

            @Override
            public String getCustomMessage(int type) {
                return null;
            }

            @Override
            public void onSuccess(VoiceComment.VoiceTrackCommentListRsp data) {
                // An empty page leaves lastCommentId unchanged, so the next request repeats the
                // same cursor.
                if (data.getCommentsList() != null && data.getCommentsList().size() > 0) {
                    lastCommentId = data.getComments(data.getCommentsCount() - 1).getId();
                }

                commentsLiveData.setValue(DataResult.success(data));
            }

            @Override
            public void onFailure(int retCode, String retMsg) {
                commentsLiveData.setValue(DataResult.failureWithCode(retCode, retMsg));
            }

            @Override
            public void onException(Throwable e) {
                commentsLiveData.setValue(DataResult.failure("网络可能有点问题～"));
            }

            @Override
            public void onThrowable(Throwable e) {
                // An error ends the Rx chain, so after the parent's handling, loadComments builds
                // a new subject and subscription; without this, later requestCommentPage calls
                // would reach no subscriber.
                super.onThrowable(e);
                loadComments();
            }
        });
    }

    /**
     * 评论分页拉取请求，结果会在commentsLiveData上观察
     *
     * @param isRefresh 是否是下拉刷新
     */
    public final void requestCommentPage(long uid, String trackId, long limit, boolean isRefresh) {
        // A refresh clears the cursor before the request is built, so no preCommentId is sent and
        // the first page comes back.
        if (isRefresh) {
            lastCommentId = null;
        }
        VoiceComment.VoiceTrackCommentListReq.Builder builder = VoiceComment.VoiceTrackCommentListReq.newBuilder().setUid(uid).setLimit(limit);
        if (trackId != null) {
            builder.setTrackId(trackId);
        }

        // On later pages the last seen id is sent as preCommentId. The cursor advances only when a
        // response arrives, so two calls made before that send the same cursor, and switchMap
        // keeps only the second.
        if (lastCommentId != null) {
            builder.setPreCommentId(lastCommentId);
        }

        requestSubject.onNext(builder.build());
    }

    public final LiveData<DataResult<VoiceDynamic.GetVoiceTrackDetailRsp>> fetchTrackDetail(String trackId) {
        ExternalLiveData<DataResult<VoiceDynamic.GetVoiceTrackDetailRsp>> liveData = new ExternalLiveData<>();
        // The uid comes from the signed-in user rather than from a parameter.
        VoiceDynamic.GetVoiceTrackDetailReq.Builder builder = VoiceDynamic.GetVoiceTrackDetailReq.newBuilder()
                .setUid(UserManager.getInstance().getCurrentUserId());
        if (trackId != null) {
            builder.setTrackId(trackId);
        }
        VoiceDynamic.GetVoiceTrackDetailReq req = builder.build();
        Observable<VoiceDynamic.GetVoiceTrackDetailRsp> netObservable = NetObservable.create(req, "zalrivo.voice.getvoicetrack", VoiceDynamic.GetVoiceTrackDetailRsp.PARSER);

        RxUtil.subscribe(netObservable, new SimpleNetObserver<VoiceDynamic.GetVoiceTrackDetailRsp>(disposables) {
            @Override
            public int extractCode(VoiceDynamic.GetVoiceTrackDetailRsp data) {
                return data.getRetCode();
            }

            @Override
            public String getCustomMessage(int type) {
                return null;
            }

            @Override
            public void onSuccess(VoiceDynamic.GetVoiceTrackDetailRsp data) {
                liveData.setValue(DataResult.success(data));
            }

            @Override
            public void onFailure(int retCode, String retMsg) {
                liveData.setValue(DataResult.failureWithCode(retCode, retMsg));
            }

            @Override
            public void onException(Throwable e) {
                liveData.setValue(DataResult.failure("网络异常，请稍后再试"));
            }
        });
        return liveData;
    }

}
