package com.valletro.zalrivo.livefunction.signalnformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.valletro.zalrivo.livefunction.liveexception.LiveException;
import com.valletro.zalrivo.livefunction.signalnformation.mangersignal.InviteRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A listener invited to a seat answers the invitation, accepting or refusing it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class InviteReplyChainTest {

    @After
    public void backendInProcess() {
        System.clearProperty("zalrivo.backend");
    }

    @Test
    public void acceptingAndRefusingAnInvitationReachTheServer() throws LiveException {
        InviteRequest invitation = new InviteRequest(7L, 9L, 3, 5001L, 1001L);
        new AcceptInviteRequestHandle().handle(invitation);
        new ResufeInviteRequestHandle().handle(invitation);
    }

    @Test
    public void anAcceptWithoutAReplyFails() {
        System.setProperty("zalrivo.backend", "127.0.0.1:1");
        try {
            new AcceptInviteRequestHandle().handle(new InviteRequest(7L, 9L, 3, 5001L, 1001L));
            fail("an accept without a reply must fail");
        } catch (LiveException e) {
            assertEquals("AcceptInviteRequestHandle LiveException", e.message);
        }
    }
}
