package com.valletro.zalrivo.account.user.viewmodel

import androidx.lifecycle.MutableLiveData
import com.mi.milink.sdk.aidl.PacketData
import com.mi.milink.sdk.session.common.ResponseListener
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.zalrivo.model.pb.RelationC2S

/**
 * The answers to UserRelationViewModel's block requests: each parses its reply and posts into the
 * model's LiveData what the reply gives, or the failure's message (a failed send or an unreadable
 * reply as code -2, like the model's other requests; a refusal under its retCode).
 */
abstract class RelationResponseListener<R, T>(
    private val model: UserRelationViewModel,
    private val target: MutableLiveData<DataResult<T>>
) : ResponseListener {

    abstract fun parse(data: ByteArray): R

    abstract fun retCode(rsp: R): Int

    abstract fun result(rsp: R): T

    override fun onDataSendSuccess(code: Int, packetData: PacketData?) {
        val rsp = packetData?.data?.let { runCatching { parse(it) }.getOrNull() }
        target.postValue(
            when {
                rsp == null -> DataResult.failed(model.getMessage2(-2))
                retCode(rsp) != 0 -> DataResult.failed(model.getMessage2(retCode(rsp)))
                else -> DataResult.success(result(rsp))
            }
        )
    }

    override fun onDataSendFailed(code: Int, message: String?) {
        target.postValue(DataResult.failed(model.getMessage2(-2)))
    }
}

/** zalrivo.relation.block: the blocked user's id. */
class BlockResponseListener(model: UserRelationViewModel, private val targetUid: Long) :
    RelationResponseListener<RelationC2S.BlockRsp, Long>(model, model.blockLiveData) {
    override fun parse(data: ByteArray): RelationC2S.BlockRsp = RelationC2S.BlockRsp.parseFrom(data)
    override fun retCode(rsp: RelationC2S.BlockRsp) = rsp.retCode
    override fun result(rsp: RelationC2S.BlockRsp) = targetUid
}

/** zalrivo.relation.unblock: the unblocked user's id. */
class UnblockResponseListener(model: UserRelationViewModel, private val targetUid: Long) :
    RelationResponseListener<RelationC2S.UnBlockRsp, Long>(model, model.unblockLiveData) {
    override fun parse(data: ByteArray): RelationC2S.UnBlockRsp = RelationC2S.UnBlockRsp.parseFrom(data)
    override fun retCode(rsp: RelationC2S.UnBlockRsp) = rsp.retCode
    override fun result(rsp: RelationC2S.UnBlockRsp) = targetUid
}

/** zalrivo.relation.isblocked: whether the signed-in user blocks the target. */
class IsBlockedResponseListener(model: UserRelationViewModel) :
    RelationResponseListener<RelationC2S.IsBlockedRsp, Boolean>(model, model.isBlockLiveData) {
    override fun parse(data: ByteArray): RelationC2S.IsBlockedRsp = RelationC2S.IsBlockedRsp.parseFrom(data)
    override fun retCode(rsp: RelationC2S.IsBlockedRsp) = rsp.retCode
    override fun result(rsp: RelationC2S.IsBlockedRsp) = rsp.isBlocked
}

/** zalrivo.relation.blacklist: the users the signed-in user blocks. */
class BlackListResponseListener(model: UserRelationViewModel) :
    RelationResponseListener<RelationC2S.BlackListRsp, List<RelationC2S.RelationUserInfo>>(model, model.blockListLiveData) {
    override fun parse(data: ByteArray): RelationC2S.BlackListRsp = RelationC2S.BlackListRsp.parseFrom(data)
    override fun retCode(rsp: RelationC2S.BlackListRsp) = rsp.retCode
    override fun result(rsp: RelationC2S.BlackListRsp): List<RelationC2S.RelationUserInfo> = rsp.infosList
}
