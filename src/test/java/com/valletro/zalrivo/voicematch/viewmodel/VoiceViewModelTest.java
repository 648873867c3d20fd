package com.valletro.zalrivo.voicematch.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.event.AppEventTrack;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.zalrivo.model.pb.Voice;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Voice sample: the recording is stored, then sent as the user's voice; a missing file is not sent. */
@RunWith(RobolectricTestRunner.class)
public class VoiceViewModelTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void signIn() {
        // What the start's event-track task sets up: the submit reports itself as an exposure.
        AppEventTrack.getInstance().oneTrack = OneTrack.createInstance(context,
                new Configuration.Builder().setAppId("test").build());
        User user = new User();
        user.setId(42L);
        UserManager.getInstance().setCurrentUser(user);
    }

    private static DataResult<Voice.SaveUserVoiceRsp> submit(String path) throws InterruptedException {
        VoiceViewModel model = new VoiceViewModel();
        model.commitVoice(path, 12L, new ArrayList<>(Arrays.asList(1, 2)), new ArrayList<>(Arrays.asList(0.5, 1.5)), 0);
        for (int i = 0; i < 300 && model.getSubmitVoiceLiveData().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return model.getSubmitVoiceLiveData().getValue();
    }

    @Test
    public void recordedSampleIsUploadedAndSaved() throws Exception {
        File sample = new File(context.getCacheDir(), "sample.aac");
        try (FileOutputStream out = new FileOutputStream(sample)) {
            out.write(new byte[] {1, 2, 3});
        }
        DataResult<Voice.SaveUserVoiceRsp> result = submit(sample.getPath());
        assertTrue(result.message, result.success);
        assertEquals(0, result.data.getRetCode());
    }

    @Test
    public void missingRecordingIsReportedAsUploadFailure() throws Exception {
        DataResult<Voice.SaveUserVoiceRsp> result = submit(new File(context.getCacheDir(), "none.aac").getPath());
        assertFalse(result.success);
        assertEquals(-3, result.code);
    }
}
