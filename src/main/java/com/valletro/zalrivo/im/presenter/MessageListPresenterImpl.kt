/*
 * Runs one chat session's message screen: it starts paged loads and message sends on background
 * executors and hands the results back through LiveData fields that the view observes. Paging
 * state is kept in atomic fields: offset, max sequence, and the oldest date and id. A first-load
 * method resets them, and its main-thread callback overwrites them with the page result, so a
 * load-more only proceeds after that has stored a nonzero count and a max seq other than -1. Voice
 * recording uses one lazily built recorder. Its stop callback sends the file as an audio message,
 * or deletes it if cancelRecord marked the path first. attach and detach bracket the screen, and
 * messages to or from the target are forwarded to the single observer set through
 * observeNewMessage.
 */
package com.valletro.zalrivo.im.presenter

import android.text.TextUtils
import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalrivo.model.pb.Gif
import com.zalrivo.model.pb.Voice
import com.mi.mimsgsdk.MsgSdkManager
import com.valletro.zalrivo.common.AppExecutors
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.data.model.Draft
import com.valletro.zalrivo.common.data.model.message.Message
import com.valletro.zalrivo.common.data.model.message.MessageState
import com.valletro.zalrivo.common.data.model.message.MessageType
import com.valletro.zalrivo.common.data.model.message.Session
import com.valletro.zalrivo.common.data.share.PreferencesManager
import com.valletro.zalrivo.common.utils.FileUtils
import com.valletro.zalrivo.common.utils.connectivity.Connectivity
import com.valletro.zalrivo.im.MessageCentral
import com.valletro.zalrivo.im.R
import com.valletro.zalrivo.im.audio.AphAudioRecorder
import com.valletro.zalrivo.im.mxaudio.MXAudioException
import com.valletro.zalrivo.im.mxaudio.MXAudioRecorder
import com.valletro.zalrivo.im.repository.components.MessagePagedResult
import com.xiaomi.gamecenter.sdk.BackgroundExecutor
import com.xiaomi.gamecenter.sdk.ImageUtils
import com.xiaomi.gamecenter.sdk.MessageListPresenter
import com.xiaomi.gamecenter.sdk.MessageRepository
import com.xiaomi.gamecenter.sdk.MessageUtils
import com.xiaomi.gamecenter.sdk.NewMessageObserver
import com.xiaomi.gamecenter.sdk.ServerTimeKt
import com.xiaomi.gamecenter.sdk.UpdateMessageObserver
import com.xiaomi.gamecenter.sdk.UserRelationRepository
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import timber.log.Timber

/**
 * Bound to one Session for its whole life: every send, draft and page request uses that session's
 * from id, target id or session id.
 */
class MessageListPresenterImpl(
    private val messageRepository: MessageRepository,
    private val session: Session
) : MessageListPresenter, NewMessageObserver {

    override fun getAudioMessageRecordState(): LiveData<AudioMessageRecordState> {
        return audioMessageRecordState
    }

    private val audioMessageRecordState: MutableLiveData<AudioMessageRecordState> by lazy {
        MutableLiveData()
    }

    /**
     * Null until the first startRecord. detach sets it back to null, so the next startRecord
     * builds and wires a fresh recorder.
     */
    private var audioRecorder: AphAudioRecorder? = null

    /**
     * Holds at most one observer. observeNewMessage replaces it and detach clears it.
     */
    private var messageObserver: NewMessageObserver? = null

    /**
     * The `!!` throws while the presenter is being constructed if MessageCentral has no instance
     * yet.
     */
    private val messageCentral = MessageCentral.getInstance()!!

    /**
     * Set by loadFirstMessageList, and by loadFirstOfficialMsgList for every type except
     * OFFICIAL_INTERACTIVE.
     */
    private val loadFirstMessagesLiveData2: ExternalLiveData<MessagePagedResult> by lazy {
        ExternalLiveData<MessagePagedResult>()
    }

    /**
     * Set by loadMoreMessageList, and by loadMoreOfficialMsgList for non-interactive types once
     * its guard passes.
     */
    private val loadMoreMessagesLiveData2: ExternalLiveData<MessagePagedResult> by lazy {
        ExternalLiveData<MessagePagedResult>()
    }

    /**
     * First page of the OFFICIAL_INTERACTIVE list only.
     */
    private val loadFirstInteractiveLiveData: ExternalLiveData<MessagePagedResult> by lazy {
        ExternalLiveData<MessagePagedResult>()
    }

    /**
     * More pages of the OFFICIAL_INTERACTIVE list. The official load-more guard also posts its
     * empty page here.
     */
    private val loadMoreInteractiveLiveData2: ExternalLiveData<MessagePagedResult> by lazy {
        ExternalLiveData<MessagePagedResult>()
    }

    /**
     * Count of messages loaded so far. It is reset to 0 by a first load, set to the first page's
     * count, then raised by each more page. For example, 30 then 12 gives 42. While it is 0,
     * load-more refuses to query.
     */
    private val messageListOffset: AtomicInteger = AtomicInteger(0)

    /**
     * Date cursor of the oldest loaded message. A first load passes null, and each page result
     * replaces it.
     */
    private val messageListOldestDateRef: AtomicReference<Date> = AtomicReference(null)

    /**
     * Id cursor that goes with the date cursor. A first load passes -1.
     */
    private val messageListOldestMsgIdRef: AtomicLong = AtomicLong(-1L)

    /**
     * Page size passed to every repository page request.
     */
    private val messageListLimit = 30

    /**
     * -1 means no page has been stored yet. Both load-more methods stop early while it holds -1.
     */
    private val messageListMaxSeq: AtomicLong = AtomicLong(-1)

    /**
     * Recording paths the user cancelled. onRecordStopped looks a path up here to choose delete
     * over send, then removes it, so each entry lives for one stop.
     */
    private val cancelRecordPathMap: MutableSet<String> by lazy { mutableSetOf<String>() }

    /**
     * Receives the onError codes -1 and -2.
     */
    private val recordFailLiveData2: ExternalLiveData<Int> by lazy { ExternalLiveData<Int>() }

    /**
     * Receives -12 when a kept recording stopped on time-up and -11 when it stopped on focus loss.
     * A plain stop posts nothing here.
     */
    private val recordFinishLiveData2: ExternalLiveData<Int> by lazy { ExternalLiveData<Int>() }

    override fun getLoadFirstMessagesLiveData(): LiveData<MessagePagedResult> {
        return loadFirstMessagesLiveData2
    }

    override fun getLoadMoreMessagesLiveData(): LiveData<MessagePagedResult> {
        return loadMoreMessagesLiveData2
    }

    override fun getFirstInteractiveLiveData(): LiveData<MessagePagedResult> {
        return loadFirstInteractiveLiveData
    }

    override fun getLoadMoreInteractiveLiveData(): LiveData<MessagePagedResult> {
        return loadMoreInteractiveLiveData2
    }

    override fun getRecordFailLiveData(): LiveData<Int> {
        return recordFailLiveData2
    }

    override fun getRecordFinishLiveData(): LiveData<Int> {
        return recordFinishLiveData2
    }

    /**
     * The recorder is created on first use, so the callback below is wired before any recording
     * starts.
     */
    override fun startRecord() {
        ensureAudioRecorder()
        audioRecorder?.startRecording()
    }

    /**
     * Builds the recorder once and attaches a single callback that decides, per finished file,
     * between sending and deleting.
     */
    private fun ensureAudioRecorder() {
        if (audioRecorder == null) {
            audioRecorder = AphAudioRecorder(60000L)
            audioRecorder!!.setCallback(object : MXAudioRecorder.Callback {
                override fun onRecordStopped(
                    isRecordTimeUp: Boolean,
                    isFocusLoss: Boolean,
                    recordTime: Long
                ) {
                    // An empty path is neither sent nor deleted. cancelRecord never adds an empty
                    // path to the set, so it can never match.
                    val audioPath = audioRecorder?.filePath ?: ""

                    val shouldCancel = cancelRecordPathMap.contains(audioPath)

                    // The finish codes are posted before the send is queued, and a stop by time-up
                    // wins over focus loss when both flags are set.
                    if (!TextUtils.isEmpty(audioPath) && !shouldCancel) {
                        if (isRecordTimeUp) {
                            recordFinishLiveData2.postValue(-12)
                        } else if (isFocusLoss) {
                            recordFinishLiveData2.postValue(-11)
                        }

                        // The audio message starts in SENDING state with the file path as its
                        // resource and recordTime in the slot where the GIF message puts 0. The
                        // send runs off the callback's thread.
                        AppExecutors.runInBackground {
                            messageCentral.sendMessage(
                                Message(
                                    MessageUtils.getUUIDLong(),
                                    -1L,
                                    session.getFromUId(),
                                    session.getTargetUId(),
                                    ServerTimeKt.serverNow(),
                                    MessageType.AUDIO,
                                    MessageState.SENDING,
                                    recordTime,
                                    true,
                                    null,
                                    audioPath,
                                    0
                                ),
                                true
                            )
                        }
                    }

                    // Removing the path first keeps the set from growing. The file is deleted on
                    // the io executor.
                    if (shouldCancel) {
                        cancelRecordPathMap.remove(audioPath)

                        AppExecutors.ioExecutor.submit(Runnable { FileUtils.deleteFile(audioPath) })
                    }
                }

                override fun onError(mxAudioException: MXAudioException) {
                    // -1 tells the caller the audio focus was refused (the microphone is busy);
                    // -2 stands for any other recorder failure.
                    if (mxAudioException.isAudioFocusFailed()) {
                        recordFailLiveData2.postValue(-1)
                    } else {
                        recordFailLiveData2.postValue(-2)
                    }
                }
            })
        }
    }

    /**
     * Only stops the recorder. Sending is left to onRecordStopped, which sends because this path
     * was never marked cancelled.
     */
    override fun endRecordAndSend() {
        audioRecorder?.stop()
    }

    /**
     * 取消录音
     */
    override fun cancelRecord() {
        // The path must be marked before stop() runs, because onRecordStopped reads the cancel set
        // to decide between delete and send.
        val audioPath = audioRecorder?.filePath ?: ""
        if (!TextUtils.isEmpty(audioPath)) {
            cancelRecordPathMap.add(audioPath)
        }
        audioRecorder?.stop()
    }

    /**
     * Undoes attach, drops the forwarded observer, releases the recorder and forgets pending
     * cancel marks. Update observers registered through registerUpdateMessageObserver are not
     * removed here.
     */
    override fun detach() {
        messageCentral.unObserveDispatchedMessage(this)
        messageCentral.currentSession = null
        messageObserver = null

        MsgSdkManager.a()?.c()
        MsgSdkManager.a()?.d()

        audioRecorder?.release()
        audioRecorder = null

        cancelRecordPathMap.clear()
    }

    /**
     * Registers this presenter for dispatched messages and makes its session the current one.
     * detach reverses both.
     */
    override fun attach() {
        messageCentral.observeDispatchedMessage(this)
        messageCentral.currentSession = session
    }

    /**
     * Returns an empty LiveData at once and fills it later from the executor. The posted value is
     * null when the session has no stored draft, and the `!!` on the session id throws on the
     * executor thread.
     */
    override fun getDraft(): LiveData<Draft> {
        val draft = MutableLiveData<Draft>()
        AppExecutors.fiveThreadExecutor.execute {
            val sessionId: Long = session.getSessionId()!!.toLong()
            val sessionDraft: Draft? = messageCentral.draftDao.getDraftSync(sessionId)
            draft.postValue(sessionDraft)
        }
        return draft
    }

    /**
     * The LiveData only ever receives true, posted once the blocking fetch has returned, so
     * observers use it as a completion signal.
     */
    override fun fetchSessionUnreadMessages(): LiveData<Boolean> {
        val ret: MutableLiveData<Boolean> = MutableLiveData()
        AppExecutors.fiveThreadExecutor.execute {
            MessageCentral.getInstance()!!.fetchSessionUnreadMessageSync(session)
            ret.postValue(true)
        }
        return ret
    }

    /**
     * Runs the session fetch and then the order fetch on the same thread, and posts true only
     * after both have returned.
     */
    override fun fetchOrderUnreadMessages(): LiveData<Boolean> {
        val ret: MutableLiveData<Boolean> = MutableLiveData()
        AppExecutors.fiveThreadExecutor.execute {
            MessageCentral.getInstance()!!.fetchSessionUnreadMessageSync(session)
            MessageCentral.getInstance()!!.fetchOrderUnreadMessageSync()
            ret.postValue(true)
        }
        return ret
    }

    /**
     * The `!!` on the target id throws on the executor if the session has none.
     */
    override fun readSessionMessage() {
        AppExecutors.fiveThreadExecutor.execute {
            MessageCentral.getInstance()!!
                .readSessionMessages(session.getTargetUId()!!)
        }
    }

    /**
     * The message is built by MessageUtils from the text and the session ids, then handed to
     * MessageCentral on the executor.
     */
    override fun sendTextMessage(text: String) {
        AppExecutors.fiveThreadExecutor.execute {
            MessageCentral.getInstance()!!.sendMessage(
                MessageUtils.INSTANCE.buildNewTextMessage(
                    text,
                    session.getFromUId(),
                    session.getTargetUId()
                ),
                true
            )
        }
    }

    /**
     * The URL is first rewritten by handleImageUrl according to isOrigin. The message is stored
     * through updateMessage before the upload is handed to handleUploadImageMessage.
     */
    override fun sendImageMessage(url: String, isOrigin: Boolean) {
        AppExecutors.fiveThreadExecutor.execute {
            val messageCentral = MessageCentral.getInstance()!!
            val imageUrl = MessageCentral.handleImageUrl(url, isOrigin)
            val message =
                MessageUtils.INSTANCE.buildNewImageMessage(imageUrl, session.getFromUId(), session.getTargetUId())
            messageCentral.updateMessage(message)
            messageCentral.handleUploadImageMessage(message)
        }
    }

    /**
     * Stores every image message first, so they show at once, then uploads them one at a time on
     * this executor thread. When there is no connection, all of them are marked failed and one
     * toast is shown.
     */
    override fun sendImageMessages(urls: List<String>, isOrigin: Boolean) {
        AppExecutors.fiveThreadExecutor.execute {
            val messageCentral = MessageCentral.getInstance()!!
            // Paths for which handleImageUrl returns an empty string are dropped, so they never
            // get a message.
            val uploadUrls = urls
                .map { singleImgUrl -> MessageCentral.handleImageUrl(singleImgUrl, isOrigin) }
                .filter { url -> url.isNotEmpty() }
            val messages = uploadUrls.map {
                MessageUtils.INSTANCE.buildNewImageMessage(it, session.getFromUId(), session.getTargetUId())
            }
            for (message in messages) {
                messageCentral.updateMessage(message)
            }
            if (!Connectivity.isConnected(AppContextProvider.getContext())) {
                for (m in messages) {
                    messageCentral.updateSendingMessageFailed(m)
                }
                ToastUtils.showToastRes(R.string.connection_error)
                Timber.w("消息失败：发送图片时无网络导致的失败")
                return@execute
            }
            for (u in uploadUrls) {
                val url = messageCentral.uploadImage(u)
                // The match goes by the local path still stored as resourceUrl. With two identical
                // paths, the first successful upload swaps that message to the remote URL, so the
                // second lookup finds the second message.
                val message = messages.firstOrNull { it.resourceUrl == u }
                message?.let { msg ->
                    if (TextUtils.isEmpty(url)) {
                        messageCentral.updateSendingMessageFailed(msg)
                        Timber.w("消息失败：图片上传失败导致的发送失败")
                    } else {
                        // only temporary local copies are removed after upload
                        if (ImageUtils.isTempFile(msg.resourceUrl)) {
                            FileUtils.deleteFile(msg.resourceUrl)
                        }
                        // The remote URL replaces the local path before the spam check and send,
                        // so the sent message points at the uploaded copy.
                        msg.resourceUrl = url
                        messageCentral.checkImageSpamAndSend(msg)
                    }
                }
            }
        }
    }

    /**
     * Unlike images, a GIF is sent straight away with its remote URL. No upload happens here.
     */
    override fun sendGifMessage(gifInfo: Gif.GifInfo) {
        AppExecutors.fiveThreadExecutor.execute {
            val messageCentral = MessageCentral.getInstance()!!
            val url = gifInfo.gifUrl
            var description = ""
            // The description stays empty unless the GIF has a keyword and that keyword is
            // non-empty.
            if (gifInfo.hasKeyword()) {
                description = if (!TextUtils.isEmpty(gifInfo.keyword)) {
                    gifInfo.keyword
                } else {
                    ""
                }
            }
            val message = Message(
                MessageUtils.getUUIDLong(),
                -1L,
                session.getFromUId(),
                session.getTargetUId(),
                ServerTimeKt.serverNow(),
                MessageType.GIF_EMOJI,
                MessageState.SENDING,
                0,
                true,
                null,
                url,
                0
            )
            // Size and description are set on the message before sendMessage, so they travel with
            // the first send.
            message.width = gifInfo.width
            message.height = gifInfo.height
            message.description = description
            messageCentral.sendMessage(message, true)
        }
    }

    /**
     * Saves the message in the background, then posts the same object on the main thread, so
     * observers get it only after the update has run.
     */
    override fun updateVoiceMatchInfo(message: Message): LiveData<Message?> {
        val liveData = MutableLiveData<Message?>()
        AppExecutors.runInBackground {
            messageCentral.updateMessage(message)
            AppExecutors.postToMain { liveData.value = message }
        }
        return liveData
    }

    /**
     * The content and the session ids go to MessageCentral, which builds and sends the
     * notification off the calling thread.
     */
    override fun sendNotificationMessage(content: String) {
        AppExecutors.fiveThreadExecutor.execute {
            MessageCentral.getInstance()!!.sendNotification(content, session.getFromUId(), session.getTargetUId())
        }
    }

    /**
     * Non-empty text inserts the draft, while null or "" deletes it. For example, clearing the
     * input to "" removes the stored draft. Either way, the session's draft is refreshed
     * afterwards.
     */
    override fun updateDraft(text: String?) {
        AppExecutors.fiveThreadExecutor.execute {
            val draft = Draft(session.getSessionId(), text)
            if (draft.text != null) {
                if (draft.text.isNotEmpty()) {
                    messageCentral.draftDao.insert(draft)
                } else {
                    messageCentral.draftDao.delete(draft)
                }
            } else {
                messageCentral.draftDao.delete(draft)
            }
            messageCentral.sessionRepository.updateSessionDraft(draft.sessionId)
        }
    }

    override fun observe(message: Message) {
        // Drops any message whose sender and receiver are both different from the session's
        // target, so only this conversation's traffic is forwarded.
        if (!(message.getFrom() == (session.getTargetUId()) || message.getTo() == (session.getTargetUId()))) {
            return
        }
        // Reading the field into a local keeps the observer that passed the null check, even if
        // detach clears the field before the runnable runs.
        val observer = messageObserver
        if (observer != null) {
            BackgroundExecutor.getInstance().execute(Runnable { observer.observe(message) })
        }
    }

    override fun observeNewMessage(messageObserver: NewMessageObserver) {
        this.messageObserver = messageObserver
    }

    /**
     * Adds to a list held by MessageCentral, so the caller must call
     * unregisterUpdateMessageObserver itself.
     */
    override fun registerUpdateMessageObserver(observer: UpdateMessageObserver) {
        MessageCentral.getInstance()!!.messageUpdateMessageObservers.add(observer)
    }

    override fun unregisterUpdateMessageObserver(observer: UpdateMessageObserver) {
        MessageCentral.getInstance()!!.messageUpdateMessageObservers.remove(observer)
    }

    /**
     * Deletes the session for the given target id in the background. targetId is used as passed,
     * not taken from this presenter's session.
     */
    override fun syncSessionType(targetId: Long) {
        AppExecutors.runInBackground {
            MessageCentral.getInstance()!!.deleteSession(targetId)
        }
    }

    /**
     * Resets all four cursor fields synchronously before the background query, so the request
     * starts from null, -1 and -1.
     */
    override fun loadFirstMessageList(isSortDesc: Boolean) {
        messageListOffset.getAndSet(0)
        messageListMaxSeq.getAndSet(-1)
        messageListOldestDateRef.getAndSet(null)
        messageListOldestMsgIdRef.getAndSet(-1)
        Timber.d("MessageListPresenterImpl loadFirst messageListOffset:$messageListOffset,messageListLimit:$messageListLimit,,messageListMaxSeq:$messageListMaxSeq")

        // Deleting the moment tip happens on the same thread and before the page query.
        AppExecutors.runInBackground {
            if (PreferencesManager.getInstance()
                    .isNeedCleanLastShowMomentTip(session.getTargetUId())
            ) {
                messageRepository.deleteMomentTip(session.getTargetUId())
                Timber.d("delete moment tip")
            }

            val result: MessagePagedResult = messageRepository.getMessagesPagedWithSyncRemote(
                session.getTargetUId(),
                messageListOldestDateRef.get(),
                messageListOldestMsgIdRef.get(),
                messageListLimit,
                messageListMaxSeq.get(),
                isSortDesc
            )

            // Cursors are stored on the main thread before the result is published. An observer
            // that reacts by calling loadMoreMessageList therefore already sees the new offset and
            // max seq.
            AppExecutors.postToMain {
                messageListOffset.getAndSet(result.count)
                messageListOldestDateRef.getAndSet(result.oldestDate)
                messageListOldestMsgIdRef.getAndSet(result.oldestMsgId)
                messageListMaxSeq.getAndSet(result.maxSeq)
                loadFirstMessagesLiveData2.value = result
            }
        }
    }

    /**
     * Pages by offset rather than by the date and id cursor, and leaves those two fields
     * untouched. The interactive type goes to its own LiveData.
     */
    override fun loadFirstOfficialMsgList(type: MessageType) {
        messageListOffset.getAndSet(0)
        messageListMaxSeq.getAndSet(-1)
        Timber.d("MessageListPresenterImpl loadFirst messageListOffset:$messageListOffset,messageListLimit:$messageListLimit,,messageListMaxSeq:$messageListMaxSeq")

        AppExecutors.runInBackground {
            val result: MessagePagedResult = messageRepository.getOfficialMsgPageWithSyncRemote(
                session.getTargetUId(),
                messageListOffset.get(),
                messageListLimit,
                messageListMaxSeq.get(),
                type
            )

            AppExecutors.postToMain {
                messageListOffset.getAndSet(result.count)
                messageListMaxSeq.getAndSet(result.maxSeq)
                if (type == MessageType.OFFICIAL_INTERACTIVE) {
                    loadFirstInteractiveLiveData.value = result
                } else {
                    loadFirstMessagesLiveData2.value = result
                }
            }
        }
    }

    override fun loadMoreOfficialMsgList(type: MessageType) {
        // A zero offset or a max seq of -1 means no usable first page, so an empty page is
        // published instead of querying.
        if (messageListOffset.get() == 0 || messageListMaxSeq.get() == -1L) {
            AppExecutors.postToMain {
                loadMoreInteractiveLiveData2.value =
                    MessagePagedResult(emptyList(), 0L, 0L, null, -1L, 0)
            }
            return
        }
        Timber.d("MessageListPresenterImpl loadMore messageListOffset:$messageListOffset,messageListLimit:$messageListLimit,,messageListMaxSeq:$messageListMaxSeq")

        AppExecutors.runInBackground {
            val result: MessagePagedResult = messageRepository.getOfficialMsgPageWithSyncRemote(
                session.getTargetUId(),
                messageListOffset.get(),
                messageListLimit,
                messageListMaxSeq.get(),
                type
            )

            AppExecutors.postToMain {
                // The offset grows by each page's count. For example, 30 and then 30 makes the
                // next request start at 60.
                messageListOffset.getAndSet(messageListOffset.get() + result.count)
                messageListMaxSeq.getAndSet(result.maxSeq)
                if (type == MessageType.OFFICIAL_INTERACTIVE) {
                    loadMoreInteractiveLiveData2.value = result
                } else {
                    loadMoreMessagesLiveData2.value = result
                }
            }
        }
    }

    /**
     * Same guard as the official list: before loadFirstMessageList has stored a count and a max
     * seq, an empty page with max seq -1 is published, after the caller's current message (a
     * list's layout asking for more), so the caller can stop paging.
     */
    override fun loadMoreMessageList(isSortDesc: Boolean) {
        if (messageListOffset.get() == 0 || messageListMaxSeq.get() == -1L) {
            AppExecutors.post {
                loadMoreMessagesLiveData2.value =
                    MessagePagedResult(emptyList(), 0L, 0L, null, -1L, 0)
            }
            return
        }
        Timber.d("MessageListPresenterImpl loadMore messageListOffset:$messageListOffset,messageListLimit:$messageListLimit,,messageListMaxSeq:$messageListMaxSeq")

        AppExecutors.runInBackground {
            val result: MessagePagedResult = messageRepository.getMessagesPagedWithSyncRemote(
                session.getTargetUId(),
                messageListOldestDateRef.get(),
                messageListOldestMsgIdRef.get(),
                messageListLimit,
                messageListMaxSeq.get(),
                isSortDesc
            )

            AppExecutors.postToMain {
                // The oldest id and date from this page become the cursor for the next
                // loadMoreMessageList call.
                messageListOffset.getAndSet(messageListOffset.get() + result.count)
                messageListMaxSeq.getAndSet(result.maxSeq)
                messageListOldestMsgIdRef.getAndSet(result.oldestMsgId)
                messageListOldestDateRef.getAndSet(result.oldestDate)
                loadMoreMessagesLiveData2.value = result
            }
        }
    }

    /**
     * Looks up the stored voice-match message for the current user and target. If there is none,
     * one is generated. If one exists, its info may be refreshed, and the message is posted on the
     * main thread.
     */
    override fun checkAndGenerateVoiceMatchTypeMessage(
        voiceMatchInfo: Voice.VoiceMatchInfo?,
        needRetainQuestionTiming: Boolean
    ): LiveData<Message?> {
        val liveData = MutableLiveData<Message?>()
        AppExecutors.runInBackground { // 获取当前会话语音匹配消息
            val message = messageRepository.getVoiceMatchTypeMessage(
                UserManager.getInstance()!!.currentUserId, session.getTargetUId()
            )

            if (message == null) {
                // m is null when neither the passed info nor the remote lookup yields match info,
                // and observers then receive null.
                val m = generateVoiceMatchTypeMessage(voiceMatchInfo, needRetainQuestionTiming)

                AppExecutors.postToMain { liveData.value = m }

                // The session is refreshed after the new message has been inserted.
                messageCentral.sessionRepository.refreshSession(
                    session.getTargetUId()
                )

                return@runInBackground
            }

            // For a message with display status 3, the status is cleared and the send date zeroed
            // before saving it again.
            if (message.displayStatus == 3) {
                message.displayStatus = 0
                message.sendDate = Date(0)

                messageCentral.updateMessage(message)
            }

            // A message whose status was just reset in the block above is checked for an info
            // refresh too.
            checkVoiceMatchMessageUpdate(message, needRetainQuestionTiming)

            AppExecutors.postToMain { liveData.value = message }
        }
        return liveData
    }

    /**
     * Prefers the caller's info. Without it, the info is fetched for the target, and the built
     * message is inserted before it is returned. Null means no info was found, and nothing is
     * inserted.
     */
    private fun generateVoiceMatchTypeMessage(
        extra: Voice.VoiceMatchInfo?,
        needRetainQuestionTiming: Boolean
    ): Message? {
        if (extra != null) {
            val message = MessageUtils.INSTANCE.buildVoiceMatchMessage(
                UserManager.getInstance()!!.currentUserId,
                session.getTargetUId(),
                extra
            )

            messageRepository.insertMessage(message)

            return message
        } else {
            val voiceMatchInfo =
                UserRelationRepository.getVoiceMatchInfo(session.getTargetUId(), needRetainQuestionTiming)

            if (voiceMatchInfo != null) {
                Timber.i("person chat VoiceMatchInfo rsp $voiceMatchInfo")

                val message = MessageUtils.INSTANCE.buildVoiceMatchMessage(
                    UserManager.getInstance()!!.currentUserId,
                    session.getTargetUId(),
                    voiceMatchInfo
                )

                messageRepository.insertMessage(message)

                return message
            } else {
                return null
            }
        }
    }

    /**
     * Refetches the match info when it carries question timing or when its match uid is not yet in
     * MessageCentral's update set. After a successful refresh, the uid is added, so later calls
     * skip it unless question timing is present.
     */
    private fun checkVoiceMatchMessageUpdate(message: Message, needRetainQuestionTiming: Boolean) {
        val extra = message.extra
        if (extra !is Voice.VoiceMatchInfo) {
            return
        }

        if (extra.hasQuestionTiming() || !messageCentral.voiceMatchUpdateUidSet.contains(
                extra.matchUid
            )
        ) {
            val voiceMatchInfo =
                UserRelationRepository.getVoiceMatchInfo(extra.matchUid, needRetainQuestionTiming)

            if (voiceMatchInfo != null) {
                // The new info replaces the stored extra data and the send date is zeroed before
                // the message is saved again.
                message.extraData = voiceMatchInfo.toByteArray()
                message.sendDate = Date(0)

                messageCentral.updateMessage(message)

                messageCentral.voiceMatchUpdateUidSet.add(extra.matchUid)
            }
        }
    }
}
