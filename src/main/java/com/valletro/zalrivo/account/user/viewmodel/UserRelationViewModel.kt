/*
 * Lets a screen query and change the signed-in user's relation to another user (following,
 * picture-button status, profile visits, blocking, the block list) and read the user's own
 * relation counters. Two delivery styles are used. Follow, status and visit calls run a DataTask
 * through requestData and post into a fresh LiveData made per call, which the caller observes.
 * Counter, block, unblock, is-blocked and block-list calls send an async request whose listener or
 * observer writes into a lazily created LiveData shared for the view model's lifetime. Callers
 * read that shared LiveData through its getter, and a later call overwrites the value earlier
 * observers saw.
 */
package com.valletro.zalrivo.account.user.viewmodel

import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalrivo.model.pb.RelationC2S
import com.zalrivo.model.pb.RelationC2S.AddVisitRsp
import com.zalrivo.model.pb.RelationC2S.BlackListReq
import com.zalrivo.model.pb.RelationC2S.BlackListRsp
import com.zalrivo.model.pb.RelationC2S.BlockReq
import com.zalrivo.model.pb.RelationC2S.BlockRsp
import com.zalrivo.model.pb.RelationC2S.FollowRsp
import com.zalrivo.model.pb.RelationC2S.IsBlockedReq
import com.zalrivo.model.pb.RelationC2S.IsBlockedRsp
import com.zalrivo.model.pb.RelationC2S.IsFollowingRsp
import com.zalrivo.model.pb.RelationC2S.UnBlockReq
import com.zalrivo.model.pb.RelationC2S.UnBlockRsp
import com.zalrivo.model.pb.RelationC2S.UnFollowRsp
import com.zalrivo.model.pb.RelationC2S.photoSendButtonStatusRsp
import com.zalrivo.model.pb.Voice
import com.valletro.zalrivo.common.base.rxjava.NetObservable
import com.valletro.zalrivo.common.base.rxjava.RxUtil
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager
import io.reactivex.functions.Consumer
import com.xiaomi.gamecenter.sdk.RequestSender
import com.xiaomi.gamecenter.sdk.UserRelationRepository

/**
 * Every request is built from UserManager's current user id, read at call time, so the result
 * reflects whoever is signed in when the method runs.
 */
class UserRelationViewModel : BaseTaskViewModel(){
    /**
     * Installed at construction so getMessage2 calls in the tasks below have a provider to turn
     * result codes into text.
     */
    init {
        messageProvider = UserRelationMessageProvider()
    }

    /**
     * Gets the follow relation between the current user and targetUId; each call returns a new
     * LiveData that receives one result.
     */
    fun getTargetUserRelation(targetUId: Long):LiveData<DataResult<IsFollowingRsp>> {
        // Captured outside the task so execute, which may run later, uses the id current at the
        // time of the call.
        val userId = UserManager.getInstance().currentUserId
        val resultData = MutableLiveData<DataResult<IsFollowingRsp>>()
        requestData(object : DataTask<IsFollowingRsp> {
            @Throws(Exception::class)
            override fun execute(): DataResult<IsFollowingRsp>? {
                // The repository call runs inside execute, off the caller's path, and a thrown
                // exception propagates out of execute as declared by @Throws.
                val rsp = UserRelationRepository.getTargetUserRelation(userId, targetUId)
                var result: DataResult<IsFollowingRsp>? = null
                if (rsp != null) {
                    // retCode 0 is the only success; for example retCode 0 gives success(rsp),
                    // while retCode 5 gives failed(getMessage2(5)) and rsp is dropped.
                    result = if (rsp.retCode != 0) {
                        DataResult.failed(getMessage2(rsp.retCode))
                    } else {
                        DataResult.success(rsp)
                    }
                } else {
                    // A null response is reported with the -2 message, the same code used for
                    // every locally detected failure in this class.
                    result = DataResult.failed(getMessage2(-2))
                }
                return result
            }
        }).subscribe(object : Consumer<DataResult<IsFollowingRsp>> {
            @Throws(Exception::class)
            override fun accept(isFollowingRspDataResult: DataResult<IsFollowingRsp>) {
                // postValue rather than value, so delivery is safe from whatever thread the
                // subscription callback runs on; observers see it on the main thread.
                resultData.postValue(isFollowingRspDataResult)
            }
        })
        return resultData
    }

    /**
     * Same flow as getTargetUserRelation, but for the status that decides the picture-send button
     * shown for targetUId.
     */
    fun getImPicButtonStatus(targetUId: Long):LiveData<DataResult<photoSendButtonStatusRsp>> {
        val userId = UserManager.getInstance().currentUserId
        val resultData = MutableLiveData<DataResult<photoSendButtonStatusRsp>>()
        requestData(object : DataTask<photoSendButtonStatusRsp> {
            @Throws(Exception::class)
            override fun execute(): DataResult<photoSendButtonStatusRsp>? {
                val rsp =  UserRelationRepository.getImButtonStatus(userId, targetUId)
                var result: DataResult<photoSendButtonStatusRsp>? = null
                if (rsp != null) {
                    result = if (rsp.retCode != 0) {
                        DataResult.failed(getMessage2(rsp.retCode))
                    } else {
                        DataResult.success(rsp)
                    }
                } else {
                    result = DataResult.failed(getMessage2(-2))
                }
                return result
            }
        }).subscribe(object : Consumer<DataResult<photoSendButtonStatusRsp>> {
            @Throws(Exception::class)
            override fun accept(photoSendButtonStatusRspDataResult: DataResult<photoSendButtonStatusRsp>) {
                resultData.postValue(photoSendButtonStatusRspDataResult)
            }
        })
        return resultData
    }

    /**
     * from is passed unchanged to the repository's followUser; success and failure follow the same
     * retCode rule as the calls above.
     */
    fun followTargetUser(targetUId: Long, from: Int):LiveData<DataResult<FollowRsp>> {
        val userId = UserManager.getInstance().currentUserId
        val resultData = MutableLiveData<DataResult<FollowRsp>>()
        requestData(object : DataTask<FollowRsp> {
            @Throws(Exception::class)
            override fun execute(): DataResult<FollowRsp>? {
                val rsp =  UserRelationRepository.followUser(userId, targetUId,from)
                var result: DataResult<FollowRsp>? = null
                if (rsp != null) {
                    result = if (rsp.retCode != 0) {
                        DataResult.failed(getMessage2(rsp.retCode))
                    } else {
                        DataResult.success(rsp)
                    }
                } else {
                    result = DataResult.failed(getMessage2(-2))
                }
                return result
            }
        }).subscribe(object : Consumer<DataResult<FollowRsp>> {
            @Throws(Exception::class)
            override fun accept(followRspDataResult: DataResult<FollowRsp>) {
                resultData.postValue(followRspDataResult)
            }
        })
        return resultData
    }

    /**
     * Mirrors followTargetUser without a source argument.
     */
    fun unfollowTargetUser(targetUId: Long):LiveData<DataResult<UnFollowRsp>> {
        val userId = UserManager.getInstance().currentUserId
        val resultData = MutableLiveData<DataResult<UnFollowRsp>>()
        requestData(object : DataTask<UnFollowRsp> {
            @Throws(Exception::class)
            override fun execute(): DataResult<UnFollowRsp>? {
                val rsp = UserRelationRepository.unfollowUser(userId, targetUId)
                var result: DataResult<UnFollowRsp>? = null
                if (rsp != null) {
                    result = if (rsp.retCode != 0) {
                        DataResult.failed(getMessage2(rsp.retCode))
                    } else {
                        DataResult.success(rsp)
                    }
                } else {
                    result = DataResult.failed(getMessage2(-2))
                }
                return result
            }
        }).subscribe(object : Consumer<DataResult<UnFollowRsp>> {
            @Throws(Exception::class)
            override fun accept(unFollowRspDataResult: DataResult<UnFollowRsp>) {
                resultData.postValue(unFollowRspDataResult)
            }
        })
        return resultData
    }

    /**
     * Refreshes the counters into userRelationCountLiveData instead of returning a LiveData;
     * observe it through getRelationCounter.
     */
    fun getCurrentUserRelationCount() {
        val req: RelationC2S.GetRelationCounterReq? = RelationC2S.GetRelationCounterReq.newBuilder()
                .setUid(UserManager.getInstance().currentUserId).build()
        // The method name string selects the server command and PARSER decodes the reply bytes
        // into GetRelationCounterRsp.
        RxUtil.subscribe(NetObservable.create(req, "zalrivo.relation.getrelationcounter", RelationC2S.GetRelationCounterRsp.PARSER)
        , object : SimpleNetObserver<RelationC2S.GetRelationCounterRsp>() {
            // Hands the response's retCode to SimpleNetObserver, which uses it as the result code
            // of the call.
            override fun extractCode(o: RelationC2S.GetRelationCounterRsp): Int {
                val rsp = o as RelationC2S.GetRelationCounterRsp
                return rsp.retCode
            }

            // These callbacks assign value directly, which LiveData only allows on the main
            // thread, so RxUtil's subscription must deliver there.
            override fun onSuccess(o: RelationC2S.GetRelationCounterRsp) {
                val rsp = o as RelationC2S.GetRelationCounterRsp
                // A reply without a counter set is treated as a failure with code -2, not as an
                // empty success.
                if (rsp.hasCounter() && rsp.counter != null){
                    userRelationCountLiveData.value = DataResult.success(rsp.counter)
                }else{
                    userRelationCountLiveData.value = DataResult.failureWithCode(-2, getMessage2(-2))
                }
            }

            // The server's own code and message are kept, unlike the DataTask calls, which keep
            // only the message text.
            override fun onFailure(errorCode: Int, msg: String) {
                userRelationCountLiveData.value = DataResult.failureWithCode(errorCode, msg)
            }

            // Network or parse errors collapse into the same -2 failure as a missing counter.
            override fun onException(e: Throwable) {
                userRelationCountLiveData.value = DataResult.failureWithCode(-2, getMessage2(-2))
            }
        })
    }

    /** MeFragment's call form: the signed-in user's counters (uid is that user), as they arrive. */
    fun getRelationCounter(uid: Long): LiveData<DataResult<RelationC2S.RelationCounter>> =
        userRelationCountLiveData.also { getCurrentUserRelationCount() }

    /** PersonalInfoFragment's call form of recordVisitor. */
    fun addVisit(targetUId: Long) = recordVisitor(targetUId)

    /**
     * Callers must handle a null return, which happens when targetUId is the current user and no
     * request is sent.
     */
    fun recordVisitor(targetUId: Long): LiveData<DataResult<AddVisitRsp>>?{
        val userId = UserManager.getInstance().currentUserId
        // Visits to one's own profile are not recorded
        if (userId == targetUId){
            return null
        }
        val resultData = MutableLiveData<DataResult<AddVisitRsp>>()
        requestData(object : DataTask<AddVisitRsp> {
            @Throws(Exception::class)
            override fun execute(): DataResult<AddVisitRsp>? {
                val rsp = UserRelationRepository.recordVisitor(userId,targetUId)
                var result: DataResult<AddVisitRsp>? = null
                if (rsp != null) {
                    // Unlike the other tasks, retCode is not checked here: any non-null response
                    // counts as success.
                    result = DataResult.success(rsp)
                } else {
                    result = DataResult.failed(getMessage2(-2))
                }
                return result
            }
        }).subscribe(object : Consumer<DataResult<AddVisitRsp>> {
            @Throws(Exception::class)
            override fun accept(addVisitRspDataResult: DataResult<AddVisitRsp>) {
                resultData.postValue(addVisitRspDataResult)
            }
        })
        return resultData
    }

    /**
     * Fire-and-forget; the outcome arrives in blockLiveData, and blocking oneself returns silently
     * with nothing emitted.
     */
    fun blockUser(targetUId: Long) {
        val userId = UserManager.getInstance().currentUserId
        if (userId == targetUId){
            return
        }
        val req = BlockReq.newBuilder().setUid(userId).setTargetUid(targetUId).build()
        // The listener gets this view model and targetUId, giving it access to the internal
        // LiveData fields and the id that was blocked.
        RequestSender.sendRequestAsync("zalrivo.relation.block", req,
                BlockResponseListener(this,targetUId))
    }

    /**
     * Exposes the shared block result as read-only LiveData so only code in this module can write
     * it.
     */
    fun getBlockLiveData():LiveData<DataResult<Long>> = blockLiveData

    /**
     * Counterpart to blockUser; results arrive in unblockLiveData, and a self-target sends nothing
     * and emits nothing.
     */
    fun unblockUser(targetUId: Long) {
        val userId = UserManager.getInstance().currentUserId
        if (userId == targetUId){
            return
        }
        val req = UnBlockReq.newBuilder().setUid(userId).setTargetUid(targetUId).build()
        RequestSender.sendRequestAsync("zalrivo.relation.unblock", req,
                UnblockResponseListener(this,targetUId))
    }

    fun getUnblockLiveData():LiveData<DataResult<Long>> = unblockLiveData

    /**
     * Asks whether targetUId is blocked and reports through isBlockLiveData, and a self-target
     * emits nothing.
     */
    fun isBlockedUser(targetUId: Long) {
        val userId = UserManager.getInstance().currentUserId
        if (userId == targetUId){
            return
        }
        val req = IsBlockedReq.newBuilder().setUid(userId).setTargetUid(targetUId).build()
        // Only the view model is passed to this listener, not targetUId, so overlapping checks for
        // different users share one LiveData with no id attached.
        RequestSender.sendRequestAsync("zalrivo.relation.isblocked", req,
                IsBlockedResponseListener(this))
    }

    fun getIsBlockLiveData():LiveData<DataResult<Boolean>> = isBlockLiveData

    /**
     * Has no self check because the request carries only the current user's id.
     */
    fun getBlockList() {
        val userId = UserManager.getInstance().currentUserId
        val req = BlackListReq.newBuilder().setUid(userId).build()
        RequestSender.sendRequestAsync("zalrivo.relation.blacklist", req,
                BlackListResponseListener(this))
    }

    fun getBlockListLiveData(): LiveData<DataResult<List<RelationC2S.RelationUserInfo>>> = blockListLiveData

    /**
     * Created on first access and then reused, so each getRelationCounter call returns the same
     * instance and refreshes it.
     */
    private val userRelationCountLiveData: ExternalLiveData<DataResult<RelationC2S.RelationCounter>> by lazy { ExternalLiveData<DataResult<RelationC2S.RelationCounter>>() }

    /**
     * internal, not private, so the response listeners outside this class can set results; by lazy
     * makes one instance per view model.
     */
    internal val blockLiveData: MutableLiveData<DataResult<Long>> by lazy { MutableLiveData<DataResult<Long>>() }

    internal val unblockLiveData: MutableLiveData<DataResult<Long>> by lazy { MutableLiveData<DataResult<Long>>() }

    /**
     * Holds the most recent is-blocked answer, which new observers receive at once as LiveData
     * replays the last value.
     */
    internal val isBlockLiveData: MutableLiveData<DataResult<Boolean>> by lazy { MutableLiveData<DataResult<Boolean>>() }

    /**
     * Receives the block list entries for the current user as delivered by
     * BlackListResponseListener.
     */
    internal val blockListLiveData: MutableLiveData<DataResult<List<RelationC2S.RelationUserInfo>>> by lazy { MutableLiveData<DataResult<List<RelationC2S.RelationUserInfo>>>() }

    private val voiceMatchInfoLiveData: MutableLiveData<DataResult<Voice.VoiceMatchInfo>> by lazy { MutableLiveData<DataResult<Voice.VoiceMatchInfo>>() }


}
