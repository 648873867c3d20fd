package com.valletro.zalrivo.ui.message;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.ui.MainActivity;
import com.valletro.zalrivo.ui.SplashActivityTest;
import com.xiaomi.gamecenter.sdk.MessageComponentProvider;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The signed-in user, conversations stored as a sync stores them (off the main thread), and the message tab's rows. */
public final class StoredConversations {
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

    /** Starts the app for uid (its start syncs the user's conversations from the server) and opens the message tab. */
    static ActivityController<MainActivity> openTab(long uid) throws Exception {
        deliverLostPost(MessageComponentProvider.getSessionRepository().getSessionList());
        ActivityController<MainActivity> tab = Robolectric.buildActivity(MainActivity.class,
                SplashActivityTest.launchSignedIn(uid, true)).setup();
        ((ViewGroup) tab.get().findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();
        return tab;
    }

    /** The tab's row with this name and last message (any, if null), once it shows; null if it never does. */
    static View row(MainActivity activity, String name, String lastMessage) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = activity.findViewById(R.id.message_rv);
            if (list != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                for (int child = 0; child < list.getChildCount(); child++) {
                    View row = list.getChildAt(child);
                    if (name.equals(text(row, R.id.tv_nickname))
                            && (lastMessage == null || lastMessage.equals(text(row, R.id.tv_last_message)))) {
                        return row;
                    }
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Starts the app for uid, opens the message tab and taps the row of this name; the screen that starts. */
    public static Intent tapRow(long uid, String name) throws Exception {
        ActivityController<MainActivity> tab = openTab(uid);
        row(tab.get(), name, null).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(tab.get()).getNextStartedActivity();
        tab.pause().stop().destroy();
        return started;
    }

    /**
     * The session list (as any live data of the app's singletons) lives as long as the process: a post an earlier test
     * left for its own main looper never ran, and holds back every later post of the list. Runs it now (once this test's
     * looper has run what it holds).
     */
    public static void deliverLostPost(LiveData<?> data) throws Exception {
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
