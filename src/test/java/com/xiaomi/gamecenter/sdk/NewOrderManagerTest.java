package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;


import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.order.OrderManager;
import com.valletro.zalrivo.order.R;
import com.valletro.zalrivo.order.ui.neworder.NewOrderView;
import com.zalrivo.model.pb.Order;
import com.zalrivo.model.pb.Skill;
import com.zalrivo.model.pb.User.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/** The new-order popup: a kicked session takes it down. */
@RunWith(RobolectricTestRunner.class)
public class NewOrderManagerTest {

    @Before
    public void signInAsAProviderWhoMayDrawOverApps() {
        ShadowSettings.setCanDrawOverlays(true);
        Account account = new Account();
        account.setUserId(42L);
        AccountManager.getInstance().setCurrentAccount(account);
        User me = new User();
        me.setId(42L);
        UserManager.getInstance().setCurrentUser(me);
        Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void signOut() {
        NewOrderManager.INSTANCE.clean();
        AccountManager.getInstance().setCurrentAccount(null);
        UserManager.getInstance().setCurrentUser(null);
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NewOrderView popUpOrder(long orderId) {
        OrderManager.getInstance().handleNewOrder(Order.ServeOrder.newBuilder().setId(orderId).setProviderUid(42L)
                .setUid(7L).setCountDown(60000).setUserInfo(UserInfo.newBuilder().setNickname("buyer"))
                .setUserSkillData(Skill.UserSkillData.newBuilder().setProjectTitle("singing")).build());
        shadowOf(Looper.getMainLooper()).idle();
        NewOrderView view = NewOrderManager.INSTANCE.getNewOrderView();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    @Test
    public void aKickedSessionTakesThePopupDown() {
        popUpOrder(9L);
        PacketData kick = new PacketData();
        kick.setCommand("milink.kick");
        PushDispatcher.getInstance().dispatch(kick);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(NewOrderManager.INSTANCE.getNewOrderView());
    }
}
