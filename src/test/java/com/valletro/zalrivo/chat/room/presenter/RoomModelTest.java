package com.valletro.zalrivo.chat.room.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.valletro.zalrivo.common.base.viewmodel.DataResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Back online in a room: the room model asks room.verifyinroom and hands on the reply's code (0: still in the room). */
@RunWith(RobolectricTestRunner.class)
public class RoomModelTest {

    @Test
    public void verifyingTheRoomHandsOnTheReplyCode() throws InterruptedException {
        MutableLiveData<DataResult<Integer>> data = new RoomModel().verifyStatus(42L, 7L);
        for (int i = 0; i < 300 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(data.getValue().success);
        assertEquals(Integer.valueOf(0), data.getValue().data);
    }
}
