package com.valletro.zalrivo.account.user.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.account.user.ui.adapter.ReportReasonAdapter;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.zalrivo.model.pb.FeedBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Report a user (signed in): nothing is sent before a reason is chosen; with one, the report is sent and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    private static void idle(ReportActivity activity, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void reportNeedsAReasonThenIsSent() throws Exception {
        User reporter = new User();
        reporter.setId(5150L);
        UserManager.getInstance().setCurrentUser(reporter);
        Intent intent = new Intent().putExtra("reported_uid", 5151L).putExtra("report_source", 3);
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.etReportContent)).setText("rude in chat");

        activity.findViewById(R.id.tvReportSubmit).performClick();
        idle(activity, 50);
        assertFalse(activity.isFinishing());

        RecyclerView reasons = activity.findViewById(R.id.rvReportReasons);
        ((ReportReasonAdapter) reasons.getAdapter()).itemClickListener
                .onItemClick(FeedBack.ReportReason.newBuilder().setCode("abuse").build());
        activity.findViewById(R.id.tvReportSubmit).performClick();
        idle(activity, 500);
        assertTrue(activity.isFinishing());
    }
}
