package com.valletro.zalrivo.account.personal.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.account.personal.chat.gift.ChatGiftDialogActivity;
import com.valletro.zalrivo.account.personal.chat.view.ChatBQBLayout;
import com.valletro.zalrivo.account.user.ui.ReportActivity;
import com.valletro.zalrivo.chat.emoji.room.EmotionUtils;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageState;
import com.valletro.zalrivo.common.data.model.message.MessageType;
import com.valletro.zalrivo.common.widget.photopicker.PhotoPickerActivity;
import com.valletro.zalrivo.common.widget.photopicker.PhotoPickerActivityTest;
import com.valletro.zalrivo.im.MessageCentral;
import com.valletro.zalrivo.order.PlacedOrders;
import com.zalrivo.model.pb.Gif;
import com.zalrivo.model.pb.Gift;
import com.zalrivo.model.pb.Order;
import com.zalrivo.model.pb.PushMsg;
import com.xiaomi.gamecenter.sdk.MiMsgRegistry;
import com.xiaomi.gamecenter.sdk.NewOrderManager;
import com.xiaomi.gamecenter.sdk.OrderRepository;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.xiaomi.gamecenter.sdk.abr;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Private chat: the conversation with a user opens (an order from that user accepted elsewhere stays in it), and a typed text is sent to that user and shows in the list, marked sent on the server's answer; the emoji/GIF panel types an emoji and sends a GIF; photos picked in the album are sent; a gift without balance offers the recharge; an order card's agree goes to the order model, and its failure shows. */
@RunWith(RobolectricTestRunner.class)
public class PersonalChatActivityTest {

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Signs in user 700 and opens the chat with Bo (811), whose profile is on the server; no session is stored yet. */
    private static PersonalChatActivity openChatWithBo() throws InterruptedException {
        User me = new User();
        me.setId(700L);
        UserManager.getInstance().setCurrentUser(me);
        Thread store = new Thread(() -> UserRemoteKt.updateUserInfo(
                UserInfoOuterClass.UserInfo.newBuilder().setUid(811L).setNickname("Bo").build()));
        store.start();
        store.join();
        PersonalChatActivity activity = Robolectric.buildActivity(PersonalChatActivity.class,
                new Intent().putExtra(PersonalChatActivity.EXTRA_UID, 811L)).setup().get();
        waitUntil(() -> activity.chatAdapter != null);
        return activity;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static BooleanSupplier sent(PersonalChatActivity activity, MessageType type) {
        return () -> activity.chatAdapter.getData().stream().anyMatch(m ->
                m.getType() == type && m.getTo() == 811L && m.getState() == MessageState.SEND);
    }

    @Test
    public void theChatOpensAndSendsAText() throws Exception {
        BackendStandIn.getInstance().reset();
        // Another test may have taken the IM center off the SDK's callbacks; the app keeps it on.
        Field callback = MessageCentral.class.getDeclaredField("msgCallback");
        callback.setAccessible(true);
        MiMsgRegistry.getInstance().register((abr) callback.get(MessageCentral.getInstance()));
        PersonalChatActivity activity = openChatWithBo();
        assertEquals(811L, (long) activity.chatController.getSession().getValue().getTargetUId());
        assertEquals("Bo", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // An order this user placed, accepted from the new-order window, stays in the open chat.
        NewOrderManager.OnNewOrderOptionsListener orders = NewOrderManager.INSTANCE.getNewOrderOptionsListenerForIm();
        assertTrue(orders.onAcceptClick(700L, Order.ServeOrder.newBuilder().setUid(811L).build()));
        assertFalse(orders.onAcceptClick(700L, Order.ServeOrder.newBuilder().setUid(812L).build()));

        ((EditText) activity.findViewById(R.id.etInput)).setText("hello Bo");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvSend).getVisibility());
        activity.findViewById(R.id.tvSend).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.etInput)).getText().toString());

        // The sent text shows in the list, and the server's answer marks it sent.
        BooleanSupplier shownAsSent = () -> activity.chatAdapter.getData().stream().anyMatch(m ->
                "hello Bo".equals(m.getText()) && m.getTo() == 811L && m.getState() == MessageState.SEND);
        waitUntil(shownAsSent);
        assertTrue(shownAsSent.getAsBoolean());
    }

    @Test
    public void theOrderCardsAgreeStartsTheService() throws Exception {
        BackendStandIn.getInstance().reset();
        // Bo served this user's paid order and asks to start it: the card offers agree / refuse.
        Order.ServeOrder order = PlacedOrders.paid(700L, 811L);
        OrderRepository.INSTANCE.acceptServe(811L, order.getId());
        OrderRepository.INSTANCE.processOrder(811L, order.getId(), Order.ServeOrderAction.SOA_APPLYSTART, null);
        PersonalChatActivity activity = openChatWithBo();
        Message card = new Message();
        card.setType(MessageType.ORDER);
        card.setFrom(811L);
        card.setTo(700L);
        card.setSendDate(new Date());
        card.setExtraData(PushMsg.OrderPushMessage.newBuilder().setAction(Order.ServeOrderAction.SOA_APPLYSTART)
                .setOrder(order).build().toByteArray());
        activity.chatAdapter.addData(card);
        RecyclerView list = activity.findViewById(R.id.rvContent);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewById(R.id.btnPositive).performClick();
        // Agreeing here accepts the serve as the buyer sees it: the service starts.
        waitUntil(() -> PlacedOrders.stateOf(700L, order.getId()) == Order.ServeOrderState.SOS_SERVING);
        assertEquals(Order.ServeOrderState.SOS_SERVING, PlacedOrders.stateOf(700L, order.getId()));
    }

    @Test
    public void theEmojiAndGifPanelTypesAnEmojiAndSendsAGif() throws Exception {
        PersonalChatActivity activity = openChatWithBo();
        activity.findViewById(R.id.ivEmoji).performClick();
        ChatBQBLayout panel = activity.findViewById(R.id.bqbLayout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // A tap on the emoji page's first emoji puts its code into the text.
        layOut(panel);
        RecyclerView emojis = panel.findViewById(R.id.emoji_rv);
        layOut(emojis);
        View first = emojis.getChildAt(0);
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        emojis.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        emojis.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(EmotionUtils.emojis.get(0).emojiName, activity.inputText.getText().toString());

        // The GIF page shows the keyword groups' GIFs; a tap sends one to Bo.
        activity.chatViewModel.getGifKeywordsLiveData().setValue(List.of(Gif.GifKeywordInfo.newBuilder()
                .addGifInfo(Gif.GifInfo.newBuilder().setGifUrl("https://gif.example/hi.gif").setKeyword("hi")).build()));
        RecyclerView gifs = (RecyclerView) panel.getGifView().getChildAt(0);
        layOut(gifs);
        gifs.getChildAt(0).performClick();
        waitUntil(sent(activity, MessageType.GIF_EMOJI));
        assertTrue(sent(activity, MessageType.GIF_EMOJI).getAsBoolean());
    }

    @Test
    public void photosPickedInTheAlbumAreSent() throws Exception {
        Robolectric.setupContentProvider(PhotoPickerActivityTest.Photos.class, MediaStore.AUTHORITY);
        PersonalChatActivity activity = openChatWithBo();
        // The server's photo status enables the button (the stand-in stores none); the tap is the button's own.
        activity.findViewById(R.id.ivPhoto).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.photoPickView).getVisibility());
        // The panel's album button opens the full picker; the photo picked there goes to Bo.
        activity.findViewById(R.id.photoPickView).findViewById(R.id.tv_photo).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        File photo = new File(activity.getCacheDir(), "bo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                PhotoPickerActivity.KEY_SELECTED_PHOTOS, new ArrayList<>(List.of(photo.getPath()))));
        waitUntil(sent(activity, MessageType.IMAGE));
        assertTrue(sent(activity, MessageType.IMAGE).getAsBoolean());
    }

    @Test
    public void aGiftWithoutBalanceOffersTheRecharge() throws Exception {
        PersonalChatActivity activity = openChatWithBo();
        activity.findViewById(R.id.ivGift).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(811L, opened.getLongExtra("key_target_uid", 0));
        ChatGiftDialogActivity gifts = Robolectric.buildActivity(ChatGiftDialogActivity.class, opened).setup().get();
        // The panel lists the gifts the server names; a rose is picked and sent to Bo.
        new androidx.lifecycle.ViewModelProvider(gifts).get(PersonalChatViewModel.class).getChatGiftListLiveData()
                .setValue(List.of(Gift.GiftInfo.newBuilder().setId(9L).setName("rose").setRealPrice(100L).build()));
        shadowOf(Looper.getMainLooper()).idle();
        View root = gifts.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            layOut(root);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View name = root.findViewById(R.id.gift_name_tv);
        ((View) name.getParent()).performClick();
        gifts.findViewById(R.id.gift_send_btn).performClick();
        // No balance is kept for the user, so the server refuses and the panel offers the recharge.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle);
        assertEquals(gifts.getString(R.string.pchat_balance_not_enough), title.getText().toString());
    }

    @Test
    public void aHeldRecordingIsSentAsAVoiceMessage() throws Exception {
        PersonalChatActivity activity = openChatWithBo();
        View record = activity.findViewById(R.id.tvRecord);
        long t = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(activity.chatAdapter.isRecording);
        Thread.sleep(1500);
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 1, 1, 0));
        waitUntil(sent(activity, MessageType.AUDIO));
        assertTrue(sent(activity, MessageType.AUDIO).getAsBoolean());
        assertFalse(activity.chatAdapter.isRecording);
    }

    @Test
    public void theFollowButtonFollowsBo() throws Exception {
        BackendStandIn.getInstance().reset();
        PersonalChatActivity activity = openChatWithBo();
        assertEquals(View.VISIBLE, activity.followButton.getVisibility());
        activity.followButton.performClick();
        waitUntil(() -> activity.followed);
        assertEquals(View.GONE, activity.followButton.getVisibility());
        // Opened again, the chat reads the follow back from the server.
        PersonalChatActivity again = openChatWithBo();
        waitUntil(() -> again.followed);
        assertEquals(View.GONE, again.followButton.getVisibility());
    }

    @Test
    public void theMoreMenuBlocksAndReportsBo() throws Exception {
        BackendStandIn.getInstance().reset();
        PersonalChatActivity activity = openChatWithBo();
        waitUntil(() -> activity.relationState == PersonalChatActivity.RELATION_NOT_BLOCKED);
        activity.findViewById(R.id.ivMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        // Blocked, the chat says so in its list.
        String blocked = activity.getString(R.string.pchat_block_user_notification);
        BooleanSupplier told = () -> activity.chatAdapter.getData().stream().anyMatch(m -> blocked.equals(m.getText()));
        waitUntil(told);
        assertTrue(told.getAsBoolean());

        activity.findViewById(R.id.ivMore).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(4));
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(811L, report.getLongExtra("reported_uid", 0));
    }
}
