/*
 * Runs the voice match entry for signed-in user 73: VoiceMatchRouterActivity routes to
 * VoiceRecorderActivity, a click on rl_play starts RecordService, and a second click stops it.
 * Robolectric only captures the service start, so the test builds and starts RecordService itself
 * from the captured intent. PacedMicrophone feeds the recording, and its read count shows when
 * audio has flowed. The private mRecordPath, read by reflection, shows when the file exists. The
 * commit goes through VoiceViewModel, and once the screen finishes the router picks
 * VoiceResultActivity instead.
 */
package com.valletro.zalrivo.voicematch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valletro.zalrivo.ui.LiveResults.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.recorder.PacedMicrophone;
import com.valletro.zalrivo.common.recorder.core.RecordService;
import com.valletro.zalrivo.common.widget.AppLoadingDialogFragment;
import com.valletro.zalrivo.voicematch.viewmodel.VoiceViewModel;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * Voice match entry: a user without a voice sample records one, reading the words shown; once it is saved
 * the audit is asked a second later, then the emotion type, and the match opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecorderActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void signIn() {
        BackendStandIn.getInstance().reset();
        User me = new User();
        me.setId(73L);
        UserManager.getInstance().setCurrentUser(me);
    }

    @After
    public void signOut() {
        // Idling after clearing the user lets main-thread work already posted run before the next
        // test.
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The recording the record service handed the screen once it was written ("" until then). */
    private static String recording(VoiceRecorderActivity recorder) {
        try {
            // mRecordPath is private, so it is read by reflection, and a missing field or failed
            // access becomes an AssertionError that fails the test at once.
            Field path = VoiceRecorderActivity.class.getDeclaredField("mRecordPath");
            path.setAccessible(true);
            return (String) path.get(recorder);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private Intent routed() throws InterruptedException {
        // Builds the router, waits until it finishes itself and returns the activity it started,
        // so each call shows where the entry leads at that moment.
        Activity router = Robolectric.buildActivity(VoiceMatchRouterActivity.class).setup().get();
        waitUntil(router::isFinishing);
        return shadowOf(router).getNextStartedActivity();
    }

    @Test
    public void aRecordedSampleIsSavedAndTheMatchOpensNext() throws InterruptedException {
        // The microphone is switched on before the screen is built and recording starts.
        PacedMicrophone microphone = PacedMicrophone.on();
        assertEquals(VoiceRecorderActivity.class.getName(), routed().getComponent().getClassName());

        VoiceRecorderActivity recorder = Robolectric.buildActivity(VoiceRecorderActivity.class).setup().get();
        TextView words = recorder.findViewById(R.id.tv_voice_words);
        waitUntil(() -> words.getText().length() > 0);
        assertEquals("今天的风很温柔\n我想听你说说话\n晚安，好梦", words.getText().toString());
        recorder.findViewById(R.id.rl_play).performClick();
        // The intent started by the rl_play click is turned into a running RecordService by
        // calling create and startCommand here.
        ServiceController<RecordService> service = Robolectric
                .buildService(RecordService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Ten microphone reads mark that audio has been taken before the second click stops
        // recording.
        waitUntil(() -> microphone.reads() >= 10);
        recorder.findViewById(R.id.rl_play).performClick();
        service.destroy();
        waitUntil(() -> !recording(recorder).isEmpty());
        // The saved recording must sit directly in the voices_match folder under the app's files
        // directory.
        assertEquals(new File(app.getFilesDir(), "voices_match"), new File(recording(recorder)).getParentFile());

        recorder.findViewById(R.id.iv_voice_commit).performClick();
        // ViewModelProviders.of(recorder) returns the screen's own VoiceViewModel, so this submit
        // LiveData is the one the commit click fills.
        VoiceViewModel model = ViewModelProviders.of(recorder).get(VoiceViewModel.class);
        waitUntil(() -> model.getSubmitVoiceLiveData().getValue() != null);
        assertTrue(model.getSubmitVoiceLiveData().getValue().success);
        assertFalse(recorder.isFinishing());
        // The screen stays open right after success; each round moves the looper clock 100 ms, up
        // to 300 rounds or thirty seconds of looper time, so delayed steps can run and finish it.
        for (int i = 0; i < 300 && !recorder.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(recorder.isFinishing());
        // With a voice now saved, the same router starts VoiceResultActivity.
        assertEquals(VoiceResultActivity.class.getName(), routed().getComponent().getClassName());
    }

    @Test
    public void aCommitBeforeTheRecordingIsWrittenLeavesTheScreenUsable() throws InterruptedException {
        PacedMicrophone microphone = PacedMicrophone.on();
        VoiceRecorderActivity recorder = Robolectric.buildActivity(VoiceRecorderActivity.class).setup().get();
        recorder.findViewById(R.id.rl_play).performClick();
        ServiceController<RecordService> service = Robolectric
                .buildService(RecordService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitUntil(() -> microphone.reads() >= 10);
        recorder.findViewById(R.id.rl_play).performClick();

        // The commit comes after recording stops but before service.destroy, so no path has been
        // written yet.
        recorder.findViewById(R.id.iv_voice_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recording(recorder).isEmpty());
        // With nothing to send, no AppLoadingDialogFragment may be left up, or the screen would
        // stay blocked.
        assertFalse(recorder.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof AppLoadingDialogFragment));
        // The service is destroyed only here, so the recording stays unwritten for the whole
        // commit.
        service.destroy();
    }
}
