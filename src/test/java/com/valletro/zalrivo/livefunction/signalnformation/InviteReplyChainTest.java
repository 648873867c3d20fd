/*
 * Drives the invitation answer handlers against the backend through the MiLink locator. A real
 * invitation's transaction id feeds each answer. An accepted invitation is checked by reading the
 * room's seats back from the server. A refused one is checked by an accept that must throw. With
 * the backend address pointed at a port that gives no reply, an accept fails with the handler's
 * LiveException.
 */
package com.valletro.zalrivo.livefunction.signalnformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.livefunction.liveexception.LiveException;
import com.valletro.zalrivo.livefunction.signalnformation.mangersignal.InviteRequest;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.zalrivo.model.pb.Seat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A listener invited to a seat answers the invitation: accepted, it seats the user; refused, it is gone. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class InviteReplyChainTest {

    /**
     * Removes the address set in anAcceptWithoutAReplyFails, so later tests do not keep sending
     * packets to a port that never answers.
     */
    @After
    public void backendInProcess() {
        System.clearProperty("zalrivo.backend");
    }

    /**
     * Wraps a protobuf request as a command plus its serialized bytes and sends it with a 3000
     * timeout. It returns the reply packet, whose data the callers parse.
     */
    private static PacketData send(String command, com.google.protobuf.Message req) {
        PacketData data = new PacketData();
        data.setCommand(command);
        data.setData(req.toByteArray());
        return MilinkServiceLocator.getInstance().sendPacket(data, 3000);
    }

    /** The host (5) invites user 9 to seat 3 of room 1001; the invitation's transaction id. */
    private static long invite() throws Exception {
        // The reply's data parses as InitInvitationRsp. Its transaction id is what an answer must
        // carry to refer to this invitation.
        return Seat.InitInvitationRsp.parseFrom(send("zalrivo.seat.initinvitation", Seat.InitInvitationReq.newBuilder()
                .setUid(5L).setTargetUid(9L).setRoomId(1001L).setPositionId(3L).build()).getData()).getTransactionId();
    }

    @Test
    public void anAcceptedInvitationSeatsTheUserARefusedOneIsGone() throws Exception {
        // Reset so that seats and invitations left by other tests do not affect the status read
        // below.
        BackendStandIn.getInstance().reset();
        // The request's values repeat the invitation's users 9 and 5, seat 3 and room 1001,
        // together with the id just issued.
        new AcceptInviteRequestHandle().handle(new InviteRequest(9L, 5L, 3, invite(), 1001L));
        // getStatus(0) takes the first seat entry, which the asserts expect to be seat 3 now held
        // by user 9.
        Seat.SeatStatus seat = Seat.GetSeatStatusRsp.parseFrom(send("zalrivo.seat.getseatstatus",
                Seat.GetSeatStatusReq.newBuilder().setRoomId(1001L).build()).getData()).getStatus(0);
        assertEquals(9L, seat.getUid());
        assertEquals(3L, seat.getPositionId());

        // A second invitation gets its own transaction id. Once it is refused, accepting that same
        // request must throw.
        InviteRequest refused = new InviteRequest(9L, 5L, 3, invite(), 1001L);
        new ResufeInviteRequestHandle().handle(refused);
        try {
            new AcceptInviteRequestHandle().handle(refused);
            fail("a refused invitation can't be accepted");
        } catch (LiveException e) {
            assertEquals("AcceptInviteRequestHandle LiveException", e.message);
        }
    }

    @Test
    public void anAcceptWithoutAReplyFails() {
        System.setProperty("zalrivo.backend", "127.0.0.1:1");
        try {
            // Transaction 5001 was never issued, but the failure expected here comes from the
            // missing reply.
            new AcceptInviteRequestHandle().handle(new InviteRequest(7L, 9L, 3, 5001L, 1001L));
            fail("an accept without a reply must fail");
        } catch (LiveException e) {
            assertEquals("AcceptInviteRequestHandle LiveException", e.message);
        }
    }
}
