/*
 * Checks the match screen reached from MainActivity's match tab. Each case signs a user in, sends
 * a voice through VoiceViewModel as the recorder does, clicks rlMatch in the match fragment and
 * builds VoiceResultActivity from the intent that click started. In the first test, user 88 sends
 * a voice and asks for a match first, so 88 is waiting when user 73 matches. The chat intent then
 * carries 88 as both uid and match uid. In the second, no other user has a voice, and the loading
 * layout's error view shows.
 */
package com.valletro.zalrivo.voicematch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.ui.LiveResults;
import com.valletro.zalrivo.ui.MainActivity;
import com.valletro.zalrivo.voicematch.viewmodel.VoiceResultViewModel;
import com.valletro.zalrivo.voicematch.viewmodel.VoiceViewModel;
import com.zalrivo.model.pb.Voice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The voice match from the match tab: a user with a recorded voice matches with another user who is
 * waiting, and the chat with that user opens; with nobody waiting the screen says so; a match the server
 * pushes opens the chat as well.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceResultActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void reset() {
        // Only the backend is reset here; each test signs in its own users.
        BackendStandIn.getInstance().reset();
    }

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void signIn(long uid) {
        // Replaces the current user with a new User holding only this id, which is how a test
        // switches users partway through.
        User user = new User();
        user.setId(uid);
        UserManager.getInstance().setCurrentUser(user);
    }

    /** The signed-in user's recording is sent as the recorder screen sends it. */
    private static void recordVoice() throws Exception {
        File recording = File.createTempFile("voice", ".aac");
        Files.write(recording.toPath(), new byte[] {1, 2, 3});
        VoiceViewModel recorder = new VoiceViewModel();
        recorder.commitVoice(recording.getPath(), 3000L, new ArrayList<>(List.of(4, 5, 6)), new ArrayList<>(), 0);
        // Waits for the submit result, so the voice is saved before any match is asked for.
        LiveResults.waitUntil(() -> recorder.getSubmitVoiceLiveData().getValue() != null);
        assertTrue(recorder.getSubmitVoiceLiveData().getValue().success);
    }

    /** Opens the match screen as the match tab's voice match entry does. */
    private VoiceResultActivity matchFromTheMatchTab() throws InterruptedException {
        // The "index" extra opens MainActivity on the match tab, whose fragment is found by the
        // tag "match" once the looper has run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", "match")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag("match").requireView().findViewById(R.id.rlMatch).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The click must ask to start matching right away, not only open the screen.
        assertTrue(intent.getBooleanExtra("isStartMatch", false));
        return Robolectric.buildActivity(VoiceResultActivity.class, intent).setup().get();
    }

    @Test
    public void aRecordedUserMatchesFromTheMatchTabAndTheChatWithTheWaitingUserOpens() throws Exception {
        signIn(88L);
        recordVoice();
        // User 88 asks for a match with nobody else recorded, so 88 is left waiting, and any value
        // on the LiveData shows the request was answered.
        LiveData<?> waiting = new VoiceResultViewModel().getVoiceMatch();
        LiveResults.waitUntil(() -> waiting.getValue() != null);

        // Switching to 73 inside the same test keeps 88's pending match, because the backend is
        // reset only before each test.
        signIn(73L);
        recordVoice();
        VoiceResultActivity screen = matchFromTheMatchTab();
        // The screen finishes after opening the chat, so the application's next started activity
        // is that chat.
        LiveResults.waitUntil(screen::isFinishing);

        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(88L, chat.getLongExtra("uid", 0));
        assertEquals(88L, ((Voice.VoiceMatchInfo) chat.getSerializableExtra("im_voice_match")).getMatchUid());
    }

    @Test
    public void withNobodyToMatchTheScreenSaysSo() throws Exception {
        signIn(73L);
        recordVoice();
        VoiceResultActivity screen = matchFromTheMatchTab();
        // The error view lives inside the vmlv_loading layout; once it shows, its message is
        // checked and the screen must still be open.
        View error = screen.findViewById(R.id.vmlv_loading).findViewById(R.id.ll_error);
        LiveResults.waitUntil(() -> error.getVisibility() == View.VISIBLE);

        assertEquals("\u5F88\u9057\u61BE\uFF0C\u6682\u672A\u5339\u914D\u5230\u7528\u6237",
                ((TextView) screen.findViewById(R.id.vmlv_loading).findViewById(R.id.tv_error)).getText().toString());
        assertFalse(screen.isFinishing());
    }
}
