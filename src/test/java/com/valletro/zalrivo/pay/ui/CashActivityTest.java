/*
 * Walks the withdrawal flow across several activities under Robolectric, each built from the
 * intent the previous one recorded. openFromWallet taps the wallet's cash entry and completes
 * phone binding. It hands the binding result back to the wallet, opens the steps page and calls
 * its edit-details bridge method to reach CashActivity. fill then enters identity and card data
 * and taps confirm. One test confirms in the dialog, taps again after a second and expects the
 * steps page to be started. The other enters a short card number and expects no new dialog and no
 * confirmed state.
 */
package com.valletro.zalrivo.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valletro.zalrivo.account.auth.ui.BindingPhoneActivity;
import com.valletro.zalrivo.pay.R;
import com.valletro.zalrivo.webview.base.JsBridgeImpl;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Withdraw, from the wallet's cash button (shown as the server's wallet config enables it): the phone is bound
 * first, the withdrawal steps page's "edit details" opens the form; identity and bank card are checked there,
 * confirmed in a dialog, then submitted, and the steps page follows.
 */
@RunWith(RobolectricTestRunner.class)
public class CashActivityTest {

    /**
     * Polls for a started activity for up to 300 rounds of 10 ms, because several screens start
     * the next one only after background work posts back to the main looper; it returns null if
     * nothing starts in time.
     */
    private static Intent next(Activity activity) throws InterruptedException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        for (int i = 0; i < 300 && intent == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private static CashActivity openFromWallet() throws Exception {
        WalletActivity wallet = WalletActivityTest.tapEntry(R.id.tvCash);
        Intent bind = next(wallet);
        // Binding must finish before the wallet can go on: the loop below waits for its finish
        // call, then its result code is fed back to the wallet.
        BindingPhoneActivity binding = Robolectric.buildActivity(BindingPhoneActivity.class, bind).setup().get();
        ((EditText) binding.findViewById(com.valletro.zalrivo.R.id.etBindPhone)).setText("13800000000");
        ((EditText) binding.findViewById(com.valletro.zalrivo.R.id.etBindCaptcha)).setText("1234");
        binding.findViewById(com.valletro.zalrivo.R.id.tvBindSubmit).performClick();
        for (int i = 0; i < 300 && !binding.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Robolectric does not deliver activity results by itself; passing the binding's result
        // code to the wallet is what lets next(wallet) find the steps page.
        shadowOf(wallet).receiveResult(bind, shadowOf(binding).getResultCode(), null);
        CashIntroduceActivity steps = Robolectric.buildActivity(CashIntroduceActivity.class, next(wallet)).setup().get();
        // Calls the bridge's static entry the way the steps page's web content would, with a null
        // first argument and empty strings. The editPersonInfo method makes the steps page start
        // CashActivity, which the next line reads without polling.
        JsBridgeImpl.client_method_execute(null, "", "", new JSONObject().put("method", "editPersonInfo"));
        return Robolectric.buildActivity(CashActivity.class, shadowOf(steps).getNextStartedActivity()).setup().get();
    }

    private static void fill(CashActivity activity, String card) {
        ((EditText) activity.findViewById(R.id.etName)).setText("张三");
        ((EditText) activity.findViewById(R.id.etCard)).setText("11010519491231002X");
        ((EditText) activity.findViewById(R.id.etBank)).setText(card);
        ((EditText) activity.findViewById(R.id.etPhone)).setText("13800000000");
        // The confirm tap validates the form, and the idle runs what the tap posts to the main
        // looper, such as the dialog.
        activity.findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmedIdentityIsSubmittedAndOpensTheIntroduction() throws Exception {
        CashActivity activity = openFromWallet();
        fill(activity, "6222020200112233445");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // After the dialog's confirm the button text becomes the confirm-again string, so a second
        // tap on the same button is what submits.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(activity.getString(R.string.identity_confirm_again), ((TextView) activity.findViewById(R.id.tvConfirm)).getText().toString());

        // Advances the looper clock by one second so posts delayed by up to that long run before
        // the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tvConfirm).performClick();
        // Up to 200 rounds: the form finishes once the submission's reply arrives, and the steps
        // page is then expected as the next started activity.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(CashIntroduceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCardNumberIsRefusedBeforeAnyDialog() throws Exception {
        CashActivity activity = openFromWallet();
        // The latest dialog before filling is compared by identity afterwards, so a dialog left
        // over from opening the flow cannot fail the check.
        Dialog before = ShadowDialog.getLatestDialog();
        fill(activity, "1234");
        assertSame(before, ShadowDialog.getLatestDialog());
        assertFalse(activity.isConfirm());
    }
}
