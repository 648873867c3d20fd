package com.valletro.zalrivo.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.account.personal.chat.PersonalChatActivityTest;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.AppActivityManager;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.xiaomi.gamecenter.sdk.AccountRepository;
import com.xiaomi.gamecenter.sdk.MessageUtils;
import com.xiaomi.gamecenter.sdk.MessageStarter;
import com.zalrivo.model.pb.PushMsg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * In-app notices: while the app is in front, a chat push and a system push each show a notification
 * (the push set-up MiPushManager does at start); in the background a chat push shows none.
 */
@RunWith(RobolectricTestRunner.class)
public class MiXunPushUtilsTest {

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Notification shown(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        Application app = ApplicationProvider.getApplicationContext();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** User 200's phone sends a text; the server pushes it on. */
    private static void chatPush(long to, String text) throws InterruptedException {
        PersonalChatActivityTest.fromAnotherPhone(MessageUtils.INSTANCE.buildNewTextMessage(text, 200L, to));
    }

    @Test
    public void pushesShowNoticesOnlyWhileTheAppIsInFront() throws InterruptedException {
        // signed in through the link, as the app is once it runs
        long uid = AccountRepository.loginByAccount(1, "code-push", "open-push", "token", 1).getUid();
        User me = new User();
        me.setId(uid);
        UserManager.getInstance().setCurrentUser(me);
        MiPushManager.initPush(ApplicationProvider.getApplicationContext());
        MessageStarter.Companion.getInstance().start();
        // screens earlier tests left started in the shared activity count; this one brings the app to front
        AppActivityManager.getInstance().startedCount = 0;
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();

        chatPush(uid, "hi");
        assertEquals(true, shown(1001).extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("hi"));

        BackendStandIn.getInstance().push(PushMsg.PushCmd.SYSTEM_PUSH_MESSAGE.name(), PushMsg.SystemPushMessage.newBuilder()
                .setMsgId(7L).setTitle("News").setDescription("A new event").setPayload("/app/official").build().toByteArray());
        assertEquals("News", shown(1002).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        ((NotificationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        screen.pause().stop();
        chatPush(uid, "later");
        assertNull(shown(1001));
    }
}
