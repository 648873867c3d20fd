/*
 * The first test inserts an account row, opens settings from the me tab and confirms sign-out in
 * its popup. It then checks that RoomService was sent the stop action and that settings finished.
 * Because settings' result is only recorded, it is handed back to MainActivity, which is expected
 * to clear the account and start SplashActivity. The second test toggles the chat-notification
 * switch, rebuilds the screen from the same intent after reloading MessageNotifyHelper, and checks
 * each switch before switching chat back on.
 */
package com.valletro.zalrivo.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.chat.RoomService;
import com.valletro.zalrivo.common.data.db.DatabaseManager;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.utils.MessageNotifyHelper;
import com.valletro.zalrivo.ui.MainActivity;
import com.valletro.zalrivo.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings (the me tab's row): signing out, confirmed, stops the room service; the tab frame then forgets the account and
 * starts the app again from its launcher. Message notifications show a switch for each kept setting; a tap keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void signOutStopsTheRoomServiceAndForgetsTheAccount() {
        Application app = ApplicationProvider.getApplicationContext();
        // The stored account is what the me tab and the sign-out act on. getCurrentAccountFromDb
        // is expected to return null once it is gone.
        DatabaseManager.getInstance().getAppDatabase().accountDao()
                .insert(new Account(42L, 1, "token", "key", "pass", 1, null, null, "h5"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", "me")).setup().get();
        // The looper is drained so the "me" fragment is attached before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag("me").requireView().findViewById(R.id.layoutSetting).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, opened).setup().get();

        settings.findViewById(R.id.layoutSignOut).performClick();
        // The latest popup window is the sign-out confirmation, and its positive button confirms
        // it.
        PopupWindow confirm = shadowOf(app).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.btnPositive).performClick();
        Intent stop = shadowOf(app).getNextStartedService();
        // getNextStartedService consumes one recorded start per call, so any services started
        // before RoomService are skipped.
        while (!RoomService.class.getName().equals(stop.getComponent().getClassName())) {
            stop = shadowOf(app).getNextStartedService();
        }
        assertEquals("ACTION_STOP_FOREGROUND_SERVICE", stop.getAction());
        assertTrue(settings.isFinishing());

        // Robolectric does not route activity results, so settings' result code is delivered to
        // MainActivity by hand.
        shadowOf(main).receiveResult(opened, shadowOf(settings).getResultCode(), null);
        // the sign-out reaches the user now, or a later test's sign-in never would
        shadowOf(Looper.getMainLooper()).idle();
        // The stored account must be gone, and the next recorded start must be SplashActivity.
        assertNull(AccountManager.getInstance().getCurrentAccountFromDb());
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageNotificationsShowEachKeptSettingAndKeepATap() {
        Application app = ApplicationProvider.getApplicationContext();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", "me")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag("me").requireView().findViewById(R.id.layoutSetting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.layoutMessageNotify).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        NotifySettingActivity screen = Robolectric.buildActivity(NotifySettingActivity.class, opened).setup().get();
        CompoundButton chat = screen.findViewById(R.id.switchNotifyChatNews);
        assertTrue(chat.isChecked());
        chat.performClick();
        // The tap writes the setting straight away, so MessageNotifyHelper reports chat off
        // without any waiting.
        assertFalse(MessageNotifyHelper.INSTANCE.isChatNewsOpen());

        // The next start reads the kept settings: chat messages off, vibration still on.
        MessageNotifyHelper.INSTANCE.get();
        // The same intent builds a second screen, which shows the settings
        // MessageNotifyHelper.get() has just loaded.
        NotifySettingActivity again = Robolectric.buildActivity(NotifySettingActivity.class, opened).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.switchNotifyChatNews)).isChecked());
        // Vibration and voice keep their starting on state, so only the chat switch changed.
        assertTrue(((CompoundButton) again.findViewById(R.id.switchNotifyVibrate)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.switchNotifyVoice)).isChecked());
        ((CompoundButton) again.findViewById(R.id.switchNotifyChatNews)).performClick();
        // Tapping again turns chat back on, leaving the stored setting as the test found it for
        // later tests.
        assertTrue(MessageNotifyHelper.INSTANCE.isChatNewsOpen());
    }
}
