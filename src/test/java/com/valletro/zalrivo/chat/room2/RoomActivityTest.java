/*
 * Robolectric tests that drive the room screen from outside. The enter helper signs in user 5150,
 * creates a room of the given type through RequestSender, and routes into it with
 * Router.enterRoom. It then takes the intent that routing queued on the shadow application and
 * opens it with EnteredRoom. Most tests tap a view and check the next activity the shadow
 * recorded, or poll with PlacedOrders.waitUntil until asynchronous results reach the UI. Several
 * singletons carry state between tests, so the @After method resets them: the float controller,
 * the overlay setting, the order sign-in and the last entered room.
 */
package com.valletro.zalrivo.chat.room2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Gift;
import com.zalrivo.model.pb.Room;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.chat.activity.HostSettingsActivity;
import com.valletro.zalrivo.chat.nobility.NobilityInfoActivity;
import com.valletro.zalrivo.chat.room.view.dialog.RechargeFirstRoomFragment;
import com.valletro.zalrivo.chat.room2.bgm.BgmSelectActivity;
import com.valletro.zalrivo.chat.room2.fragment.NewMicRoomFragment;
import com.valletro.zalrivo.common.data.ActivityBanner;
import com.valletro.zalrivo.common.router.EnterNobilitySource;
import com.valletro.zalrivo.common.router.EnterRoomSource;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.gift.component.player.SvgaGiftAnimPlayer;
import com.xiaomi.gamecenter.sdk.FloatRoomController;
import com.xiaomi.gamecenter.sdk.RequestSender;
import com.xiaomi.gamecenter.sdk.RechargeRepository;
import com.xiaomi.mipay.core.purchase.FeeCodePurchase;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.order.PlacedOrders;
import com.valletro.zalrivo.pay.ui.PayActivity;
import org.robolectric.android.controller.ActivityController;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/** The room screen entered through the router: its fragment, minimizing and leaving, the music list, nobility, the host settings. */
@RunWith(RobolectricTestRunner.class)
public class RoomActivityTest {

    /**
     * Runs after every test, including failed ones. It undoes shared state a test may leave: the
     * float view shown by minimizing, the overlay permission the back test grants, the orders
     * signed in for user 5150, and the room EnteredRoom last opened.
     */
    @After
    public void removeBall() {
        FloatRoomController.getInstance().removeFloatView();
        ShadowSettings.setCanDrawOverlays(false);
        PlacedOrders.signOut();
        EnteredRoom.closeLast();
    }

    /** Creates a room of the given type and enters it through the router; answers the room screen's fragment. */
    private static Fragment enter(Constant.RoomPlayType type) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ConfigUtil.application = app;
        // Robolectric reports a permission as denied until it is granted, so audio recording is
        // granted before the room is entered.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        User user = new User();
        user.setId(5150L);
        // User 5150 is both the signed-in user and the creator uid in the request below, so the
        // screen sees its own room.
        UserManager.getInstance().setCurrentUser(user);
        PacketData created = RequestSender.SenderHolder.getInstance().sendRequest("zalrivo.room.createroom",
                Room.CreateRoomReq.newBuilder().setName("myroom").setTypeId(type.getNumber()).setUid(5150L).build());
        Room.RoomInfo room = Room.CreateRoomRsp.parseFrom(created.getData()).getRoom();

        Router.enterRoom("/chatmoduler/enterRoom", room.getRoomId(), room, null, 0L, -1L, EnterRoomSource.OTHERS);
        // getNextStartedActivity consumes the queued intent, so a test's later call sees only the
        // activities started after entering.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), started.getComponent().getClassName());
        Fragment shown = EnteredRoom.open(started).fragment;
        // Checking the fragment's roomId argument confirms the router's intent reached the
        // fragment with the id it was given.
        assertEquals(room.getRoomId(), shown.getArguments().getLong("roomId"));
        return shown;
    }

    @Test
    public void enteringARoomShowsItsFragment() throws Exception {
        assertTrue(enter(Constant.RoomPlayType.ROOM_TYPE_8MIC) instanceof NewMicRoomFragment);
    }

    @Test
    public void backMinimizesTheRoomToTheFloatBallWhichOpensItAgain() throws Exception {
        Fragment room = enter(Constant.RoomPlayType.ROOM_TYPE_8MIC);
        long roomId = room.getArguments().getLong("roomId");
        // With overlays allowed, back finishes the activity and the float controller shows the
        // room. The @After resets this to false.
        ShadowSettings.setCanDrawOverlays(true);

        room.requireActivity().onBackPressed();
        assertTrue(room.requireActivity().isFinishing());
        assertTrue(FloatRoomController.getInstance().isShowingRoom(roomId));

        // Tapping the float view starts RoomActivity again with the same roomId extra and clears
        // the controller's showing state, as the next asserts check.
        FloatRoomController.getInstance().floatView.performClick();
        Intent reopened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals(roomId, reopened.getLongExtra("roomId", -1));
        assertFalse(FloatRoomController.getInstance().isShowingRoom(roomId));
    }

    @Test
    public void leavingADatingRoomAsksFirstThenClosesTheRoom() throws Exception {
        Fragment room = enter(Constant.RoomPlayType.ROOM_TYPE_DATING);
        Application app = ApplicationProvider.getApplicationContext();
        // The empty-bodied loop drains the services started while entering. The assert at the end
        // then reads only the service started by leaving.
        while (shadowOf(app).getNextStartedService() != null) {
            // The room's service as entering started it.
        }

        room.requireActivity().onBackPressed();
        PopupWindow ask = shadowOf(app).getLatestPopupWindow();
        assertFalse(room.requireActivity().isFinishing());
        ask.getContentView().findViewById(com.valletro.zalrivo.common.R.id.btnPositive).performClick();

        assertTrue(room.requireActivity().isFinishing());
        assertEquals("ACTION_STOP_FOREGROUND_SERVICE", shadowOf(app).getNextStartedService().getAction());
    }

    /** Taps a view of an eight-mic room; answers the screen that the tap started. */
    private static Intent tapInARoom(int viewId) throws Exception {
        // Each call enters a fresh eight-mic room, so the returned intent is the first activity
        // started after entering.
        enter(Constant.RoomPlayType.ROOM_TYPE_8MIC).requireView().findViewById(viewId).performClick();
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
    }

    @Test
    public void theMusicEntryOpensTheSongListWhoseAddOpensThePicker() throws Exception {
        Intent list = tapInARoom(R.id.rbv_left);
        assertEquals(BgmListActivity.class.getName(), list.getComponent().getClassName());
        // setup() runs create, start and resume, so the song list's views exist before the add
        // button is tapped.
        BgmListActivity songs = Robolectric.buildActivity(BgmListActivity.class, list).setup().get();
        songs.findViewById(R.id.iv_play_add).performClick();
        assertEquals(BgmSelectActivity.class.getName(),
                shadowOf(songs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFmRoomsSettingsOpenTheRoomsHostSettings() throws Exception {
        Fragment room = enter(Constant.RoomPlayType.ROOM_TYPE_FM);
        // In an FM room this view opens the host settings. The roomId extra must match the
        // fragment's argument.
        room.requireView().findViewById(R.id.speak_something_tv).performClick();
        Intent settings = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(HostSettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(room.getArguments().getLong("roomId"), settings.getLongExtra("roomId", 0));
    }

    @Test
    public void theNobilityIconOpensTheNobilitiesOnSaleWhoseBuyingStaysUnpaid() throws Exception {
        // The backend is reset first, so the nobility pages and the order read fresh data rather
        // than a previous test's.
        BackendStandIn.getInstance().reset();
        Intent nobility = tapInARoom(R.id.ivNobility2);
        PlacedOrders.signIn(5150L);
        assertEquals(EnterNobilitySource.ROOM.getValue(), nobility.getIntExtra("enterSource", -1));
        NobilityInfoActivity screen = Robolectric.buildActivity(NobilityInfoActivity.class, nobility).setup().get();
        ViewPager pages = screen.findViewById(R.id.container_viewPage);
        // The pages load asynchronously. The wait holds until the pager has two pages and the
        // privilege text is filled, and only then are the formatted strings compared.
        PlacedOrders.waitUntil(() -> pages.getAdapter().getCount() == 2 && screen.findViewById(R.id.tvPrivilege) != null
                && ((TextView) screen.findViewById(R.id.tvPrivilege)).length() > 0);
        assertEquals(screen.getString(R.string.nobility_info_name, "knight"),
                ((TextView) screen.findViewById(R.id.tvNobilityName)).getText().toString());
        assertEquals(screen.getString(R.string.nobility_privilege, "2", "3"),
                ((TextView) screen.findViewById(R.id.tvPrivilege)).getText().toString());

        // The recharge tap starts PayActivity. Once that activity is set up, it starts the SDK
        // activity, whose bundle carries the FeeCodePurchase under "_purchase".
        screen.findViewById(R.id.rvRecharge).performClick();
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        Intent sdk = shadowOf(pay.get()).getNextStartedActivity();
        assertEquals("3000", ((FeeCodePurchase) sdk.getBundleExtra("_bundle").getSerializable("_purchase")).getFeeValue());
        // WeChat is not on this machine: the SDK leaves it unpaid and the purchase ends so.
        Robolectric.buildActivity(com.xiaomi.mipay.ui.PayActivity.class, sdk).setup();
        // The SDK screen returns without payment, so the pay screen finishes with RESULT_CANCELED.
        PlacedOrders.waitUntil(pay.get()::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay.get()).getResultCode());
    }

    /**
     * Depth-first search for the first view of the given class, starting with the view itself and
     * then each child in index order. The loop condition skips children when the view is not a
     * ViewGroup, and null is returned when nothing matches.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aGiftSentInTheRoomGoesToTheGiftAnimationPlayers() throws Exception {
        Fragment room = enter(Constant.RoomPlayType.ROOM_TYPE_8MIC);
        // another user in the room sends the room's owner a gift from the server's list
        BackendStandIn.creditForTest(43L, 10L);
        RequestSender.SenderHolder.getInstance().sendRequest("zalrivo.gift.sendgift", Gift.SendGiftReq.newBuilder().setUid(43L)
                .setRoomId(room.getArguments().getLong("roomId")).setTargetUid(5150L).setGiftId(1L).build());

        SvgaGiftAnimPlayer player = null;
        // The gift reaches the room asynchronously. Each pass sleeps 10 ms, idles the main looper
        // and searches the decor view, for up to 300 passes (about 3 s) before the assert.
        for (int i = 0; i < 300 && player == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            player = find(room.requireActivity().getWindow().getDecorView(), SvgaGiftAnimPlayer.class);
        }
        assertNotNull(player);
    }

    @Test
    public void theFirstRechargeEventOpensTheFirstRechargeDialogInTheRoom() throws Exception {
        // Unlike the other tests, this one skips the router: it creates the room itself and opens
        // RoomActivity from a bare intent carrying only roomId.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        User user = new User();
        user.setId(5150L);
        UserManager.getInstance().setCurrentUser(user);
        PacketData created = RequestSender.SenderHolder.getInstance().sendRequest("zalrivo.room.createroom",
                Room.CreateRoomReq.newBuilder().setName("giftroom").setTypeId(1).setUid(5150L).build());
        long roomId = Room.CreateRoomRsp.parseFrom(created.getData()).getRoom().getRoomId();
        RoomActivity activity = EnteredRoom.open(new Intent().putExtra("roomId", roomId)).activity;

        // The gift panel's first-recharge tap posts this event; the offer shows the server's prizes.
        EventBus.getDefault().post(new ActivityBanner(1, null));
        // The event handler adds the dialog through a fragment transaction. Executing pending
        // transactions makes findFragmentByTag return it at once.
        activity.getSupportFragmentManager().executePendingTransactions();
        RechargeFirstRoomFragment dialog = (RechargeFirstRoomFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RechargeFirstRoomFragment.class.getName());
        assertEquals(roomId, dialog.requireArguments().getLong("key_room_id"));
        RecyclerView prizes = dialog.requireView().findViewById(R.id.rvCatalogue);
        PlacedOrders.waitUntil(() -> prizes.getAdapter().getItemCount() == 2);
        // The custom amount, then the first five of the server's diamond products; the first of these is chosen.
        RecyclerView products = dialog.requireView().findViewById(R.id.rvProducts);
        PlacedOrders.waitUntil(() -> products.getAdapter().getItemCount() == 6);

        // Its recharge places a recharge order for it that the pay SDK is handed, unpaid.
        PlacedOrders.signIn(5150L);
        dialog.requireView().findViewById(R.id.btnRecharge).performClick();
        // peekNextStartedActivity polls without consuming the intent, so the following
        // getNextStartedActivity still returns it.
        PlacedOrders.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sdk = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.xiaomi.mipay.ui.PayActivity.class.getName(), sdk.getComponent().getClassName());
        FeeCodePurchase purchase = (FeeCodePurchase) sdk.getBundleExtra("_bundle").getSerializable("_purchase");
        assertEquals("diamonds6", purchase.getChargeCode());
        String order = purchase.getCpOrderId();
        // The purchase's cp order id is the numeric recharge order id. Its state is still
        // OUTSTANDING because nothing was paid.
        assertEquals(Constant.OrderState.OUTSTANDING, RechargeRepository.getRechargeResult(Long.parseLong(order), 0L).getResultState());
    }

    @Test
    public void theFirstRechargeDialogListsAServerSellingFewerThanSixProducts() throws Exception {
        // The server sells only two diamond products.
        Path data = Files.createTempFile("server-data", ".txt");
        try (InputStream shipped = BackendStandIn.class.getResourceAsStream("server-data.txt")) {
            Files.write(data, new String(shipped.readAllBytes(), StandardCharsets.UTF_8)
                    .replaceAll("products \\{ id: 20[3-6] .*\n", "").getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty("zalrivo.server.data", data.toString());
        // The try/finally clears the property even if an assert fails, so later tests read the
        // shipped data again.
        try {
            RoomActivity activity = (RoomActivity) enter(Constant.RoomPlayType.ROOM_TYPE_8MIC).requireActivity();
            EventBus.getDefault().post(new ActivityBanner(1, null));
            activity.getSupportFragmentManager().executePendingTransactions();
            RechargeFirstRoomFragment dialog = (RechargeFirstRoomFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(RechargeFirstRoomFragment.class.getName());
            // The dialog's custom amount, then both of the server's; the first of these is chosen.
            RecyclerView products = dialog.requireView().findViewById(R.id.rvProducts);
            // The expected count is three: the custom amount plus the two products left after the
            // lines were removed.
            PlacedOrders.waitUntil(() -> products.getAdapter().getItemCount() == 3);
            // With fewer than six products, the first server product is still the one selected,
            // the same code as in the full-list test.
            assertEquals("diamonds6", dialog.getRechargeViewModel().selectedProduct.getChargeCode());
        } finally {
            System.clearProperty("zalrivo.server.data");
        }
    }
}
