/*
 * Reaches the report screen the way a user does: as user 5150, it routes to user 5151's profile,
 * picks report from its more menu and builds ReportActivity from the intent that started. It then
 * waits for the reasons list and checks that submitting with text but no reason keeps the screen
 * open. Picking the third reason and submitting must close it. idle drains the main looper in
 * bounded rounds, stopping early once the activity finishes.
 */
package com.valletro.zalrivo.account.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.AppRouterRegister;
import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.ui.user.UserProfileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Report a user (signed in, from the user's profile menu): the server's reasons are listed; nothing is sent before
 * one is picked; with one picked, the report is sent and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(ReportActivity activity, int rounds) throws InterruptedException {
        // Each round drains the main looper and sleeps 10 ms; rounds bounds the wait, and
        // finishing ends it early.
        for (int i = 0; i < rounds && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theServersReasonsAreListedAndAPickedOneIsReported() throws Exception {
        User reporter = new User();
        reporter.setId(5150L);
        UserManager.getInstance().setCurrentUser(reporter);
        // Routes must be registered before navigate can resolve the profile path.
        AppRouterRegister.registerRoutes();
        Router.navigate("/app/userProfile", 5151L, ApplicationProvider.getApplicationContext());
        // navigate started the profile from the application context, so its intent is read from
        // the application's shadow.
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, shadowOf(
                ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity()).setup().get();
        // These ids come from the app module's R class, not the account module's.
        profile.findViewById(com.valletro.zalrivo.R.id.ivMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Invokes the popup's listener with the report item, as a tap on it would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(com.valletro.zalrivo.R.id.menu_report));
        Intent report = shadowOf(profile).getNextStartedActivity();
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        RecyclerView reasons = activity.findViewById(R.id.rvReportReasons);
        for (int i = 0; i < 300 && reasons.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Four reasons are expected from the server's list.
        assertEquals(4, reasons.getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.etReportContent)).setText("rude in chat");

        activity.findViewById(R.id.tvReportSubmit).performClick();
        // Fifty rounds, about half a second, is the window in which a send without a reason would
        // have closed the screen.
        idle(activity, 50);
        assertFalse(activity.isFinishing());

        // Laying out the list creates its view holders; without it,
        // findViewHolderForAdapterPosition returns null.
        reasons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        reasons.layout(0, 0, 1080, 1600);
        View fraud = reasons.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Fraud", ((TextView) fraud.findViewById(R.id.tvReportReason)).getText().toString());
        fraud.performClick();
        activity.findViewById(R.id.tvReportSubmit).performClick();
        // A longer wait, up to 500 rounds, for the sent report to close the screen.
        idle(activity, 500);
        assertTrue(activity.isFinishing());
    }
}
