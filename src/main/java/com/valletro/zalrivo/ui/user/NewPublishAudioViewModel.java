package com.valletro.zalrivo.ui.user;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.bean.NewPublishDataBean;
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.zalrivo.model.pb.VoiceDynamic;

import java.util.List;

/** The publish screen's view model (NewPublishAudioActivity): sends a voice post. */
public class NewPublishAudioViewModel extends BaseViewModel {

    public LiveData<DataResult<VoiceDynamic.PublishVoiceTrackRsp>> publishDynamic(NewPublishDataBean data, List<String> hashTags,
                                                                                 VoiceDynamic.LocationInfo location, long targetUid) {
        MutableLiveData<DataResult<VoiceDynamic.PublishVoiceTrackRsp>> result = new MutableLiveData<>();
        // No command for this call is named in the tree.
        result.setValue(DataResult.failure(ConfigUtil.application.getString(R.string.request_failure)));
        return result;
    }
}
