/*
 * MatchView shows match profiles five cards per page and animates the move between pages, driven
 * by horizontal drags, pinch gestures and double taps. allMatchList holds every profile loaded so
 * far, and pageIndex picks the five that currentViewList shows. nextViewList holds the following
 * page and exitViewList holds the page that is leaving or coming back; each of the three lists
 * holds five MatchUserView children of this layout or none. A gesture first sets a press status
 * through setPressStats, which rebuilds those lists, and then dragTo or an animation from
 * MatchAnimationManager passes an offset in [0,1] to applyOffset, which places every card. When an
 * animation ends, the lists are rotated or pruned and their views removed, and onMatchListener is
 * told about the new page or asked for more data.
 */
package com.valletro.zalrivo.ui.match.customview

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.os.Message
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalrivo.model.pb.Voice
import com.facebook.drawee.view.SimpleDraweeView
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.BaseHandler
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.utils.CommonUtils
import com.valletro.zalrivo.common.utils.DensityUtil
import kotlin.math.abs

class MatchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RelativeLayout(context, attrs, defStyle) {

    companion object {
        /**
         * What-codes for mHandler. MSG_DOUBLE_TAP is posted 310 ms after a lone tap and withdrawn
         * by a second tap. MSG_ANIMATE_NEXT asks the handler to turn the page, with the direction
         * in the IS_NEXT extra.
         */
        private const val MSG_DOUBLE_TAP = 17
        private const val MSG_ANIMATE_NEXT = 18
    }

    /**
     * onNeedMoreData fires when fewer than 10 or 15 profiles remain from the current page onward,
     * and the answer is expected to come back through setData. onPageChanged receives a subList
     * view of allMatchList for the new page. onNoMorePages comes from showNext when no next page
     * is built.
     */
    interface OnMatchListener {
        fun onNeedMoreData()
        fun onPageChanged(subList: MutableList<Voice.MatchUserInfo>, pageIndex: Int)
        fun onNoMorePages()
    }

    /**
     * Can be assigned directly or through setLoadListener; every call site uses safe calls, so a
     * null listener just drops the notifications.
     */
    var onMatchListener: OnMatchListener? = null

    /**
     * 初始状态
     */
    private val STATUS_STABLE = 0

    /**
     * 从初始状态 侧滑 向右滑
     */
    private val STATUS_RIGHT = 1

    /**
     * 从初始状态 侧滑向左滑
     */
    private val STATUS_LEFT = 2

    /**
     * 尝试向右侧滑，但是已经没有更多数据了
     */
    private val STATUS_NONEXT_RIGHT = 3

    /**
     * 尝试向左侧滑，但是已经没有更多数据了
     */
    private val STATUS_NONEXT_LEFT = 4

    /**
     * Holds one of the STATUS_ values. setPressStats changes it, and may immediately downgrade
     * RIGHT or LEFT to the matching NONEXT value. ACTION_UP and the end of a pinch always bring it
     * back to STATUS_STABLE.
     */
    var mPressStatus = STATUS_STABLE
    /**
     * Page shown by currentViewList, covering allMatchList items pageIndex*5 to pageIndex*5+4.
     * shiftPages increments it and shiftViewsForward decrements it.
     */
    private var pageIndex = 0

    /**
     * Times of the last two ACTION_UP events; two lifts less than 300 ms apart count as a double
     * tap, after which both are zeroed so a third tap starts over.
     */
    private var lastTapTime: Long = 0
    private var currentTapTime: Long = 0

    /**
     * X of the last ACTION_DOWN. Drag distance from it is divided by 600 px to give a page offset,
     * so a 600 px drag is a full page.
     */
    private var touchDownX = 0f

    /**
     * Set when a second finger lands and cleared on ACTION_UP; while set, finger moves do not drag
     * the cards, leaving the movement to the pinch detector.
     */
    private var multiTouch = false

    /**
     * Profiles are only appended here, by setData, so page n always maps to the same slice of this
     * list.
     */
    var allMatchList: MutableList<Voice.MatchUserInfo> = mutableListOf()
    var exitViewList: MutableList<MatchUserView> = mutableListOf()
    var currentViewList: MutableList<MatchUserView> = mutableListOf()
    var nextViewList: MutableList<MatchUserView> = mutableListOf()

    /**
     * Resolves a dimension resource to whole pixels as a Float, for use in the location tables.
     */
    private fun dimenOf(id: Int): Float {
        return resources.getDimensionPixelOffset(id).toFloat()
    }

    /**
     * 即将消失的卡片组 终点坐标
     */
    private val exitLocationArray = arrayOf(
        PointF(dimenOf(R.dimen.view_dimen_20), dimenOf(R.dimen.view_dimen_50_reverse)),
        PointF(dimenOf(R.dimen.view_dimen_580), dimenOf(R.dimen.view_dimen_100_reverse)),
        PointF(dimenOf(R.dimen.view_dimen_1000), dimenOf(R.dimen.view_dimen_200)),
        PointF(dimenOf(R.dimen.view_dimen_40_reverse), dimenOf(R.dimen.view_dimen_800)),
        PointF(dimenOf(R.dimen.view_dimen_800), dimenOf(R.dimen.view_dimen_900))
    )

    /**
     * 正在展示的卡片组 起点坐标
     */
    private val currentLocationArray = arrayOf(
        PointF(dimenOf(R.dimen.view_dimen_43), dimenOf(R.dimen.view_dimen_71)),
        PointF(dimenOf(R.dimen.view_dimen_470), 0f),
        PointF(dimenOf(R.dimen.view_dimen_750), dimenOf(R.dimen.view_dimen_244)),
        PointF(dimenOf(R.dimen.view_dimen_35), dimenOf(R.dimen.view_dimen_740)),
        PointF(dimenOf(R.dimen.view_dimen_613), dimenOf(R.dimen.view_dimen_800))
    )

    /**
     * 即将入场的卡片组 起点坐标
     */
    private val nextLocationArray = arrayOf(
        PointF(dimenOf(R.dimen.view_dimen_160), dimenOf(R.dimen.view_dimen_420)),
        PointF(dimenOf(R.dimen.view_dimen_320), dimenOf(R.dimen.view_dimen_200)),
        PointF(dimenOf(R.dimen.view_dimen_400), dimenOf(R.dimen.view_dimen_390)),
        PointF(dimenOf(R.dimen.view_dimen_380), dimenOf(R.dimen.view_dimen_600)),
        PointF(dimenOf(R.dimen.view_dimen_580), dimenOf(R.dimen.view_dimen_450))
    )

    /**
     * 五个卡片的缩放比例
     */
    private val scaleArray = arrayOf(
        1f,
        0.78f,
        1f,
        0.78f,
        1f
    )

    /**
     * Delivers the tap messages back to this view; ViewGroupHandler reaches the view through
     * viewRef.
     */
    val mHandler = ViewGroupHandler(this)

    /**
     * Pinch detector: spreading the fingers (scaleFactor above 1) pages forward, and pinching in
     * pages back.
     */
    var scaleGesture: ScaleGestureDetector?

    init {
        scaleGesture = ScaleGestureDetector(context, object : ScaleGestureDetector.OnScaleGestureListener {
            override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
                // Refusing the gesture while an animation runs keeps a pinch from fighting a
                // running page turn.
                return !MatchAnimationManager.isRunning()
            }

            override fun onScaleEnd(detector: ScaleGestureDetector?) {
                if (null == detector) {
                    return
                }
                // A pinch that found no page in its direction only resets the status, and no
                // animation runs.
                if (mPressStatus == STATUS_NONEXT_LEFT || mPressStatus == STATUS_NONEXT_RIGHT) {
                    setPressStats(STATUS_STABLE)
                    return
                }
                if (MatchAnimationManager.isRunning()) {
                    return
                }
                // A pinch that reversed direction is forced to a value that rolls the page back.
                // In RIGHT, 1.01 gives setSlideOffset(0.01), which is under 0.3, so the animation
                // returns to 0. In LEFT, 1.99 gives 0.99, which returns to 1 and drops the
                // previous page. A normal pinch of 1.5 gives 0.5 and completes the move forward.
                var scale = detector.scaleFactor
                if (mPressStatus == STATUS_RIGHT && scale < 1.0f) {
                    scale = 1.01f
                } else if (mPressStatus == STATUS_LEFT && scale > 1.0f) {
                    scale = 1.99f
                }
                setSlideOffset(scale - 1)
                setPressStats(STATUS_STABLE)
            }

            override fun onScale(detector: ScaleGestureDetector?): Boolean {
                if (null == detector) {
                    return false
                }
                // Returning false below makes the detector keep measuring scaleFactor from the
                // gesture's start rather than from the last event, so the value is the total pinch
                // so far.
                var scale = detector.scaleFactor
                var tranlate = scale - 1

                if (mPressStatus == STATUS_NONEXT_LEFT ||
                    mPressStatus == STATUS_NONEXT_RIGHT ||
                    tranlate == 0f) {
                    return false
                }

                // The first nonzero direction fixes the status; setPressStats ignores a later
                // switch between RIGHT and LEFT within the same gesture.
                if (tranlate > 0f) {
                    setPressStats(STATUS_RIGHT)
                } else if (tranlate < 0f) {
                    setPressStats(STATUS_LEFT)
                }
                // quick=true makes dragTo map a backward pinch at twice the rate of a finger drag.
                dragTo(tranlate.coerceAtMost(1f), true)
                return false
            }
        })

        val gestureDetector = GestureDetector(context, MatchViewGestureListener())

        setOnTouchListener(MatchViewTouchListener(gestureDetector))
    }

    /**
     * Runs before the children see the event, so the cards never block the swipe handling; the
     * parent is asked not to intercept from ACTION_DOWN onward.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return super.dispatchTouchEvent(ev)
        when (ev!!.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = ev.x
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            // Second pointer down; from here on the move branch leaves the movement to the pinch
            // detector.
            MotionEvent.ACTION_POINTER_2_DOWN -> {
                multiTouch = true
            }
            MotionEvent.ACTION_MOVE -> {
                // Moves within 20 px of the down point are treated as taps and change no status.
                if (abs(ev.x - touchDownX) < 20) {
                    return super.dispatchTouchEvent(ev)
                }
                if (!multiTouch && !MatchAnimationManager.isRunning()) {
                    val offset: Float
                    // Example: a finger 300 px left of touchDownX sets STATUS_LEFT and gives
                    // offset -0.5, which dragTo turns into 1 + (-0.5) = 0.5.
                    if (ev.x - touchDownX < 0) {
                        setPressStats(STATUS_LEFT)
                        offset = ((ev.x - touchDownX) / 600f).coerceAtLeast(-1f)
                    } else {
                        setPressStats(STATUS_RIGHT)
                        offset = ((ev.x - touchDownX) / 600f).coerceAtMost(1f)
                    }
                    dragTo(offset, false)
                }
            }
            // ACTION_UP does two things: it checks for a double tap, whose side of the screen
            // picks the direction, and it settles any drag that was in progress.
            MotionEvent.ACTION_UP -> {
                lastTapTime = currentTapTime
                currentTapTime = System.currentTimeMillis()
                if ((currentTapTime - lastTapTime) < 300) {
                    // 双击
                    currentTapTime = 0
                    lastTapTime = 0
                    mHandler.removeMessages(MSG_DOUBLE_TAP)
                    val message = Message()
                    val data = Bundle()
                    // A tap on the left half of the screen goes to showPrevious and one on the
                    // right half goes to showNext, through the handler.
                    if (ev!!.x < DensityUtil.screenWidth() / 2) {
                        data.putBoolean("IS_NEXT", false)
                    } else {
                        data.putBoolean("IS_NEXT", true)
                    }
                    message.data = data
                    message.what = MSG_ANIMATE_NEXT
                    mHandler.sendMessage(message)
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_DOUBLE_TAP, 310)
                }
                multiTouch = false
                // Skipped while an animation runs, since that animation already owns the cards.
                if (!MatchAnimationManager.isRunning()) {
                    if (mPressStatus == STATUS_RIGHT) {
                        // Example: a release 240 px right gives 0.4, which is at least 0.3, so the
                        // forward move completes. A release back past the start gives 0.01, which
                        // rolls back.
                        if (ev!!.x - touchDownX > 0) {
                            setSlideOffset(
                                ((ev!!.x - touchDownX) / 600f).coerceAtMost(1f)
                            )
                        } else {
                            setSlideOffset(0.01f)
                        }
                    } else if (mPressStatus == STATUS_LEFT) {
                        // A left drag is passed as 1 plus the drag. A release 480 px left gives
                        // 0.2, which is under 0.3, so setSlideOffset animates to 0 and the
                        // previous page becomes current. A release back past the start gives 0.99,
                        // which snaps back to 1.
                        if (ev!!.x - touchDownX < 0) {
                            setSlideOffset(
                                1 + ((ev!!.x - touchDownX) / 600f).coerceAtLeast(
                                    -1f
                                )
                            )
                        } else {
                            setSlideOffset(0.99f)
                        }
                    } else if (mPressStatus == STATUS_NONEXT_LEFT||
                        mPressStatus == STATUS_NONEXT_RIGHT) {
                        ToastUtils.show("没有更多了")
                    }
                }
                // Always reset on lift, so the next touch starts a new direction decision, even
                // after a double tap or a blocked swipe.
                setPressStats(STATUS_STABLE)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Entering RIGHT or LEFT rebuilds the card lists once per gesture. Repeating the same status
     * does nothing, and a switch straight between RIGHT and LEFT is ignored, so a drag keeps its
     * first direction until ACTION_UP.
     */
    private fun setPressStats(status: Int) {
        if (status == mPressStatus) {
            return
        }
        if (status == STATUS_LEFT && mPressStatus == STATUS_RIGHT) {
            return
        }
        if (status == STATUS_RIGHT && mPressStatus == STATUS_LEFT) {
            return
        }
        mPressStatus = status

        // Cancels any View animation on this layout before the lists are rebuilt.
        clearAnimation()

        when (mPressStatus) {
            STATUS_RIGHT -> {
                // Moving forward needs both a shown page and a built next page; otherwise the
                // status becomes NONEXT_RIGHT, which dragTo ignores and ACTION_UP turns into a
                // toast.
                if (CommonUtils.isEmpty(currentViewList) || CommonUtils.isEmpty(nextViewList)) {
                    mPressStatus = STATUS_NONEXT_RIGHT
                    return
                }
                shiftPages()

                // Example: with 20 profiles and pageIndex now 1, more holds items 5 to 19 (15
                // items), so the next page is built from items 10 to 14 and no data request is
                // made. With 12 profiles, more holds 7 items and only more data is requested.
                var more = allMatchList.subList(pageIndex * 5, allMatchList.size)
                if (more.size < 10) {
                    onMatchListener?.onNeedMoreData()
                    return
                }

                addNextViews(more.subList(5, 10))

                applyAnimationState(0, true)

                /**
                 * 要发送加载下一页请求了
                 */
                if (more.size < 15) {
                    onMatchListener?.onNeedMoreData()
                }
            }
            // Moving back needs pageIndex > 0. The previous page (items pageIndex*5-5 to
            // pageIndex*5-1) is rebuilt as exit cards, which the offset then moves toward their
            // slots as it falls from 1.
            STATUS_LEFT -> {
                if (!CommonUtils.isEmpty(currentViewList) &&
                    pageIndex > 0) {
                    addExitViews(allMatchList.subList(pageIndex * 5 - 5, pageIndex * 5))
                    applyAnimationState(0, true)
                } else {
                    mPressStatus = STATUS_NONEXT_LEFT
                }
            }
        }
    }

    /**
     * Rotates the lists forward: the shown cards become exit cards and the next cards become the
     * shown ones. The views stay attached until an animation end removes them.
     */
    private fun shiftPages() {
        exitViewList.clear()
        exitViewList.addAll(currentViewList)
        currentViewList.clear()
        currentViewList.addAll(nextViewList)
        nextViewList.clear()
        pageIndex++
    }

    /**
     * Indexes 0..4 directly, which relies on every non-empty list holding exactly five cards.
     */
    private fun applyAnimationState(state: Int, immediately: Boolean) {
        for (i in 0..4) {
            if (!CommonUtils.isEmpty(currentViewList)) {
                currentViewList.get(i).setState(state, immediately)
            }
            if (!CommonUtils.isEmpty(nextViewList)) {
                nextViewList.get(i).setState(state, immediately)
            }
            if (!CommonUtils.isEmpty(exitViewList)) {
                exitViewList.get(i).setState(state, immediately)
            }
        }
    }

    /**
     * 松手后根据偏移比例播放翻页或回弹动画
     */
    private fun setSlideOffset(slideOffset: Float) {
        // Maps the release offset to the animation's start value, picks the target and animates
        // between them. A target of 1 keeps or finishes the forward layout, and a target of 0
        // shows the page before it.
        var isNext = true
        val finalOffset: Float
        var targetOffset = 1f
        when {
            // Negative offsets come only from a backward pinch and are doubled, as in dragTo: -0.1
            // becomes 0.8, which animates to 1, and -0.4 becomes 0.2, which animates to 0.
            slideOffset < 0 -> {
                isNext = false
                finalOffset = (slideOffset / 0.5f + 1).coerceAtLeast(0f)
            }
            else -> {
                finalOffset = slideOffset.coerceAtMost(1f)
            }
        }
        // The threshold is 0.3: at 0.3 or more the layout animates to 1, below it to 0.
        if (finalOffset < 0.3) {
            targetOffset = 0f
        }

        MatchAnimationManager.start(finalOffset, targetOffset, object : MatchAnimationManager.SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // A target of 0 ends with the exit cards back in the slots, so the next cards are
                // removed and the lists rotate back, decrementing pageIndex. A target of 1 keeps
                // the shown page and discards the exit cards.
                if (isNext) {
                    if (targetOffset == 0f) {
                        for (item in nextViewList) {
                            removeView(item)
                        }
                        shiftViewsForward()
                    } else {
                        for (item in exitViewList) {
                            removeView(item)
                        }
                        exitViewList.clear()
                    }
                } else {
                    if (targetOffset == 1f) {
                        for (item in exitViewList) {
                            removeView(item)
                        }
                    } else {
                        for (item in nextViewList) {
                            removeView(item)
                        }
                        shiftViewsForward()
                    }
                }
                // Puts current and next cards into their resting states once the lists are
                // settled.
                resetViewAnimations()

                // Reports the page only when the list holds at least pageIndex*5+5 items.
                if (allMatchList.size >= (pageIndex + 1) * 5 && pageIndex >= 0) {
                    onMatchListener?.onPageChanged(
                        allMatchList.subList(pageIndex * 5,
                            (pageIndex + 1) * 5
                        )
                    , pageIndex)
                }
            }

            override fun onAnimationUpdate(animation: ValueAnimator?) {
                super.onAnimationUpdate(animation)
                // Uses the drag mapping (immediately=false), so the release animation continues
                // from where the finger left the cards.
                val offset = animation?.animatedValue as Float
                applyOffset(offset)
            }
        })
    }

    /**
     * 手势滑动制定偏移比例 [-1,1]
     */
    private fun dragTo(offset: Float, quick: Boolean) {
        // Blocked directions and drags against the chosen direction leave the cards where they
        // are.
        if (mPressStatus == STATUS_NONEXT_LEFT ||
                mPressStatus == STATUS_NONEXT_RIGHT) {
            return
        }
        if (mPressStatus == STATUS_RIGHT && offset < 0f) {
            return
        }

        if (mPressStatus == STATUS_LEFT && offset > 0f) {
            return
        }

        // Positive offsets pass through. Negative ones count down from 1: a drag of -0.25 gives
        // 0.75, and a pinch (quick) gives 0.5, bottoming out at 0.
        val finalOffset: Float = if (offset > 0) {
            offset
        } else {
            if (quick) {
                (offset / 0.5f + 1).coerceAtLeast(0f)
            } else {
                1 + offset
            }
        }
        applyOffset(finalOffset, false)
    }

    /**
     * 利用Offset 偏移比例重新布局卡片
     */
    private fun applyOffset(offset: Float, immediately: Boolean = false) {
        /**
         * 卡片被划走时 透明度变化的临界点，以Offset来计算
         */
        val startHideOffset = 1 / 2.4f

        /**
         * 自动播放时 即将消失的卡片完全移出的临界点，以Offset来计算
         */
        val endPopupOffset = 1 / 6f

        // Programmatic timing: exit cards are gone by 1/6, current cards arrive by 1/2.4 (about
        // 0.417), and the rlCurrent layer then fades in over the next 1/6, so it is opaque by
        // about 0.583.
        if (immediately) {
            for (i in 0..4) {
                if (!CommonUtils.isEmpty(exitViewList)) {
                    exitViewList.get(i).visibility = View.VISIBLE
                    if (offset <= endPopupOffset) {
                        exitViewList.get(i).translationX = currentLocationArray[i].x +
                                (exitLocationArray[i].x - currentLocationArray[i].x) *
                                (offset / endPopupOffset)
                        exitViewList.get(i).translationY = currentLocationArray[i].y +
                                (exitLocationArray[i].y - currentLocationArray[i].y) *
                                (offset / endPopupOffset)
                        exitViewList.get(i).findViewById<SimpleDraweeView>(R.id.sdAvatar).alpha = 1f - (offset / endPopupOffset)
                    } else {
                        exitViewList.get(i).translationX = currentLocationArray[i].x +
                                (exitLocationArray[i].x - currentLocationArray[i].x)
                        exitViewList.get(i).translationY = currentLocationArray[i].y +
                                (exitLocationArray[i].y - currentLocationArray[i].y)
                        exitViewList.get(i).findViewById<SimpleDraweeView>(R.id.sdAvatar).alpha = 0f
                    }
                }
                if (!CommonUtils.isEmpty(currentViewList)) {
                    currentViewList.get(i).visibility = View.VISIBLE
                    // Example at offset 0.25: progress is 0.25/0.417 = 0.6, so the avatar alpha is
                    // 0.6, ivAvatarNext is 0.5 - 0.3 = 0.2, slot 1 scales to 0.5 + 0.28 * 0.6 =
                    // 0.668, and the card sits 60% of the way from its next location to its slot.
                    currentViewList[i].findViewById<SimpleDraweeView>(R.id.sdAvatar).alpha = (offset / startHideOffset * 1f).coerceAtMost(1f)
                    currentViewList[i].findViewById<ImageView>(R.id.ivAvatarNext).alpha = (0.5f - (offset / startHideOffset * 0.5f)).coerceAtLeast(0f)

                    val scaleOffset = 0.5f + (scaleArray[i] - 0.5f) * (offset / startHideOffset)
                    currentViewList.get(i).scaleX = scaleArray[i].coerceAtMost(scaleOffset)
                    currentViewList.get(i).scaleY = scaleArray[i].coerceAtMost(scaleOffset)
                    if (offset <= startHideOffset) {
                        currentViewList.get(i).translationX = nextLocationArray[i].x +
                                (currentLocationArray[i].x - nextLocationArray[i].x) *
                                (offset / startHideOffset)
                        currentViewList.get(i).translationY = nextLocationArray[i].y +
                                (currentLocationArray[i].y - nextLocationArray[i].y) *
                                (offset / startHideOffset)
                    } else {
                        currentViewList.get(i).translationX = currentLocationArray[i].x
                        currentViewList.get(i).translationY = currentLocationArray[i].y
                    }

                    if (offset > startHideOffset) {
                        val alphaOffset = ((offset - startHideOffset) / 0.16666666f).coerceAtMost(1f)
                        currentViewList[i].setState(1, false)
                        currentViewList[i].findViewById<RelativeLayout>(R.id.rlCurrent).alpha = alphaOffset
                    } else {
                        currentViewList[i].findViewById<RelativeLayout>(R.id.rlCurrent).alpha = 0f
                    }
                }
                if (!CommonUtils.isEmpty(nextViewList)) {
                    nextViewList.get(i).visibility = View.VISIBLE
                    // The incoming cards' motion is left to MatchUserView, driven by the same
                    // offset.
                    nextViewList.get(i).setAutoNextEnterAnimation(offset)
                }
            }
            return
        }

        // Drag timing: exit cards leave over the first 0.417 of the offset, while current cards
        // move, scale and fade linearly over the whole 0 to 1.
        for (i in 0..4) {
            if (!CommonUtils.isEmpty(exitViewList)) {
                exitViewList.get(i).visibility = View.VISIBLE
                if (offset <= startHideOffset) {
                    exitViewList.get(i).translationX = currentLocationArray[i].x +
                            (exitLocationArray[i].x - currentLocationArray[i].x) *
                            (offset / startHideOffset)
                    exitViewList.get(i).translationY = currentLocationArray[i].y +
                            (exitLocationArray[i].y - currentLocationArray[i].y) *
                            (offset / startHideOffset)
                    exitViewList.get(i).findViewById<SimpleDraweeView>(R.id.sdAvatar).alpha = 1f - (offset / startHideOffset)
                } else {
                    exitViewList.get(i).translationX = currentLocationArray[i].x +
                            (exitLocationArray[i].x - currentLocationArray[i].x)
                    exitViewList.get(i).translationY = currentLocationArray[i].y +
                            (exitLocationArray[i].y - currentLocationArray[i].y)
                    exitViewList.get(i).findViewById<SimpleDraweeView>(R.id.sdAvatar).alpha = 0f
                }
                exitViewList.get(i).findViewById<RelativeLayout>(R.id.rlCurrent).alpha = 0f
                exitViewList.get(i).findViewById<ImageView>(R.id.ivAvatarNext).alpha = 0f
                exitViewList.get(i).findViewById<TextView>(R.id.tvNickname1).alpha = 0f
            }

            if (!CommonUtils.isEmpty(currentViewList)) {
                currentViewList.get(i).visibility = View.VISIBLE
                currentViewList[i].findViewById<SimpleDraweeView>(R.id.sdAvatar).alpha = offset
                currentViewList[i].findViewById<ImageView>(R.id.ivAvatarNext).alpha = 0.5f * (1 - offset)

                val scaleOffset = 0.5f + (scaleArray[i] - 0.5f) * offset
                currentViewList.get(i).scaleX = scaleArray[i].coerceAtMost(scaleOffset)
                currentViewList.get(i).scaleY = scaleArray[i].coerceAtMost(scaleOffset)
                currentViewList.get(i).translationX = nextLocationArray[i].x +
                        (currentLocationArray[i].x - nextLocationArray[i].x) *
                        offset
                currentViewList.get(i).translationY = nextLocationArray[i].y +
                        (currentLocationArray[i].y - nextLocationArray[i].y) *
                        offset

                if (offset > startHideOffset) {
                    // Example at offset 0.5: the rlCurrent alpha is (0.5 - 0.417) / 0.583, about
                    // 0.14, and reaches 1 only at offset 1.
                    val alphaOffset = ((offset - startHideOffset) / (1 - startHideOffset)).coerceAtMost(1f)
                    currentViewList[i].setState(1, false)
                    currentViewList[i].findViewById<RelativeLayout>(R.id.rlCurrent).alpha = alphaOffset
                } else {
                    currentViewList[i].findViewById<RelativeLayout>(R.id.rlCurrent).alpha = 0f
                    currentViewList[i].setState(0)
                }
            }

            if (!CommonUtils.isEmpty(nextViewList)) {
                nextViewList.get(i).visibility = View.VISIBLE
                nextViewList.get(i).setNextEnterAnimation(offset)
            }
        }
    }

    /**
     * Animates back to the previous page from 1 to 0 with programmatic timing, without a gesture.
     * It is ignored while an animation runs, and it shows a toast on the first page.
     */
    fun showPrevious() {
        if (MatchAnimationManager.isRunning()) {
            return
        }
        if (CommonUtils.isEmpty(currentViewList) ||
            pageIndex <= 0) {
            ToastUtils.show("没有更多了")
            return
        }
        MatchAnimationManager.stop()
        // Example: with pageIndex 2, items 5 to 9 become the exit cards, and after the animation
        // they are the current page with pageIndex 1.
        addExitViews(allMatchList.subList(pageIndex * 5 - 5, pageIndex * 5))
        applyAnimationState(0, false)
        MatchAnimationManager.start(1f, 0f, object : MatchAnimationManager.SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                for (item in nextViewList) {
                    removeView(item)
                }
                shiftViewsForward()
                resetViewAnimations()

                // Reports the page only when the list holds more than (pageIndex+1)*5 profiles.
                if (allMatchList.size > (pageIndex + 1) * 5 && pageIndex >= 0) {
                    onMatchListener?.onPageChanged(
                        allMatchList.subList(pageIndex * 5,
                            (pageIndex + 1) * 5
                        )
                        , pageIndex)
                }
            }

            override fun onAnimationUpdate(animation: ValueAnimator?) {
                super.onAnimationUpdate(animation)
                val offset = animation?.animatedValue as Float
                applyOffset(offset, true)
            }
        })
    }

    /**
     * Turns the page forward from 0 to 1 with programmatic timing. The lists are rotated before
     * the animation starts, so applyOffset brings the new current cards in while the old ones
     * leave as exit cards.
     */
    fun showNext() {
        if (MatchAnimationManager.isRunning()) {
            return
        }
        if (CommonUtils.isEmpty(currentViewList) ||
            CommonUtils.isEmpty(nextViewList)) {
            onMatchListener?.onNoMorePages()
            return
        }
        MatchAnimationManager.stop()
        shiftPages()
        var more = allMatchList.subList(pageIndex * 5, allMatchList.size)
        // If fewer than 10 profiles remain from the new page, no next page is built and
        // nextViewList stays empty, so the following showNext reports onNoMorePages until setData
        // supplies one.
        if (more.size >= 10) {
            addNextViews(more.subList(5, 10))
            if (more.size < 15) {
                onMatchListener?.onNeedMoreData()
            }
        }
        applyAnimationState(0, true)
        MatchAnimationManager.start(0f, 1f, object : MatchAnimationManager.SimpleAnimatorListener() {
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                super.onAnimationUpdate(animation)
                val offset = animation?.animatedValue as Float
                applyOffset(offset, true)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                for (item in exitViewList) {
                    removeView(item)
                }
                exitViewList.clear()
                resetViewAnimations()

                if (allMatchList.size > (pageIndex + 1) * 5 && pageIndex >= 0) {
                    onMatchListener?.onPageChanged(
                        allMatchList.subList(pageIndex * 5,
                            (pageIndex + 1) * 5
                        )
                        , pageIndex)
                }
            }
        })
    }

    fun setLoadListener(listener: OnMatchListener) {
        onMatchListener = listener
    }

    /**
     * Replaces nextViewList with five new cards made from the first five items of subList, so
     * subList must hold at least five. Cards start hidden at their next location at half scale and
     * become visible once applyOffset or setData shows them.
     */
    private fun addNextViews(subList: MutableList<Voice.MatchUserInfo>) {
        nextViewList.clear()
        for (i in 0..4) {
            val matchUserView = MatchUserView(context)
            matchUserView.setData(subList.get(i))
            nextViewList.add(matchUserView)
            matchUserView.visibility = View.GONE
            matchUserView.translationX = nextLocationArray[i].x
            matchUserView.translationY = nextLocationArray[i].y
            matchUserView.scaleX = 0.5f
            matchUserView.scaleY = 0.5f
            addView(matchUserView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * Reverse of shiftPages: the shown cards become the next page, the exit cards become the shown
     * page, and pageIndex drops by one.
     */
    private fun shiftViewsForward() {
        nextViewList.clear()
        nextViewList.addAll(currentViewList)
        currentViewList.clear()
        currentViewList.addAll(exitViewList)
        exitViewList.clear()
        pageIndex--
    }

    /**
     * Builds the exit cards at full slot scale. They have no translation here, so applyOffset must
     * place them before they show correctly.
     */
    private fun addExitViews(subList: MutableList<Voice.MatchUserInfo>) {
        exitViewList.clear()
        for (i in 0..4) {
            val matchUserView = MatchUserView(context)
            matchUserView.setData(subList.get(i))
            matchUserView.scaleX = scaleArray[i]
            matchUserView.scaleY = scaleArray[i]
            exitViewList.add(matchUserView)
            addView(matchUserView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * The first path, taken while no page is shown, needs 10 profiles in total. Items from a short
     * call stay in allMatchList, so a first call with 6 shows a toast and a second call with 6 (12
     * in all) builds pages 0 and 1 and animates them in.
     */
    fun setData(matchList: MutableList<Voice.MatchUserInfo>) {
        if (CommonUtils.isEmpty(currentViewList)) { // 空的，说明是刚进来，第一次加数据
            allMatchList.addAll(matchList)
            if (allMatchList.size < 10) {
                ToastUtils.show("获取匹配人数不够")
                return
            }
            var more = allMatchList.subList(0, 5)
            currentViewList.clear()
            for (i in 0..4) {
                val matchUserView = MatchUserView(context)
                matchUserView.setData(more.get(i))
                currentViewList.add(matchUserView)
                matchUserView.visibility = View.GONE
                addView(matchUserView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            }
            var addList = allMatchList.subList(5, 10)
            addNextViews(addList)

            MatchAnimationManager.start(0f, 1f, object : MatchAnimationManager.SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    resetViewAnimations()

                    if (allMatchList.size > (pageIndex + 1) * 5 && pageIndex >= 0) {
                        onMatchListener?.onPageChanged(
                            allMatchList.subList(pageIndex * 5,
                                (pageIndex + 1) * 5
                            )
                            , pageIndex)
                    }
                }

                override fun onAnimationUpdate(animation: ValueAnimator?) {
                    super.onAnimationUpdate(animation)
                    val offset = animation?.animatedValue as Float
                    applyOffset(offset, true)
                }
            })

        } else {
            // Later calls append and build a next page only if none exists and page pageIndex+1 is
            // complete. Example: with pageIndex 1, it needs at least 15 profiles and uses items 10
            // to 14.
            allMatchList.addAll(matchList)
            // Next views are rebuilt from the page after the current one, taken from
            // pageIndex.
            if (!CommonUtils.isEmpty(nextViewList) || allMatchList.size < (pageIndex + 2) * 5) {
                return
            }

            var addList = allMatchList.subList((pageIndex + 1) * 5, (pageIndex + 2) * 5)
            addNextViews(addList)

            // When idle, the new cards slide in over the last third of their entry animation.
            // During a gesture or animation they are set directly to their resting state instead.
            if (mPressStatus == STATUS_STABLE && !MatchAnimationManager.isRunning()) {
                MatchAnimationManager.start(0.6666667f, 1f, object : MatchAnimationManager.SimpleAnimatorListener() {
                    override fun onAnimationUpdate(animation: ValueAnimator?) {
                        super.onAnimationUpdate(animation)
                        val value = animation?.animatedValue as Float
                        for (item in nextViewList) {
                            item.visibility = View.VISIBLE
                            item.setAutoNextEnterAnimation(value)
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        resetViewAnimations()
                    }
                })
            } else {
                for (item in nextViewList) {
                    item.visibility = View.VISIBLE
                    item.setState(2)
                }
            }
        }
    }

    /**
     * Resting states: 1 for the current cards and 2 for the next cards; exit cards are left as
     * they are.
     */
    private fun resetViewAnimations() {
        for(item in currentViewList) {
            item.setState(1)
        }
        for(item in nextViewList) {
            item.setState(2)
        }
    }

    /**
     * Nested, not inner, so it reaches the view only through viewRef, and a message that arrives
     * after the view is gone does nothing.
     */
    class ViewGroupHandler : BaseHandler<MatchView> {

        constructor(view: MatchView) : super(view)

        override fun onHandleMessage(msg: Message) {
            when (msg.what) {
                MSG_DOUBLE_TAP -> {

                }
                MSG_ANIMATE_NEXT -> {
                    // IS_NEXT is true for a double tap on the right half, which goes to showNext,
                    // and false for the left half, which goes to showPrevious.
                    if (msg.data.getBoolean("IS_NEXT")) {
                        viewRef.get()?.showNext()
                    } else {
                        viewRef.get()?.showPrevious()
                    }
                }
            }
        }
    }
}
