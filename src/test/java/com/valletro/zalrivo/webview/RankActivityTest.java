/*
 * Opens the rank screen the way the rooms tab's shortcut does and checks which list it lands on,
 * that its tip panel can be hidden and shown again, and that the rooms tab's rank view fills in
 * from a top-list response. Each check goes through open. open starts RankActivity from a plain
 * caller, takes the intent that start produced and builds the rank screen from it, so that
 * intent's extras choose the page. The rank view check writes to AppConfig's shared static
 * addresses and restores them before it checks the click.
 */
package com.valletro.zalrivo.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.AppConfig;
import com.valletro.zalrivo.ui.room2.RankView;
import com.zalrivo.model.pb.PageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rank lists: the rooms tab's shortcut opens the contribution or the charm list as asked. */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    /**
     * A bare caller activity gives RankActivity.start something to start from. Robolectric records
     * the started intent instead of launching it, and building RankActivity from that same intent
     * makes the screen read exactly the extras start wrote.
     */
    private static ViewPager open(int rankType) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RankActivity.start(caller, rankType);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
        return rank.findViewById(R.id.vpContent);
    }

    @Test
    public void eachShortcutOpensItsOwnList() {
        // Type 1 selects the second of the two pages, and that page's fragment must carry the
        // charm list's address from AppConfig as its "params_url" argument.
        ViewPager charm = open(1);
        assertEquals(2, charm.getAdapter().getCount());
        assertEquals(1, charm.getCurrentItem());
        assertEquals("魅力榜", charm.getAdapter().getPageTitle(1));
        Fragment page = ((FragmentStatePagerAdapter) charm.getAdapter()).getItem(1);
        assertEquals(AppConfig.RANK_CHARM_URL, page.getArguments().getString("params_url"));

        // Type 0 lands on the first page, so the type works directly as the pager position.
        ViewPager contribution = open(0);
        assertEquals(0, contribution.getCurrentItem());
    }

    @Test
    public void theTipIconOpensTheTipPanelAgain() {
        View screen = open(0).getRootView();
        View tip = screen.findViewById(R.id.rlTip);
        // Hiding the panel first means the later VISIBLE check depends on the tip icon, not on how
        // the panel starts.
        screen.findViewById(R.id.ivTipBack).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        screen.findViewById(R.id.ivTip).performClick();
        assertEquals(View.VISIBLE, tip.getVisibility());
    }

    @Test
    public void roomsTabRankViewShowsTheTopListAndOpensTheContributionList() {
        // setData copies the response's addresses into AppConfig's static fields, which outlive
        // this test, so the old values are kept here and written back right after the copy is
        // checked.
        String costUrl = AppConfig.costTopListUrl;
        String incomeUrl = AppConfig.incomeTopListUrl;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RankView rankView = new RankView(caller);
        rankView.setData(PageData.GetTopListRsp.newBuilder().setCostTopListUrl("http://127.0.0.1/cost")
                .setIncomeTopListUrl("http://127.0.0.1/income")
                .addItems(PageData.TopListItem.newBuilder().setAvatar("http://127.0.0.1/a.png")).build());
        assertEquals(View.VISIBLE, rankView.findViewById(R.id.rlContent).getVisibility());
        assertEquals(View.GONE, rankView.findViewById(R.id.rlDefault).getVisibility());
        assertEquals("http://127.0.0.1/cost", AppConfig.costTopListUrl);
        AppConfig.costTopListUrl = costUrl;
        AppConfig.incomeTopListUrl = incomeUrl;

        // performClick returns true only when the view has a click listener.
        assertTrue(rankView.performClick());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(RankActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing extra fail instead of reading as 0, the contribution
        // list.
        assertEquals(0, intent.getIntExtra("rank_type", -1));
    }
}
