/*
 * Builds the seat popup with the application context, then sets its listener, seat index and open
 * state directly through its fields. It clicks the invite, lock and apply text views and checks
 * that each click reaches the listener as one call, in click order, with seat 3.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.chat.room.view.seate.SeatViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host's seat popup: invite, lock/unlock and take-seat reach the seat manager's listener. */
@RunWith(RobolectricTestRunner.class)
public class InvitePopWindowTest {

    @Test
    public void seatActionsReachTheListener() {
        InvitePopWindow pop = new InvitePopWindow(ApplicationProvider.getApplicationContext());
        List<String> calls = new ArrayList<>();
        // Records each callback as one string, so the final list checks the method, its arguments
        // and the order of the calls together.
        pop.listener = new SeatViewAdapter.SeatActionListener() {
            @Override
            public void joinSeat(int index) {
                calls.add("join " + index);
            }

            @Override
            public void openInviteList(int index) {
                calls.add("invite " + index);
            }

            @Override
            public void setSeatLocked(int index, boolean isLocked) {
                calls.add("lock " + index + " " + isLocked);
            }
        };
        pop.seatIndex = 3;
        // The locked argument the popup sends is the opposite of isOpen. Here false yields "lock 3
        // true", and below true yields "lock 3 false".
        pop.isOpen = false;
        pop.inviteTv.performClick();
        pop.lockedTv.performClick();
        pop.applyTv.performClick();
        // a locked seat's lock button unlocks it
        pop.isOpen = true;
        pop.lockedTv.performClick();

        // The apply click arrives as joinSeat. There are exactly four calls, so no click triggered
        // more than one.
        assertEquals(Arrays.asList("invite 3", "lock 3 true", "join 3", "lock 3 false"), calls);
    }
}
