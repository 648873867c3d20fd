package com.valletro.zalrivo.ui.user;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valletro.zalrivo.common.base.rxjava.ResultObserver;
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.zalrivo.model.pb.VoiceDynamic;

/**
 * A voice post's own actions on the track lists (AudioTrackNewestFragment): the post picked for
 * deleting (its id and place in the list) and the delete's result (`zalrivo.voice.delvoicetrack`); the
 * posts' browsers that the topic page shows (`zalrivo.voice.voicetrackonline`, asked when observed).
 */
public class AudioTrackViewModel extends BaseViewModel {
    private final MutableLiveData<DataResult<Boolean>> deleteResult = new MutableLiveData<>();
    private final MutableLiveData<DataResult<VoiceDynamic.VoiceTrackOnlineRsp>> onlineResult = new MutableLiveData<>();
    private String deleteTrackId;
    private int deletePosition = -1;

    public String getDeleteTrackId() {
        return deleteTrackId;
    }

    public void setDeleteTrackId(String deleteTrackId) {
        this.deleteTrackId = deleteTrackId;
    }

    public int getDeletePosition() {
        return deletePosition;
    }

    public void setDeletePosition(int deletePosition) {
        this.deletePosition = deletePosition;
    }

    public LiveData<DataResult<Boolean>> getDeleteResult() {
        return deleteResult;
    }

    public LiveData<DataResult<VoiceDynamic.VoiceTrackOnlineRsp>> getOnlineResult() {
        ResultObserver.send(VoiceDynamic.VoiceTrackOnlineReq.newBuilder().setUid(UserManager.getInstance().getCurrentUserId()).build(),
                "zalrivo.voice.voicetrackonline", VoiceDynamic.VoiceTrackOnlineRsp.PARSER, VoiceDynamic.VoiceTrackOnlineRsp::getRetCode,
                onlineResult, disposables);
        return onlineResult;
    }

    /** Deletes the signed-in user's post; the result is true once the server took it off. */
    public void deleteTrack(String trackId) {
        ResultObserver.send(VoiceDynamic.DelVoiceTrackReq.newBuilder().setUid(UserManager.getInstance().getCurrentUserId())
                        .setTrackId(trackId).build(), "zalrivo.voice.delvoicetrack", VoiceDynamic.DelVoiceTrackRsp.PARSER,
                VoiceDynamic.DelVoiceTrackRsp::getRetCode, rsp -> true, deleteResult, disposables);
    }
}
