package com.valletro.zalrivo.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.account.personal.chat.PersonalChatActivity;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.order.OrderManagerTest;
import com.zalrivo.model.pb.Order;
import com.zalrivo.model.pb.PushMsg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Order comment (the buyer's "comment" on a finished order's card in the chat opens it): when the order's comment cannot be loaded it says why and closes. */
@RunWith(RobolectricTestRunner.class)
public class OrderCommentDialogFragmentTest {

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
    }

    @Test
    public void aCommentThatCannotBeLoadedClosesTheDialog() throws InterruptedException {
        User me = new User();
        me.setId(700L);
        UserManager.getInstance().setCurrentUser(me);
        PersonalChatActivity activity = Robolectric.buildActivity(PersonalChatActivity.class,
                new Intent().putExtra(PersonalChatActivity.EXTRA_UID, 811L)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvContent);
        for (int i = 0; i < 1000 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int before = list.getAdapter().getItemCount();
        // Order 31, which 811 served this user, is finished: its card, as the IM link brings it, offers the comment.
        OrderManagerTest.push(PushMsg.OrderPushMessage.newBuilder().setAction(Order.ServeOrderAction.SOA_FINISH)
                .setOrder(Order.ServeOrder.newBuilder().setId(31L).setUid(700L).setProviderUid(811L)).build(), 811L, 700L);
        for (int i = 0; i < 1000 && list.getAdapter().getItemCount() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(before);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(before).itemView.findViewById(R.id.tvCheck2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(com.valletro.zalrivo.common.R.string.common_communication_failed),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.valletro.zalrivo.common.R.id.message)).getText().toString());
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OrderCommentDialogFragment));
    }
}
