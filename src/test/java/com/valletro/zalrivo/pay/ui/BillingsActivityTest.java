package com.valletro.zalrivo.pay.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.valletro.zalrivo.pay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Bills list: it asks for the first page of bills and, when none can be read, offers a retry. */
@RunWith(RobolectricTestRunner.class)
public class BillingsActivityTest {

    @Test
    public void billsThatCannotBeReadOfferARetry() {
        BillingsActivity activity = Robolectric.buildActivity(BillingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View retry = activity.findViewById(R.id.refresh_btn);
        assertNotNull(retry);
        assertTrue(retry.isShown());
    }
}
