/*
 * Drives a star-mate screen by sending four network calls: a voice-track page, the pair's info,
 * ending the pair, and sending a message to the partner. Each call builds a protobuf request
 * carrying the current user id from UserManager. RxUtil.subscribe pairs it with a
 * SimpleNetObserver that shares this view model's disposables, and that observer turns the outcome
 * into one DataResult on its own LiveData. Each observer handles three outcomes: a server code
 * read by extractCode, success or coded failure, and an exception mapped to getMessageByCode(-2).
 * Two calls use anonymous observers with NetObservable.request; the other two use nested observer
 * classes with NetObservable.create.
 */
package com.valletro.zalrivo.ui.starmate

import androidx.lifecycle.ExternalLiveData
import com.zalrivo.model.pb.UserMate
import com.zalrivo.model.pb.VoiceDynamic
import com.valletro.zalrivo.common.base.rxjava.NetObservable
import com.valletro.zalrivo.common.base.rxjava.RxUtil
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class StarMateViewModel : BaseTaskViewModel() {
    /**
     * Each lazy holder creates its LiveData only on first read of the matching public property
     * below, and then keeps returning that same instance, so UI observers and later results always
     * meet one object per request kind.
     */
    private val voiceTrackListLiveDataLazy = lazy {
        ExternalLiveData<DataResult<List<VoiceDynamic.VoiceTrackDetail>>>()
    }
    private val starMateInfoLiveDataLazy = lazy {
        ExternalLiveData<DataResult<UserMate.GetStarMateInfoRsp>>()
    }
    private val starMateFireLiveDataLazy = lazy {
        ExternalLiveData<DataResult<UserMate.RemoveStarMateRsp>>()
    }
    private val sendStarMateMsgLiveDataLazy = lazy {
        ExternalLiveData<DataResult<UserMate.SendCoupleCuteMessageRsp>>()
    }
    /**
     * Public, delegated views of the lazy holders above; the nested observer classes also write
     * through these, which is why they are not private.
     */
    val voiceTrackListLiveData: ExternalLiveData<DataResult<List<VoiceDynamic.VoiceTrackDetail>>> by voiceTrackListLiveDataLazy
    val starMateInfoLiveData: ExternalLiveData<DataResult<UserMate.GetStarMateInfoRsp>> by starMateInfoLiveDataLazy
    val starMateFireLiveData: ExternalLiveData<DataResult<UserMate.RemoveStarMateRsp>> by starMateFireLiveDataLazy
    val sendStarMateMsgLiveData: ExternalLiveData<DataResult<UserMate.SendCoupleCuteMessageRsp>> by sendStarMateMsgLiveDataLazy

    /**
     * offset and limit are passed through unchanged, so paging is entirely up to the caller;
     * mateSpace is always set to true here and version to a fixed value.
     */
    fun getVoiceTrackList(targetUid: Long, offset: Int, limit: Int) {
        RxUtil.subscribe(
            NetObservable.request(VoiceDynamic.GetUserVoiceTrackListReqV2.newBuilder()
                .setUid(UserManager.getInstance().getCurrentUserId()).setTargetUid(targetUid)
                .setOffset(offset).setLimit(limit).setMateSpace(true).setVersion(112).build(),
                "zalrivo.voice.getuservoicetracklistv2", VoiceDynamic.GetUserVoiceTrackListRspV2.PARSER
            ), object : SimpleNetObserver<VoiceDynamic.GetUserVoiceTrackListRspV2>(disposables) {
                // Hands the response's retCode to SimpleNetObserver, whose handling of it picks
                // between the success and failure callbacks below.
                override fun extractCode(getUserVoiceTrackListRspV2: VoiceDynamic.GetUserVoiceTrackListRspV2): Int {
                    return getUserVoiceTrackListRspV2.getRetCode()
                }

                // Only the voice track detail list is forwarded and every other response field is
                // dropped; an empty list still arrives as a success, not a failure.
                override fun onSuccess(getUserVoiceTrackListRspV2: VoiceDynamic.GetUserVoiceTrackListRspV2) {
                    voiceTrackListLiveData
                            .setValue(
                                    DataResult.success(
                                            getUserVoiceTrackListRspV2.getVoiceTrackDetailsList()
                                    )
                            )
                }

                // failureWithCode keeps the server code so the UI can react to specific codes,
                // unlike getStarMateInfo, whose failure keeps only the message.
                override fun onFailure(code: Int, msg: String?) {
                    voiceTrackListLiveData
                            .setValue(DataResult.failureWithCode(code, msg))
                }

                // Transport or parse errors carry no server code, so a fixed message from
                // getMessageByCode(-2) is posted instead of the exception text.
                override fun onException(e: Throwable?) {
                    voiceTrackListLiveData
                            .setValue(
                                    DataResult.failure(
                                            this@StarMateViewModel.getMessageByCode(-2)
                                    )
                            )
                }
            })
    }

    /** Ends the star-mate pair of the current user and targetUid; the answer goes to starMateFireLiveData. */
    fun fireStarMate(targetUid: Long) {
        // Unlike getStarMateInfo, no -1 check is made on either id before the request is sent.
        val req = UserMate.RemoveStarMateReq.newBuilder()
            .setUid(UserManager.getInstance().getCurrentUserId()).setTargetUid(targetUid).build()
        // The observer is a separate nested class, so the view model and its disposables are
        // passed in explicitly rather than captured.
        RxUtil.subscribe(NetObservable.create(req, "zalrivo.usermate.removestarmate",
            UserMate.RemoveStarMateRsp.PARSER), FireStarMateObserver(this, disposables))
    }

    /**
     * Asks the server to send the partner a message on the user's behalf; the outcome lands in
     * sendStarMateMsgLiveData via SendCoupleMsgObserver.
     */
    fun sendStarMateMsg(targetUid: Long) {
        val req = UserMate.SendCoupleCuteMessageReq.newBuilder()
            .setUid(UserManager.getInstance().getCurrentUserId()).setTargetUid(targetUid).build()
        RxUtil.subscribe(NetObservable.create(req, "zalrivo.usermate.sendcouplecutemessage",
            UserMate.SendCoupleCuteMessageRsp.PARSER), SendCoupleMsgObserver(this, disposables))
    }

    /**
     * The id is read once and reused in the request, so the guard and the request see the same
     * value.
     */
    fun getStarMateInfo(targetUid: Long) {
        val currentUserId = UserManager.getInstance().getCurrentUserId()
        // If either id is -1, for example when getCurrentUserId returns -1, no request is made and
        // starMateInfoLiveData gets no new value, so observers simply see nothing change.
        if (currentUserId != -1L && targetUid != -1L) {
            RxUtil.subscribe(
                NetObservable.request(
                    UserMate.GetStarMateInfoReq.newBuilder().setUid(currentUserId).setTargetUid(targetUid)
                        .build(), "zalrivo.usermate.getstarmateinfo",
                    UserMate.GetStarMateInfoRsp.PARSER
                ),
                object : SimpleNetObserver<UserMate.GetStarMateInfoRsp>(disposables) {
                    override fun extractCode(starMateInfoRsp: UserMate.GetStarMateInfoRsp): Int {
                        return starMateInfoRsp.getRetCode()
                    }

                    // The full response is logged through toString and then posted as-is for the
                    // UI to read any field it needs.
                    override fun onSuccess(starMateInfoRsp: UserMate.GetStarMateInfoRsp) {
                        Timber.d(
                            "StarMate 获取情侣信息成功：data=%s",
                            starMateInfoRsp.toString()
                        )
                        starMateInfoLiveData
                            .setValue(
                                DataResult.success(starMateInfoRsp)
                            )
                    }

                    // Only msg reaches the LiveData here; the code is logged but not kept in the
                    // DataResult.
                    override fun onFailure(code: Int, msg: String?) {
                        Timber.e(
                            "StarMate 获取情侣信息失败：code:%d,msg:%s",
                            code,
                            msg
                        )
                        // setValue must run on the main thread; this relies on RxUtil.subscribe delivering
                        // results there.
                        starMateInfoLiveData
                            .setValue(DataResult.failure(msg))
                    }

                    // The exception text goes only to the log; the UI gets the fixed
                    // getMessageByCode(-2) message, the same as every other exception path in this
                    // view model.
                    override fun onException(e: Throwable?) {
                        Timber.e(
                            "StarMate 获取情侣信息出错：%s",
                            e?.toString()
                        )
                        starMateInfoLiveData
                            .setValue(
                                DataResult.failure(
                                    this@StarMateViewModel.getMessageByCode(-2)
                                )
                            )
                    }
                }
            )
        }
    }

    /**
     * Holds the view model through a constructor field because a nested, non-inner class has no
     * implicit outer reference; it writes only to starMateFireLiveData.
     */
    class FireStarMateObserver(starMateViewModel: StarMateViewModel, compositeDisposable: CompositeDisposable) : SimpleNetObserver<UserMate.RemoveStarMateRsp>(compositeDisposable) {
        private val viewModel = starMateViewModel

        public override fun extractCode(removeStarMateRsp: UserMate.RemoveStarMateRsp): Int {
            return removeStarMateRsp.getRetCode()
        }

        /**
         * The whole RemoveStarMateRsp is posted, so the UI can check any response field after the
         * pair is ended.
         */
        public override fun onSuccess(removeStarMateRsp: UserMate.RemoveStarMateRsp) {
            Timber.d("StarMate 解除情侣空间成功")
            viewModel.starMateFireLiveData
                .setValue(
                    DataResult.success(removeStarMateRsp)
                )
        }

        /**
         * Failures here are logged at debug level, while SendCoupleMsgObserver logs the same case
         * as an error; both keep the code in the result.
         */
        public override fun onFailure(code: Int, msg: String?) {
            Timber.d(
                "StarMate 解除情侣空间失败：code:%d,msg:%s",
                code,
                msg
            )
            viewModel.starMateFireLiveData
                .setValue(DataResult.failureWithCode(code, msg))
        }

        /**
         * As in the other observers, the throwable is logged and replaced by the fixed -2 message,
         * so the UI can't tell one exception from another.
         */
        public override fun onException(e: Throwable?) {
            Timber.d(
                "StarMate 解除情侣空间出错：%s",
                e?.toString()
            )
            viewModel.starMateFireLiveData
                .setValue(
                    DataResult.failure(
                        viewModel.getMessageByCode(-2)
                    )
                )
        }
    }

    /**
     * Same three-callback shape as FireStarMateObserver, but writes only to
     * sendStarMateMsgLiveData.
     */
    class SendCoupleMsgObserver(starMateViewModel: StarMateViewModel, compositeDisposable: CompositeDisposable) : SimpleNetObserver<UserMate.SendCoupleCuteMessageRsp>(compositeDisposable) {
        private val viewModel = starMateViewModel

        public override fun extractCode(sendCoupleCuteMessageRsp: UserMate.SendCoupleCuteMessageRsp): Int {
            return sendCoupleCuteMessageRsp.getRetCode()
        }

        /**
         * The response is logged in full before being posted unchanged as a success.
         */
        public override fun onSuccess(sendCoupleCuteMessageRsp: UserMate.SendCoupleCuteMessageRsp) {
            Timber.d("StarMate Q TA成功了：data=%s", sendCoupleCuteMessageRsp.toString())
            viewModel.sendStarMateMsgLiveData
                .setValue(
                    DataResult.success(sendCoupleCuteMessageRsp)
                )
        }

        /**
         * Keeps both code and msg through failureWithCode, matching fireStarMate and
         * getVoiceTrackList.
         */
        public override fun onFailure(code: Int, msg: String?) {
            Timber.e(
                "StarMate Q TA 失败了：code:%d,msg:%s",
                code,
                msg
            )
            viewModel.sendStarMateMsgLiveData
                .setValue(DataResult.failureWithCode(code, msg))
        }

        /**
         * The UI receives only getMessageByCode(-2); the exception detail survives only in the
         * error log.
         */
        public override fun onException(e: Throwable?) {
            Timber.e(
                "StarMate Q TA 出错了：%s",
                e?.toString()
            )
            viewModel.sendStarMateMsgLiveData
                .setValue(
                    DataResult.failure(
                        viewModel.getMessageByCode(-2)
                    )
                )
        }
    }
}
