package com.valletro.zalrivo.account.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.valletro.zalrivo.account.R;
import com.zalrivo.model.pb.User.SpeechAudio;
import com.zalrivo.model.pb.User.SpeechIntro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Voice intro: an existing intro opens ready to play; deleting it, which no command does, keeps it. */
@RunWith(RobolectricTestRunner.class)
public class EditVoiceActivityTest {

    @Test
    public void anIntroThatCannotBeDeletedStays() {
        SpeechIntro intro = SpeechIntro.newBuilder().setAuditedStatus(1)
                .setSpeechAudio(SpeechAudio.newBuilder().setDuration(7400).setIntroFileUrl("file:///intro.amr")).build();
        EditVoiceActivity activity = Robolectric.buildActivity(EditVoiceActivity.class,
                new Intent().putExtra("current_speech_intro", intro)).setup().get();
        assertEquals("7s", ((TextView) activity.findViewById(R.id.tv_voice_duration)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.group_voice_delete).getVisibility());

        activity.findViewById(R.id.iv_voice_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(R.id.btnPositive) != null) {
                confirm = (DialogFragment) f;
            }
        }
        confirm.getView().findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.group_voice_delete).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_voice_play).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
