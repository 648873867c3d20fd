package com.valletro.zalrivo.ui.message;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.ui.MainActivity;
import com.xiaomi.gamecenter.sdk.MessageComponentProvider;

import java.lang.reflect.Field;
import java.util.List;

import org.robolectric.Robolectric;

/** The signed-in user, and conversations stored as a sync stores them (off the main thread). */
final class StoredConversations {
    private StoredConversations() {
    }

    static void signIn(long uid) {
        User me = new User();
        me.setId(uid);
        UserManager.getInstance().setCurrentUser(me);
    }

    static void store(Session session) throws InterruptedException {
        Thread insert = new Thread(() -> MessageComponentProvider.getSessionRepository().insertSession(session));
        insert.start();
        insert.join();
    }

    /**
     * Signs in uid with a stored conversation of the given type with targetUid, opens the message tab, waits for the
     * conversation and taps its row; the screen that starts.
     */
    static Intent tapRow(long uid, long targetUid, int type) throws Exception {
        signIn(uid);
        Session session = new Session(uid, targetUid, 0, null, null, false);
        session.setType(type);
        store(session);
        deliverLostPost(MessageComponentProvider.getSessionRepository().getSessionList());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", "message")).setup().get();
        RecyclerView list = activity.findViewById(R.id.message_rv);
        int position = -1;
        for (int i = 0; i < 500 && position < 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            List<Session> shown = ((MessageListAdapter) list.getAdapter()).getData();
            for (int row = 0; row < shown.size(); row++) {
                position = shown.get(row).getTargetUId() == targetUid ? row : position;
            }
        }
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The session list lives as long as the process: a post an earlier test left for its own main looper never ran,
     * and holds back every later post of the list. Runs it now (once this test's looper has run what it holds).
     */
    static void deliverLostPost(LiveData<?> data) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Field pending = LiveData.class.getDeclaredField("mPendingData");
        Field notSet = LiveData.class.getDeclaredField("NOT_SET");
        Field post = LiveData.class.getDeclaredField("mPostValueRunnable");
        pending.setAccessible(true);
        notSet.setAccessible(true);
        post.setAccessible(true);
        if (pending.get(data) != notSet.get(null)) {
            ((Runnable) post.get(data)).run();
        }
    }
}
