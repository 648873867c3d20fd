package com.valletro.zalrivo.pay.data.model

/**
 * 支付渠道：channelName 为 "wx" 或 "ali"
 */
class PaymentChannel(val channelId: Long, val channelIdStr: String, val channelName: String)
