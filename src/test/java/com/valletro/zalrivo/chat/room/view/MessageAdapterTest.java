/*
 * Builds RoomMessage items by hand, adds them to a MessageAdapter and runs the adapter's own
 * create and bind calls on a plain FrameLayout parent, then reads the sender line's text view. The
 * first test checks a message with user info and an @ mention. The second binds two messages into
 * one holder in turn, so text kept from the first row would show up.
 */
package com.valletro.zalrivo.chat.room.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.data.model.room.RoomMessage;
import com.zalrivo.model.pb.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Room chat: a user's message is listed as "name: text", with the first mention in it. */
@RunWith(RobolectricTestRunner.class)
public class MessageAdapterTest {

    @Test
    public void aChatMessageShowsItsSenderTextAndMention() {
        // A set-up activity supplies a themed context for inflating the row layout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomMessage.Message body = new RoomMessage.Message();
        body.fromName = "Ann";
        body.content = "hi @Bo";
        // The mention list holds uid 2 with nickname Bo, matching the @Bo in the text.
        body.atUserInfo = Collections.singletonList(User.UserInfo.newBuilder().setUid(2L).setNickname("Bo").build());
        RoomMessage message = new RoomMessage();
        // Both tests set message type 1 and take the row's view type from the adapter, so they
        // rely on the adapter's mapping for that type.
        message.setMsgType(1);
        message.setMessage(body);
        message.setUserInfo(User.UserInfo.newBuilder().setUid(1L).setNickname("Ann").build());

        MessageAdapter adapter = new MessageAdapter();
        adapter.addMessage(message);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        String shown = ((TextView) holder.itemView.findViewById(R.id.message_from_tv)).getText().toString();
        // The rendered text is passed as the failure message, so a mismatch shows what was
        // actually displayed.
        assertTrue(shown, shown.contains("Ann") && shown.contains("hi @Bo"));
    }

    @Test
    public void aMessageWithoutUserInfoShowsItsOwnSenderAndTextInARecycledRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageAdapter adapter = new MessageAdapter();
        adapter.addMessage(chat("Ann", "hello", User.UserInfo.newBuilder().setUid(1L).setNickname("Ann").build()));
        // The second message has null user info, so its row can get the sender name only from
        // fromName.
        adapter.addMessage(chat("Cy", "good night", null));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        // Binding position 1 into the holder that already showed position 0 acts as a recycled
        // row, and Ann must not remain in it.
        adapter.onBindViewHolder(holder, 1);
        String shown = ((TextView) holder.itemView.findViewById(R.id.message_from_tv)).getText().toString();
        assertTrue(shown, shown.contains("Cy") && shown.contains("good night") && !shown.contains("Ann"));
    }

    private static RoomMessage chat(String from, String content, User.UserInfo userInfo) {
        RoomMessage.Message body = new RoomMessage.Message();
        body.fromName = from;
        body.content = content;
        RoomMessage message = new RoomMessage();
        message.setMsgType(1);
        message.setMessage(body);
        message.setUserInfo(userInfo);
        return message;
    }
}
