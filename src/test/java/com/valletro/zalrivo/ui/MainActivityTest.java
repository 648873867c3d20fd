package com.valletro.zalrivo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tab frame: the "index" a route passes picks the tab; tapping the bar switches tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity launch(String index) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class);
        if (index != null) {
            intent.putExtra("index", index);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void routeIndexPicksTheTabAndTheBarSwitchesIt() {
        MainActivity activity = launch("message");
        assertEquals(3, activity.currentTab);
        ViewGroup bar = activity.findViewById(R.id.main_tab_bar);
        assertTrue(bar.getChildAt(3).isSelected());

        bar.getChildAt(4).performClick();
        assertEquals(4, activity.currentTab);
        assertFalse(bar.getChildAt(3).isSelected());
        assertTrue(bar.getChildAt(4).isSelected());
    }

    @Test
    public void unknownIndexOpensHomeAndAMissingPageSaysSo() {
        MainActivity activity = launch("nowhere");
        assertEquals(0, activity.currentTab);
        boolean homeInBuild;
        try {
            Class.forName(MainActivity.TAB_FRAGMENTS[0]);
            homeInBuild = true;
        } catch (ClassNotFoundException e) {
            homeInBuild = false;
        }
        assertEquals(homeInBuild ? View.GONE : View.VISIBLE, activity.findViewById(R.id.main_empty).getVisibility());
    }
}
