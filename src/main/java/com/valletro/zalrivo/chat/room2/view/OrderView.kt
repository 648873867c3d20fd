/*
 * A room widget that shows a dispatch order's state and reacts to taps differently depending on
 * isHostOnSeat. Callers set isHostOnSeat, then call updateOrderInfo, which stores the order and
 * runs updateView; updateView is the only place that starts the elapsed-time ticker. Taps go to
 * OnClickListener: the host either creates an order or ends it through a confirmation dialog,
 * while others view the order and see the arrow icon rotate back to 0 degrees. The ticker's
 * disposable is shared by the Rx callbacks and clearCounter, which also runs on detach.
 */
package com.valletro.zalrivo.chat.room2.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import com.zalrivo.model.pb.DispatchOrder
import com.valletro.zalrivo.chat.R
import com.valletro.zalrivo.common.utils.DateUtils
import com.valletro.zalrivo.common.widget.dialog.ConfirmOrderDialog
import com.xiaomi.gamecenter.sdk.ServerTimeKt
import com.xiaomi.gamecenter.sdk.setViewClickListener
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.layout_order.view.*
import timber.log.Timber
import java.util.concurrent.TimeUnit

class OrderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Current order. Null hides the whole view for non-hosts and shows the create state for hosts.
     */
    private var dispatchOrder: DispatchOrder.DispatchOrderItem? = null

    /**
     * Read by updateView and again at every tap, so a change has no visual effect until updateView
     * runs.
     */
    var isHostOnSeat = false
    private var mCountDownDisposable: Disposable? = null

    var listener: OnClickListener? = null
    private var confirmCenterDialog: ConfirmOrderDialog? = null
    @JvmField var rotationAnimator:ObjectAnimator? = null
    var roleType:Int? = null


    init {
        View.inflate(context, R.layout.layout_order, this)
        setViewClickListener(this) {
            if (isHostOnSeat) {
                if (dispatchOrder != null) {
                    // The dialog is built on the first tap and reused for later ones.
                    if (confirmCenterDialog == null) confirmCenterDialog = ConfirmOrderDialog(context)
                    confirmCenterDialog?.show("是否结束当前派单", "否", "是", dispatchOrder, View.OnClickListener {
                        confirmCenterDialog?.dismiss()
                        // Finishing is reported only from the listener handed to the dialog, never
                        // directly from the tap.
                        listener?.onClickFinish()
                    })
                } else {
                    listener?.onClickCreate()
                }
            } else {
                if (dispatchOrder != null) {
                    listener?.onClickShow(dispatchOrder)
                    // Cancelling first means a fast second tap starts from the current angle; for
                    // example, the 180 degrees set by updateView animates to 0 over 200 ms.
                    rotationAnimator?.cancel()
                    rotationAnimator = ObjectAnimator.ofFloat(
                        ivOrder,
                        "rotation",
                        ivOrder.rotation,
                        0f
                    )
                    rotationAnimator?.interpolator = DecelerateInterpolator()
                    rotationAnimator?.duration = 200

                    rotationAnimator?.start()
                }
            }
        }
    }

    fun findCachedView(id: Int): View? = findViewById(id)

    fun updateOrderInfo(dispatchOrder: DispatchOrder.DispatchOrderItem?) {
        this.dispatchOrder = dispatchOrder
        updateView()
    }

    fun updateView() {
        if (isHostOnSeat) {
            visibility = View.VISIBLE
            ivOrder.setImageResource(R.drawable.icon_room_order_right)
            ivOrder.rotation = 0f
            llContent.setBackgroundResource(R.drawable.shape_corner_45_left_solid_ff487d_p30_stroke_black)

            if (dispatchOrder == null) {
                tvOrder.text = "派单"
                tvFinish.visibility = View.GONE
                ivOrder.visibility = View.VISIBLE
                clearCounter()
            } else {
                tvOrder.text = "派单中"

                // Restarts the ticker on every update while an order exists, disposing any earlier
                // subscription first.
                countDownGetCaptcha()

                tvFinish.visibility = View.VISIBLE
                ivOrder.visibility = View.GONE
            }
        } else {
            clearCounter()
            tvFinish.visibility = View.GONE
            ivOrder.visibility = View.VISIBLE
            ivOrder.setImageResource(R.drawable.icon_room_order_up)
            // Non-hosts get the up icon flipped to 180 degrees, which a tap then rotates back.
            ivOrder.rotation = 180f
            llContent.setBackgroundResource(R.drawable.shape_corner_45_left_solid_7731ff_p30_stroke_black)
            if (dispatchOrder == null) {
                this.visibility = View.GONE
            } else {
                this.visibility = View.VISIBLE
                tvOrder.text = "当前需求"
            }
        }

    }

    /**
     * Shows the time elapsed since the order's createTime, taking the starting offset from server
     * time rather than the device clock.
     */
    private fun countDownGetCaptcha() {
        if (mCountDownDisposable?.isDisposed == false) mCountDownDisposable?.dispose()
        // milliseconds already elapsed since the order was created
        var startOffset = 0L
        if (dispatchOrder != null) {
            val now = ServerTimeKt.serverNowMillis()
            // For example, a server time of 1,000,000 and a createTime of 940,000 give an offset
            // of 60,000 ms.
            startOffset = now - dispatchOrder!!.createTime
        }

        // The first tick arrives immediately with l = 0, then one per second; with that offset,
        // tick 5 displays 65,000 ms formatted by DateUtils.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // Kept so that clearCounter and the next restart can dispose this
                    // subscription.
                    mCountDownDisposable = d
                }

                override fun onNext(l: Long) {
                    if (mCountDownDisposable!!.isDisposed) return
                    // Ignores ticks while no order is set.
                    if (dispatchOrder == null) return
                    Timber.d("开始计时$l")
                    val timeStamp = startOffset + l * 1000
                    tvOrder.text = DateUtils.formatDuration(timeStamp)
                }

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the ticker so it no longer updates a view that has left the window.
        clearCounter()
    }

    private fun clearCounter() {
        // Does nothing when no ticker was ever started or it is already disposed.
        if (mCountDownDisposable?.isDisposed == false) mCountDownDisposable?.dispose()
    }

    /**
     * One callback for each tap outcome that updateView's state allows.
     */
    interface OnClickListener {
        fun onClickShow(dispatchOrder: DispatchOrder.DispatchOrderItem?)
        fun onClickCreate()
        fun onClickFinish()
    }
}
