/*
 * Checks that the publish screen's voice row starts NewPublishAudioRecordActivity for a result,
 * with hasPics set to false, and that the recorder opens with a timer ending in "00:00 / 01:00".
 */
package com.valletro.zalrivo.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valletro.zalrivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The publish screen's voice row opens the recorder for its result; the recorder opens ready to record a take of up to a minute. */
@RunWith(RobolectricTestRunner.class)
public class NewPublishAudioRecordActivityTest {

    @Test
    public void voiceRowOpensTheRecorderReadyToRecord() {
        NewPublishAudioActivity publish = Robolectric.buildActivity(NewPublishAudioActivity.class).setup().get();
        ((ViewGroup) publish.findViewById(R.id.npedv)).getChildAt(1).performClick();
        Intent started = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(NewPublishAudioRecordActivity.class.getName(), started.getComponent().getClassName());
        // The default of true means the assert passes only if the intent carries hasPics and that
        // value is false.
        assertFalse(started.getBooleanExtra("hasPics", true));
        NewPublishAudioRecordActivity recorder = Robolectric.buildActivity(NewPublishAudioRecordActivity.class, started).setup().get();
        String time = ((TextView) recorder.findViewById(R.id.tv_time)).getText().toString();
        // The timer reads 00:00 of a 01:00 limit, so the take is capped at one minute. The full
        // text is shown if the assert fails.
        assertTrue(time, time.endsWith("00:00 / 01:00"));
    }
}
