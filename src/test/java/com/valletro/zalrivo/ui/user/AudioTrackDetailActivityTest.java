/*
 * Opens a post's detail screen for track-5 through newIntent and sends a typed comment. It then
 * polls until one row of the comment list shows the sent text. Each round idles the main looper,
 * lays the list out at 1080×1920 and scans every child.
 */
package com.valletro.zalrivo.ui.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A post's detail: the post's head and its comments; a comment sent shows in the list. */
@RunWith(RobolectricTestRunner.class)
public class AudioTrackDetailActivityTest {

    @Test
    public void detailShowsTheCommentSent() throws Exception {
        BackendStandIn.getInstance().reset();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AudioTrackDetailActivity activity = Robolectric.buildActivity(AudioTrackDetailActivity.class,
                AudioTrackDetailActivity.newIntent(host, "track-5", null)).setup().get();

        ((EditText) activity.findViewById(R.id.edt_comment)).setText("好听");
        activity.findViewById(R.id.sendTv).performClick();
        RecyclerView list = activity.findViewById(R.id.rcv_comment);
        boolean shown = false;
        // Polls for up to 50 rounds of 20 ms. Layout is redone each round because the rows are
        // created only when the list is laid out.
        for (int i = 0; i < 50 && !shown; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            // Every child is checked, because the list also holds the post's head. A child without
            // tv_content yields null, which the instanceof test skips.
            for (int c = 0; c < list.getChildCount(); c++) {
                View content = list.getChildAt(c).findViewById(R.id.tv_content);
                shown |= content instanceof TextView && "好听".contentEquals(((TextView) content).getText());
            }
        }
        assertTrue(shown);
    }
}
