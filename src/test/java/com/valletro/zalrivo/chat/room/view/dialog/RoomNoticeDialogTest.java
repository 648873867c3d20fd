/*
 * Exercises the room notice dialog against the backend for both visitors and the host. Rooms and
 * notices are set up through direct backend requests. The room's notice button then opens a
 * RoomNoticeDialog, found by the fragment tag "dialog" in the room fragment's child manager.
 * Editing only opens once RoomUserStatus reports the owner seated on the host seat, and
 * openTheNoticeToEdit polls for that state. Saves are checked by reading the room back from the
 * backend. LiveResults.sendBehind holds sends behind a latch, which lets tests turn the screen or
 * close the dialog while a save is still pending.
 */
package com.valletro.zalrivo.chat.room.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.chat.room2.RoomActivity;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.valletro.zalrivo.ui.LiveResults;
import com.xiaomi.gamecenter.sdk.RequestSender;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;

import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Room notice: in a room, its button shows the notice the server holds; the host on the host seat edits it, the server takes it and the dialog closes; the notice shown, and one just saved, stay when the screen turns. */
@RunWith(RobolectricTestRunner.class)
public class RoomNoticeDialogTest {

    @After
    public void leaveTheRoom() {
        EnteredRoom.closeLast();
    }

    /** A visitor in a room whose notice is "welcome all" taps the notice button. */
    private static EnteredRoom openTheNoticeToRead() throws Exception {
        // The room is created for uid 42 and its notice is set through a direct request before
        // anyone enters, so the dialog has a notice to load.
        BackendStandIn.getInstance().reset();
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        RequestSender.SenderHolder.getInstance().sendRequest("zalrivo.room.setannouncement",
                Room.SetAnnouncementReq.newBuilder().setRoomId(roomId).setUid(42L).setContent("welcome all").build());
        EnteredRoom room = EnteredRoom.enter(roomId);

        room.fragment.getView().findViewById(R.id.room_notice_tv).performClick();
        EnteredRoom.idle();
        return room;
    }

    @Test
    public void inTheRoomTheNoticeButtonShowsTheNoticeToRead() throws Exception {
        EnteredRoom room = openTheNoticeToRead();
        // The notice dialog is added to the room fragment's child fragment manager under the tag
        // "dialog".
        View root = ((RoomNoticeDialog) room.fragment.getChildFragmentManager().findFragmentByTag("dialog")).getView();
        assertEquals("welcome all", ((TextView) root.findViewById(R.id.notice_pop_tv)).getText().toString());
        // A visitor reading the notice gets neither the edit nor the save control.
        assertEquals(View.GONE, root.findViewById(R.id.room_notice_edit_btn).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.notice_pop_save_btn).getVisibility());
    }

    @Test
    public void theNoticeShownStaysShownWhenTheScreenTurns() throws Exception {
        openTheNoticeToRead();
        // Recreation builds a new activity with new fragments, so earlier view references no
        // longer apply.
        RoomActivity turned = EnteredRoom.recreate();
        Fragment dialog = null;
        for (int i = 0; i < 300 && dialog == null; i++) {
            EnteredRoom.idle();
            // The restored dialog's host fragment is not known in advance, so every top-level
            // fragment's child manager is searched for a notice dialog whose view exists.
            for (Fragment f : turned.getSupportFragmentManager().getFragments()) {
                Fragment shown = f.getChildFragmentManager().findFragmentByTag("dialog");
                dialog = shown instanceof RoomNoticeDialog && shown.getView() != null ? shown : dialog;
            }
        }
        // The restored dialog still shows the room title, "room of 42", and the notice read before
        // the turn.
        assertEquals("room of 42", ((TextView) dialog.getView().findViewById(R.id.room_notice_title)).getText().toString());
        assertEquals("welcome all", ((TextView) dialog.getView().findViewById(R.id.notice_pop_tv)).getText().toString());
    }

    @Test
    public void aNoticeTheOwnerSetsReachesAVisitorInTheRoom() throws Exception {
        BackendStandIn.getInstance().reset();
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        User visitor = new User();
        visitor.setId(43L);
        // Making uid 43 the current user means the viewer is not the room's owner, 42.
        UserManager.getInstance().setCurrentUser(visitor);
        EnteredRoom room = EnteredRoom.enter(roomId);

        // The owner's phone sets the notice; the server pushes it to the room.
        EnteredRoom.send("zalrivo.room.setannouncement", Room.SetAnnouncementReq.newBuilder().setRoomId(roomId).setUid(42L)
                .setContent("quiz at nine").build());
        RoomNoticeDialog dialog = null;
        for (int i = 0; i < 300 && dialog == null; i++) {
            EnteredRoom.idle();
            // Tapping is repeated on each pass, because a dialog opened before the pushed notice
            // arrives may not be found yet.
            room.fragment.getView().findViewById(R.id.room_notice_tv).performClick();
            EnteredRoom.idle();
            dialog = (RoomNoticeDialog) room.fragment.getChildFragmentManager().findFragmentByTag("dialog");
        }
        assertEquals("quiz at nine", ((TextView) dialog.getView().findViewById(R.id.notice_pop_tv)).getText().toString());
    }

    /** The host on the host seat taps the notice and its edit button. */
    private static RoomNoticeDialog openTheNoticeToEdit(EnteredRoom room) throws Exception {
        RoomNoticeDialog dialog = null;
        // the notice opens for editing once the room knows its owner is on the host seat
        for (int i = 0; i < 300 && dialog == null; i++) {
            EnteredRoom.idle();
            // The tap is only made once the seat status is MANAGER_SEATED_ON_HOST; a tap before
            // that would not give an editable dialog.
            if (RoomUserStatus.INSTANCE.getWheatButtonStatus().getValue() == RoomUserStatus.WheatButtonStatus.MANAGER_SEATED_ON_HOST) {
                room.fragment.getView().findViewById(R.id.room_notice_tv).performClick();
                EnteredRoom.idle();
                dialog = (RoomNoticeDialog) room.fragment.getChildFragmentManager().findFragmentByTag("dialog");
            }
        }
        // The edit button switches the dialog to editing; callers then use the text field and the
        // save button.
        dialog.getView().findViewById(R.id.room_notice_edit_btn).performClick();
        return dialog;
    }

    @Test
    public void theHostOnTheHostSeatSetsANewNotice() throws Exception {
        BackendStandIn.getInstance().reset();
        EnteredRoom room = EnteredRoom.enterAsHost(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        RoomNoticeDialog dialog = openTheNoticeToEdit(room);
        View root = dialog.getView();
        EditText edit = root.findViewById(R.id.notice_pop_et);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.setText("mic night at eight");
        root.findViewById(R.id.notice_pop_save_btn).performClick();
        // Saving closes the dialog only after the server accepts, so the test idles until it is
        // detached, up to 300 passes.
        for (int i = 0; i < 300 && dialog.isAdded(); i++) {
            EnteredRoom.idle();
        }
        assertFalse(dialog.isAdded());
        // The announcement is read back through a getroom request for the room id in the
        // activity's intent.
        PacketData read = RequestSender.SenderHolder.getInstance().sendRequest("zalrivo.room.getroom",
                Room.GetRoomReq.newBuilder().setRoomId(room.activity.getIntent().getLongExtra("roomId", 0L)).build());
        assertEquals("mic night at eight", Room.GetRoomRsp.parseFrom(read.getData()).getRoom().getAnnouncement());
    }

    /**
     * Leaves the new text typed but not saved, so each caller decides how the save meets the
     * network.
     */
    private static RoomNoticeDialog typeANewNotice(EnteredRoom room) throws Exception {
        RoomNoticeDialog dialog = openTheNoticeToEdit(room);
        ((EditText) dialog.getView().findViewById(R.id.notice_pop_et)).setText("mic night at eight");
        return dialog;
    }

    private static String latestToast() {
        // The toast uses a custom view, so its text comes from that view's message field in the
        // common module's resources.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.valletro.zalrivo.common.R.id.message)).getText().toString();
    }

    @Test
    public void aNoticeSavedJustBeforeTheScreenTurnsIsKept() throws Exception {
        BackendStandIn.getInstance().reset();
        EnteredRoom room = EnteredRoom.enterAsHost(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        RoomNoticeDialog dialog = typeANewNotice(room);

        // the save goes out on a slow link; the screen turns before the server answers
        CountDownLatch slowNetwork = new CountDownLatch(1);
        // From here, sends are held until this latch is released, which keeps the save pending
        // across the recreation below.
        LiveResults.sendBehind(slowNetwork);
        dialog.getView().findViewById(R.id.notice_pop_save_btn).performClick();
        RoomActivity turned = EnteredRoom.recreate();
        EnteredRoom.idle();
        // The pending save is only released after the activity has been recreated and idled.
        slowNetwork.countDown();
        // A second call with an already-open latch returns a latch, and it must reach zero within
        // 30 seconds.
        assertTrue(LiveResults.sendBehind(new CountDownLatch(0)).await(30, TimeUnit.SECONDS));
        EnteredRoom.idle();
        // The turned activity must not finish when the late reply arrives, and the server must
        // hold the saved text.
        assertFalse(turned.isFinishing());
        PacketData read = RequestSender.SenderHolder.getInstance().sendRequest("zalrivo.room.getroom",
                Room.GetRoomReq.newBuilder().setRoomId(turned.getIntent().getLongExtra("roomId", 0L)).build());
        assertEquals("mic night at eight", Room.GetRoomRsp.parseFrom(read.getData()).getRoom().getAnnouncement());
    }

    @Test
    public void aNoticeSavedWithoutNetworkShowsTheFailureAndKeepsTheDialog() throws Exception {
        BackendStandIn.getInstance().reset();
        EnteredRoom room = EnteredRoom.enterAsHost(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        RoomNoticeDialog dialog = typeANewNotice(room);
        // Clearing the active network info makes the device report no connection before the save.
        shadowOf((ConnectivityManager) room.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        dialog.getView().findViewById(R.id.notice_pop_save_btn).performClick();
        EnteredRoom.idle();
        // A failed save keeps the dialog attached and shows a toast that ends with the failure
        // string.
        assertTrue(dialog.isAdded());
        assertTrue(latestToast().endsWith(room.activity.getString(R.string.room_notice_update_failure)));
    }

    @Test
    public void aFailureThatComesAfterTheDialogClosedIsStillShown() throws Exception {
        BackendStandIn.getInstance().reset();
        EnteredRoom room = EnteredRoom.enterAsHost(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);
        RoomNoticeDialog dialog = typeANewNotice(room);

        // the save goes out on a slow link to a server that is not there; the host closes the dialog meanwhile
        CountDownLatch slowNetwork = new CountDownLatch(1);
        LiveResults.sendBehind(slowNetwork);
        // Binding port 0 picks a free port, and closing the socket right away leaves nothing
        // listening there.
        ServerSocket gone = new ServerSocket(0);
        gone.close();
        // The system property points the backend at that dead port, so the held save fails once
        // released.
        System.setProperty("zalrivo.backend", "127.0.0.1:" + gone.getLocalPort());
        try {
            dialog.getView().findViewById(R.id.notice_pop_save_btn).performClick();
            dialog.getView().findViewById(R.id.room_notice_close).performClick();
            EnteredRoom.idle();
            assertFalse(dialog.isAdded());
            slowNetwork.countDown();
            assertTrue(LiveResults.sendBehind(new CountDownLatch(0)).await(30, TimeUnit.SECONDS));
        } finally {
            // The property is cleared even if an assert fails, so later tests reach the usual
            // backend.
            System.clearProperty("zalrivo.backend");
        }
        EnteredRoom.idle();
        // The toast is checked after the dialog has already closed, so the failure must be shown
        // without the dialog.
        assertTrue(latestToast().endsWith(room.activity.getString(R.string.room_notice_update_failure)));
    }
}
