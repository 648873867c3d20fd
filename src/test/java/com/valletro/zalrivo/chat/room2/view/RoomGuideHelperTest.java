package com.valletro.zalrivo.chat.room2.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.chat.room2.fragment.BaseRoomFragment;
import com.valletro.zalrivo.gift.view.GiftPopWindow;
import com.zalrivo.model.pb.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** New-user guide from room entry: the first step spotlights the gift button, which opens the panel and the bag step; skip ends the guide for good. */
@RunWith(RobolectricTestRunner.class)
public class RoomGuideHelperTest {

    @After
    public void leaveTheRoom() {
        EnteredRoom.closeLast();
    }

    /** The guide's view of the given id in the tree, once it has shown (null if it does not within a while). */
    private static View guide(View root, int id) throws InterruptedException {
        for (int i = 0; i < 100 && root.findViewById(id) == null; i++) {
            EnteredRoom.idle();
        }
        return root.findViewById(id);
    }

    @Test
    public void theFirstEntryGuidesToTheBagUntilSkipped() throws Exception {
        EnteredRoom room = EnteredRoom.enter(Constant.RoomPlayType.ROOM_TYPE_8MIC, 51L);
        View first = guide(room.activity.getWindow().getDecorView(), R.id.v_gift_btn);
        assertNotNull(first);

        first.performClick();
        GiftPopWindow panel = ((BaseRoomFragment<?>) room.fragment).giftPopWindow;
        assertTrue(panel.isShowing());
        guide(panel.contentView.getRootView(), R.id.tv_cancel).performClick();
        EnteredRoom.idle();
        EnteredRoom.closeLast();

        room = EnteredRoom.enter(Constant.RoomPlayType.ROOM_TYPE_8MIC, 51L);
        assertNull(guide(room.activity.getWindow().getDecorView(), R.id.v_gift_btn));
    }
}
