package com.xiaomi.gamecenter.sdk

import com.valletro.zalrivo.order.data.RefundReason
import com.zalrivo.model.pb.Order

/** The cancel/refund reason, with its text, for the server's reason code. */
object RefundReasonUtils {
    @JvmStatic
    fun fromReasonCode(code: Order.CancelOrRefundReason?): RefundReason =
        RefundReason.values().firstOrNull { it.type == code } ?: RefundReason.LOCAL_OTHER
}
