/*
 * Fills the real-name form's name, then enters an ID card number ending in A and one ending in X.
 * It checks that the error text and the confirm button follow the card's validity: visible and off
 * for the first, invisible and on for the second.
 */
package com.valletro.zalrivo.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Real-name form: a wrong ID card number shows its error and keeps confirm off; a right one turns it on. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthActivityTest {

    @Test
    public void confirmWaitsForAValidNameAndCard() {
        RealNameAuthActivity activity = Robolectric.buildActivity(RealNameAuthActivity.class).setup().get();
        activity.binding.etName.setText("张三");
        activity.binding.etCard.setText("11010119900307123A");
        assertEquals(View.VISIBLE, activity.binding.tvErrorIdCard.getVisibility());
        assertFalse(activity.binding.tvConfirm.isEnabled());
        // The name set above is kept, so only the card number changes here.
        activity.binding.etCard.setText("11010119900307123X");
        assertEquals(View.INVISIBLE, activity.binding.tvErrorIdCard.getVisibility());
        assertTrue(activity.binding.tvConfirm.isEnabled());
    }
}
