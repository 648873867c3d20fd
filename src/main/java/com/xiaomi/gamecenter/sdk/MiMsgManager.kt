package com.xiaomi.gamecenter.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException
import com.mi.mimsgsdk.service.aidl.MiMessage
import com.zalrivo.model.pb.PushMsg

/**
 * The chat pushes as the screens watch them: each custom chat message that MessageCentral receives
 * is posted with its push command (messageType) and the push's data (message), each in turn (a
 * push that comes before the one ahead of it is delivered does not take its place). The message service
 * runs over the MiLink link: its login and login state are MiLinkLoginManager's, its network state
 * (0: none, 2: connected) the one NetworkStateManager gives.
 */
class MiMsgManager private constructor() {
    class PushMessage(val messageType: Int, val message: ByteString)

    val messageLiveData = MutableLiveData<PushMessage>()

    val isLogin: MutableLiveData<Boolean>
        get() = MiLinkLoginManager.instance.loginState

    val networkState: LiveData<Int>
        get() = NetworkStateManager.Holder.getInstance().networkState

    fun networkState(): LiveData<Int> = networkState

    fun login(context: Context, userId: String?, serviceToken: String?, securityKey: String?, appId: Int) =
        MiLinkLoginManager.instance.login(context, userId, securityKey, serviceToken, appId)

    fun postMessage(miMessage: MiMessage) {
        if (miMessage.bodyType != 0) return
        val body = miMessage.body?.codeBody() ?: return
        val push = try {
            PushMsg.MiChatPush.parseFrom(body)
        } catch (e: InvalidProtocolBufferException) {
            return
        }
        if (push.hasCmd() && push.hasPushData()) {
            val message = PushMessage(push.cmd.number, push.pushData)
            Handler(Looper.getMainLooper()).post { messageLiveData.value = message }
        }
    }

    companion object {
        /** The two gift pushes the chat takes as gift messages (MessageUtils.fromMiMessage). */
        const val MESSAGE_TYPE_PRIVATE_CHAT_GIFT_SEND = PushMsg.PushCmd.IM_SEND_GIFT_VALUE
        const val MESSAGE_TYPE_PRIVATE_RANDOM_GIFT = PushMsg.PushCmd.SEND_GIFT_VALUE

        private val INSTANCE = MiMsgManager()

        @JvmStatic
        fun getInstance(): MiMsgManager = INSTANCE
    }
}
