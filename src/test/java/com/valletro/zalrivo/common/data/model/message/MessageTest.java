/*
 * Checks two parts of Message. isDisplayForMe decides from the display status and from the sender
 * and receiver whether the signed-in user sees a message. getExtra parses the protobuf bytes given
 * to setExtraData into an OfficialMessageBody. message() fixes ids, text, date and state, and
 * varies only the sender, receiver, display status and type. The signed-in user is set through
 * UserManager and cleared after each test.
 */
package com.valletro.zalrivo.common.data.model.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.zalrivo.model.pb.AppMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

/** Which messages the signed-in user sees, and what an official message carries. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * Id of the signed-in user that isDisplayForMe compares against the sender and receiver.
     */
    private static final long ME = 7L;

    private static Message message(long from, long to, int displayStatus, MessageType type) {
        return new Message(1L, 1L, from, to, new Date(), type, MessageState.SEND, 0L, false, "hi", null, displayStatus);
    }

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
        // Idles the main looper so that anything the clear posted runs before the next test
        // starts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void deletedMessagesAreHiddenFromTheSideThatDeletedThem() {
        User me = new User();
        me.setId(ME);
        UserManager.getInstance().setCurrentUser(me);

        // Status 0 shows the message to both the sender and the receiver.
        assertTrue(message(ME, 8L, 0, MessageType.TEXT).isDisplayForMe());
        assertTrue(message(8L, ME, 0, MessageType.TEXT).isDisplayForMe());
        // Status 1 hides the message from the receiver only; the sender still sees it on the next
        // line.
        assertFalse(message(8L, ME, 1, MessageType.TEXT).isDisplayForMe());
        assertTrue(message(ME, 8L, 1, MessageType.TEXT).isDisplayForMe());
        // Statuses 2 and 3 hide the message from its sender, which is the only side checked for
        // them.
        assertFalse(message(ME, 8L, 2, MessageType.TEXT).isDisplayForMe());
        assertFalse(message(ME, 8L, 3, MessageType.TEXT).isDisplayForMe());
        // A message between two other users is not shown even at status 0.
        assertFalse(message(8L, 9L, 0, MessageType.TEXT).isDisplayForMe());
    }

    @Test
    public void anOfficialMessageReadsItsTemplateAndTexts() {
        Message official = message(8L, ME, 0, MessageType.OFFICIAL_INTERACTIVE);
        // The template picks the body's type: TEXT_LINK yields an OfficialMessageBody.TextLink,
        // and the id, title, description and interactive type are copied from the push as set.
        official.setExtraData(AppMessage.OfficialPushMessage.newBuilder().setId(5L).setTitle("t")
                .setDescription("d").setInteractiveType(1)
                .setTemplate(AppMessage.OfficialPushMessageTemplate.TEXT_LINK).build().toByteArray());
        OfficialMessageBody body = (OfficialMessageBody) official.getExtra();
        assertEquals(5L, body.getId());
        assertEquals("t", body.getTitle());
        assertEquals("d", body.getDescription());
        assertEquals(1, body.getInteractiveType());
        assertTrue(body.getBody() instanceof OfficialMessageBody.TextLink);

        Message textOnly = message(8L, ME, 0, MessageType.OFFICIAL);
        // With only a title set, the template reads back as TEXT_ONLY, and that template carries
        // no body.
        textOnly.setExtraData(AppMessage.OfficialPushMessage.newBuilder().setTitle("x").build().toByteArray());
        body = (OfficialMessageBody) textOnly.getExtra();
        assertEquals(AppMessage.OfficialPushMessageTemplate.TEXT_ONLY, body.getTemplate());
        assertNull(body.getBody());
    }
}
