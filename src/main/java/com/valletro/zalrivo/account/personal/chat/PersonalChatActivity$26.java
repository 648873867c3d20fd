/*
 * Tells the new-order manager whether an order belongs to this chat. It returns false without a
 * session and true only when serveUid equals the session's from id and the order's uid equals the
 * target id. With from 10 and target 20, serveUid 10 with order uid 20 gives true; the reverse
 * gives false.
 */
package com.valletro.zalrivo.account.personal.chat;

import com.zalrivo.model.pb.Order;
import com.xiaomi.gamecenter.sdk.NewOrderManager;

final class PersonalChatActivity$26 implements NewOrderManager.OnNewOrderOptionsListener {
    final PersonalChatActivity chatActivity;

    PersonalChatActivity$26(PersonalChatActivity personalChatActivity) {
        chatActivity = personalChatActivity;
    }

    @Override
    public final boolean onAcceptClick(long serveUid, Order.ServeOrder order) {
        if (this.chatActivity.session == null) {
            return false;
        }
        if (this.chatActivity.session.getFromUId() == serveUid && order.getUid() == this.chatActivity.session.getTargetUId()) {
            return true;
        }
        return false;
    }
}
