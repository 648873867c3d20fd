/*
 * Robolectric tests that drive official notices from the server to the screen. The notice helpers
 * build an OfficialPushMessage, wrap its bytes in a MiChatPush with the OFFICIAL_PUSH_MESSAGE
 * command, carry that in a CustomBody and send it through fromAnotherPhone as a sendV2 request
 * from the app's primary service id to the user, so it arrives the way any server message would.
 * open() clears stored messages, taps the official row of the message tab through
 * StoredConversations.tapRow, builds the screen from the intent that tap started and waits for its
 * adapter. Every test first resets BackendStandIn, keeps the handle from
 * InserterDatabase.readMessagesFromIt in messagesRead and leaves what it opened in opened, so
 * signOut can undo both. Rows are found by description in the adapter's data and laid out by
 * measuring the list by hand, and waitUntil polls the main looper because lists, results and
 * pictures arrive asynchronously.
 */
package com.valletro.zalrivo.ui.message;

import static com.valletro.zalrivo.account.personal.chat.PersonalChatActivityTest.fromAnotherPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.protobuf.ByteString;
import com.mi.mimsgsdk.message.CustomBody;
import com.mi.mimsgsdk.proto.MiMsgProto;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.account.personal.chat.PersonalChatActivity;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.message.OfficialMessageBody;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.im.repository.components.InserterDatabase;
import com.valletro.zalrivo.ui.MainActivity;
import com.valletro.zalrivo.ui.user.UserProfileActivity;
import com.xiaomi.gamecenter.sdk.MessageUtils;
import com.zalrivo.model.pb.AppMessage;
import com.zalrivo.model.pb.AppUser;
import com.zalrivo.model.pb.PushMsg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Official messages: the message tab's row named for the official account, which the app's start makes, names the
 * account's last notice and opens the screen, which lists the notices, those that come while it shows too; a guild
 * invitation the official account sent shows in it; accepting it reaches the server and the screen says so; the same
 * invitation, once answered, cannot be refused; a notice's app link opens its screen; a picture notice draws its picture.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialMessageActivityTest {

    /** Undoes InserterDatabase.readMessagesFromIt. */
    private AutoCloseable messagesRead;

    /** The tab or official messages screen a test opened. */
    private ActivityController<?> opened;

    /**
     * Tears down in a fixed order: the opened screen or tab is destroyed before the user is
     * cleared, then the main looper is idled so the posts these steps queued run before message
     * reading is undone. JUnit makes a new instance for each test, so both fields start null, and
     * a test that failed before opening anything skips those steps.
     */
    @After
    public void signOut() throws Exception {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
        if (messagesRead != null) {
            messagesRead.close();
        }
    }

    /** The official account's app sends uid a notice, as its message SDK puts it on the server. */
    private static void notice(long uid, String description, AppMessage.OfficialPushMessageTemplate template,
            ByteString body, int interactiveType) throws InterruptedException {
        // Each notice gets a fresh id from MessageUtils.getUUIDLong, so two notices with the same
        // description stay distinct. interactiveType is passed through unchanged, and the
        // serialized message goes to the byte overload below.
        notice(uid, AppMessage.OfficialPushMessage.newBuilder().setId(MessageUtils.getUUIDLong())
                .setDescription(description).setTemplate(template).setBody(body).setInteractiveType(interactiveType)
                .build().toByteString());
    }

    /** The official account's app sends uid a notice of these bytes. */
    private static void notice(long uid, ByteString notice) throws InterruptedException {
        // The CustomBody content is the MiChatPush bytes, with the command OFFICIAL_PUSH_MESSAGE
        // and the notice as its push data.
        CustomBody custom = new CustomBody();
        custom.content = PushMsg.MiChatPush.newBuilder().setCmd(PushMsg.PushCmd.OFFICIAL_PUSH_MESSAGE)
                .setPushData(notice).build().toByteArray();
        // Body type 0 and a fresh message id; the sender guid is the app's primary service id and
        // the target is uid, which makes it an official notice for that user.
        fromAnotherPhone("opensdk.usermsg.sendV2", MiMsgProto.SendUserMsgV2Req.newBuilder().setMsg(MiMsgProto.Message
                .newBuilder().setMsgId(MessageUtils.getUUIDLong()).setBodyType(0)
                .setFromGuid(String.valueOf(AppContextProvider.getPrimaryServiceId())).setTargetId(String.valueOf(uid))
                .setBody(ByteString.copyFrom(custom.codeBody()))).build());
    }

    /**
     * A plain notice uses the TEXT_ONLY template, an empty body and interactive type 0.
     */
    private static void notice(long uid, String description) throws InterruptedException {
        notice(uid, description, AppMessage.OfficialPushMessageTemplate.TEXT_ONLY, ByteString.EMPTY, 0);
    }

    private static void linkNotice(long uid, String description, String link, String linkText) throws InterruptedException {
        // The body is a TextLink whose link and link words the row later shows and opens.
        notice(uid, description, AppMessage.OfficialPushMessageTemplate.TEXT_LINK,
                AppMessage.TextLink.newBuilder().setLink(link).setLinkText(linkText).build().toByteString(), 0);
    }

    /** Starts the app for uid, taps the message tab's official row; the screen it opens, once it lists. */
    private OfficialMessageActivity open(long uid) throws Exception {
        InserterDatabase.get().messageDao().deleteAll(); // the notices earlier tests' users left on the phone
        // tapRow starts the app signed in as uid, taps the row named by the official title string,
        // destroys that tab and returns the intent the tap started.
        Intent started = StoredConversations.tapRow(uid, RuntimeEnvironment.getApplication().getString(R.string.official_message_title));
        assertEquals(OfficialMessageActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs create, start and resume. The controller is kept in opened so signOut
        // destroys it even when a later assertion fails.
        ActivityController<OfficialMessageActivity> screen = Robolectric.buildActivity(OfficialMessageActivity.class, started).setup();
        opened = screen;
        RecyclerView list = screen.get().findViewById(R.id.message_list);
        // The adapter is attached asynchronously; waiting for an OfficialMessageAdapter is what
        // lets descriptions() cast it safely.
        waitUntil(() -> list.getAdapter() instanceof OfficialMessageAdapter);
        return screen.get();
    }

    @Test
    public void officialRowNamesTheLastNotice() throws Exception {
        BackendStandIn.getInstance().reset();
        messagesRead = InserterDatabase.readMessagesFromIt();
        // Both notices are sent before the tab exists, so the row built at start must name the
        // later one.
        notice(704L, "Welcome");
        notice(704L, "Rooms open at eight");
        ActivityController<MainActivity> tab = StoredConversations.openTab(704L);
        opened = tab;
        String official = tab.get().getString(R.string.official_message_title);
        assertNotNull(StoredConversations.row(tab.get(), official, "Rooms open at eight"));
        // A notice sent while the tab shows must replace the row's last message. row() polls up to
        // 500 times and returns null if the row never matches.
        notice(704L, "New gifts");
        assertNotNull(StoredConversations.row(tab.get(), official, "New gifts"));
        // An interactive notice names itself too.
        notice(704L, "Vote for the song of the week", AppMessage.OfficialPushMessageTemplate.TEXT_ONLY, ByteString.EMPTY, 1);
        assertNotNull(StoredConversations.row(tab.get(), official, "Vote for the song of the week"));
        // A notice of a kind this app can't read leaves the row, with no words.
        notice(704L, ByteString.copyFrom(new byte[] {10, 5}));
        // row() compares the last message exactly, so this passes only when the row shows empty
        // text, not when the text view is missing.
        assertNotNull(StoredConversations.row(tab.get(), official, ""));
    }

    /** Notices that come while the screen shows, the first into an empty list, each show, in order. */
    @Test
    public void noticesThatComeWhileTheScreenShowsAreListed() throws Exception {
        BackendStandIn.getInstance().reset();
        messagesRead = InserterDatabase.readMessagesFromIt();
        // The screen opens with no notices, so the first notice goes into an empty list.
        OfficialMessageActivity activity = open(702L);
        RecyclerView list = activity.findViewById(R.id.message_list);
        for (String description : new String[] {"Welcome", "Rooms open at eight", "New gifts"}) {
            notice(702L, description);
            // Each notice is listed before the next is sent, so the order checked below is the
            // order they arrived in.
            waitUntil(() -> positionOf(list, description) >= 0);
        }
        // descriptions() reads the adapter's data in its own order: first sent, first listed.
        assertEquals(List.of("Welcome", "Rooms open at eight", "New gifts"), descriptions(list));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void guildInvitationIsAcceptedOnceAndCannotBeRefusedThen() throws Exception {
        BackendStandIn.getInstance().reset();
        messagesRead = InserterDatabase.readMessagesFromIt();
        notice(703L, "Join our guild", AppMessage.OfficialPushMessageTemplate.GUILD_INVITATION,
                AppMessage.GuildInvitation.newBuilder().setInvitationId(77L).build().toByteString(), 0);
        OfficialMessageActivity activity = open(703L);
        View row = row(activity, "Join our guild");
        assertEquals("Join our guild", ((TextView) row.findViewById(R.id.official_msg_content_tv)).getText().toString());

        LiveData<DataResult<AppUser.OperateInvitationType>> result =
                ViewModelProviders.of(activity).get(OfficialMessageViewModel.class).getOperateInvitationResult();
        row.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> result.getValue() != null);
        assertTrue(result.getValue().success);
        assertEquals(AppUser.OperateInvitationType.ACCEPT, result.getValue().data);
        // textOf reads the message view of the last toast shown.
        assertEquals("加入公会成功", textOf(ShadowToast.getLatestToast()));

        // The accepted result is kept by reference: waiting until the value is a different object
        // counts any new posted result, even one with equal fields.
        DataResult<AppUser.OperateInvitationType> accepted = result.getValue();
        row.findViewById(R.id.tv_refuse).performClick();
        waitUntil(() -> result.getValue() != accepted);
        // Refusing the invitation after accepting it must come back unsuccessful.
        assertFalse(result.getValue().success);
    }

    /** A text-link notice's row opens its app link: a chat, a profile; a link to a page the app has not opens nothing. */
    @Test
    public void aNoticesAppLinkOpensItsScreen() throws Exception {
        BackendStandIn.getInstance().reset();
        messagesRead = InserterDatabase.readMessagesFromIt();
        linkNotice(705L, "Say hi to our host", "zalrivo:enter_session?uid=100001", "Chat now");
        linkNotice(705L, "See her page", "zalrivo:enter_user_profile?uid=100002", "Her page");
        linkNotice(705L, "An old page", "zalrivo:retired_page?uid=100003", "Old page");
        OfficialMessageActivity activity = open(705L);
        View chat = row(activity, "Say hi to our host");
        assertEquals("Chat now", ((TextView) chat.findViewById(R.id.official_click_tv)).getText().toString());
        chat.performClick();
        // getNextStartedActivity takes the intent the row click started. The uid extra comes from
        // the link's query, 100001 here.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(100001L, started.getLongExtra("uid", 0L));
        row(activity, "See her page").performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(100002L, started.getLongExtra("uid", 0L));
        row(activity, "An old page").performClick();
        // A link to a page the app has no screen for starts nothing, and the screen stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /** A text-link notice without link words shows none, though its row, scrolled to, reuses one that showed another's. */
    @Test
    public void aLinkNoticeWithoutWordsShowsNoOtherNoticesWords() throws Exception {
        BackendStandIn.getInstance().reset();
        messagesRead = InserterDatabase.readMessagesFromIt();
        for (int i = 1; i <= 5; i++) {
            linkNotice(707L, "Host " + i + " is live", "zalrivo:enter_session?uid=10000" + i, "Chat with host " + i);
        }
        // The sixth notice has empty link words and is sent last, so it lists after the five that
        // have words.
        linkNotice(707L, "Read the room rules", "zalrivo:enter_session?uid=100006", "");
        OfficialMessageActivity activity = open(707L);
        RecyclerView list = activity.findViewById(R.id.message_list);
        waitUntil(() -> positionOf(list, "Read the room rules") >= 0);
        View row = null;
        // A list one pixel high keeps very few rows attached, so stepping one position at a time
        // makes RecyclerView rebind recycled holders. The loop ends on the rules notice's row.
        for (int position = 0; position <= positionOf(list, "Read the room rules"); position++) {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1);
            // After layout, findViewHolderForAdapterPosition returns the holder bound at that
            // position.
            row = list.findViewHolderForAdapterPosition(position).itemView;
        }
        // Empty text here means binding cleared the words the reused row last showed.
        assertEquals("", ((TextView) row.findViewById(R.id.official_click_tv)).getText().toString());
    }

    /** Picture notices draw their pictures, a big JPEG and a small PNG; one whose file is gone draws none. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void noticePicturesAreDrawn() throws Exception {
        BackendStandIn.getInstance().reset();
        messagesRead = InserterDatabase.readMessagesFromIt();
        notice(706L, "Tonight's stage", AppMessage.OfficialPushMessageTemplate.BIG_PICTURE,
                AppMessage.BigPicture.newBuilder().setUrl(picture("stage.jpg", Bitmap.CompressFormat.JPEG)).build().toByteString(), 0);
        notice(706L, "A new badge", AppMessage.OfficialPushMessageTemplate.SMALL_PICTURE,
                AppMessage.SmallPicture.newBuilder().setUrl(picture("badge.png", Bitmap.CompressFormat.PNG)).build().toByteString(), 0);
        notice(706L, "An old badge", AppMessage.OfficialPushMessageTemplate.SMALL_PICTURE, AppMessage.SmallPicture.newBuilder()
                .setUrl(Uri.fromFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.png")).toString()).build().toByteString(), 0);
        OfficialMessageActivity activity = open(706L);
        SimpleDraweeView stage = row(activity, "Tonight's stage").findViewById(R.id.official_msg_sdv);
        SimpleDraweeView badge = row(activity, "A new badge").findViewById(R.id.official_msg_sdv);
        SimpleDraweeView gone = row(activity, "An old badge").findViewById(R.id.official_msg_sdv);
        // Waits only for the two real pictures; the missing one is checked after they load.
        waitUntil(() -> stage.getHierarchy().hasImage() && badge.getHierarchy().hasImage());
        assertFalse(gone.getHierarchy().hasImage());
    }

    /** A picture the official account put up: a file of the app's, by its file URI. */
    private static String picture(String name, Bitmap.CompressFormat format) throws Exception {
        // Writes a 60×40 ARGB_8888 bitmap into the app's files directory at quality 90, which PNG
        // ignores, and returns its file URI string.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(format, 90, out);
        }
        return Uri.fromFile(file).toString();
    }

    /** The notice's row, laid out on the screen's list once the notice is listed. */
    private static View row(OfficialMessageActivity activity, String description) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.message_list);
        // Waits until the adapter data holds the description before looking up its position.
        waitUntil(() -> positionOf(list, description) >= 0);
        int position = positionOf(list, description);
        // Scrolling, then measuring and laying out the list at exactly 1080×1920, makes the holder
        // for that position exist; without layout, findViewHolderForAdapterPosition would return
        // null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> descriptions(RecyclerView list) {
        // Maps each adapter item's extra, cast to OfficialMessageBody, to its description, keeping
        // the adapter's order.
        return ((OfficialMessageAdapter) list.getAdapter()).getData().stream()
                .map(m -> ((OfficialMessageBody) m.getExtra()).getDescription()).collect(Collectors.toList());
    }

    private static int positionOf(RecyclerView list, String description) {
        // Index of the first match, or -1 if absent; when descriptions repeat, this finds the
        // first one.
        return descriptions(list).indexOf(description);
    }

    private static String textOf(Toast toast) {
        // The toast's text view is looked up by the message id from the common module's R.
        return ((TextView) toast.getView().findViewById(com.valletro.zalrivo.common.R.id.message)).getText().toString();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds, each idling the main looper and sleeping 10 ms, which is about five
        // seconds. The condition is checked once more and the test fails if it still does not
        // hold.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
