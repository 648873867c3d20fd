/*
 * Shows FilterDialogFragment over a host activity, sets its age pickers, confirms, and checks what
 * PreferencesManager then holds and which request id reached the host's click callback.
 */
package com.valletro.zalrivo.ui.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.NumberPicker;

import androidx.fragment.app.FragmentActivity;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.data.share.PreferencesManager;
import com.zyyoona7.cozydfrag.base.BaseDialogFragment;
import com.zyyoona7.cozydfrag.callback.OnDialogClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Match filter: the age range chosen is stored (lower bound first) and the host hears the confirm with its request id. */
@RunWith(RobolectricTestRunner.class)
public class FilterDialogFragmentTest {

    public static class Host extends FragmentActivity implements OnDialogClickListener {
        /**
         * Stays at -1 until onClick runs, so the last assert also fails when the host is never
         * called.
         */
        int confirmedRequest = -1;

        @Override
        public void onClick(BaseDialogFragment dialog, int which, int requestId) {
            confirmedRequest = requestId;
        }
    }

    @Test
    public void confirmStoresTheAgeRangeAndTellsTheHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FilterDialogFragment filter = FilterDialogFragment.Companion.newInstance(true, false);
        filter.setRequestId(17);
        filter.showAllowingStateLoss(host.getSupportFragmentManager());
        // Idling lets the dialog's pending show finish, so requireView below has a view to return.
        shadowOf(Looper.getMainLooper()).idle();

        ((NumberPicker) filter.requireView().findViewById(R.id.npMinAge)).setValue(30);
        ((NumberPicker) filter.requireView().findViewById(R.id.npMaxAge)).setValue(22);
        filter.requireView().findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(22, PreferencesManager.getInstance().getMatchMinAge());
        assertEquals(30, PreferencesManager.getInstance().getMatchMaxAge());
        assertFalse(PreferencesManager.getInstance().getIsIntraCity());
        // The 17 set through setRequestId comes back unchanged as onClick's requestId.
        assertEquals(17, host.confirmedRequest);
    }
}
