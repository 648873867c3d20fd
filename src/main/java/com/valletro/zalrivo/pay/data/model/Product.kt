package com.valletro.zalrivo.pay.data.model

import com.zalrivo.model.pb.Constant

/**
 * 充值商品：价格以分计，amount 为到账的金币（百分之一）或钻石（十分之一）
 */
class Product(
    val id: Long,
    val chargeCode: String,
    val unit: String,
    val originalPrice: Long,
    val price: Long,
    val amount: Long,
    val vipOriginalPrice: Long,
    val realPrice: Long,
    val currency: Constant.PaymentCurrency,
    val paymentMode: Constant.PaymentMode,
    val goodsType: Constant.GoodsType,
    val isCustomAmount: Boolean
)
