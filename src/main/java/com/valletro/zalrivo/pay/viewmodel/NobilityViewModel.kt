package com.valletro.zalrivo.pay.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalrivo.model.pb.Nobility
import com.valletro.zalrivo.chat.room.view.viewmodel.Room2ViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult

/**
 * View model of the nobility screen. The business info comes from the room's view model
 * (zalrivo.user.getbusinessinfo); the product list and a nobility's privileges answer through the failure
 * path.
 */
class NobilityViewModel : Room2ViewModel() {

    /** The products on sale and the room's nobilities, as the nobility screen reads them. */
    class NobilityProducts(
        val productListList: List<Nobility.NobilityProduct>,
        val roomNobilityList: List<Nobility.NobilityProduct>
    )

    fun loadNobilityProducts(uid: Long): LiveData<DataResult<NobilityProducts>> {
        // No command for this call is named in the tree.
        return MutableLiveData(DataResult.failure<NobilityProducts>(null))
    }

    fun getNobilityPrivilege(nobilityId: Long, uid: Long): LiveData<DataResult<Nobility.GetNobilityPrivilegeRsp>> {
        // No command for this call is named in the tree.
        return MutableLiveData(DataResult.failure<Nobility.GetNobilityPrivilegeRsp>(null))
    }
}
