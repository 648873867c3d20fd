/*
 * Feeds BindDateSeatSignal the same dating-step push twice and checks that the listener fires only
 * once. It then calls updateLastPushTime directly: with 1000 already the last push time, 990 is
 * refused and 1500 accepted.
 */
package com.valletro.zalrivo.room.signal.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mi.milink.sdk.aidl.PacketData;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.RoomSense;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Blind-date steps: a pushed step is applied once, and a pulled step older than it is dropped. */
@RunWith(RobolectricTestRunner.class)
public class BindDateSeatSignalTest {

    @Test
    public void anOlderStepNeverRollsThePushedOneBack() {
        List<Long> steps = new ArrayList<>();
        BindDateSeatSignal signal = new BindDateSeatSignal();
        signal.setUid(42L);
        signal.setListener(new BindDateSeatSignal.DatingSeatListener() {
            @Override
            public void onMatchedUsersUpdated(long roomId, List<RoomSense.MatchedUser> usersList) {
            }

            @Override
            public void onSenseStepUpdated(long roomId, RoomSense.DatingSenseStep stepInfo) {
                // Only the number of calls matters, so the room id is stored as a count and the
                // step itself is not checked.
                steps.add(roomId);
            }
        });
        PacketData push = new PacketData();
        push.setCommand(PushMsg.PushCmd.UPDATE_DATING_SENSE_STEP_MESSAGE.name());
        push.setData(RoomSense.DatingSenseStepMessage.newBuilder().setRoomId(7L).setPushTime(1000L).build().toByteArray());
        signal.receive(push);
        // The repeated push has the same push time of 1000, so it is not newer than the last one
        // and the listener is not called again.
        signal.receive(push);
        assertEquals(1, steps.size());

        assertFalse(signal.updateLastPushTime(990L));
        assertTrue(signal.updateLastPushTime(1500L));
    }
}
