/*
 * Sends a user's skill requests to the server and turns the reply bytes into skill response
 * messages. Each method builds a request message, passes it with a fixed method name to the shared
 * RequestSender instance, and parses the reply only when both the packet and its data are present,
 * returning null otherwise. The two applyUserSkill overloads use the same method name; one sends a
 * rank text and the other a voice clip.
 */
package com.xiaomi.gamecenter.sdk

import com.xiaomi.gamecenter.sdk.SafeGetKt.safeGet
import com.zalrivo.model.pb.Skill
import timber.log.Timber

object AddSkillRepository {

    @JvmStatic
    fun getSkillInfo(userId: Long): Skill.GetSkillInfoRsp? {
        val packetData = RequestSender.getInstance().sendRequest(
            "zalrivo.skill.getskillinfo",
            Skill.GetSkillInfoReq.newBuilder()
                .setUid(userId)
                .build()
        )
        // The return inside let exits the whole function with whatever safeGet yields. A null
        // packet or null data skips the block, so the function returns null.
        packetData?.data?.let { bytes ->
            return safeGet {
                val rsp = Skill.GetSkillInfoRsp.parseFrom(bytes)
                if (rsp != null) {
                    Timber.d("GetSkillInfoRsp: $rsp")
                }
                rsp
            }
        }
        return null
    }

    @JvmStatic
    fun applyUserSkill(
        userId: Long,
        projectId: Long,
        levelScreenshot: String?,
        level: String?
    ): Skill.ApplyUserSkillRsp? {
        // Rank and screenshot are set only when non-null, because protobuf builders reject null
        // strings. A null argument leaves that field unset in the request.
        val packetData = RequestSender.getInstance().sendRequest(
            "zalrivo.skill.applyuserskill",
            Skill.ApplyUserSkillReq.newBuilder()
                .setUid(userId)
                .setProjectId(projectId)// 分组id
                .apply { if (level != null) setLevel(level) }// 段位
                .apply { if (levelScreenshot != null) setLevelScreenshot(levelScreenshot) }// 段位截图
                .build()
        )
        packetData?.data?.let { bytes ->
            return safeGet {
                val rsp = Skill.ApplyUserSkillRsp.parseFrom(bytes)
                if (rsp != null) {
                    Timber.d("applyUserSkill: $rsp")
                }
                rsp
            }
        }
        return null
    }

    @JvmStatic
    fun applyUserSkill(
        userId: Long,
        projectId: Long,
        levelScreenshot: String?,
        skillAudio: Skill.SkillAudio
    ): Skill.ApplyUserSkillRsp? {
        // This overload calls sendRequestChecked inside a try with an empty catch. Any exception
        // from sending or parsing therefore returns null, just as a missing reply does.
        try {
            val packetData = RequestSender.getInstance().sendRequestChecked(
                "zalrivo.skill.applyuserskill",
                Skill.ApplyUserSkillReq.newBuilder()
                    .setUid(userId)
                    .setProjectId(projectId)// 分组id
                    .setAudio(skillAudio)// 语音
                    .apply { if (levelScreenshot != null) setLevelScreenshot(levelScreenshot) }// 段位截图
                    .build()
            )
            packetData?.data?.let { bytes ->
                val rsp = Skill.ApplyUserSkillRsp.parseFrom(bytes)
                if (rsp != null) {
                    Timber.d("applyUserSkill: $rsp")
                }
                return rsp
            }
        } catch (e: Exception) {
        }
        return null
    }
}
