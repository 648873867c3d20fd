/*
 * Exercises FanListPresenter over the app's link to the backend. A listener records the follow
 * result and counts down one of two latches. awaitOnMain alternates main-looper idles with short
 * waits because the presenter's replies arrive on the main thread. Follow is checked first, then a
 * follower page of 20 from offset 0.
 */
package com.valletro.zalrivo.relationship.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaomi.gamecenter.sdk.RelationListener;
import com.zalrivo.model.pb.RelationC2S;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fans list: follow a user and page the follower list, through the link to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FanListPresenterTest {

    @Test
    public void followIsReportedForItsUserAndThePageArrives() throws Exception {
        CountDownLatch followed = new CountDownLatch(1);
        CountDownLatch loaded = new CountDownLatch(1);
        // One-element arrays let the anonymous listener store results that the test reads after
        // the latch opens.
        long[] followedUid = {0};
        boolean[] followOk = {false};
        FanListPresenter presenter = new FanListPresenter();
        presenter.setFanListener(new RelationListener() {
            @Override
            public void onUsersLoaded(List<RelationC2S.RelationUserInfo> users, boolean hasMore) {
                loaded.countDown();
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onUserAdded(long userId, boolean result) {
                followedUid[0] = userId;
                followOk[0] = result;
                followed.countDown();
            }

            @Override
            public void onUserRemoved(long userId, boolean result) {
            }
        });

        // Follows with 42 and 7 and passes 6 as the third argument as it stands; the reply must
        // name user 42 and report success.
        presenter.follow(42L, 7L, 6);
        assertTrue(awaitOnMain(followed));
        assertEquals(42L, followedUid[0]);
        assertTrue(followOk[0]);

        presenter.fetchFollowerList(7L, 0, 20);
        assertTrue(awaitOnMain(loaded));
    }

    /** The replies come back on the main thread: runs its queue while waiting for them. */
    private static boolean awaitOnMain(CountDownLatch latch) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about ten seconds. The idle has to come before each wait,
        // because the latch opens only when a posted reply runs on the main looper, and only this
        // thread drives that looper.
        for (int i = 0; i < 1000 && latch.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            latch.await(10, TimeUnit.MILLISECONDS);
        }
        // Returns false on timeout instead of throwing, so the caller's assertTrue reports the
        // failure.
        return latch.getCount() == 0;
    }
}
