/*
 * Groups cancel and refund reasons into fixed lists per order stage, and maps a reason type from
 * the order model back to a local RefundReason. The six lists are built once in the static
 * initializer and handed out by getters as the same instances. getRefundReasonByType covers every
 * member of those lists, plus ten reasons that sit in no list. It returns LOCAL_OTHER for anything
 * else.
 */
package com.xiaomi.gamecenter.sdk;

import kotlin.collections.CollectionsKt;
import com.zalrivo.model.pb.Order;
import com.valletro.zalrivo.order.data.RefundReason;

import java.util.ArrayList;

/**
 * 预设的二级取消原因
 *
 */
public final class RefundReasonGroups {
    /**
     * Each list is assigned exactly once in the static block; final fixes the reference only, so
     * the contents stay mutable.
     */
    private static final ArrayList<RefundReason> newReasons;
    private static final ArrayList<RefundReason> paidReasons;
    private static final ArrayList<RefundReason> acceptedReasons;
    private static final ArrayList<RefundReason> servingReasons;
    private static final ArrayList<RefundReason> appealReasons;
    private static final ArrayList<RefundReason> providerDeniedReasons;

    /**
     * 用户新订单取消或退款原因
     */
    public static final ArrayList<RefundReason> getNewReasons() {
        // Returns the shared list itself, not a copy, so a caller that adds, removes or sorts
        // changes what every later caller sees; it holds five entries.
        return newReasons;
    }

    /**
     * 用户已支付订单取消或退款原因
     */
    public static final ArrayList<RefundReason> getPaidReasons() {
        // Same shared-instance rule; six entries, ending with COR_PAID_OTHER_REASON.
        return paidReasons;
    }

    /**
     * 陪玩已接单取消或退款原因
     */
    public static final ArrayList<RefundReason> getAcceptedReasons() {
        // Shared instance with six entries, ending with COR_ACCEPTED_OTHER_REASON.
        return acceptedReasons;
    }

    /**
     * 用户对陪玩服务中取消或退款原因
     */
    public static final ArrayList<RefundReason> getServingReasons() {
        // Shared instance with six entries, starting with COR_SERVING_CONSENSUS_REDUND.
        return servingReasons;
    }

    /**
     * 申诉原因
     */
    public static final ArrayList<RefundReason> getAppealReasons() {
        // Shared instance with the three PRR_ reasons.
        return appealReasons;
    }

    /**
     * 陪玩已拒绝原因
     */
    public static final ArrayList<RefundReason> getProviderDeniedReasons() {
        // Shared instance with the three COR_PROVIDERDENIED_ reasons.
        return providerDeniedReasons;
    }

    /**
     * Compares type with == against each known reason's getType() in a fixed order and returns the
     * first match, so if two reasons reported the same type the earlier branch would win. Example:
     * a type equal to COR_PAID_NILL_ORDERS.getType() fails the nine checks before it and returns
     * COR_PAID_NILL_ORDERS.
     */
    public static final RefundReason getRefundReasonByType(Order.CancelOrRefundReason type) {
        // These five branches cover the members of newReasons, in the list's order.
        if (type == RefundReason.COR_NEW_NILL_ORDERS.getType()) {
            return RefundReason.COR_NEW_NILL_ORDERS;
        } else if (type == RefundReason.COR_NEW_INFO_ERROR_AGAIN_ORDERS.getType()) {
            return RefundReason.COR_NEW_INFO_ERROR_AGAIN_ORDERS;
        } else if (type == RefundReason.COR_NEW_PROVIDER_UNREACTED.getType()) {
            return RefundReason.COR_NEW_PROVIDER_UNREACTED;
        } else if (type == RefundReason.COR_NEW_PROVIDER_UNABLE_SERVE.getType()) {
            return RefundReason.COR_NEW_PROVIDER_UNABLE_SERVE;
        } else if (type == RefundReason.COR_NEW_NEED_CANCEL_ORDER.getType()) {
            return RefundReason.COR_NEW_NEED_CANCEL_ORDER;
        } else if (type == RefundReason.COR_PAID_PROVIDER_UNREACTED.getType()) {
            return RefundReason.COR_PAID_PROVIDER_UNREACTED;
        } else if (type == RefundReason.COR_PAID_PROVIDER_UNABLE_SERVE.getType()) {
            return RefundReason.COR_PAID_PROVIDER_UNABLE_SERVE;
        } else if (type == RefundReason.COR_PAID_PROVIDER_ASK_CANCEL.getType()) {
            return RefundReason.COR_PAID_PROVIDER_ASK_CANCEL;
        } else if (type == RefundReason.COR_PAID_INFO_ERROR_AGAIN_ORDERS.getType()) {
            return RefundReason.COR_PAID_INFO_ERROR_AGAIN_ORDERS;
        } else if (type == RefundReason.COR_PAID_NILL_ORDERS.getType()) {
            return RefundReason.COR_PAID_NILL_ORDERS;
        } else if (type == RefundReason.COR_PAID_OTHER_REASON.getType()) {
            return RefundReason.COR_PAID_OTHER_REASON;
        } else if (type == RefundReason.COR_ACCEPTED_PROVIDER_UNREACTED.getType()) {
            return RefundReason.COR_ACCEPTED_PROVIDER_UNREACTED;
        } else if (type == RefundReason.COR_ACCEPTED_PROVIDER_UNABLE_SERVE.getType()) {
            return RefundReason.COR_ACCEPTED_PROVIDER_UNABLE_SERVE;
        } else if (type == RefundReason.COR_ACCEPTED_PROVIDER_ASK_CANCEL.getType()) {
            return RefundReason.COR_ACCEPTED_PROVIDER_ASK_CANCEL;
        } else if (type == RefundReason.COR_ACCEPTED_INFO_ERROR_AGAIN_ORDERS.getType()) {
            return RefundReason.COR_ACCEPTED_INFO_ERROR_AGAIN_ORDERS;
        } else if (type == RefundReason.COR_ACCEPTED_NILL_ORDERS.getType()) {
            return RefundReason.COR_ACCEPTED_NILL_ORDERS;
        } else if (type == RefundReason.COR_ACCEPTED_OTHER_REASON.getType()) {
            return RefundReason.COR_ACCEPTED_OTHER_REASON;
        } else if (type == RefundReason.COR_SERVING_CONSENSUS_REDUND.getType()) {
            return RefundReason.COR_SERVING_CONSENSUS_REDUND;
        } else if (type == RefundReason.COR_SERVING_NILL_CONTINUE.getType()) {
            return RefundReason.COR_SERVING_NILL_CONTINUE;
        } else if (type == RefundReason.COR_SERVING_PROVIDER_UNABLE_SERVE.getType()) {
            return RefundReason.COR_SERVING_PROVIDER_UNABLE_SERVE;
        } else if (type == RefundReason.COR_SERVING_SKILL_LEVEL_LOW.getType()) {
            return RefundReason.COR_SERVING_SKILL_LEVEL_LOW;
        } else if (type == RefundReason.COR_SERVING_PROVIDER_CALL_NAMES.getType()) {
            return RefundReason.COR_SERVING_PROVIDER_CALL_NAMES;
        } else if (type == RefundReason.COR_SERVING_OTHER_REASON.getType()) {
            return RefundReason.COR_SERVING_OTHER_REASON;
        } else if (type == RefundReason.PRR_ORDER_FINISH_USER_SPITE.getType()) {
            return RefundReason.PRR_ORDER_FINISH_USER_SPITE;
        } else if (type == RefundReason.PRR_ORDER_SERVING_USER_SPITE.getType()) {
            return RefundReason.PRR_ORDER_SERVING_USER_SPITE;
        } else if (type == RefundReason.PRR_OTHER_REASON.getType()) {
            return RefundReason.PRR_OTHER_REASON;
        } else if (type == RefundReason.COR_PROVIDERDENIED_PROVIDER_UNABLE_SERVE.getType()) {
            return RefundReason.COR_PROVIDERDENIED_PROVIDER_UNABLE_SERVE;
        } else if (type == RefundReason.COR_PROVIDERDENIED_PROVIDER_CALL_NAMES.getType()) {
            return RefundReason.COR_PROVIDERDENIED_PROVIDER_CALL_NAMES;
        } else if (type == RefundReason.COR_PROVIDERDENIED_OTHER_REASON.getType()) {
            return RefundReason.COR_PROVIDERDENIED_OTHER_REASON;
        } else if (type == RefundReason.UNCIVILIZED_BEHAVIOR.getType()) {
            return RefundReason.UNCIVILIZED_BEHAVIOR;
        } else if (type == RefundReason.COMMUNICATE_ON_OTHER_PLATFORM.getType()) {
            return RefundReason.COMMUNICATE_ON_OTHER_PLATFORM;
        } else if (type == RefundReason.TRADING_ON_UNOFFICIAL_PLATFORM.getType()) {
            return RefundReason.TRADING_ON_UNOFFICIAL_PLATFORM;
        } else if (type == RefundReason.INCONSISTENT_WITH_ORDER.getType()) {
            return RefundReason.INCONSISTENT_WITH_ORDER;
        } else if (type == RefundReason.OTHER.getType()) {
            return RefundReason.OTHER;
        } else if (type == RefundReason.VIOLATIONS_CANNOT_BE_CONFIRM.getType()) {
            return RefundReason.VIOLATIONS_CANNOT_BE_CONFIRM;
        } else if (type == RefundReason.USER_COMMUNICATE_ON_OTHER_PLATFORM.getType()) {
            return RefundReason.USER_COMMUNICATE_ON_OTHER_PLATFORM;
        } else if (type == RefundReason.USER_TRADING_ON_UNOFFICIAL_PLATFORM.getType()) {
            return RefundReason.USER_TRADING_ON_UNOFFICIAL_PLATFORM;
        } else if (type == RefundReason.REQUIRE_ILLEGAL_SERVICES.getType()) {
            return RefundReason.REQUIRE_ILLEGAL_SERVICES;
        } else if (type == RefundReason.USER_OTHER.getType()) {
            return RefundReason.USER_OTHER;
        } else {
            // Fallback for any type matched by no branch above, such as a value added to the model
            // later; callers get LOCAL_OTHER rather than an exception.
            return RefundReason.LOCAL_OTHER;
        }
    }

    static {
        // arrayListOf returns a mutable ArrayList. The order written here is the order callers
        // iterate, and getRefundReasonByType checks in the same order.
        newReasons = CollectionsKt.arrayListOf(new RefundReason[]{RefundReason.COR_NEW_NILL_ORDERS, RefundReason.COR_NEW_INFO_ERROR_AGAIN_ORDERS, RefundReason.COR_NEW_PROVIDER_UNREACTED, RefundReason.COR_NEW_PROVIDER_UNABLE_SERVE, RefundReason.COR_NEW_NEED_CANCEL_ORDER});
        paidReasons = CollectionsKt.arrayListOf(new RefundReason[]{RefundReason.COR_PAID_PROVIDER_UNREACTED, RefundReason.COR_PAID_PROVIDER_UNABLE_SERVE, RefundReason.COR_PAID_PROVIDER_ASK_CANCEL, RefundReason.COR_PAID_INFO_ERROR_AGAIN_ORDERS, RefundReason.COR_PAID_NILL_ORDERS, RefundReason.COR_PAID_OTHER_REASON});
        acceptedReasons = CollectionsKt.arrayListOf(new RefundReason[]{RefundReason.COR_ACCEPTED_PROVIDER_UNREACTED, RefundReason.COR_ACCEPTED_PROVIDER_UNABLE_SERVE, RefundReason.COR_ACCEPTED_PROVIDER_ASK_CANCEL, RefundReason.COR_ACCEPTED_INFO_ERROR_AGAIN_ORDERS, RefundReason.COR_ACCEPTED_NILL_ORDERS, RefundReason.COR_ACCEPTED_OTHER_REASON});
        servingReasons = CollectionsKt.arrayListOf(new RefundReason[]{RefundReason.COR_SERVING_CONSENSUS_REDUND, RefundReason.COR_SERVING_NILL_CONTINUE, RefundReason.COR_SERVING_PROVIDER_UNABLE_SERVE, RefundReason.COR_SERVING_SKILL_LEVEL_LOW, RefundReason.COR_SERVING_PROVIDER_CALL_NAMES, RefundReason.COR_SERVING_OTHER_REASON});
        appealReasons = CollectionsKt.arrayListOf(new RefundReason[]{RefundReason.PRR_ORDER_FINISH_USER_SPITE, RefundReason.PRR_ORDER_SERVING_USER_SPITE, RefundReason.PRR_OTHER_REASON});
        providerDeniedReasons = CollectionsKt.arrayListOf(new RefundReason[]{RefundReason.COR_PROVIDERDENIED_PROVIDER_UNABLE_SERVE, RefundReason.COR_PROVIDERDENIED_PROVIDER_CALL_NAMES, RefundReason.COR_PROVIDERDENIED_OTHER_REASON});
    }
}
