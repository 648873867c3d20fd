/*
 * Sends seat lock and unlock requests for seat 3 of room 1001 through the handler chain. It checks
 * the seat state the server then reports. A lock handler alone leaves the seat locked. A lock with
 * an unlock handler as its next leaves the seat idle. With no reply from the backend, the chain
 * throws the lock handler's exception.
 */
package com.valletro.zalrivo.livefunction.signalnformation.mangersignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.livefunction.liveexception.LiveException;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Seat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The host locks a seat and unlocks it again through the seat handler chain and the MiLink link. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SeatLockChainTest {

    /**
     * Clears the address set by noReplyStopsTheChainAtTheLock, so later tests reach the backend
     * again.
     */
    @After
    public void backendInProcess() {
        System.clearProperty("zalrivo.backend");
    }

    /**
     * Builds a two-step chain: the lock handler with the unlock handler set as its next. Handling
     * one request therefore ends with the seat idle.
     */
    private static SignalLockPosRequestHandler lockThenUnlock() {
        SignalLockPosRequestHandler lock = new SignalLockPosRequestHandler();
        lock.next = new SignalUnLockPosRequestHandler();
        return lock;
    }

    /** Seat 3 of room 1001 as the server keeps it. */
    private static Constant.SeatState seatThree() throws Exception {
        PacketData ask = new PacketData();
        ask.setCommand("zalrivo.seat.getseatstatus");
        ask.setData(Seat.GetSeatStatusReq.newBuilder().setRoomId(1001L).build().toByteArray());
        // The seat is looked up by position, not by list index. get() throws
        // NoSuchElementException if the reply has no seat 3.
        return Seat.GetSeatStatusRsp.parseFrom(MilinkServiceLocator.getInstance().sendPacket(ask, 3000).getData())
                .getStatusList().stream().filter(seat -> seat.getPositionId() == 3L).findFirst().get().getSeatState();
    }

    @Test
    public void aSeatLockedAloneStaysLockedAndTheChainUnlocksIt() throws Exception {
        // Reset first, so the seat starts from the backend's fresh state rather than from another
        // test's lock.
        BackendStandIn.getInstance().reset();
        // A lock handler with no next stops after locking, so the seat stays LOCKED.
        new SignalLockPosRequestHandler().handle(new LockPosRequest(7L, 3, 1001L, false));
        assertEquals(Constant.SeatState.LOCKED, seatThree());
        // The same request sent through the chain goes from the lock on to the unlock, which
        // leaves the seat IDLE.
        lockThenUnlock().handle(new LockPosRequest(7L, 3, 1001L, false));
        assertEquals(Constant.SeatState.IDLE, seatThree());
    }

    @Test
    public void noReplyStopsTheChainAtTheLock() {
        // A closed port on this machine: the link gets no reply.
        System.setProperty("zalrivo.backend", "127.0.0.1:1");
        try {
            lockThenUnlock().handle(new LockPosRequest(7L, 3, 1001L, true));
            fail("a seat lock without a reply must fail");
        } catch (LiveException e) {
            // The expected message names the lock handler, the first link of the chain.
            assertEquals("SignalLockPosRequestHandler Exception", e.message);
        }
    }
}
