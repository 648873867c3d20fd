package com.valletro.zalrivo.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.AppRouterRegister;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.account.personal.chat.PersonalChatActivity;
import com.valletro.zalrivo.account.personal.chat.PersonalChatActivityTest;
import com.valletro.zalrivo.account.user.ui.ReportActivity;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.chat.room2.RoomActivity;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The profile route opens the profile of the given user, which shows the user's name; its follow button follows the user, its chat button opens the chat with the user, its menu reports the user; its room entry enters the user's room; opened from the chat's avatar, the page takes a scroll, and a pull at its top grows its head picture, clear of the name and bio, until it is let go. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {
    private static final long UID = 616161L;

    /** DensityUtil keeps the screen it read first, which may be an earlier test's: this test reads its own. */
    @Before
    public void forgetTheScreenOfEarlierTests() throws ReflectiveOperationException {
        Field metrics = DensityUtil.class.getDeclaredField("cachedMetrics");
        metrics.setAccessible(true);
        metrics.set(null, null);
    }

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profileRouteShowsTheUsersName() throws Exception {
        UserRemoteKt.INSTANCE.updateUserInfo(UserInfoOuterClass.UserInfo.newBuilder()
                .setUid(UID).setNickname("Corentin").setGender(1).build());
        TextView name = openProfile().findViewById(R.id.tvUserName);
        waitUntil(() -> "Corentin".contentEquals(name.getText()));
    }

    @Test
    public void followButtonFollowsTheUser() throws Exception {
        BackendStandIn.getInstance().reset();
        UserProfileActivity activity = openProfileSignedIn();
        View followLabel = activity.findViewById(R.id.tvFollow);
        waitUntil(() -> followLabel.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.btnFollow).performClick();
        waitUntil(() -> followLabel.getVisibility() == View.GONE);
    }

    @Test
    public void chatButtonOpensTheChatWithTheUser() {
        UserProfileActivity activity = openProfile();
        activity.findViewById(R.id.btnChat).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(UID, chat.getLongExtra("uid", 0L));
    }

    @Test
    public void moreMenuReportsTheUser() {
        UserProfileActivity activity = openProfile();
        activity.findViewById(R.id.ivMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_report));
        assertEquals(ReportActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void roomEntryEntersTheRoomTheUserIsIn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, UID);
        UserProfileActivity activity = openProfileSignedIn();
        View entry = activity.findViewById(R.id.groupRoomState);
        waitUntil(() -> entry.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.tvRoomEnter).performClick();
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(roomId, room.getLongExtra("roomId", -1L));
    }

    /** The profile of a user, opened from the avatar at the top of the chat with that user. */
    private static UserProfileActivity openFromChat(long uid, String nickname) throws InterruptedException {
        PersonalChatActivity chat = PersonalChatActivityTest.openChat(616160L, uid, nickname);
        chat.findViewById(R.id.ivUserAvatar).performClick();
        return Robolectric.buildActivity(UserProfileActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
    }

    /** Where the view stands on the page. */
    private static Rect on(View page, View view) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        ((ViewGroup) page).offsetDescendantRectToMyCoords(view, rect);
        return rect;
    }

    /**
     * A finger on the page from (x, y) by (dx, dy) in four moves, then lifted; where the head stood before the lift,
     * when neither it nor the online state met the name or the bio.
     */
    private static Rect drag(View page, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
        }
        Rect head = on(page, page.findViewById(R.id.ivAvatar));
        Rect bio = on(page, page.findViewById(R.id.tvBio));
        assertFalse(Rect.intersects(head, on(page, page.findViewById(R.id.tvUserName))) || Rect.intersects(head, bio)
                || Rect.intersects(on(page, page.findViewById(R.id.tvUserOnlineState)), bio));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return head;
    }

    @Test
    public void theProfileOpenedFromTheChatScrollsAndAPullAtTheTopGrowsItsHead() throws Exception {
        BackendStandIn.getInstance().reset();
        for (long uid : new long[] {616171L, 616172L}) {
            UserProfileActivity profile = openFromChat(uid, "Kai " + uid);
            View page = profile.findViewById(R.id.nsContent);
            View avatar = profile.findViewById(R.id.ivAvatar);
            Rect rest = on(page, avatar);
            // A sideways swipe leaves the head; a pull down grows it about its middle; after it and a scroll up, all is back.
            assertEquals(rest, drag(page, 100, 300, 300, 20));
            Rect pulled = drag(page, 100, 300, 0, 300);
            assertTrue(pulled.width() > rest.width() && pulled.height() > rest.height());
            assertEquals(rest.centerX(), pulled.centerX());
            drag(page, 100, 600, 0, -400);
            assertEquals(0, profile.findViewById(R.id.clMove).getTop());
            assertEquals(rest, on(page, avatar));
            assertFalse(profile.isFinishing());
        }
    }

    private static UserProfileActivity openProfileSignedIn() {
        User me = new User();
        me.setId(616160L);
        UserManager.getInstance().setCurrentUser(me);
        return openProfile();
    }

    private static UserProfileActivity openProfile() {
        AppRouterRegister.registerRoutes();
        Router.navigate("/app/userProfile", UID, ApplicationProvider.getApplicationContext());
        Intent started = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
        return Robolectric.buildActivity(UserProfileActivity.class, started).setup().get();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
