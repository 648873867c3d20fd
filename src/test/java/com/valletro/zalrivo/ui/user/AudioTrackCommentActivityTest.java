/*
 * Opens the comment screen for track-9 from a host activity's started intent, types a comment and
 * sends it. The test then polls the main looper until the list has a row and the count line reads
 * 1条评论. Finally it lays out the list to read the first row's text.
 */
package com.valletro.zalrivo.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A post's comments: a comment sent shows in the list with the count. */
@RunWith(RobolectricTestRunner.class)
public class AudioTrackCommentActivityTest {

    @Test
    public void sentCommentShowsInTheList() throws Exception {
        BackendStandIn.getInstance().reset();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AudioTrackCommentActivity.start(host, "track-9", 1L);
        Intent started = shadowOf(host).getNextStartedActivity();
        AudioTrackCommentActivity activity = Robolectric.buildActivity(AudioTrackCommentActivity.class, started).setup().get();

        ((EditText) activity.findViewById(R.id.edt_comment)).setText("好听");
        activity.findViewById(R.id.sendTv).performClick();
        RecyclerView list = activity.findViewById(R.id.rcv_comment);
        // Polls for up to 50 rounds of 20 ms (about 1 s), idling the main looper so the send
        // result and the reloaded list reach the views.
        for (int i = 0; i < 50 && (list.getAdapter().getItemCount() == 0
                || !"1条评论".contentEquals(((TextView) activity.findViewById(R.id.tv_comment_count)).getText())); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1条评论", ((TextView) activity.findViewById(R.id.tv_comment_count)).getText().toString());
        // measure(0, 0) passes UNSPECIFIED specs, and the fixed layout then makes the list create
        // its child views, so getChildAt(0) is the new comment's row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("好听", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }
}
