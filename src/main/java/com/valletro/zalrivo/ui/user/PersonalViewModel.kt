/*
 * Fetches a user's order comments and received gifts from the backend and publishes each outcome
 * as a DataResult in LiveData fields. Comment lists go out as a raw protobuf packet through
 * MilinkServiceLocator, with a ResponseListener turning the reply into a result. Gifts go through
 * NetObservable and RxUtil, with a SimpleNetObserver that is given the inherited disposables. Each
 * LiveData field is created on first read by its factory object, so callers can observe a field
 * before or after calling the matching load method.
 */
package com.valletro.zalrivo.ui.user

import androidx.lifecycle.ExternalLiveData
import com.zalrivo.model.pb.Gift
import com.zalrivo.model.pb.OrderComment
import com.mi.milink.sdk.aidl.PacketData
import com.mi.milink.sdk.session.common.ResponseListener
import com.valletro.zalrivo.common.base.rxjava.NetObservable
import com.valletro.zalrivo.common.base.rxjava.RxUtil
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator
import io.reactivex.Observable
import timber.log.Timber

class PersonalViewModel : BaseTaskViewModel() {

    /**
     * Receives every outcome of loadCommentData, whether success, server error, parse error or
     * send failure.
     */
    val orderCommentListLiveData:ExternalLiveData<DataResult<OrderComment.GetCommentListRsp>> by lazy(CommentListLiveDataFactory)
    private val orderOverviewLiveData: ExternalLiveData<DataResult<OrderComment.GetCommentOverviewRsp>> by lazy(
        OverviewLiveDataFactory)
    /**
     * Filled by getGift with the received list or a failure; it is written with setValue, while
     * the comment field is written with postValue.
     */
    val giftLiveData:ExternalLiveData<DataResult<List<Gift.Received>>> by lazy(GiftLiveDataFactory)

    /**
     * @param cursorId 游标，用于分页
     * @param limit 获取列表项的数量
     * @param targetUid 查询的目标用户id
     */
    fun loadCommentData(cursorId: Long, offset: Int, limit: Int, targetUid: Long, uid: Long) {
        // Paging is by cursor: the request carries cursorId, limit, targetUid and uid.
        val req = OrderComment.GetCommentListReq.newBuilder()
            .setCursor(cursorId)
            .setLimit(limit)
            .setTargetUid(targetUid)
            .setUid(uid).build()
        // The packet carries the serialized request bytes under the command string set below.
        val data = PacketData()
        data.setData(req.toByteArray())
        data.setCommand("zalrivo.comment.list")
        Timber.d("CommentList mOffset ： $offset mSize ： $limit")
        MilinkServiceLocator.getInstance().send(data, object : ResponseListener {
            override fun onDataSendSuccess(resultCode: Int, packetData: PacketData) {
                // A nonzero transport code posts a failure carrying that code.
                if (resultCode != 0) {
                    orderCommentListLiveData.postValue(DataResult.failureWithCode(resultCode, ""))
                    return
                }
                try {
                    // A parse error throws into the catch below, which posts code -1 with an empty
                    // message.
                    val rsp = OrderComment.GetCommentListRsp.parseFrom(packetData.data)
                    Timber.d("CommentList $rsp")
                    // A null reply falls back to code -1; for example, retCode 3 with a null msg
                    // posts failureWithCode(3, "").
                    if (null == rsp || rsp.retCode != 0) {
                        val code = rsp?.retCode ?: -1
                        val msg = if (rsp?.msg == null) "" else rsp.msg
                        orderCommentListLiveData.postValue(
                            DataResult.failureWithCode(code, msg)
                        )
                        return
                    }
                    orderCommentListLiveData.postValue(
                        DataResult.success(rsp)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    orderCommentListLiveData.postValue(DataResult.failureWithCode(-1, ""))
                }
            }

            // Both the given code and the message are dropped here, so a send failure looks the
            // same as a parse failure: code -1 with an empty message.
            override fun onDataSendFailed(resultCode: Int, message: String) {
                orderCommentListLiveData.postValue(DataResult.failureWithCode(-1, ""))
            }
        })
    }

    fun getGift(userId: Long){
        val req = Gift.GetReceivedReq.newBuilder().setUid(userId).build()
        // The cast to Observable<Any?> matches the observer's type, so each callback casts the
        // value back to GetReceivedRsp.
        RxUtil.subscribe(NetObservable.create(req, "zalrivo.gift.getreceived", Gift.GetReceivedRsp.PARSER) as Observable<Any?>, object : SimpleNetObserver<Any?>(disposables) {
            override fun extractCode(o: Any?): Int {
                return (o as Gift.GetReceivedRsp).retCode
            }

            override fun onSuccess(o: Any?) {
                val rsp = o as Gift.GetReceivedRsp
                giftLiveData.setValue(DataResult.success(rsp.receivedList))
            }

            override fun onFailure(code: Int, message: String?) {
                // A null server message is replaced by a fixed fallback text, so the failure
                // always carries a non-null string.
                val string = message?:"请求失败"
                giftLiveData.setValue(DataResult.failureWithCode(code, string))
            }

            override fun onException(e: Throwable) {
                // The exception's details are not kept; the failure carries only the text that
                // getErrorMessage returns for -2.
                giftLiveData.setValue(DataResult.failure(getErrorMessage(-2)))
            }

        })
    }
}
