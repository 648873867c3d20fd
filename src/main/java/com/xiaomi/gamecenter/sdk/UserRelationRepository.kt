/*
 * Wraps the user relation calls (follow state, photo send button state, follow, unfollow and
 * visitor records) and a voice match info lookup as request and reply exchanges through the shared
 * RequestSender. Each relation method logs its request, sends it under a fixed method name, and
 * logs and parses the reply only when the packet and its data are non-null. A missing reply
 * returns null. Callers pass both the acting user id and the target id, except for
 * getVoiceMatchInfo, which reads the acting id from UserManager.
 */
package com.xiaomi.gamecenter.sdk

import com.xiaomi.gamecenter.sdk.SafeGetKt.safeGet
import com.zalrivo.model.pb.RelationC2S
import com.zalrivo.model.pb.Voice
import com.valletro.zalrivo.common.data.manager.UserManager
import timber.log.Timber

/**
 * 用户关系仓库
 */
object UserRelationRepository {


    /**
     * 获取目标用户的相关信息
     */
    @JvmStatic
    fun getTargetUserRelation(currentUId: Long, targetUId: Long): RelationC2S.IsFollowingRsp? {
        val req = RelationC2S.IsFollowingReq.newBuilder()
            .setTargetUid(targetUId)
            .setUid(currentUId)
            .build()
        Timber.d("getRelation req -> %s", req)
        val packetData = RequestSender.getInstance().sendRequest("zalrivo.relation.isfollowing", req)
        // Parsing runs inside safeGet, and the block's result goes straight back to the caller.
        // Without reply data the let block is skipped and the method returns null.
        packetData?.data?.let { bytes ->
            return safeGet {
                val rsp = RelationC2S.IsFollowingRsp.parseFrom(bytes)
                if (rsp != null) {
                    Timber.d("getRelation rsp <- %s", rsp)
                }
                rsp
            }
        }
        return null
    }

    /**
     * 获取IM关系链
     */
    @JvmStatic
    fun getImButtonStatus(currentUId: Long, targetUId: Long): RelationC2S.photoSendButtonStatusRsp? {
        val req =
            RelationC2S.photoSendButtonStatusReq.newBuilder()
                .setTargetUid(targetUId)
                .setUid(currentUId)
                .build()
        Timber.d("getRelation req -> %s", req)
        val packetData =
            RequestSender.getInstance().sendRequest("zalrivo.relation.getphotosendbuttonstatus", req)
        packetData?.data?.let { bytes ->
            return safeGet {
                val rsp = RelationC2S.photoSendButtonStatusRsp.parseFrom(bytes)
                if (rsp != null) {
                    Timber.d("getRelation rsp <- %s", rsp)
                }
                rsp
            }
        }
        return null
    }

    /**
     * 关注用户
     */
    @JvmStatic
    fun followUser(currentUId: Long, targetUId: Long, source: Int): RelationC2S.FollowRsp? {
        // The source value is passed through unchanged as the follow source type; nothing here
        // checks its range.
        val req = RelationC2S.FollowReq.newBuilder()
            .setUid(currentUId)
            .setTargetUid(targetUId)
            .setFollowSourceType(source)
            .build()
        Timber.d("followUser req -> %s", req)
        val packetData = RequestSender.getInstance().sendRequest("zalrivo.relation.follow", req)
        packetData?.data?.let { bytes ->
            return safeGet {
                val rsp = RelationC2S.FollowRsp.parseFrom(bytes)
                if (rsp != null) {
                    Timber.d("followUser rsp <- %s", rsp)
                }
                rsp
            }
        }
        return null
    }

    /**
     * 取消关注用户
     */
    @JvmStatic
    fun unfollowUser(currentUId: Long, targetUId: Long): RelationC2S.UnFollowRsp? {
        val req = RelationC2S.UnFollowReq.newBuilder()
            .setUid(currentUId)
            .setTargetUid(targetUId)
            .build()
        Timber.d("getRelation req -> %s", req)
        val packetData = RequestSender.getInstance().sendRequest("zalrivo.relation.unfollow", req)
        packetData?.data?.let { bytes ->
            return safeGet {
                val rsp = RelationC2S.UnFollowRsp.parseFrom(bytes)
                if (rsp != null) {
                    Timber.d("getUserState rsp <- %s", rsp)
                }
                rsp
            }
        }
        return null
    }

    /**
     * 添加访客
     */
    @JvmStatic
    fun recordVisitor(currentUId: Long, targetUId: Long): RelationC2S.AddVisitRsp? {
        // The reply is returned as parsed; its content is not inspected here.
        val req = RelationC2S.AddVisitReq.newBuilder()
            .setTargetUid(targetUId)
            .setUid(currentUId)
            .build()
        Timber.d("recordVisitor req -> %s", req)
        val packetData = RequestSender.getInstance().sendRequest("zalrivo.relation.addvisit", req)
        packetData?.data?.let { bytes ->
            return safeGet {
                val rsp = RelationC2S.AddVisitRsp.parseFrom(bytes)
                if (rsp != null) {
                    Timber.d("recordVisitor rsp <- %s", rsp)
                }
                rsp
            }
        }
        return null
    }

    /**
     * 获取语音匹配信息
     */
    @JvmStatic
    fun getVoiceMatchInfo(targetUId: Long, needRetainQuestionTiming: Boolean): Voice.VoiceMatchInfo? {
        // The acting user is UserManager's current user id, not a parameter, so this lookup is
        // always made for that user. The combine flag is always true; only the question-timing
        // flag changes from call to call.
        val req = Voice.GetMatchInfoReq.newBuilder()
            .setUid(UserManager.getInstance().currentUserId)
            .setMatchUid(targetUId)
            .setNeedCombine(true)
            .setHasQuestionTiming(needRetainQuestionTiming)
            .build()

        Timber.i("person chat VoiceMatchInfo  req $req")

        // Unlike the relation calls, this method uses sendRequestChecked and swallows every
        // exception in the empty catch, so a send or parse failure also returns null.
        try {
            val packetData = RequestSender.getInstance().sendRequestChecked("zalrivo.voice.getmatchinfo", req)
            packetData?.data?.let { bytes ->
                val rsp = Voice.GetMatchInfoRsp.parseFrom(bytes)
                // Only the nested match info is returned. A reply without it yields null, which
                // callers cannot tell apart from a failed request.
                return if (rsp != null && rsp.hasVoiceMatchInfo()) rsp.voiceMatchInfo else null
            }
        } catch (e: Exception) {
        }
        return null
    }
}
