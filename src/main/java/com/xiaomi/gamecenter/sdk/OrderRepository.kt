/*
 * Wraps the skill-order commands in one stateless singleton. Each order method fills a protobuf
 * request builder from its arguments and passes it to send. send hands it to the shared
 * RequestSender under a command string and parses the reply with the ServeOrderRsp parser. Order
 * of calls, such as creating an order before paying or processing it, is left to the caller.
 */
package com.xiaomi.gamecenter.sdk

import com.valletro.zalrivo.account.user.data.UserSkillRepository
import com.zalrivo.model.pb.Constant
import com.zalrivo.model.pb.Order
import com.zalrivo.model.pb.Skill

/**
 * The skill order calls OrderViewModel makes. A provider's skills come from zalrivo.skill.getuserskill;
 * each other call sends its request and answers the reply (its code and the order), or null when none
 * can be read.
 */
object OrderRepository {

    /**
     * Answers the list only when the reply's retCode is 0; a missing reply or any other code
     * yields null, so a failure can be told apart from a provider with no skills.
     */
    fun getUserSkill(userId: Long): List<Skill.UserSkillData>? =
        UserSkillRepository.getUserSkill(userId)?.takeIf { it.retCode == 0 }?.userSkillList

    /**
     * Every order call goes through here, so each one reads its reply as ServeOrderRsp whatever
     * the request type.
     */
    private fun send(command: String, req: com.google.protobuf.GeneratedMessage): Order.ServeOrderRsp? =
        RequestSender.getInstance().request(command, req, Order.ServeOrderRsp.parser())

    fun createOrder(userId: Long, providerUid: Long, skillId: Long, skillPrice: Long, mode: Constant.UserSkillMode,
                    quantity: Int, appointTime: Long): Order.ServeOrderRsp? =
        send("zalrivo.order.createorder", Order.CreateOrderReq.newBuilder().setUid(userId).setProviderUid(providerUid)
            .setUserSkillId(skillId).setRealPrice(skillPrice).setMode(mode).setQuantity(quantity).setAppointTime(appointTime).build())

    fun payOrder(
        userId: Long,
        orderId: Long,
        paymentMode: Constant.PaymentMode,
        paymentCurrency: Constant.PaymentCurrency,
        cpOrderId: Long?
    ): Order.ServeOrderRsp? {
        val req = Order.PayOrderReq.newBuilder().setUid(userId).setOrderId(orderId).setPaymentMode(paymentMode)
            .setPaymentCurrency(paymentCurrency)
        // When cpOrderId is null the setter is skipped and the field keeps the builder's default.
        cpOrderId?.let { req.setCpOrderId(it) }
        return send("zalrivo.order.payorder", req.build())
    }

    fun getServeOrder(userId: Long, orderId: Long): Order.ServeOrderRsp? =
        send("zalrivo.order.getserveorder", Order.GetServeOrderReq.newBuilder().setUid(userId).setOrderId(orderId).build())

    fun processOrder(
        userId: Long,
        orderId: Long,
        action: Order.ServeOrderAction,
        explain: Order.ActionExplain? = null
    ): Order.ServeOrderRsp? {
        val req = Order.ProcessOrderReq.newBuilder().setUid(userId).setOrderId(orderId).setAction(action)
        // The explanation is optional; with null the request goes out with only uid, order id and
        // action set.
        explain?.let { req.setActionExplain(it) }
        return send("zalrivo.order.processorder", req.build())
    }

    fun acceptServe(userId: Long, orderId: Long): Order.ServeOrderRsp? =
        send("zalrivo.order.acceptserve", Order.AcceptServeReq.newBuilder().setUid(userId).setOrderId(orderId).build())

    fun rejectServe(userId: Long, orderId: Long): Order.ServeOrderRsp? =
        send("zalrivo.order.rejectserve", Order.RejectServeReq.newBuilder().setUid(userId).setOrderId(orderId).build())
}
