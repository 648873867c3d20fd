package com.valletro.zalrivo.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.AppRouterRegister;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The publish route opens the voice-post screen; a text post that the server does not take stays on the screen with the failure shown. */
@RunWith(RobolectricTestRunner.class)
public class NewPublishAudioActivityTest {

    @Test
    public void routeOpensThePublishScreenAndAFailedPostStaysOnIt() {
        AppRouterRegister.registerRoutes();
        Application app = ApplicationProvider.getApplicationContext();
        Router.route(app, "/app/newpublishaudio");
        Intent started = shadowOf(app).getNextStartedActivity();
        NewPublishAudioActivity activity = Robolectric.buildActivity(NewPublishAudioActivity.class, started).setup().get();
        ((EditText) activity.findViewById(R.id.editText)).setText("hello");
        activity.findViewById(R.id.tv_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.valletro.zalrivo.common.R.id.message);
        assertEquals(app.getString(R.string.request_failure), toast.getText().toString());
        assertFalse(activity.isFinishing());
    }
}
