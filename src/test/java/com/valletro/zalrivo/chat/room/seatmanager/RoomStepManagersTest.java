/*
 * Feeds hand-built step messages straight into the two step managers, with no room or backend, and
 * reads back the current step and the fields each push sets. The PK manager orders pushes by their
 * current time and decodes scores from the data bytes. The dating manager orders pushes by step id
 * and drives a loading flag from the announce data.
 */
package com.valletro.zalrivo.chat.room.seatmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.zalrivo.model.pb.RoomMode;
import com.zalrivo.model.pb.RoomSense;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Step pushes of the mic-PK and blind-date rooms: new steps move the room on, stale ones are dropped. */
@RunWith(RobolectricTestRunner.class)
public class RoomStepManagersTest {

    /**
     * Builds a PK step push; a null data leaves the data field unset, so a test can send a push
     * that carries no score payload.
     */
    private static RoomMode.ModeStepInfo pkStep(RoomMode.RoomModeStep step, long time, ByteString data) {
        RoomMode.ModeStepInfo.Builder b = RoomMode.ModeStepInfo.newBuilder().setStep(step).setCurrentTime(time);
        return (data == null ? b : b.setData(data)).build();
    }

    @Test
    public void pkStepsCarryTheScoresAndSkipStaleOnes() {
        NewMicRoomPkStepManager manager = new NewMicRoomPkStepManager();
        // Scores are packed as serialized RoomPKInfo bytes, the form the manager decodes from the
        // step's data field.
        ByteString scores = RoomMode.RoomPKInfo.newBuilder().setScore(3).setOpponentScore(5).build().toByteString();

        manager.updateStep(pkStep(RoomMode.RoomModeStep.PK_MATCHING, 10, scores));
        assertEquals(RoomMode.RoomModeStep.PK_MATCHING, manager.getCurrentStep());
        assertEquals(3, manager.score);
        assertEquals(5, manager.opponentScore);

        // an older push is dropped
        manager.updateStep(pkStep(RoomMode.RoomModeStep.PK_RESULT_SHOW, 9, null));
        assertEquals(RoomMode.RoomModeStep.PK_MATCHING, manager.getCurrentStep());

        // the result step without scores resets them and remembers the step before
        manager.updateStep(pkStep(RoomMode.RoomModeStep.PK_RESULT_SHOW, 11, ByteString.copyFromUtf8("x")));
        assertEquals(RoomMode.RoomModeStep.PK_RESULT_SHOW, manager.getCurrentStep());
        assertEquals(RoomMode.RoomModeStep.PK_MATCHING, manager.lastStep);
        assertEquals(0, manager.score);
        assertEquals(0, manager.opponentScore);
    }

    @Test
    public void datingStepsShowLoadingOnlyWhileMatchesArePublished() {
        BindDateRoomStepManager manager = new BindDateRoomStepManager();
        // announcePublish set to true is what turns loading on for the announce step.
        ByteString published = RoomSense.DatingStepAnnounceData.newBuilder().setAnnouncePublish(true).build().toByteString();

        manager.dispatchStep(RoomSense.DatingSenseStep.newBuilder().setStepId(1)
                .setStep(RoomSense.DatingStep.DATING_STEP_ANNOUNCE).setData(published).build());
        assertEquals(RoomSense.DatingStep.DATING_STEP_ANNOUNCE, manager.getCurrentStep());
        assertTrue(manager.loadingData.getValue());

        // the same step id again changes nothing
        manager.dispatchStep(RoomSense.DatingSenseStep.newBuilder().setStepId(1)
                .setStep(RoomSense.DatingStep.DATING_STEP_MATCHING).build());
        assertEquals(RoomSense.DatingStep.DATING_STEP_ANNOUNCE, manager.getCurrentStep());

        // A higher step id moves the manager on to MATCHING, and with no announce data the loading
        // flag turns false.
        manager.dispatchStep(RoomSense.DatingSenseStep.newBuilder().setStepId(2)
                .setStep(RoomSense.DatingStep.DATING_STEP_MATCHING).build());
        assertEquals(RoomSense.DatingStep.DATING_STEP_MATCHING, manager.getCurrentStep());
        assertFalse(manager.loadingData.getValue());
    }
}
