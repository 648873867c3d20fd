/*
 * Follows a recorded take through the create screens under Robolectric, and separately checks the
 * playback broadcast around a take. wav writes a 2 s WAV, which CreateAudioTrackActivity passes to
 * the subtitles screen, and the subtitles screen opens the publish screen with the voice's
 * duration. pictureChosen builds the result the picture picker would return, enabling publish. The
 * post is then read back through StarMateViewModel's list for its author. The second test reads
 * the action.PLAY_VOICE broadcasts the recorder sent when starting and stopping a take.
 */
package com.valletro.zalrivo.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.audiotrack.SubtitleBean;
import com.valletro.zalrivo.common.data.audiotrack.SubtitleItemBean;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.imagepickerext.entity.Item;
import com.valletro.zalrivo.ui.LiveResults;
import com.valletro.zalrivo.ui.starmate.StarMateViewModel;
import com.zalrivo.model.pb.VoiceDynamic;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Me's create row: the recorder hands its take to the subtitles screen, which goes on to the publish
 * screen with the voice; a voice is not posted without a picture; with one it is, with its subtitles, and
 * it is in its author's list (the one the star-mate zone shows). A take stopped with no speech heard lets other
 * playback go on.
 */
@RunWith(RobolectricTestRunner.class)
public class EditAudioTrackSubtitlesActivityTest {
    /**
     * Used for the files directory, the granted permissions and the broadcasts sent.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordedTakeGoesOnToAPostOnceItHasAPicture() throws Exception {
        // The backend is reset so that user 61's list holds only the post made here.
        BackendStandIn.getInstance().reset();
        User me = new User();
        me.setId(61L);
        UserManager.getInstance().setCurrentUser(me);
        SubtitleBean take = new SubtitleBean();
        take.setFilePath(wav(new File(app.getFilesDir(), "take.wav")).getPath());
        take.setSubtitles(new ArrayList<>(Collections.singletonList(new SubtitleItemBean(0, "你好"))));

        CreateAudioTrackActivity recorder = Robolectric.buildActivity(CreateAudioTrackActivity.class).setup().get();
        EditAudioTrackSubtitlesActivity.launch(recorder, take);
        EditAudioTrackSubtitlesActivity subtitles = Robolectric.buildActivity(EditAudioTrackSubtitlesActivity.class,
                shadowOf(recorder).getNextStartedActivity()).setup().get();
        ((ViewGroup) ((ViewGroup) subtitles.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        Intent opened = shadowOf(subtitles).getNextStartedActivity();
        // 2000 ms is the WAV header's data length of 64000 divided by its byte rate of 32000,
        // which is 2 s.
        assertEquals(2000L, opened.getLongExtra("keyVoiceDuration", 0));
        NewPublishAudioActivity publish = Robolectric.buildActivity(NewPublishAudioActivity.class, opened).setup().get();
        // Without a picture the publish button must stay disabled.
        assertFalse(publish.findViewById(R.id.tv_publish).isEnabled());

        // Delivers the picker's result directly. 1201 is the request code this path uses to reach
        // the publish screen's picture handling.
        publish.onActivityResult(1201, Activity.RESULT_OK, pictureChosen(new File(app.getFilesDir(), "photo.png")));
        assertTrue(publish.findViewById(R.id.tv_publish).isEnabled());
        publish.findViewById(R.id.tv_publish).performClick();
        // The publish screen finishes once the post succeeds, so waiting for isFinishing waits for
        // the upload.
        waitUntil(publish::isFinishing);

        StarMateViewModel authors = new StarMateViewModel();
        // Asks for author 61's posts from offset 0, up to 10. This is the list the star-mate zone
        // shows.
        authors.getVoiceTrackList(61L, 0, 10);
        List<VoiceDynamic.VoiceTrackDetail> posts = LiveResults.await(authors.getVoiceTrackListLiveData()).data;
        assertEquals(1, posts.size());
        assertEquals(1, posts.get(0).getType());
        assertEquals(1, posts.get(0).getVoiceTrackInfo().getPicturesCount());
        assertEquals(2000L, posts.get(0).getVoiceTrackInfo().getTrackDuration());
        assertTrue(posts.get(0).getVoiceTrackInfo().getTrackText().contains("你好"));
    }

    @Test
    public void takeStoppedWithoutSpeechLetsOtherPlaybackGoOn() {
        // The record button needs these permissions granted before a take can start.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CreateAudioTrackActivity recorder = Robolectric.buildActivity(CreateAudioTrackActivity.class).setup().get();
        recorder.findViewById(R.id.record_btn).performClick();
        // Starting a take must broadcast a play state of true.
        assertTrue(lastPlayState());
        // One second of main-looper time passes with no speech recorded before the take is
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        recorder.findViewById(R.id.record_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Stopping a take with no speech must broadcast a play state of false, which lets other
        // playback continue.
        assertFalse(lastPlayState());
    }

    private boolean lastPlayState() {
        // Only the last action.PLAY_VOICE broadcast counts. If none was sent, last stays null and
        // the test fails with a NullPointerException.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = null;
        for (Intent intent : sent) {
            if ("action.PLAY_VOICE".equals(intent.getAction())) {
                last = intent;
            }
        }
        return last.getBooleanExtra("extra_play_state", false);
    }

    /** A WAV file of 2 s: its header's byte rate and data length, then a little of the data. */
    private static File wav(File file) throws Exception {
        // Writes only "RIFF", the byte rate at offset 28 and the data size at offset 40, all other
        // header bytes stay zero. In the standard 44-byte WAV header these offsets hold those two
        // fields, so the file reads as 64000 / 32000 = 2 s, and 20 zero bytes follow as data.
        ByteBuffer header = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(28, 32000).putInt(40, 64000);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
        }
        return file;
    }

    /** What the picked pictures' preview hands back when one picture is kept. */
    private static Intent pictureChosen(File file) throws Exception {
        // A real 4×3 PNG is written, so the file exists and has a nonzero length for the Item
        // built below.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bundle selection = new Bundle();
        selection.putParcelableArrayList("state_selection", new ArrayList<>(Collections.singletonList(
                new Item(1, Uri.fromFile(file), "image/png", file.length(), 0, file.getPath()))));
        // The selection bundle goes under extra_result_bundle, and extra_result_apply set to true
        // marks the pictures as kept.
        return new Intent().putExtra("extra_result_bundle", selection).putExtra("extra_result_apply", true);
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 300 rounds of 10 ms, idling the main looper each round, and then asserts
        // so that a timeout fails the test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
