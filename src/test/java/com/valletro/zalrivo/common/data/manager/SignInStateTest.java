package com.valletro.zalrivo.common.data.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.account.auth.SensorsEventRule;
import com.valletro.zalrivo.account.auth.ui.SignInCnActivity;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.chat.room2.fragment.BaseRoomFragment;
import com.valletro.zalrivo.common.LogoutHelper;
import com.valletro.zalrivo.common.data.db.DatabaseManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.gift.view.GiftPopWindow;
import com.valletro.zalrivo.ui.LiveResults;
import com.valletro.zalrivo.ui.MainActivity;
import com.valletro.zalrivo.ui.setting.SettingActivity;
import com.xiaomi.gamecenter.sdk.RequestSender;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Seat;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The sign-in state the splash routes by: no stored account means sign-in; a stored account and
 * profile mean a known user; a kick-out forgets both, so the next start signs in again. A room's gift panel shows
 * the user's balance as it opens. A sign-out forgets the wallet too: the next user's room gift panel shows his own balance.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInStateTest {

    @Rule
    public final SensorsEventRule analytics = new SensorsEventRule();

    @After
    public void leave() {
        EnteredRoom.closeLast();
        UserManager.getInstance().setCurrentUser(null);
        AccountManager.getInstance().setCurrentAccount(null);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void storedAccountIsKnownUserUntilKickedOut() {
        DatabaseManager.getInstance().init(ApplicationProvider.getApplicationContext());
        assertNull(AccountManager.getInstance().getCurrentAccountFromDb());

        Account account = new Account(42L, 1, "token", "key", "pass", 1, null, null, "h5");
        DatabaseManager.getInstance().getAppDatabase().accountDao().insert(account);
        Account stored = AccountManager.getInstance().getCurrentAccountFromDb();
        assertEquals(42L, stored.getUserId());
        assertEquals("token", stored.getServiceToken());

        AccountManager.getInstance().setCurrentAccount(stored);
        User user = new User();
        user.setId(42L);
        user.setNickname("nick");
        UserManager.getInstance().updateCurrentAndDbUser(user);
        assertEquals("nick", UserManager.getInstance().getCurrentUserFromDb().getNickname());
        assertEquals(42L, UserManager.getInstance().getCurrentUserId());

        // A profile edit the server accepted: only the fields sent change, in memory and stored.
        UserManager.getInstance().updateCurrentAndDbUser(null, "bio", "Hangzhou", null, null);
        User stored2 = UserManager.getInstance().getCurrentUserFromDb();
        assertEquals("nick", stored2.getNickname());
        assertEquals("bio", stored2.getSignature());
        assertEquals("Hangzhou", UserManager.getInstance().getCurrentUser().getLocation());

        LogoutHelper.notifyLogout();
        ShadowLooper.idleMainLooper();
        assertNull(AccountManager.getInstance().getCurrentAccountFromDb());
        assertNull(UserManager.getInstance().getCurrentUser());
        assertEquals(-1L, UserManager.getInstance().getCurrentUserId());
    }

    /** Signs in on the sign-in screen with this phone number and a code; the user id the server gave. */
    private static long signIn(String phone) throws InterruptedException {
        ActivityController<SignInCnActivity> controller = Robolectric.buildActivity(SignInCnActivity.class).setup();
        SignInCnActivity screen = controller.get();
        screen.binding.agreeCheckBox.setChecked(true);
        screen.binding.phoneInputBinding.phoneInput.setText(phone);
        screen.binding.phoneInputBinding.captchaInput.setText("123456");
        screen.binding.phoneInputBinding.loginButton.performClick();
        LiveResults.waitUntil(screen::isFinishing);
        // The system destroys the finished screen, so it no longer follows the link's sign-ins.
        controller.pause().stop().destroy();
        return shadowOf(screen).getResultIntent().getLongExtra("key_user_id", 0);
    }

    /** The user enters a room of his own with another user seated and opens its gift panel, once it lists the gifts. */
    private static GiftPopWindow giftPanel(long uid) throws Exception {
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, uid);
        EnteredRoom.send("zalrivo.seat.seated", Seat.SeatedReq.newBuilder().setUid(uid + 1).setRoomId(roomId).setPositionId(1L).build());
        BaseRoomFragment<?> fragment = (BaseRoomFragment<?>) EnteredRoom.enter(roomId).fragment;
        fragment.getView().findViewById(R.id.room_gift_btn).performClick();
        GiftPopWindow panel = fragment.giftPopWindow;
        LiveResults.waitUntil(() -> panel.contentView.findViewById(R.id.gift_rv) != null
                && ((RecyclerView) panel.contentView.findViewById(R.id.gift_rv)).getChildCount() > 0);
        return panel;
    }

    /** The user signs out in the settings that the tab frame's me tab opens (a cancel keeps him signed in). */
    public static void signOutInSettings(MainActivity main) {
        Application app = ApplicationProvider.getApplicationContext();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(5).performClick();
        ShadowLooper.idleMainLooper();
        main.getSupportFragmentManager().findFragmentByTag("me").requireView().findViewById(R.id.layoutSetting).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, opened).setup().get();
        settings.findViewById(R.id.layoutSignOut).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btnNegative).performClick();
        assertFalse(settings.isFinishing());
        settings.findViewById(R.id.layoutSignOut).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btnPositive).performClick();
        shadowOf(main).receiveResult(opened, shadowOf(settings).getResultCode(), null);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theGiftPanelShowsTheUsersBalanceAsItOpens() throws Exception {
        BackendStandIn.getInstance().reset();
        // Ada holds 12 diamonds, Bea 3.5 (the wallet keeps tenths); each panel shows its user's before any send.
        for (String[] user : new String[][] {{"13800003341", "120", "12"}, {"13800003342", "35", "3.5"}}) {
            long uid = signIn(user[0]);
            BackendStandIn.creditForTest(uid, Long.parseLong(user[1]));
            TextView balance = giftPanel(uid).contentView.findViewById(R.id.gift_gold_coins_tv);
            LiveResults.waitUntil(() -> user[2].contentEquals(balance.getText()));
            assertEquals(user[2], balance.getText().toString());
            EnteredRoom.closeLast();
        }
    }

    @Test
    public void theNextUserSeesHisOwnBalanceNotTheOneBefore() throws Exception {
        BackendStandIn.getInstance().reset();
        // The first user sends a rose (1 diamond) of his 3: his panel shows the 2 left.
        long first = signIn("13800003331");
        BackendStandIn.creditForTest(first, 30L);
        GiftPopWindow panel = giftPanel(first);
        panel.contentView.findViewById(R.id.gift_send_btn).performClick();
        TextView balance = panel.contentView.findViewById(R.id.gift_gold_coins_tv);
        LiveResults.waitUntil(() -> "2".contentEquals(balance.getText()));
        assertEquals("2", balance.getText().toString());
        EnteredRoom.closeLast();

        signOutInSettings(Robolectric.buildActivity(MainActivity.class).setup().get());

        // The next user, with nothing in his wallet, sees none in his room's gift panel.
        long next = signIn("13800003332");
        TextView nextBalance = giftPanel(next).contentView.findViewById(R.id.gift_gold_coins_tv);
        assertEquals(0L, com.zalrivo.model.pb.Account.WalletRsp.parseFrom(RequestSender.SenderHolder.getInstance().sendRequest(
                "zalrivo.account.getwallet", com.zalrivo.model.pb.Account.WalletReq.newBuilder().setUid(next).build()).getData())
                .getWallet().getDiamondBalance());
        assertEquals("0", nextBalance.getText().toString());
    }
}
