package com.valletro.zalrivo.order.data

/**
 * 下单操作事件
 */
class CreateOrderEvent(@JvmField val pageTag: String, @JvmField val providerId: Long, @JvmField val state: Int)
