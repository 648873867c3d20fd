/*
 * Clears the running animation on each place it is applied to.
 */
package com.valletro.zalrivo.ui.match.customview

/**
 * 清除所有的动画
 */
object ClearItemAnimation : (NewMatchUserView, Int) -> Unit {

    override fun invoke(newMatchUserView: NewMatchUserView, i: Int) {
        newMatchUserView.clearAnimation()
    }

}
