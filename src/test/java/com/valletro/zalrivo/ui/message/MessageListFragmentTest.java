package com.valletro.zalrivo.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Conversation list: the message tab shows a stored conversation with the other user's name, its content and unread count. */
@RunWith(RobolectricTestRunner.class)
public class MessageListFragmentTest {

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageTabListsAConversation() throws Exception {
        StoredConversations.signIn(700L);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("index", "message")).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("message") instanceof MessageListFragment);

        User bo = new User();
        bo.setId(801L);
        bo.setNickname("Bo");
        Message hi = new Message();
        hi.setText("hi");
        Session session = new Session(700L, 801L, 2, bo, null, false);
        session.setContent(hi);
        StoredConversations.store(session);

        RecyclerView list = activity.findViewById(R.id.message_rv);
        View row = null;
        for (int i = 0; i < 500 && row == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int child = 0; child < list.getChildCount(); child++) {
                TextView name = list.getChildAt(child).findViewById(R.id.tv_nickname);
                if (name != null && "Bo".contentEquals(name.getText())) {
                    row = list.getChildAt(child);
                }
            }
            Thread.sleep(10);
        }
        assertEquals("hi", ((TextView) row.findViewById(R.id.tv_last_message)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_unread)).getText().toString());
    }
}
