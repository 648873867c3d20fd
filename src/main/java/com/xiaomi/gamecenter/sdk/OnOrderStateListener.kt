package com.xiaomi.gamecenter.sdk

import android.view.View
import com.zalrivo.model.pb.Order

/** The actions of the order state view (OrderStateView), handled by the order details page. */
interface OnOrderStateListener {
    fun onPayClick(view: View, order: Order.ServeOrder)

    fun onRefuseClick(view: View, order: Order.ServeOrder)

    fun onAcceptClick(view: View, order: Order.ServeOrder)

    fun onServeNowClick(view: View, order: Order.ServeOrder)

    fun onFinishClick(view: View, order: Order.ServeOrder)

    fun onViewBalanceClick(view: View, order: Order.ServeOrder)

    fun onShowCommentState(view: View, order: Order.ServeOrder)

    fun onCommentClick(view: View, order: Order.ServeOrder)

    fun onCountDownComplete(order: Order.ServeOrder)
}
