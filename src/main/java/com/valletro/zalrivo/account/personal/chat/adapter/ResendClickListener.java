package com.valletro.zalrivo.account.personal.chat.adapter;

import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.im.MessageCentral;
import com.xiaomi.gamecenter.sdk.ServerTimeKt;
import com.zyyoona7.cozydfrag.callback.OnDialogClickListener;
import kotlin.Metadata;
import com.zyyoona7.cozydfrag.base.BaseDialogFragment;

@Metadata(mv = {1, 1, 16}, d1 = "\0\u0018\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012\u000e\u0010\u0002\u001a\n \u0004*\u0004\u0018\u00010\u00030\u00032\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\u0006H\n\u00a2\u0006\u0002\b\b", d2 = {"<anonymous>",
        "", "dialogFragment", "Lcom/zyyoona7/cozydfrag/base/BaseDialogFragment;", "kotlin.jvm.PlatformType", "which",
        "", "requestId", "onClick"})
final class ResendClickListener implements OnDialogClickListener {
    final ChatAdapter chatAdapter;
    final Message failedMessage;

    @Override
    public final void onClick(BaseDialogFragment dialogFragment, int which, int requestId) {
        final Message resendMsg = this.failedMessage.newMessage();
        ChatAdapter adapter = this.chatAdapter;
        Message message = this.failedMessage;
        if (message != null) {
            int position = adapter.findPositionById(message.getId());
            if (adapter.isInRange(position)) {
                adapter.removeAt(position);
            }
        }
        AppExecutors.runInBackground((Runnable)(new Runnable() {
            public final void run() {
                MessageCentral central = MessageCentral.Companion.getInstance();
                central.getMessageRepository().deleteMessage(failedMessage);
                resendMsg.setSendDate(ServerTimeKt.serverNow());
                central.reSendMessage(resendMsg);
            }
        }));
        dialogFragment.dismissAllowingStateLoss();
    }

    ResendClickListener(ChatAdapter chatAdapter, Message failedMessage) {
        this.chatAdapter = chatAdapter;
        this.failedMessage = failedMessage;
    }
}
