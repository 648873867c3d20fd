package com.valletro.zalrivo.chat.room.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.xiaomi.gamecenter.sdk.RequestSender;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Room notice: in a room, its button shows the notice the server holds; the host edits it and, once the server takes it, the dialog closes. */
@RunWith(RobolectricTestRunner.class)
public class RoomNoticeDialogTest {

    @After
    public void leaveTheRoom() {
        EnteredRoom.closeLast();
    }

    private static RoomNoticeDialog openEditable() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomNoticeDialog dialog = new RoomNoticeDialog(7L, 42L, true, "Notice", "welcome all");
        dialog.show(activity.getSupportFragmentManager(), "notice");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void inTheRoomTheNoticeButtonShowsTheNoticeToRead() throws Exception {
        BackendStandIn.getInstance().reset();
        long roomId = EnteredRoom.create(42L);
        RequestSender.SenderHolder.getInstance().sendRequest("zalrivo.room.setannouncement",
                Room.SetAnnouncementReq.newBuilder().setRoomId(roomId).setUid(42L).setContent("welcome all").build());
        EnteredRoom room = EnteredRoom.enter(roomId, Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);

        room.fragment.getView().findViewById(R.id.room_notice_tv).performClick();
        EnteredRoom.idle();
        View root = ((RoomNoticeDialog) room.fragment.getChildFragmentManager().findFragmentByTag("dialog")).getView();
        assertEquals("welcome all", ((TextView) root.findViewById(R.id.notice_pop_tv)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.room_notice_edit_btn).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.notice_pop_save_btn).getVisibility());
    }

    @Test
    public void theHostsNewNoticeIsSentAndTheDialogCloses() throws InterruptedException {
        RoomNoticeDialog dialog = openEditable();
        View root = dialog.getView();
        root.findViewById(R.id.room_notice_edit_btn).performClick();
        EditText edit = root.findViewById(R.id.notice_pop_et);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.setText("mic night at eight");
        root.findViewById(R.id.notice_pop_save_btn).performClick();
        assertEquals("mic night at eight", ((TextView) root.findViewById(R.id.notice_pop_tv)).getText().toString());
        for (int i = 0; i < 300 && dialog.isAdded(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(dialog.isAdded());
        assertTrue(root.findViewById(R.id.notice_error_tv).getVisibility() != View.VISIBLE);
    }
}
