package com.valletro.zalrivo.order.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.zalrivo.model.pb.User.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Order comment dialog: it opens for an order, and when the order's comment cannot be loaded it says why and closes. */
@RunWith(RobolectricTestRunner.class)
public class OrderCommentDialogFragmentTest {

    @Test
    public void aCommentThatCannotBeLoadedClosesTheDialog() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderCommentDialogFragment dialog = OrderCommentDialogFragment.newInstance(9L,
                UserInfo.newBuilder().setUid(42L).setNickname("provider").build());
        dialog.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isAdded());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}
