package com.xiaomi.gamecenter.sdk

import com.valletro.zalrivo.account.user.data.UserSkillRepository
import com.zalrivo.model.pb.Constant
import com.zalrivo.model.pb.Order
import com.zalrivo.model.pb.Skill

/**
 * The skill order calls OrderViewModel makes. A provider's skills come from zalrivo.skill.getuserskill;
 * every other call answers null, the no-reply case the view model reports as a failure, so no order
 * is created, paid or moved on.
 */
object OrderRepository {

    /** A reply of the order calls: its code and the order it carries. */
    class ServeOrderRsp(val retCode: Int, private val order: Order.ServeOrder?) {
        val serveOrder: Order.ServeOrder
            get() = order ?: Order.ServeOrder.getDefaultInstance()

        fun hasServeOrder() = order != null
    }

    fun getUserSkill(userId: Long): List<Skill.UserSkillData>? =
        UserSkillRepository.getUserSkill(userId)?.takeIf { it.retCode == 0 }?.userSkillList

    fun createOrder(userId: Long, providerUid: Long, skillId: Long, skillPrice: Long, mode: Constant.UserSkillMode,
                    quantity: Int, appointTime: Long): ServeOrderRsp? {
        // No command for this call is named in the tree.
        return null
    }

    fun payOrder(
        userId: Long,
        orderId: Long,
        paymentMode: Constant.PaymentMode,
        paymentCurrency: Constant.PaymentCurrency,
        cpOrderId: Long?
    ): ServeOrderRsp? {
        // No command for this call is named in the tree.
        return null
    }

    fun getServeOrder(userId: Long, orderId: Long): ServeOrderRsp? {
        // No command for this call is named in the tree.
        return null
    }

    fun processOrder(
        userId: Long,
        orderId: Long,
        action: Order.ServeOrderAction,
        explain: Order.ActionExplain? = null
    ): ServeOrderRsp? {
        // No command for this call is named in the tree.
        return null
    }

    fun acceptServe(userId: Long, orderId: Long): ServeOrderRsp? {
        // No command for this call is named in the tree.
        return null
    }

    fun rejectServe(userId: Long, orderId: Long): ServeOrderRsp? {
        // No command for this call is named in the tree.
        return null
    }
}
