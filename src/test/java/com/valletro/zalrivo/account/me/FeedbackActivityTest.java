/*
 * Drives FeedbackActivity twice: once with text under the length limit, once with valid text and a
 * log file placed where the app collects logs. A short text must leave the screen open. A valid
 * text must close it and leave at least one file under the app's uploads directory. Both tests
 * grant storage write permission the same way, so they differ only in text and logs.
 */
package com.valletro.zalrivo.account.me;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.EditText;

import com.valletro.zalrivo.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Feedback: at least 10 characters; the app's logs are uploaded with it, then the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void shortFeedbackIsNotSent() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Granted before the click, as in the sending test, so the only difference is the text.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((EditText) activity.findViewById(R.id.etContent)).setText("too short");
        activity.findViewById(R.id.btnNext).performClick();
        // A fixed 100 rounds, about 1 s, with no early exit: passing means nothing happened in
        // that time.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void feedbackIsSentWithTheUploadedLogs() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The log goes under external files/aph_log before the click, so the send has something to
        // upload.
        File logs = new File(activity.getExternalFilesDir(null), "aph_log");
        logs.mkdirs();
        Files.write(new File(logs, "app.log").toPath(), "log line".getBytes(StandardCharsets.UTF_8));

        ((EditText) activity.findViewById(R.id.etContent)).setText("The room froze twice today");
        activity.findViewById(R.id.btnNext).performClick();
        // Up to 500 rounds of 10 ms, about 5 s, for the upload and the send to finish.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        // Only checks that uploads is non-empty; neither the file names nor their contents are
        // checked.
        File uploads = new File(activity.getFilesDir(), "uploads");
        String[] kept = uploads.list();
        assertTrue(kept != null && kept.length > 0);
    }
}
