/*
 * Pairs each server cancel or refund reason with the text shown for it. Constants sharing a name
 * prefix belong to one group, and the same text recurs across groups, so the text alone cannot
 * identify a reason. The server type can, except for LOCAL_OTHER, whose type is null. A lookup by
 * a non-null server type never returns LOCAL_OTHER. Declaration order fixes each constant's
 * ordinal and the order of values(), so inserting an entry mid-list shifts both.
 */
package com.valletro.zalrivo.order.data

import com.zalrivo.model.pb.Order

/**
 * 取消/退款/申诉原因：服务器的原因类型和显示文字（分组见 RefundReasonGroups）
 */
enum class RefundReason(val type: Order.CancelOrRefundReason?, val desc: String) {
    /**
     * The COR_NEW group has five entries and no other-reason entry; its texts recur in the PAID
     * and ACCEPTED groups.
     */
    COR_NEW_NILL_ORDERS(Order.CancelOrRefundReason.COR_NEW_NILL_ORDERS, "不想下单了"),
    COR_NEW_INFO_ERROR_AGAIN_ORDERS(Order.CancelOrRefundReason.COR_NEW_INFO_ERROR_AGAIN_ORDERS, "信息填写错误，重新下单"),
    COR_NEW_PROVIDER_UNREACTED(Order.CancelOrRefundReason.COR_NEW_PROVIDER_UNREACTED, "大神长时间未回应"),
    COR_NEW_PROVIDER_UNABLE_SERVE(Order.CancelOrRefundReason.COR_NEW_PROVIDER_UNABLE_SERVE, "大神无法提供服务"),
    COR_NEW_NEED_CANCEL_ORDER(Order.CancelOrRefundReason.COR_NEW_NEED_CANCEL_ORDER, "大神要求取消订单"),
    /**
     * The PAID and ACCEPTED groups each add an OTHER_REASON entry that the COR_NEW group lacks.
     */
    COR_PAID_PROVIDER_UNREACTED(Order.CancelOrRefundReason.COR_PAID_PROVIDER_UNREACTED, "大神长时间未回应"),
    COR_PAID_PROVIDER_UNABLE_SERVE(Order.CancelOrRefundReason.COR_PAID_PROVIDER_UNABLE_SERVE, "大神无法提供服务"),
    COR_PAID_PROVIDER_ASK_CANCEL(Order.CancelOrRefundReason.COR_PAID_PROVIDER_ASK_CANCEL, "大神要求取消订单"),
    COR_PAID_INFO_ERROR_AGAIN_ORDERS(Order.CancelOrRefundReason.COR_PAID_INFO_ERROR_AGAIN_ORDERS, "信息填写错误，重新下单"),
    COR_PAID_NILL_ORDERS(Order.CancelOrRefundReason.COR_PAID_NILL_ORDERS, "不想下单了"),
    COR_PAID_OTHER_REASON(Order.CancelOrRefundReason.COR_PAID_OTHER_REASON, "其他原因"),
    COR_ACCEPTED_PROVIDER_UNREACTED(Order.CancelOrRefundReason.COR_ACCEPTED_PROVIDER_UNREACTED, "大神长时间未回应"),
    COR_ACCEPTED_PROVIDER_UNABLE_SERVE(Order.CancelOrRefundReason.COR_ACCEPTED_PROVIDER_UNABLE_SERVE, "大神无法提供服务"),
    COR_ACCEPTED_PROVIDER_ASK_CANCEL(Order.CancelOrRefundReason.COR_ACCEPTED_PROVIDER_ASK_CANCEL, "大神要求取消订单"),
    COR_ACCEPTED_INFO_ERROR_AGAIN_ORDERS(Order.CancelOrRefundReason.COR_ACCEPTED_INFO_ERROR_AGAIN_ORDERS, "信息填写错误，重新下单"),
    COR_ACCEPTED_NILL_ORDERS(Order.CancelOrRefundReason.COR_ACCEPTED_NILL_ORDERS, "不想下单了"),
    COR_ACCEPTED_OTHER_REASON(Order.CancelOrRefundReason.COR_ACCEPTED_OTHER_REASON, "其他原因"),
    /**
     * The COR_SERVING group uses its own texts, apart from its OTHER_REASON entry.
     */
    COR_SERVING_CONSENSUS_REDUND(Order.CancelOrRefundReason.COR_SERVING_CONSENSUS_REDUND, "双方协商一致退款"),
    COR_SERVING_NILL_CONTINUE(Order.CancelOrRefundReason.COR_SERVING_NILL_CONTINUE, "不想继续服务了"),
    COR_SERVING_PROVIDER_UNABLE_SERVE(Order.CancelOrRefundReason.COR_SERVING_PROVIDER_UNABLE_SERVE, "大神无法继续服务"),
    COR_SERVING_SKILL_LEVEL_LOW(Order.CancelOrRefundReason.COR_SERVING_SKILL_LEVEL_LOW, "大神技术与描述不符"),
    COR_SERVING_PROVIDER_CALL_NAMES(Order.CancelOrRefundReason.COR_SERVING_PROVIDER_CALL_NAMES, "大神态度恶劣"),
    COR_SERVING_OTHER_REASON(Order.CancelOrRefundReason.COR_SERVING_OTHER_REASON, "其他原因"),
    /**
     * The PRR entries form a separate group whose first two texts appear nowhere else.
     */
    PRR_ORDER_FINISH_USER_SPITE(Order.CancelOrRefundReason.PRR_ORDER_FINISH_USER_SPITE, "服务已完成，用户恶意退款"),
    PRR_ORDER_SERVING_USER_SPITE(Order.CancelOrRefundReason.PRR_ORDER_SERVING_USER_SPITE, "服务进行中，用户恶意退款"),
    PRR_OTHER_REASON(Order.CancelOrRefundReason.PRR_OTHER_REASON, "其他原因"),
    /**
     * The COR_PROVIDERDENIED group reuses texts from the groups above.
     */
    COR_PROVIDERDENIED_PROVIDER_UNABLE_SERVE(Order.CancelOrRefundReason.COR_PROVIDERDENIED_PROVIDER_UNABLE_SERVE, "大神无法提供服务"),
    COR_PROVIDERDENIED_PROVIDER_CALL_NAMES(Order.CancelOrRefundReason.COR_PROVIDERDENIED_PROVIDER_CALL_NAMES, "大神态度恶劣"),
    COR_PROVIDERDENIED_OTHER_REASON(Order.CancelOrRefundReason.COR_PROVIDERDENIED_OTHER_REASON, "其他原因"),
    /**
     * From here on, constants carry no group prefix.
     */
    UNCIVILIZED_BEHAVIOR(Order.CancelOrRefundReason.UNCIVILIZED_BEHAVIOR, "不文明行为"),
    COMMUNICATE_ON_OTHER_PLATFORM(Order.CancelOrRefundReason.COMMUNICATE_ON_OTHER_PLATFORM, "引导到其他平台沟通"),
    TRADING_ON_UNOFFICIAL_PLATFORM(Order.CancelOrRefundReason.TRADING_ON_UNOFFICIAL_PLATFORM, "引导到非官方平台交易"),
    INCONSISTENT_WITH_ORDER(Order.CancelOrRefundReason.INCONSISTENT_WITH_ORDER, "服务与订单不符"),
    /**
     * OTHER and USER_OTHER share the same text.
     */
    OTHER(Order.CancelOrRefundReason.OTHER, "其他"),
    VIOLATIONS_CANNOT_BE_CONFIRM(Order.CancelOrRefundReason.VIOLATIONS_CANNOT_BE_CONFIRM, "无法确认违规"),
    USER_COMMUNICATE_ON_OTHER_PLATFORM(Order.CancelOrRefundReason.USER_COMMUNICATE_ON_OTHER_PLATFORM, "用户引导到其他平台沟通"),
    USER_TRADING_ON_UNOFFICIAL_PLATFORM(Order.CancelOrRefundReason.USER_TRADING_ON_UNOFFICIAL_PLATFORM, "用户引导到非官方平台交易"),
    /**
     * Like the two entries above it, this one names the user in its text.
     */
    REQUIRE_ILLEGAL_SERVICES(Order.CancelOrRefundReason.REQUIRE_ILLEGAL_SERVICES, "用户要求违规服务"),
    /**
     * Shares its text with OTHER; only the server type tells the two apart.
     */
    USER_OTHER(Order.CancelOrRefundReason.USER_OTHER, "其他"),
    /** 本地的其他原因，没有对应的服务器类型 */
    LOCAL_OTHER(null, "其他原因")
}
