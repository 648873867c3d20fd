/*
 * Forwards send results and incoming private messages to MessageCentral, away from the callback
 * thread. Send results go to the shared background executor. Received messages queue on a private
 * single thread, so they are handled in arrival order.
 */
package com.valletro.zalrivo.im

import com.mi.mimsgsdk.service.aidl.MiMessage
import com.mi.mimsgsdk.service.aidl.RetValue
import com.valletro.zalrivo.common.AppExecutors
import com.valletro.zalrivo.common.rpc.msg.UserMiMsgCallback
import java.util.concurrent.Executors
import timber.log.Timber

class MessageCallback internal constructor(private val central: MessageCentral) : UserMiMsgCallback() {
    /** Received messages are handled one after another, in the order they came. */
    private val receiving = Executors.newSingleThreadExecutor()

    override fun onSendResponse(requestId: Int, retValue: RetValue?, message: MiMessage?) {
        super.onSendResponse(requestId, retValue, message)
        // A missing retValue becomes -1, so it is reported as a failure; only 0 counts as success.
        val errorCode = retValue?.a ?: -1
        timber.log.Timber.d("收到私聊消息发送回调 onDataSendResponse: %s, ret: %s", message?.msgId, errorCode)
        message?.let {
            AppExecutors.runInBackground { central.dispatchSendProcessedMessage(it, errorCode == 0, errorCode); central.handleRetCodeSendResponse(it, errorCode) }
        }
    }

    override fun acceptsMessage(message: MiMessage?): Boolean {
        Timber.d("收到私聊消息推送 onReceiveMessage: %s", message?.let { it.msgId.toString() })
        message?.let {
            receiving.execute { central.handleReceivedMessage(it) }
        }
        // Every call is reported as accepted, including a null message, which is never queued.
        return true
    }
}
