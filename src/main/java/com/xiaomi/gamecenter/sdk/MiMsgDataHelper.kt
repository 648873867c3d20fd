/*
 * Wraps calls to the messaging service for conversation lists, conversation deletion, read acks,
 * message pulls and image spam checks. Each call builds a protobuf request, sends it through
 * RequestSender, parses the response bytes and turns errors into null, false or -1 instead of
 * throwing. A read ack whose send throws is stored in a concurrent map under its peer id, with its
 * sequence. sendFailReadAck later drains that map on a background thread and resends each entry
 * through sendReadAck, which stores the entry again if the resend throws.
 */
package com.xiaomi.gamecenter.sdk

import com.zalrivo.model.pb.Filter
import com.mi.milink.sdk.aidl.PacketData
import com.mi.mimsgsdk.proto.MiMsgProto
import com.valletro.zalrivo.common.AppExecutors
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.utils.AppContextProvider
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

object MiMsgDataHelper {
    /**
     * Maps a peer id to the sequence of its last failed read ack. It is created on first use.
     * ConcurrentHashMap lets background sends write to it while the drain loop iterates, and its
     * iterator does not throw ConcurrentModificationException.
     */
    @get:JvmName("failedReadAcks")
    private val failedReadAckMap: MutableMap<Long, Long> by lazy {
        ConcurrentHashMap<Long, Long>()
    }

    /**
     * Returns the same live map behind a read-only type, so callers see entries added or removed
     * later.
     */
    @JvmStatic
    fun getFailedReadAckMap(): Map<Long, Long> = failedReadAckMap

    @JvmStatic
    fun getUserConversationInfoPaged(appId: Int, userId: Long, isFetchFull: Boolean, beginTime: Int) =
        requestWithRetry(5) {
            getUserConversationInfoPagedWithRetry(appId, userId, isFetchFull, beginTime)
        }

    /**
     * 分页获取会话列表
     */
    private fun getUserConversationInfoPagedWithRetry(appId: Int, userId: Long, isFetchFull: Boolean, beginTime: Int): MiMsgProto.GetUserConversationListRsp? {
        // Pull type 1 asks for the full list and 2 otherwise, so isFetchFull=false with
        // beginTime=1000 sends pull type 2 and begin second 1000.
        val req = MiMsgProto.GetUserConversationListReq.newBuilder()
            .setAppid(appId)
            .setGuid(userId.toString())
            .setPullType(if (isFetchFull) 1 else 2)
            .setBeginSec(beginTime)
            .build()
        Timber.d("MiMsgDataHelper getUserConversationInfo req -> $req")
        // Stays null when the response or its data is missing, when sending or parsing throws, or
        // when retCode is nonzero through the early return.
        var rsp: MiMsgProto.GetUserConversationListRsp? = null
        try {
            val response = RequestSender.getInstance().sendRequestChecked(
                "opensdk.usermsg.getconversationsV2",
                req
            )
            if (response != null && response.data != null) {
                rsp = MiMsgProto.GetUserConversationListRsp.parseFrom(response.data)
                if (rsp != null) {
                    Timber.d("MiMsgDataHelper getUserConversationInfo rsp <- $rsp")
                    if (rsp.retCode != 0) {
                        return null
                    }
                }
            }
        } catch (e: Exception) {
            Timber.d("MiMsgDataHelper getUserConversationInfo exception <- %s", e.toString())
        }
        return rsp
    }

    /**
     * 删除单个会话
     */
    @JvmStatic
    fun deleteUserConversation(appId: Int, userId: Long, targetUId: Long): Boolean {
        val req = MiMsgProto.DeleteConversationReq.newBuilder()
            .setAppid(appId).setGuid(userId.toString())
            .setPeerGuid(targetUId.toString()).build()
        // Becomes true only after a parsed response with retCode 0. Missing data, a nonzero code
        // or an exception all leave it false.
        var flag = false
        try {
            val response = RequestSender.getInstance()
                .sendRequest("opensdk.usermsg.deleteuserconversationV2", req)
            if (response != null && response.data != null) {
                val rsp = MiMsgProto.DeleteConversationRsp.parseFrom(response.data)
                if (rsp != null) {
                    Timber.d("MiMsgDataHelper deleteUserConversation rsp <- $rsp")
                    if (rsp.retCode != 0) {
                        return false
                    }
                    flag = true
                }
            }
        } catch (e: Exception) {
            Timber.d("MiMsgDataHelper deleteUserConversation exception <- %s", e.toString())
        }
        return flag
    }

    /**
     * 删除多个会话
     */
    @JvmStatic
    fun deleteUserConversations(appId: Int, userId: Long, targetUId: List<Long>): Boolean {
        // Peer ids go out as strings. An empty list still sends a request, just with no targets.
        val req = MiMsgProto.MultiDeleteConversationReq.newBuilder()
            .setAppid(appId).setGuid(userId.toString())
            .addAllTargetGuid(targetUId.map { it.toString() })
            .build()
        var flag = false
        try {
            val response = RequestSender.getInstance()
                .sendRequest("opensdk.usermsg.multideleteconversationV2", req)
            if (response != null && response.data != null) {
                val rsp = MiMsgProto.MultiDeleteConversationRsp.parseFrom(response.data)
                if (rsp != null) {
                    Timber.d("MiMsgDataHelper deleteUserConversations rsp <- $rsp")
                    if (rsp.retCode != 0) {
                        return false
                    }
                    flag = true
                }
            }
        } catch (e: Exception) {
            Timber.d("MiMsgDataHelper deleteUserConversations exception <- %s", e.toString())
        }
        return flag
    }

    /**
     * Each sendFailReadAck call posts this same Runnable instance.
     */
    object ReadAckFlushTask : Runnable {
        override fun run() {
            sendFailReadAckSync()
        }
    }

    /**
     * 在后台重发失败的已读上报
     */
    @JvmStatic
    fun sendFailReadAck() {
        AppExecutors.runInBackground(ReadAckFlushTask)
    }

    private fun sendFailReadAckSync() {
        // Each entry is removed before it is resent, so a resend that throws puts it back through
        // sendReadAck's catch and it is not lost.
        val iterator = failedReadAckMap.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            iterator.remove()
            // Uses the app id and user id current at drain time, not those of the failed send.
            sendReadAck(AppContextProvider.getAppId(),
                UserManager.getInstance().currentUserId,
                next.key,
                next.value)
        }
    }

    /**
     * 发送上报已读事件
     * 异步执行
     */
    @JvmStatic
    fun sendReadAckAsync(targetUId: Long, latestMessageSeq: Long) {
        AppExecutors.runInBackground(Runnable {
            val appId = AppContextProvider.getAppId()
            val userId = UserManager.getInstance().currentUserId
            sendReadAck(appId, userId, targetUId, latestMessageSeq)
        })
    }

    /**
     * 发送上报已读事件
     * 同步执行
     */
    @JvmStatic
    fun sendReadAck(appId: Int, userId: Long, targetUId: Long, latestMessageSeq: Long) {
        // Negative sequences are dropped with no request and nothing stored.
        if (latestMessageSeq < 0L) {
            return
        }
        val req = MiMsgProto.UserMsgReciveAckV2Req.newBuilder()
            .setAppid(appId)
            .setGuid(userId.toString())
            .setPeerGuid(targetUId.toString())
            .setMaxRecivedSeq(latestMessageSeq)
            .build()
        Timber.d("MiMsgDataHelper sendReadAck req -> $req")
        try {
            // Drops a stored failed sequence that this ack covers. For example, a stored 40 with a
            // new 55 is removed, but a stored 60 or 55 with a new 55 stays in the map whatever
            // this send returns.
            if (failedReadAckMap.containsKey(targetUId)) {
                val seq = failedReadAckMap[targetUId] ?: -1L
                if (seq < latestMessageSeq) {
                    failedReadAckMap.remove(targetUId)
                }
            }
            val response = RequestSender.getInstance()
                .sendRequestChecked("opensdk.usermsg.reciveackV2", req)
            // The response is only logged and its retCode is never checked. Only an exception
            // causes the ack to be stored for a retry.
            if (response != null && response.data != null) {
                val rsp = MiMsgProto.UserMsgReciveAckV2Rsp.parseFrom(response.data)
                Timber.d("MiMsgDataHelper sendReadAck rsp <- $rsp")
            }
        } catch (e: Exception) {
            Timber.d("MiMsgDataHelper sendReadAck exception <- %s}", e.toString())
            // Overwrites any stored sequence for this peer with this one, even if it is lower.
            failedReadAckMap[targetUId] = latestMessageSeq
        }
    }

    /**
     * 拉取未读消息
     */
    @JvmStatic
    fun pullUnreadMessage(appId: Int, userId: Long, targetUId: Long, latestMessageSeq: Long, limit: Int): List<MiMsgProto.Message>? {
        // The sequence is sent as the max received sequence, with limit as the message cap.
        val req = MiMsgProto.SyncUserMsgV2Req.newBuilder()
            .setAppid(appId)
            .setGuid(userId.toString())
            .setMaxRecvSeq(latestMessageSeq)
            .setPeerGuid(targetUId.toString())
            .setLimit(limit)
            .build()
        Timber.d("MiMsgDataHelper pullUnreadMessage req -> $req")
        val response: PacketData?
        try {
            response = RequestSender.getInstance().sendRequestChecked("opensdk.usermsg.syncV2", req)
            // Returns null when the response or its data is missing or anything throws. A parsed
            // response returns its list, which may be empty, and its retCode is not checked.
            if (response != null && response.data != null) {
                val rsp = MiMsgProto.SyncUserMsgV2Rsp.parseFrom(response.data)
                Timber.d("MiMsgDataHelper pullUnreadMessage rsp <- $rsp")
                return rsp.msgsList
            }
        } catch (e: Exception) {
            Timber.d("MiMsgDataHelper pullUnreadMessage exception <- %s", e.toString())
        }
        return null
    }

    /**
     * 拉取历史消息
     */
    @JvmStatic
    fun pullOldMessage(appId: Int, userId: Long, targetUId: Long, starSeq: Long, limit: Int): List<MiMsgProto.Message>? {
        // starSeq is sent as the start sequence of the older messages to pull.
        val req = MiMsgProto.PullOldUserMsgV2Req.newBuilder()
            .setAppid(appId)
            .setGuid(userId.toString())
            .setStartMsgSeq(starSeq)
            .setPeerGuid(targetUId.toString())
            .setLimit(limit)
            .build()
        Timber.d("MiMsgDataHelper pullOldMessage req -> $req")
        val response: PacketData?
        try {
            response = RequestSender.getInstance().sendRequestChecked("opensdk.usermsg.pulloldV2", req)
            // As with pullUnreadMessage, null means no data or an exception, and a parsed response
            // returns its list whatever its retCode.
            if (response != null && response.data != null) {
                val rsp = MiMsgProto.PullOldUserMsgV2Rsp.parseFrom(response.data)
                Timber.d("MiMsgDataHelper pullOldMessage rsp <- $rsp")
                return rsp.getMsgsList()
            }
        } catch (e: Exception) {
            Timber.d("MiMsgDataHelper pullOldMessage exception <- %s", e.toString())
        }
        return null
    }

    //目前只校验图片消息
    //图片审查结果：-1:网络或者服务端报错,0:正常，1:违规
    @JvmStatic
    fun validateImageSpam(appId: Int, userId: Long, toUid: Long, imageUrl: String): Int {
        // Sends both sender and recipient ids together with the image URL for the check.
        val req = Filter.JudgeIsSpamImageReq.newBuilder()
            .setAppid(appId)
            .setUid(userId)
            .setUrl(imageUrl)
            .setToUid(toUid)
            .build()
        Timber.d("MiMsgDataHelper validateImageSpam reqp -> %s", req)
        val response: PacketData?
        try {
            response = RequestSender.getInstance().sendRequestChecked("opensdk.antispam.antiimage", req)
            if (response != null && response.data != null) {
                val rsp = Filter.JudgeIsSpamImageRsp.parseFrom(response.data)
                if (rsp != null) {
                    Timber.d("MiMsgDataHelper validateImageSpam rsp <- %s", rsp)
                    // Code 3313 maps to -1 and 12104 maps to 1. Every other code, 0 included, maps
                    // to 0, so an unlisted error code reads as a normal image.
                    when (rsp.getRetCode()) {
                        3313 -> return -1
                        12104 -> return 1
                        else -> return 0
                    }
                }
                // Reached only if parseFrom gives null for present data.
                return -1
            }
        } catch (e: Exception) {
            Timber.d("MiMsgDataHelper validateImageSpam exception <- %s", e.toString())
        }
        // Missing response or data, or any exception, counts as a network or server error.
        return -1
    }
}
