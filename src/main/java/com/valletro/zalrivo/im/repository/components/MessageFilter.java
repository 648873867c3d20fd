/*
 * Decides whether an incoming message is dropped. Null messages, messages sent by the configured
 * official user id, order-center messages for users who are not a current server provider, and
 * messages that neither come from nor go to the signed-in user are all filtered. The checks run in
 * that order, and the first match returns early.
 */
package com.valletro.zalrivo.im.repository.components;

import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.manager.UserRoleManager;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageType;
import com.valletro.zalrivo.common.utils.AppContextProvider;

public final class MessageFilter {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        // Returns true when the message is to be filtered out
        public static boolean filter(Message message) {
            boolean filtered;
            if (message == null) {
                return true;
            }
            Companion companion = MessageFilter.Companion;
            // The excluded senders are kept as an array holding a single id, scanned by the loop
            // below.
            long[] uids = new long[1];
            Long galaxyOfficialUserId = AppContextProvider.getGalaxyOfficialUserId();
            uids[0] = galaxyOfficialUserId;
            int length = uids.length;
            int i = 0;
            while (true) {
                // Resetting the flag at the top of each pass leaves it false when the loop runs
                // out of ids, and true only after a break on a matching sender.
                filtered = false;
                if (i >= length) {
                    break;
                } else if (message.getFrom() == uids[i]) {
                    filtered = true;
                    break;
                } else {
                    i++;
                }
            }
            if (filtered) {
                return true;
            }
            Companion companion2 = MessageFilter.Companion;
            UserRoleManager instance = UserRoleManager.getInstance();
            if (!instance.isCurrentServerProvider() && message.getType() == MessageType.ORDER_CENTER) {
                filtered = true;
            }
            if (filtered || filterMine(message)) {
                return true;
            }
            return false;
        }

        // Filters messages that neither come from nor go to the current user
        private static boolean filterMine(Message message) {
            Companion companion = MessageFilter.Companion;
            UserManager instance = UserManager.getInstance();
            long currentUserId = instance.getCurrentUserId();
            // A current id of -1 keeps every message. Otherwise, with current user 42, a message
            // from 7 to 42 is kept while one from 7 to 9 is filtered.
            if (currentUserId == -1 || message.getFrom() == currentUserId || message.getTo() == currentUserId) {
                return false;
            }
            return true;
        }
    }
}
