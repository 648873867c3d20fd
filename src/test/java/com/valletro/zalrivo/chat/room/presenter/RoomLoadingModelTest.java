package com.valletro.zalrivo.chat.room.presenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.zalrivo.model.pb.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Entering a room: the loading model sends room.enterroom and posts the server's reply as a success. */
@RunWith(RobolectricTestRunner.class)
public class RoomLoadingModelTest {

    @Test
    public void enteringARoomPostsTheReply() throws InterruptedException {
        MutableLiveData<DataResult> data = new RoomLoadingModel().enterRoom(42L, 7L, 0);
        for (int i = 0; i < 300 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(data.getValue().success);
        assertTrue(data.getValue().data instanceof Room.EnterRoomRsp);
    }
}
