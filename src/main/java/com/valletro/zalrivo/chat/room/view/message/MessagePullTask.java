package com.valletro.zalrivo.chat.room.view.message;

import com.mi.mimsgsdk.service.aidl.MiMessage;
import com.valletro.zalrivo.chat.room.bean.MsgStructure;
import com.valletro.zalrivo.common.utils.LogInfo;
import kotlin.Metadata;
import com.xiaomi.gamecenter.sdk.RoomMessageListener;

@Metadata(
   mv = {1, 1, 16},
   d1 = "\0\b\n\0\n\u0002\u0010\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002",
   d2 = {"<anonymous>", "", "run"}
)
final class MessagePullTask implements Runnable {
   final RoomMessagePushStrategy strategy;
   final MiMessage miMessage;

   @Override
   public final void run() {
      if (this.miMessage != null) {
         this.strategy.lastMsgSeq = this.miMessage.msgSeq;
         LogInfo.log("低优先级push 拉取成功 lastMsgSeq = " + this.strategy.lastMsgSeq);
         if (this.miMessage.bodyType == 1) {
            RoomMessageListener callback = RoomMessagePushStrategy.getCallback(this.strategy);
            if (callback != null) {
               callback.roomMessage(MsgStructure.parseMiMessage(this.miMessage), false);
            }
         }
      }

   }

   MessagePullTask(final RoomMessagePushStrategy strategy, final MiMessage miMessage) {
      this.strategy = strategy;
      this.miMessage = miMessage;
   }
}
