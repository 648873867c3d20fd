package com.valletro.zalrivo.pay.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Recharge;
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.pay.R;
import com.xiaomi.gamecenter.sdk.RechargeRepository;
import kotlin.Metadata;

@Metadata(mv = {1, 1, 16}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0010\t\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J&\u0010\b\u001a\u0010\u0012\n\u0012\b\u0012\u0004\u0012\u00020\n0\t\u0018\u00010\u00042\u0006\u0010\u000b\u001a\u00020\u00052\u0006\u0010\f\u001a\u00020\rH\u0007R\u0017\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007\u00a8\u0006\u000e", d2 = {"Lcom/valletro/zalrivo/pay/viewmodel/ChangeDiamondToCoinViewModel;", "Lcom/valletro/zalrivo/common/base/viewmodel/BaseTaskViewModel;", "()V", "diamondBalance", "Landroidx/lifecycle/MutableLiveData;", "", "getDiamondBalance", "()Landroidx/lifecycle/MutableLiveData;", "inComeExchange", "Lcom/valletro/zalrivo/common/base/viewmodel/DataResult;", "Lcom/zalrivo/model/pb/Recharge$IncomeExchangeRsp;", "amount", "paymentCurrency", "Lcom/zalrivo/model/pb/Constant$PaymentCurrency;", "pay_release"})
public final class ChangeDiamondToCoinViewModel extends BaseTaskViewModel {
    public final MutableLiveData<Long> diamondBalance = new MutableLiveData<>(0L);

    // Lets the background task reach the inherited error-message lookup.
    public static final String errorMessageOf(ChangeDiamondToCoinViewModel model, int code) {
        return model.getMessageByCode(code);
    }

    public final MutableLiveData<DataResult<Recharge.IncomeExchangeRsp>> exchangeIncome(long amount, Constant.PaymentCurrency paymentCurrency) {
        UserManager instance = UserManager.getInstance();
        long userId = instance.getCurrentUserId();
        MutableLiveData<DataResult<Recharge.IncomeExchangeRsp>> data = new MutableLiveData<>();
        requestData(new BaseTaskViewModel.Task<Recharge.IncomeExchangeRsp>() {
            @Override
            public final DataResult<Recharge.IncomeExchangeRsp> execute() {
                Recharge.IncomeExchangeRsp rsp = RechargeRepository.incomeExchange(userId, amount, paymentCurrency);
                DataResult result;
                if (rsp != null) {
                    int retCode = rsp.getRetCode();
                    if (retCode == 0) {
                        result = DataResult.success(rsp);
                    } else {
                        if (retCode != 1004) {
                            return DataResult.failure(ChangeDiamondToCoinViewModel.errorMessageOf(ChangeDiamondToCoinViewModel.this, retCode));
                        }
                        result = DataResult.failure(AppContextProvider.getContext().getString(R.string.change_diamond_toobig));
                    }
                } else {
                    result = null;
                }
                return result;
            }
        }).subscribe(new LiveDataPoster(data));
        return data;
    }
}
