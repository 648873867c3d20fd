package com.valletro.zalrivo.order.data

import com.zalrivo.model.pb.Order

/**
 * 新订单提醒：下单用户昵称、订单、技能名、接单倒计时
 */
class NewOrder(
    val description: String,
    val serveOrder: Order.ServeOrder,
    val skillName: String,
    val acceptTimeout: CountDown
)
