/*
 * Click handler that sends a couple cute-message request from the current user to the activity's
 * right user, then plays the cute and fire animations and stops the miss animation. The network
 * call goes through RxUtil with an observer bound to the view model and its disposables. The
 * animations run whether or not a request was sent.
 */
package com.valletro.zalrivo.ui.starmate

import android.view.View
import com.zalrivo.model.pb.UserMate
import com.valletro.zalrivo.common.base.rxjava.NetObservable
import com.valletro.zalrivo.common.base.rxjava.RxUtil
import com.valletro.zalrivo.common.data.manager.UserManager
import kotlin.jvm.internal.Lambda

internal class SendCuteClickListener(private val activity: StarMateZoneActivity) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        val uid = StarMateZoneActivity.getRightUser(activity)?.uid
        if (uid != null) {
            val viewModel = StarMateZoneActivity.getViewModelOf(activity)
            val fromId = UserManager.getInstance().currentUserId
            // -1 counts as no id, so if either uid is -1 no request is sent.
            if (fromId != -1L && uid != -1L) {
                val request = UserMate.SendCoupleCuteMessageReq.newBuilder()
                    .setUid(fromId)
                    .setTargetUid(uid)
                    .build()
                RxUtil.subscribe(
                    NetObservable.create(
                        request,
                        "zalrivo.usermate.sendcouplecutemessage",
                        UserMate.SendCoupleCuteMessageRsp.PARSER
                    ),
                    StarMateViewModel.SendCoupleMsgObserver(viewModel, viewModel.disposables)
                )
            }
        }
        StarMateZoneActivity.getBinding(activity).lavStarMateCute.playAnimation()
        StarMateZoneActivity.getBinding(activity).lavStarMateFire.playAnimation()
        StarMateZoneActivity.getBinding(activity).lavStarMateMiss.cancelAnimation()
        // After cancelling, progress 1 holds the miss animation at its end.
        StarMateZoneActivity.getBinding(activity).lavStarMateMiss.progress = 1f

    }

}
