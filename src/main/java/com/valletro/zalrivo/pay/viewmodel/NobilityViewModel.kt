package com.valletro.zalrivo.pay.viewmodel

import androidx.lifecycle.LiveData
import com.zalrivo.model.pb.Nobility
import com.valletro.zalrivo.chat.room.view.viewmodel.Room2ViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult

/**
 * View model of the nobility screen. The business info comes from the room's view model
 * (zalrivo.user.getbusinessinfo); the products on sale with the room's nobilities, and a nobility's
 * privileges, from their own requests.
 */
class NobilityViewModel : Room2ViewModel() {

    fun loadNobilityProducts(uid: Long): LiveData<DataResult<Nobility.GetNobilityProductsRsp>> =
        requestResult(Nobility.GetNobilityProductsReq.newBuilder().setUid(uid).build(), "zalrivo.nobility.getnobilityproducts",
            Nobility.GetNobilityProductsRsp.parser()) { it.retCode }

    fun getNobilityPrivilege(nobilityId: Long, uid: Long): LiveData<DataResult<Nobility.GetNobilityPrivilegeRsp>> =
        requestResult(Nobility.GetNobilityPrivilegeReq.newBuilder().setNobilityId(nobilityId).setUid(uid).build(),
            "zalrivo.nobility.getnobilityprivilege", Nobility.GetNobilityPrivilegeRsp.parser()) { 0 }
}
