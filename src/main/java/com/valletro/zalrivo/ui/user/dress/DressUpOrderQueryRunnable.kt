/*
 * Runs one order-state query for a purchase and decides from the result whether to stop or to ask
 * DressUpPayActivity for another query with the attempt count raised by one. Every successful
 * response stores the latest order on the activity. Paid and delivered states set result 3 and
 * finish after a delay. Canceled and exhausted states only show a toast.
 */
package com.valletro.zalrivo.ui.user.dress

import androidx.lifecycle.Observer
import com.zalrivo.model.pb.Dressup
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.ui.user.dress.fragment.DressUpStoreViewModel

internal class DressUpOrderQueryRunnable(
    private val activity: DressUpPayActivity,
    private val attempt: Int,
    private val maxAttempts: Int
) : Runnable {

    override fun run() {
        DressUpPayActivity.getStoreViewModel(activity)
        // A missing order is queried as id 0. Each run registers a new observer, bound to the
        // activity's lifecycle.
        DressUpStoreViewModel.orderQuery(DressUpPayActivity.getOrder(activity)?.getId() ?: 0L).observe(activity,object : Observer<DataResult<*>> {
            override fun onChanged(dataResult: DataResult<*>) {
                // Queries are retried until maxAttempts is reached
                val next = attempt + 1
                if (dataResult.success) {
                    val rsp = dataResult.data as Dressup.DressupOrderQueryRsp
                    DressUpPayActivity.setOrder(activity, rsp.dressupOrder)
                    val order = rsp.dressupOrder
                    when (order.state) {
                        Dressup.DressupOrderState.DOS_NEW -> {
                            // Example: with maxAttempts 5, attempt 4 gives next 5, so DOS_NEW
                            // stops with a failure toast instead of querying again.
                            if (next >= maxAttempts) {
                                LogInfo.log("DressUpPayActivity 查询支付结果-失败 $attempt $maxAttempts")
                                DressUpPayActivity.showErrorToast(activity, "支付失败")
                            }
                            else {
                                DressUpPayActivity.orderCheckQuery(activity, next, maxAttempts)
                            }
                        }
                        // Paid and delivered end the flow the same way; only the toast text
                        // differs.
                        Dressup.DressupOrderState.DOS_PAID -> {
                            LogInfo.log("DressUpPayActivity 查询支付结果-支付成功 $attempt $maxAttempts")
                            DressUpPayActivity.showErrorToast(activity, "支付成功")
                            activity.setResult(3)
                            DressUpPayActivity.finishWithDelay(activity)
                        }
                        Dressup.DressupOrderState.DOS_DELIVERED -> {
                            LogInfo.log("DressUpPayActivity 查询支付结果-购买成功 $attempt $maxAttempts")
                            DressUpPayActivity.showErrorToast(activity, "购买成功")
                            activity.setResult(3)
                            DressUpPayActivity.finishWithDelay(activity)
                        }
                        // Canceled stops polling without setting a result or finishing the
                        // activity.
                        Dressup.DressupOrderState.DOS_CANCELED -> {
                            LogInfo.log("DressUpPayActivity 查询支付结果-支付取消 $attempt $maxAttempts")
                            DressUpPayActivity.showErrorToast(activity, "支付结取消")
                        }
                        else -> {
                            // Any other state keeps polling like DOS_NEW but shows a different
                            // toast once next reaches the limit.
                            if (next < maxAttempts) {
                                DressUpPayActivity.orderCheckQuery(activity, next, maxAttempts)
                            }else{
                                DressUpPayActivity.showErrorToast(activity, "支付结果获取异常")
                            }
                        }
                    }

                } else {
                    // A failed request also retries. On the last attempt it shows the server
                    // message and hides loading without finishing the activity.
                    LogInfo.log("DressUpPayActivity 查询支付结果-请求异常 code=" + dataResult.code + "   $attempt $maxAttempts")
                    if (next >= maxAttempts) {
                        ToastUtils.showToast(dataResult.message)
                        activity.hideLoading()
                    } else {
                        DressUpPayActivity.orderCheckQuery(activity, next, maxAttempts)
                    }
                }
            }
        })
    }
}
