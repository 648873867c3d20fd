/*
 * Stores chat messages through messageDao and fills gaps in a conversation page from the remote
 * message service. Inserts and updates pass through prepareMessage, which assigns order and
 * prevSeq per conversation and skips a seq already stored. The message with the highest seq per
 * conversation is cached in messageCache. The paging methods use the validator to decide whether a
 * local page is continuous. Remote fetches store each converted message before returning it. The
 * write methods are synchronized, so prepareMessage and the cache serve one message at a time.
 */
package com.valletro.zalrivo.im;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;

import com.mi.mimsgsdk.proto.MiMsgProto;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageType;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.xiaomi.gamecenter.sdk.aaq;
import com.xiaomi.gamecenter.sdk.abn;
import com.xiaomi.gamecenter.sdk.acp;
import com.xiaomi.gamecenter.sdk.acq;
import com.xiaomi.gamecenter.sdk.acr;
import com.xiaomi.gamecenter.sdk.act;
import com.xiaomi.gamecenter.sdk.acv;
import com.xiaomi.gamecenter.sdk.aln;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public final class MessageRepositoryImpl implements acq {
    private final abn messageDao;
    private final acr messageSeqValidator;
    /**
     * Keyed by the other party's user id. Each entry holds the message with the highest seq seen
     * for that conversation, loaded lazily through a(long).
     */
    private final ArrayMap<Long, Message> messageCache;

    /**
     * prepareMessage passes an owner id here and caches whatever comes back as that conversation's
     * last message.
     */
    @Override
    public final Message a(long messageId) {
        return this.messageDao.d(messageId);
    }


    /**
     * Returns false only when a message with the same seq is already stored for the owner, which
     * tells the caller to skip the write. Otherwise it may fill in order and prevSeq and returns
     * true.
     */
    private boolean prepareMessage(Message message) {
        Timber.v("handleMessageBeforeInsertOrUpdate: %s", message);
        // A positive order means the message was already placed, so nothing is recomputed.
        if (message.getOrder() > 0) {
            return true;
        } else {
            // The conversation owner is whichever party is not the current user: the sender for
            // incoming messages and the receiver for outgoing ones.
            long ownerId = message.getSenderId() != getCurrentUserId() ? message.getSenderId() : message.getReceiverId();
            if (message.getType() == MessageType.ORDER) {
                // ORDER messages go one past the value messageDao.b returns for this owner.
                // Messages without a seq use the same rule below.
                message.setOrder(1L + this.messageDao.b(ownerId));
                return true;
            } else if (message.getSeq() >= 0L && this.messageDao.a(message.getSeq(), ownerId) != null) {
                // A seq already stored for this owner is a duplicate, so the write is skipped.
                return false;
            } else {
                Message lastMessage = (Message)this.messageCache.get(ownerId);
                if (lastMessage == null) {
                    lastMessage = this.a(ownerId);
                    ((Map)this.messageCache).put(ownerId, lastMessage);
                }

                long msgId;
                // Without a non-negative seq, the order comes from local state rather than from
                // seq.
                if (message.getSeq() < 0L) {
                    msgId = message.getId();
                    // When a message with this id already exists, its order is reused, so
                    // rewriting it keeps its position.
                    Message repeatMessage = this.messageDao.f(msgId);
                    if (repeatMessage != null) {
                        message.setOrder(repeatMessage.getOrder());
                        return true;
                    }

                    // prevSeq points at the cached conversation's latest seq, or -1 when there is
                    // none. The order goes one past the value messageDao.b returns.
                    msgId = lastMessage != null && lastMessage.getSeq() != null ? lastMessage.getSeq() : -1L;
                    message.setPrevSeq(msgId);
                    message.setOrder(this.messageDao.b(ownerId) + 1);
                } else {
                    message.setPrevSeq(message.getSeq() - 1L);
                    // Seq 42 gives prevSeq 41 and order 4200, so the orders of consecutive seqs
                    // are 100 apart.
                    message.setOrder(message.getSeq() * 100L);
                    msgId = message.getSeq();
                    long lastMessageSeqId = lastMessage != null && lastMessage.getSeq() != null ? lastMessage.getSeq() : -1L;
                    // Only a higher seq replaces the cached message, so a late arrival of an older
                    // message doesn't move it back.
                    if (msgId > lastMessageSeqId) {
                        ((Map)this.messageCache).put(ownerId, message);
                    }
                }

                return true;
            }
        }
    }

    @Override
    public final List<Message> a(long conversationId, long order, int limit) {
        return this.messageDao.a(conversationId, order, limit);
    }

    @Override
    public final List<Message> a(long conversationId, int limit) {
        return this.messageDao.a(conversationId, limit);
    }

    @Override
    public final Message c(long conversationId) {
        return this.messageDao.c(conversationId);
    }

    /**
     * Returns true when the local page needs no remote fill. A null or empty page qualifies only
     * when lastMessageSeq is null or at most 0. A non-empty page must pass validation and either
     * reach limit or have aln.d(messages) with seq at most 0.
     */
    @Override
    public final boolean a(List<? extends Message> messages, int limit, Long lastMessageSeq) {
        boolean result;
        Collection collection = (Collection)messages;
        boolean complete = false;
        boolean check;
        if (collection != null && !collection.isEmpty()) {
            check = false;
        } else {
            check = true;
        }

        if (check) {
            result = (lastMessageSeq != null ? lastMessageSeq : -1) <= 0L;
        } else {
            check = this.messageSeqValidator.a(messages, lastMessageSeq).isValidated;
            if (check) {
                if (messages.size() >= limit) {
                    complete = true;
                } else if (((Message)aln.d(messages)).getSeq() <= 0L) {
                    complete = true;
                }
            }

            result = complete;
        }

        return result;
    }

    @Override
    public final void f(long conversationId) {
        this.messageDao.a(conversationId);
    }

    @Override
    public final synchronized Message e(long messageId) {
        return this.messageDao.f(messageId);
    }

    /**
     * This method and a(Message) share prepareMessage and differ only in the messageDao method
     * that writes the result.
     */
    @Override
    public final synchronized void b(Message message) {
        Intrinsics.checkNotNullParameter(message, "message");
        acp.a(message, getCurrentUserId());
        if (this.prepareMessage(message)) {
            this.messageDao.b(message);
        }
    }

    @Override
    public final void a() {
        this.messageDao.a();
    }

    @Override
    public final Message b(long conversationId) {
        return this.messageDao.e(conversationId);
    }

    /**
     * When the LiveData from aaq.a().b() holds no User, Intrinsics.throwNpe throws. Every write
     * and every remote fetch here fails in that state.
     */
    private static long getCurrentUserId() {
        aaq userManager = aaq.a();
        Intrinsics.checkNotNullExpressionValue(userManager, "UserManager.getInstance()");
        LiveData<User> userData = userManager.b();
        Intrinsics.checkNotNullExpressionValue(userData, "UserManager.getInstance().user");
        Object user = userData.getValue();
        if (user == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkNotNullExpressionValue(user, "UserManager.getInstance().user.value!!");
        return ((User)user).getUid();
    }

    /**
     * Returns the current page merged with remote messages when it is broken or short. Returns
     * null when nothing needs fetching or the fetch gives null. An empty page fetches limit
     * messages before lastMessageSeq when that value is positive.
     */
    @Override
    public final List<Message> a(List<? extends Message> currentMessageList, long conversationId, int limit, Long lastMessageSeq) {
        Collection collection = (Collection)currentMessageList;
        boolean check;
        if (collection != null && !collection.isEmpty()) {
            check = false;
        } else {
            check = true;
        }

        long seq;
        if (check) {
            if (lastMessageSeq != null) {
                seq = lastMessageSeq;
                if (seq > 0L) {
                    return this.fetchRemoteMessages(getCurrentUserId(), conversationId, seq, limit);
                }
            }

            return null;
        } else {
            MessageSeqValidateResult validateResult = this.messageSeqValidator.a(currentMessageList, lastMessageSeq);
            // A page that validates and holds at least limit messages needs nothing, so null is
            // returned.
            if (!validateResult.isValidated || currentMessageList.size() < limit) {
                check = true;
            } else {
                check = false;
            }

            if (!check) {
                return null;
            } else {
                // lastValidatedIndex is -1 when no message is valid; then the page is fetched from
                // lastMessageSeq, as for an empty list, and merged with the current messages below.
                if (validateResult.lastValidatedIndex < 0) {
                    if (lastMessageSeq == null || lastMessageSeq <= 0L) {
                        return null;
                    }
                    seq = lastMessageSeq;
                } else {
                    // Fetching continues below the last message that passed validation; when its
                    // seq is 1 or less, nothing is fetched.
                    Message lastValidateMessage = (Message)currentMessageList.get(validateResult.lastValidatedIndex);
                    if (lastValidateMessage.getSeq() <= 1L) {
                        return null;
                    }
                    seq = lastValidateMessage.getSeq();
                }

                long userId = getCurrentUserId();
                Intrinsics.checkNotNullExpressionValue(seq, "lastValidateMessage.seq");
                // Only the rest of the page is requested. With limit 20 and lastValidatedIndex 4,
                // that is 15 messages before that message's seq. With lastValidatedIndex -1, the
                // full limit is requested.
                List<Message> remoteMessages = this.fetchRemoteMessages(userId, conversationId, seq, limit - validateResult.lastValidatedIndex - 1);
                if (remoteMessages == null) {
                    return null;
                }

                // Every current message is kept, including those past a gap. Remote messages are
                // appended only when no message in the list has the same seq, and each check scans
                // the whole list.
                List<Message> mergedMessages = new ArrayList<>();
                mergedMessages.addAll(collection);
                // add only remote messages whose seq is not already in the list
                for (Message msg : remoteMessages) {
                    Object found = null;
                    Iterator iterator = ((Iterable)mergedMessages).iterator();
                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        if (Intrinsics.areEqual(((Message)item).getSeq(), msg.getSeq())) {
                            found = item;
                            break;
                        }
                    }

                    if (found == null) {
                        mergedMessages.add(msg);
                    }
                }

                return mergedMessages;
            }
        }
    }

    /**
     * Asks acv.b for messages before beforeSeq. Each non-null Message that act.a returns is saved
     * through a(Message), so it is prepared like any insert, then collected in the remote order. A
     * null from acv.b yields null, which the caller passes on.
     */
    private List<Message> fetchRemoteMessages(long userId, long conversationId, long beforeSeq, int limit) {
        List<Message> messages = new ArrayList<>();
        List<MiMsgProto.Message> remoteMessages = acv.b(AppContextProvider.getAppContext(), userId, conversationId, beforeSeq, limit);
        if (remoteMessages != null) {

            Iterator<MiMsgProto.Message> iterator = remoteMessages.iterator();

            while(iterator.hasNext()) {
                MiMsgProto.Message remoteMessage = iterator.next();
                Message messageItem = act.a(remoteMessage, true);
                if (messageItem != null) {
                    this.a(messageItem);
                    messages.add(messageItem);
                }
            }

            return messages;
        } else {
            return null;
        }
    }

    @Override
    public final Message d(final long messageId) {
        return this.messageDao.g(messageId);
    }

    @Override
    public final synchronized void a(Message message) {
        Intrinsics.checkNotNullParameter(message, "message");
        acp.a(message, getCurrentUserId());
        if (this.prepareMessage(message)) {
            this.messageDao.a(message);
        }

        Timber.v("insertMessage order: %s", message.getOrder());
    }

    /**
     * The cache starts empty, so a conversation's first message without a positive order triggers
     * a lookup through a(long).
     */
    public MessageRepositoryImpl(abn messageDao, acr messageSeqValidator) {
        super();
        Intrinsics.checkNotNullParameter(messageDao, "messageDao");
        Intrinsics.checkNotNullParameter(messageSeqValidator, "messageSeqValidator");
        this.messageDao = messageDao;
        this.messageSeqValidator = messageSeqValidator;
        this.messageCache = new ArrayMap<>();
    }

}
