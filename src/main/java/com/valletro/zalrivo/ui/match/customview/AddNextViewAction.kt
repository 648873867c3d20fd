/*
 * Given a page list, hands the entry at a place's row index to that place's setNextData.
 */
package com.valletro.zalrivo.ui.match.customview

import com.zalrivo.model.pb.Voice

/**
 * 设置下一页数据
 */
class AddNextViewAction(private val list: List<Voice.MatchUserInfo>) : (NewMatchUserView, Int) -> Unit {

    override fun invoke(newMatchUserView: NewMatchUserView, i: Int) {
        newMatchUserView.setNextData(list[i])
    }

}
