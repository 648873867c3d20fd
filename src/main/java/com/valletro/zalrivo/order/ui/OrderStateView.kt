/*
 * Shows an order's progress, the actions each side may take on it, and a countdown to its timeout.
 * setOrderInfo is the entry point: it stores the order, role and state, restarts the countdown,
 * and then shows or hides the user or server controls for that state. Each visible button is wired
 * to the OnOrderStateListener with that order. countDown runs an Rx interval that rewrites the
 * hint text once per second and, when it ends, passes the stored order to onCountDownComplete. A
 * timeout that has already run out instead posts the same callback on a main-looper Handler. Both
 * timers are cancelled whenever a new countdown starts and when the view leaves the window.
 */
package com.valletro.zalrivo.order.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrivo.model.pb.Order
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.order.R
import com.xiaomi.gamecenter.sdk.BackgroundExecutor
import com.xiaomi.gamecenter.sdk.OnOrderStateListener
import com.xiaomi.gamecenter.sdk.ClickUtils
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

private const val TAG = "OrderStateView"

/**
 * Order state and operations.
 */
class OrderStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    lateinit var recyclerView: RecyclerView
    lateinit var userHintTv: TextView
    lateinit var userPayTv: TextView
    lateinit var userFinishTv: TextView
    lateinit var userCommentTv: TextView
    lateinit var serveHintTv: TextView
    lateinit var serveRefuseTv: TextView
    lateinit var serveAcceptTv: TextView
    lateinit var servePaidGroup: Group
    lateinit var serveNowTv: TextView
    lateinit var serveViewBalanceTv: TextView

    var adapter: OrderStepAdapter? = null
    /**
     * Five-column vertical grid for the step list; it is created on first access, which happens in
     * init when it is attached to recyclerView.
     */
    val layoutManager: GridLayoutManager by lazy {
        GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
    }
    /**
     * Last order passed to setOrderInfo; both completion paths read it and report nothing while it
     * is null.
     */
    var serveOrder: Order.ServeOrder? = null

    var orderStateListener: OnOrderStateListener? = null
    /**
     * Subscription of the running countdown, kept so that a new countdown or detachment can
     * dispose it.
     */
    var disposable: Disposable? = null

    /**
     * Role and state from the last setOrderInfo; updateCountDown reads both on every tick to
     * choose which hint, if any, to rewrite.
     */
    var isUser = false
    var currentState = Order.ServeOrderState.SOS_FINISHED

    fun setOrderInfo(order: Order.ServeOrder, isUser: Boolean) {
        this.isUser = isUser
        this.serveOrder = order
        // currentState is updated before the timer is started, so the countdown text follows the
        // new state from the start.
        currentState = order.state
        countDown(order.timeout)
        adapter?.setOrderState(order.state)
        if (isUser) {
            setupUserView(order)
        } else {
            setupServerView(order)
        }
    }

    /**
     * Starts with the hint shown and the finish and comment buttons hidden, then adjusts the
     * controls per state. Each click listener captures this order, so a later call rebinds the
     * buttons to the new order.
     */
    private fun setupUserView(order: Order.ServeOrder) {
        userHintTv.visibility = View.VISIBLE
        userFinishTv.visibility = View.GONE
        userCommentTv.visibility = View.GONE
        when (order.state) {
            Order.ServeOrderState.SOS_NEW -> {
                userPayTv.visibility = View.VISIBLE
                ClickUtils.setOnSingleClickListener(userPayTv) { orderStateListener?.onPayClick(it, order) }
            }
            Order.ServeOrderState.SOS_PAID ->
                userPayTv.visibility = View.GONE
            Order.ServeOrderState.SOS_SERVING -> {
                userFinishTv.visibility = View.VISIBLE
                userPayTv.visibility = View.GONE
                ClickUtils.setOnSingleClickListener(userFinishTv) { orderStateListener?.onFinishClick(it, order) }
            }
            Order.ServeOrderState.SOS_FINISHED -> {
                userHintTv.visibility = View.GONE
                if (isUser) {
                    userCommentTv.visibility = View.VISIBLE
                } else {
                    userCommentTv.visibility = View.GONE
                }
                ClickUtils.setOnSingleClickListener(userCommentTv) { orderStateListener?.onCommentClick(it, order) }
            }
            Order.ServeOrderState.SOS_TIMEOUT, Order.ServeOrderState.SOS_EXPIRED -> {
                userHintTv.visibility = View.GONE
                userPayTv.visibility = View.GONE
            }
            else -> {

            }
        }
    }

    /**
     * The balance button is hidden first, and each branch sets the visibility of every other server
     * control, so the layout matches the current state no matter what was shown before.
     */
    private fun setupServerView(order: Order.ServeOrder) {
        adapter?.setOrderState(order.state)
        serveViewBalanceTv.visibility = View.GONE
        when (order.state) {
            Order.ServeOrderState.SOS_NEW -> {
                serveHintTv.visibility = View.VISIBLE
                servePaidGroup.visibility = View.GONE
                serveAcceptTv.visibility = View.VISIBLE
                serveRefuseTv.visibility = View.VISIBLE
                ClickUtils.setOnSingleClickListener(serveAcceptTv) { orderStateListener?.onAcceptClick(it, order) }
                ClickUtils.setOnSingleClickListener(serveRefuseTv) { orderStateListener?.onRefuseClick(it, order) }
            }
            Order.ServeOrderState.SOS_PAID -> {
                serveHintTv.visibility = View.VISIBLE
                serveAcceptTv.visibility = View.GONE
                serveRefuseTv.visibility = View.GONE
                servePaidGroup.visibility = View.VISIBLE
                ClickUtils.setOnSingleClickListener(serveNowTv) { orderStateListener?.onServeNowClick(it, order) }
            }
            Order.ServeOrderState.SOS_SERVING -> {
                serveHintTv.visibility = View.VISIBLE
                serveAcceptTv.visibility = View.GONE
                serveRefuseTv.visibility = View.GONE
                servePaidGroup.visibility = View.GONE
            }
            Order.ServeOrderState.SOS_FINISHED -> {
                serveHintTv.visibility = View.GONE
                serveAcceptTv.visibility = View.GONE
                servePaidGroup.visibility = View.GONE
                serveRefuseTv.visibility = View.GONE
                // Calls the Order overload, which reveals the balance button hidden above; the
                // Long overload of the same name only rewrites the serving hint.
                updateServeFinishCount(order)
            }
            Order.ServeOrderState.SOS_TIMEOUT, Order.ServeOrderState.SOS_EXPIRED -> {
                serveHintTv.visibility = View.GONE
                serveAcceptTv.visibility = View.GONE
                servePaidGroup.visibility = View.GONE
                serveRefuseTv.visibility = View.GONE
            }
            else -> {

            }
        }
    }

    /**
     * Shows the balance button and binds its click to this order.
     */
    fun updateServeFinishCount(order: Order.ServeOrder) {
        serveViewBalanceTv.visibility = View.VISIBLE
        ClickUtils.setOnSingleClickListener(serveViewBalanceTv) { orderStateListener?.onViewBalanceClick(it, order) }
    }

    fun setOnOrderStateItemClickListener(listener: OnOrderStateListener?) {
        orderStateListener = listener
    }


    /**
     * Converts the remaining milliseconds to whole seconds, rounding up: 2500 ms becomes 3 and 1
     * ms becomes 1, while negative input becomes 0. The first text update runs at once, before any
     * tick.
     */
    fun countDown(ms: Long) {
        // Drops any earlier timer and any pending timeout callback so that only one countdown
        // drives the text.
        disposable?.dispose()
        cancelStateChangeHandler()
        val seconds = if (ms < 0L) 0L else {
            Math.ceil(ms * 1.0 / 1000.0).toLong()
        }
        updateCountDown(seconds)
        // With no time left no ticks run; the timeout callback is instead posted to run 11000 ms
        // later on the main looper.
        if (seconds <= 0L) {
            LogInfo.logTagged(TAG, "countDown for timeout.")
            delayHandler.postDelayed(orderStateChangeRunnable, 11000)

            return
        }
        LogInfo.logTagged(TAG, "countDown start:剩余${seconds}s")
        // ticks once per second from 0 up to seconds, then reports the timeout
        disposable = Flowable.interval(0L, 1L, TimeUnit.SECONDS, Schedulers.computation())
            .take(1L + seconds)
            .observeOn(BackgroundExecutor.mainThread())
            .doOnComplete {
                // Runs once after the last tick. With seconds 3 the ticks are 0 to 3, so this
                // fires after the text has shown 0.
                serveOrder?.let {
                    orderStateListener?.onCountDownComplete(it)
                }
            }
            .subscribe({
                // The tick value counts up from 0, so with seconds 3 the text shows 3, 2, 1, then
                // 0.
                val left = seconds - it
                updateCountDown(left)
                LogInfo.logTagged(TAG, "current timeout:$left")
            }, {
                // On error only the message is logged; the stream ends without completing, so
                // onCountDownComplete is not called.
                LogInfo.logTagged(TAG, it.message)
            })
    }

    /**
     * Only three pairs of state and role get text: unpaid and paid orders for the user, and
     * serving orders for the server. Every other case leaves the hint unchanged.
     */
    private fun updateCountDown(timeout: Long) {
        when (currentState) {
            Order.ServeOrderState.SOS_NEW -> {
                //user pay timeout
                if (isUser) {
                    updateUnPayCount(timeout)
                }
            }
            Order.ServeOrderState.SOS_PAID -> {
                //user accept timeout
                if (isUser) {
                    updatePaidCount(timeout)
                }
            }
            Order.ServeOrderState.SOS_SERVING -> {
                //serve auto finish for timeout
                if (!isUser) {
                    // The Long argument selects the private overload that formats the serving
                    // hint, not the one that shows the balance button.
                    updateServeFinishCount(timeout)
                }
            }
            else -> {

            }
        }
    }

    /**
     * Splits seconds into minutes and seconds, so 125 gives 2 and 5. Only the formatted time, the
     * part before the pay-timeout suffix, is colored.
     */
    private fun updateUnPayCount(timeout: Long) {
        val min = timeout / 60L
        val sec = timeout % 60L
        val countPrefix = context.getString(R.string.order_minute_second, min, sec)
        val countSuffix = context.getString(R.string.order_pay_timeout)
        val spanText = SpannableString("$countPrefix$countSuffix")
        val span = ForegroundColorSpan(0xFFFF0000.toInt())
        spanText.setSpan(span, 0, countPrefix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        userHintTv.text = spanText
    }

    /**
     * Same layout as updateUnPayCount but with the accept-timeout suffix; both write userHintTv.
     */
    private fun updatePaidCount(timeout: Long) {
        val min = timeout / 60L
        val sec = timeout % 60L
        val countPrefix = context.getString(R.string.order_minute_second, min, sec)
        val countSuffix = context.getString(R.string.order_accept_timeout)
        val spanText = SpannableString("$countPrefix$countSuffix")
        val span = ForegroundColorSpan(0xFFFF0000.toInt())
        spanText.setSpan(span, 0, countPrefix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        userHintTv.text = spanText
    }

    /**
     * Shows whole hours and minutes and drops the seconds, so 7380 gives 2 and 3. The span covers
     * only the count between prefix and suffix, so its start is offset by prefix.length.
     */
    private fun updateServeFinishCount(timeout: Long) {
        val hour = timeout / 3600L
        val minute = (timeout % 3600L) / 60L
        val prefix = context.getString(R.string.order_server_finish_hint_prefix)
        val countText = context.getString(R.string.order_hour_minute, hour, minute)
        val suffix = context.getString(R.string.order_server_finish_hint_suffix)
        val spanText = SpannableString("$prefix$countText$suffix")
        val span = ForegroundColorSpan(0xFFFF0000.toInt())
        spanText.setSpan(span, prefix.length, prefix.length + countText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        serveHintTv.text = spanText
    }

    /**
     * Stops both timers so that no callback reaches the listener after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposable?.dispose()
        cancelStateChangeHandler()
    }

    fun cancelStateChangeHandler() {
        // Passing null removes every callback and message on this handler; the only thing ever
        // posted to it is the timeout runnable.
        delayHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Posted by countDown when the timeout has already run out; it reports the stored order just
     * as the interval's completion does.
     */
    private val orderStateChangeRunnable = Runnable {
        serveOrder?.let {
            orderStateListener?.onCountDownComplete(it)
        }
    }



    /**
     * Bound to the main looper, so the delayed callback runs on the UI thread.
     */
    private val delayHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Runs after the property initializers above. Inflating the layout into this view then fills
     * every lateinit view field, so they are all set before any public method can be called.
     */
    init {
        View.inflate(context, R.layout.layout_order_state, this)
        recyclerView = findViewById(R.id.step_recyclerview)
        recyclerView.layoutManager = layoutManager
        userHintTv = findViewById(R.id.user_hint_text_tv)
        userPayTv = findViewById(R.id.user_pay_tv)
        userFinishTv = findViewById(R.id.user_finish_tv)
        userCommentTv = findViewById(R.id.user_comment_tv)
        serveHintTv = findViewById(R.id.serve_hint_text_tv)
        serveRefuseTv = findViewById(R.id.serve_refuse_tv)
        serveAcceptTv = findViewById(R.id.serve_accept_tv)
        servePaidGroup = findViewById(R.id.serve_paid_group)
        serveNowTv = findViewById(R.id.serve_serve_now_tv)
        serveViewBalanceTv = findViewById(R.id.serve_balance_tv)
    }


}
