package com.valletro.zalrivo.order.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.account.personal.chat.PersonalChatActivity;
import com.valletro.zalrivo.account.personal.chat.PersonalChatActivityTest;
import com.valletro.zalrivo.account.personal.chat.adapter.ChatAdapter;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.im.repository.components.InserterDatabase;
import com.valletro.zalrivo.order.PlacedOrders;
import com.xiaomi.gamecenter.sdk.RequestSender;
import com.zalrivo.model.pb.Order;
import com.zalrivo.model.pb.OrderComment;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Order comment (the buyer's "comment" on the card of an order finished while the chat is open opens it): the comment given shows. */
@RunWith(RobolectricTestRunner.class)
public class OrderCommentDialogFragmentTest {

    @After
    public void signOut() {
        // Signing out after each test means the next one starts with no user signed in.
        PlacedOrders.signOut();
    }

    @Test
    public void theCommentGivenShows() throws Exception {
        // Resetting the shared backend singleton drops the orders and comments that earlier tests
        // left in it.
        BackendStandIn.getInstance().reset();
        PlacedOrders.signIn(700L);
        // order cards earlier tests left in the shared database (the server's order ids start anew)
        InserterDatabase.get().messageDao().deleteAll();
        PersonalChatActivity activity = Robolectric.buildActivity(PersonalChatActivity.class,
                new Intent().putExtra(PersonalChatActivity.EXTRA_UID, 811L)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvContent);
        // The chat activity sets its adapter later, so the test polls for it before reading the
        // adapter's data.
        PlacedOrders.waitUntil(() -> list.getAdapter() != null);
        // The order 811 served this user is finished: its card, as the server sends it, offers the comment.
        Order.ServeOrder order = PlacedOrders.finished(700L, 811L);
        RequestSender.getInstance().request("zalrivo.ordercomment.comment", OrderComment.CommentReq.newBuilder().setUid(700L)
                .setOrderId(order.getId()).setGrade(5).setContent("great company").build(), OrderComment.CommentRsp.parser());
        List<Message> messages = ((ChatAdapter) list.getAdapter()).getData();
        // The card arrives after the order is finished, so the test polls until `cardOf` finds a
        // finish-action message at a position of 0 or more.
        PlacedOrders.waitUntil(() -> PersonalChatActivityTest.cardOf(messages, Order.ServeOrderAction.SOA_FINISH) >= 0);
        // The position is looked up again because the polling lambda does not keep it.
        int card = PersonalChatActivityTest.cardOf(messages, Order.ServeOrderAction.SOA_FINISH);
        // The list is measured and laid out by hand at a fixed 1080 by 1920 size so that it binds
        // view holders for its positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(card);
        // `scrollToPosition` only requests a layout, so a second layout pass is needed for the
        // card's holder to exist; without it `findViewHolderForAdapterPosition` would return null.
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(card).itemView.findViewById(R.id.tvCheck2).performClick();
        // Idling the main looper lets the click's fragment transaction run, so the dialog can be
        // found by its class-name tag.
        shadowOf(Looper.getMainLooper()).idle();

        OrderCommentDialogFragment dialog = (OrderCommentDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(OrderCommentDialogFragment.class.getName());
        TextView content = dialog.requireView().findViewById(com.valletro.zalrivo.order.R.id.order_commented_content_tv);
        // The test waits until the dialog's content text equals the submitted "great company".
        PlacedOrders.waitUntil(() -> "great company".contentEquals(content.getText()));
        // The rating must equal the submitted grade of 5 exactly, with a delta of 0.
        assertEquals(5f, ((RatingBar) dialog.requireView().findViewById(com.valletro.zalrivo.order.R.id.order_commented_grade_rb)).getRating(), 0f);
    }
}
