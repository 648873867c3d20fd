/*
 * Polls the server for a room's messages on a timer and hands decoded enter-room and gift messages
 * to a listener. A Timer tick moves work to BackgroundExecutor, where pullMessages sends a sync
 * request carrying the newest message id seen; the reply comes back through a LiveData observed on
 * the fragment's lifecycle and goes to handleSyncResult. The syncInFlight flag keeps at most one
 * request pending. A non-empty reply advances latestMsgId, dispatches the messages and restarts
 * the timer at 2 s when no gift came or 60 s when any did.
 */
package com.xiaomi.gamecenter.sdk;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ExternalLiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.ResponsibleMsg;
import com.google.protobuf.InvalidProtocolBufferException;
import com.valletro.zalrivo.chat.room2.strategy.RoomPullModel;
import com.valletro.zalrivo.chat.room2.strategy.RoomPullModel$1;
import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.utils.CommonUtils;
import com.valletro.zalrivo.common.utils.LogInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 房间消息轮询拉取：按间隔同步消息，并按 CMD 分发给监听者
 */
public final class RoomMessagePuller implements RoomPullController {
    private RoomMessageListener messageListener;//房间消息的分发监听
    /**
     * Scoped to the fragment; its disposables are handed to the subscriber of each request.
     */
    private RoomPullModel pullModel;
    private Timer pollTimer;

    /**
     * Re-read from UserManager every time the timer starts, so requests carry the user current at
     * that moment.
     */
    private long currentUserId;
    private long roomId;
    /**
     * Sent to the listener with each message and cleared by the first successful reply that has a
     * body, empty or not.
     */
    private boolean reEnter;
    private long latestMsgId;//记录房间内最新一条消息的ID
    /**
     * Set when a request goes out and cleared when its result is handled; volatile because ticks
     * run on executor threads while the result is delivered through LiveData.
     */
    private volatile boolean syncInFlight;

    /**
     * Used as the first delay and, after a reply with no gifts, as the period.
     */
    private final long fastIntervalMs = 2000;
    /**
     * Period used after a reply that held at least one gift.
     */
    private final long slowIntervalMs = 60000;

    private LifecycleOwner lifecycleOwner;

    /**
     * Polling starts here: the first request goes out 2 s after construction.
     */
    public RoomMessagePuller(long roomId, long latestMsgId, boolean reEnter, Fragment fragment) {
        Fragment subject = fragment;
        pullModel = ViewModelProviders.of(subject).get(RoomPullModel.class);
        this.roomId = roomId;
        this.lifecycleOwner = fragment;
        this.reEnter = reEnter;
        this.latestMsgId = latestMsgId;
        startTimer(fastIntervalMs);
    }

    @Override
    public final void setMessageListener(RoomMessageListener listener) {
        RoomMessageListener listener2 = listener;
        this.messageListener = listener2;
    }

    @Override
    public final void stopPolling() {
        stopTimer();
    }

    @Override
    public final void startPolling() {
        startTimer(fastIntervalMs);
    }

    @Override
    public final long getLatestMsgId() {
        return this.latestMsgId;
    }

    private void stopTimer() {
        LogInfo.log("房间拉取 停止轮训");
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
            this.pollTimer = null;
        }
    }


    /**
     * Always cancels the running timer first, so at most one exists; delayMs is both the first
     * delay and the period, e.g. 60000 means a first pull after a minute and then every minute.
     */
    private void startTimer(final long delayMs) {
        stopTimer();
        this.currentUserId = UserManager.getInstance().getCurrentUserId();
        this.pollTimer = new Timer();
        final TimerTask timerTask = new TimerTask() {
            private void syncRoomMessages() {
                pullMessages();
            }
            @Override
            public final void run() {
                // The timer thread only hands off; the request is built and sent on
                // BackgroundExecutor.
                BackgroundExecutor.getInstance().execute(() -> {
                    this.syncRoomMessages();
                });
            }
        };
        this.pollTimer.schedule(timerTask, delayMs, delayMs);
    }

    // 发起一次同步请求，结果回调到 handleSyncResult
    private void pullMessages() {
        // A tick that arrives while a request is pending is dropped, not queued, so slow replies
        // never pile up requests.
        if (this.syncInFlight) {
            return;
        }
        this.syncInFlight = true;
        // A fresh LiveData per request receives only this request's DataResult from the
        // RoomPullModel$1 subscriber.
        ExternalLiveData data = new ExternalLiveData<>();
        // lastMsgId asks for messages after the newest one already seen, scoped to this room and
        // user.
        ResponsibleMsg.SyncReq req = ResponsibleMsg.SyncReq.newBuilder().setLastMsgId(this.latestMsgId)
                .setType(ResponsibleMsg.ResponsibleMessageType.ROOM).setTypeId(this.roomId).setUid(this.currentUserId).build();
        LogInfo.log("房间拉取： 消息id " + this.latestMsgId + " roomId: " + this.roomId + " uid: " + this.currentUserId);
        RxUtil.subscribe(NetObservable.create(req, "zalrivo.responsiblemessage.sync", ResponsibleMsg.SyncRsp.PARSER),
                new RoomPullModel$1(pullModel, pullModel.disposables, data));
        data.observe(this.lifecycleOwner, new Observer<DataResult>() {
            @Override
            public void onChanged(DataResult result) {
                // Removing itself on the first value makes each request's result handled once.
                data.removeObserver(this);
                handleSyncResult(result);
            }
        });
    }

    private void handleSyncResult(DataResult dataResult) {
        // Cleared before any early return so a null or failed result cannot block later ticks.
        this.syncInFlight = false;
        if (dataResult == null) {
            return;
        }
        // A null or failed result leaves the timer running and latestMsgId unchanged, so the next
        // tick retries from the same id.
        if (dataResult.success) {
            ResponsibleMsg.SyncRsp resp = (ResponsibleMsg.SyncRsp) dataResult.data;
            if (resp != null) {
                List<ResponsibleMsg.ResponsibleMessage> messagesList = resp.getMessagesList();
                // An empty batch keeps the current timer and interval; only reEnter is reset.
                if (CommonUtils.isEmpty(messagesList)) {
                    LogInfo.log("is ReEnter is" + this.reEnter);
                    this.reEnter = false;
                    return;
                }
                // The timer is halted while the batch is handled and restarted below with an
                // interval picked from its content.
                stopTimer();
                LogInfo.log("房间拉取： 获取到消息数" + messagesList.size());
                // The reply's latest id, not an id from the listed messages, becomes the next
                // lastMsgId.
                this.latestMsgId = ((ResponsibleMsg.SyncRsp) dataResult.data).getLatestMsgId();

                int giftCount = 0;
                //根据CMD分发处理消息
                for (ResponsibleMsg.ResponsibleMessage responsibleMessage : messagesList) {
                    // A message whose payload fails to parse is printed and skipped; the rest of
                    // the batch is still dispatched. Commands other than ENTER_ROOM and SEND_GIFT
                    // are ignored.
                    try {
                        if (PushMsg.PushCmd.ENTER_ROOM.equals(responsibleMessage.getCmd())) {
                            PushMsg.EnterRoomMessage roomMsg = PushMsg.EnterRoomMessage.parseFrom(responsibleMessage.getPushData());
                            if (messageListener != null) {
                                messageListener.roomMessage(roomMsg, this.reEnter);
                            }
                        } else if (TextUtils.equals(PushMsg.PushCmd.SEND_GIFT.name(), responsibleMessage.getCmd().name())) {
                            PushMsg.GiftMessage giftMsg = PushMsg.GiftMessage.parseFrom(responsibleMessage.getPushData());
                            if (messageListener != null) {
                                messageListener.roomMessage(giftMsg, this.reEnter);
                            }
                            // Gifts are counted even with no listener set, so the count still
                            // chooses the interval.
                            giftCount++;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                }
                LogInfo.log("房间拉取 获取的礼物数量： " + giftCount);
                // Example: a batch of 3 enter messages and no gifts resumes 2 s polling; a batch
                // with 1 gift switches to 60 s.
                if (giftCount == 0) {
                    startTimer(fastIntervalMs);
                } else {
                    startTimer(slowIntervalMs);
                }
                LogInfo.log("is ReEnter is" + this.reEnter);
                this.reEnter = false;
            }
        }
    }
}
