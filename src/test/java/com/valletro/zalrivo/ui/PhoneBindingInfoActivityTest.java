/*
 * Opens PhoneBindingInfoActivity and polls the main looper until tv_bind_message gets text from
 * the server's reply, for at most 200 rounds of 10 ms. It expects the empty-binding string and
 * checks that the bind button then starts BindingPhoneActivity.
 */
package com.valletro.zalrivo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.account.auth.ui.BindingPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The phone binding screen asks the server for the bound number; with none it offers binding one. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindingInfoActivityTest {

    @Test
    public void noBoundNumberOpensBinding() throws InterruptedException {
        PhoneBindingInfoActivity activity = Robolectric.buildActivity(PhoneBindingInfoActivity.class).setup().get();
        TextView message = activity.findViewById(R.id.tv_bind_message);
        // Polling stops at the first text, so if no reply arrives the assertion below fails
        // instead of hanging.
        for (int i = 0; i < 200 && message.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(activity.getString(R.string.phone_bind_empty), message.getText().toString());
        // The bind button only counts as working once the empty state is shown.
        activity.findViewById(R.id.btn_bind).performClick();
        assertEquals(BindingPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
