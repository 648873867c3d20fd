/*
 * Builds a RoomsViewModel against a reset BackendStandIn and observes its room list so the paged
 * load runs. It then polls the main looper until the model's loading state reports EMPTY.
 */
package com.valletro.zalrivo.ui.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.paging.LoadingState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rooms tab: the paged room list asks the server stand-in, and its page source's state reaches the tab. */
@RunWith(RobolectricTestRunner.class)
public class RoomsViewModelTest {

    @Test
    public void anEmptyRoomListIsReportedAsEmpty() throws InterruptedException {
        BackendStandIn.getInstance().reset();
        RoomsViewModel model = new RoomsViewModel();
        // A no-op observer makes the LiveData active. LiveData only computes while it has an
        // active observer.
        model.getRoomList().observeForever(list -> { });
        // Up to 500 rounds of idle plus a 10 ms sleep. The loop stops as soon as the state is
        // EMPTY, and the assertion after it fails on timeout.
        for (int i = 0; i < 500 && model.getLoadingState().getValue() != LoadingState.EMPTY; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(LoadingState.EMPTY, model.getLoadingState().getValue());
    }
}
