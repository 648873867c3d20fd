package com.valletro.zalrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.mi.mimsgsdk.message.CustomBody;
import com.mi.mimsgsdk.service.aidl.MiMessage;
import com.tencent.mmkv.MMKV;
import com.valletro.zalrivo.account.user.ui.VoiceMatchRouteClickListener;
import com.valletro.zalrivo.common.data.db.DatabaseManager;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.utils.ScreenFitManager;
import com.valletro.zalrivo.im.MessageCentral;
import com.valletro.zalrivo.order.OrderManagerTest;
import com.valletro.zalrivo.start.TaskDispatcher;
import com.xiaomi.gamecenter.sdk.NewOrderManager;
import com.zalrivo.model.pb.Order;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Skill;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The start: the host creates App from the manifest, and App runs the start tasks. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appRunsItsStartTasksInTheMainProcess() {
        App app = ApplicationProvider.getApplicationContext();
        assertSame(app, App.getInstance());
        assertTrue(TaskDispatcher.mainPhaseDone);
        // DatabaseTask and MmkvInitTask are blocking: done before onCreate returns.
        assertNotNull(DatabaseManager.getInstance().getAppDatabase());
        MMKV.defaultMMKV().encode("start", 3);
        assertEquals(3, MMKV.defaultMMKV().decodeInt("start"));
        // Screens are fitted to the 360 dp wide design, whatever the screen's own density.
        ScreenFitManager fit = ScreenFitManager.getInstance();
        assertEquals(fit.screenWidth / 360f, fit.density, 0.001f);
        assertTrue(fit.density > 0 && fit.scaledDensity > 0);
    }

    @Test
    public void screensNavigateThroughTheRouterAppStarted() {
        App app = ApplicationProvider.getApplicationContext();
        // The voice-match entry of the profile editor navigates with ARouter: no route has that
        // path in the build, so nothing opens (before App started ARouter, the tap threw).
        VoiceMatchRouteClickListener.INSTANCE.invoke(new View(app));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aNewOrderPushReachesTheOrderManagerTheStartInitialized() {
        OrderManagerTest.signIn();
        Order.ServeOrder order = Order.ServeOrder.newBuilder().setId(9L).setProviderUid(42L).setUid(7L)
                .setCountDown(60000).setUserSkillData(Skill.UserSkillData.newBuilder().setProjectTitle("singing")).build();
        CustomBody body = new CustomBody();
        body.content = PushMsg.MiChatPush.newBuilder().setCmd(PushMsg.PushCmd.ORDER_PUSH_MESSAGE)
                .setPushData(PushMsg.OrderPushMessage.newBuilder().setType(PushMsg.OrderPushType.OPT_NEW)
                        .setOrder(order).build().toByteString()).build().toByteArray();
        MiMessage push = new MiMessage();
        push.from = "7";
        push.to = "42";
        push.bodyType = 0;
        push.body = body;
        try {
            MessageCentral.getInstance().handleReceivedMessage(push);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(9L, NewOrderManager.INSTANCE.getNewOrderView().getOrders().get(0).getServeOrder().getId());
        } finally {
            NewOrderManager.INSTANCE.clean();
            UserManager.getInstance().setCurrentUser(null);
            AccountManager.getInstance().setCurrentAccount(null);
        }
    }
}
