/*
 * Holds one process-wide LiveData of order-change flags. Callers post a new pair, re-post the
 * current pair, or reset both flags to false.
 */
package com.valletro.zalrivo.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * 订单变化提示：有新订单时设置页显示订单角标（hasChange），我的页显示订单提示（showTip）
 */
class OrderChangeHelper private constructor() {

    /**
     * hasChange drives the settings page badge and showTip the tip on the 我的 page.
     */
    class OrderChange(@JvmField val hasChange: Boolean, @JvmField val showTip: Boolean)

    private val orderChange = MutableLiveData<OrderChange>()

    fun getOrderChange(): LiveData<OrderChange> = orderChange

    fun notifyOrderChange(change: OrderChange) {
        orderChange.postValue(change)
    }

    companion object {
        private val sharedInstance = OrderChangeHelper()

        @JvmStatic
        fun getSharedInstance(): OrderChangeHelper = sharedInstance

        /** 把当前的变化再发给观察者 */
        @JvmStatic
        fun notifyOrderChange() {
            // Re-posting the held value makes observers run again. Before the first post nothing
            // is sent.
            sharedInstance.orderChange.value?.let { sharedInstance.notifyOrderChange(it) }
        }

        @JvmStatic
        fun clearOrderChange() {
            sharedInstance.notifyOrderChange(OrderChange(false, false))
        }
    }
}
