package com.valletro.zalrivo.pay.data.model

import com.zalrivo.model.pb.Constant
import java.util.Date

/**
 * 一条账单：类型、订单状态、金额、货币种类和时间
 */
class Bill(
    @JvmField val type: Constant.BillType?,
    @JvmField val orderState: Constant.OrderState?,
    @JvmField val amount: Long,
    @JvmField val goodsType: Constant.GoodsType?,
    @JvmField val time: Date
)
