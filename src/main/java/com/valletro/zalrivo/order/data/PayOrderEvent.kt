package com.valletro.zalrivo.order.data

/**
 * 订单支付弹窗的操作事件
 */
class PayOrderEvent(@JvmField val pageTag: String, @JvmField val state: Int)
