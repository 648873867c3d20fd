/*
 * Feeds ACTIVITY_UPDATE pushes into rooms entered by a freshly logged-in user, then checks what
 * the room's floating entrances do. One test pushes three activities and taps each entrance. The
 * banner must start the event page, the treasure entrance must open its dialog listing the
 * backend's treasures, and the planet entrance must reach DiscoveryDialog. The other test pushes
 * after the room is closed and checks that the ads layout it held still shows no banner.
 * enterAsNewUser resets the backend and logs in before every test, and the teardown clears the
 * current account.
 */
package com.valletro.zalrivo.chat.room.view.floatView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.client.MiLinkClient;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.chat.room.view.DiscoveryDialog;
import com.valletro.zalrivo.chat.room.view.RoomOperateActivity;
import com.valletro.zalrivo.chat.room.view.dialog.TreasureDialogFragment;
import com.valletro.zalrivo.chat.room.view.dialog.adapter.TreasureListAdapter;
import com.valletro.zalrivo.chat.room2.view.RoomAdsLayout;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.xiaomi.gamecenter.sdk.AccountRepository;
import com.zalrivo.model.pb.Activity;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The room's ads and float views: activities the server pushes to an entered room show; the banner opens its event page, the treasure entrance its dialog (the treasures the server holds), the planet exploration entrance its page; a closed room's views take no more pushes. */
@RunWith(RobolectricTestRunner.class)
public class RoomAdsInRoomTest {

    @After
    public void leaveTheRoom() {
        EnteredRoom.closeLast();
        // The current account is cleared, since enterAsNewUser sets one for each test.
        AccountManager.getInstance().setCurrentAccount(null);
    }

    @Test
    public void pushedActivitiesOpenTheEventPageAndTheTreasureDialog() throws Exception {
        EnteredRoom room = enterAsNewUser("ads");
        PacketData push = new PacketData();
        push.setCommand(PushMsg.PushCmd.ACTIVITY_UPDATE.name());
        // The push carries three available activities: a configuration activity with an address, a
        // treasure hunt with no address, and a planet exploration with an address. Each has a
        // resource icon.
        push.setData(PushMsg.ActivityUpdateMessage.newBuilder()
                .addActivityList(Activity.ActivityInfo.newBuilder().setActivityCategory(Activity.ActivityCategory.CONFIGURATION_ACTIVITY)
                        .setIsAvailable(true).setAddress("https://events.example/room?id=1").setIcon("res:///1"))
                .addActivityList(Activity.ActivityInfo.newBuilder().setActivityCategory(Activity.ActivityCategory.TREASURE_HUNT)
                        .setIsAvailable(true).setIcon("res:///2"))
                .addActivityList(Activity.ActivityInfo.newBuilder().setActivityCategory(Activity.ActivityCategory.PLANET_EXPLORATION)
                        .setIsAvailable(true).setAddress("https://events.example/planet").setIcon("res:///3"))
                .build().toByteArray());
        // The encoded push goes through the client's push delivery, the same path a server push
        // would take.
        MiLinkClient.deliverPush(push);
        EnteredRoom.idle();

        View content = room.fragment.getView();
        ActivityView banner = EnteredRoom.find(content, ActivityView.class);
        // The banner's first page is tapped; its page view is looked up inside the ActivityView.
        EnteredRoom.find(banner, ViewPager.class).getChildAt(0).performClick();
        // The tap must start RoomOperateActivity, with the pushed address passed as the "url"
        // extra.
        Intent page = shadowOf(room.activity).getNextStartedActivity();
        assertEquals(RoomOperateActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://events.example/room?id=1", page.getStringExtra("url"));

        EnteredRoom.find(content, TreasureView.class).findViewById(R.id.svFloatView).performClick();
        EnteredRoom.idle();
        // The treasure dialog is added to the activity's fragment manager, not the room fragment's
        // child manager, so it is searched for there.
        TreasureDialogFragment treasure = (TreasureDialogFragment) room.activity.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof TreasureDialogFragment).findFirst().orElse(null);
        assertTrue(treasure.getDialog().isShowing());
        // it lists what the server's data holds for the room's treasure hunt
        RecyclerView treasures = treasure.getView().findViewById(R.id.rvList);
        // The list loads from the backend, so the test idles until it has items, up to 300 passes.
        for (int i = 0; i < 300 && treasures.getAdapter().getItemCount() == 0; i++) {
            EnteredRoom.idle();
        }
        // The backend's data for the room's treasure hunt has two items, with "rose" first.
        assertEquals("rose", ((TreasureListAdapter) treasures.getAdapter()).getData().get(0).getGiftName());
        assertEquals(2, treasures.getAdapter().getItemCount());

        // the planet exploration entrance refreshes the page token first, then opens its page
        EnteredRoom.find(content, DiscoveryView.class).findViewById(R.id.svFloatView).performClick();
        // Reaching the dialog takes a token refresh first, so the test polls until DiscoveryDialog
        // is the newest dialog.
        for (int i = 0; i < 300 && !(ShadowDialog.getLatestDialog() instanceof DiscoveryDialog); i++) {
            EnteredRoom.idle();
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof DiscoveryDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aClosedRoomsAdsHandleNoMorePushes() throws Exception {
        EnteredRoom room = enterAsNewUser("ads-closed");
        RoomAdsLayout ads = EnteredRoom.find(room.fragment.getView(), RoomAdsLayout.class);
        // Before any push the layout has no banner view, and the reference is kept for the check
        // after closing.
        assertNull(ads.activityView);
        EnteredRoom.closeLast();

        PacketData push = new PacketData();
        push.setCommand(PushMsg.PushCmd.ACTIVITY_UPDATE.name());
        push.setData(PushMsg.ActivityUpdateMessage.newBuilder()
                .addActivityList(Activity.ActivityInfo.newBuilder().setActivityCategory(Activity.ActivityCategory.CONFIGURATION_ACTIVITY)
                        .setIsAvailable(true).setAddress("https://events.example/room?id=2").setIcon("res:///1"))
                .build().toByteArray());
        // The push goes out after the room has closed, and the old layout must still have no
        // banner afterwards.
        MiLinkClient.deliverPush(push);
        EnteredRoom.idle();
        // the closed room's view shows no banner
        assertNull(ads.activityView);
    }

    /** A new user signs in and enters an 8-mic room of their own. */
    private static EnteredRoom enterAsNewUser(String name) throws Exception {
        BackendStandIn.getInstance().reset();
        // The login uses name-specific code and open-id strings, and the returned uid and pass
        // token become the current account.
        com.zalrivo.model.pb.account.Account.LoginRsp login = AccountRepository.loginByAccount(1, "code-" + name, "open-" + name, "token", 1);
        Account account = new Account();
        account.setUserId(login.getUid());
        account.setPassToken(login.getPassToken());
        AccountManager.getInstance().setCurrentAccount(account);
        // The room is entered with the new user's own uid.
        return EnteredRoom.enter(Constant.RoomPlayType.ROOM_TYPE_8MIC, login.getUid());
    }
}
