package com.valletro.zalrivo.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valletro.zalrivo.pay.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Withdraw: identity and bank card are checked here, confirmed in a dialog, then submitted; the next screen explains the cash-out. */
@RunWith(RobolectricTestRunner.class)
public class CashActivityTest {

    private static CashActivity fill(String card) {
        CashActivity activity = Robolectric.buildActivity(CashActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etName)).setText("张三");
        ((EditText) activity.findViewById(R.id.etCard)).setText("11010519491231002X");
        ((EditText) activity.findViewById(R.id.etBank)).setText(card);
        ((EditText) activity.findViewById(R.id.etPhone)).setText("13800000000");
        activity.findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void confirmedIdentityIsSubmittedAndOpensTheIntroduction() throws InterruptedException {
        CashActivity activity = fill("6222020200112233445");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(activity.getString(R.string.identity_confirm_again), ((TextView) activity.findViewById(R.id.tvConfirm)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tvConfirm).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(CashIntroduceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCardNumberIsRefusedBeforeAnyDialog() {
        CashActivity activity = fill("1234");
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isConfirm());
    }
}
