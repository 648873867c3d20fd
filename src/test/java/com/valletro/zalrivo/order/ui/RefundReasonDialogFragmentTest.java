/*
 * Checks `RefundReasonDialogFragment` when it is shown in a bare host activity. The dialog's title
 * follows the type it is given, and on confirm it reports the chosen reason to the host through
 * its listener. `pick` shows the dialog, checks the title, confirms, and returns the host so that
 * each test can read the reported reason.
 */
package com.valletro.zalrivo.order.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valletro.zalrivo.order.R;
import com.valletro.zalrivo.order.data.RefundReason;
import com.xiaomi.gamecenter.sdk.RefundReasonGroups;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Picking a refund reason: the list follows the order's stage, a given reason is preselected, confirm hands it to the screen. */
@RunWith(RobolectricTestRunner.class)
public class RefundReasonDialogFragmentTest {

    /**
     * Host activity that implements the dialog's listener, so the confirmed reason lands in a
     * field the test can read.
     */
    public static class Host extends FragmentActivity implements RefundReasonDialogFragment.OnReasonSelectedListener {
        /**
         * Stays null until the dialog reports a confirmed reason.
         */
        RefundReason picked;

        @Override
        public void onReasonSelected(RefundReasonDialogFragment df, RefundReason reason) {
            picked = reason;
        }
    }

    /**
     * `type` picks the reason list and `selected` is a reason's description to preselect, or null
     * for none. The main looper is idled after showing the dialog and after confirming, so both
     * the transaction and the callback have run.
     */
    private static Host pick(int type, String selected, int title) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RefundReasonDialogFragment dialog = RefundReasonDialogFragment.newInstance(type, selected);
        dialog.show(host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.getString(title), ((TextView) dialog.requireView().findViewById(R.id.tv_refund_reason_title)).getText().toString());
        dialog.requireView().findViewById(R.id.tv_refund_reason_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void paidOrderOffersPaidReasonsFirstOne() {
        // With type 1 and nothing preselected, confirming yields the first of the paid reasons.
        assertEquals(RefundReasonGroups.getPaidReasons().get(0), pick(1, null, R.string.order_refund_reason).picked);
    }

    @Test
    public void appealKeepsTheReasonGivenBefore() {
        RefundReason before = RefundReasonGroups.getAppealReasons().get(1);
        // With type 5 and the second appeal reason preselected by its description, confirming
        // returns that reason rather than the first one.
        assertEquals(before, pick(5, before.getDesc(), R.string.order_refund_appeal_reason).picked);
    }
}
