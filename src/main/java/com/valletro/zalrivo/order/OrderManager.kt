/*
 * Routes order push messages from the message center to new-order display and to registered
 * observers. After init subscribes, each ORDER message is dispatched by type: OPT_NEW goes to
 * handleNewOrder, any other type to handlerOrderStateUpdate. Unless it was skipped, every message
 * then reaches every observer through background tasks. Both display paths act only when the
 * current user is the order's provider and the order has skill data.
 */
package com.valletro.zalrivo.order

import com.zalrivo.model.pb.Order
import com.zalrivo.model.pb.PushMsg
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.data.model.message.Message
import com.valletro.zalrivo.common.data.model.message.MessageType
import com.valletro.zalrivo.im.MessageCentral
import com.valletro.zalrivo.order.data.CountDown
import com.valletro.zalrivo.order.data.NewOrder
import com.xiaomi.gamecenter.sdk.NewMessageObserver
import com.xiaomi.gamecenter.sdk.NewOrderManager
import com.xiaomi.gamecenter.sdk.OrderMessageObserver
import com.xiaomi.gamecenter.sdk.BackgroundExecutor
import com.xiaomi.gamecenter.sdk.ServerTimeKt
import timber.log.Timber

class OrderManager private constructor() {
  /**
   * Guards init so the message observer is subscribed only once.
   */
  private var isInit = false

  private val newMessageObserver = object : NewMessageObserver {
    override fun observe(message: Message) {
      if (message.type === MessageType.ORDER) {
        (message.extra as? PushMsg.OrderPushMessage)?.let { orderPushMessage ->
          if (!orderPushMessage.hasAction() &&
              orderPushMessage.type === PushMsg.OrderPushType.OPT_AUTO_UPDATE) {
            Timber.d("skip error message")
            return@let
          }

          if (PushMsg.OrderPushType.OPT_NEW == orderPushMessage.type) {
            handleNewOrder(orderPushMessage)
          }
          else {
            handlerOrderStateUpdate(orderPushMessage)
          }
          // Observers get the message for every type, including OPT_NEW.
          handleOrderUpdate(orderPushMessage)
        }
      }
    }
  }

  /**
   * Plain list filled by observeOrderMessage; handleOrderUpdate reads it by index.
   */
  private val observers: MutableList<OrderMessageObserver> = ArrayList()

  fun init() {
    if (isInit) {
      return
    }
    MessageCentral.getInstance().observeReceivedMessage(newMessageObserver)
    isInit = true
  }

  fun observeOrderMessage(observer: OrderMessageObserver) {
    observers.add(observer)
  }

  fun unObserveOrderMessage(observer: OrderMessageObserver) {
    observers.remove(observer)
  }

  fun handlerOrderStateUpdate(orderPushMessage: PushMsg.OrderPushMessage) {
    val order = orderPushMessage.getOrder()
    val userSkillData = order.getUserSkillData()
    val currentUserId = UserManager.getInstance().currentUserId
    // A current user id of -1 ends processing here.
    if (currentUserId == -1L) {
      return
    }
    if (userSkillData != null &&
        order.getProviderUid() == currentUserId) {
      var ignoreTimer = false
      // Refuse, accept or refund actions remove the order even while it is still SOS_PAID.
      if (orderPushMessage.hasAction() &&
          (orderPushMessage.action === Order.ServeOrderAction.SOA_REFUSE ||
              orderPushMessage.action === Order.ServeOrderAction.SOA_ACCEPT ||
              orderPushMessage.action === Order.ServeOrderAction.SOA_REFUND)) {
        ignoreTimer = true
      }
      // With state SOS_PAID and no listed action the order stays; any other state removes it.
      if (order.state != Order.ServeOrderState.SOS_PAID || ignoreTimer) {
        BackgroundExecutor.getInstance().execute(object : Runnable {
          override fun run() {
            NewOrderManager.remove(order)
          }
        })
      }
    }
  }

  private fun handleNewOrder(message: PushMsg.OrderPushMessage) {
    handleNewOrder(message.getOrder())
  }

  fun handleNewOrder(order: Order.ServeOrder) {
    val skillData = order.getUserSkillData()
    val currentUserId = UserManager.getInstance().currentUserId
    if (currentUserId == -1L) {
      return
    }
    if (skillData != null && order.getProviderUid() == currentUserId) {
      OrderChangeHelper.getSharedInstance()
      .notifyOrderChange(OrderChangeHelper.OrderChange(true, true))
      // The millisecond countdown is truncated to whole seconds, so 90500 becomes 90.
      val countDownInSec = (order.getCountDown() / 1000L).toInt()
      val user = order.getUserInfo()
      val newOrder = NewOrder(
          user?.nickname ?: "",
          order,
          skillData.getProjectTitle(),
          CountDown(
              ServerTimeKt.serverNowMillis(),
              countDownInSec,
              countDownInSec
          )
      )
      // The display work runs as a NewOrderDisplayTask on the background executor, not on the
      // caller's thread.
      BackgroundExecutor
          .getInstance()
          .execute(
              NewOrderDisplayTask(
                  newOrder
              )
          )
    }
  }

  private fun handleOrderUpdate(message: PushMsg.OrderPushMessage) {
    Timber.d("handleOrderUpdate: %s", message)
    // The size is read once, and each observer gets its own task, so the notifications do not run
    // on the caller's thread.
    val size: Int = observers.size
    if (size > 0) {
      for (i in 0 until size) {
        val orderMessageObserver = observers[i]
        BackgroundExecutor.getInstance().execute(
            ObserverNotifyTask(
                orderMessageObserver,
                message
            )
        )
      }
    }
  }

  companion object {
    private var INSTANCE: OrderManager? = null

    /**
     * Synchronized lazy creation means concurrent callers get the same instance.
     */
    @JvmStatic
    @Synchronized
    fun getInstance(): OrderManager {
      if (INSTANCE == null) {
        INSTANCE = OrderManager()
      }
      return INSTANCE!!
    }
  }
}
