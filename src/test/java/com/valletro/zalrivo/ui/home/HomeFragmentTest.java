package com.valletro.zalrivo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.ui.MainActivity;
import com.zalrivo.model.pb.Feed;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xiaomi.publicview.loadingandretry.LoadingAndRetryLayout;

/** Home feed: the tab frame opens on the home page, which asks for its template and then shows the page. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void homeTabLoadsItsTemplateAndShowsThePage() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("home");
        assertTrue(home instanceof HomeFragment);

        LoadingAndRetryLayout states = (LoadingAndRetryLayout) home.requireView()
                .findViewById(R.id.home_refresh_layout).getParent();
        View page = states.getMContentView();
        for (int i = 0; i < 500 && page.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, page.getVisibility());
        assertTrue(states.getMLoadingView() == null || states.getMLoadingView().getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.main_empty).getVisibility());
    }

    /** A channel holding a tab list: each tab's title is in the strip (upper-cased) and its page fills the pager. */
    @Test
    public void channelTabsShowInTheStripAndPager() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        Field presenter = HomeFragment.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        Feed.TemplateData skills = Feed.TemplateData.newBuilder().setType(Feed.TemplateType.SKILL_USER_LIST)
                .setBody(Feed.SkillUserListTemplate.newBuilder().setProjectId(3).build().toByteString()).build();
        Feed.TabsTemplate tabs = Feed.TabsTemplate.newBuilder()
                .addTabs(Feed.Tab.newBuilder().setTitle("Sing").setData(skills)).build();
        Feed.ChannelTemplate channel = Feed.ChannelTemplate.newBuilder().addItems(Feed.TemplateData.newBuilder()
                .setType(Feed.TemplateType.TABS).setBody(tabs.toByteString())).build();
        ((HomePresenter) presenter.get(home)).view.onTemplateData(Feed.TemplateData.newBuilder()
                .setType(Feed.TemplateType.CHANNEL).setBody(channel.toByteString()).build());
        shadowOf(Looper.getMainLooper()).idle();

        SmartTabLayout strip = activity.findViewById(R.id.home_tab_layout);
        assertEquals("SING", ((TextView) strip.getTabAt(0)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.home_page_viewpage);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(pager.getHeight() > 0);
    }
}
