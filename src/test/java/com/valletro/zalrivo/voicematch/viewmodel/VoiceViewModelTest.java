/*
 * Saves a voice for user 71 through VoiceViewModel.commitVoice, then asks a new
 * VoiceResultViewModel whether the user has a voice. The expected answer is HAS_VOICE, so the
 * saved voice must be visible across view model instances. The local await runs the main looper
 * until a LiveData holds a value.
 */
package com.valletro.zalrivo.voicematch.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.zalrivo.model.pb.Voice;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The voice for the match: once recorded and sent, the user has a voice to match with. */
@RunWith(RobolectricTestRunner.class)
public class VoiceViewModelTest {

    private static <T> T await(LiveData<T> data) throws InterruptedException {
        // Stops after 300 rounds of about 10 ms and returns whatever is there, possibly null, so a
        // reply that never comes fails at the next assertion.
        for (int i = 0; i < 300 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return data.getValue();
    }

    @After
    public void signOut() {
        // Clearing the user keeps user 71 from staying signed in for later tests.
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSentVoiceIsTheUsersVoice() throws Exception {
        BackendStandIn.getInstance().reset();
        User me = new User();
        me.setId(71L);
        UserManager.getInstance().setCurrentUser(me);
        File recording = File.createTempFile("voice", ".aac");
        Files.write(recording.toPath(), new byte[] {1, 2, 3});

        VoiceViewModel recorder = new VoiceViewModel();
        recorder.commitVoice(recording.getPath(), 3000L, new ArrayList<>(List.of(4, 5, 6)), new ArrayList<>(List.of(0.5)), 2);
        DataResult<Voice.SaveUserVoiceRsp> sent = await(recorder.getSubmitVoiceLiveData());
        // The reply's message is the assertion text, so a failed save shows the reason the backend
        // gave.
        assertTrue(sent.message, sent.success);

        assertEquals(HasVoiceState.HAS_VOICE, await(new VoiceResultViewModel().getHasVoiceState()));
    }
}
