/*
 * Polls a room's messages by chaining requests through a handler. The constructor posts the first
 * message, and handling it calls startPolling. startPolling asks RoomPullModel for messages after
 * lastMsgSeq and observes the LiveData with the owner fragment. A successful, non-empty reply is
 * forwarded message by message to the listener, moves lastMsgSeq to the last message's seq and
 * schedules the next poll at once. A failed or empty reply retries after two seconds. stopPolling
 * sets a flag and removes pending messages, so a reply arriving later does not reschedule.
 */
package com.valletro.zalrivo.chat.room.view.message

import android.os.Message
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valletro.zalrivo.chat.room.bean.MsgStructure
import com.valletro.zalrivo.chat.room2.strategy.RoomPullModel
import com.valletro.zalrivo.common.BaseHandler
import com.valletro.zalrivo.common.utils.CommonUtils
import com.valletro.zalrivo.common.utils.LogInfo
import com.xiaomi.gamecenter.sdk.RoomMessageListener
import com.xiaomi.gamecenter.sdk.RoomPullController

/**
 * 额外主动拉取房间消息的 room 消息请求
 * 提供拉取消息的轮询服务
 */
class RoomMessagePullStrategy(
    val roomId: Long,
    /** 上次拉取消息到达的最后一条消息 msg 的 msg seq ，用于循环拉消息 */
    var lastMsgSeq: Long,
    val owner: Fragment
) : RoomPullController {

    /**
     * While null, fetched messages are dropped, but lastMsgSeq still advances.
     */
    private var messageCallback: RoomMessageListener? = null
    private var pollingStopped = false
    private val handler = StrategyHandler(this)
    /**
     * The view model is resolved from the owner fragment on the first poll, not at construction.
     */
    private val roomPullModelDelegate = lazy { ViewModelProviders.of(owner).get(RoomPullModel::class.java) }

    init {
        // The first request runs when the handler processes this message, not inside the
        // constructor.
        handler.sendEmptyMessage(WHAT)
    }

    override fun setMessageListener(listener: RoomMessageListener?) {
        messageCallback = listener
    }

    override fun getLatestMsgId(): Long = lastMsgSeq

    override fun startPolling() {
        // 启动轮询拉取房间消息
        LogInfo.log("请求循环请求 getRoomMessageListSync lastMsgSeq = $lastMsgSeq")
        // Clearing the flag lets a direct call resume the loop after stopPolling.
        pollingStopped = false
        val roomPullModel = roomPullModelDelegate.value
        // Each poll observes its own request with owner and removes that observer once the reply
        // arrives, so observers do not pile up; a null result schedules nothing and polling stops.
        val liveData = roomPullModel.getRoomMessageListSync(roomId, lastMsgSeq)
        liveData.observe(owner, Observer {
            liveData.removeObservers(owner)
            if (it != null) {
                if (it.isSuccess && !CommonUtils.isListEmpty(it.data.msgsList)) {
                    LogInfo.log("getRoomMessageListSync 请求成功 lastMsgSeq = $lastMsgSeq")
                    for (msg in it.data.msgsList) {
                        messageCallback?.roomMessage(
                            MsgStructure.parseMichatMessage(
                                msg,
                                roomId,
                                true
                            ), false
                        )
                    }
                    val msgs = it.data.msgsList
                    // The last element's seq becomes the cursor: a reply with seqs 41, 42, 43 sets
                    // lastMsgSeq to 43 for the next request.
                    lastMsgSeq = msgs[msgs.size - 1].msgSeq
                    if (!pollingStopped) handler.sendEmptyMessage(WHAT)
                } else {
                    LogInfo.log("getRoomMessageListSync 请求失败 lastMsgSeq = $lastMsgSeq ,错误原因${it.message}")
                    // This branch also takes successful replies with an empty list, so an idle
                    // room is re-polled every 2000 ms.
                    if (!pollingStopped) handler.sendEmptyMessageDelayed(WHAT, 2_000)
                }
            }
        })
    }

    override fun stopPolling() {
        // 停止轮询
        pollingStopped = true
        // A request already in flight still delivers its messages, but the flag keeps it from
        // scheduling another poll.
        handler.removeMessages(WHAT)
    }

    companion object {
        private const val WHAT = 17
    }

    class StrategyHandler(ref: RoomMessagePullStrategy) :
        BaseHandler<RoomMessagePullStrategy>(ref) {
        override fun onHandleMessage(msg: Message) {
            if (msg.what == WHAT) {
                // If the strategy has already been collected, get() returns null and the message
                // is ignored.
                weakReference.get()?.startPolling()
            }
        }
    }
}
