package com.valletro.zalrivo.account.personal.chat.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.valletro.zalrivo.account.personal.chat.R
import com.valletro.zalrivo.common.data.model.message.Message
import com.valletro.zalrivo.common.widget.AvatarView
import com.xiaomi.gamecenter.sdk.adr

/** A picture message: the sender's avatar and the picture. */
open class ImageItemProvider(
    direction: Int,
    override val itemViewType: Int,
    override val layoutId: Int
) : BaseMessageStateItemProvider(direction) {

    override fun bindMessage(helper: BaseViewHolder, item: Message) {
        super.bindMessage(helper, item)
        helper.getView<AvatarView>(R.id.sdvAvatar).setImageURI(avatar)
        helper.getView<SimpleDraweeView>(R.id.sdvMessagePic).setImageURI(item.resourceUrl)
    }
}

/** A gift message: the sender's avatar, the gift's picture and its text. */
class GiftItemProvider(direction: Int, itemViewType: Int, layoutId: Int) :
    ImageItemProvider(direction, itemViewType, layoutId) {

    override fun bindMessage(helper: BaseViewHolder, item: Message) {
        super.bindMessage(helper, item)
        helper.setText(R.id.tvMessageText, item.text)
    }
}

/** A couple-space notice (a moment was published): its text in the middle of the chat. */
open class IntimacyMomentProvider(
    direction: Int,
    override val itemViewType: Int,
    override val layoutId: Int
) : BaseMessageTimeItemProvider(direction) {

    override fun bindMessage(helper: BaseViewHolder, item: Message) {
        super.bindMessage(helper, item)
        helper.setText(R.id.tvTips, item.text)
    }
}

/** A become-couple request: its text in the middle of the chat; the screen's intimacy options come with it. */
class IntimacyApplyProvider(direction: Int, itemViewType: Int, layoutId: Int, val optionCallback: adr) :
    IntimacyMomentProvider(direction, itemViewType, layoutId)
