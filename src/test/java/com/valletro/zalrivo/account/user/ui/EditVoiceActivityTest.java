package com.valletro.zalrivo.account.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.valletro.zalrivo.ui.LiveResults.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.xiaomi.gamecenter.sdk.RequestSender;
import com.zalrivo.model.pb.Voice;
import com.zalrivo.model.pb.User.SpeechAudio;
import com.zalrivo.model.pb.User.SpeechIntro;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Voice intro, as edit profile opens it with the user's intro: it opens ready to play; deleting it takes it off the
 * server and the screen goes back to recording; deleting an intro the server no longer holds says so and keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditVoiceActivityTest {
    private static final SpeechIntro INTRO = SpeechIntro.newBuilder().setAuditedStatus(1)
            .setSpeechAudio(SpeechAudio.newBuilder().setDuration(7400).setIntroFileUrl("file:///intro.amr")).build();

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
    }

    private static Voice.GetUserVoiceRsp voiceOf(long uid) throws Exception {
        Voice.GetUserVoiceRsp[] rsp = new Voice.GetUserVoiceRsp[1];
        Thread read = new Thread(() -> {
            try {
                rsp[0] = Voice.GetUserVoiceRsp.parseFrom(RequestSender.getInstance().sendRequest("zalrivo.voice.getuservoice",
                        Voice.GetUserVoiceReq.newBuilder().setUid(uid).build()).getData());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        read.start();
        read.join();
        return rsp[0];
    }

    /** Opens the intro editor with the intro and confirms its delete. */
    private static EditVoiceActivity deleteIntro() {
        EditVoiceActivity activity = Robolectric.buildActivity(EditVoiceActivity.class,
                new Intent().putExtra("current_speech_intro", INTRO)).setup().get();
        assertEquals("7s", ((TextView) activity.findViewById(R.id.tv_voice_duration)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.group_voice_delete).getVisibility());
        activity.findViewById(R.id.iv_voice_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(R.id.btnPositive) != null) {
                f.getView().findViewById(R.id.btnPositive).performClick();
            }
        }
        return activity;
    }

    @Test
    public void theIntroIsDeletedOnceAndThenNoMore() throws Exception {
        BackendStandIn.getInstance().reset();
        User me = new User();
        me.setId(515152L);
        UserManager.getInstance().setCurrentUser(me);
        Thread save = new Thread(() -> RequestSender.getInstance().sendRequest("zalrivo.voice.saveuservoice",
                Voice.SaveUserVoiceReq.newBuilder().setUid(515152L).setVoiceUrl("file:///intro.amr").setVoiceDuration(7400).build()));
        save.start();
        save.join();

        EditVoiceActivity activity = deleteIntro();
        waitUntil(() -> activity.findViewById(R.id.group_voice_delete).getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_voice_duration).getVisibility());
        assertFalse(voiceOf(515152L).getHasUserVoice());

        EditVoiceActivity stale = deleteIntro();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(View.VISIBLE, stale.findViewById(R.id.group_voice_delete).getVisibility());
        assertFalse(stale.isFinishing());
    }
}
