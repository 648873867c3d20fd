/*
 * Central message hub: it sends chat messages, records them locally and keeps conversation
 * sessions in step with the server's conversation list. Outgoing messages take one path. They are
 * shown to dispatched-message observers and stored as sending, images and audio are uploaded and
 * images spam-checked, then MsgSdkManager sends them, and any failure re-stores them as FAILED.
 * Incoming messages arrive through callbacks that the singleton's init block registers. They are
 * filtered, shown to received-message observers, may trigger ringtone or vibration, and are stored
 * with session unread counts or read acks. The shared currentSession decides whether an arriving
 * message raises a session's unread count or is acknowledged as read right away.
 */
package com.valletro.zalrivo.im

import android.text.TextUtils
import android.util.ArrayMap
import androidx.core.app.NotificationManagerCompat
import com.zalrivo.model.pb.AppMessage
import com.zalrivo.model.pb.Gift
import com.zalrivo.model.pb.Order
import com.zalrivo.model.pb.PushMsg
import com.mi.mimsgsdk.MsgSdkManager
import com.mi.mimsgsdk.message.AudioBody
import com.mi.mimsgsdk.proto.MiMsgProto
import com.mi.mimsgsdk.service.aidl.MiMessage
import com.valletro.zalrivo.account.upload.UploadManager
import com.valletro.zalrivo.common.AppExecutors
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.data.db.DatabaseManager
import com.valletro.zalrivo.common.data.db.MessageConstant
import com.valletro.zalrivo.common.data.db.Migrations
import com.valletro.zalrivo.common.data.db.dao.DraftDao
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.data.manager.UserRoleManager
import com.valletro.zalrivo.common.data.model.User
import com.valletro.zalrivo.common.data.model.message.Message
import com.valletro.zalrivo.common.data.model.message.MessageState
import com.valletro.zalrivo.common.data.model.message.MessageType
import com.valletro.zalrivo.common.data.model.message.OfficialMessageBody
import com.valletro.zalrivo.common.data.model.message.Session
import com.valletro.zalrivo.common.data.share.PreferencesManager
import com.valletro.zalrivo.common.rpc.milink.push.PushType
import com.valletro.zalrivo.common.rpc.msg.MiMsgCallback
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.valletro.zalrivo.common.utils.FileUtils
import com.valletro.zalrivo.common.utils.MessageNotifyHelper
import com.valletro.zalrivo.common.utils.connectivity.Connectivity
import com.valletro.zalrivo.event.AppEventTrack
import com.valletro.zalrivo.im.repository.components.MessageFilter
import com.tencent.mmkv.MMKV
import com.xiaomi.gamecenter.sdk.MessageComponentProvider
import com.xiaomi.gamecenter.sdk.MessageRepository
import com.xiaomi.gamecenter.sdk.MessageUpdateNotifier
import com.xiaomi.gamecenter.sdk.MessageUtils
import com.xiaomi.gamecenter.sdk.MiMsgDataHelper
import com.xiaomi.gamecenter.sdk.MiMsgManager
import com.xiaomi.gamecenter.sdk.MiMsgRegistry
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator
import com.xiaomi.gamecenter.sdk.NewMessageObserver
import com.xiaomi.gamecenter.sdk.PushReceiver
import com.xiaomi.gamecenter.sdk.RingtonePlayer
import com.xiaomi.gamecenter.sdk.SessionRepository
import com.xiaomi.gamecenter.sdk.UpdateMessageObserver
import com.xiaomi.gamecenter.sdk.VibratorUtils
import com.xiaomi.gamecenter.sdk.SessionKt
import com.xiaomi.gamecenter.sdk.compressQuality
import com.xiaomi.gamecenter.sdk.SessionKt.createSpecialTypeSession
import com.xiaomi.gamecenter.sdk.SessionKt.createSessionRemote
import com.xiaomi.gamecenter.sdk.SessionKt.createSession
import com.xiaomi.gamecenter.sdk.UserRemoteKt.getUserInfoBatched
import com.xiaomi.gamecenter.sdk.ImageUtils
import com.xiaomi.gamecenter.sdk.needsCompress
import com.xiaomi.gamecenter.sdk.requestWithRetry
import com.xiaomi.gamecenter.sdk.ServerTimeKt.serverNowMillis
import com.xiaomi.gamecenter.sdk.ServerTimeKt.serverNow
import com.xiaomi.gamecenter.sdk.SessionKt.typeByUid

import java.io.File
import java.util.Date

import timber.log.Timber

/**
 * Only one instance exists, built by the companion object, so the repositories and draft DAO are
 * supplied there and not by callers.
 */
class MessageCentral private constructor(
    val messageRepository: MessageRepository,
    val sessionRepository: SessionRepository,
    val draftDao: DraftDao
) : MessageUpdateNotifier.OnMessageUpdateListener {

    companion object {
        /**
         * Created eagerly when the companion object first loads, so the first touch of any
         * companion member, even handleImageUrl, runs the init block below and registers every
         * callback.
         */
        private val INSTANCE: MessageCentral = MessageCentral(
            MessageComponentProvider.getMessageRepository(),
            MessageComponentProvider.getSessionRepository(),
            DatabaseManager.getInstance().appDatabase.draftDao()
        )

        @JvmStatic
        fun getInstance(): MessageCentral = INSTANCE

        /**
         * Returns the same object as getInstance.
         */
        @JvmStatic
        fun getSharedInstance(): MessageCentral = INSTANCE

        /**
         * Returns "" for null or empty input and leaves anything starting with "http" (so https
         * too) unchanged. A local path is swapped for its compressed copy's absolute path only
         * when isOrigin is false and needsCompress says so. For example, a large local photo with
         * isOrigin=false becomes the compressed file's path, and with isOrigin=true it stays as
         * given.
         */
        @JvmStatic
        fun handleImageUrl(url: String?, isOrigin: Boolean): String {
            if (TextUtils.isEmpty(url)) {
                return ""
            }
            var uploadUrl = url!!
            if (!uploadUrl.startsWith("http")) {
                if (!isOrigin && uploadUrl.needsCompress()) {
                    uploadUrl = uploadUrl.compressQuality().absolutePath
                }
            }
            return uploadUrl
        }

        /**
         * Builds a copy of the pushed order with only its state replaced; the push message itself
         * is not changed. Returns null when the push carries no order.
         */
        private fun updateOrderState(
            orderPushMessage: PushMsg.OrderPushMessage,
            state: Order.ServeOrderState
        ): Order.ServeOrder? {
            val order = orderPushMessage.order ?: return null
            val builder = order.toBuilder() ?: return null
            builder.setState(state)
            return builder.build()
        }

        /**
         * True only when a user is logged in (id not -1), that user sent the message and bizFrom
         * is 2.
         */
        private fun isFromCurrentSayHello(message: Message?): Boolean {
            val currentUserId = UserManager.getInstance().getCurrentUserId()
            return message != null &&
                currentUserId != -1L &&
                currentUserId == message.from &&
                message.bizFrom == 2
        }

        private fun isVoiceMatchAudioMessage(message: Message?): Boolean {
            return message != null &&
                message.type == MessageType.AUDIO &&
                message.bizFrom == 1
        }

        /**
         * Together with isFromCurrentSayHello, this decides isExtraUnreadCount: such messages
         * raise a session's extraUnreadCount, not its normal unread count.
         */
        private fun isOfficialOrderMessage(message: Message?): Boolean {
            return message != null &&
                message.type == MessageType.ORDER &&
                message.transferType == 1
        }
    }

    /**
     * Volatile because it is read on background threads. When an arriving message belongs to this
     * session, its unread count is left alone and a read ack goes out instead.
     */
    @JvmField
    @Volatile
    var currentSession: Session? = null

    /**
     * Passed as the timeout argument to every MsgSdkManager.sendMessage call below.
     */
    private val messageSendTimeout = 3000

    private val dispatchedMessageObservers: MutableList<NewMessageObserver> = ArrayList()
    private val receivedMessageObservers: MutableList<NewMessageObserver> = ArrayList()
    val messageUpdateMessageObservers: MutableSet<UpdateMessageObserver> by lazy { HashSet<UpdateMessageObserver>() }
    val voiceMatchUpdateUidSet: MutableSet<Long> by lazy { HashSet<Long>() }
    val uploadManager: UploadManager by lazy { UploadManager() }

    private val notificationManagerCompat: NotificationManagerCompat by lazy {
        NotificationManagerCompat.from(AppContextProvider.getApplication())
    }

    /**
     * Each callback keeps a reference to this instance so it can pass results back. Both are
     * registered in init.
     */
    private val msgCallback: MiMsgCallback = MessageCallback(this)
    private val orderCenterEndCallback: PushReceiver = OrderCenterEndCallback(this)

    /**
     * Turns role changes from UserRoleManager into syncServerProvider calls, so order-center state
     * follows the current server-provider flag.
     */
    private val userRoleChangedListener: UserRoleManager.SimpleUserRoleChangedListener =
        object : UserRoleManager.SimpleUserRoleChangedListener() {
            override fun onServerProviderChanged(isServerProvider: Boolean) {
                syncServerProvider(isServerProvider)
            }
        }

    /**
     * Runs once because INSTANCE is the only instance. Registering here means no incoming message
     * or order push is lost before any caller uses the object.
     */
    init {
        MiMsgRegistry.getInstance().register(msgCallback)
        MilinkServiceLocator.getInstance().register(PushType.DISPATCH_ORDER_CREATE_MESSAGE, orderCenterEndCallback)
        MessageUpdateNotifier.setMessageUpdateListener(this)
        UserRoleManager.getInstance().register(userRoleChangedListener)
    }

    /**
     * Observers are called inside the synchronized notify loop, so they must not add or remove
     * observers from within observe, since the ArrayList is iterated directly.
     */
    @Synchronized
    fun observeDispatchedMessage(newMessageObserver: NewMessageObserver) {
        dispatchedMessageObservers.add(newMessageObserver)
    }

    @Synchronized
    fun unObserveDispatchedMessage(newMessageObserver: NewMessageObserver) {
        dispatchedMessageObservers.remove(newMessageObserver)
    }

    @Synchronized
    fun observeReceivedMessage(newMessageObserver: NewMessageObserver) {
        receivedMessageObservers.add(newMessageObserver)
    }

    /**
     * A chat gift the server took: its message (under the id and sequence the server gave the one it
     * sends the receiver) is stored and shown as the sender's card.
     */
    fun sendGift(rsp: Gift.SendGiftRsp) {
        val giftMessage = PushMsg.IMGiftMessage.newBuilder().setGift(rsp.gift).setCount(rsp.count).build()
        AppExecutors.runInBackground(SendGiftTask(this, rsp.msgId, rsp.msgSeq, rsp.uid, rsp.targetUid, giftMessage))
    }

    /**
     * Builds a local notification message stamped with server time and stores it as dispatched.
     * Nothing is passed to MsgSdkManager here; it is only shown and persisted locally.
     */
    fun sendNotification(content: String, fromUid: Long, toUid: Long) {
        dispatchSendingMessage(
            MessageUtils.INSTANCE.buildNewNotificationMessage(content, fromUid, toUid).apply {
                sendDate = Date(serverNowMillis())
            }
        )
    }

    /**
     * Uses the logged-in user as the sender; with nobody logged in the sender id is -1.
     */
    fun sendNotification(content: String, toUid: Long) {
        val currentUserId = UserManager.getInstance().getCurrentUserId()
        sendNotification(content, currentUserId, toUid)
    }

    /**
     * Checks connectivity first, so the user gets the connection toast before any upload is
     * attempted. The upload itself runs on the caller's thread through uploadImage, and only the
     * spam check and send move to a background thread.
     */
    fun handleUploadImageMessage(imageMessage: Message) {
        if (!Connectivity.isConnected(AppContextProvider.getContext())) {
            updateSendingMessageFailed(imageMessage)
            ToastUtils.showToastRes(R.string.connection_error)
            Timber.d("消息失败：无网络导致图片消息发送失败")
            return
        }

        // A remote URL means the image was already uploaded, for example on a resend, so it goes
        // straight to the spam check.
        if (imageMessage.resourceUrl?.startsWith("http") == true) {
            checkImageSpamAndSend(imageMessage)
            return
        }

        // Null or empty means the file was missing or all upload attempts failed, so the message
        // is marked failed and not sent.
        val url = uploadImage(imageMessage.resourceUrl)
        if (TextUtils.isEmpty(url)) {
            updateSendingMessageFailed(imageMessage)
            Timber.w("消息失败：图片上传失败导致的发送失败")
            return
        }

        // The temp file is deleted only after a successful upload and before resourceUrl is
        // overwritten, because afterwards its local path is no longer known.
        if (ImageUtils.isTempFile(imageMessage.resourceUrl)) {
            FileUtils.delete(imageMessage.resourceUrl)
        }
        imageMessage.resourceUrl = url
        checkImageSpamAndSend(imageMessage)
    }

    /**
     * Returns remote URLs unchanged and null for a missing local file. An existing file gets up to
     * 3 upload attempts through requestWithRetry, and the result is the uploaded URL.
     */
    fun uploadImage(localUrl: String): String? {
        if (localUrl.startsWith("http")) {
            return localUrl
        }

        return if (FileUtils.exists(localUrl)) {
            requestWithRetry(3) {
                uploadManager.upload(
                    UserManager.getInstance().getCurrentUserId(),
                    File(localUrl),
                    false
                )
            }
        } else {
            null
        }
    }

    /**
     * Runs on a background thread. A passing image is sent with isDispatchSending=false because
     * callers already dispatched it as sending. failReason 1 marks a spam rejection and 0 marks a
     * timeout, so the stored failure records which of the two happened.
     */
    fun checkImageSpamAndSend(imageMessage: Message) {
        AppExecutors.runInBackground {
            // 0: passed, 1: rejected as spam, anything else: the check timed out
            when (
                MiMsgDataHelper.validateImageSpam(
                    AppContextProvider.getAppId(),
                    UserManager.getInstance().getCurrentUserId(),
                    imageMessage.to,
                    imageMessage.resourceUrl
                )
            ) {
                0 -> {
                    sendMessage(imageMessage, false)
                }

                1 -> {
                    imageMessage.failReason = 1
                    updateSendingMessageFailed(imageMessage)
                    Timber.w("消息失败：图片鉴黄导致的发送失败")
                }

                else -> {
                    imageMessage.failReason = 0
                    updateSendingMessageFailed(imageMessage)
                    Timber.w("消息失败：鉴黄超时导致的失败")
                }
            }
        }
    }

    /**
     * Resets state and failReason before re-dispatching, so observers and the stored row show
     * SENDING again. Image messages take the upload path, which leaves a remote URL alone and
     * sends it straight to the spam check. Every other type goes through sendMessage with dispatch
     * enabled.
     */
    fun reSendMessage(message: Message) {
        message.state = MessageState.SENDING
        message.failReason = 0
        if (message.type == MessageType.IMAGE) {
            dispatchSendingMessage(message)
            handleUploadImageMessage(message)
            return
        }
        sendMessage(message, true)
    }

    /**
     * Dispatches first so the message appears as sending even when the device is offline. The
     * offline check then flips it to FAILED at once. The blocking send runs only on a background
     * thread.
     */
    fun sendMessage(message: Message, isDispatchSending: Boolean) {
        if (isDispatchSending) {
            dispatchSendingMessage(message)
        }

        if (!Connectivity.isConnected(AppContextProvider.getContext())) {
            updateSendingMessageFailed(message)
            ToastUtils.showToastRes(R.string.connection_error)
            Timber.w("消息失败：消息发送时无网络导致的失败")
            return
        }

        AppExecutors.runInBackground {
            sendMessage(message)
        }
    }

    /**
     * Blocks the calling thread through uploads and the SDK call. A message that toMiMessage
     * cannot convert, an audio upload that returns null and a missing SDK instance all count as
     * failures. Any failure stores the message as FAILED. Success is not recorded here;
     * dispatchSendProcessedMessage handles it later.
     */
    fun sendMessage(message: Message) {
        var isSendSuccess = false
        val miMessage = MessageUtils.INSTANCE.toMiMessage(message)

        if (miMessage != null) {
            // type 2 is an audio message whose file may still need to be uploaded
            if (miMessage.bodyType == 2) {
                val localAudioUrl = (miMessage.body as? AudioBody)?.url ?: ""
                var audioUrl: String? = localAudioUrl
                if (!localAudioUrl.startsWith("http://") && !localAudioUrl.startsWith("https://")) {
                    audioUrl = requestWithRetry(3) {
                        uploadManager.upload(
                            UserManager.getInstance().getCurrentUserId(),
                            File(localAudioUrl),
                            false
                        )
                    }
                }

                if (audioUrl != null) {
                    (miMessage.body as? AudioBody)?.url = audioUrl
                    isSendSuccess = MsgSdkManager.getInstance()?.sendMessage(miMessage, messageSendTimeout) ?: false
                }
            } else {
                isSendSuccess = MsgSdkManager.getInstance()?.sendMessage(miMessage, messageSendTimeout) ?: false
            }
        }

        if (!isSendSuccess) {
            updateSendingMessageFailed(message)
            Timber.w("消息失败：消息发送给米讯直接失败")
        }
    }

    /**
     * Same steps as dispatchSendingMessage, except the state is forced to FAILED first so
     * observers, the stored row and the session preview all show the failure.
     */
    fun updateSendingMessageFailed(message: Message) {
        message.state = MessageState.FAILED
        notifyDispatchedMessage(message)
        messageRepository.insertMessage(message)
        sessionRepository.updateLastMessage(message)
    }

    /**
     * Observers are notified before persisting, so the UI updates without waiting on the database.
     * The session's last message is updated last, so the list preview matches what was stored.
     */
    fun dispatchSendingMessage(message: Message) {
        notifyDispatchedMessage(message)
        messageRepository.insertMessage(message)
        sessionRepository.updateLastMessage(message)
    }

    /**
     * Called by MessageUpdateNotifier, with which init registered this instance, and forwards each
     * update to every update observer.
     */
    override fun onMessageUpdate(message: Message) {
        for (observer in messageUpdateMessageObservers) {
            observer.observeUpdateMessage(message)
        }
    }

    /**
     * Does nothing when the app's notifications are disabled system-wide. Otherwise the ringtone
     * and the vibration each play only if their own setting is on.
     */
    private fun notifyVibrateAndRingtone() {
        if (!notificationManagerCompat.areNotificationsEnabled()) {
            return
        }
        if (MessageNotifyHelper.isVoiceOpen()) {
            RingtonePlayer.play()
        }
        if (MessageNotifyHelper.isVibrateOpen()) {
            VibratorUtils.vibrate()
        }
    }

    @Synchronized
    fun notifyDispatchedMessage(message: Message) {
        for (observer in dispatchedMessageObservers) {
            observer.observe(message)
        }
    }

    /**
     * For ORDER messages the push's action (or an OPT_NEW type) is mapped to an order state, and
     * the rewritten push replaces the message's extraData before observers see it. For example,
     * SOA_AGREESTART yields SOS_SERVING, while SOA_REFUSESTART returns the order to SOS_ACCEPTED.
     * Actions with no mapping leave extraData as it was.
     */
    @Synchronized
    private fun notifyReceivedMessage(message: Message) {
        if (message.type == MessageType.ORDER) {
            val pushMessage = message.extra as? PushMsg.OrderPushMessage
            if (pushMessage != null) {
                // Auto-update pushes without an action are left unconverted, but observers below
                // are still notified.
                if (!pushMessage.hasAction() && pushMessage.type == PushMsg.OrderPushType.OPT_AUTO_UPDATE) {
                    Timber.d("MessageCentral convertOrderState skip error message")
                } else {
                    val order: Order.ServeOrder? = when {
                        // OPT_NEW is checked before the action, so a new-order push is always
                        // SOS_NEW whatever its action field holds.
                        pushMessage.type == PushMsg.OrderPushType.OPT_NEW ->
                            updateOrderState(pushMessage, Order.ServeOrderState.SOS_NEW)

                        pushMessage.action == null -> null

                        pushMessage.action == Order.ServeOrderAction.SOA_ACCEPT ->
                            updateOrderState(pushMessage, Order.ServeOrderState.SOS_ACCEPTED)

                        pushMessage.action == Order.ServeOrderAction.SOA_REFUSE ->
                            updateOrderState(pushMessage, Order.ServeOrderState.SOS_REFUSED)

                        pushMessage.action == Order.ServeOrderAction.SOA_APPLYSTART ->
                            updateOrderState(pushMessage, Order.ServeOrderState.SOS_APPLYING)

                        pushMessage.action == Order.ServeOrderAction.SOA_REFUSESTART ->
                            updateOrderState(pushMessage, Order.ServeOrderState.SOS_ACCEPTED)

                        pushMessage.action == Order.ServeOrderAction.SOA_AGREESTART ->
                            updateOrderState(pushMessage, Order.ServeOrderState.SOS_SERVING)

                        pushMessage.action == Order.ServeOrderAction.SOA_FINISH ->
                            updateOrderState(pushMessage, Order.ServeOrderState.SOS_FINISHED)

                        else -> null
                    }

                    if (order != null) {
                        message.extraData = pushMessage.toBuilder().setOrder(order).build().toByteArray()
                    }
                }
            }
        }

        for (observer in receivedMessageObservers) {
            observer.observe(message)
        }
    }

    fun updateMessage(message: Message) {
        messageRepository.updateMessage(message)
    }

    /**
     * Runs on a background thread, so callers on the main thread do not touch the database.
     */
    fun updateMessageImageInfo(msgId: Long, width: Int, height: Int) {
        AppExecutors.runInBackground {
            messageRepository.updateMessageImageInfo(msgId, width, height)
        }
    }

    /** Drops the local session with targetUid, so the next sync creates it again with its current type. */
    fun deleteSession(targetUid: Long) {
        sessionRepository.getSession(targetUid)?.let { sessionRepository.removeSessions(listOf(it)) }
    }

    /**
     * Background-thread form of deleteSession.
     */
    fun removeSessionByUid(targetUid: Long) {
        AppExecutors.runInBackground { deleteSession(targetUid) }
    }

    /** Removes the session with its messages, here and on the server. */
    fun removeSession(session: Session) {
        AppExecutors.runInBackground(DeleteSessionsTask(this, listOf(session), false))
    }

    fun updateSessionContent(targetUid: Long) {
        sessionRepository.updateSessionContent(targetUid)
    }

    /**
     * Finds or creates the local session for one server conversation, then sets its unread count
     * or sends a read ack, stores the conversation's latest messages and marks the session synced.
     * When no session can be obtained, the whole conversation is skipped.
     */
    private fun syncConversationMessages(
        targetUId: Long,
        conversationInfo: MiMsgProto.UserConversationInfo,
        orderList: List<MiMsgProto.Message>?,
        user: User?
    ) {
        val currentUserId = UserManager.getInstance().getCurrentUserId()

        var session = sessionRepository.getSession(targetUId)
        if (session == null) {
            session = if (user != null) {
                val unreadCount = conversationInfo.unreadCount
                val currentUid = UserManager.getInstance().getCurrentUserId()
                val userId = user.id
                // A session is built locally from the prefetched user only when a user is logged
                // in and the peer is not that user. In every other case creation falls back to the
                // remote path below.
                val userSession = if (currentUid != -1L && currentUid != userId) {
                    createSession(currentUid, user, unreadCount, 0, typeByUid(userId), Session.SOURCE_TYPE_UNKNOWN, false)
                } else {
                    null
                }
                // Inserts the locally built session. If none could be built, createSessionSync
                // asks the server and inserts the result itself.
                userSession?.also {
                    sessionRepository.insertSession(it)
                } ?: createSessionSync(targetUId, conversationInfo.unreadCount, 0)
            } else {
                createSessionSync(targetUId, conversationInfo.unreadCount, 0)
            }
        }

        if (session == null) {
            return
        }

        val sessionTargetUId = session.targetUId
        val activeSession = currentSession
        // Outside the open session the server's unread count is copied in. For example, 4 unread
        // on the server makes unreadMessageCount 4, since the count is not -1 and no message is
        // passed. A cancelled account instead gets its highest message acked and a count of 0.
        if (activeSession == null || sessionTargetUId != activeSession.targetUId) {
            var unreadCount = conversationInfo.unreadCount
            if (session.targetUser.isAccountCanceled) {
                conversationInfo.latestMsgList?.maxByOrNull { it.msgSeq }?.let {
                    MiMsgDataHelper.sendReadAckAsync(targetUId, it.msgSeq)
                }
                unreadCount = 0
            }
            updateSessionUnreadCount(session, null, unreadCount)
        } else {
            // The open session keeps its count; acking the highest seq tells the server everything
            // shown is read.
            conversationInfo.latestMsgList?.maxByOrNull { it.msgSeq }?.let {
                MiMsgDataHelper.sendReadAckAsync(targetUId, it.msgSeq)
            }
        }

        // The order conversation's messages in orderList are inserted even when this conversation
        // has no latest messages.
        if (conversationInfo.latestMsgCount > 0) {
            insertConversationMessages(currentUserId, conversationInfo.latestMsgList, orderList)
        } else {
            insertConversationMessages(currentUserId, null, orderList)
        }
        sessionRepository.markSessionSynced(targetUId, false)
    }

    /**
     * Converts both lists into one batch so the repository gets a single insertAllMessage call.
     */
    private fun insertConversationMessages(
        currentUid: Long,
        currentMsgList: List<MiMsgProto.Message>?,
        orderList: List<MiMsgProto.Message>?
    ) {
        val latestMessages = mutableListOf<Message>()
        currentMsgList?.forEach { message ->
            appendConvertedMessage(currentUid, message, latestMessages)
        }

        orderList?.forEach { message ->
            appendConvertedMessage(currentUid, message, latestMessages)
        }

        messageRepository.insertAllMessage(latestMessages)
    }

    private fun appendConvertedMessage(
        currentUserId: Long,
        message: MiMsgProto.Message,
        targetMessages: MutableList<Message>
    ) {
        val existedMessage = messageRepository.getMessageById(message.msgId)
        // Counts as read when the current user sent it or the stored copy is already read, so a
        // resync never turns a read message back into unread.
        val messageRead = message.fromGuid.toLong() == currentUserId || (existedMessage?.read == true)
        targetMessages.add(MessageUtils.INSTANCE.fromProtoMessage(message, messageRead))
    }

    /**
     * Needs both a default order user and a stored order-type message. Pulling starts from that
     * message's seq, so with no local order history nothing is fetched. Sessions are refreshed
     * only when something actually arrived.
     */
    fun fetchOrderUnreadMessageSync() {
        val currentUserId = UserManager.getInstance().getCurrentUserId()
        val orderUserId = AppContextProvider.getDefaultOrderUserId() ?: return
        val lastMessage = messageRepository.getMaxSeqMessageForOrderType() ?: return

        Timber.d("MessageCentral order last seq:%s", lastMessage.seq)
        val unreadProtoMsgList = MiMsgDataHelper.pullUnreadMessage(
            AppContextProvider.getAppId(),
            currentUserId,
            orderUserId,
            lastMessage.seq,
            100
        )

        if (unreadProtoMsgList != null) {
            val unreadMessageList = unreadProtoMsgList.map { protoMessage ->
                MessageUtils.INSTANCE.fromProtoMessage(protoMessage, false)
            }
            messageRepository.insertAllMessage(unreadMessageList)
            if (unreadMessageList.isNotEmpty()) {
                sessionRepository.refreshSessions()
            }
        }
    }

    /**
     * Pulling starts from the seq of the message that getMessageById(targetId) returns, and
     * nothing is pulled when that lookup finds nothing. Only this session's listeners are
     * notified, and only when new messages arrived.
     */
    fun fetchSessionUnreadMessageSync(session: Session) {
        val currentId = session.fromUId
        val targetId = session.targetUId
        val lastMessage = messageRepository.getMessageById(targetId) ?: return
        val unreadMsgList = MiMsgDataHelper.pullUnreadMessage(
            AppContextProvider.getAppId(),
            currentId,
            targetId,
            lastMessage.seq,
            100
        )

        if (unreadMsgList != null) {
            val unreadMessageList = unreadMsgList.map { protoMessage ->
                MessageUtils.INSTANCE.fromProtoMessage(protoMessage, false)
            }
            messageRepository.insertAllMessage(unreadMessageList)
            if (unreadMessageList.isNotEmpty()) {
                sessionRepository.notifySessionChanged(session.targetUId)
            }
        }

        Timber.d(
            "SessionRepository fetchSessionUnreadMessageSync...:%s",
            session.targetUser.toString()
        )
    }

    /**
     * Clears unread locally first so the badge drops at once. Then the server-side conversation is
     * deleted with up to 3 attempts, off the calling thread.
     */
    fun enterSession(session: Session) {
        AppExecutors.runInBackground {
            sessionRepository.clearUnreadCount(session)
            messageRepository.deleteMomentTip(session.targetUId)
            requestWithRetry(3) {
                MiMsgDataHelper.deleteUserConversation(
                    AppContextProvider.getAppId(),
                    session.fromUId,
                    session.targetUId
                )
            }
        }
    }

    /**
     * Messages that isExtraUnreadCount picks raise extraUnreadCount by one and leave the normal
     * count alone. Otherwise -1 means add one and any other value is assigned as is. For example,
     * with 3 unread, -1 gives 4 and 0 gives 0.
     */
    private fun updateSessionUnreadCount(session: Session, message: Message?, unreadCount: Int) {
        val workThread = Thread.currentThread()
        Timber.d("MessageCentral updateSessionUnreadCount currentThread:%s", workThread.name)
        if (isExtraUnreadCount(message)) {
            session.extraUnreadCount += 1
        } else {
            session.unreadMessageCount = if (unreadCount == -1) session.unreadMessageCount + 1 else unreadCount
        }
        sessionRepository.updateSession(session)
    }

    private fun isExtraUnreadCount(message: Message?): Boolean {
        return isOfficialOrderMessage(message) || isFromCurrentSayHello(message)
    }

    fun readSessionMessages(targetUid: Long) {
        AppExecutors.runInBackground {
            sessionRepository.readSessionMessages(targetUid)
        }
    }

    /**
     * Runs on the IO executor and clears messages before sessions.
     */
    fun deleteAll() {
        AppExecutors.ioExecutor.execute {
            messageRepository.deleteAll()
            sessionRepository.clearAll()
        }
    }

    /**
     * Returns null, and inserts nothing, when the server cannot supply the session.
     */
    private fun createSessionSync(targetUid: Long, unreadCount: Int, extraUnreadCount: Int): Session? {
        val session = createSessionRemote(targetUid, unreadCount, extraUnreadCount, false, false) ?: return null
        sessionRepository.insertSession(session)
        return session
    }

    /** The order centre's name for [syncOrderCenterMessageState]. */
    fun updateDispatchOrderConversation(callback: (Message) -> Unit) = syncOrderCenterMessageState(callback)

    /**
     * Collects dispatch-order messages from the last 24 hours whose order is still pending, keyed
     * by order id, so a later message with the same id replaces an earlier one. The repository
     * then reports which of those ids have finished. Each finished order's status is rewritten to
     * 2 inside extraData, the message is saved and the optional callback is called. For example,
     * with pending ids 11 and 12 and finished [12], only the message for 12 changes.
     */
    fun syncOrderCenterMessageState(callback: ((Message) -> Unit)? = null) {
        val dispatchOrderMap = mutableMapOf<Long, Message>()

        val orderCenterMessages = messageRepository.getOrderCenterMessagesIn24Hours(serverNowMillis())
        orderCenterMessages?.forEach { message ->
            val orderMessage = message.extra as? PushMsg.DispatchOrderMessage
            val order = orderMessage?.item
            // status 1: the dispatch order is still pending
            if (order != null && order.status == 1) {
                dispatchOrderMap[order.id] = message
            }
        }

        if (dispatchOrderMap.isEmpty()) {
            return
        }

        val dispatchOrderIdList = dispatchOrderMap.keys.toMutableList()
        val finishedOrderIdArray = messageRepository.getOrderCenterFinished(dispatchOrderIdList)
        if (finishedOrderIdArray.isEmpty()) {
            return
        }

        finishedOrderIdArray.forEach { finished ->
            val message = dispatchOrderMap[finished.toLong()] ?: return@forEach
            val orderMessage = message.extra as? PushMsg.DispatchOrderMessage ?: return
            val order = orderMessage.item ?: return

            message.extraData = orderMessage
                .toBuilder()
                .setItem(order.toBuilder().setStatus(2).build())
                .build()
                .toByteArray()

            messageRepository.updateMessage(message)
            callback?.invoke(message)
        }
    }

    /**
     * Full resync for the logged-in user, with these steps in order: recover stuck sends, refresh
     * the role and migrated user info, flush failed read acks, page through server conversations,
     * sync each one, make sure the official and order-center sessions exist, then refresh the
     * session list and unread totals. It returns at once when nobody is logged in.
     */
    fun fetchAllSessions() {
        val currentId = UserManager.getInstance().getCurrentUserId()
        if (currentId == -1L) {
            return
        }

        // Messages still SENDING after updateSendingTimeout are resent, each as its own background
        // task.
        messageRepository.updateSendingTimeout()
        val sendingMessages = messageRepository.getSendingStateMessages()
        sendingMessages.forEach { sendingMessage ->
            AppExecutors.runInBackground(
                ResendMessageTask(sendingMessage, this)
            )
        }

        UserRoleManager.getInstance().requestCurrentIsServerProviderSync()

        when {
            // The migration list is cleared only after the batch fetch succeeded, so a failed
            // fetch is retried on the next resync.
            Migrations.needRefreshInfoList.isNotEmpty() -> {
                val userList = getUserInfoBatched(Migrations.needRefreshInfoList)
                if (userList != null) {
                    sessionRepository.insertSessions(userList)
                    Migrations.needRefreshInfoList.clear()
                }
            }
        }

        // Five or more failed read acks are flushed on the IO executor; fewer are retried inline.
        if (MiMsgDataHelper.getFailedReadAckMap().size >= 5) {
            AppExecutors.ioExecutor.execute(MiMsgDataHelper.ReadAckFlushTask)
        } else {
            MiMsgDataHelper.sendFailReadAck()
        }

        Timber.d("MessageCentral current fetch sessions...")
        val conversationList = mutableListOf<MiMsgProto.UserConversationInfo>()
        var resultArray: MiMsgProto.GetUserConversationListRsp?
        val appId = AppContextProvider.getAppId()
        var hasMore = true
        var nextBeginSeq = 0

        // Pages start at seq 0, and each response's endSec becomes the next start. Paging stops
        // when the hasMore flag is missing or false, when endSec is missing, or when a request
        // returns null.
        while (hasMore) {
            resultArray = MiMsgDataHelper.getUserConversationInfoPaged(
                appId,
                currentId,
                true,
                nextBeginSeq
            ) ?: break

            if (resultArray.conversationsList != null && resultArray.conversationsList.size > 0) {
                conversationList.addAll(resultArray.conversationsList)
            }

            hasMore = resultArray.hasHasMore() && resultArray.hasMore
            if (resultArray.hasEndSec()) {
                nextBeginSeq = resultArray.endSec
            } else {
                hasMore = false
            }
        }

        resultArray = MiMsgDataHelper.getUserConversationInfoPaged(appId, currentId, true, 0)
        if (resultArray != null && resultArray.conversationsList != null && resultArray.conversationsList.size > 0) {
            conversationList.addAll(resultArray.conversationsList)
        }

        Timber.d("MessageCentral current conversation count:%d", conversationList.size)
        val orderUserId = AppContextProvider.getDefaultOrderUserId()
        // The default order user's conversation is not synced as its own session (see the loop
        // below). Its latest messages are passed to every other conversation's sync as orderList.
        val orderInfo = conversationList.firstOrNull {
            it.peer.toLongOrNull() == orderUserId
        }

        // Non-numeric peers are dropped here. User info for peers with no local session is fetched
        // in a single batch, so syncConversationMessages can build those sessions without one
        // request per peer.
        val fromUIds = conversationList.mapNotNull { it.peer.toLongOrNull() }
        val needCreateList = fromUIds.filter { sessionRepository.getSession(it) == null }
        val userMap = mutableMapOf<Long, User>()
        val userList = getUserInfoBatched(needCreateList)
        if (userList != null) {
            for (user in userList) {
                userMap[user.id] = user
            }
        }

        conversationList.forEach { conversation ->
            val fromUid = conversation.peer.toLongOrNull() ?: -1L
            if (orderUserId == null || fromUid != orderUserId) {
                syncConversationMessages(fromUid, conversation, orderInfo?.latestMsgList, userMap[fromUid])
            }
        }

        Timber.d("MessageCentral current sync conversion success...")
        // The official and order-center sessions are created even when the server returned no
        // conversation for them.
        val officialId = AppContextProvider.getOfficialId()
        if (sessionRepository.getSession(officialId) == null) {
            val session = createSpecialTypeSession(officialId, MessageConstant.SESSION_TYPE_OFFICIAL)
            sessionRepository.insertSession(session)
        }

        val orderCenterId = AppContextProvider.getOrderCenterId()
        if (sessionRepository.getSession(orderCenterId) == null) {
            val session = createSpecialTypeSession(orderCenterId, MessageConstant.SESSION_TYPE_ORDER_CENTER)
            sessionRepository.insertSession(session)
        }

        // Only server providers keep pending dispatch orders in step with the server.
        if (UserRoleManager.getInstance().isCurrentServerProvider()) {
            syncOrderCenterMessageState()
        }

        Timber.d("MessageCentral current sync orderCenter state success...")
        sessionRepository.refreshSessions()
        Timber.d("MessageCentral current fetch success...")
        sessionRepository.refreshUnreadCount()
    }

    /**
     * Stores the SDK's send result as SEND or FAILED with the same notify, insert and last-message
     * steps as a local dispatch. retCode 7005 only shows the both-followed tip, while 12104 sets
     * failReason 1 on the stored message.
     */
    fun dispatchSendProcessedMessage(miMessage: MiMessage, isSuccess: Boolean, retCode: Int) {
        val receiverMessage = MessageUtils.INSTANCE.fromCommonMiMessage(
            miMessage,
            if (isSuccess) MessageState.SEND else MessageState.FAILED,
            true
        )

        when (retCode) {
            7005 -> ToastUtils.showToastRes(R.string.im_both_followed_tip)
            12104 -> receiverMessage.failReason = 1
        }

        notifyDispatchedMessage(receiverMessage)
        messageRepository.insertMessage(receiverMessage)
        sessionRepository.updateLastMessage(receiverMessage)
        if (!isSuccess) {
            Timber.w("消息失败：消息发送导致的失败 -> retCode = %d", retCode)
        }
    }

    /**
     * The peer is `to` when the current user sent the message and `from` otherwise. A non-numeric
     * id stops here before anything is added.
     */
    fun handleRetCodeSendResponse(message: MiMessage, retCode: Int) {
        val to: Long?
        val currentId = UserManager.getInstance().getCurrentUserId()
        to = if (message.from.toLongOrNull() == currentId) {
            message.to.toLongOrNull()
        } else {
            message.from.toLongOrNull()
        }

        if (to == null) {
            return
        }

        // With fewer than 3 moments, and preferences asking for it for the open session's target
        // (0 when none is open), a local MOMENT_NOT_EMPTY message is stored for the peer. The time
        // is then recorded so later checks can take it into account.
        if (UserManager.getInstance().getMomentCount() < 3L &&
            PreferencesManager.getInstance().isNeedCleanLastShowMomentTip(currentSession?.targetUId ?: 0L)
        ) {
            val localMessage = Message(
                MessageUtils.getUUIDLong(),
                -1L,
                UserManager.getInstance().getCurrentUserId(),
                to,
                serverNow(),
                MessageType.MOMENT_NOT_EMPTY,
                MessageState.SEND,
                0L,
                true,
                "",
                null,
                0
            )
            localMessage.sendDate = Date(serverNowMillis())
            notifyDispatchedMessage(localMessage)
            messageRepository.insertMessage(localMessage)
            PreferencesManager.getInstance().setLastShowNotEmptyMoment(
                currentSession?.targetUId ?: 0L,
                System.currentTimeMillis()
            )
        }

        // Only retCodes 4012 and 4013 produce a local hint message to the peer; any other code
        // returns without one.
        val hint = when (retCode) {
            4012 -> AppContextProvider.getApplication().getString(R.string.im_block_user_send_msg_hint)
            4013 -> AppContextProvider.getApplication().getString(R.string.im_block_by_user_send_msg_hint)
            else -> return
        }
        sendNotification(hint, currentId, to)
    }

    /**
     * Messages that cannot be converted, or that MessageFilter rejects, are dropped before
     * anything else happens. Received observers and MiMsgManager see each message before it is
     * stored, and observers of ORDER messages get the rewritten order state.
     */
    fun handleReceivedMessage(miMessage: MiMessage) {
        val receiverMessage = MessageUtils.INSTANCE.fromMiMessage(miMessage) ?: return
        if (MessageFilter.Companion.filter(receiverMessage)) {
            return
        }

        notifyReceivedMessage(receiverMessage)
        MiMsgManager.getInstance().postMessage(miMessage)

        // Sound and vibration are skipped entirely while RingtonePlayer's mode is 0. Otherwise the
        // message type picks which notification setting applies.
        if (RingtonePlayer.getMode() != 0) {
            when (receiverMessage.type) {
                MessageType.OFFICIAL,
                MessageType.OFFICIAL_INTERACTIVE -> {
                    // Official messages without an OfficialMessageBody extra never trigger sound.
                    // SMALL_PICTURE and TEXT_LINK templates follow the like-news setting, and the
                    // rest follow other-news.
                    val officialBody = receiverMessage.extra as? OfficialMessageBody
                    if (officialBody != null) {
                        val isLike =
                            AppMessage.OfficialPushMessageTemplate.SMALL_PICTURE == officialBody.template ||
                                AppMessage.OfficialPushMessageTemplate.TEXT_LINK == officialBody.template
                        if (isLike) {
                            if (MessageNotifyHelper.isLikeNewsOpen()) {
                                notifyVibrateAndRingtone()
                            }
                        } else {
                            if (MessageNotifyHelper.isOtherNewsOpen()) {
                                notifyVibrateAndRingtone()
                            }
                        }
                    }
                }

                MessageType.ORDER_CENTER, MessageType.VOICE_MATCH ->
                    if (MessageNotifyHelper.isOtherNewsOpen()) {
                        notifyVibrateAndRingtone()
                    }

                MessageType.ORDER ->
                    if (MessageNotifyHelper.isOtherNewsOpen()) {
                        notifyVibrateAndRingtone()
                    }

                else ->
                    if (MessageNotifyHelper.isChatNewsOpen()) {
                        notifyVibrateAndRingtone()
                    }
            }
        }

        Timber.d("MessageCentral dispatchReceivedMessage: %s", receiverMessage.toContactString())
        // Every accepted message is stored; only messages shown to this user update observers,
        // sessions and read acks.
        messageRepository.insertMessage(receiverMessage)
        if (receiverMessage.isDisplayForMe) {
            notifyDispatchedMessage(receiverMessage)

            val currentId = UserManager.getInstance().getCurrentUserId()
            if (currentId != -1L) {
                // The peer is the sender of an incoming message and the receiver of one the
                // current user sent from another device.
                val targetUId = if (receiverMessage.from != currentId) receiverMessage.from else receiverMessage.to
                val session = sessionRepository.getSession(targetUId)
                // Starting counts for a new session: a message the user sent gives extra 1 only
                // when bizFrom is 2, otherwise 0 for both. From the peer, an isExtraUnreadCount
                // message gives extra 1. A voice-match audio message is acked and gives 0 for
                // both. Anything else gives an unread count of 1.
                if (session == null) {
                    var unreadCount = 0
                    var extraUnreadCount = 1
                    if (currentId == receiverMessage.from) {
                        if (receiverMessage.bizFrom != 2) {
                            extraUnreadCount = 0
                        }
                    } else if (!isExtraUnreadCount(receiverMessage)) {
                        if (!isVoiceMatchAudioMessage(receiverMessage)) {
                            extraUnreadCount = 0
                            unreadCount = 1
                        } else {
                            MiMsgDataHelper.sendReadAckAsync(targetUId, receiverMessage.seq)
                            extraUnreadCount = 0
                        }
                    }
                    createSessionSync(targetUId, unreadCount, extraUnreadCount)
                } else {
                    val activeSession = currentSession
                    // For a session that is not open, the count rises by one, unless the message
                    // is voice-match audio or from the user, in which case it is acked and the
                    // count kept. Official messages then raise the MMKV counter "interactive" when
                    // interactiveType is 1, and "notification" otherwise.
                    if (activeSession == null || targetUId != activeSession.targetUId) {
                        var unreadCount = -1
                        if (isVoiceMatchAudioMessage(receiverMessage) || currentId == receiverMessage.from) {
                            MiMsgDataHelper.sendReadAckAsync(targetUId, receiverMessage.seq)
                            unreadCount = session.unreadMessageCount
                        }
                        updateSessionUnreadCount(session, receiverMessage, unreadCount)
                        val officialMessageBody = receiverMessage.extra as? OfficialMessageBody
                        if (officialMessageBody != null) {
                            if (officialMessageBody.interactiveType == 1) {
                                val mmkv: MMKV? = MMKV.defaultMMKV()
                                val interactiveCount: Int = mmkv?.decodeInt("interactive") ?: 0
                                MMKV.defaultMMKV()?.encode("interactive", interactiveCount + 1)
                            } else {
                                val mmkv: MMKV? = MMKV.defaultMMKV()
                                val notificationCount: Int = mmkv?.decodeInt("notification") ?: 0
                                MMKV.defaultMMKV()?.encode("notification", notificationCount + 1)
                            }
                        }
                    } else {
                        MiMsgDataHelper.sendReadAckAsync(targetUId, receiverMessage.seq)
                    }
                }

                // Official order messages are also acked against the default order user.
                if (isOfficialOrderMessage(receiverMessage)) {
                    val orderUserId = AppContextProvider.getDefaultOrderUserId()
                    MiMsgDataHelper.sendReadAckAsync(orderUserId, receiverMessage.seq)
                }
            }
            sessionRepository.updateLastMessage(receiverMessage)
        }

        // A tracking event is recorded for each message that passed the filter, whether shown or
        // not.
        val assetId = MessageConstant.getNotificationId(receiverMessage.type)
        val eventTrack = AppEventTrack.getInstance()
        val params: MutableMap<String, String> = ArrayMap()
        params["element_name"] = "IM 消息触达"
        params["asset_id"] = assetId.toString()
        params["asset_name"] = MessageConstant.getNotificationName(assetId)
        params["to_uid"] = receiverMessage.from.toString()
        params["type"] = "milink"
        eventTrack.track("5.55.0.1.7589", params)

        // The peer id, or -1 when the current user is neither sender nor receiver, which skips the
        // session content refresh.
        val fromUid = when {
            receiverMessage.to == UserManager.getInstance().getCurrentUserId() -> receiverMessage.from
            receiverMessage.from == UserManager.getInstance().getCurrentUserId() -> receiverMessage.to
            else -> -1L
        }

        if (fromUid != -1L) {
            val fromSession = sessionRepository.getSession(fromUid)
            // Session content is refreshed only for match-and-card sessions whose question is not
            // yet answered.
            if (fromSession != null &&
                fromSession.isFromMatchAndCard &&
                fromSession.questionStatus != Session.QUEST_TYPE_ANSWERED
            ) {
                updateSessionContent(fromUid)
            }
        }
    }

    /**
     * Losing the server-provider role acks the order-center session's last message, if it has one,
     * and clears its unread count. Gaining the role syncs pending dispatch orders instead.
     * Sessions are refreshed at the end in both cases.
     */
    fun syncServerProvider(isServiceProvider: Boolean) {
        if (!isServiceProvider) {
            val targetUid = AppContextProvider.getOrderCenterId()
            val session = sessionRepository.getSession(targetUid)
            if (session != null) {
                val lastMessage = messageRepository.getMessageById(targetUid)
                val readSeq = lastMessage?.seq ?: -1L
                if (readSeq != -1L) {
                    MiMsgDataHelper.sendReadAckAsync(targetUid, readSeq)
                }

                SessionKt.clearUnreadCount(session)
                sessionRepository.updateSession(session)
                sessionRepository.refreshSessions()
            }
        } else {
            syncOrderCenterMessageState()
        }
        sessionRepository.refreshSessions()
    }
}
