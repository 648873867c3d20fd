/*
 * Runnable that pushes an existing message through the central's sending dispatch path again.
 */
package com.valletro.zalrivo.im

import com.valletro.zalrivo.common.data.model.message.Message

internal class ResendMessageTask(private val message: Message, private val central: MessageCentral) : Runnable {

    override fun run() {
        central.dispatchSendingMessage(message)
    }
}
