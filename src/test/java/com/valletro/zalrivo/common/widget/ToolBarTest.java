/*
 * Builds the ToolBar directly in a started Activity and checks its child views by id: the title
 * text, the avatar, the hidden user block, and the back button's visibility and click.
 */
package com.valletro.zalrivo.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.valletro.zalrivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The title bar most screens use: its title, its avatar (an image view the started app can draw) and its back button. */
@RunWith(RobolectricTestRunner.class)
public class ToolBarTest {

    @Test
    public void showsTheTitleAndBackClosesTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToolBar bar = new ToolBar(activity);
        bar.setTitle("Settings");

        assertEquals("Settings", ((TextView) bar.findViewById(R.id.tvTitle)).getText().toString());
        // The avatar view must already hold its image view right after construction.
        assertNotNull(((AvatarView) bar.findViewById(R.id.ivAvatar)).getSdAvatar());
        assertEquals(View.GONE, bar.findViewById(R.id.rlUserContent).getVisibility());

        // Back finishes the activity the bar was created in.
        bar.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buildsInAThemedContextAndHidesBackWhenAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A ContextThemeWrapper is not itself an Activity, so this checks that the bar can be
        // built from a wrapped context.
        ToolBar bar = new ToolBar(new ContextThemeWrapper(activity, activity.getTheme()));
        bar.setShowBack(true);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.ivBack).getVisibility());

        // Hiding sets GONE, not INVISIBLE, so the back button gives up its space in the row.
        bar.setShowBack(false);
        assertEquals(View.GONE, bar.findViewById(R.id.ivBack).getVisibility());
    }
}
