package com.valletro.zalrivo.ui.user;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.zalrivo.model.pb.VoiceDynamic;

/**
 * A voice post's own actions on the track lists (AudioTrackNewestFragment): the post picked for
 * deleting (its id and place in the list) and the delete's result; the topic page's online
 * browsers (TopicListActivity observes them; nothing names a command that gives them).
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
        return onlineResult;
    }

    public void deleteTrack(String trackId) {
        // No command for this call is named in the tree.
        deleteResult.setValue(DataResult.failure(ConfigUtil.application.getString(R.string.request_failure)));
    }
}
