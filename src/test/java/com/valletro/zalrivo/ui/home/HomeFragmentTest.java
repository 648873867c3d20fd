package com.valletro.zalrivo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.data.share.PreferencesManager;
import com.valletro.zalrivo.ui.MainActivity;
import com.valletro.zalrivo.ui.user.UserProfileActivity;
import com.valletro.zalrivo.webview.base.WebViewActivity;
import com.google.protobuf.ByteString;
import com.zalrivo.model.pb.Feed;
import com.zalrivo.model.pb.Skill;
import com.zalrivo.model.pb.User;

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

    /** Banners: a carousel shows the banner; a full three-picture banner replaces it, and its first picture opens its page. */
    @Test
    public void bannersShowAndAPictureOpensItsPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        show(home, Feed.TemplateType.CAROUSEL, Feed.CarouselTemplate.newBuilder().addItems(Feed.CarouselItem.newBuilder()
                .setPictureUrl("http://127.0.0.1/c.png").setLinkUrl("http://127.0.0.1/c")).build().toByteString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_barnner).getVisibility());

        show(home, Feed.TemplateType.THREE_BANNER, Feed.ThreeBannerTemplate.newBuilder()
                .setPicture1Url("http://127.0.0.1/1.png").setLink1Url("http://127.0.0.1/one").setTitle1("One")
                .setPicture2Url("http://127.0.0.1/2.png").setLink2Url("http://127.0.0.1/two")
                .setPicture3Url("http://127.0.0.1/3.png").setLink3Url("http://127.0.0.1/three").build().toByteString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_three_banner).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.home_barnner).getVisibility());
        activity.findViewById(R.id.sdv_three_banner_1).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/one", page.getStringExtra("url"));
    }

    /** Recommended users: the recommend list shows its users, and a tapped user opens that user's profile. */
    @Test
    public void aRecommendedUserOpensTheProfile() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        show(home, Feed.TemplateType.ANCHOR_SLIDE_RECOMMEND, Feed.AnchorSlideRecommendTemplate.newBuilder().setTitle("Stars")
                .addItems(Feed.AnchorRecommendItem.newBuilder().setBizItems(Skill.SkillUserItem.newBuilder()
                        .setUser(User.UserInfo.newBuilder().setUid(4242L).setNickname("Ada")))).build().toByteString());
        RecyclerView list = activity.findViewById(R.id.rv_recommend);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Stars", ((TextView) activity.findViewById(R.id.tv_recommend_title)).getText().toString());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(4242L, profile.getLongExtra("uid", 0L));
    }

    /** Gender filter: the home page's filter button (shown with the tabs) opens the popup, whose pick is kept and passed on. */
    @Test
    public void genderButtonOpensTheFilterAndAPickIsKept() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        show(home, Feed.TemplateType.TABS, Feed.TabsTemplate.newBuilder().addTabs(Feed.Tab.newBuilder().setTitle("Sing")
                .setData(Feed.TemplateData.newBuilder().setType(Feed.TemplateType.SKILL_USER_LIST)
                        .setBody(Feed.SkillUserListTemplate.newBuilder().setProjectId(3).build().toByteString()))).build().toByteString());
        View button = activity.findViewById(R.id.home_tab_gender_btn);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        Field popField = HomeFragment.class.getDeclaredField("genderPop");
        popField.setAccessible(true);
        SelecteGenderPop pop = (SelecteGenderPop) popField.get(home);
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.girl_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, PreferencesManager.getInstance().getHomeGender());
        assertEquals(Integer.valueOf(2), new androidx.lifecycle.ViewModelProvider(home).get(HomeViewModel.class).getHomeGender().getValue());
    }

    /** The home page gets a channel holding one template, as the server's answer gives it. */
    private static void show(HomeFragment home, Feed.TemplateType type, ByteString body) throws Exception {
        Field presenter = HomeFragment.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        Feed.ChannelTemplate channel = Feed.ChannelTemplate.newBuilder()
                .addItems(Feed.TemplateData.newBuilder().setType(type).setBody(body)).build();
        ((HomePresenter) presenter.get(home)).view.onTemplateData(Feed.TemplateData.newBuilder()
                .setType(Feed.TemplateType.CHANNEL).setBody(channel.toByteString()).build());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
