package com.valletro.zalrivo.chat.room.view.dialog.viewmodel

import androidx.lifecycle.LiveData
import com.zalrivo.model.pb.DispatchOrder
import com.zalrivo.model.pb.Skill
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager

/** The room's dispatch-order dialog: the user's skills to pick from, and placing the order. */
class OrderRoomDialogViewModel : BaseViewModel() {

    fun getSkillInfo(uid: Long): LiveData<DataResult<Skill.GetUserSkillRsp>> =
        requestResult(Skill.GetUserSkillReq.newBuilder().setUid(uid).build(), "zalrivo.skill.getuserskill",
            Skill.GetUserSkillRsp.PARSER) { it.retCode }

    /** Places the dispatch order for the room: the skill project, zone, gender, price and message as picked and typed. */
    fun createOrder(projectId: Long?, serviceZone: DispatchOrder.ServiceZone?, gender: Int?, price: String,
                    roomId: Long?, message: String): LiveData<DataResult<DispatchOrder.DispatchOrderRsp>> {
        val req = DispatchOrder.CreateDispatchOrderReq.newBuilder().setUid(UserManager.getInstance().currentUserId).setRemark(message)
        projectId?.let { req.setProjectId(it) }
        serviceZone?.let { req.setServiceZone(it) }
        gender?.let { req.setGender(it) }
        price.toLongOrNull()?.let { req.setPrice(it) }
        roomId?.let { req.setRoomId(it) }
        return requestResult(req.build(), "zalrivo.dispatchOrder.create", DispatchOrder.DispatchOrderRsp.PARSER) { it.retCode }
    }
}
