/*
 * Opens the voice-post screen through the router and checks both topic lists. AppRouterRegister
 * registers the routes, and Router.route starts the screen from the application. The test builds
 * the screen from that intent, waits for the recommended topics, then types a hashtag and waits
 * for the search list. Each wait advances the main looper's clock and sleeps, so both delayed
 * main-thread work and background responses get to run.
 */
package com.valletro.zalrivo.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.AppRouterRegister;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.router.Router;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The publish route opens the voice-post screen, which offers the server's topics and, for a hashtag typed, the topics it matches. */
@RunWith(RobolectricTestRunner.class)
public class NewPublishAudioActivityTest {

    @Test
    public void routeOpensThePublishScreenWithItsTopicsAndATypedHashtagsMatches() throws Exception {
        BackendStandIn.getInstance().reset();
        // The routes must be registered before Router.route can resolve "/app/newpublishaudio".
        AppRouterRegister.registerRoutes();
        Application app = ApplicationProvider.getApplicationContext();
        Router.route(app, "/app/newpublishaudio");
        Intent started = shadowOf(app).getNextStartedActivity();
        NewPublishAudioActivity activity = Robolectric.buildActivity(NewPublishAudioActivity.class, started).setup().get();
        RecyclerView recommended = activity.findViewById(R.id.rcv_hot_topic);
        RecyclerView found = activity.findViewById(R.id.rcv_search_topic);
        // Each round advances the main clock by 10 ms and sleeps 10 ms, for up to 300 rounds,
        // until the server's topics are bound.
        for (int i = 0; i < 300 && recommended.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertEquals(3, recommended.getAdapter().getItemCount());

        // Advancing 600 ms lets any delayed main-thread work from startup run before the text
        // changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ((EditText) activity.findViewById(R.id.editText)).setText("#晚");
        for (int i = 0; i < 300 && found.getAdapter().getItemCount() != 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_topic_search).getVisibility());
    }
}
