package com.valletro.zalrivo.order.ui

import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.lifecycle.Observer
import com.zalrivo.model.pb.Order
import com.zalrivo.model.pb.account.GameLogin
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.AccountManager
import com.valletro.zalrivo.common.data.model.PayChannel
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.common.widget.AppPopupWindow
import com.valletro.upgrade.zalrivo.util.AppActivityManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xiaomi.mipay.core.TokenManager
import com.xiaomi.mipay.ui.PayResultCallback
import timber.log.Timber

class PayOrderStateObserver(private val activity: OrderPayActivity, private val channel: PayChannel, private val order: Order.ServeOrder) : Observer<Any> {
    override fun onChanged(o: Any) {
        val result = o as DataResult<Order.ServeOrder>
        if (result.isSuccess) {
            val currentOrder = result.data
            when (currentOrder.state) {
                // An order still in SOS_NEW is paid on without hiding the loading, since
                // payOrderWithDiamond continues the same flow.
                Order.ServeOrderState.SOS_NEW -> activity.payOrderWithDiamond(currentOrder, channel)
                Order.ServeOrderState.SOS_CANCELED -> {
                    activity.hideLoading()
                    // Each terminal state posts its own negative code: -6 timeout cancel, -7 user
                    // cancel, -5 any other non-new state, -3 request failure.
                    activity.postOrderResult(currentOrder, -6, "订单超时已取消")
                }
                Order.ServeOrderState.SOS_CUSTOMCANCELED -> {
                    activity.hideLoading()
                    activity.postOrderResult(currentOrder, -7, "订单已取消")
                }
                else -> {
                    activity.hideLoading()
                    activity.postOrderResult(currentOrder, -5, "订单不是未支付状态")
                }
            }
        } else {
            activity.hideLoading()
            activity.toast("支付失败")
            // On failure the order given to the constructor is reported, because result.data
            // cannot be used.
            activity.postOrderResult(order, -3, "支付失败")
        }
    }

}

class CheckPayOrderObserver(private val activity: OrderPayActivity, private val order: Order.ServeOrder) : Observer<Any> {
    override fun onChanged(o: Any) {
        val result = o as DataResult<Order.ServeOrder>
        activity.hideLoading()
        if (result.isSuccess) {
            // The fresh order from the server is preferred; when the query fails, the order passed
            // in is still handled as paid.
            activity.handleOrderPaid(result.data)
        } else {
            activity.handleOrderPaid(order)
        }
        Timber.b("OrderPayActivity checkPayOrderState ...")
    }

}


class CheckPayOrderOnResumeObserver(private val order: Order.ServeOrder, private val activity: OrderPayActivity) : Observer<Any> {
    override fun onChanged(o: Any) {
        val result = o as DataResult<Order.ServeOrder>
        activity.hideLoading()
        if (result.isSuccess) {
            // Only a successful check continues, and it passes the constructor's order rather than
            // result.data; a failed check does nothing more than hide the loading.
            activity.handleOrderPaid(order)
        }
        Timber.b("OrderPayActivity checkPayOrderStateOnResume ...")
    }
}

class RechargeResultObserver(private val activity: OrderPayActivity, private val order: Order.ServeOrder) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        val result: DataResult<*>? = t as DataResult<*>?
        result?.let {
            activity.hideLoading()
            if (it.isSuccess) {
                // Recharge data is refreshed before the order is handled as paid.
                activity.rechargeViewModelOf().refresh()
                activity.handleOrderPaid(order)
            } else {
                activity.toast(it.errorMessage)
                // A failed recharge is reported with code -4.
                activity.postOrderResult(order, -4, it.errorMessage)
            }
        }
    }

}

class QueryRechargeResultObserver(private val activity: OrderPayActivity, private val order: Order.ServeOrder, private val startTime: Long) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        val result: DataResult<*>? = t as DataResult<*>?
        result?.let {
            if (it.isSuccess) {
                // Success hides no loading here: handleRechargeResult runs after a 500 ms delay on
                // activityHandler, so the spinner stays up until that delayed step decides the
                // outcome.
                activity.activityHandler.postDelayed({ activity.handleRechargeResult(it) }, 500)
                activity.trackSuccessPay(startTime.toString())
            } else {
                activity.hideLoading()
                activity.toast(it.errorMessage)
                LogInfo.log("OrderPayActivity 查询充值结果失败 。。。code:" + it.code + ",errorMsg:" + it.errorMessage)
                activity.trackFailedPay(startTime.toString(), it.errorMessage)
                activity.postOrderResult(order, -3, it.errorMessage)
            }
        } ?: run {
            activity.hideLoading()
            activity.toast("支付失败")
            LogInfo.log("OrderPayActivity 查询充值结果返回了空")
            activity.trackFailedPay(startTime.toString(), "支付失败")
            activity.postOrderResult(order, -3, "支付失败")
        }
    }

}

class PayResultCallbackTwo(private val activity: OrderPayActivity, private val order: Order.ServeOrder, private val startTime: Long) : PayResultCallback {

    override fun onSuccess(resultCpOrderId: String) {
        // The SDK-started flag is cleared first in both callbacks, so any later step sees the SDK
        // as no longer running.
        activity.resetIsStartPaySDK(false)
        // Both SDK callbacks resume the same recharge flow with a final argument of 0; they differ
        // only in the log text and in onError.
        activity.rechargeContinue(order, startTime, 0)
    }

    override fun onError(code: Int, msg: String) {
        LogInfo.log("OrderPayActivity 微信支付失败 。。。code:$code,errorMsg:$msg")
        activity.resetIsStartPaySDK(false)
        activity.errorCode(code, msg, order, startTime)
    }
}


class PayResultCallbackOne(private val activity: OrderPayActivity, private val order: Order.ServeOrder, private val startTime: Long) : PayResultCallback {

    override fun onSuccess(resultCpOrderId: String) {
        activity.resetIsStartPaySDK(false)
        activity.rechargeContinue(order, startTime, 0)
    }

    override fun onError(code: Int, msg: String) {
        LogInfo.log("OrderPayActivity 支付宝支付失败 。。。code:$code,errorMsg:$msg")
        activity.resetIsStartPaySDK(false)
        // Unlike PayResultCallbackTwo, this onError hides the loading before errorCode runs.
        activity.hideLoading()
        activity.errorCode(code, msg, order, startTime)
    }

}


class ShowPopupRunnable(private val activity: OrderPayActivity, private val popupWindow: AppPopupWindow) : Runnable {
    override fun run() {
        popupWindow.showAtLocation(activity, Gravity.BOTTOM, 0, 0)
    }

}


class RestartAppClickListener(private val activity: OrderPayActivity, private val popupWindow: AppPopupWindow) : View.OnClickListener {

    override fun onClick(v: View?) {
        // All activities are finished before the launch intent is started, so the app comes back
        // from its launcher entry.
        AppActivityManager.getInstance().finishAllActivities()
        val restartIntent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
                ?.apply {
                    // The flags are replaced, not added to, so the intent carries
                    // FLAG_ACTIVITY_CLEAR_TASK alone.
                    this.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
        // getLaunchIntentForPackage may return null; then nothing restarts and the popup is still
        // dismissed.
        if (restartIntent != null) {
            activity.startActivity(restartIntent)
        }
        popupWindow.dismissDirectly()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}

class FinishActivityRunnable(private val activity: OrderPayActivity) : Runnable {

    override fun run() {
        activity.finish()
    }

}

class LoginResultObserver(private val activity: OrderPayActivity) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        val result = t as DataResult<GameLogin.BsdSdkGetOpenIdRsp>?
        result?.let {
            if (it.isSuccess) {
                val account = AccountManager.getInstance().currentAccount
                // With no current account, userId.toString() yields the text "null", not a null
                // value.
                TokenManager.updateToken(account?.userId.toString(), account?.openId, account?.session)
                activity.showOrderPayDialogFragment()
            } else {
                // 4004: the token has expired and the user must log in again
                if (it.data?.retCode != 4004) {
                    activity.hideLoading()
                    activity.toast(it.errorMessage)
                    LogInfo.log("OrderPayActivity login failed,errorMessage:" + it.errorMessage)
                    activity.finish()
                } else {
                    activity.hideLoading()
                    // After token expiry the activity stays open, so observeTokenExpired can carry
                    // on; all other failures finish it.
                    activity.observeTokenExpired()
                    LogInfo.log("OrderPayActivity login failed,token过期重新登录")
                }
            }
        }
                ?: run {
                    activity.hideLoading()
                    activity.toast("未知错误")
                    LogInfo.log("OrderPayActivity login failed,result 返回了 null")
                    activity.finish()
                }
    }

}
