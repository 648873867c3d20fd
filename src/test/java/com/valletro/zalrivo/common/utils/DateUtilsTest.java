/*
 * Checks DateUtils' duration and date formatting under Robolectric, and that the app's string
 * resources resolve in this test setup.
 */
package com.valletro.zalrivo.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.test.core.app.ApplicationProvider;
import com.valletro.zalrivo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void durationsPrintAsClockTime() {
        // 3,725,000 ms is 3725 s, or 1 h 2 min 5 s; under one hour, as with 65 s, the hours field
        // is left out.
        assertEquals("01:02:05", DateUtils.formatDuration(3_725_000L));
        assertEquals("01:05", DateUtils.formatDuration(65_000L));
    }

    @Test
    public void datesRoundTripAndBadTextGivesNull() {
        assertEquals("2024-03-01", DateUtils.formatDate(DateUtils.parseDate("2024-03-01")));
        // Unparseable text gives null rather than an exception.
        assertNull(DateUtils.parseDate("not a date"));
    }

    @Test
    public void appResourcesLoad() {
        assertEquals("Zalrivo", ApplicationProvider.getApplicationContext().getString(R.string.app_name));
    }
}
