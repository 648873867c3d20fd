package com.valletro.zalrivo.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.AppRouterRegister;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.account.personal.chat.PersonalChatActivity;
import com.valletro.zalrivo.account.user.ui.ReportActivity;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.chat.room2.RoomActivity;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.router.Router;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The profile route opens the profile of the given user, which shows the user's name; its follow button follows the user, its chat button opens the chat with the user, its menu reports the user; its room entry enters the user's room. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {
    private static final long UID = 616161L;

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
