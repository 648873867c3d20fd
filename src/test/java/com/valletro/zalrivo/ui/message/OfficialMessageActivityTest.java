package com.valletro.zalrivo.ui.message;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.common.utils.AppContextProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Official messages: with the official conversation stored, the screen loads it and shows its message list. */
@RunWith(RobolectricTestRunner.class)
public class OfficialMessageActivityTest {

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
    }

    @Test
    public void showsTheOfficialConversation() throws Exception {
        StoredConversations.signIn(702L);
        StoredConversations.store(new Session(702L, AppContextProvider.getPrimaryServiceId(), 0, null, null, false));

        OfficialMessageActivity activity = Robolectric.buildActivity(OfficialMessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.message_list);
        for (int i = 0; i < 500 && !(list.getAdapter() instanceof OfficialMessageAdapter); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(activity.isFinishing());
        assertTrue(list.getAdapter() instanceof OfficialMessageAdapter);
    }
}
