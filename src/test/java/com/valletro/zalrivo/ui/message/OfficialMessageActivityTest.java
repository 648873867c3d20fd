package com.valletro.zalrivo.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.mimsgsdk.MsgSdkManager;
import com.mi.mimsgsdk.message.CustomBody;
import com.mi.mimsgsdk.service.aidl.MiMessage;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.db.AppDatabase;
import com.valletro.zalrivo.common.data.db.DatabaseManager;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.im.repository.components.InserterDatabase;
import com.xiaomi.gamecenter.sdk.MessageComponentProvider;
import com.xiaomi.gamecenter.sdk.SessionKt;
import com.zalrivo.model.pb.AppMessage;
import com.zalrivo.model.pb.AppUser;
import com.zalrivo.model.pb.PushMsg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Official messages: the message tab's row named for the official account, which the app's start makes, opens the
 * screen, which loads it and shows its message list; a guild invitation the official account sent shows in it;
 * accepting it reaches the server and the screen says so; the same invitation, once answered, cannot be refused.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialMessageActivityTest {

    /** The message stores as they were before a test pointed them at one database. */
    private final Map<Field, Object> stores = new HashMap<>();

    @After
    public void signOut() throws Exception {
        UserManager.getInstance().setCurrentUser(null);
        shadowOf(Looper.getMainLooper()).idle();
        for (Map.Entry<Field, Object> store : stores.entrySet()) {
            store.getKey().set(Modifier.isStatic(store.getKey().getModifiers()) ? null : DatabaseManager.getInstance(), store.getValue());
        }
    }

    /**
     * The message repositories and MessageInserter each keep the database the process first met, while each test
     * gets a new one: messages synced from the server are stored by the inserter, so the screen reads its database.
     */
    private void readMessagesFromTheInsertersDatabase() throws Exception {
        AppDatabase inserters = InserterDatabase.get();
        point(DatabaseManager.class.getDeclaredField("appDatabase"), DatabaseManager.getInstance(), inserters);
        point(MessageComponentProvider.class.getDeclaredField("messageRepository"), null, null);
        point(MessageComponentProvider.class.getDeclaredField("sessionRepository"), null, null);
    }

    private void point(Field field, Object owner, Object value) throws Exception {
        field.setAccessible(true);
        stores.put(field, field.get(owner));
        field.set(owner, value);
    }

    @Test
    public void showsTheOfficialConversation() throws Exception {
        Intent opened = StoredConversations.tapRow(702L, R.string.official_message_title);
        assertEquals(OfficialMessageActivity.class.getName(), opened.getComponent().getClassName());
        OfficialMessageActivity activity = Robolectric.buildActivity(OfficialMessageActivity.class, opened).setup().get();
        RecyclerView list = activity.findViewById(R.id.message_list);
        waitUntil(() -> list.getAdapter() instanceof OfficialMessageAdapter);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void guildInvitationIsAcceptedOnceAndCannotBeRefusedThen() throws Exception {
        BackendStandIn.getInstance().reset();
        readMessagesFromTheInsertersDatabase();
        long official = AppContextProvider.getPrimaryServiceId();
        StoredConversations.signIn(703L);
        StoredConversations.store(SessionKt.createSpecialTypeSession(official, 1)); // as the app's start makes it
        AppMessage.OfficialPushMessage invitation = AppMessage.OfficialPushMessage.newBuilder().setId(5L)
                .setDescription("Join our guild").setTemplate(AppMessage.OfficialPushMessageTemplate.GUILD_INVITATION)
                .setBody(AppMessage.GuildInvitation.newBuilder().setInvitationId(77L).build().toByteString()).build();
        CustomBody body = new CustomBody();
        body.content = PushMsg.MiChatPush.newBuilder().setCmd(PushMsg.PushCmd.OFFICIAL_PUSH_MESSAGE)
                .setPushData(invitation.toByteString()).build().toByteArray();
        MiMessage sent = new MiMessage();
        sent.from = String.valueOf(official);
        sent.to = "703";
        sent.bodyType = 0;
        sent.body = body;
        assertTrue(MsgSdkManager.getInstance().sendMessage(sent, 3000));

        OfficialMessageActivity activity = Robolectric.buildActivity(OfficialMessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.message_list);
        waitUntil(() -> list.getAdapter() instanceof OfficialMessageAdapter && positionOf(list, sent.msgSeq) >= 0);
        int position = positionOf(list, sent.msgSeq);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals("Join our guild", ((TextView) row.findViewById(R.id.official_msg_content_tv)).getText().toString());

        LiveData<DataResult<AppUser.OperateInvitationType>> result =
                ViewModelProviders.of(activity).get(OfficialMessageViewModel.class).getOperateInvitationResult();
        row.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> result.getValue() != null);
        assertTrue(result.getValue().success);
        assertEquals(AppUser.OperateInvitationType.ACCEPT, result.getValue().data);
        assertEquals("加入公会成功", textOf(ShadowToast.getLatestToast()));

        DataResult<AppUser.OperateInvitationType> accepted = result.getValue();
        row.findViewById(R.id.tv_refuse).performClick();
        waitUntil(() -> result.getValue() != accepted);
        assertFalse(result.getValue().success);
    }

    private static int positionOf(RecyclerView list, long messageSeq) {
        OfficialMessageAdapter adapter = (OfficialMessageAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getSeq() == messageSeq) {
                return i;
            }
        }
        return -1;
    }

    private static String textOf(Toast toast) {
        return ((TextView) toast.getView().findViewById(com.valletro.zalrivo.common.R.id.message)).getText().toString();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
