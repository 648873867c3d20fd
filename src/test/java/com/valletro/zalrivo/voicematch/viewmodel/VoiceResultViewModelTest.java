/*
 * Asks a new VoiceResultViewModel for the has-voice state without saving any voice in this test,
 * and expects NO_VOICE.
 */
package com.valletro.zalrivo.voicematch.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Voice match entry: the server's voice.hasuservoice answer decides record first or match. */
@RunWith(RobolectricTestRunner.class)
public class VoiceResultViewModelTest {

    @Test
    public void aUserWithoutASampleIsSentToRecord() throws InterruptedException {
        LiveData<HasVoiceState> state = new VoiceResultViewModel().getHasVoiceState();
        // Idles the main looper up to 300 times with 10 ms sleeps, about three seconds, until the
        // state has a value.
        for (int i = 0; i < 300 && state.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(HasVoiceState.NO_VOICE, state.getValue());
    }
}
