/*
 * Shows one new order in the floating new-order view. It returns early when logged out, or shows a
 * tip toast when alert dialogs are not allowed. Otherwise it creates and wires the view and list
 * if needed, merges the order in and restarts the view's delayed callback.
 */
package com.valletro.zalrivo.order

import androidx.recyclerview.widget.RecyclerView
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.valletro.zalrivo.common.widget.OffsetLinearLayoutManager
import com.valletro.zalrivo.order.data.NewOrder
import com.valletro.zalrivo.order.ui.neworder.NewOrderListAdapter
import com.valletro.zalrivo.order.ui.neworder.NewOrderView
import com.valletro.zalrivo.order.ui.neworder.NewOrderItemOptionCallback
import com.valletro.zalrivo.order.ui.neworder.NewOrderItemDecoration
import com.xiaomi.gamecenter.sdk.AppLifecycleManager
import com.xiaomi.gamecenter.sdk.NewOrderManager

internal class NewOrderDisplayTask(private val order: NewOrder) : Runnable {

  override fun run() {
    val newOrderManager = NewOrderManager
    val newOrderList = listOf(order)
    val context = AppContextProvider.getAppContext()
    if (NewOrderManager.isLogout()) {
      return
    }
    if (!NewOrderManager.isAlertDialogAllowed()) {
      ToastUtils.showToastRes(R.string.new_order_tips)
      return
    }
    // The view is added to the window only when created here while the app is in the foreground
    // and hideInCurrent is false.
    if (NewOrderManager.newOrderView == null) {
      NewOrderManager.initNewOrderView(context)
      if (AppLifecycleManager.isInForeground() && !NewOrderManager.hideInCurrent) {
        newOrderManager.addViewToWindow()
      }
    }
    val newOrderView: NewOrderView? = NewOrderManager.newOrderView
    if (newOrderView != null) {
      // Adapter, layout manager and decoration are set up once per view, and later orders reuse
      // them.
      if (newOrderView.adapter == null) {
        val newAdapter = NewOrderListAdapter()
        newOrderView.adapter = newAdapter
        newAdapter.itemOptionCallback = NewOrderItemOptionCallback(newOrderView)
        newAdapter.notifyDataSetChanged()
        val mRvNewOrders = newOrderView.findViewById<RecyclerView>(R.id.rvNewOrders)
        if (mRvNewOrders != null) {
          val managerx = OffsetLinearLayoutManager(newOrderView.context, 3)
          val mRvNewOrders2 = newOrderView.findViewById<RecyclerView>(R.id.rvNewOrders)
          mRvNewOrders2?.layoutManager = managerx
        }
        newOrderView.findViewById<RecyclerView>(R.id.rvNewOrders)?.adapter = newOrderView.adapter
        val mRvNewOrders3 = newOrderView.findViewById<RecyclerView>(R.id.rvNewOrders)
        mRvNewOrders3?.addItemDecoration(NewOrderItemDecoration())
      }
      val orderAdapter = newOrderView.adapter
      if (orderAdapter != null) {
        val newOrders = ArrayList<NewOrder>()
        for (i in newOrderList.indices) {
          val newO = newOrderList[i]
          var add = true
          // An order is skipped when any adapter item has the same serveOrder id; with ids 5 and 7
          // shown, an incoming 7 adds nothing, while 9 is kept.
          for (j in orderAdapter.data.indices) {
            val oldO = orderAdapter.data[j]
            if (newO.serveOrder.id == oldO.serveOrder.id) {
              add = false
            }
          }
          if (add) {
            newOrders.add(newO)
          }
        }
        if (newOrders.isNotEmpty()) {
          // Index 0 puts the newest orders at the top of the list.
          orderAdapter.data.addAll(0, newOrders)
          orderAdapter.notifyDataSetChanged()
        }
      }
      // Removing the pending post first makes each call restart the full displayDuration delay,
      // even for a duplicate order.
      newOrderView.removeCallbacks(newOrderView)
      newOrderView.postDelayed(newOrderView, newOrderView.displayDuration)
    }
    // The flag keeps the foreground listener from being registered more than once.
    if (!NewOrderManager.listenActivityStackChange) {
      AppLifecycleManager.registerForegroundListener(newOrderManager)
      NewOrderManager.listenActivityStackChange = true
    }
  }
}
