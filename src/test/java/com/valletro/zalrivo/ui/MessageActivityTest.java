package com.valletro.zalrivo.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.widget.ToolBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The conversation list as a screen of its own (opened from rooms): a back button, no online and follow actions. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void hostsTheListWithABackButton() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ToolBar bar = activity.findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, bar.getmBack().getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_action).getVisibility());
    }
}
