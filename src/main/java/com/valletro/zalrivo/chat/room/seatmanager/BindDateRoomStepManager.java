/*
 * Holds the current dating step as three LiveData values: the full step message, its step type,
 * and a loading flag. dispatchStep acts only when the step id changes, with a null step counting
 * as id 0. It writes synchronously on the main thread and posts from any other thread. For an
 * announce step the step data is parsed and its announcePublish flag becomes the loading state;
 * every other typed step sets loading to false.
 */
package com.valletro.zalrivo.chat.room.seatmanager;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.RoomSense;
import com.google.protobuf.InvalidProtocolBufferException;

public class BindDateRoomStepManager {
    MutableLiveData<RoomSense.DatingSenseStep> stepData = new MutableLiveData<>();
    MutableLiveData<RoomSense.DatingStep> stepTypeData = new MutableLiveData<>();
    MutableLiveData<Boolean> loadingData = new MutableLiveData<>();

    /**
     * Reset to false whenever a new step that has a step type is dispatched.
     */
    boolean announceHandled = false;

    public final void dispatchStep(RoomSense.DatingSenseStep datingSenseStep) {
        // A null step and a step with id 0 compare the same, so dispatching id 7 while id 7 is
        // stored does nothing.
        long newStepId = datingSenseStep == null ? 0 : datingSenseStep.getStepId();
        long stepId = stepData.getValue() == null ? 0 : stepData.getValue().getStepId();

        if (stepId != newStepId) {
            // setValue updates immediately on the main thread; postValue from other threads
            // delivers later, so getValue can still return the old step right after this call.
            if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
                stepData.setValue(datingSenseStep);
            } else {
                stepData.postValue(datingSenseStep);
            }

            // A step without a step type updates only stepData and leaves the step type and
            // loading flag as they were.
            if (datingSenseStep != null && datingSenseStep.hasStep() && datingSenseStep.getStep() != null) {
                announceHandled = false;
                // step
                if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
                    stepTypeData.setValue(datingSenseStep.getStep());
                } else {
                    stepTypeData.postValue(datingSenseStep.getStep());
                }

                // loading data
                if (datingSenseStep.getStep() == RoomSense.DatingStep.DATING_STEP_ANNOUNCE) {
                    try {
                        // When the announce data fails to parse or has no publish field, loading
                        // is set to false.
                        RoomSense.DatingStepAnnounceData datingStepAnnounceData = RoomSense.DatingStepAnnounceData.parseFrom(datingSenseStep.getData());
                        if (datingStepAnnounceData != null && datingStepAnnounceData.hasAnnouncePublish()) {
                            setLoadingState(datingStepAnnounceData.getAnnouncePublish());
                        } else {
                            setLoadingState(false);
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        setLoadingState(false);
                    }
                } else {
                    setLoadingState(false);
                }
            }
        }
    }

    public final boolean isStepReady() {
        return stepData.getValue() != null;
    }

    public final RoomSense.DatingStep getCurrentStep() {
        // Returns DATING_STEP_EMPTY until a step type has been stored.
        return stepTypeData.getValue() == null ? RoomSense.DatingStep.DATING_STEP_EMPTY : stepTypeData.getValue();
    }

    public final void setLoadingState(boolean loading) {
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            loadingData.setValue(loading);
        } else {
            loadingData.postValue(loading);
        }
    }
}
