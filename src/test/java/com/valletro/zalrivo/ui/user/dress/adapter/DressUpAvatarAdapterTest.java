package com.valletro.zalrivo.ui.user.dress.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrivo.model.pb.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Dress-up job (my avatar frames): wearing marks one frame, cancelling takes every worn frame off. */
@RunWith(RobolectricTestRunner.class)
public class DressUpAvatarAdapterTest {

    private static User.UserImageFrame frame(String name, boolean wearing) {
        return User.UserImageFrame.newBuilder().setName(name).setIsWearing(wearing).build();
    }

    @Test
    public void wearThenCancelClearsEveryWornFrameAndKeepsTheOrder() {
        DressUpAvatarAdapter adapter = new DressUpAvatarAdapter();
        List<Object> frames = new ArrayList<>();
        frames.add(frame("a", false));
        frames.add(frame("b", true));
        frames.add(frame("c", false));
        adapter.setList(frames);

        adapter.updateWearState(2, true);
        adapter.updateWearState(5, true);
        assertTrue(((User.UserImageFrame) adapter.getItem(2)).getIsWearing());
        assertEquals(3, adapter.getData().size());

        adapter.cancelWear();
        for (int i = 0; i < 3; i++) {
            assertFalse(((User.UserImageFrame) adapter.getItem(i)).getIsWearing());
        }
        assertEquals("b", ((User.UserImageFrame) adapter.getItem(1)).getName());
    }
}
