/*
 * Exposes magic box loading and opening as LiveData of DataResult. Each call builds a fresh
 * MutableLiveData, subscribes a network request through RxUtil with an observer that owns that
 * LiveData, and returns it at once; the result arrives later. Subscriptions are handed to the
 * inherited disposables set.
 */
package com.valletro.zalrivo.gift.presenter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.MagicBox;
import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

public class MagicBoxViewModel extends BaseViewModel {

    private final String className = MagicBoxViewModel.class.getName();

    public final LiveData<DataResult<MagicBox.GetMagicBoxRsp>> getMagicBox(long uid) {
        // A new LiveData per call means each caller observes only its own request's result.
        MutableLiveData<DataResult<MagicBox.GetMagicBoxRsp>> liveData = new MutableLiveData<>();
        MagicBox.GetMagicBoxReq req = MagicBox.GetMagicBoxReq.newBuilder().setUid(uid).build();
        RxUtil.subscribe(NetObservable.request(req, "zalrivo.magicbox.getmagicbox", MagicBox.GetMagicBoxRsp.PARSER),
                new GetMagicBoxObserver(this, disposables, liveData));
        return liveData;
    }

    public final LiveData<DataResult<MagicBox.OpenMagicBoxRsp>> openMagicBox(long uid, int code, MagicBox.LotteryType lotteryType) {
        MutableLiveData<DataResult<MagicBox.OpenMagicBoxRsp>> liveData = new MutableLiveData<>();
        // code and lotteryType go unchanged into the open request.
        MagicBox.OpenMagicBoxReq req = MagicBox.OpenMagicBoxReq.newBuilder().setUid(uid).setCode(code).setType(lotteryType).build();
        RxUtil.subscribe(NetObservable.request(req, "zalrivo.magicbox.openmagicbox", MagicBox.OpenMagicBoxRsp.PARSER),
                new OpenMagicBoxObserver(this, disposables, liveData));
        return liveData;
    }
}
