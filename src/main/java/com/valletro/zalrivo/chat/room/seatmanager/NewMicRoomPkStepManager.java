/*
 * Keeps the current PK step of a room in LiveData, together with our score and the opponent's
 * score. updateStep drops a message that is null, repeats the current step, or is not newer than
 * the last accepted time. An accepted message replaces the scores from its parsed data, records
 * its time and the previous step, then publishes the new step.
 */
package com.valletro.zalrivo.chat.room.seatmanager;

import androidx.lifecycle.ExternalLiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.RoomMode;
import com.google.protobuf.InvalidProtocolBufferException;

public class NewMicRoomPkStepManager {
    long score;
    long opponentScore;
    public MutableLiveData<RoomMode.RoomModeStep> stepLiveData = new ExternalLiveData<>();
    /**
     * This is the currentTime of the last accepted step. For example, after a step at 100, a
     * message timed 100 is dropped and one timed 101 is accepted.
     */
    long lastTime = 0;
    RoomMode.RoomPKInfo pkInfo;
    /**
     * Holds the step that was current before the last accepted change; it is null before the first
     * change.
     */
    RoomMode.RoomModeStep lastStep;

    public final RoomMode.RoomModeStep getCurrentStep() {
        return stepLiveData != null && stepLiveData.getValue() != null ? stepLiveData.getValue() : null;
    }

    public final void updateStep(RoomMode.ModeStepInfo stepInfo) {
        if (stepInfo == null || stepInfo.getStep() == null) {
            return;
        }

        // 已经是当前step
        if (stepInfo.getStep() == getCurrentStep()) {
            // A message that repeats the current step returns here, so its scores and time are
            // ignored.
            return;
        }

        // 旧消息
        if (stepInfo.getCurrentTime() <= lastTime) {
            return;
        }

        // 取出分数
        if (stepInfo.hasData()) {
            try {
                pkInfo = RoomMode.RoomPKInfo.parseFrom(stepInfo.getData());
            } catch (InvalidProtocolBufferException e) {
                pkInfo = null;
            }
        } else {
            pkInfo = null;
        }
        if (pkInfo == null) {
            setScores(0, 0);
        } else {
            setScores(pkInfo.getScore(), pkInfo.getOpponentScore());
        }
        lastTime = stepInfo.getCurrentTime();

        // lastStep must be read before setValue, or it would hold the new step instead of the
        // previous one.
        lastStep = stepLiveData.getValue();
        stepLiveData.setValue(stepInfo.getStep());
    }

    public final void setScores(long inScore, long inOpponentScore) {
        this.score = inScore;
        this.opponentScore = inOpponentScore;
    }
}
