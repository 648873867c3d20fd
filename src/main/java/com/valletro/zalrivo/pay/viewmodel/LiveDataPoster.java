package com.valletro.zalrivo.pay.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import io.reactivex.functions.Consumer;
import kotlin.Metadata;

// Posts each task result to the given LiveData.
@Metadata(mv = {1, 1, 16}, d1 = "\0\u0014\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012*\u0010\u0002\u001a&\u0012\f\u0012\n \u0005*\u0004\u0018\u00010\u00040\u0004 \u0005*\u0012\u0012\f\u0012\n \u0005*\u0004\u0018\u00010\u00040\u0004\u0018\u00010\u00030\u0003H\n\u00a2\u0006\u0002\b\u0006", d2 = {"<anonymous>", "", "it", "Lcom/valletro/zalrivo/common/base/viewmodel/DataResult;", "Lcom/zalrivo/model/pb/Recharge$IncomeExchangeRsp;", "kotlin.jvm.PlatformType", "accept"})
final class LiveDataPoster<T> implements Consumer {
    final MutableLiveData liveData;

    @Override
    public final void accept(Object o) {
        DataResult dataResult = (DataResult) o;
        this.liveData.postValue(dataResult);
    }

    LiveDataPoster(MutableLiveData mutableLiveData) {
        this.liveData = mutableLiveData;
    }
}
