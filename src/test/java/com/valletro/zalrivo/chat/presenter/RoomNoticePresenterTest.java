package com.valletro.zalrivo.chat.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.valletro.zalrivo.chat.room.presenter.RoomModel;
import com.xiaomi.gamecenter.sdk.RoomCallback;
import com.zalrivo.model.pb.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Room notice: the host's new announcement is sent (room.setannouncement), its reply reported, and the room then carries it. */
@RunWith(RobolectricTestRunner.class)
public class RoomNoticePresenterTest {

    @Test
    public void aSentNoticeIsReportedComplete() throws InterruptedException {
        List<String> results = new ArrayList<>();
        RoomNoticePresenter presenter = new RoomNoticePresenter();
        presenter.callback = new RoomCallback() {
            @Override
            public void onUpdate(long code) {
                results.add("failed " + code);
            }

            @Override
            public void onComplete() {
                results.add("complete");
            }
        };
        presenter.updateRoomNotice(42L, 7L, "welcome");
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, results.size());
        assertEquals("complete", results.get(0));
        assertEquals("welcome", room(7L).getAnnouncement());
        assertEquals("", room(8L).getAnnouncement());
    }

    private static Room.RoomInfo room(long roomId) throws InterruptedException {
        LiveData<Room.GetRoomRsp> room = new RoomModel().getRoom(roomId);
        for (int i = 0; i < 300 && room.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return room.getValue().getRoom();
    }
}
