/*
 * Handles the order-creation response, and hides loading first in every case. On success it stores
 * the returned order on the activity and moves on to login; on failure it shows a toast and
 * finishes.
 */
package com.valletro.zalrivo.ui.user.dress

import androidx.lifecycle.Observer
import com.zalrivo.model.pb.Dressup
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.utils.LogInfo

internal class DressUpOrderCreateObserver(private val activity:DressUpPayActivity) : Observer<DataResult<*>> {
    override fun onChanged(it: DataResult<*>?) {
        activity.hideLoading()
        if (null != it && it.success) {
            // The order must be stored before login because the later order-state queries read it
            // back through getOrder.
            DressUpPayActivity.setOrder(activity, (it.data as Dressup.DressupOrderCreateRsp).dressupOrder)
            DressUpPayActivity.loginGameCenter(activity)
        } else {
            LogInfo.log("DressUpPayActivity 创建订单失败 code=" + (it!!.code))
            DressUpPayActivity.showErrorToast(activity, it.message)
            activity.finish()
        }
    }

}
