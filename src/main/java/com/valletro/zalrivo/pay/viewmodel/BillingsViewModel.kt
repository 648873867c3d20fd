package com.valletro.zalrivo.pay.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zalrivo.model.pb.Account
import com.zalrivo.model.pb.Constant
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult

/** Bills of one goods type and category, a page at a time: the first page to billsData, later ones to refreshData. */
class BillingsViewModel : BaseTaskViewModel() {

    val billsData = MutableLiveData<DataResult<List<Account.Bill>>>()
    val refreshData = MutableLiveData<DataResult<List<Account.Bill>>>()

    fun loadBills(goodsType: Constant.GoodsType, billsType: Constant.BillTypeCategory, offset: Int, limit: Int, isFirstPage: Boolean = true) {
        // No command for this call is named in the tree.
        (if (isFirstPage) billsData else refreshData).value = DataResult.failure(getMessageByCode(-2))
    }
}
