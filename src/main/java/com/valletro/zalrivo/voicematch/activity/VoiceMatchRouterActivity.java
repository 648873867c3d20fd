package com.valletro.zalrivo.voicematch.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.voicematch.viewmodel.HasVoiceState;
import com.valletro.zalrivo.voicematch.viewmodel.VoiceResultViewModel;

/**
 * Entry of voice match (from the match tab's voice card and no-voice dialogs), written from those
 * callers and VoiceResultViewModel.getHasVoiceState: a user with a voice sample goes to the result
 * and match screen, one without goes to record a sample; the router itself shows nothing.
 */
public class VoiceMatchRouterActivity extends FragmentActivity {

    public static void start(Context context) {
        launch(context, false);
    }

    public static void launch(Context context, boolean startMatch) {
        Intent intent = new Intent(context, VoiceMatchRouterActivity.class).putExtra("isStartMatch", startMatch);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean startMatch = getIntent().getBooleanExtra("isStartMatch", false);
        ViewModelProviders.of(this).get(VoiceResultViewModel.class).getHasVoiceState().observe(this, state -> {
            if (state == HasVoiceState.HAS_VOICE) {
                VoiceResultActivity.start(this, false, startMatch);
            } else if (state == HasVoiceState.NO_VOICE) {
                startActivity(new Intent(this, VoiceRecorderActivity.class));
            } else {
                ToastUtils.showToastRes(R.string.common_request_failure);
            }
            finish();
        });
    }
}
