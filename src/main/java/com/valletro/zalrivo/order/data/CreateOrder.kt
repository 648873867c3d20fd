package com.valletro.zalrivo.order.data

import com.zalrivo.model.pb.Order

/**
 * 下单结果事件：errorType 0 成功，1 大神没有技能，-2 大神没有该技能，-3 其他失败
 */
class CreateOrder(
    @JvmField val pageTag: String,
    @JvmField val providerId: Long,
    @JvmField val skillId: Long,
    @JvmField val order: Order.ServeOrder?,
    @JvmField val errorType: Int,
    @JvmField val errorMsg: String
)
