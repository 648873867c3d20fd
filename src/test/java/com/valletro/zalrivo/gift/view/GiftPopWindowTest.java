package com.valletro.zalrivo.gift.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.chat.room2.fragment.BaseRoomFragment;
import com.valletro.zalrivo.common.data.model.room.RoomMessage;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.gift.R;
import com.valletro.zalrivo.pay.ui.RechargeActivity;
import com.valletro.zalrivo.ui.LiveResults;
import com.valletro.zalrivo.webview.base.WebViewActivityTest;
import com.xiaomi.gamecenter.sdk.AccountRepository;
import com.xiaomi.gamecenter.sdk.RequestSender;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.zalrivo.model.pb.Account;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Gift;
import com.zalrivo.model.pb.Seat;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The gift panel in a room: the room's gift button opens it with the server's gift list and the bag (its total
 * shows), the tab showing and the gift chosen marked; a chosen gift sent in a typed count to the seated user leaves the wallet's balance less its price, a send
 * beyond the balance offers the recharge, and the panel's recharge link opens the recharge screen for this room. A magic
 * box of the bag opens (its price taken) to its result page; one beyond the balance offers the recharge. The receivers
 * row shows the seated users to pick from.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftPopWindowTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void leave() {
        System.clearProperty("zalrivo.gift.list");
        EnteredRoom.closeLast();
        UserManager.getInstance().setCurrentUser(null);
        AccountManager.getInstance().setCurrentAccount(null);
        UserManager.getInstance().setWallet(Account.Wallet.getDefaultInstance());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theRoomsGiftPanelSendsTheChosenGiftFromTheWallet() throws Exception {
        // The server's gift list (prices in tenths of a diamond), and user 42's wallet: 100 diamonds.
        File gifts = folder.newFile("gifts.txt");
        Files.write(gifts.toPath(), "gift { id: 1 name: \"rose\" realPrice: 100 }\ngift { id: 2 name: \"star\" realPrice: 300 }\n"
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("zalrivo.gift.list", gifts.getPath());
        BackendStandIn.getInstance().reset();
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        RequestSender.SenderHolder.getInstance().sendRequest("zalrivo.seat.seated",
                Seat.SeatedReq.newBuilder().setUid(43L).setRoomId(roomId).setPositionId(1L).build());
        BackendStandIn.creditForTest(42L, 1000L);
        EnteredRoom room = EnteredRoom.enter(roomId);
        BaseRoomFragment<?> fragment = (BaseRoomFragment<?>) room.fragment;

        fragment.getView().findViewById(com.valletro.zalrivo.chat.R.id.room_gift_btn).performClick();
        GiftPopWindow panel = fragment.giftPopWindow;
        TextView bagTotal = panel.contentView.findViewById(R.id.tv_bag_total);
        RecyclerView list = null;
        for (int i = 0; i < 300 && (list == null || list.getChildCount() < 2 || bagTotal.getText().length() == 0); i++) {
            EnteredRoom.idle();
            list = panel.contentView.findViewById(R.id.gift_rv);
        }
        // the bag's three roses and a star at the list's prices: 600 diamonds, read 60
        assertEquals("总价值: 60喵币", bagTotal.getText().toString());
        // the gift tab shows checked, its first gift chosen
        assertEquals(R.id.gift_rb, panel.tabGroup.getCheckedRadioButtonId());
        assertTrue(chosen(list, 0));
        RecyclerView.ViewHolder star = list.findViewHolderForAdapterPosition(1);
        assertEquals("star", ((TextView) star.itemView.findViewById(R.id.gift_name_tv)).getText().toString());
        assertEquals("30钻石", ((TextView) star.itemView.findViewById(R.id.gift_price_tv)).getText().toString());
        // the star tapped (twice: the second keeps it) is the one chosen
        star.itemView.performClick();
        star.itemView.performClick();
        for (int i = 0; i < 300 && !chosen(list, 1); i++) {
            EnteredRoom.idle();
        }
        assertTrue(chosen(list, 1));
        assertFalse(chosen(list, 0));

        // Three of them, typed in the number list's custom entry, to the seated user: 90 diamonds of the 100.
        TextView count = panel.contentView.findViewById(R.id.tv_gift_count);
        count.performClick();
        fragment.giftNumberPopWindow.getContentView().findViewById(R.id.tv_custom_num).performClick();
        PopupWindow custom = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        ((EditText) custom.getContentView().findViewById(R.id.edt_num)).setText("3");
        custom.getContentView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("x3", count.getText().toString());
        panel.contentView.findViewById(R.id.gift_send_btn).performClick();
        TextView balance = panel.contentView.findViewById(R.id.gift_gold_coins_tv);
        for (int i = 0; i < 300 && !"10".equals(balance.getText().toString()); i++) {
            EnteredRoom.idle();
        }
        assertEquals("10", balance.getText().toString());
        assertFalse(panel.isShowing());
        // the gift shows once as its row in the room's chat, as does a rose another user's phone sends the owner
        BackendStandIn.creditForTest(43L, 100L);
        EnteredRoom.send("zalrivo.gift.sendgift", Gift.SendGiftReq.newBuilder().setUid(43L).setRoomId(roomId).setGiftId(1L)
                .setCount(1).setTargetUid(42L).build());
        List<RoomMessage> chat = fragment.getChatView().getLists();
        LiveResults.waitUntil(() -> giftRows(chat).size() == 2);
        assertEquals(Arrays.asList("42 Lv.1 to 43: 3", "43 Lv.1 to 42: 1"), giftRows(chat));

        // Three more are beyond the 10 diamonds left: refused, and the room offers the recharge.
        fragment.getView().findViewById(com.valletro.zalrivo.chat.R.id.room_gift_btn).performClick();
        panel.contentView.findViewById(R.id.gift_send_btn).performClick();
        TextView notEnough = null;
        for (int i = 0; i < 300 && notEnough == null; i++) {
            EnteredRoom.idle();
            notEnough = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.tvTitle);
        }
        assertEquals(room.activity.getString(R.string.balance_insufficient), notEnough.getText().toString());
        assertEquals(100L, Account.WalletRsp.parseFrom(RequestSender.SenderHolder.getInstance().sendRequest(
                "zalrivo.account.getwallet", Account.WalletReq.newBuilder().setUid(42L).build()).getData())
                .getWallet().getDiamondBalance());

        assertEquals(2, giftRows(chat).size());

        panel.contentView.findViewById(R.id.gift_recharge_tv).performClick();
        Intent recharge = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(roomId, recharge.getLongExtra("key_room_id", -1L));
    }

    /** The room chat's gift rows: sender and level, receiver and count. */
    private static List<String> giftRows(List<RoomMessage> chat) {
        return chat.stream().filter(m -> m.getGiftMessage() != null).map(m -> m.getGiftMessage().fromUid + " Lv." + m.getFromLevel() + " to "
                + m.getGiftMessage().toUid + ": " + m.getGiftMessage().giftNum).collect(Collectors.toList());
    }

    /** Whether the tile at the position shows as the one chosen (not while the list is laid out again). */
    private static boolean chosen(RecyclerView list, int position) {
        RecyclerView.ViewHolder tile = list.findViewHolderForAdapterPosition(position);
        return tile != null && tile.itemView.findViewById(R.id.selected_state_view).isSelected();
    }

    /**
     * The receivers row shows the other seated users, each with its seat: a tap picks one, a send to nobody is refused,
     * the all-seats button picks all and follows each tick; opened again after a send to all, the button offers all seats again.
     */
    @Test
    public void theReceiversRowShowsTheSeatedUsersAndATapPicksOne() throws Exception {
        BackendStandIn.getInstance().reset();
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        // the owner on the host seat, two others on seats 1 and 2
        for (long uid = 42L; uid <= 44L; uid++) {
            EnteredRoom.send("zalrivo.seat.seated", Seat.SeatedReq.newBuilder().setUid(uid).setRoomId(roomId).setPositionId(uid - 42L).build());
        }
        BaseRoomFragment<?> fragment = (BaseRoomFragment<?>) EnteredRoom.enter(roomId).fragment;
        fragment.getView().findViewById(com.valletro.zalrivo.chat.R.id.room_gift_btn).performClick();
        GiftPopWindow panel = fragment.giftPopWindow;
        RecyclerView receivers = panel.contentView.findViewById(R.id.gift_users_rv);
        LiveResults.waitUntil(() -> receivers.getChildCount() == 2 && panel.contentView.findViewById(R.id.gift_rv) != null
                && ((RecyclerView) panel.contentView.findViewById(R.id.gift_rv)).getChildCount() > 0);
        assertEquals(2, receivers.getChildCount());
        assertEquals(Arrays.asList("{\"positionId\":1}", "{\"positionId\":2}"),
                panel.usersAdapter.users.stream().map(u -> u.getExtra().toStringUtf8()).collect(Collectors.toList()));
        ((RecyclerView) panel.contentView.findViewById(R.id.gift_rv)).getChildAt(0).performClick();

        // the first seated user is picked at first; a tap adds the second, another takes the first off
        receivers.getChildAt(1).performClick();
        receivers.getChildAt(0).performClick();
        assertEquals(Collections.singletonList(44L), panel.usersAdapter.getSelectedUids());
        receivers.getChildAt(1).performClick();
        panel.contentView.findViewById(R.id.gift_send_btn).performClick();
        String empty = fragment.getString(R.string.gift_send_empty);
        LiveResults.waitUntil(() -> ShadowToast.getLatestToast() != null && empty.contentEquals(((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(com.valletro.zalrivo.common.R.id.message)).getText()));
        assertEquals(empty, ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.valletro.zalrivo.common.R.id.message))
                .getText().toString());
        assertTrue(panel.isShowing());

        TextView all = panel.contentView.findViewById(R.id.tvSend2All);
        assertTrue(all.getWidth() > 0);
        assertEquals(fragment.getString(R.string.all_seat), all.getText().toString());
        all.performClick();
        assertEquals(Arrays.asList(43L, 44L), panel.usersAdapter.getSelectedUids().stream().sorted().collect(Collectors.toList()));
        // the button follows each tick: one taken off offers all seats again, put back it cancels all
        receivers.getChildAt(0).performClick();
        assertFalse(all.isSelected());
        assertEquals(fragment.getString(R.string.all_seat), all.getText().toString());
        receivers.getChildAt(0).performClick();
        assertTrue(all.isSelected());
        assertEquals(fragment.getString(R.string.cancel), all.getText().toString());

        // a rose (one diamond) to all seats: one to each of the two, 2 of the 10 diamonds
        BackendStandIn.creditForTest(42L, 100L);
        panel.contentView.findViewById(R.id.gift_send_btn).performClick();
        LiveResults.waitUntil(() -> !panel.isShowing());
        assertEquals(80L, Account.WalletRsp.parseFrom(RequestSender.SenderHolder.getInstance().sendRequest(
                "zalrivo.account.getwallet", Account.WalletReq.newBuilder().setUid(42L).build()).getData())
                .getWallet().getDiamondBalance());
        fragment.getView().findViewById(com.valletro.zalrivo.chat.R.id.room_gift_btn).performClick();
        assertEquals(Collections.singletonList(43L), panel.usersAdapter.getSelectedUids());
        assertFalse(all.isSelected());
        assertEquals(fragment.getString(R.string.all_seat), all.getText().toString());
    }

    @Test
    public void aMagicBoxFromTheBagOpensToItsPageAndOneBeyondTheBalanceIsRefused() throws Exception {
        BackendStandIn.getInstance().reset();
        // A signed-in account (the box's page needs a fresh H5 token) whose wallet holds one silver box's price.
        com.zalrivo.model.pb.account.Account.LoginRsp login = AccountRepository.loginByAccount(1, "code-box", "open-box", "token", 1);
        com.valletro.zalrivo.common.data.model.Account account = new com.valletro.zalrivo.common.data.model.Account();
        account.setUserId(login.getUid());
        account.setPassToken(login.getPassToken());
        AccountManager.getInstance().setCurrentAccount(account);
        BackendStandIn.creditForTest(login.getUid(), 500L);
        EnteredRoom room = EnteredRoom.enter(Constant.RoomPlayType.ROOM_TYPE_8MIC, login.getUid());
        BaseRoomFragment<?> fragment = (BaseRoomFragment<?>) room.fragment;
        fragment.getView().findViewById(com.valletro.zalrivo.chat.R.id.room_gift_btn).performClick();
        GiftPopWindow panel = fragment.giftPopWindow;
        panel.contentView.findViewById(R.id.bag_rb).performClick();
        RecyclerView bag = null;
        // the two boxes, then the bag's rose and star (which take the choice as they come)
        for (int i = 0; i < 300 && (bag == null || bag.getChildCount() < 4); i++) {
            EnteredRoom.idle();
            bag = panel.contentView.findViewById(R.id.bag_rv);
        }
        RecyclerView.ViewHolder silver = bag.findViewHolderForAdapterPosition(1);
        assertEquals("silver box", ((TextView) silver.itemView.findViewById(R.id.gift_name_tv)).getText().toString());
        silver.itemView.performClick();
        for (int i = 0; i < 300 && !chosen(bag, 1); i++) {
            EnteredRoom.idle();
        }
        assertTrue(chosen(bag, 1));
        assertEquals(R.id.bag_rb, panel.tabGroup.getCheckedRadioButtonId());
        TextView open = panel.contentView.findViewById(R.id.gift_send_btn);
        assertEquals(room.activity.getString(R.string.gift_open_box), open.getText().toString());

        open.performClick();
        for (int i = 0; i < 300 && !(ShadowDialog.getLatestDialog() instanceof DiscoveryDialog); i++) {
            EnteredRoom.idle();
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof DiscoveryDialog);
        // The box's result page, on the web pages' base.
        WebView page = WebViewActivityTest.findWebView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://127.0.0.1/magicbox/result.html?uid=" + login.getUid()
                + "&type=0&prizePool=2&roomId="));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(0L, UserRemoteKt.INSTANCE.getUserWallet(login.getUid()).getWallet().getDiamondBalance());

        open.performClick();
        TextView notEnough = null;
        for (int i = 0; i < 300 && notEnough == null; i++) {
            EnteredRoom.idle();
            PopupWindow shown = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
            notEnough = shown == null ? null : shown.getContentView().findViewById(R.id.tvTitle);
        }
        assertEquals(room.activity.getString(R.string.balance_insufficient), notEnough.getText().toString());
    }
}
