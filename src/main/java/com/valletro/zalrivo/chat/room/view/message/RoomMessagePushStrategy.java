package com.valletro.zalrivo.chat.room.view.message;

import com.mi.mimsgsdk.service.aidl.MiMessage;
import com.valletro.zalrivo.common.rpc.milink.push.MsgPushReceive;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;
import kotlin.Metadata;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.PushReceiver;
import com.xiaomi.gamecenter.sdk.RoomMessageListener;
import com.xiaomi.gamecenter.sdk.RoomPullController;

@Metadata(
   mv = {1, 1, 16},
   d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0005J\b\u0010\r\u001a\u00020\u000eH\u0016J\b\u0010\u000f\u001a\u00020\u0003H\u0016J\b\u0010\u0010\u001a\u00020\u000eH\u0016J\u0012\u0010\u0011\u001a\u00020\u000e2\b\u0010\u0012\u001a\u0004\u0018\u00010\u000bH\u0016J\u0012\u0010\u0013\u001a\u00020\u000e2\b\u0010\u0014\u001a\u0004\u0018\u00010\u0015H\u0002R\u001a\u0010\u0004\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\tR\u0010\u0010\n\u001a\u0004\u0018\u00010\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\f\u0010\u0007\u00a8\u0006\u0016",
   d2 = {"Lcom/valletro/zalrivo/chat/room/view/message/RoomMessagePushStrategy;", "Lcom/valletro/zalrivo/chat/room2/strategy/IRoomStrategy;", "roomId", "", "lastMsgSeq", "(JJ)V", "getLastMsgSeq", "()J", "setLastMsgSeq", "(J)V", "messageCallback", "Lcom/valletro/zalrivo/chat/room2/strategy/IRoomPullMessageCallback;", "getRoomId", "fetchData", "", "getLastSeq", "release", "setCallback", "callback", "updateTextMessage", "miMessages", "Lcom/mi/mimsgsdk/service/aidl/MiMessage;", "chatmoduler_release"}
)
public final class RoomMessagePushStrategy implements RoomPullController {
   private final long roomId;

   @Override
   public final void stopPolling() {
      MilinkServiceLocator.getInstance().unregister(PushType.ROOM_MESSAGE);
   }

   @Override
   public final void startPolling() {
   }

   private RoomMessageListener callback;
   long lastMsgSeq;

   public RoomMessagePushStrategy(long roomId, long lastMsgSeq) {
      this.roomId = roomId;
      this.lastMsgSeq = lastMsgSeq;
      MsgPushReceive messageCallback = new MsgPushReceive();
      MilinkServiceLocator.getInstance().register(PushType.ROOM_MESSAGE, (PushReceiver) messageCallback);
      messageCallback.listener = new MsgPushReceive.MessageListener() {
         @Override
         public final void onMessage(MiMessage miMessage) {
            RoomMessagePushStrategy.onPushMessage(RoomMessagePushStrategy.this, miMessage);
         }
      };
   }

   public static final void onPushMessage(RoomMessagePushStrategy strategy, MiMessage miMessage) {
      BackgroundExecutor.getInstance().execute((Runnable) (new MessagePullTask(strategy, miMessage)));
   }

   @Override
   public final void setMessageListener(RoomMessageListener callback) {
      this.callback = callback;
   }

   @Override
   public final long getLatestMsgId() {
      return this.lastMsgSeq;
   }

   public static final RoomMessageListener getCallback(RoomMessagePushStrategy strategy) {
      return strategy.callback;
   }
}
