/*
 * A FrameLayout that shows a row of overlapping avatars anchored to its right edge and cycles
 * queued users through it. setData builds the row once and fills the queue, and resume posts run
 * after two seconds. Each run adds the next user at the leftmost slot and pulses it. It then
 * slides every shown avatar one slot right, fading the rightmost, and drops that view when the
 * slide ends. The end of each slide calls resume again, so the cycle repeats until the queue is
 * empty, and pause or detaching from the window stops it.
 */
package com.valletro.zalrivo.ui.match.customview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.zalrivo.model.pb.User
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.widget.AvatarView
import java.util.LinkedList

class OverlappingAnimationLayout : FrameLayout, Runnable {

    /**
     * Shown views ordered left to right: the first is in the leftmost slot and the last is the
     * rightmost, which leaves on the next slide.
     */
    private val currentViewList by lazy { LinkedList<View>() }  //屏幕内展示的View
    /**
     * Users not yet shown; run takes them from the front.
     */
    private val dataList by lazy { mutableListOf<User.UserInfo>() } //屏幕外展位的view
    private var scaleAnimator: Animator? = null  //放大缩小动画
    private var moveAnimator: AnimatorSet? = null  //右移出动画
    var onDataEmptyListener: OnDataEmptyListener? = null

    private var defaultCount = 5
    /**
     * Defaults only; setData replaces these and defaultCount.
     */
    private var mAvatarSize: Int = getDimension2(R.dimen.view_dimen_66).toInt()
    private var mDistance: Int = getDimension2(R.dimen.view_dimen_50).toInt()
    private val delayHandler by lazy { Handler() }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defAttrStyle: Int)
            : super(context, attrs, defAttrStyle)

    /**
     * @param dataList 传入的数据
     * @param count 默认展示的数量
     * @param size 头像大小
     * @param distance 头像之间的距离
     */
    fun setData(
        dataList: Collection<User.UserInfo>,
        count: Int = 5,
        size: Int = getDimension2(R.dimen.view_dimen_66).toInt(),
        distance: Int = getDimension2(R.dimen.view_dimen_50).toInt()
    ) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        this.defaultCount = count
        this.mAvatarSize = size
        this.mDistance = distance
        // The row is built only while no view is shown, so later calls replace only the queue and
        // the sizes used for new avatars.
        if (this.currentViewList.isEmpty() && this.dataList.isNotEmpty()) {
            // Pads a short list with copies of its first user; with 2 users and count 5, three
            // copies are added, all five go to the row, and the queue ends empty.
            if (this.dataList.isNotEmpty() && this.dataList.size < defaultCount) {
                for (i in 0 until defaultCount - this.dataList.size) this.dataList.add(this.dataList[0])
            }
            // Index 0 gets right margin 0 (rightmost), and index 4 sits 4 * mDistance from the
            // right. addFirst leaves the leftmost view first in the list, and views added later
            // draw above the earlier ones.
            for (index in 0 until defaultCount) {
                val view = createAvatarView(this.dataList.removeAt(0))
                this.currentViewList.addFirst(view)
                this.addView(view, createLayoutParams(mAvatarSize, index * mDistance))
            }
        }
    }

    /**
     * Only removes posts already queued on delayHandler.
     */
    fun pause() {
        this.delayHandler.removeCallbacksAndMessages(null)
    }

    private fun createAvatarView(info: User.UserInfo): AvatarView {
        val view = AvatarView(context)
        view.setBorder(
            ContextCompat.getColor(view.context, R.color.color_white),
            getDimensionF(R.dimen.view_dimen_4)
        )
        view.setPlaceholderImage(R.drawable.image_rank_avatar_default)
        view.setImageURI(info.avatar)
        return view
    }

    override fun run() {
        delayHandler.removeCallbacks(this)
        if (dataList.isNotEmpty()) {
            val view = createAvatarView(dataList.removeAt(0))
            // Fires when the last queued user is taken, before its animation, so a listener can
            // refill the queue through setData.
            if (dataList.isEmpty()) {
                delayHandler.removeCallbacks(this)
                onDataEmptyListener?.onDataEmpty()
            }
            // Placed at the leftmost slot, over the view that currentViewList holds first, and not
            // yet added to that list.
            this.addView(
                view,
                createLayoutParams(
                    mAvatarSize,
                    (defaultCount - 1) * mDistance
                )
            )
            cancelAnimator(scaleAnimator)
            // Pulses to 1.3x and back over 1000 ms; cancelAnimator drops the old listener so an
            // earlier pulse cannot start a second slide.
            scaleAnimator =
                ObjectAnimator.ofPropertyValuesHolder(
                    view,
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f)
                ).apply { duration = 1000 }
            scaleAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    startMoveAnim(this@OverlappingAnimationLayout, view)
                }
            })
            scaleAnimator?.start()
        } else {
            this.delayHandler.removeCallbacks(this)
            this.onDataEmptyListener?.onDataEmpty()
        }
    }

    /**
     * Removing first keeps at most one pending post of this runnable.
     */
    fun resume() {
        this.delayHandler.removeCallbacks(this)
        this.delayHandler.postDelayed(this, 2000)
    }

    private fun getDimensionF(resId: Int) = this.resources!!.getDimension(R.dimen.view_dimen_4)

    /**
     * Resource dimension as whole pixels.
     */
    private fun getDimension2(resId: Int) = this.resources!!.getDimensionPixelOffset(resId)

    /**
     * Finishes running animations and stops pending runs so no callback touches the layout after it leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // end() fires end listeners: ending the pulse starts a slide, which is then ended on the
        // next line. That end removes a view and calls resume, and the final
        // removeCallbacksAndMessages clears that post.
        if (scaleAnimator?.isStarted == true) scaleAnimator?.end()
        if (moveAnimator?.isStarted == true) moveAnimator?.end()
        cancelAnimator(scaleAnimator)
        cancelAnimator(moveAnimator)
        this.delayHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        /**
         * Listeners are removed first because cancel() also delivers onAnimationEnd.
         */
        private fun cancelAnimator(animator: Animator?) {
            animator?.removeAllListeners()
            animator?.cancel()
        }

        private fun createLayoutParams(size: Int, rightMargin: Int): LayoutParams {
            val params = LayoutParams(size, size)
            // With END gravity, rightMargin counts slots from the right edge.
            params.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            params.rightMargin = rightMargin
            return params
        }

        private fun startMoveAnim(layout: OverlappingAnimationLayout, view: View) {
            cancelAnimator(layout.moveAnimator)
            val animators: MutableList<Animator> = mutableListOf()
            val index = layout.currentViewList.lastIndex
            // Each shift adds mDistance to the view's current translationX, so shifts build up
            // over cycles.
            layout.currentViewList.forEachIndexed { i, oldView ->
                if (i == index) {
                    animators.add(
                        ObjectAnimator.ofPropertyValuesHolder(
                            oldView,
                            PropertyValuesHolder.ofFloat(
                                "translationX",
                                oldView.translationX,
                                oldView.translationX + layout.mDistance
                            ),
                            PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
                        )
                    )
                } else {
                    animators.add(
                        ObjectAnimator.ofFloat(
                            oldView,
                            "translationX",
                            oldView.translationX,
                            oldView.translationX + layout.mDistance
                        )
                    )
                }
            }
            val animatorSet = AnimatorSet()
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    // Drops the faded rightmost view and puts the new one first, keeping the row
                    // at defaultCount views, then schedules the next run.
                    layout.removeViewInLayout(layout.currentViewList.removeLast())
                    layout.currentViewList.addFirst(view)
                    layout.resume()
                }
            })
            animatorSet.playTogether(animators)
            layout.moveAnimator = animatorSet
            layout.moveAnimator?.start()
        }
    }

    /**
     * Called each time run finds or leaves the queue empty.
     */
    interface OnDataEmptyListener {
        fun onDataEmpty()
    }
}
