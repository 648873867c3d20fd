package com.valletro.zalrivo.livefunction.signalnformation.mangersignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.valletro.zalrivo.livefunction.liveexception.LiveException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The host locks a seat and unlocks it again through the seat handler chain and the MiLink link. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SeatLockChainTest {

    @After
    public void backendInProcess() {
        System.clearProperty("zalrivo.backend");
    }

    private static SignalLockPosRequestHandler lockThenUnlock() {
        SignalLockPosRequestHandler lock = new SignalLockPosRequestHandler();
        lock.next = new SignalUnLockPosRequestHandler();
        return lock;
    }

    @Test
    public void lockAndUnlockASeatRunThroughTheChain() throws LiveException {
        lockThenUnlock().handle(new LockPosRequest(7L, 3, 1001L, false));
    }

    @Test
    public void noReplyStopsTheChainAtTheLock() {
        // A closed port on this machine: the link gets no reply.
        System.setProperty("zalrivo.backend", "127.0.0.1:1");
        try {
            lockThenUnlock().handle(new LockPosRequest(7L, 3, 1001L, true));
            fail("a seat lock without a reply must fail");
        } catch (LiveException e) {
            assertEquals("SignalLockPosRequestHandler Exception", e.message);
        }
    }
}
