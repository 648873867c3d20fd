package com.valletro.zalrivo.ui.match.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.zalrivo.model.pb.Voice
import com.valletro.zalrivo.R

/**
 * One place on the match page (NewMatchView). Its wrapper (rlWrapper) holds the card of the user
 * shown now (frontLayer) and, while the page turns, the card staged for the same place on the next
 * page (backLayer, put first) or the previous one (preLayer, put last); NewMatchView's switch
 * drops the card that left and takes the staged one as the front. mStatus 1 is the front row
 * (full size), 2 the back row (smaller, faded).
 */
class NewMatchUserView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var mStatus = 1
    var frontLayer: MatchUserView? = null
    var backLayer: MatchUserView? = null
    var preLayer: MatchUserView? = null

    private val wrapper = RelativeLayout(context).apply { id = R.id.rlWrapper }

    init {
        addView(wrapper, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setData(info: Voice.MatchUserInfo) {
        wrapper.removeAllViews()
        frontLayer = newLayer(info, 1f)
        wrapper.addView(frontLayer)
        applyRowScale(if (mStatus == 1) 0f else 1f)
    }

    /** Stages the next page's user behind the current card. */
    fun setNextData(info: Voice.MatchUserInfo) {
        backLayer = newLayer(info, 0f)
        wrapper.addView(backLayer, 0)
    }

    /** Stages the previous page's user over the current card. */
    fun setPreData(info: Voice.MatchUserInfo) {
        preLayer = newLayer(info, 0f)
        wrapper.addView(preLayer)
    }

    /**
     * The page turns (0 = start, 1 = done) and this place's cards swap: the staged card fades in
     * over the one that leaves, while the place moves to the other row.
     */
    fun applyScalePreAnimation(scale: Float) {
        moveRow(scale)
        crossFade(scale)
    }

    /** The page turns (0 = start, 1 = done) and this place only moves to the other row. */
    fun applyScaleNextAnimation(scale: Float) {
        moveRow(scale)
    }

    /** mStatus flips only when the turn ends, so it is still the row the place starts from. */
    private fun moveRow(progress: Float) {
        applyRowScale(if (mStatus == 1) progress else 1f - progress)
    }

    private fun crossFade(progress: Float) {
        val staged = backLayer ?: preLayer ?: return
        frontLayer?.alpha = 1f - progress
        staged.alpha = progress
    }

    /** 0 = front-row size, 1 = back-row size. */
    private fun applyRowScale(back: Float) {
        val s = 1f - BACK_SHRINK * back
        scaleX = s
        scaleY = s
        alpha = 1f - BACK_FADE * back
    }

    private fun newLayer(info: Voice.MatchUserInfo, alpha: Float): MatchUserView {
        val layer = MatchUserView(context)
        layer.setData(info)
        layer.setState(1)
        layer.alpha = alpha
        layer.visibility = View.VISIBLE
        return layer
    }

    companion object {
        private const val BACK_SHRINK = 0.4f
        private const val BACK_FADE = 0.5f
    }
}
