/*
 * Runs a full-screen translucent red-packet rain for one RedPacketInfo until its end time.
 * startRain takes the remaining milliseconds from server time and starts two clocks: a one-second
 * CountDownTimer that updates the drawn countdown, and a linear ValueAnimator whose update
 * listener moves, fades and spawns RedRainData rectangles each frame. draw paints the countdown
 * text, then every visible packet using one cached bitmap. A touch-down on a falling packet
 * freezes it and posts a click to the listener. When the timer finishes or the animator ends,
 * stopRain cancels both clocks, clears all state and pending handler posts, and hides the view.
 */
package com.valletro.zalrivo.chat.widget.roomredpackage

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.CountDownTimer
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator

import com.zalrivo.model.pb.RedPacket
import com.valletro.zalrivo.chat.R
import com.valletro.zalrivo.common.utils.ScreenFitManager
import com.valletro.zalrivo.common.widget.immerselayout.StatusBarUtils
import com.xiaomi.gamecenter.sdk.ServerTimeKt

import java.lang.ref.SoftReference
import java.text.DecimalFormat
import kotlin.math.roundToInt

class RoomRedPackageRainPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Non-null only while a rain is active; startRain compares its id to ignore a repeated start,
     * and the click listener receives it.
     */
    private var redPackageInfo: RedPacket.RedPacketInfo? = null
    /**
     * Remaining milliseconds, drawn as whole seconds with two digits.
     */
    private var countTime: Long = 0L
    private var bitmap: Bitmap? = null
    private var mRainAnimator: ValueAnimator? = null
    private var mTimeCountDown: MTimeCountDown? = null
    private var clickListener: OnClickRedPackListener? = null

    interface OnClickRedPackListener {
        fun click(info: RedPacket.RedPacketInfo)
    }

    fun setData(listener: OnClickRedPackListener?) {
        clickListener = listener
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (clickListener == null || redPackageInfo == null) {
            return super.onTouchEvent(event)
        }

        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            // only the first hit red packet that is still falling is taken
            datas.firstOrNull {
                event.x >= it.rect.left && event.x <= it.rect.right
                    && event.y >= it.rect.top && event.y <= it.rect.bottom
                    && !it.stop
            }?.let {
                // A stopped packet no longer moves or fades and can't be hit again, but it is
                // still drawn; stopping the newest packet also triggers the next batch.
                it.stop = true
                if (redPackageInfo != null) {
                    // The click is posted instead of called directly; stopRain removes pending
                    // posts, and the state is checked again when the post runs.
                    mHandler.post {
                        if (redPackageInfo != null && clickListener != null) {
                            clickListener?.click(redPackageInfo!!)
                        }
                    }
                }
            }

        }


        // Every event is consumed while a rain is active, including touches that miss all packets.
        return true
    }

    /**
     * Packets in spawn order; the update listener checks last() to decide when to spawn. The list
     * is not pruned during a rain; only init and stopRain clear it.
     */
    private val datas: ArrayList<RedRainData> = ArrayList()
    private val bitmapRect: Rect = Rect()
    private val paint = Paint()
    private val textSize1 = context.resources.getDimensionPixelSize(R.dimen.view_dimen_45)
    private val textSize2 = context.resources.getDimensionPixelSize(R.dimen.view_dimen_66)
    private val textColor1 = Color.WHITE
    private val textColor2 = Color.parseColor("#FFD55B")
    private val textLeftPadding = context.resources.getDimension(R.dimen.view_dimen_60)
    /**
     * Text baselines are offset by the status bar height so the labels sit below it.
     */
    private val textTopPadding1 = context.resources.getDimension(R.dimen.view_dimen_93) + StatusBarUtils.getStatus_height()
    private val textTopPadding2 = context.resources.getDimension(R.dimen.view_dimen_100) + StatusBarUtils.getStatus_height()
    private val imgWidth = context.resources.getDimensionPixelSize(R.dimen.view_dimen_150)
    private val imgHeight = context.resources.getDimensionPixelSize(R.dimen.view_dimen_184)
    private val imgPaddingHor = context.resources.getDimensionPixelSize(R.dimen.view_dimen_81)

    init {
        datas.clear()
        setBackgroundColor(context.resources.getColor(R.color.color_black_p70))
        setViewVisibility(this@RoomRedPackageRainPlayView, GONE)
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        if (measuredHeight <= 0 || measuredWidth <= imgPaddingHor * 2) {
            return
        }
        if (canvas == null) {
            return
        }
        /**
         * 绘制倒计时时间
         */
        paint.reset()
        paint.textSize = textSize1.toFloat()
        paint.color = textColor1
        canvas.drawText("剩余时间", textLeftPadding, textTopPadding1, paint)
        var startX = textLeftPadding + paint.measureText("剩余时间")

        paint.textSize = textSize2.toFloat()
        paint.color = textColor2
        // Integer division truncates, so 59999 ms gives 59 and shows "59", and 9500 ms shows "09".
        val countStr = countTimeDecimalFormat.format(countTime / 1000L)
        canvas.drawText(countStr, startX, textTopPadding2, paint)
        startX += paint.measureText(countStr)

        paint.textSize = textSize1.toFloat()
        paint.color = textColor1
        canvas.drawText("秒", startX, textTopPadding1, paint)

        /**
         * 绘制红包雨
         */
        if (!datas.isEmpty()) {
            datas.forEach {
                // A packet is drawn only while it is not fully faded and its rect overlaps the
                // view bounds.
                if (it.alpha > 0 && it.rect.top < measuredHeight && it.rect.bottom > 0
                    && it.rect.left < measuredWidth && it.rect.right > 0
                ) {
                    val bitmap = getBitmap()
                    if (bitmap != null) {
                        // Maps the 0..1 fade to paint alpha, e.g. 0.5 gives 128.
                        paint.alpha = (it.alpha * 255).roundToInt()
                        canvas.drawBitmap(bitmap, bitmapRect, it.rect, paint)
                    }
                }
            }
        }

    }

    private val mHandler = Handler()

    private val countTimeDecimalFormat = DecimalFormat("00")

    /**
     * 开始红包雨
     */
    fun startRain(info: RedPacket.RedPacketInfo) {
        // A start with the id that is already running skips all setup and only makes the view
        // visible.
        if (redPackageInfo == null || (redPackageInfo != null && redPackageInfo!!.id != info.id)) {
            stopRain(false)
            redPackageInfo = info
            // Remaining time is measured against server time, not the device clock.
            countTime = info.endTime - ServerTimeKt.serverNow().time
            val finalTime: Long = countTime
            stopTimeCountDown()
            // An already expired packet hides the view and returns before anything is shown.
            if (finalTime <= 0) {
                stopRain(true)
                return
            } else {
                mTimeCountDown = MTimeCountDown(finalTime)
                mTimeCountDown?.startTask()
            }
            val countDownTime = countTime
            hide()
            if (countDownTime <= 0) {
                stopRain(true)
            } else {
                // ofInt needs an Int, so the duration is clamped; e.g. 30000 ms animates 0..30000
                // over 30 s. Only the update callbacks are used, not the animated value.
                val animCountDownTime = if (countDownTime > Integer.MAX_VALUE) {
                    Integer.MAX_VALUE
                } else {
                    countDownTime.toInt()
                }
                mRainAnimator = ValueAnimator.ofInt(0, animCountDownTime).setDuration(animCountDownTime.toLong())
                    .apply {
                        interpolator = LinearInterpolator()
                        addUpdateListener(RainUpdateListener(this@RoomRedPackageRainPlayView))
                        addListener(RainAnimatorListener(this@RoomRedPackageRainPlayView))
                        start()
                    }
            }
            invalidate()
        }

        setViewVisibility(this@RoomRedPackageRainPlayView, VISIBLE)
    }

    fun hide() {
        setViewVisibility(this@RoomRedPackageRainPlayView, GONE)
    }

    class RedRainData constructor(
        val width: Int,
        val height: Int,
        x: Int,
        y: Int,
        val speed: Float
    ) {
        /**
         * The bottom edge is placed at y, so a packet created with y = -imgHeight starts fully
         * above the view.
         */
        val rect: Rect = Rect(x, y - height, width + x, y)
        var alpha: Float = 1f
        var stop = false
        var alphaStep: Float = 0.001f
    }

    /**
     * 停止红包雨
     */
    fun stopRain(stopShowThis: Boolean) {
        if (stopShowThis) {
            setViewVisibility(this@RoomRedPackageRainPlayView, GONE)
        }
        stopTimeCountDown()
        stopRainAnim()
        // Clearing the info disables touch handling and lets the same id start again.
        redPackageInfo = null
        countTime = 0L
        datas.clear()
        // Drops any click still queued by onTouchEvent.
        mHandler.removeCallbacksAndMessages(null)
    }

    inner class MTimeCountDown(time: Long) : CountDownTimer(time, 1000L) {

        /**
         * cancelTask clears this flag, so a tick or finish that still arrives after cancel is
         * ignored.
         */
        private var running = true

        override fun onTick(millisUntilFinished: Long) {
            if (!running) return
            countTime = millisUntilFinished
            invalidate()
        }

        override fun onFinish() {
            if (!running) return
            countTime = 0L
            // stopRain cancels this timer and the animator.
            stopRain(true)
        }

        fun cancelTask() {
            running = false
            cancel()
        }

        fun startTask() {
            running = true
            start()
        }
    }

    /**
     * 设置显示隐藏
     */
    private fun setViewVisibility(view: View, vis: Int) {
        if (view.visibility != vis) {
            view.visibility = vis
        }
    }

    private fun getBitmap(): Bitmap? {
        bitmap?.let {
            return it
        }
        try {
            // Decoded once and then cached. bitmapRect becomes the full source rect. If decoding
            // throws, null is returned, draw skips the packets, and the next draw tries again.
            val bmp = BitmapFactory.decodeResource(resources, R.drawable.icon_redpackage_rain_item, null)?.apply {
                setDensity(ScreenFitManager.getInstance().densityDpi)
                bitmapRect.left = 0
                bitmapRect.top = 0
                bitmapRect.right = width
                bitmapRect.bottom = height
            }
            bitmap = bmp
        } catch (e: Exception) {
        }
        return bitmap
    }


    class RainUpdateListener(target: RoomRedPackageRainPlayView) : ValueAnimator.AnimatorUpdateListener {
        private var mTarget = SoftReference<RoomRedPackageRainPlayView>(target)

        private val CONSTON = 20

        /**
         * Batch size is picked once per listener: random [0,1) * 5 + 2, truncated, gives 2 to 6
         * packets.
         */
        private val REPEAT = (Math.random() * 5 + 2).toInt()

        /**
         * Per-packet speed in pixels per update, drawn uniformly from 15 to 20.
         */
        private val speedRange = listOf(15f, 20f)

        override fun onAnimationUpdate(animation: ValueAnimator) {
            val tempTarget = mTarget.get()
            if (null != tempTarget) {
                tempTarget.datas.forEach {
                    if (!it.stop) {
                        // The rect moves by the rounded speed each update, e.g. 17.6 moves it 18
                        // px.
                        it.rect.bottom += (it.speed).roundToInt()
                        it.rect.top += (it.speed).roundToInt()

                        val beginStep = tempTarget.imgHeight
                        // At full alpha the fade step resets to 0.001, so a packet fades slowly,
                        // about 0.1 per 100 updates. Once its bottom passes the view's bottom, the
                        // step becomes 1/imgHeight, so it fades over roughly imgHeight more
                        // updates.
                        if (it.alpha >= 1f) {
                            it.alphaStep = 0.001f
                        }
                        if (it.alpha > 1f) {
                            it.alphaStep = (it.alpha - 1f) / beginStep
                        } else if (it.rect.top + it.height > tempTarget.measuredHeight) {
                            //底部即将越界
                            it.alphaStep = 1f / tempTarget.imgHeight
                        }
                        if (it.alpha > 0) {
                            it.alpha -= it.alphaStep
                        }

                    }
                }
                // Spawns a new batch when the list is empty, the newest packet's top has moved
                // past 20 px, or it was tapped. All members of a batch start at the same y, so
                // last() stands for the whole batch.
                if (tempTarget.datas.isEmpty() || tempTarget.datas.last().rect.top > CONSTON || tempTarget.datas.last().stop) {
                    //当最后一个已经在屏幕则开始添加红包数据
                    val imgRightTop = tempTarget.measuredWidth - tempTarget.imgPaddingHor * 2 - tempTarget.imgWidth
                    repeat(REPEAT) {
                        tempTarget.datas.add(
                            RedRainData(
                                tempTarget.imgWidth,
                                tempTarget.imgHeight,
                                (Math.random() * imgRightTop).toInt() + tempTarget.imgPaddingHor,
                                -tempTarget.imgHeight, speedRange[0] + (speedRange[1] - speedRange[0]) * 1f * Math.random().toFloat()
                            )
                        )
                    }
                }

                tempTarget.invalidate()
            } else {
                // The view was collected, so the animator is stopped.
                animation.cancel()
            }
        }
    }

    class RainAnimatorListener(target: RoomRedPackageRainPlayView) : android.animation.Animator.AnimatorListener {
        private var mTarget = SoftReference<RoomRedPackageRainPlayView>(target)
        override fun onAnimationRepeat(animation: android.animation.Animator?) {}

        override fun onAnimationEnd(animation: android.animation.Animator?) {
            val tempTarget = mTarget.get()
            if (null != tempTarget) {
                // Reached when the animator runs its full duration. stopRain removes this listener
                // before cancelling, so its own cancel does not call this again.
                tempTarget.stopRain(true)
            }
        }

        override fun onAnimationCancel(animation: android.animation.Animator?) {}

        override fun onAnimationStart(animation: android.animation.Animator?) {}

    }

    private fun stopRainAnim() {
        if (null != mRainAnimator) {
            // Listeners are removed before cancel; otherwise cancel would fire onAnimationEnd and
            // call stopRain again.
            mRainAnimator?.removeAllUpdateListeners()
        }
        if (null != mRainAnimator) {
            mRainAnimator?.removeAllListeners()
        }
        if (null != mRainAnimator) {
            mRainAnimator?.cancel()
        }
        mRainAnimator = null
    }

    private fun stopTimeCountDown() {
        if (null != mTimeCountDown) {
            // Sets running to false first, so callbacks already queued do nothing.
            mTimeCountDown?.cancelTask()
        }
        mTimeCountDown = null
    }
}
