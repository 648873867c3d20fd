/*
 * Runnable that delivers one order push message to one observer, so the call can run on an
 * executor.
 */
package com.valletro.zalrivo.order

import com.zalrivo.model.pb.PushMsg
import com.xiaomi.gamecenter.sdk.OrderMessageObserver

internal class ObserverNotifyTask(
    private val observer: OrderMessageObserver,
    private val message: PushMsg.OrderPushMessage
) : Runnable {
  override fun run() {
    observer.observe(message)
  }
}
