package com.valletro.zalrivo.account.personal.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valletro.zalrivo.ui.LiveResults.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.widget.ToolBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Match questions: the answer list (its route) shows the server's recommended questions; Save waits for a choice,
 * and the question chosen is saved as the user's own, marked when the list opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchQuestionListActivityTest {

    @After
    public void signOut() {
        // Clearing the user keeps each test from starting signed in as the one before.
        UserManager.getInstance().setCurrentUser(null);
        // Runs whatever is left queued on the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView openList() throws InterruptedException {
        Router.navigate("/personalchat/answerlist", null);
        // The router only records the start, so the activity is built by hand from the intent it
        // recorded.
        MatchQuestionListActivity activity = Robolectric.buildActivity(MatchQuestionListActivity.class,
                shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Items arrive asynchronously, so the wait ends once the adapter holds any.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Without an exact 1080x1920 measure and layout the RecyclerView creates no child rows,
        // and getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aRecommendedQuestionIsChosenAndSaved() throws Exception {
        BackendStandIn.getInstance().reset();
        User me = new User();
        me.setId(733L);
        UserManager.getInstance().setCurrentUser(me);
        RecyclerView list = openList();
        // The list's context is the activity itself, so the cast recovers it.
        MatchQuestionListActivity activity = (MatchQuestionListActivity) list.getContext();
        assertEquals(3, list.getAdapter().getItemCount());
        ToolBar toolbar = activity.findViewById(R.id.toolbar);
        // Save with no row chosen must leave the activity open.
        toolbar.getmRight().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        list.getChildAt(1).performClick();
        toolbar.getmRight().performClick();
        // Saving goes through the server first, so finishing is waited for rather than checked at
        // once.
        waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());

        RecyclerView again = openList();
        // Reopened, only the saved row 1 shows as selected, not row 0.
        assertTrue(again.getChildAt(1).isSelected());
        assertFalse(again.getChildAt(0).isSelected());
    }
}
