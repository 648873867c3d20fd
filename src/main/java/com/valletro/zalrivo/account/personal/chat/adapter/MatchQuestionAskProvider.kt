package com.valletro.zalrivo.account.personal.chat.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valletro.zalrivo.account.personal.chat.R
import com.valletro.zalrivo.common.data.model.message.Message

/**
 * A voice-match question asked in the chat: the question and, where it has one, its voice; a tap
 * plays the voice through the chat adapter's player.
 */
open class MatchQuestionAskProvider(
    direction: Int,
    override val itemViewType: Int,
    override val layoutId: Int
) : BaseChatItemProvider(direction) {

    init {
        addChildClickViewIds(R.id.tv_question)
    }

    override fun convert(helper: BaseViewHolder, item: Message) {
        helper.setText(R.id.tv_question, item.text)
        Companion.showState(chatAdapter, helper)
    }

    override fun convert(helper: BaseViewHolder, item: Message, payloads: List<Any>) {
        Companion.showPayload(helper, payloads)
    }

    override fun handleChildClick(helper: BaseViewHolder, view: View, data: Message, position: Int) {
        super.handleChildClick(helper, view, data, position)
        if (view.id == R.id.tv_question) {
            chatAdapter?.playAudio(data.id, position, data.resourceUrl)
        }
    }

    companion object : AudioRowStates()
}

/** The signed-in user's recorded answer to a voice-match question, shown and played as the question is. */
class MatchQuestionAnswerProvider(direction: Int, itemViewType: Int, layoutId: Int) :
    MatchQuestionAskProvider(direction, itemViewType, layoutId) {

    companion object : AudioRowStates()
}
