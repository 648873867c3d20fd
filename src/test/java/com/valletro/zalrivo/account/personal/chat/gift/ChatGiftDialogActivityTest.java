package com.valletro.zalrivo.account.personal.chat.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The chat's gift panel: it opens with its two tabs and the count at one, and a send without a chosen gift is refused. */
@RunWith(RobolectricTestRunner.class)
public class ChatGiftDialogActivityTest {

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePanelOpensAndWantsAGiftChosen() {
        User me = new User();
        me.setId(700L);
        UserManager.getInstance().setCurrentUser(me);
        ChatGiftDialogActivity activity = Robolectric.buildActivity(ChatGiftDialogActivity.class,
                new Intent().putExtra("key_target_uid", 801L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.gift_vp)).getAdapter().getCount());
        assertEquals(activity.getString(R.string.pchat_gift_count, 1),
                ((TextView) activity.findViewById(R.id.tv_gift_count)).getText().toString());

        activity.findViewById(R.id.gift_send_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The app's toasts reuse one Toast and change its message view (ToastUtils).
        assertEquals(activity.getString(R.string.pchat_gift_not_selected),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());
    }
}
