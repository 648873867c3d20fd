/*
 * Lays out ten match places, five in a front row and five in a back row at fixed dimension-based
 * offsets, and animates page turns between the rows. The first setData call creates the places
 * from entries 0–9, and any later call only appends entries. Before a turn, addNextView or
 * addPreView stages the incoming page on one row. playNextSwitchAnimation or
 * playPreSwitchAnimation then lets a listener rescale every place on each update and, when the run
 * ends, swap each place's mStatus between 1 (front) and 2 (back). The row lists are never
 * reordered, so mStatus, not list membership, tells which row a place now shows.
 */
package com.valletro.zalrivo.ui.match.customview

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.zalrivo.model.pb.Voice
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.utils.CommonUtils

/**
 * 更换匹配人动画效果
 */
class NewMatchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    //匹配界面 5个位置
    private val frontPoints = arrayOf(
        PointF(getRealPixel(R.dimen.view_dimen_429), getRealPixel(R.dimen.view_dimen_122)),
        PointF(getRealPixel(R.dimen.view_dimen_129), getRealPixel(R.dimen.view_dimen_739)),
        PointF(getRealPixel(R.dimen.view_dimen_632), getRealPixel(R.dimen.view_dimen_400)),
        PointF(getRealPixel(R.dimen.view_dimen_766), getRealPixel(R.dimen.view_dimen_787)),
        PointF(getRealPixel(R.dimen.view_dimen_905), getRealPixel(R.dimen.view_dimen_200))
    )

    /**
     * Back-row offsets; backPoints[k] holds the place made from entry 5 + k.
     */
    private val backPoints = arrayOf(
        PointF(getRealPixel(R.dimen.view_dimen_45), getRealPixel(R.dimen.view_dimen_525)),
        PointF(getRealPixel(R.dimen.view_dimen_83), getRealPixel(R.dimen.view_dimen_218)),
        PointF(getRealPixel(R.dimen.view_dimen_207), getRealPixel(R.dimen.view_dimen_330)),
        PointF(getRealPixel(R.dimen.view_dimen_426), getRealPixel(R.dimen.view_dimen_682)),
        PointF(getRealPixel(R.dimen.view_dimen_953), getRealPixel(R.dimen.view_dimen_512))
    )

    /**
     * Gets page changes from the turn listeners; when null, nothing is reported.
     */
    var onMatchListener: OnMatchListener? = null

    /**
     * Page index of the five visible items, read and written by the match page and (through the
     * companion functions) by the animator listeners.
     */
    var mCurrentPage = 0

    fun setLoadListener(listener: OnMatchListener) {
        this.onMatchListener = listener
    }

    /**
     * Reads a dimension as a whole-pixel offset and widens it to Float for PointF and translation.
     */
    private fun getRealPixel(dimenId: Int): Float {
        return resources.getDimensionPixelOffset(dimenId).toFloat()
    }

    //监听器
    interface OnMatchListener {

        fun onRefresh()

        /**
         * 加载完成  通知
         */
        fun onNoMore()

        fun onPageChanged(currentList: List<Voice.MatchUserInfo>, page: Int)
    }

    /**
     * 所有的匹配人信息
     */
    var allMatchList = mutableListOf<Voice.MatchUserInfo>()

    /**
     * Places made at the front offsets, in frontPoints order; a place's position here is its index
     * in playAllUserView.
     */
    var frontViewList = mutableListOf<NewMatchUserView>()

    var backViewList = mutableListOf<NewMatchUserView>()

    /**
     * Positions by translation only, so each place sits at the parent's top-left plus its offset;
     * mStatus starts at 1 for the front row and 2 for the back.
     */
    private fun addMatchView(position: PointF, info: Voice.MatchUserInfo, isFront: Boolean) {
        val matchUserView = NewMatchUserView(context)
        matchUserView.translationX = position.x
        matchUserView.translationY = position.y
        if (!isFront) {
            backViewList.add(matchUserView)
            //后排
            matchUserView.mStatus = 2
        } else {
            frontViewList.add(matchUserView)
            //前排
            matchUserView.mStatus = 1
        }
        matchUserView.setData(info)
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT)
        addView(matchUserView, layoutParams)
    }

    /**
     * The first call, when CommonUtils judges allMatchList not valid, creates the places; any
     * later call only appends, so the places keep their data until a turn stages new data.
     */
    fun setData(matchList: List<Voice.MatchUserInfo>) {
        //第一次需要添加view
        if (!CommonUtils.isCheckListValid(allMatchList)) {
            allMatchList.clear()
            frontViewList.clear()
            backViewList.clear()
            allMatchList.addAll(matchList)
            //小于10个 不显示匹配
            if (allMatchList.size < 10) {
                ToastUtils.showToast("获取匹配人数不够")
                return
            }
            // Entries 0–4 become the front row and entries 5–9 the back row.
            for (i in 0..4) {
                addMatchView(frontPoints[i],
                    allMatchList[i], true)
            }
            for (i in 5..9) {
                addMatchView(backPoints[i - 5],
                    allMatchList[i], false)
            }
        } else {//数据嵌入
            allMatchList.addAll(matchList)
        }
    }

    /**
     * 前台动画  向前一次滑动
     */
    private fun setNextScaleAnimation(scale: Float) {
        // On a forward turn, places with status 1 get the pre-scale and all others the next-scale,
        // both with the same value.
        playAllUserView({ userView, _ ->
            if (userView.mStatus == 1) {
                userView.applyScalePreAnimation(scale)
            } else {
                userView.applyScaleNextAnimation(scale)
            }
        })
    }

    /**
     * 后台动画  向后滑动
     */
    private fun setScalePreAnimation(scale: Float) {
        // The backward turn mirrors this: places with status 2 get the pre-scale, all others the
        // next-scale.
        playAllUserView({ userView, _ ->
            if (userView.mStatus == 2) {
                userView.applyScalePreAnimation(scale)
            } else {//普通状态
                userView.applyScaleNextAnimation(scale)
            }
        })
    }

    /**
     * 遍历所有 view
     */
    fun playAllUserView(action: (userView: NewMatchUserView,
                                           index: Int) -> Unit) {
        // Index restarts at 0 for the back row, so each index is the place's slot 0–4 within its
        // own row, and actions use it to pick from a five-entry page.
        var index = 0
        for (userView in frontViewList) {
            action(userView, index++)
        }
        index = 0
        for (userView in backViewList) {
            action(userView, index++)
        }
    }

    /**
     * Stages the page after the next one on the places now in the front row (mStatus 1), which
     * move back as the page turns. The row lists keep their places; only mStatus flips.
     */
    fun addNextView(list: List<Voice.MatchUserInfo>) {
        // The list is indexed by row slot, so slot 3 of whichever row has status 1 gets list[3];
        // the list needs an entry for each slot, 0–4.
        val action = AddNextViewAction(list)
        playAllUserView({ userView, index -> if (userView.mStatus == 1) action(userView, index) })
    }

    /** Stages the previous page on the places now in the back row, which move to the front. */
    fun addPreView(list: List<Voice.MatchUserInfo>) {
        val action = AddPreViewAction(list)
        playAllUserView({ userView, index -> if (userView.mStatus == 2) action(userView, index) })
    }

    fun playNextSwitchAnimation() {
        // The listener rescales the places on every update and flips their statuses at the end; 0f
        // to 1f is the range of the scale it passes.
        MatchAnimationManager.start(0f, 1f, NextSwitchAnimatorListener(this))
    }

    fun playPreSwitchAnimation() {
        MatchAnimationManager.start(0f, 1f, PreSwitchAnimatorListener(this))
    }

    /** Stops the running turn and every place's own animation. */
    fun clearUserViews() {
        MatchAnimationManager.stop()
        playAllUserView(ClearItemAnimation)
    }

    /**
     * Let the animator listeners reach the private scaling methods and mCurrentPage through the
     * view they hold.
     */
    companion object {
        fun setCurrentPage(view: NewMatchView, page: Int) {
            view.mCurrentPage = page
        }

        fun getCurrentPage(view: NewMatchView) = view.mCurrentPage

        fun applyNextScaleAnimation(view: NewMatchView, scale: Float) {
            view.setNextScaleAnimation(scale)
        }

        fun applyScalePreAnimation(view: NewMatchView, scale: Float) {
            view.setScalePreAnimation(scale)
        }

        /**
         * 翻到下一页
         */
        fun switchNextStatus(view: NewMatchView) {
            // Front places move back: if the wrapper holds two children, the second is removed,
            // and the staged backLayer becomes frontLayer. Back places simply become front.
            view.playAllUserView({ userView, _ ->
                if (userView.mStatus == 1) {
                    userView.mStatus = 2
                    val wrapView = userView.findViewById<RelativeLayout>(R.id.rlWrapper)
                    if (wrapView.childCount == 2) {
                        //准备图层
                        userView.findViewById<RelativeLayout>(R.id.rlWrapper).removeViewAt(1)
                    }
                    userView.frontLayer = userView.backLayer
                    userView.backLayer = null
                } else {
                    userView.mStatus = 1
                }
            })
        }

        /**
         * 翻到上一页
         */
        fun switchPreStatus(view: NewMatchView) {
            // Mirror of switchNextStatus: back places move front, dropping the wrapper's first
            // child when two are present and promoting preLayer to frontLayer, while front places
            // move back.
            view.playAllUserView({ userView, _ ->
                if (userView.mStatus == 2) {
                    userView.mStatus = 1
                    val wrapView = userView.findViewById<RelativeLayout>(R.id.rlWrapper)
                    if (wrapView.childCount == 2) {
                        //准备图层
                        userView.findViewById<RelativeLayout>(R.id.rlWrapper).removeViewAt(0)
                    }
                    userView.frontLayer = userView.preLayer
                    userView.preLayer = null
                } else {
                    userView.mStatus = 2
                }
            })
        }
    }

}
