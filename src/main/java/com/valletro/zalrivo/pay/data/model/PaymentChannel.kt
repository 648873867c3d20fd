package com.valletro.zalrivo.pay.data.model

/**
 * 支付渠道：channelName 为 "wx" 或 "ali"；type 为 "coin" 时以金币支付（贵族商品按金币标价）
 */
class PaymentChannel @JvmOverloads constructor(val channelId: Long, val channelIdStr: String, val channelName: String, val type: String? = null)
