/*
 * Shows an adapter's items either as one child sized to a source image or as a grid of equal
 * square cells, three per row. Setting `adapter` drops the previous adapter's observer, rebuilds
 * the children through `reset`, and registers a new observer so that `setList` or
 * `notifyDataSetChanged` rebuilds them again. `onMeasure` sizes a lone child from the size passed
 * to `updateSingleSize`, limited by the view width minus the offset fields. For any other count it
 * gives every child the same square cell. `onLayout` places the children row by row, wrapping
 * after two when there are exactly four.
 */
package com.valletro.zalrivo.common.widget

import android.content.Context
import android.database.DataSetObservable
import android.database.DataSetObserver
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valletro.zalrivo.common.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlin.math.roundToInt

class NineGridLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defAttrStyle: Int = 0
) : ViewGroup(context, attrs, defAttrStyle) {
    companion object {
        private const val MAX_SPAN_COUNT = 3
    }

    interface OnItemClickListener {
        fun onItemClick(parent: NineGridLayout, view: View, position: Int)
    }

    /**
     * The adapter keeps its own copy of the items, and the layout only reads it through
     * `getItemCount` and `getView`.
     */
    abstract class BaseNineGridAdapter<T> {
        abstract fun getView(parent: NineGridLayout, inflater: LayoutInflater, position: Int): View
        private val dataSetObservable by lazy { DataSetObservable() }
        private var layoutInflater: LayoutInflater? = null
        private val dataList: ArrayList<T> = arrayListOf()
        fun getItemCount(): Int {
            return dataList.size
        }

        /**
         * The inflater is created from the first parent's context and reused on every later call,
         * even for a different parent.
         */
        fun getView(parent: NineGridLayout, position: Int): View {
            if (layoutInflater == null) {
                layoutInflater = LayoutInflater.from(parent.context)
            }
            return getView(parent, layoutInflater!!, position)
        }

        fun registerDataSetObserver(observer: DataSetObserver?) {
            if (observer == null) return
            dataSetObservable.registerObserver(observer)
        }

        fun unregisterDataSetObserver(observer: DataSetObserver?) {
            if (observer == null) return
            dataSetObservable.unregisterObserver(observer)
        }

        fun notifyDataSetChanged() {
            dataSetObservable.notifyChanged()
        }

        /**
         * A null collection just empties the list, and the notify always fires, so an attached
         * layout removes and rebuilds all its children.
         */
        fun setList(collection: Collection<T>?) {
            dataList.clear()
            if (collection != null) {
                dataList.addAll(collection)
            }
            notifyDataSetChanged()
        }

        fun getItemOrNull(position: Int): T? {
            // An out-of-range position gives null instead of throwing.
            return if (position in 0 until dataList.size) dataList[position] else null
        }
    }

    /**
     * Stays 10 px when no attributes are given or `ngl_itemSpacing` is absent.
     */
    private var realSpacing: Int = 10

    /**
     * 单张图片的 最大宽度偏移量(控件宽度-该值)
     */
    private var realSingleMaxWidthOffset: Int = 0

    /**
     * 单张图片的 最大高度偏移量(控件宽度-该值)
     */
    private var realSingleMaxHeightOffset: Int = 0

    private var realSingleMaxWidth: Int = 0
    private var realSingleMaxHeight: Int = 0
    private var realSingleWidth: Int = 100
    private var realSingleHeight: Int = 200
    private var currentAdapter: BaseNineGridAdapter<*>? = null

    private var singleMeasureWidth = 0
    private var singleMeasureHeight = 0
    private var onItemClickListener: OnItemClickListener? = null
    private var observer: DataSetObserver? = null
    /**
     * The getter and setter go through `realSingleMaxWidthOffset`, so the backing field only
     * mirrors it. An unchanged value is ignored, and a new one triggers a fresh measure and
     * layout.
     */
    var singleMaxWidthOffset: Int = realSingleMaxWidthOffset
        get() = realSingleMaxWidthOffset
        set(value) {
            if (realSingleMaxWidthOffset == value) return
            field = value
            realSingleMaxWidthOffset = field
            requestLayout()
            invalidate()
        }
    var singleMaxHeightOffset: Int = realSingleMaxHeightOffset
        get() = realSingleMaxHeightOffset
        set(value) {
            if (realSingleMaxHeightOffset == value) return
            field = value
            realSingleMaxHeightOffset = field
            requestLayout()
            invalidate()
        }
    var itemSpacing: Int = realSpacing
        get() = realSpacing
        set(value) {
            if (realSpacing == value) return
            field = value
            realSpacing = field
            requestLayout()
            invalidate()
        }


    init {
        attrs?.let {
            // `realSingleMaxWidth` and `realSingleMaxHeight` are still 0 here, so a missing offset
            // attribute leaves that offset at 0.
            val typedArray = context.obtainStyledAttributes(it, R.styleable.NineGridLayout)
            realSpacing = typedArray.getDimensionPixelOffset(
                R.styleable.NineGridLayout_ngl_itemSpacing, realSpacing
            )
            realSingleMaxWidthOffset = typedArray.getDimensionPixelOffset(
                R.styleable.NineGridLayout_ngl_singleMaxWidthOffset, realSingleMaxWidth
            )
            realSingleMaxHeightOffset = typedArray.getDimensionPixelOffset(
                R.styleable.NineGridLayout_ngl_singleMaxHeightOffset, realSingleMaxHeight
            )
            typedArray.recycle()
        }
    }

    var adapter: BaseNineGridAdapter<*>?
        get() = currentAdapter
        set(value) {
            // The old adapter must be unregistered before the switch, or its later changes would
            // still rebuild this layout; a null adapter also clears the children.
            release()
            if (value == null) {
                removeAllViews()
                return
            }
            currentAdapter = value
            reset()
            // Each change notification rebuilds every child from the adapter, not just the changed
            // items.
            observer = object : DataSetObserver() {
                override fun onChanged() {
                    super.onChanged()
                    reset()
                }
            }
            currentAdapter?.registerDataSetObserver(observer)
        }


    /**
     * `calculateSingleSize` returns this same Point on every call, so a caller must copy x and y
     * before calling it again.
     */
    private val sizePoint by lazy {
        Point(0, 0)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isInEditMode) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val selfWidth = MeasureSpec.getSize(widthMeasureSpec)
        // Both limits are taken from the width, for example a width of 1080 with offsets 300 and
        // 200 gives a maximum of 780 wide and 880 tall.
        realSingleMaxWidth = selfWidth - realSingleMaxWidthOffset
        realSingleMaxHeight = selfWidth - realSingleMaxHeightOffset

        val paddingV = paddingTop + paddingBottom
        val innerHeight = if (childCount == 1) {
            calculateSingleSize()
            // A zero size from `calculateSingleSize` means no source size is known, so the child
            // is left UNSPECIFIED and picks its own size.
            val wSpec = MeasureSpec.makeMeasureSpec(
                singleMeasureWidth,
                if (singleMeasureWidth == 0) MeasureSpec.UNSPECIFIED else MeasureSpec.EXACTLY
            )
            val hSpec = MeasureSpec.makeMeasureSpec(
                singleMeasureHeight,
                if (singleMeasureHeight == 0) MeasureSpec.UNSPECIFIED else MeasureSpec.EXACTLY
            )
            getChildAt(0).measure(wSpec, hSpec)
            // With one child, the content height is whatever height that child measured.
            getChildAt(0).measuredHeight
        } else {
            // For example, width 1000, no padding and spacing 10 give (1000 - 20) / 3 = 326 per
            // cell.
            val singleWidth =
                (selfWidth - paddingLeft - paddingEnd - realSpacing * (MAX_SPAN_COUNT - 1)) / MAX_SPAN_COUNT
            for (position in 0 until childCount) {
                val childWidthMeasureSpec =
                    MeasureSpec.makeMeasureSpec(singleWidth, MeasureSpec.EXACTLY)
                // Reusing the width spec for the height makes every grid cell square.
                val childHeightMeasureSpec = childWidthMeasureSpec
                val view: View = getChildAt(position)
                view.measure(childWidthMeasureSpec, childHeightMeasureSpec)
            }
            // This is a ceiling division, so 7 children give 3 rows. With no children, row is 0
            // and the height comes out as 0.
            val row: Int = if (childCount % MAX_SPAN_COUNT == 0) {
                childCount / MAX_SPAN_COUNT
            } else {
                (childCount / MAX_SPAN_COUNT + 1)
            }
            // Seven children give 3 rows, so 326 * 3 + 2 * 10 = 998 px of content height.
            if (row == 0) 0 else singleWidth * row + (row - 1) * realSpacing
        }
        val selfHeight = paddingV + innerHeight
        // `resolveSize` caps or overrides the wanted size according to the parent's spec mode.
        val realWidth = ViewGroup.resolveSize(selfWidth, widthMeasureSpec)
        val realHeight = ViewGroup.resolveSize(selfHeight, heightMeasureSpec)
        setMeasuredDimension(realWidth, realHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var childL = paddingLeft
        var childT = paddingTop
        // With four children the grid becomes 2×2, but the cells keep the three-column width from
        // `onMeasure`.
        val span = if (childCount == 4) {
            (MAX_SPAN_COUNT - 1)
        } else {
            MAX_SPAN_COUNT
        }
        for (position in 0 until childCount) {
            val childView: View = getChildAt(position)
            // The first child stays at the padding origin. Each later child starts a new row when
            // its index is a multiple of `span`, moving down by one cell plus spacing, or
            // otherwise moves right by its own width plus spacing.
            if (position > 0) {
                if (position % span == 0) {
                    childL = paddingLeft
                    childT += childView.measuredHeight + realSpacing
                } else {
                    childL += childView.measuredWidth + realSpacing
                }
            }
            childView.layout(
                childL,
                childT,
                childL + childView.measuredWidth,
                childT + childView.measuredHeight
            )

        }
    }

    /**
     * 计算单张图片的宽高
     */
    private fun calculateSingleSize() {
        // Uses the source size from `updateSingleSize` and the limits `onMeasure` computed just
        // before calling this.
        val size: Point = calculateSingleSize(
            realSingleWidth, realSingleHeight, realSingleMaxWidth, realSingleMaxHeight
        )
        singleMeasureWidth = size.x
        singleMeasureHeight = size.y
    }

    /**
     * 更新单张图片的宽高
     * @param singleWidth 单张图片的宽(原图宽)
     * @param singleHeight 单张图片的高(原图高)
     */
    fun updateSingleSize(singleWidth: Int, singleHeight: Int) {
        // No layout is requested here, so the new size applies only on the next measure pass;
        // until then the defaults 100 × 200 are used.
        realSingleWidth = singleWidth
        realSingleHeight = singleHeight
    }

    private fun reset() {
        // Every rebuild discards all current children and asks the adapter for new views for
        // positions 0 until the item count.
        removeAllViews()
        currentAdapter?.let { adapter ->
            val count = adapter.getItemCount()
            for (position in 0 until count) {
                val view: View = adapter.getView(this, position)
                addView(view)

                view.setOnClickListener {
                    // The position is captured when the view is built, and the listener is read at
                    // click time, so a listener set later still receives clicks.
                    onItemClickListener?.onItemClick(this, view, position)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }

    private fun release() {
        // `currentAdapter` is cleared even when no observer was registered.
        observer?.let {
            currentAdapter?.unregisterDataSetObserver(it)
            observer = null
        }
        currentAdapter = null
    }


    /**
     * 根据图片的 宽width 高height 计算出ImageView的 显示宽高
     * @return Point point.x=width,point.y=height
     */
    fun calculateSingleSize(
        width: Int, height: Int,
        maxWidth: Int, maxHeight: Int
    ): Point {
        // A zero dimension gives (0, 0), which `onMeasure` turns into UNSPECIFIED child specs.
        if (width == 0 || height == 0) {
            sizePoint.set(0, 0)
            return sizePoint
        }
        var singleWidth = width
        var singleHeight = height
        var resultWidth: Int
        var resultHeight: Int

        //长图，固定宽高
        if (isVerticalLongPicture(singleWidth, singleHeight)) {
            // For example, 1000 × 4000 becomes 3000 × 4000 before the limits are applied.
            singleWidth = singleHeight * 3 / 4
        } else if (isHorizontalLongPicture(singleWidth, singleHeight)) {
            singleHeight = singleWidth * 3 / 4
        }
        // For a 2000 × 1000 image with limits 800 × 900, the height scales to 0.5 * 800 = 400,
        // which fits, so the result is 800 × 400.
        if (singleWidth > maxWidth) {
            resultHeight = (singleHeight * 1.0f / singleWidth * maxWidth).roundToInt()

            if (resultHeight > maxHeight) {
                // When the scaled height still exceeds the limit, the height is capped and the
                // width shrinks by the same ratio, maxHeight * maxWidth / resultHeight.
                resultWidth = (maxHeight * (maxWidth * 1.0f / resultHeight)).roundToInt()
                resultHeight = maxHeight
            } else {
                resultWidth = maxWidth
            }
        } else if (singleHeight > maxHeight) {
            // For a 600 × 1800 image with limits 800 × 900, the width becomes 900 * (600 / 1800) =
            // 300, so the result is 300 × 900.
            resultWidth = (maxHeight * (singleWidth * 1.0f / singleHeight)).roundToInt()
            if (resultWidth > maxWidth) {
                resultHeight = (maxWidth * (1.0f * maxWidth / resultWidth)).roundToInt()
                resultWidth = maxWidth
            } else {
                resultHeight = maxHeight
            }
        } else {
            //没超任何一个大小
            resultHeight = singleHeight
            resultWidth = singleWidth
        }
        sizePoint.set(resultWidth, resultHeight)
        return sizePoint
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching unregisters the observer and forgets the adapter, but the current children
        // stay attached to this layout.
        release()
    }
}
