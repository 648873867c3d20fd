package com.valletro.zalrivo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.ui.setting.SettingActivity;
import com.valletro.zalrivo.ui.user.CreateAudioTrackActivity;
import com.valletro.zalrivo.webview.base.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Me tab: the tab frame's fifth tab shows the signed-in user, its settings row opens settings, its customer-service row the service page for the user, its create-track row the recorder. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void meTabShowsTheUserAndOpensSettings() {
        MainActivity activity = openMeTab();
        View me = activity.getSupportFragmentManager().findFragmentByTag("me").requireView();

        assertEquals("5150", ((TextView) me.findViewById(R.id.tvUserId)).getText().toString());

        me.findViewById(R.id.layoutSetting).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(SettingActivity.class, started).setup();
    }

    @Test
    public void customerServiceRowOpensTheServicePageForTheUser() {
        Intent started = tapRow(R.id.layoutCustomer);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("url").endsWith("service/index.html?uid=5150"));
    }

    @Test
    public void createTrackRowOpensTheRecorder() {
        Intent started = tapRow(R.id.layoutCreateAudioTrack);
        assertEquals(CreateAudioTrackActivity.class.getName(), started.getComponent().getClassName());
        CreateAudioTrackActivity recorder = Robolectric.buildActivity(CreateAudioTrackActivity.class, started).setup().get();
        assertFalse(recorder.isFinishing());
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.record_btn).getVisibility());
    }

    /** Taps a row of the me tab; the screen it starts. */
    private static Intent tapRow(int rowId) {
        MainActivity activity = openMeTab();
        activity.getSupportFragmentManager().findFragmentByTag("me").requireView().findViewById(rowId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static MainActivity openMeTab() {
        User user = new User();
        user.setId(5150L);
        UserManager.getInstance().setCurrentUser(user);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("index", "me")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
