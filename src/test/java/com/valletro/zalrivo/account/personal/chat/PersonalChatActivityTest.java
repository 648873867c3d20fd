package com.valletro.zalrivo.account.personal.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioFocusRequest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.mi.mimsgsdk.proto.MiMsgProto;
import com.mi.mimsgsdk.service.aidl.MiMessage;
import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.common.AppActivityManager;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.ui.starmate.StarMateZoneActivity;
import com.xiaomi.gamecenter.sdk.AppAudio;
import com.xiaomi.gamecenter.sdk.RequestSender;
import com.valletro.zalrivo.account.personal.chat.gift.ChatBagTabFragment;
import com.valletro.zalrivo.account.personal.chat.gift.ChatGiftDialogActivity;
import com.valletro.zalrivo.account.personal.chat.view.ChatBQBLayout;
import com.valletro.zalrivo.account.user.ui.ReportActivity;
import com.valletro.zalrivo.pay.ui.RechargeActivity;
import com.valletro.zalrivo.ui.user.NewPublishAudioActivity;
import com.valletro.zalrivo.chat.emoji.room.EmotionUtils;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageState;
import com.valletro.zalrivo.common.data.model.message.MessageType;
import com.valletro.zalrivo.common.recorder.PacedMicrophone;
import com.valletro.zalrivo.common.imagepicker.AphImagePickerTest;
import com.valletro.zalrivo.common.widget.photopicker.PhotoPickerActivity;
import com.valletro.zalrivo.common.widget.photopicker.PhotoPickerActivityTest;
import com.valletro.zalrivo.im.MessageCentral;
import com.valletro.zalrivo.im.repository.components.InserterDatabase;
import com.valletro.zalrivo.order.PlacedOrders;
import com.valletro.zalrivo.push.MiPushManager;
import com.valletro.zalrivo.ui.message.StoredConversations;
import com.zalrivo.model.pb.Account;
import com.zalrivo.model.pb.Gift;
import com.zalrivo.model.pb.Order;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.RelationC2S;
import com.xiaomi.gamecenter.sdk.MessageUtils;
import com.xiaomi.gamecenter.sdk.MiMsgRegistry;
import com.xiaomi.gamecenter.sdk.NewOrderManager;
import com.xiaomi.gamecenter.sdk.OrderRepository;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.xiaomi.gamecenter.sdk.MiMsgSdkCallback;
import com.xiaomi.gamecenter.sdk.MessageStarter;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Private chat: the conversation with a user opens (an order from that user accepted elsewhere stays in it), and a
 * typed text is sent to that user and shows in the list, marked sent on the server's answer, with no notice of it to
 * its sender (a blank one is not sent); the chat reads oldest to newest, older messages loading above; the title says
 * whether the other user is online; the emoji/GIF panel types an emoji, offers a typed keyword's GIFs and sends one of
 * the server's GIF groups; photos picked in the album are sent, as the server's rule lets pictures be sent, and pictures
 * picked in the photo panel draw in both chats; the gift
 * panel lists the server's gifts, a gift sent shows its card in both users' chats (with a text and a GIF sent before
 * the receiver opens the chat), the panel's balance follows each gift paid (its bag and the bag's worth each gift sent
 * from it, which leaves none chosen), and one beyond the balance offers the
 * recharge and leaves the panel usable (a tap on the chat above it closes it); what the other user sends from his phone shows in the open chat as the server pushes it, once,
 * and a chat opened again still shows what came while it was open, and a text that failed with its mark, which sends
 * it once; a star-mate request card is accepted
 * (the pair shows in the star-mate zone until fired) or refused (and then answers no more), and the user who asked
 * has no answers on it; an order card's agree goes to the order model, and its failure shows; a block, by either user,
 * keeps texts out both ways (the sender's refused with its hint) until it is lifted.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalChatActivityTest {

    /** Undoes InserterDatabase.readMessagesFromIt, for the tests that read messages the server sent. */
    private AutoCloseable messagesRead;

    @After
    public void signOut() throws Exception {
        // the account PlacedOrders.signIn left goes too
        PlacedOrders.signOut();
        if (messagesRead != null) {
            messagesRead.close();
        }
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Signs in user 700 and opens the chat with Bo (811), whose profile is on the server; no session is stored yet. */
    private static PersonalChatActivity openChatWithBo() throws InterruptedException {
        return openChat(700L, 811L, "Bo");
    }

    /**
     * Signs in user me and opens the chat with target, whose profile (with this nickname) is on the server, by the
     * route a profile's chat button and a conversation row take; returns once the chat shows its first page, which
     * would otherwise take the place of messages sent before it comes.
     */
    public static PersonalChatActivity openChat(long me, long target, String nickname) throws InterruptedException {
        return chat(me, target, nickname).get();
    }

    /** The same, as the controller that closes the chat. */
    private static ActivityController<PersonalChatActivity> chat(long me, long target, String nickname) throws InterruptedException {
        User user = new User();
        user.setId(me);
        UserManager.getInstance().setCurrentUser(user);
        Thread store = new Thread(() -> UserRemoteKt.updateUserInfo(
                UserInfoOuterClass.UserInfo.newBuilder().setUid(target).setNickname(nickname).build()));
        store.start();
        store.join();
        Application app = ApplicationProvider.getApplicationContext();
        Router.navigateWithId("/im/enterIm", target, app);
        ActivityController<PersonalChatActivity> chat = Robolectric.buildActivity(PersonalChatActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        PersonalChatActivity activity = chat.get();
        waitUntil(() -> activity.chatAdapter != null && activity.chatController.getMessages().getValue() != null);
        return chat;
    }

    /** The first message of this type in the chat's list, laid out (null when none comes). */
    private static View shownMessage(PersonalChatActivity activity, MessageType type) throws InterruptedException {
        waitUntil(() -> activity.chatAdapter.getData().stream().anyMatch(m -> m.getType() == type));
        int position = -1;
        for (int i = activity.chatAdapter.getData().size() - 1; i >= 0; i--) {
            position = activity.chatAdapter.getData().get(i).getType() == type ? i : position;
        }
        RecyclerView list = activity.findViewById(R.id.rvContent);
        list.scrollToPosition(Math.max(position, 0));
        layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The position of the last order card of this action in the chat's messages, or -1. */
    public static int cardOf(List<Message> messages, Order.ServeOrderAction action) {
        int card = -1;
        for (int i = 0; i < messages.size(); i++) {
            Object extra = messages.get(i).getExtra();
            // a new order's card has no action, which reads as the first one (SOA_ACCEPT)
            card = extra instanceof PushMsg.OrderPushMessage && ((PushMsg.OrderPushMessage) extra).hasAction()
                    && ((PushMsg.OrderPushMessage) extra).getAction() == action ? i : card;
        }
        return card;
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
        MiMsgRegistry.getInstance().register((MiMsgSdkCallback) callback.get(MessageCentral.getInstance()));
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

    /** The chat's laid-out tip row that asks the user to say hello with a voice post, once it shows (null if it never does). */
    private static TextView helloTip(PersonalChatActivity activity) throws InterruptedException {
        View row = shownMessage(activity, MessageType.MOMENT_NOT_EMPTY);
        return row == null ? null : row.findViewById(R.id.tvTips);
    }

    /** Taps the text at this offset from its start. */
    private static void tap(TextView text, int x) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            text.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, text.getTotalPaddingLeft() + x, text.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTextSentShowsTheSayHelloTipWhoseLinkOpensTheVoicePostPage() throws Exception {
        BackendStandIn.getInstance().reset();
        Field callback = MessageCentral.class.getDeclaredField("msgCallback");
        callback.setAccessible(true);
        MiMsgRegistry.getInstance().register((MiMsgSdkCallback) callback.get(MessageCentral.getInstance()));
        Application app = ApplicationProvider.getApplicationContext();
        // ARouter keeps the App it was first started with (all tests share one JVM, each with a new App).
        Field router = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        router.setAccessible(true);
        router.set(null, app);
        // Users no other test writes to: the tip shows once a day in each conversation.
        for (long target : new long[] {815L, 816L}) {
            PersonalChatActivity activity = openChat(700L, target, "Cy" + target);
            activity.inputText.setText("hello");
            activity.sendButton.performClick();
            TextView tip = helloTip(activity);
            assertEquals(activity.getString(R.string.pchat_moment_tip), tip.getText().toString());
            // A tap past the link opens nothing; one on it opens the voice post page.
            shadowOf(app).clearNextStartedActivities();
            tap(tip, (int) tip.getLayout().getLineWidth(0) - 2);
            assertNull(shadowOf(app).getNextStartedActivity());
            tap(tip, 2);
            assertEquals(NewPublishAudioActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theOrderCardsAgreeStartsTheService() throws Exception {
        BackendStandIn.getInstance().reset();
        PlacedOrders.signIn(700L);
        // order cards earlier tests left in the shared database (the server's order ids start anew)
        InserterDatabase.get().messageDao().deleteAll();
        PersonalChatActivity activity = openChatWithBo();
        // Bo accepts this user's paid order and asks to start it: the server's card offers agree / refuse.
        Order.ServeOrder order = PlacedOrders.paid(700L, 811L);
        OrderRepository.INSTANCE.acceptServe(811L, order.getId());
        OrderRepository.INSTANCE.processOrder(811L, order.getId(), Order.ServeOrderAction.SOA_APPLYSTART, null);
        waitUntil(() -> cardOf(activity.chatAdapter.getData(), Order.ServeOrderAction.SOA_APPLYSTART) >= 0);
        int card = cardOf(activity.chatAdapter.getData(), Order.ServeOrderAction.SOA_APPLYSTART);
        RecyclerView list = activity.findViewById(R.id.rvContent);
        int accepted = cardOf(activity.chatAdapter.getData(), Order.ServeOrderAction.SOA_ACCEPT);
        list.scrollToPosition(accepted);
        layOut(list);
        assertEquals("The provider accepted your order",
                ((TextView) list.findViewHolderForAdapterPosition(accepted).itemView.findViewById(R.id.tvDesc)).getText().toString());
        list.scrollToPosition(card);
        layOut(list);
        View applying = list.findViewHolderForAdapterPosition(card).itemView;
        assertEquals("The provider asks to start the service", ((TextView) applying.findViewById(R.id.tvTitle)).getText().toString());
        // The card's buttons name the steps they take.
        assertEquals("Refuse", ((TextView) applying.findViewById(R.id.btnNegative)).getText().toString());
        assertEquals("Agree", ((TextView) applying.findViewById(R.id.btnPositive)).getText().toString());
        applying.findViewById(R.id.btnPositive).performClick();
        // Agreeing here accepts the serve as the buyer sees it: the service starts.
        waitUntil(() -> PlacedOrders.stateOf(700L, order.getId()) == Order.ServeOrderState.SOS_SERVING);
        assertEquals(Order.ServeOrderState.SOS_SERVING, PlacedOrders.stateOf(700L, order.getId()));
        // A second tap finds the order serving: the server refuses the step, and the toast says so. The app shows one
        // toast, its text swapped, so each task of the main looper is run alone and the text looked at after it.
        int again = cardOf(activity.chatAdapter.getData(), Order.ServeOrderAction.SOA_APPLYSTART);
        list.scrollToPosition(again);
        layOut(list);
        list.findViewHolderForAdapterPosition(again).itemView.findViewById(R.id.btnPositive).performClick();
        String refused = "The order's state does not allow this step";
        Supplier<String> toast = () -> ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.valletro.zalrivo.common.R.id.message)).getText().toString();
        for (int i = 0; i < 1000 && !refused.equals(toast.get()); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertEquals(refused, toast.get());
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
        // A typed keyword offers that keyword's GIFs.
        activity.inputText.setText("hello");
        waitUntil(() -> activity.helloBqbAdapter.getItemCount() == 2);
        assertEquals(2, activity.helloBqbAdapter.getItemCount());

        sendAGif(activity);
    }

    /** The GIF page shows the server's keyword groups' GIFs; a tap sends one to Bo. */
    private static void sendAGif(PersonalChatActivity activity) throws InterruptedException {
        ChatBQBLayout panel = activity.findViewById(R.id.bqbLayout);
        RecyclerView gifs = (RecyclerView) panel.getGifView().getChildAt(0);
        waitUntil(() -> gifs.getAdapter().getItemCount() == 3);
        assertEquals(3, gifs.getAdapter().getItemCount());
        layOut(gifs);
        gifs.getChildAt(0).performClick();
        waitUntil(sent(activity, MessageType.GIF_EMOJI));
        assertTrue(sent(activity, MessageType.GIF_EMOJI).getAsBoolean());
    }

    @Test
    public void photosPickedInTheAlbumAreSent() throws Exception {
        Robolectric.setupContentProvider(PhotoPickerActivityTest.Photos.class, MediaStore.AUTHORITY);
        PersonalChatActivity activity = openChatWithBo();
        // The button's own tap; the server's photo status (its rule: pictures may be sent) leaves it enabled.
        activity.findViewById(R.id.ivPhoto).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.photoPickView).getVisibility());
        // The panel's album button opens the full picker; the photo picked there goes to Bo.
        activity.findViewById(R.id.photoPickView).findViewById(R.id.tv_photo).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // A pick given up sends nothing.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.chatAdapter.getData().stream().anyMatch(m -> m.getType() == MessageType.IMAGE));
        File photo = new File(activity.getCacheDir(), "bo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                PhotoPickerActivity.KEY_SELECTED_PHOTOS, new ArrayList<>(List.of(photo.getPath()))));
        waitUntil(sent(activity, MessageType.IMAGE));
        assertTrue(sent(activity, MessageType.IMAGE).getAsBoolean());
        assertTrue(activity.findViewById(R.id.ivPhoto).isEnabled());
    }

    /** The device's photos: a tall and a wide picture in the app's files, written as a camera leaves them. */
    public static class DevicePictures extends AphImagePickerTest.Media {
        /** Written once, so no query rewrites a picture while the app reads it. */
        private File[] pictures;

        @Override
        public boolean onCreate() {
            pictures = new File[]{picture(160, 320, "tall.png"), picture(2000, 1000, "wide.png")};
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE});
            for (File picture : pictures) {
                cursor.addRow(new Object[]{picture.getPath(), picture.length()});
            }
            return cursor;
        }

        private File picture(int width, int height, String name) {
            File file = new File(getContext().getFilesDir(), name);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return file;
        }
    }

    /** Whether the chat shows this many pictures, each drawn, the list laid out with each in view. */
    private static boolean picturesDrawn(PersonalChatActivity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.rvContent);
        List<Message> data = activity.chatAdapter.getData();
        int drawn = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getType() == MessageType.IMAGE) {
                list.scrollToPosition(i);
                layOut(list);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                drawn += holder != null && ((SimpleDraweeView) holder.itemView.findViewById(R.id.sdvMessagePic)).getHierarchy().hasImage() ? 1 : 0;
            }
        }
        return drawn == count;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturesPickedInThePhotoPanelAreSentAndDrawnInBothChats() throws Exception {
        BackendStandIn.getInstance().reset();
        messagesRead = InserterDatabase.readMessagesFromIt();
        InserterDatabase.get().messageDao().deleteAll();
        Robolectric.setupContentProvider(DevicePictures.class, MediaStore.AUTHORITY);
        openChat(811L, 700L, "Al");
        PersonalChatActivity activity = openChatWithBo();
        View panel = activity.findViewById(R.id.photoPickView);
        RecyclerView grid = panel.findViewById(R.id.rvContent);
        // Send with no photo picked sends nothing.
        activity.findViewById(R.id.ivPhoto).performClick();
        panel.findViewById(R.id.tvSend).performClick();
        activity.findViewById(R.id.ivPhoto).performClick();
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        assertFalse(activity.chatAdapter.getData().stream().anyMatch(m -> m.getType() == MessageType.IMAGE));
        layOut(grid);
        grid.getChildAt(0).findViewById(R.id.tvSelect).performClick();
        grid.getChildAt(1).findViewById(R.id.tvSelect).performClick();
        panel.findViewById(R.id.tvSend).performClick();
        // Both go to Bo, each with its size, and draw in the chat; Bo's chat opened again draws them too.
        waitUntil(() -> fromAl(activity, MessageType.IMAGE).stream().filter(m -> m.getState() == MessageState.SEND).count() == 2);
        assertEquals(List.of("160x320", "2000x1000"), fromAl(activity, MessageType.IMAGE).stream()
                .map(m -> m.getWidth() + "x" + m.getHeight()).sorted().collect(Collectors.toList()));
        waitUntil(() -> picturesDrawn(activity, 2));
        assertTrue(picturesDrawn(activity, 2));
        PersonalChatActivity bos = openChat(811L, 700L, "Al");
        waitUntil(() -> picturesDrawn(bos, 2));
        assertTrue(picturesDrawn(bos, 2));
    }

    /** Opens the chat's gift panel, which lists the server's gifts, and sends its first gift (a rose) to Bo. */
    private static ChatGiftDialogActivity sendARose(PersonalChatActivity activity) throws InterruptedException {
        activity.findViewById(R.id.ivGift).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(811L, opened.getLongExtra("key_target_uid", 0));
        ChatGiftDialogActivity gifts = Robolectric.buildActivity(ChatGiftDialogActivity.class, opened).setup().get();
        View root = gifts.getWindow().getDecorView();
        waitUntil(() -> {
            layOut(root);
            return root.findViewById(R.id.gift_name_tv) != null;
        });
        assertEquals("rose", ((TextView) root.findViewById(R.id.gift_name_tv)).getText().toString());
        send(gifts, "rose");
        return gifts;
    }

    /** Chooses the panel's gift of this name and taps send. */
    private static void send(ChatGiftDialogActivity gifts, String name) {
        tile(gifts, gifts.getWindow().getDecorView(), name).performClick();
        tapSend(gifts);
    }

    /** The tile of the gift of this name within view (a tab of the panel), once the panel is laid out; null if none. */
    private static View tile(ChatGiftDialogActivity gifts, View view, String name) {
        layOut(gifts.getWindow().getDecorView());
        ArrayList<View> shown = new ArrayList<>();
        view.findViewsWithText(shown, name, View.FIND_VIEWS_WITH_TEXT);
        return shown.isEmpty() ? null : (View) shown.get(0).getParent();
    }

    /** Taps the panel's send, which drops a tap within half a second of the one before. */
    private static void tapSend(ChatGiftDialogActivity gifts) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        gifts.findViewById(R.id.gift_send_btn).performClick();
    }

    @Test
    public void aTextAGifAndAGiftSentShowInBothChats() throws Exception {
        BackendStandIn.getInstance().reset();
        messagesRead = InserterDatabase.readMessagesFromIt();
        BackendStandIn.creditForTest(700L, 100L);
        // Bo has the chat with the sender open before anything comes.
        openChat(811L, 700L, "Al");
        PersonalChatActivity activity = openChatWithBo();
        ((EditText) activity.findViewById(R.id.etInput)).setText("hello Bo");
        activity.findViewById(R.id.tvSend).performClick();
        waitUntil(sent(activity, MessageType.TEXT));
        activity.findViewById(R.id.ivEmoji).performClick();
        sendAGif(activity);
        sendARose(activity);
        View card = shownMessage(activity, MessageType.GIFT);
        assertEquals(activity.getString(R.string.pchat_gift_card, "rose", 1),
                ((TextView) card.findViewById(R.id.tvMessageText)).getText().toString());
        // Bo's open chat entered the session as they came; opened again, it shows all three.
        PersonalChatActivity bos = openChat(811L, 700L, "Al");
        shownMessage(bos, MessageType.GIFT);
        assertTrue(bos.chatAdapter.getData().stream().anyMatch(m -> m.getType() == MessageType.GIFT && m.getFrom() == 700L
                && "rose".equals(((PushMsg.IMGiftMessage) m.getExtra()).getGift().getName())));
        assertTrue(bos.chatAdapter.getData().stream().anyMatch(m -> "hello Bo".equals(m.getText()) && m.getFrom() == 700L));
        assertTrue(bos.chatAdapter.getData().stream().anyMatch(m -> m.getType() == MessageType.GIF_EMOJI && m.getFrom() == 700L));
    }

    /** Another user's phone sends this request over its own link (not through this app's messages). */
    public static void fromAnotherPhone(String command, GeneratedMessage request) throws InterruptedException {
        Thread phone = new Thread(() -> RequestSender.getInstance().sendRequest(command, request));
        phone.start();
        phone.join();
    }

    /** Another user's phone sends this chat message, as its message SDK puts it on the server. */
    public static void fromAnotherPhone(Message message) throws InterruptedException {
        MiMessage sent = MessageUtils.INSTANCE.toMiMessage(message);
        fromAnotherPhone("opensdk.usermsg.sendV2", MiMsgProto.SendUserMsgV2Req.newBuilder().setMsg(MiMsgProto.Message
                .newBuilder().setMsgId(sent.msgId).setBodyType(sent.bodyType).setFromGuid(sent.from).setTargetId(sent.to)
                .setBody(ByteString.copyFrom(sent.body.codeBody()))).build());
    }

    private static Message text(String text, long to) {
        return MessageUtils.INSTANCE.buildNewTextMessage(text, 700L, to);
    }

    /** Al's phone sends these texts one after another, each after the server's clock moved on from the one before. */
    private static void textsInTurn(long to, List<String> texts) throws InterruptedException {
        for (String text : texts) {
            long before = System.currentTimeMillis();
            waitUntil(() -> System.currentTimeMillis() > before);
            fromAnotherPhone(text(text, to));
        }
    }

    /** The chat's messages from Al (700) of this type. */
    private static List<Message> fromAl(PersonalChatActivity activity, MessageType type) {
        return activity.chatAdapter.getData().stream().filter(m -> m.getType() == type && m.getFrom() == 700L)
                .collect(Collectors.toList());
    }

    private static List<String> textsFromAl(PersonalChatActivity activity) {
        return fromAl(activity, MessageType.TEXT).stream().map(Message::getText).collect(Collectors.toList());
    }

    @Test
    public void whatAlSendsFromHisPhoneShowsInBosOpenChatAsItComesAndOnce() throws Exception {
        BackendStandIn.getInstance().reset();
        messagesRead = InserterDatabase.readMessagesFromIt();
        InserterDatabase.get().messageDao().deleteAll(); // Al's messages earlier tests left in the shared database
        BackendStandIn.creditForTest(700L, 100L);
        PlacedOrders.signIn(811L);
        PersonalChatActivity bos = openChat(811L, 700L, "Al");
        // A text, a picture and a gift (Al's text to Cy is none of Bo's): the server pushes each to Bo as it is sent.
        fromAnotherPhone(text("hi Cy", 812L));
        fromAnotherPhone(text("hello Bo", 811L));
        fromAnotherPhone(MessageUtils.INSTANCE.buildNewImageMessage("http://127.0.0.1/al.jpg", 700L, 811L));
        fromAnotherPhone("zalrivo.gift.sendgift", Gift.SendGiftReq.newBuilder().setUid(700L).setTargetUid(811L)
                .setGiftId(1).setCount(1).build());
        waitUntil(() -> showsEachOnce(bos));
        assertTrue(showsEachOnce(bos));
        // Opened again, the chat pulls what it was pushed, and shows each once.
        PersonalChatActivity again = openChat(811L, 700L, "Al");
        waitUntil(() -> showsEachOnce(again));
        assertTrue(showsEachOnce(again));
        assertEquals("rose", ((PushMsg.IMGiftMessage) fromAl(again, MessageType.GIFT).get(0).getExtra()).getGift().getName());
    }

    /** Bo's chat shows Al's text, picture and gift, each once. */
    private static boolean showsEachOnce(PersonalChatActivity chat) {
        return textsFromAl(chat).equals(List.of("hello Bo")) && fromAl(chat, MessageType.IMAGE).size() == 1
                && fromAl(chat, MessageType.GIFT).size() == 1;
    }

    @Test
    public void aChatOpenedAgainShowsTheTextsThatCameWhileItWasOpen() throws Exception {
        BackendStandIn.getInstance().reset();
        messagesRead = InserterDatabase.readMessagesFromIt();
        InserterDatabase.get().messageDao().deleteAll();
        PlacedOrders.signIn(813L);
        textsInTurn(813L, List.of("one", "two"));
        // Gu opens the chat, which tells the server the conversation is read; two more come while it is open.
        PersonalChatActivity gus = openChat(813L, 700L, "Al");
        waitUntil(() -> textsFromAl(gus).size() == 2);
        textsInTurn(813L, List.of("three", "four"));
        waitUntil(() -> textsFromAl(gus).size() == 4);
        // Closed and opened again, it shows all four, once each.
        PersonalChatActivity again = openChat(813L, 700L, "Al");
        waitUntil(() -> textsFromAl(again).size() == 4);
        assertEquals(4, textsFromAl(again).size());
        assertTrue(textsFromAl(again).containsAll(List.of("one", "two", "three", "four")));
    }

    @Test
    public void theChatReadsOldestToNewestWithOlderMessagesLoadedAbove() throws Exception {
        BackendStandIn.getInstance().reset();
        messagesRead = InserterDatabase.readMessagesFromIt();
        InserterDatabase.get().messageDao().deleteAll();
        // Al wrote 40 texts, more than the chat's first page.
        List<String> texts = new ArrayList<>();
        for (int i = 1; i <= 40; i++) {
            texts.add(String.format("Al %02d", i));
        }
        textsInTurn(811L, texts);
        ActivityController<PersonalChatActivity> chat = chat(811L, 700L, "Al");
        PersonalChatActivity bos = chat.get();
        // Scrolled to the top, the chat loads the older ones above; one that comes now goes below.
        RecyclerView list = bos.findViewById(R.id.rvContent);
        list.scrollToPosition(0);
        layOut(list);
        waitUntil(() -> textsFromAl(bos).size() == 40);
        texts.add("Al 41");
        textsInTurn(811L, List.of("Al 41"));
        waitUntil(() -> textsFromAl(bos).size() == 41);
        assertEquals(texts, textsFromAl(bos));
        chat.pause().stop().destroy();
    }

    private static Notification notice() {
        shadowOf(Looper.getMainLooper()).idle();
        Application app = ApplicationProvider.getApplicationContext();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1001);
    }

    @Test
    public void aTextSentShowsNoNoticeToItsSenderAndTheAnswerDoes() throws Exception {
        BackendStandIn.getInstance().reset();
        // The app's push notices, with the app in front (screens earlier tests left started are not counted).
        MiPushManager.initPush(ApplicationProvider.getApplicationContext());
        MessageStarter.Companion.getInstance().start();
        AppActivityManager.getInstance().startedCount = 0;
        ActivityController<PersonalChatActivity> chat = chat(700L, 811L, "Bo");
        PersonalChatActivity activity = chat.get();
        // A blank text is not sent; a text is, with no notice of it to its sender.
        activity.inputText.setText("  ");
        activity.sendButton.performClick();
        activity.inputText.setText("hello Bo");
        activity.sendButton.performClick();
        waitUntil(sent(activity, MessageType.TEXT));
        assertEquals(1, activity.chatAdapter.getData().stream().filter(m -> m.getType() == MessageType.TEXT).count());
        assertNull(notice());
        // Bo's answer from his phone shows one.
        fromAnotherPhone(MessageUtils.INSTANCE.buildNewTextMessage("hi", 811L, 700L));
        waitUntil(() -> notice() != null);
        assertTrue(notice().extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("hi"));
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        chat.pause().stop().destroy();
    }

    @Test
    public void theGiftPanelsBalanceFollowsEachGiftAndALowOneOffersTheRechargeAndLeavesThePanelUsable() throws Exception {
        BackendStandIn.getInstance().reset();
        messagesRead = InserterDatabase.readMessagesFromIt();
        InserterDatabase.get().messageDao().deleteAll();
        PlacedOrders.signIn(700L);
        BackendStandIn.creditForTest(700L, 100L);
        PersonalChatActivity activity = openChatWithBo();
        // Of 100 diamonds, a rose (10) leaves 90, read "9", and a star (50) 40.
        ChatGiftDialogActivity gifts = sendARose(activity);
        TextView balance = gifts.findViewById(R.id.gift_gold_coins_tv);
        waitUntil(() -> "9".equals(balance.getText().toString()));
        assertEquals("9", balance.getText().toString());
        send(gifts, "star");
        waitUntil(() -> "4".equals(balance.getText().toString()));
        assertEquals("4", balance.getText().toString());
        // A crown (300), then a star: each offers the recharge, takes nothing, and its answer leaves nothing over the panel.
        send(gifts, "crown");
        lowBalancePrompt(gifts).findViewById(R.id.btnNegative).performClick();
        assertTrue(nothingOver());
        send(gifts, "star");
        lowBalancePrompt(gifts).findViewById(R.id.btnPositive).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(gifts).getNextStartedActivity().getComponent().getClassName());
        // Back from the recharge screen, the back key closes the prompt.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(nothingOver());
        assertEquals("4", balance.getText().toString());
        // The panel sends again; on the bag tab a send with no bag gift chosen wants one and takes nothing.
        send(gifts, "rose");
        waitUntil(() -> "3".equals(balance.getText().toString()));
        assertEquals("3", balance.getText().toString());
        gifts.findViewById(R.id.bag_rb).performClick();
        tapSend(gifts);
        shadowOf(Looper.getMainLooper()).idle();
        Supplier<String> toast = () -> ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.valletro.zalrivo.common.R.id.message)).getText().toString();
        assertEquals(gifts.getString(R.string.pchat_gift_not_selected), toast.get());
        // The bag of three roses and a star reads its worth, 80; one of its roses: it reads two, its worth 70, the wallet
        // as it was.
        View bag = gifts.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ChatBagTabFragment)
                .findFirst().get().requireView();
        TextView worth = gifts.findViewById(R.id.tv_bag_total);
        waitUntil(() -> tile(gifts, bag, "rose") != null);
        assertEquals("总价值: 8喵币", worth.getText().toString());
        tile(gifts, bag, "rose").performClick();
        tapSend(gifts);
        Supplier<String> roses = () -> ((TextView) tile(gifts, bag, "rose").findViewById(R.id.gift_price_tv)).getText().toString();
        waitUntil(() -> "x2".equals(roses.get()));
        assertEquals("x2", roses.get());
        assertEquals("总价值: 7喵币", worth.getText().toString());
        assertEquals("3", balance.getText().toString());
        // The bag shows none chosen now, and a send wants one; the star chosen goes, and the bag is worth 20.
        ShadowToast.reset();
        tapSend(gifts);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(gifts.getString(R.string.pchat_gift_not_selected), toast.get());
        tile(gifts, bag, "star").performClick();
        tapSend(gifts);
        waitUntil(() -> tile(gifts, bag, "star") == null);
        assertEquals("总价值: 2喵币", worth.getText().toString());
        // The chat shows each of the five gifts sent once; a tap on it above the panel closes the panel.
        BooleanSupplier five = () -> activity.chatAdapter.getData().stream().filter(m -> m.getType() == MessageType.GIFT)
                .map(m -> ((PushMsg.IMGiftMessage) m.getExtra()).getGift().getName()).sorted().collect(Collectors.toList())
                .equals(List.of("rose", "rose", "rose", "star", "star"));
        waitUntil(five);
        assertTrue(five.getAsBoolean());
        gifts.findViewById(R.id.blankView).performClick();
        assertTrue(gifts.isFinishing());
    }

    /** The panel's low-balance prompt, once it shows. */
    private static Dialog lowBalancePrompt(ChatGiftDialogActivity gifts) throws InterruptedException {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle) != null);
        assertEquals(gifts.getString(R.string.pchat_balance_not_enough),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
        return ShadowDialog.getLatestDialog();
    }

    /** Whether no dialog (the prompt, the send's loading) is left over the panel. */
    private static boolean nothingOver() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
    }

    @Test
    public void aHeldRecordingIsSentAsAVoiceMessage() throws Exception {
        PacedMicrophone microphone = PacedMicrophone.on();
        PersonalChatActivity activity = openChatWithBo();
        View record = activity.findViewById(R.id.tvRecord);
        long t = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(activity.chatAdapter.isRecording);
        // Held until the microphone has given a second and a half of sound (80 ms a read).
        waitUntil(() -> microphone.reads() >= 19);
        t = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        waitUntil(sent(activity, MessageType.AUDIO));
        assertTrue(sent(activity, MessageType.AUDIO).getAsBoolean());
        assertFalse(activity.chatAdapter.isRecording);
    }

    @Test
    public void aRecordingHeldPastItsMinuteIsSentAndGivesTheAudioFocusBack() throws Exception {
        PacedMicrophone microphone = PacedMicrophone.on();
        PersonalChatActivity activity = openChatWithBo();
        View record = activity.findViewById(R.id.tvRecord);
        long t = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitUntil(() -> microphone.reads() > 0);
        ShadowAudioManager audio = shadowOf(AppAudio.getAudioManager());
        AudioFocusRequest held = audio.getLastAudioFocusRequest().audioFocusRequest;
        // Still held when the device clock passes the minute a voice message may last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitUntil(sent(activity, MessageType.AUDIO));
        assertTrue(sent(activity, MessageType.AUDIO).getAsBoolean());
        waitUntil(() -> audio.getLastAbandonedAudioFocusRequest() == held);
        assertSame(held, audio.getLastAbandonedAudioFocusRequest());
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

    /** Opens the chat's more menu and taps its item of this id (which must be offered); the menu. */
    private static Menu tapMenu(PersonalChatActivity activity, int item) {
        activity.findViewById(R.id.ivMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
        return menu.getMenu();
    }

    /** Whether the chat shows this text, and Al's (700) texts to Bo are these, in their states. */
    private static BooleanSupplier shows(PersonalChatActivity activity, String text, Object... alsTexts) {
        return () -> activity.chatAdapter.getData().stream().anyMatch(m -> text.equals(m.getText()))
                && List.of(alsTexts).equals(activity.chatAdapter.getData().stream().filter(m -> m.getType() == MessageType.TEXT
                && m.getFrom() == 700L).flatMap(m -> Stream.of(m.getText(), m.getState())).collect(Collectors.toList()));
    }

    /** Al types this text and sends it. */
    private static void say(PersonalChatActivity activity, String text) {
        activity.inputText.setText(text);
        activity.sendButton.performClick();
    }

    @Test
    public void theMoreMenuBlocksAndReportsBo() throws Exception {
        BackendStandIn.getInstance().reset();
        messagesRead = InserterDatabase.readMessagesFromIt();
        InserterDatabase.get().messageDao().deleteAll();
        PlacedOrders.signIn(700L);
        BackendStandIn.creditForTest(700L, 100L);
        BackendStandIn.creditForTest(811L, 100L);
        PersonalChatActivity activity = openChatWithBo();
        waitUntil(() -> activity.relationState == PersonalChatActivity.RELATION_NOT_BLOCKED);
        // Bo's phone sends Al a rose, then Al sends Bo one from the chat's gift panel, whose refusal shows its hint.
        Callable<Object> roses = () -> {
            fromAnotherPhone("zalrivo.gift.sendgift", Gift.SendGiftReq.newBuilder().setUid(811L).setTargetUid(700L).setGiftId(1).setCount(1).build());
            return sendARose(activity);
        };
        Supplier<String> hint = () -> ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.valletro.zalrivo.common.R.id.message)).getText().toString();
        // The confirmation cancelled blocks no one; confirmed, it blocks Bo.
        tapMenu(activity, 2);
        ShadowDialog.getLatestDialog().cancel();
        tapMenu(activity, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        // Blocked, the chat says so in its list, and its menu offers the unblock, which offers the block again.
        String blocked = activity.getString(R.string.pchat_block_user_notification);
        BooleanSupplier told = () -> activity.chatAdapter.getData().stream().anyMatch(m -> blocked.equals(m.getText()));
        waitUntil(told);
        assertTrue(told.getAsBoolean());
        waitUntil(() -> activity.relationState == PersonalChatActivity.RELATION_BLOCKED);
        // Blocked, Bo's text from his phone is kept out, and Al's own is refused with the hint.
        fromAnotherPhone(MessageUtils.INSTANCE.buildNewTextMessage("hi Al", 811L, 700L));
        say(activity, "hello Bo");
        BooleanSupplier refused = shows(activity, activity.getString(R.string.im_block_user_send_msg_hint), "hello Bo", MessageState.FAILED);
        waitUntil(refused);
        assertTrue(refused.getAsBoolean());
        // Roses are refused so too, before either is paid.
        roses.call();
        waitUntil(() -> activity.getString(R.string.pchat_gift_blocked_user).equals(hint.get()));
        assertEquals(activity.getString(R.string.pchat_gift_blocked_user), hint.get());
        assertNull(tapMenu(activity, 3).findItem(2));
        waitUntil(() -> activity.relationState == PersonalChatActivity.RELATION_NOT_BLOCKED);
        // Bo blocks Al from his phone: Al's text is refused with the other hint; unblocked, texts pass both ways.
        fromAnotherPhone("zalrivo.relation.block", RelationC2S.BlockReq.newBuilder().setUid(811L).setTargetUid(700L).build());
        say(activity, "still there?");
        refused = shows(activity, activity.getString(R.string.im_block_by_user_send_msg_hint),
                "hello Bo", MessageState.FAILED, "still there?", MessageState.FAILED);
        waitUntil(refused);
        assertTrue(refused.getAsBoolean());
        roses.call();
        waitUntil(() -> activity.getString(R.string.pchat_gift_blocked_by_user).equals(hint.get()));
        assertEquals(activity.getString(R.string.pchat_gift_blocked_by_user), hint.get());
        fromAnotherPhone("zalrivo.relation.unblock", RelationC2S.UnBlockReq.newBuilder().setUid(811L).setTargetUid(700L).build());
        fromAnotherPhone(MessageUtils.INSTANCE.buildNewTextMessage("hi again", 811L, 700L));
        say(activity, "hello again");
        BooleanSupplier passed = shows(activity, "hi again",
                "hello Bo", MessageState.FAILED, "still there?", MessageState.FAILED, "hello again", MessageState.SEND);
        waitUntil(passed);
        assertTrue(passed.getAsBoolean());
        assertFalse(activity.chatAdapter.getData().stream().anyMatch(m -> "hi Al".equals(m.getText())));
        // Unblocked, a rose each way is paid and comes: the chat holds these two alone, and each wallet paid one.
        roses.call();
        passed = () -> List.of(700L, 811L).equals(activity.chatAdapter.getData().stream().filter(m -> m.getType() == MessageType.GIFT)
                .map(Message::getFrom).sorted().collect(Collectors.toList()));
        waitUntil(passed);
        assertTrue(passed.getAsBoolean());
        for (long uid : new long[] {700L, 811L}) {
            assertEquals(90L, Account.WalletRsp.parseFrom(RequestSender.SenderHolder.getInstance().sendRequest(
                    "zalrivo.account.getwallet", Account.WalletReq.newBuilder().setUid(uid).build()).getData())
                    .getWallet().getDiamondBalance());
        }
        assertNull(tapMenu(activity, 2).findItem(3));
        ShadowDialog.getLatestDialog().cancel();

        activity.findViewById(R.id.ivMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(4));
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(811L, report.getLongExtra("reported_uid", 0));
    }

    @Test
    public void theTitleShowsWhetherTheOtherUserIsOnline() throws Exception {
        BackendStandIn.getInstance().reset();
        // Bo chooses to be online (as the conversation list's online switch sends it); Cy never did.
        Thread online = new Thread(() -> RequestSender.getInstance().sendRequest("zalrivo.user.changeuserstatus",
                com.zalrivo.model.pb.User.ChangeUserStatusReq.newBuilder().setUid(811L).setUserStatus(1).build()));
        online.start();
        online.join();
        TextView state = openChatWithBo().findViewById(R.id.tvUserState);
        waitUntil(() -> state.getVisibility() == View.VISIBLE);
        assertEquals(state.getContext().getString(R.string.pchat_online), state.getText().toString());

        TextView cy = openChat(700L, 812L, "Cy").findViewById(R.id.tvUserState);
        waitUntil(() -> cy.getVisibility() == View.VISIBLE);
        assertEquals(cy.getContext().getString(R.string.pchat_offline), cy.getText().toString());
    }

    /** The first user's phone sends the second a become-star-mates request card, as its message SDK puts it on the server. */
    private static void requestStarMates(long from, long to) throws InterruptedException {
        fromAnotherPhone("opensdk.usermsg.sendV2", MiMsgProto.SendUserMsgV2Req.newBuilder().setMsg(MiMsgProto.Message.newBuilder()
                .setMsgId(MessageUtils.getUUIDLong()).setFromGuid(String.valueOf(from)).setTargetId(String.valueOf(to))
                .setBody(PushMsg.MiChatPush.newBuilder().setCmd(PushMsg.PushCmd.BECOME_COUPLE_APPLY).setPushData(ByteString.EMPTY)
                        .build().toByteString())).build());
    }

    private static DataResult<?> answerOf(PersonalChatActivity activity, int count) throws InterruptedException {
        List<DataResult<?>> answers = new ArrayList<>();
        activity.intimacyViewModel.getOperateStarMateApplyLiveData().observeForever(answers::add);
        waitUntil(() -> answers.size() > count);
        return answers.get(answers.size() - 1);
    }

    @Test
    public void aStarMateRequestAcceptedShowsThePairInTheZoneUntilFired() throws Exception {
        BackendStandIn.getInstance().reset();
        messagesRead = InserterDatabase.readMessagesFromIt();
        Thread me = new Thread(() -> UserRemoteKt.updateUserInfo(
                UserInfoOuterClass.UserInfo.newBuilder().setUid(702L).setNickname("Al").build()));
        me.start();
        me.join();
        requestStarMates(821L, 702L);
        PersonalChatActivity activity = openChat(702L, 821L, "Di");
        shownMessage(activity, MessageType.BECOME_COUPLE_APPLY).findViewById(R.id.btnPositive).performClick();
        assertTrue(answerOf(activity, 0).isSuccess());

        // The zone of Di's pair shows both; its fire ends the pair.
        Router.openMatePage(821L);
        StarMateZoneActivity zone = Robolectric.buildActivity(StarMateZoneActivity.class,
                shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity()).setup().get();
        TextView ta = zone.findViewById(com.valletro.zalrivo.R.id.tv_nickname_ta);
        waitUntil(() -> "Di".contentEquals(ta.getText()));
        assertEquals("Di", ta.getText().toString());
        assertEquals("Al", ((TextView) zone.findViewById(com.valletro.zalrivo.R.id.tv_nickname_mine)).getText().toString());
        zone.findViewById(com.valletro.zalrivo.R.id.tv_star_mate_fire).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : zone.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(R.id.btnPositive) != null) {
                f.getView().findViewById(R.id.btnPositive).performClick();
            }
        }
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        StarMateZoneActivity after = Robolectric.buildActivity(StarMateZoneActivity.class,
                new Intent().putExtra("star_mate_uid", 821L)).setup().get();
        waitUntil(after::isFinishing);
        assertTrue(after.isFinishing());
    }

    @Test
    public void aRefusedStarMateRequestIsAnsweredOnce() throws Exception {
        BackendStandIn.getInstance().reset();
        messagesRead = InserterDatabase.readMessagesFromIt();
        requestStarMates(822L, 703L);
        PersonalChatActivity activity = openChat(703L, 822L, "Ed");
        shownMessage(activity, MessageType.BECOME_COUPLE_APPLY).findViewById(R.id.btnNegative).performClick();
        // The refuse asks once more; confirmed, it answers.
        activity.popupWindow.getContentView().performClick();
        assertTrue(answerOf(activity, 0).isSuccess());
        // The request is answered: accepting it now finds none, and the chat says so.
        shownMessage(activity, MessageType.BECOME_COUPLE_APPLY).findViewById(R.id.btnPositive).performClick();
        DataResult<?> again = answerOf(activity, 1);
        assertFalse(again.isSuccess());
        assertEquals(activity.getString(R.string.intimacy_not_found), again.getMessage());
        // The user who asked sees the card without the answers.
        View asked = shownMessage(openChat(822L, 703L, "Fa"), MessageType.BECOME_COUPLE_APPLY);
        assertEquals(View.GONE, asked.findViewById(R.id.layoutOptions).getVisibility());
    }

    /** Taps the failed-send mark of the chat's row of this text, and confirms the resend it offers. */
    private static void resend(PersonalChatActivity activity, String text) {
        int position = activity.chatAdapter.getData().indexOf(activity.chatAdapter.getData().stream()
                .filter(m -> text.equals(m.getText())).findFirst().get());
        RecyclerView list = activity.findViewById(R.id.rvContent);
        list.scrollToPosition(position);
        layOut(list);
        View mark = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivSendFail);
        assertEquals(View.VISIBLE, mark.getVisibility());
        mark.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
    }

    @Test
    public void aTextThatFailedStaysMarkedInTheChatOpenedAgainAndItsMarkSendsItOnce() throws Exception {
        BackendStandIn.getInstance().reset();
        messagesRead = InserterDatabase.readMessagesFromIt();
        InserterDatabase.get().messageDao().deleteAll();
        fromAnotherPhone(MessageUtils.INSTANCE.buildNewTextMessage("hi Al", 817L, 700L));
        PersonalChatActivity activity = openChat(700L, 817L, "Ida");
        ConnectivityManager network = (ConnectivityManager) AppContextProvider.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // Without a network both texts fail; a resend still without one fails again.
        shadowOf(network).setActiveNetworkInfo(null);
        try {
            say(activity, "one");
            say(activity, "two");
            waitUntil(shows(activity, "two", "one", MessageState.FAILED, "two", MessageState.FAILED));
            resend(activity, "one");
            BooleanSupplier failedAgain = shows(activity, "one", "two", MessageState.FAILED, "one", MessageState.FAILED);
            waitUntil(failedAgain);
            assertTrue(failedAgain.getAsBoolean());
            // Opened again without a network, the chat lists what the phone holds.
            BooleanSupplier held = shows(openChat(700L, 817L, "Ida"), "hi Al", "two", MessageState.FAILED, "one", MessageState.FAILED);
            waitUntil(held);
            assertTrue(held.getAsBoolean());
        } finally {
            shadowOf(network).setActiveNetworkInfo(connected);
        }
        // Opened again from the message tab with the network back, each text keeps its mark, which sends it.
        PersonalChatActivity again = Robolectric.buildActivity(PersonalChatActivity.class,
                StoredConversations.tapRow(700L, "Ida")).setup().get();
        waitUntil(shows(again, "hi Al", "two", MessageState.FAILED, "one", MessageState.FAILED));
        resend(again, "two");
        resend(again, "one");
        BooleanSupplier sent = shows(again, "hi Al", "two", MessageState.SEND, "one", MessageState.SEND);
        waitUntil(sent);
        assertTrue(sent.getAsBoolean());
        // Opened again, the chat and the phone's database hold each text once, sent, and no failed copy.
        BooleanSupplier once = shows(openChat(700L, 817L, "Ida"), "hi Al", "two", MessageState.SEND, "one", MessageState.SEND);
        waitUntil(once);
        assertTrue(once.getAsBoolean());
        assertEquals(List.of("one", "two", "hi Al"), InserterDatabase.get().messageDao().getMessagesPaged(817L, 0, 10).stream()
                .map(Message::getText).collect(Collectors.toList()));
    }
}
