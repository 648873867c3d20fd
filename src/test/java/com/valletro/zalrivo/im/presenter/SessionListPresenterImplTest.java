package com.valletro.zalrivo.im.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.protobuf.ByteString;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.mimsgsdk.message.TextBody;
import com.mi.mimsgsdk.proto.MiMsgProto;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.im.MessageCentral;
import com.xiaomi.gamecenter.sdk.MessagePresenterProvider;
import com.xiaomi.gamecenter.sdk.MiMsgDataHelper;
import com.xiaomi.gamecenter.sdk.SessionRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Conversation list: several conversations selected are removed here and on the server; the others stay, unless all are cleared. */
@RunWith(RobolectricTestRunner.class)
public class SessionListPresenterImplTest {

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
        ShadowLooper.idleMainLooper();
    }

    /** A message the other user's phone put on the server. */
    private static void received(long from, long to) {
        TextBody body = new TextBody();
        body.setText("hi");
        PacketData packet = new PacketData();
        packet.setCommand("opensdk.usermsg.sendV2");
        packet.setData(MiMsgProto.SendUserMsgV2Req.newBuilder().setMsg(MiMsgProto.Message.newBuilder()
                .setMsgId(from).setBodyType(1).setFromGuid(String.valueOf(from)).setTargetId(String.valueOf(to))
                .setBody(ByteString.copyFrom(body.codeBody()))).build().toByteArray());
        assertEquals(0, BackendStandIn.getInstance().handle(packet).getBusiCode());
    }

    /**
     * Reads the user's conversations from the server through MiMsgDataHelper and returns each peer
     * as a string. For example, after the first test's removal the result is ["903"].
     */
    private static List<String> onServer(long uid) {
        List<String> peers = new ArrayList<>();
        for (MiMsgProto.UserConversationInfo info
                : MiMsgDataHelper.INSTANCE.getUserConversationInfoPaged(1, uid, true, 0).getConversationsList()) {
            peers.add(info.getPeer());
        }
        return peers;
    }

    /** Users 901 to 903 have written to the user, who signs in and fetches his conversations. */
    private static SessionRepository signedInWithThreeConversations(long uid) {
        // Resetting first makes each test's server hold only these three conversations for its own
        // uid, 710 or 711.
        BackendStandIn.getInstance().reset();
        received(901L, uid);
        received(902L, uid);
        received(903L, uid);
        User me = new User();
        me.setId(uid);
        UserManager.getInstance().setCurrentUser(me);
        // Pulls the server's conversations into the session repository; the tests then look
        // sessions up by peer id.
        MessageCentral.getInstance().fetchAllSessions();
        return MessageCentral.getInstance().getSessionRepository();
    }

    @Test
    public void selectedConversationsAreRemovedHereAndOnTheServer() throws Exception {
        SessionRepository sessions = signedInWithThreeConversations(710L);

        // With false, only the sessions for 901 and 902 are removed, and 903 must survive.
        MessagePresenterProvider.getSessionListPresenter().removeSessions(
                Arrays.asList(sessions.getSession(901L), sessions.getSession(902L)), false);
        // Polls until at most one conversation remains on the server, or until about three seconds
        // pass.
        for (int i = 0; i < 300 && onServer(710L).size() > 1; i++) {
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList("903"), onServer(710L));
        assertEquals(null, sessions.getSession(901L));
        assertEquals(null, sessions.getSession(902L));
        assertNotNull(sessions.getSession(903L));
    }

    @Test
    public void clearingAllRemovesEveryConversationOnTheServer() throws Exception {
        SessionRepository sessions = signedInWithThreeConversations(711L);

        // Passing true clears everything, even though only 901's session is listed; the test
        // confirms this with 903, which was never passed.
        MessagePresenterProvider.getSessionListPresenter().removeSessions(
                Arrays.asList(sessions.getSession(901L)), true);
        for (int i = 0; i < 300 && !onServer(711L).isEmpty(); i++) {
            Thread.sleep(10);
        }
        // An empty list: no conversation may remain on the server.
        assertEquals(Arrays.asList(), onServer(711L));
        assertEquals(null, sessions.getSession(903L));
    }
}
