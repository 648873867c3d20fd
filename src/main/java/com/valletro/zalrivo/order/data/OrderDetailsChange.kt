package com.valletro.zalrivo.order.data

import com.zalrivo.model.pb.Order

/**
 * 订单详情刷新后通知其他页面
 */
class OrderDetailsChange(@JvmField val order: Order.ServeOrder)
