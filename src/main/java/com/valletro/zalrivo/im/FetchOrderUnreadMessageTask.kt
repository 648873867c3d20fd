/*
 * Runnable wrapper that runs the central's synchronous order-unread fetch on whichever thread
 * executes it.
 */
package com.valletro.zalrivo.im

class FetchOrderUnreadMessageTask(private val central: MessageCentral) : Runnable {

    override fun run() {
        central.fetchOrderUnreadMessageSync()
    }
}
