package com.valletro.zalrivo.pay.data.eventbean

/**
 * 钻石兑换金币成功后发出：兑换后的钻石余额和金币余额
 */
class EventChangeDiamondToCoin(val diamondBalance: Long, val coinBalance: Long)
