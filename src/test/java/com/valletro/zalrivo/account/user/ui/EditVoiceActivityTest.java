package com.valletro.zalrivo.account.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.valletro.zalrivo.ui.LiveResults.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioFocusRequest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.recorder.PacedMicrophone;
import com.valletro.zalrivo.common.widget.AppBottomDialogFragment;
import com.valletro.zalrivo.common.widget.ToolBar;
import com.xiaomi.channel.common.audio.AudioUtils;
import com.xiaomi.gamecenter.sdk.RequestSender;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.zalrivo.model.pb.Voice;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Voice intro, from edit profile: without one the row offers to add it; an intro recorded and saved on the intro
 * screen shows in edit profile, and the screen opened from there plays it and deletes it, the row offering to add one
 * again; deleting an intro the server no longer holds says so and keeps it. The delete confirmation stays when the
 * screen turns. A recording stopped by leaving the screen gives the audio focus back.
 */
@RunWith(RobolectricTestRunner.class)
public class EditVoiceActivityTest {
    private static final long UID = 515152L;

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for edit profile's voice row to read the state; a tap then starts the intro screen: its intent. */
    private static Intent voiceRow(EditUserInfoActivity profile, int state) throws InterruptedException {
        TextView voiceState = profile.findViewById(R.id.tvVoiceState);
        waitUntil(() -> profile.getString(state).contentEquals(voiceState.getText()));
        assertEquals(profile.getString(state), voiceState.getText().toString());
        profile.findViewById(R.id.layoutVoice).performClick();
        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }

    /** Confirms the delete on the intro screen (the other choice cancels it). */
    private static void delete(EditVoiceActivity activity) {
        activity.findViewById(R.id.iv_voice_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(R.id.btnPositive) != null) {
                assertEquals("Cancel", ((TextView) f.getView().findViewById(R.id.btnNegative)).getText().toString());
                f.getView().findViewById(R.id.btnPositive).performClick();
            }
        }
    }

    /**
     * Holds the record button for six seconds of the device clock, and until the recorder (started 100 ms after the
     * press) has read the microphone since, so that the recording's length takes them in.
     */
    private static void record(EditVoiceActivity activity) throws InterruptedException {
        PacedMicrophone microphone = PacedMicrophone.on();
        View button = activity.findViewById(R.id.iv_voice_record);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitUntil(() -> microphone.reads() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        int read = microphone.reads();
        waitUntil(() -> microphone.reads() > read);
        t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        waitUntil(() -> activity.findViewById(R.id.group_voice_commit).getVisibility() == View.VISIBLE);
    }

    /** The user, signed in, opens edit profile. */
    private static EditUserInfoActivity editProfile() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        User me = new User();
        me.setId(UID);
        UserManager.getInstance().setCurrentUser(me);
        UserRemoteKt.INSTANCE.updateUserInfo(UserInfoOuterClass.UserInfo.newBuilder().setUid(UID).setNickname("Mirelle").build());
        return Robolectric.buildActivity(EditUserInfoActivity.class,
                new Intent().putExtra(EditUserInfoActivity.KEY_USER_ID, UID)).setup().get();
    }

    @Test
    public void anIntroRecordedShowsInEditProfileAndIsDeletedOnce() throws Exception {
        BackendStandIn.getInstance().reset();
        EditUserInfoActivity profile = editProfile();
        ShadowActivity shadow = shadowOf(profile);

        Intent add = voiceRow(profile, R.string.account_voice_add);
        EditVoiceActivity recorder = Robolectric.buildActivity(EditVoiceActivity.class, add).setup().get();
        assertEquals(View.GONE, recorder.findViewById(R.id.group_voice_delete).getVisibility());
        record(recorder);
        recorder.findViewById(R.id.iv_voice_commit).performClick();
        waitUntil(recorder::isFinishing);
        assertTrue(recorder.isFinishing());
        shadow.receiveResult(add, Activity.RESULT_OK, null);

        // Edit profile shows the intro kept; its screen opens ready to play it, with its length.
        Intent change = voiceRow(profile, R.string.account_voice_modify);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.introVoiceView).getVisibility());
        EditVoiceActivity intro = Robolectric.buildActivity(EditVoiceActivity.class, change).setup().get();
        assertTrue(((TextView) intro.findViewById(R.id.tv_voice_duration)).getText().toString().matches("[5-7]s"));
        assertEquals(View.VISIBLE, intro.findViewById(R.id.group_voice_delete).getVisibility());
        delete(intro);
        waitUntil(() -> intro.findViewById(R.id.group_voice_delete).getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, intro.findViewById(R.id.tv_voice_duration).getVisibility());
        intro.finish();
        shadow.receiveResult(change, Activity.RESULT_OK, null);
        voiceRow(profile, R.string.account_voice_add);

        // A screen still showing the deleted intro is told the server holds none.
        EditVoiceActivity stale = Robolectric.buildActivity(EditVoiceActivity.class, change).setup().get();
        ShadowToast.reset();
        delete(stale);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(View.VISIBLE, stale.findViewById(R.id.group_voice_delete).getVisibility());
        assertFalse(stale.isFinishing());
    }

    @Test
    public void theDeleteConfirmationStaysWhenTheScreenTurns() throws Exception {
        BackendStandIn.getInstance().reset();
        // an intro kept from an earlier recording
        RequestSender.SenderHolder.getInstance().sendRequest("zalrivo.voice.saveuservoice", Voice.SaveUserVoiceReq.newBuilder()
                .setUid(UID).setVoiceUrl("http://127.0.0.1/voice/intro.aac").setVoiceDuration(6000).build());
        EditUserInfoActivity profile = editProfile();
        ActivityController<EditVoiceActivity> intro = Robolectric.buildActivity(EditVoiceActivity.class,
                voiceRow(profile, R.string.account_voice_modify)).setup();
        intro.get().findViewById(R.id.iv_voice_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        EditVoiceActivity turned = intro.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment confirm = null;
        for (Fragment f : turned.getSupportFragmentManager().getFragments()) {
            confirm = f instanceof AppBottomDialogFragment ? f : confirm;
        }
        assertEquals(turned.getString(R.string.account_voice_record_confirm_delete),
                ((TextView) confirm.requireView().findViewById(R.id.tvTitle)).getText().toString());
    }

    /** A recording under way when the screen leaves the foreground stops and gives the audio focus back. */
    @Test
    public void aRecordingStoppedByLeavingTheScreenGivesTheAudioFocusBack() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PacedMicrophone microphone = PacedMicrophone.on();
        ActivityController<EditVoiceActivity> screen = Robolectric.buildActivity(EditVoiceActivity.class).setup();
        View button = screen.get().findViewById(R.id.iv_voice_record);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitUntil(() -> microphone.reads() > 0);
        ShadowAudioManager audio = shadowOf(AudioUtils.getAudioManager());
        AudioFocusRequest held = audio.getLastAudioFocusRequest().audioFocusRequest;
        screen.pause();
        assertSame(held, audio.getLastAbandonedAudioFocusRequest());
    }

    /** A tap too short to record, released before the recorder's start, leaves no recording behind: back closes the screen. */
    @Test
    public void aTapTooShortToRecordLetsBackCloseTheScreen() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PacedMicrophone.on();
        EditVoiceActivity recorder = Robolectric.buildActivity(EditVoiceActivity.class).setup().get();
        View button = recorder.findViewById(R.id.iv_voice_record);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((ToolBar) recorder.findViewById(R.id.toolbar)).getmBack().performClick();
        assertTrue(recorder.isFinishing());
    }
}
