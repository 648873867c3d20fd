package com.valletro.zalrivo.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rank lists: the rooms tab's shortcut opens the contribution or the charm list as asked. */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    private static ViewPager open(int rankType) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RankActivity.start(caller, rankType);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
        return rank.findViewById(R.id.vpContent);
    }

    @Test
    public void eachShortcutOpensItsOwnList() {
        ViewPager charm = open(1);
        assertEquals(2, charm.getAdapter().getCount());
        assertEquals(1, charm.getCurrentItem());
        assertEquals("魅力榜", charm.getAdapter().getPageTitle(1));
        Fragment page = ((FragmentStatePagerAdapter) charm.getAdapter()).getItem(1);
        assertEquals(AppConfig.RANK_CHARM_URL, page.getArguments().getString("params_url"));

        ViewPager contribution = open(0);
        assertEquals(0, contribution.getCurrentItem());
    }
}
