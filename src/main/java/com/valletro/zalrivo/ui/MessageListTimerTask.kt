/*
 * Counts down to entering a chat session, showing the time left on a MessageAvatarView as a
 * progress ring and an "mm:ss" label. Each onTick cancels the previous animator and starts a
 * linear one covering the next interval, so the ring moves smoothly between ticks. onFinish clears
 * the view and enters the session on a background executor, while cancelAll stops both timer and
 * animator.
 */
package com.valletro.zalrivo.ui

import android.animation.ValueAnimator
import android.os.CountDownTimer
import android.view.animation.LinearInterpolator
import com.valletro.zalrivo.common.AppExecutors
import com.valletro.zalrivo.common.data.model.message.Session
import com.valletro.zalrivo.common.widget.MessageAvatarView
import com.valletro.zalrivo.im.MessageCentral
import java.lang.ref.WeakReference

class MessageListTimerTask : CountDownTimer {
    private val allTime: Long
    private val millisInFuture: Long
    private val countDownInterval: Long
    val session: Session
    var animation: ValueAnimator? = null

    /**
     * Held weakly so a pending timer does not keep a recycled or destroyed avatar view alive;
     * every view call tolerates a cleared reference.
     */
    private val viewHolderWeakReference: WeakReference<MessageAvatarView>

    constructor(
        allTime: Long,
        millisInFuture: Long,
        countDownInterval: Long,
        session: Session,
        progressView: MessageAvatarView
    ) : super(millisInFuture, countDownInterval) {
        viewHolderWeakReference = WeakReference(progressView)
        this.allTime = allTime
        this.millisInFuture = millisInFuture
        this.countDownInterval = countDownInterval
        this.session = session
    }

    /**
     * Resets the ring to empty but leaves the time label unchanged.
     */
    fun cancelAll() {
        this.cancel()
        animation?.cancel()
        viewHolderWeakReference.get()?.setProgress(0)
    }

    override fun onFinish() {
        viewHolderWeakReference.get()?.setProgress(0)
        viewHolderWeakReference.get()?.updateTime("")
        animation?.cancel()
        animation = null
        // 进入会话
        AppExecutors.fiveThreadExecutor.execute {
            MessageCentral.getInstance().enterSession(session)
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // Hours are dropped by the % 3600, e.g. 3725000 ms gives 3725 s, then 125 s, so minute 2.
        val minute = millisUntilFinished / 1000 % 3600 / 60
        val second = millisUntilFinished / 1000 % 3600 % 60
        animation?.cancel()
        animation = ValueAnimator.ofFloat(
            millisUntilFinished.toFloat(),
            if (millisUntilFinished - countDownInterval < 0) 0f else (millisUntilFinished - countDownInterval).toFloat()
        ).apply {
            duration = countDownInterval
            interpolator = LinearInterpolator()
            addUpdateListener {
                val animatedValue = it.animatedValue as Float
                // Maps remaining ms to ring degrees against allTime, e.g. 150000 of 300000 gives
                // 180.
                viewHolderWeakReference.get()
                    ?.setProgress((animatedValue * 360 / allTime).toInt())
            }
            start()
        }

        // Zero-pads to two digits, so 125000 ms shows "02:05".
        val minuteStr = if (minute >= 10) "$minute" else "0$minute"
        val secondStr = if (second >= 10) "$second" else "0$second"
        viewHolderWeakReference.get()?.updateTime("$minuteStr:$secondStr")
    }
}
