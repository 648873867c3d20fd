package com.valletro.zalrivo.account.personal.chat.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.valletro.zalrivo.account.personal.chat.R
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.data.model.message.Message
import com.valletro.zalrivo.common.widget.AvatarView
import com.xiaomi.gamecenter.sdk.IntimacyOptionCallback
import com.zalrivo.model.pb.PushMsg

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

/** A gift message: the sender's avatar, the gift's picture, its name and count. */
class GiftItemProvider(direction: Int, itemViewType: Int, layoutId: Int) :
    ImageItemProvider(direction, itemViewType, layoutId) {

    override fun bindMessage(helper: BaseViewHolder, item: Message) {
        super.bindMessage(helper, item)
        val gift = item.extra as? PushMsg.IMGiftMessage ?: return
        helper.getView<SimpleDraweeView>(R.id.sdvMessagePic).setImageURI(gift.gift.snapUrl)
        helper.setText(R.id.tvMessageText, context.getString(R.string.pchat_gift_card, gift.gift.name, gift.count))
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

/**
 * A become-star-mates request in the middle of the chat; the user asked answers it: accept (the option
 * callback's onAccept) or refuse (its onRefuse), each with the asking user's id.
 */
class IntimacyApplyProvider(direction: Int, itemViewType: Int, layoutId: Int, val optionCallback: IntimacyOptionCallback) :
    IntimacyMomentProvider(direction, itemViewType, layoutId) {

    override fun bindMessage(helper: BaseViewHolder, item: Message) {
        super.bindMessage(helper, item)
        helper.setText(R.id.tvTips, R.string.pchat_star_mate_apply)
        helper.setGone(R.id.layoutOptions, item.from == UserManager.getInstance().currentUserId)
        helper.getView<View>(R.id.btnPositive).setOnClickListener { optionCallback.onAccept(item.from) }
        helper.getView<View>(R.id.btnNegative).setOnClickListener { optionCallback.onRefuse(item.from) }
    }
}
