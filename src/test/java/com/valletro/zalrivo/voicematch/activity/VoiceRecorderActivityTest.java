package com.valletro.zalrivo.voicematch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.recorder.core.RecordService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;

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
        File[] old = new File(app.getFilesDir(), "voices_match").listFiles();
        for (File file : old == null ? new File[0] : old) {
            file.delete();
        }
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    @After
    public void signOut() {
        ShadowAudioRecord.clearSource();
        UserManager.getInstance().setCurrentUser(null);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The recorder writes the WAV header last, once the recording is finished. */
    private static boolean recorded(File dir) {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            try (FileInputStream in = new FileInputStream(file)) {
                byte[] head = new byte[4];
                if (in.read(head) == 4 && "RIFF".equals(new String(head))) {
                    return true;
                }
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }

    private Intent routed() throws InterruptedException {
        Activity router = Robolectric.buildActivity(VoiceMatchRouterActivity.class).setup().get();
        await(router::isFinishing);
        return shadowOf(router).getNextStartedActivity();
    }

    @Test
    public void aRecordedSampleIsSavedAndTheMatchOpensNext() throws InterruptedException {
        assertEquals(VoiceRecorderActivity.class.getName(), routed().getComponent().getClassName());

        VoiceRecorderActivity recorder = Robolectric.buildActivity(VoiceRecorderActivity.class).setup().get();
        TextView words = recorder.findViewById(R.id.tv_voice_words);
        await(() -> words.getText().length() > 0);
        assertEquals("今天的风很温柔\n我想听你说说话\n晚安，好梦", words.getText().toString());
        recorder.findViewById(R.id.rl_play).performClick();
        ServiceController<RecordService> service = Robolectric
                .buildService(RecordService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Thread.sleep(300);
        recorder.findViewById(R.id.rl_play).performClick();
        service.destroy();
        await(() -> recorded(new File(app.getFilesDir(), "voices_match")));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        recorder.findViewById(R.id.iv_voice_commit).performClick();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(recorder.isFinishing());
        for (int i = 0; i < 300 && !recorder.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(recorder.isFinishing());
        assertEquals(VoiceResultActivity.class.getName(), routed().getComponent().getClassName());
    }
}
