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
import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Gift;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** The profile route opens the profile of the given user, which shows the user's name; its follow button follows the user, its chat button opens the chat with the user, its menu reports the user; its room entry enters the user's room; opened from the chat's avatar, the page lists the gifts the user received, each with its count, and the page takes a scroll, and a pull at its top, long or short, grows its head picture, clear of the name and bio, which stay drawn, until it is let go. */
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

    /** The profile of a user, whose phone saved this bio, opened from the avatar at the top of the chat with that user. */
    private static UserProfileActivity openFromChat(long uid, String nickname, String bio) throws InterruptedException {
        PersonalChatActivity chat = PersonalChatActivityTest.openChat(616160L, uid, nickname);
        PersonalChatActivityTest.fromAnotherPhone("zalrivo.user.setuserinfo", UserInfoOuterClass.SetUserInfoReq.newBuilder()
                .setUserinfo(UserInfoOuterClass.UserInfo.newBuilder().setUid(uid).setNickname(nickname).setSignature(bio)).build());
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
     * A finger on the page from (x, y) by (dx, dy) in 32 moves, then lifted; where the head stood before the lift,
     * when neither it nor the online state met the name or the bio, and the name, the bio and all below them were drawn
     * where the page shows them.
     */
    private static Rect drag(View page, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 32; i++) {
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 8 * i, MotionEvent.ACTION_MOVE, x + dx * i / 32, y + dy * i / 32, 0));
        }
        Rect head = on(page, page.findViewById(R.id.ivAvatar));
        Rect bio = on(page, page.findViewById(R.id.tvBio));
        assertFalse(Rect.intersects(head, on(page, page.findViewById(R.id.tvUserName))) || Rect.intersects(head, bio)
                || Rect.intersects(on(page, page.findViewById(R.id.tvUserOnlineState)), bio));
        View moving = page.findViewById(R.id.clMove);
        Rect drawn = new Rect();
        Rect shown = new Rect();
        int[] at = new int[2];
        moving.getLocationOnScreen(at);
        page.getGlobalVisibleRect(shown);
        assertTrue(shown.intersect(at[0], at[1], at[0] + moving.getWidth(), at[1] + moving.getHeight())
                && moving.getGlobalVisibleRect(drawn) && drawn.equals(shown));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return head;
    }

    /** The gifts the profile lists: each one's name and count. */
    private static List<String> gifts(UserProfileActivity profile) {
        List<String> rows = new ArrayList<>();
        ViewGroup list = profile.findViewById(R.id.rvReceivedGifts);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tvGiftName)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tvGiftAmount)).getText());
        }
        return rows;
    }

    @Test
    public void theProfileListsTheGiftsItsUserReceived() throws Exception {
        BackendStandIn.getInstance().reset();
        BackendStandIn.creditForTest(616181L, 100L);
        BackendStandIn.creditForTest(616182L, 100L);
        // Lia sends Kai two roses and Mia a star; Mo sends Kai a star, a crown beyond his balance (refused) and a rose.
        long[][] sent = {{616181L, 616173L, 1, 2}, {616181L, 616174L, 2, 1}, {616182L, 616173L, 2, 1}, {616182L, 616173L, 3, 1},
                {616182L, 616173L, 1, 1}};
        for (long[] gift : sent) {
            PersonalChatActivityTest.fromAnotherPhone("zalrivo.gift.sendgift", Gift.SendGiftReq.newBuilder().setUid(gift[0])
                    .setTargetUid(gift[1]).setGiftId(gift[2]).setCount((int) gift[3]).build());
        }
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AppExecutors.ioExecutor;
        Map<Long, List<String>> received = Map.of(616173L, List.of("rose x3", "star x1"), 616174L, List.of("star x1"),
                616175L, List.of());
        for (Map.Entry<Long, List<String>> user : received.entrySet()) {
            UserProfileActivity profile = openFromChat(user.getKey(), "user " + user.getKey(), "");
            waitUntil(() -> requests.getActiveCount() == 0 && gifts(profile).equals(user.getValue()));
            TextView title = profile.findViewById(R.id.tvReceivedGiftTitle);
            // A user who received none shows no title either.
            assertEquals(user.getValue().isEmpty() ? View.GONE : View.VISIBLE, title.getVisibility());
            assertEquals("Gifts received", title.getText().toString());
        }
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theProfileOpenedFromTheChatScrollsAndAPullAtTheTopGrowsItsHead() throws Exception {
        BackendStandIn.getInstance().reset();
        // A short bio leaves the page shorter than the screen, a long one makes it longer.
        Map<Long, String> bios = Map.of(616171L, "Night owl.", 616172L, "Night owl. ".repeat(100));
        for (long uid : bios.keySet()) {
            UserProfileActivity profile = openFromChat(uid, "Kai " + uid, bios.get(uid));
            TextView bio = profile.findViewById(R.id.tvBio);
            waitUntil(() -> bios.get(uid).contentEquals(bio.getText()));
            View page = profile.findViewById(R.id.nsContent);
            View avatar = profile.findViewById(R.id.ivAvatar);
            Rect rest = on(page, avatar);
            // A sideways swipe leaves the head; a pull down grows it about its middle; after it and a scroll up, all is back.
            assertEquals(rest, drag(page, 100, 300, 300, 20));
            Rect pulled = drag(page, 100, 300, 0, 300);
            assertTrue(pulled.width() > rest.width() && pulled.height() > rest.height());
            assertEquals(rest.centerX(), pulled.centerX());
            // A long pull (458dp) too.
            assertEquals(rest.centerX(), drag(page, 100, 300, 0, 1374).centerX());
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
