package com.valletro.zalrivo.relationship.ui.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valletro.zalrivo.relationship.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Fans and following: the screen opens on the fans page, which shows the stand-in's (empty) page. */
@RunWith(RobolectricTestRunner.class)
public class RelationListActivityTest {

    @Test
    public void fansPageComesFirstAndShowsItsEmptyTip() throws Exception {
        RelationListActivity activity = Robolectric.buildActivity(RelationListActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.relation_tab_fans), pager.getAdapter().getPageTitle(0));
        assertEquals(activity.getString(R.string.relation_tab_following), pager.getAdapter().getPageTitle(1));
        assertEquals(0, pager.getCurrentItem());

        String emptyTip = activity.getString(R.string.fan_list_null);
        boolean shown = false;
        for (int i = 0; i < 300 && !shown; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = hasShownText(activity.getWindow().getDecorView(), emptyTip);
            Thread.sleep(20);
        }
        assertTrue(shown);
    }

    private static boolean hasShownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasShownText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
