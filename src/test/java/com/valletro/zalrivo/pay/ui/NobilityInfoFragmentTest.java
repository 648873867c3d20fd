package com.valletro.zalrivo.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.pay.R;
import com.valletro.zalrivo.pay.ui.adapter.NobilityInfoPageAdapter;
import com.zalrivo.model.pb.Nobility;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Nobility page: each product on sale gets a page with its name, and privileges that cannot be loaded offer a retry. */
@RunWith(RobolectricTestRunner.class)
public class NobilityInfoFragmentTest {

    @After
    public void tearDown() {
        UserManager.getInstance().setCurrentUser(null);
    }

    @Test
    public void aProductPageShowsTheNobilityAndOffersARetry() {
        User me = new User();
        me.setId(42L);
        UserManager.getInstance().setCurrentUser(me);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Nobility.NobilityProduct product = Nobility.NobilityProduct.newBuilder().setNobilityStatus(Nobility.NobilityStatus.CAN_BUY)
                .setNobilityInfo(Nobility.NobilityInfo.newBuilder().setNobilityId(3L).setNobilityName("Earl")).build();
        NobilityInfoPageAdapter adapter = new NobilityInfoPageAdapter(activity.getSupportFragmentManager());
        adapter.setNobilityInfoList(Collections.singletonList(product), null, false);
        assertEquals(1, adapter.getCount());

        Fragment page = adapter.getItem(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.nobility_info_name, "Earl"),
                ((TextView) page.getView().findViewById(R.id.tvNobilityName)).getText().toString());
        View retry = page.getView().findViewById(R.id.refresh_btn);
        assertNotNull(retry);
        assertTrue(retry.isShown());
    }
}
