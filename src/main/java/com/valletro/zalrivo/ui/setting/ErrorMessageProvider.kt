/*
 * Maps return codes to user-facing messages, with some codes sharing a text; any unlisted code
 * gets the fallback, and the Long is cut to Int first.
 */
package com.valletro.zalrivo.ui.setting

import com.xiaomi.gamecenter.sdk.UidNameProvider

object ErrorMessageProvider : UidNameProvider {
    override fun provide(retCode: Long): String {
        return when (retCode.toInt()) {
            402 -> "身份证格式不合法"
            409 -> "用户没有实名认证"
            410 -> "身份证格式不合法"
            411 -> "内部错误"
            414 -> "虚假身份信息"
            415 -> "该用户已经认证过"
            416 -> "参数错误"
            419 -> "程序内部错误"
            429 -> "同一个身份证认证次数超限"
            else -> "未知错误"
        }
    }

}
