package com.valletro.zalrivo.gift.presenter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.MagicBox;
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.base.viewmodel.DefaultMessageProvider;
import com.valletro.zalrivo.common.utils.AppContextProvider;

/**
 * Holds no state of its own; the magic box observers receive it and keep it.
 */
public class MagicBoxViewModel extends BaseViewModel {

    private final String className = MagicBoxViewModel.class.getName();

    public final LiveData<DataResult<MagicBox.GetMagicBoxRsp>> getMagicBox(long uid) {
        MutableLiveData<DataResult<MagicBox.GetMagicBoxRsp>> liveData = new MutableLiveData<>();
        // No command for this call is named in the tree.
        new GetMagicBoxObserver(this, disposables, liveData).onFailure(-1, new DefaultMessageProvider(AppContextProvider.getContext()).provide(-1));
        return liveData;
    }

    public final LiveData<DataResult<MagicBox.OpenMagicBoxRsp>> openMagicBox(long uid, int code, MagicBox.LotteryType lotteryType) {
        MutableLiveData<DataResult<MagicBox.OpenMagicBoxRsp>> liveData = new MutableLiveData<>();
        // No command for this call is named in the tree.
        new OpenMagicBoxObserver(this, disposables, liveData).onFailure(-1, new DefaultMessageProvider(AppContextProvider.getContext()).provide(-1));
        return liveData;
    }
}
