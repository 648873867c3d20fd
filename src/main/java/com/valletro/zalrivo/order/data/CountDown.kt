package com.valletro.zalrivo.order.data

/**
 * 接单倒计时：从服务器时间 startTime 起共 total 秒，seconds 为剩余秒数
 */
class CountDown(val startTime: Long, val total: Int, var seconds: Int)
