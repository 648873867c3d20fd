package com.valletro.zalrivo.im.repository;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.ByteString;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.mimsgsdk.message.TextBody;
import com.mi.mimsgsdk.proto.MiMsgProto;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.db.dao.MessageDao;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.im.repository.components.InserterDatabase;
import com.valletro.zalrivo.im.repository.components.MessagePagedResult;
import com.xiaomi.gamecenter.sdk.MessageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A chat's pages: what the phone does not hold is pulled from the server and stored, and the next
 * older page starts before the oldest message shown.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageRepositoryImplTest {

    /** Puts a message on the server as its sender's phone would (straight to the stand-in: the app's callbacks don't hear it). */
    private static void send(long from, long to, String text) throws InterruptedException {
        // The message id comes from getUUIDLong, and the short pause after the send keeps
        // consecutive sends apart in time.
        TextBody body = new TextBody();
        body.setText(text);
        PacketData packet = new PacketData();
        packet.setCommand("opensdk.usermsg.sendV2");
        packet.setData(MiMsgProto.SendUserMsgV2Req.newBuilder().setMsg(MiMsgProto.Message.newBuilder()
                .setMsgId(MessageUtils.getUUIDLong()).setBodyType(1).setFromGuid(String.valueOf(from))
                .setTargetId(String.valueOf(to)).setBody(ByteString.copyFrom(body.codeBody()))).build().toByteArray());
        assertEquals(0, BackendStandIn.getInstance().handle(packet).getBusiCode());
        Thread.sleep(2);
    }

    /**
     * Keeps list order, so the assertions check ordering as well as content.
     */
    private static List<String> texts(List<Message> messages) {
        List<String> texts = new ArrayList<>();
        for (Message m : messages) {
            texts.add(m.getText());
        }
        return texts;
    }

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pagesAreFilledFromTheServerAndOlderPagesFollow() throws Exception {
        BackendStandIn.getInstance().reset();
        MessageDao dao = InserterDatabase.get().messageDao();
        User me = new User();
        me.setId(110L);
        // Signed in as 110, so the chat with peer 210 is read from 110's side.
        UserManager.getInstance().setCurrentUser(me);
        send(210L, 110L, "one");
        send(110L, 210L, "two");
        send(210L, 110L, "three");
        send(210L, 310L, "elsewhere");
        MessageRepositoryImpl repository = new MessageRepositoryImpl(dao);

        // With no date and -1 for both id and seq, the read starts at the newest message; a page
        // size of 2 gives three and two.
        MessagePagedResult first = repository.getMessagesPagedWithSyncRemote(210L, null, -1L, 2, -1L, true);
        assertEquals(Arrays.asList("three", "two"), texts(first.messages));
        // The first page's oldest point is the cursor, so only "one" is left before it.
        MessagePagedResult older = repository.getMessagesPagedWithSyncRemote(210L, first.oldestDate,
                first.oldestMsgId, 2, first.maxSeq, true);
        assertEquals(Collections.singletonList("one"), texts(older.messages));
        // A page size of 3 with the sync flag false returns the whole chat, oldest first.
        assertEquals(Arrays.asList("one", "two", "three"), texts(repository.getMessagesPagedWithSyncRemote(210L, null,
                -1L, 3, -1L, false).messages));
        // A count of three shows that the pulled messages are stored, and that "elsewhere" (210 to
        // 310) is not part of this chat.
        assertEquals(3, dao.getMessagesPaged(210L, 0, 10).size());
    }
}
