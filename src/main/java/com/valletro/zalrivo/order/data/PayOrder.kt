package com.valletro.zalrivo.order.data

import com.zalrivo.model.pb.Order

/**
 * 订单支付结果事件：code 0 支付成功，负数为各种失败（见 OrderPayActivity）
 */
class PayOrder(
    @JvmField val pageTag: String,
    @JvmField val order: Order.ServeOrder,
    @JvmField val code: Int,
    @JvmField val message: String
)
