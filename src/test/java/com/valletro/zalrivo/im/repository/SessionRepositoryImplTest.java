/*
 * Checks that the conversation list reorders and shrinks as its repository is told about new
 * messages, user states, the sort type and removals. The repository is built over a private
 * in-memory Room database. The list is read through the repository's LiveData after idling the
 * main looper, so values posted from background work are delivered first. The test signs in user
 * 100 first and signs out after.
 */
package com.valletro.zalrivo.im.repository;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.common.data.db.AppDatabase;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.ui.LiveResults;
import com.xiaomi.gamecenter.sdk.MessageUtils;
import com.xiaomi.gamecenter.sdk.SessionRepository;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The conversation list: the latest message orders it by time, the online sort puts online users
 * first, and a removed conversation leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionRepositoryImplTest {

    /**
     * A bare User with only its id set, used here both as the signed-in user and as the
     * conversation targets.
     */
    private static User user(long id) {
        User user = new User();
        user.setId(id);
        return user;
    }

    private static List<Long> shown(SessionRepository sessions) {
        // Idling first delivers any list value the repository has posted, so getValue reflects the
        // work done so far.
        shadowOf(Looper.getMainLooper()).idle();
        List<Long> ids = new ArrayList<>();
        for (Session session : sessions.getSessionList().getValue()) {
            ids.add(session.getTargetUId());
        }
        return ids;
    }

    @After
    public void signOut() {
        // Idling after the sign-out lets observers of the user change run before the next test
        // starts.
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listFollowsLatestMessageOnlineSortAndRemoval() throws InterruptedException {
        UserManager.getInstance().setCurrentUser(user(100L));
        // A database of its own: other tests' background work on the shared one can't reach it.
        AppDatabase db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase.class)
                .allowMainThreadQueries().build();
        SessionRepository sessions = new SessionRepositoryImpl(new MessageRepositoryImpl(db.messageDao()),
                db.sessionDao(), db.draftDao());
        // Conversations for 201 and 202 are created together, with no messages yet.
        sessions.insertSessions(Arrays.asList(user(201L), user(202L)));
        // The short pause puts the message built next later on the clock than the inserted
        // conversations.
        Thread.sleep(2);
        // The message from 202 to the signed-in user 100 goes straight into the DAO.
        // updateSessionContent then reads it into 202's conversation, which moves 202 ahead of
        // 201.
        db.messageDao().insert(MessageUtils.INSTANCE.buildNewTextMessage("hi", 202L, 100L));
        sessions.updateSessionContent(202L);
        assertEquals(Arrays.asList(202L, 201L), shown(sessions));
        assertEquals("hi", sessions.getSession(202L).getContent().getText());

        // Only 201 gets a state. After sort type 2 and a refresh, the expected order puts 201
        // above 202 even though 202 holds the newer message.
        sessions.updateUserStates(Collections.singletonList(
                UserInfoOuterClass.State.newBuilder().setGuid("201").setOnlineState(2).build()));
        sessions.updateSortType(2);
        sessions.refreshSessionList();
        assertEquals(Arrays.asList(201L, 202L), shown(sessions));

        sessions.removeSessions(Collections.singletonList(sessions.getSession(201L)));
        // The sort's own refresh runs in the background and may post a list read before the removal.
        LiveResults.waitUntil(() -> shown(sessions).equals(Collections.singletonList(202L)));
        // The assertion repeats the condition, so the test fails here if the wait ended without
        // it.
        assertEquals(Collections.singletonList(202L), shown(sessions));
    }
}
