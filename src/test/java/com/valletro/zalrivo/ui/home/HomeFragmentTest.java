package com.valletro.zalrivo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.order.PlacedOrders;
import com.valletro.zalrivo.ui.MainActivity;
import com.valletro.zalrivo.ui.home.adapter.HomePageAdapter;
import com.valletro.zalrivo.ui.home.pages.HomeTabAdapter;
import com.valletro.zalrivo.ui.user.UserProfileActivity;
import com.xiaomi.gamecenter.sdk.AddSkillRepository;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Home feed: the tab frame opens on the home page, which asks the server for its template: the server's banners and
 * channel tabs show, with its providers as the recommended ones; a channel tab lists the providers of its skill, the
 * gender filter narrows them, and a row opens the provider's profile; recommended users and providers show their
 * skills' prices and the orders they served.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private static final long ADA = 4242L;
    private static final long BEN = 4243L;

    @Before
    public void twoSingers() {
        BackendStandIn.getInstance().reset();
        singer(ADA, "Ada", 2);
        singer(BEN, "Ben", 1);
        // A listener with a profile and no skill is no provider.
        UserRemoteKt.INSTANCE.updateUserInfo(UserInfoOuterClass.UserInfo.newBuilder().setUid(4244L).setNickname("Cal").build());
        // Ada has served two orders; Ben's paid order is not served yet.
        PlacedOrders.finished(7L, ADA);
        PlacedOrders.finished(8L, ADA);
        PlacedOrders.paid(7L, BEN);
    }

    private static void singer(long uid, String name, int gender) {
        UserRemoteKt.INSTANCE.updateUserInfo(UserInfoOuterClass.UserInfo.newBuilder()
                .setUid(uid).setNickname(name).setGender(gender).build());
        AddSkillRepository.applyUserSkill(uid, 1L, "", "");
    }

    @Test
    public void theServersBannersTabsAndRecommendedUsersShow() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SmartTabLayout strip = activity.findViewById(R.id.home_tab_layout);
        // the list shows from the start: the wait is for the server's template, its tabs and its users
        waitUntil(() -> strip.getTabAt(1) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_recommend)).getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_recommend).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_barnner).getVisibility());
        assertEquals("SINGING", ((TextView) strip.getTabAt(1)).getText().toString());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.home_page_viewpage)).getAdapter().getCount());

        RecyclerView recommended = laidOut(activity.findViewById(R.id.rv_recommend));
        assertEquals(2, recommended.getAdapter().getItemCount());
        // Each shows the price its skill is kept at (the data file's starting price, 500 cents a round), and the orders
        // it served.
        for (int i = 0; i < 2; i++) {
            assertEquals("5 coins/round", textAt(recommended, i, R.id.tv_skill_price));
            assertEquals(i == 0 ? "Served 2 times" : "Served 0 times", textAt(recommended, i, R.id.tv_skill_serve_times));
        }
        recommended.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(BEN, profile.getLongExtra("uid", 0L));
    }

    @Test
    public void aSkillTabListsItsProvidersNarrowedByGender() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.home_page_viewpage);
        waitUntil(() -> pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(1);
        RecyclerView rows = ((HomePageAdapter) pager.getAdapter()).fragments.get(1).requireView()
                .findViewById(R.id.user_skill_list_rv);
        waitUntil(() -> ((HomeTabAdapter) rows.getAdapter()).getData().size() == 2);
        for (int i = 0; i < 2; i++) {
            assertEquals("5 coins", textAt(laidOut(rows), i, R.id.tv_price));
            assertEquals("per round", textAt(rows, i, R.id.tv_skill_mode));
            assertEquals(i == 0 ? "Served 2 times" : "Served 0 times", textAt(rows, i, R.id.tv_serve_times));
        }

        activity.findViewById(R.id.home_tab_gender_btn).performClick();
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.girl_layout).performClick();
        waitUntil(() -> ((HomeTabAdapter) rows.getAdapter()).getData().size() == 1);

        laidOut(rows).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(ADA, profile.getLongExtra("uid", 0L));
    }

    private static String textAt(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        return list;
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
