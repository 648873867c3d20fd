package com.valletro.zalrivo.chat.room.view.dialog.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalrivo.model.pb.DispatchOrder
import com.zalrivo.model.pb.Skill
import com.valletro.zalrivo.common.base.rxjava.NetObservable
import com.valletro.zalrivo.common.base.rxjava.RxUtil
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult

/** The room's dispatch-order dialog: the user's skills to pick from, and placing the order. */
class OrderRoomDialogViewModel : BaseViewModel() {

    fun getSkillInfo(uid: Long): LiveData<DataResult<Skill.GetUserSkillRsp>> {
        val data = MutableLiveData<DataResult<Skill.GetUserSkillRsp>>()
        val req = Skill.GetUserSkillReq.newBuilder().setUid(uid).build()
        RxUtil.subscribe(NetObservable.request(req, "zalrivo.skill.getuserskill", Skill.GetUserSkillRsp.PARSER),
            object : SimpleNetObserver<Skill.GetUserSkillRsp>(disposables) {
                override fun extractCode(rsp: Skill.GetUserSkillRsp) = rsp.retCode
                override fun onSuccess(rsp: Skill.GetUserSkillRsp) = data.setValue(DataResult.success(rsp))
                override fun onFailure(code: Int, message: String?) = data.setValue(DataResult.failureWithCode(code, message))
                override fun onException(e: Throwable) = data.setValue(DataResult.failure(e.message))
            })
        return data
    }

    fun createOrder(projectId: Long?, serviceZone: DispatchOrder.ServiceZone?, gender: Int?, price: String,
                    roomId: Long?, message: String): LiveData<DataResult<DispatchOrder.DispatchOrderRsp>> {
        // No command for this call is named in the tree.
        return MutableLiveData(DataResult.failure(null))
    }
}
