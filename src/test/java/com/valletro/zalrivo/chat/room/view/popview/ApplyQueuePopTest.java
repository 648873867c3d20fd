/*
 * Checks ApplyQueuePop's reaction to refresh() under Robolectric, judged only by which views are
 * visible. openQueue builds a popup on a freshly set-up Activity with a listener that does
 * nothing. In the first test, the queue's contents reach the view later, so the test polls the
 * main looper. In the second, connectivity is turned off before refresh, and the network page is
 * read at once.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.valletro.zalrivo.chat.R;
import com.zalrivo.model.pb.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A listener waiting for the mic sees the apply queue (seat.applylist); offline it sees the network page instead. */
@RunWith(RobolectricTestRunner.class)
public class ApplyQueuePopTest {

    /**
     * Builds the popup on a fully set-up Activity. The two ids go in unchanged, and the listener's
     * callbacks are empty because neither test checks them.
     */
    private static ApplyQueuePop openQueue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new ApplyQueuePop(activity, 42L, 7L, new ApplyQueuePop.ApplyQueueListener() {
            @Override
            public void onUserSelected(User.UserInfo userInfo) {
            }

            @Override
            public void onCancelApply() {
            }
        });
    }

    @Test
    public void anEmptyQueueHidesTheCancelButton() throws InterruptedException {
        ApplyQueuePop pop = openQueue();
        View cancel = pop.getContentView().findViewById(R.id.cancel_apply);
        // Before refresh the cancel button is visible, so the later GONE can only come from
        // refresh.
        assertEquals(View.VISIBLE, cancel.getVisibility());
        pop.refresh();
        // Polls for at most 300 rounds of looper idle plus a 10 ms sleep, about 3 seconds, and
        // stops as soon as the button leaves VISIBLE. The empty queue is answered asynchronously,
        // so a single idle could check too early.
        for (int i = 0; i < 300 && cancel.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.GONE, cancel.getVisibility());
        // An empty queue shows the general error layout, not the network one, and the next line
        // checks that the two differ.
        assertEquals(View.VISIBLE, pop.getContentView().findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.GONE, pop.getContentView().findViewById(R.id.network_error_layout).getVisibility());
    }

    @Test
    public void offlineShowsTheNetworkPage() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device looks offline. This must happen before refresh,
        // since refresh is what reads it.
        shadowOf(cm).setActiveNetworkInfo(null);
        ApplyQueuePop pop = openQueue();
        pop.refresh();
        // The offline page is asserted right after refresh with no polling, so this branch must
        // update the views synchronously.
        assertEquals(View.VISIBLE, pop.getContentView().findViewById(R.id.network_error_layout).getVisibility());
        assertEquals(View.GONE, pop.getContentView().findViewById(R.id.cancel_apply).getVisibility());
    }
}
