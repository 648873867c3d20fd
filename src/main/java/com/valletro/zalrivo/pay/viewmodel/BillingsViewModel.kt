/*
 * Requests one page of the current user's bills for a goods type and category, by offset and
 * limit. It posts the server's bill list, or a failure message, to billsData for a first page and
 * to refreshData otherwise.
 */
package com.valletro.zalrivo.pay.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zalrivo.model.pb.Account
import com.zalrivo.model.pb.Constant
import com.valletro.zalrivo.common.base.rxjava.NetObservable
import com.valletro.zalrivo.common.base.rxjava.RxUtil
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager

/** Bills of one goods type and category, a page at a time: the first page to billsData, later ones to refreshData. */
class BillingsViewModel : BaseViewModel() {

    val billsData = MutableLiveData<DataResult<List<Account.Bill>>>()
    val refreshData = MutableLiveData<DataResult<List<Account.Bill>>>()

    fun loadBills(goodsType: Constant.GoodsType, billsType: Constant.BillTypeCategory, offset: Int, limit: Int, isFirstPage: Boolean = true) {
        // For example, offset 20 and limit 20 with isFirstPage false post the second page of 20 to
        // refreshData.
        val data = if (isFirstPage) billsData else refreshData
        val req = Account.GetBillsReq.newBuilder().setUid(UserManager.getInstance().currentUserId).setGoodsType(goodsType)
            .setCategory(billsType).setOffset(offset).setLimit(limit).build()
        // The observer is registered with the view model's disposables.
        RxUtil.subscribe(NetObservable.request(req, "zalrivo.account.getbills", Account.GetBillsRsp.parser()),
            object : SimpleNetObserver<Account.GetBillsRsp>(disposables) {
                override fun extractCode(rsp: Account.GetBillsRsp) = rsp.retCode
                // The bill list is posted as the server returned it, an empty one included.
                override fun onSuccess(rsp: Account.GetBillsRsp) = data.setValue(DataResult.success(rsp.billList))
                override fun onFailure(code: Int, message: String?) = data.setValue(DataResult.failure(message))
                // A thrown error reports its message, which may be null, as the failure.
                override fun onException(e: Throwable) = data.setValue(DataResult.failure(e.message))
            })
    }
}
