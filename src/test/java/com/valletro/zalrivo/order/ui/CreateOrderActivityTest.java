package com.valletro.zalrivo.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.valletro.zalrivo.AppRouterRegister;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.order.PlacedOrders;
import com.valletro.zalrivo.order.R;
import com.valletro.zalrivo.ui.order.OrderListActivity;
import com.valletro.zalrivo.ui.user.UserProfileActivity;
import com.zalrivo.model.pb.Order;
import com.zalrivo.model.pb.Skill;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/**
 * Placing an order (the order page a provider's profile or a room opens): the order placed on the provider's skill is
 * the buyer's to pay, for the serve time picked, in the buyer's order list, and its details page reads it; without a
 * connection the page says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateOrderActivityTest {

    @After
    public void signOut() {
        PlacedOrders.signOut();
    }

    @Test
    public void anOrderPlacedOnAProvidersSkillIsListedAndReadBack() throws Exception {
        BackendStandIn.getInstance().reset();
        Skill.UserSkillData skill = PlacedOrders.skillOf(7L);
        PlacedOrders.signIn(42L);
        AppRouterRegister.registerRoutes();
        Context app = ApplicationProvider.getApplicationContext();
        Router.navigate("/app/userProfile", 7L, app);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()).setup().get();
        PlacedOrders.waitUntil(() -> profile.findViewById(com.valletro.zalrivo.R.id.tv_skill_order) != null);
        profile.findViewById(com.valletro.zalrivo.R.id.tv_skill_order).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(skill.getUserSkillId(), started.getLongExtra("serveSkillId", -1L));

        // The game-center sign-in stays in force (its placeholder app id gets no answer): the test takes the step its
        // success takes, which offers the provider's skills.
        CreateOrderActivity page = Robolectric.buildActivity(CreateOrderActivity.class, started).setup().get();
        Method signedIn = CreateOrderActivity.class.getDeclaredMethod("initData");
        signedIn.setAccessible(true);
        signedIn.invoke(page);
        PlacedOrders.waitUntil(() -> page.getSupportFragmentManager().findFragmentByTag(CreateOrderDialogFragment.class.getName()) != null);
        CreateOrderDialogFragment dialog = (CreateOrderDialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag(CreateOrderDialogFragment.class.getName());
        PlacedOrders.waitUntil(() -> dialog.getView() != null);
        dialog.requireView().findViewById(R.id.tvIncrease).performClick();
        // The serve time picker opens at the current minute; confirmed as it is, the order is for now, not tomorrow.
        dialog.requireView().findViewById(R.id.tvServeTime).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog.requireView().findViewById(R.id.btnCreate).performClick();
        PlacedOrders.waitUntil(page::isFinishing);
        Intent pay = shadowOf(page).getNextStartedActivity();
        Order.ServeOrder order = (Order.ServeOrder) pay.getSerializableExtra("order_info");
        assertEquals(Order.ServeOrderState.SOS_NEW, order.getState());
        assertEquals(skill.getPrice() * 2, order.getPayFee());
        assertTrue(Math.abs(order.getAppointTime() - System.currentTimeMillis()) < 120_000L);
        // The pay screen it started closes again, so that a later pay screen of an order of this id opens.
        Robolectric.buildActivity(OrderPayActivity.class, pay).create().destroy();

        Router.openOrderList(true);
        ActivityController<OrderListActivity> listed = Robolectric.buildActivity(OrderListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        OrderListActivity list = listed.get();
        ((ViewPager) list.findViewById(com.valletro.zalrivo.R.id.vpOrders)).setCurrentItem(1);
        PlacedOrders.waitUntil(() -> paidOrders(list) != null && paidOrders(list).getAdapter().getItemCount() == 1);
        RecyclerView rows = paidOrders(list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityController<OrderDetailsActivity> read = Robolectric.buildActivity(OrderDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        OrderDetailsActivity details = read.get();
        TextView skillName = details.findViewById(R.id.tv_order_skill_title);
        PlacedOrders.waitUntil(() -> "singing".contentEquals(skillName.getText()));
        assertTrue(details.findViewById(R.id.user_pay_tv).isShown());
        // closed, so that neither hears a later test's order pushes
        read.pause().stop().destroy();
        listed.pause().stop().destroy();
    }

    /** The list of the orders the user paid for: the order records' second page. */
    private static RecyclerView paidOrders(OrderListActivity list) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if ("PaidOrder".equals(f.requireArguments().getString("type")) && f.getView() != null) {
                return f.getView().findViewById(com.valletro.zalrivo.R.id.rvOrders);
            }
        }
        return null;
    }

    @Test
    public void anOrderPageOpenedOfflineSaysSoAndCloses() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The screen it is opened from (a profile, a room) is in front: the app's toasts show only then.
        ActivityController<Activity> opener = Robolectric.buildActivity(Activity.class).setup();
        Router.openOrderPage(42L, true);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(42L, started.getLongExtra("serveProviderId", -1L));

        CreateOrderActivity activity = Robolectric.buildActivity(CreateOrderActivity.class, started).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.connection_error),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        opener.pause().stop().destroy();
    }
}
