/*
 * Wraps the received-gifts request in requestData and publishes its outcome as a DataResult on
 * LiveData.
 */
package com.valletro.zalrivo.account.user.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valletro.zalrivo.account.user.data.GiftRepository;
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.zalrivo.model.pb.Gift;

import java.util.List;

/**
 * Adds the gifts a user has received (the profile's gift wall) to BaseTaskViewModel.
 */
public class GiftViewModel extends BaseTaskViewModel {

    public GiftViewModel() {
        super();
    }

    /**
     * Each call creates a new LiveData and a new request, so observers must watch the instance
     * this call returns; postValue allows the result to be set from any thread.
     */
    public final LiveData<DataResult<List<Gift.Received>>> getReceivedGifts(long uid) {
        MutableLiveData<DataResult<List<Gift.Received>>> liveData = new MutableLiveData<>();
        requestData(() -> {
            Gift.GetReceivedRsp rsp = GiftRepository.getReceivedGifts(uid);
            if (rsp != null && rsp.getRetCode() == 0) {
                return DataResult.success(rsp.getReceivedList());
            }
            // A missing reply maps to the message for code -2 and a nonzero retCode to that code's
            // message; retCode 0 with no gifts is a success with an empty list.
            return DataResult.failure(rsp == null ? getMessage2(-2) : getMessageByCode(rsp.getRetCode()));
        }).subscribe(liveData::postValue);
        return liveData;
    }
}
