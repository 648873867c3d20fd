/*
 * Drives the conversation helper through the message SDK. send() posts text messages with
 * MsgSdkManager and returns the sequence number each one got. The test then reads them back
 * through MiMsgDataHelper's unread, older-message, delete and conversation-list calls, paging by
 * those numbers. The 100-to-300 message shows that another conversation stays out of the 100–200
 * results.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mi.mimsgsdk.MsgSdkManager;
import com.mi.mimsgsdk.message.TextBody;
import com.mi.mimsgsdk.proto.BodyDefine;
import com.mi.mimsgsdk.proto.MiMsgProto;
import com.mi.mimsgsdk.service.aidl.MiMessage;
import com.valletro.zalrivo.backend.BackendStandIn;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Private messages of the conversation list: what one user sends, the other syncs as unread and pages
 * back as older messages; a conversation deleted leaves the deleter's list, with its unread, until a
 * newer message, and its history stays.
 */
@RunWith(RobolectricTestRunner.class)
public class MiMsgDataHelperTest {

    /**
     * Sends one text message (bodyType 1 with a TextBody) and fails the test if sendMessage
     * returns false. msgSeq is read after the send, and later asserts compare it with getMsgSeq()
     * of pulled messages.
     */
    private static long send(long from, long to, String text) {
        TextBody body = new TextBody();
        body.setText(text);
        MiMessage message = new MiMessage();
        message.from = String.valueOf(from);
        message.to = String.valueOf(to);
        message.bodyType = 1;
        message.body = body;
        assertTrue(MsgSdkManager.getInstance().sendMessage(message, 3000));
        return message.msgSeq;
    }

    /**
     * Decodes a pulled message's body bytes as a BodyDefine.TextBody; a body that does not parse
     * makes parseFrom throw, which fails the test.
     */
    private static String text(MiMsgProto.Message message) throws Exception {
        return BodyDefine.TextBody.parseFrom(message.getBody()).getText();
    }

    @Test
    public void sentMessagesAreSyncedPagedAndADeletedConversationLeavesTheList() throws Exception {
        BackendStandIn.getInstance().reset();
        long first = send(100L, 200L, "hi");
        long second = send(200L, 100L, "hello");
        send(100L, 300L, "other chat");

        // The fourth argument is a starting sequence. From first - 1, both messages of the 100–200
        // pair come back, oldest first, and the 100–300 message is left out.
        List<MiMsgProto.Message> unread = MiMsgDataHelper.pullUnreadMessage(1, 200L, 100L, first - 1, 100);
        assertEquals(2, unread.size());
        assertEquals("hi", text(unread.get(0)));
        assertEquals("hello", text(unread.get(1)));
        // Starting at first itself leaves only "hello", so the starting sequence is exclusive.
        assertEquals(1, MiMsgDataHelper.pullUnreadMessage(1, 200L, 100L, first, 100).size());

        // Paging back from second gives only the message before it, first; second itself is not
        // returned.
        List<MiMsgProto.Message> older = MiMsgDataHelper.pullOldMessage(1, 100L, 200L, second, 10);
        assertEquals(1, older.size());
        assertEquals(first, older.get(0).getMsgSeq());

        assertTrue(MiMsgDataHelper.deleteUserConversation(1, 200L, 100L));
        assertEquals(0, MiMsgDataHelper.getUserConversationInfoPaged(1, 200L, true, 0).getConversationsCount());
        // User 100 keeps both of its conversations, with 200 and with 300.
        assertEquals(2, MiMsgDataHelper.getUserConversationInfoPaged(1, 100L, true, 0).getConversationsCount());
        // The history survives the delete: pulling from 0 still returns both messages.
        assertEquals(2, MiMsgDataHelper.pullUnreadMessage(1, 200L, 100L, 0L, 100).size());
        send(100L, 200L, "again");
        // A new message brings the conversation back with an unread count of 1, so the two
        // messages from before the delete are not counted again.
        assertEquals(1, MiMsgDataHelper.getUserConversationInfoPaged(1, 200L, true, 0).getConversations(0).getUnreadCount());
    }
}
