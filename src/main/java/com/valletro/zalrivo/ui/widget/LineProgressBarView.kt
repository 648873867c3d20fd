/*
 * Draws a row of rounded vertical bars whose heights repeat a fixed ratio pattern, then paints
 * them over in layers to show recording progress, playback progress inside the recorded part, and
 * segment marks. Two linear ValueAnimators drive the progress fractions: their listeners store the
 * fraction and request a redraw, and onDraw paints the base, record and play layers in that order,
 * then the marks. The start, pause, auto-pause, resume and delete calls keep markList and
 * markDurationList in step as paired stacks, and lastRecordDuration measures each new segment.
 * restoreRecord rebuilds that state from saved segment lengths. Mark indices depend on width and
 * realSpace, so layout must have run first.
 */
package com.valletro.zalrivo.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import com.valletro.zalrivo.R
import timber.log.Timber
import java.util.LinkedList
import kotlin.math.roundToInt

class LineProgressBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * One Paint is reused for every bar, and drawLine changes its color only when it differs.
     */
    private val paint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val rectF: RectF by lazy { RectF() }
    /**
     * lineRatioList holds the height pattern; realRatioList is the copy that drawing reads.
     */
    private val lineRatioList: MutableList<Float> by lazy { mutableListOf<Float>() }
    private val realRatioList: MutableList<Float> by lazy { mutableListOf<Float>() }
    /**
     * Total recorded milliseconds at the last mark, so the current total minus this value gives
     * the newest segment's length.
     */
    private var lastRecordDuration =0L
    /**
     * Gap between bars in pixels, set in onMeasure.
     */
    private var realSpace = 0f
    private var realLineCount: Int =30
    /**
     * Milliseconds that fill the whole bar row; also the record animator's duration.
     */
    private var realMaxDuration = 60000L
    private var realLineWidth: Int = dp2Px(4f)

    private var realNormalLineColor: Int = Color.parseColor("#33FFFFFF")
    private var realRecordLineColor: Int = Color.parseColor("#FFB618")
    private var realPlayingLineColor: Int = Color.parseColor("#FB5271")
    private var realMarkLineColor: Int = Color.WHITE

    /**
     * 标记所在的线条位置
     */
    private val markList: LinkedList<Int> by lazy { LinkedList<Int>() }
    /**
     * Paired with markList in the same order; each entry is one segment's length in milliseconds.
     */
    private val markDurationList: LinkedList<Long> by lazy { LinkedList<Long>() }

    /*
    * 跟随录制进度的动画
    * */
    private val recordAnimator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            addUpdateListener {
                // A fraction from 0 to 1 of realMaxDuration, because the animator's duration is
                // set to that value.
                currentRecordProgress = it.animatedValue as Float
                postInvalidateOnAnimation()
            }
        }
    }

    /*
    * 跟随播放进度的动画
    * */
    private val playAnimator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            addUpdateListener {
                // A fraction of the recorded time, because startPlay sets this animator's duration
                // to currentRecordDuration.
                currentPlayProgress = it.animatedValue as Float
                postInvalidateOnAnimation()
            }
        }
    }

    /**
     * 当前录制进度 / 播放进度
     */
    private var currentRecordDuration = 0L
    /**
     * Record progress is a share of the full width; play progress is a share of the recorded part.
     */
    private var currentRecordProgress = 0f
    private var currentPlayProgress = 0f

    init {
        // 每条线的高度占比，按位置循环使用
        lineRatioList.add(0.55f)
        lineRatioList.add(0.55f)
        lineRatioList.add(0.55f)
        lineRatioList.add(0.8f)
        lineRatioList.add(1.0f)
        lineRatioList.add(1.0f)
        lineRatioList.add(0.75f)
        realRatioList.clear()
        realRatioList.addAll(lineRatioList)

        attrs?.run {
            val ta = context.obtainStyledAttributes(this, R.styleable.LineProgressBarView)
            // getDimensionPixelOffset truncates the dimension to whole pixels.
            realLineWidth = ta.getDimensionPixelOffset(R.styleable.LineProgressBarView_ldl_line_width,
                realLineWidth)
            realLineCount = ta.getInteger(R.styleable.LineProgressBarView_ldl_line_count,
                realLineCount)
            realNormalLineColor = ta.getColor(
                R.styleable.LineProgressBarView_ldl_normal_color,
                realNormalLineColor)
            realRecordLineColor = ta.getColor(
                R.styleable.LineProgressBarView_ldl_record_color,
                realRecordLineColor)
            realPlayingLineColor = ta.getColor(
                R.styleable.LineProgressBarView_ldl_playing_color,
                realPlayingLineColor)
            realMarkLineColor = ta.getColor(R.styleable.LineProgressBarView_ldl_mark_color,
                realMarkLineColor)
            ta.recycle()
        }

        paint.color = realNormalLineColor
        paint.style = Paint.Style.FILL
        // With the duration in milliseconds, currentPlayTime reads directly as recorded time.
        recordAnimator.duration = realMaxDuration
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: width 300, no padding, 30 bars of 4px gives (300 - 120) / 29 ≈ 6.21px per gap,
        // so the last bar ends at 29 * 10.21 + 4 ≈ 300.
        realSpace =
            ((measuredWidth - paddingStart - paddingEnd) - realLineCount * 1.0f * realLineWidth) / (realLineCount - 1)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {
            drawLines(canvas)
            drawMarks(canvas)
        }
    }

    private fun drawLines(canvas: Canvas) {
        var startX = paddingStart.toFloat()
        // The record edge scales the full view width, e.g. width 300 at progress 0.5 gives 150.
        val recordStartX = width * currentRecordProgress
        // The play edge is a share of the record edge, e.g. 150 * 0.4 = 60, so playback never
        // passes the recorded region.
        val playStartX = recordStartX * currentPlayProgress
        // The range 0 until realLineCount draws exactly realLineCount bars.
        for (i in 0 until realLineCount) {
            val startY = getStartY(i)
            val stopY = getStopY(i)
            // 展示普通颜色
            drawLine(canvas, realNormalLineColor, startX, startY, startX + realLineWidth, stopY)
            // 展示录制颜色
            if (startX + realLineWidth <= recordStartX) {
                drawLine(canvas, realRecordLineColor, startX, startY, startX + realLineWidth, stopY)
            } else if (startX < recordStartX) {
                drawLine(canvas, realRecordLineColor, startX, startY, recordStartX, stopY)
            }
            // 展示播放颜色
            if (startX + realLineWidth <= playStartX) {
                drawLine(canvas, realPlayingLineColor, startX, startY, startX + realLineWidth, stopY)
            } else if (startX < playStartX) {
                drawLine(canvas, realPlayingLineColor, startX, startY, playStartX, stopY)
            }
            // Each step moves one bar width plus one gap.
            startX += realLineWidth + realSpace
        }
    }

    private fun drawMarks(canvas: Canvas) {
        markList.forEach {
            // Marks are placed by index times the step, offset by paddingStart, so they sit on the
            // bars.
            val startX = paddingStart + it * (realLineWidth + realSpace)
            drawLine(
                canvas,
                realMarkLineColor,
                startX,
                getStartY(it),
                startX + realLineWidth,
                getStopY(it)
            )
        }
    }

    private fun drawLine(
        canvas: Canvas,
        color: Int,
        startX: Float,
        startY: Float,
        stopX: Float,
        stopY: Float
    ) {
        if (paint.color != color) {
            paint.color = color
        }
        rectF.set(startX, startY, stopX, stopY)
        // A corner radius of half the bar width gives the bars rounded ends.
        canvas.drawRoundRect(rectF, realLineWidth / 2.0f, realLineWidth / 2.0f, paint)
    }

    /**
     * Bars are centered vertically; height / 2 uses integer division before the float half-height
     * is subtracted.
     */
    private fun getStartY(position: Int) = height / 2 - getLineHalfHeight(position)

    private fun getStopY(position: Int) = height / 2 + getLineHalfHeight(position)

    /**
     * The pattern repeats by index, e.g. position 10 gives 10 % 7 = 3, ratio 0.8, so the half
     * height is 0.4 * height.
     */
    private fun getLineHalfHeight(position: Int) =
        realRatioList[position % realRatioList.size] * height / 2.0f

    var lineCount: Int = 30
        set(value) {
            // requestLayout triggers onMeasure, which recomputes realSpace for the new count.
            if (realLineCount == value) return
            field = value
            realLineCount = field
            requestLayout()
            invalidate()
        }

    var maxDuration: Long = 60000L
        set(value) {
            if (field == value) return
            field = value
            realMaxDuration = field
            // Only the record animator takes this value; the play duration is set again in each
            // startPlay.
            recordAnimator.duration = field
        }

    var lineWidth: Int = dp2Px(4f)
        set(value) {
            if (realLineWidth == value) return
            field = value
            realLineWidth = field
            requestLayout()
            invalidate()
        }

    /**
     * 还原录制
     */
    fun restoreRecord(durationList: MutableList<Long>) {
        // The counters reset, but markList and markDurationList do not, so restored marks are
        // appended to any that exist.
        currentRecordDuration=0L
        currentRecordProgress=0f
        lastRecordDuration=0L
        for (duration in durationList) {
            // 0秒的片段不显示
            if (duration > 0) {
                currentRecordDuration += duration
                currentRecordProgress = 1.0f * currentRecordDuration / realMaxDuration
                Timber.w("restore record:currentRecordDuration=$currentRecordDuration")
                Timber.w("restore record:currentRecordProgress=$currentRecordProgress")
                // 计算标记位置并记录片段时长
                val index =
                    ((width - realLineWidth) * currentRecordProgress).toInt() / (realLineWidth + realSpace).toInt()
                val markDuration = currentRecordDuration - lastRecordDuration
                Timber.w("pause record:markDuration=$markDuration")
                lastRecordDuration=currentRecordDuration
                // Every restored segment adds a mark and a duration entry, so deleteRecord can
                // remove it later.
                if (markDuration > 0) {
                    markList.add(index.coerceAtLeast(0))
                    markDurationList.add(markDuration)
                }
            }
        }
        postInvalidateOnAnimation()
    }

    /**
     * 开始录制
     */
    fun startRecord() {
        // Playback is stopped first so its layer does not stay over a new recording.
        if (playAnimator.isRunning) {
            stopPlay()
        }
        // start() runs from zero, so a new recording overwrites the old progress.
        recordAnimator.start()
        // Marks and recorded durations are cleared after start() begins a new recording.
        currentRecordDuration = 0L
        lastRecordDuration = 0L
        markList.clear()
        markDurationList.clear()
    }

    /**
     * 暂停录制
     */
    fun pauseRecord() {
        if (!recordAnimator.isRunning) {
            // 尚未开始录制
            return
        }

        // currentPlayTime must be read before cancel(); it includes the offset that resumeRecord
        // seeks to, so it is the total recorded time.
        currentRecordDuration = recordAnimator.currentPlayTime
        recordAnimator.cancel()

        Timber.w("pause record:currentRecordDuration=$currentRecordDuration")
        Timber.w("pause record:currentRecordProgress=$currentRecordProgress")
        // 暂停动画并记录值
        val index =
            ((width - realLineWidth) * currentRecordProgress).toInt() / (realLineWidth + realSpace).toInt()
        val markDuration = currentRecordDuration - lastRecordDuration
        Timber.w("pause record:markDuration=$markDuration")
        lastRecordDuration=currentRecordDuration
        // A pause always adds a mark, even at index 0 or for a zero-length segment, so marks and
        // durations stay paired one to one.
        markList.add(index)
        markDurationList.add(markDuration)
        postInvalidateOnAnimation()

    }

    /**
     * 继续录制（从当前录制进度开始）
     */
    fun resumeRecord() {
        if (recordAnimator.isRunning) {
            return
        }
        // A leftover play progress is reset as well, so the play layer is cleared before recording
        // continues.
        if (playAnimator.isRunning||currentPlayProgress>0.0f) {
            stopPlay()
        }
        // 续录动画
        recordAnimator.currentPlayTime = currentRecordDuration
        recordAnimator.start()
    }


    /**
     * 录制满时暂停录制
     */
    fun autoPauseRecord() {
        // The full values are forced rather than read from the animator, so the last mark lands at
        // the end, e.g. (300 - 4) * 1.0 / 10 gives bar 29.
        currentRecordDuration =realMaxDuration
        currentRecordProgress=1.0f
        recordAnimator.cancel()
        Timber.w("pause record:currentRecordDuration=$currentRecordDuration")
        Timber.w("pause record:currentRecordProgress=$currentRecordProgress")
        // 暂停动画并记录值
        val index =
            ((width - realLineWidth) * currentRecordProgress).toInt() / (realLineWidth + realSpace).toInt()
        val markDuration = currentRecordDuration - lastRecordDuration
        Timber.w("pause record:markDuration=$markDuration")
        lastRecordDuration=currentRecordDuration
        markList.add(index)
        markDurationList.add(markDuration)
        postInvalidateOnAnimation()

    }


    /**
     * 停止录制
     */
    fun  stopRecord() {
        // Cancelling the animator leaves currentRecordProgress at its last value, so the recorded
        // layer stays drawn.
        recordAnimator.cancel()
        markList.clear()
    }

    /**
     * 开始播放
     */
    fun startPlay() {
        // With nothing recorded there is nothing to play.
        if (currentRecordDuration <= 0) {
            return
        }
        if (recordAnimator.isRunning) {
            // Pausing first fixes currentRecordDuration before it becomes the play duration.
            pauseRecord()
        }
        // 开始播放动画
        playAnimator.duration = currentRecordDuration
        playAnimator.start()
    }

    /**
     * 停止播放
     */
    fun stopPlay() {
        playAnimator.cancel()
        currentPlayProgress = 0f
        postInvalidateOnAnimation()
    }

    /**
     * 删除上一次录制
     */
    fun deleteRecord() {
        // Deleting with no marks does nothing.
        if (markList.isEmpty()){
            return
        }
        markList.removeLast()
        // Subtracting the popped segment rewinds the total; seeking the animator and reading
        // animatedFraction turns milliseconds back into progress, e.g. 30000 of 60000 gives 0.5.
        markDurationList.removeLast()?.run {
            currentRecordDuration -= this
            lastRecordDuration=currentRecordDuration
            Timber.w("delete record:currentRecordDuration=$currentRecordDuration")
            recordAnimator.currentPlayTime = currentRecordDuration
            currentRecordProgress = recordAnimator.animatedFraction
            Timber.w("delete record:currentRecordProgress=$currentRecordProgress")
        }
        postInvalidateOnAnimation()
    }

    companion object {
        /**
         * Converts dp to pixels with the system display metrics, rounded to the nearest pixel.
         */
        private fun dp2Px(dp: Float): Int =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                Resources.getSystem().displayMetrics
            ).roundToInt()
    }

}
