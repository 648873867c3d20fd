/*
 * Binds official push messages into a multi-type list and picks one layout per message template.
 * resolveItemType reads the template number from each message's OfficialMessageBody and maps
 * anything outside supportTypes to -1. registerItemTypes ties each of those values to a layout,
 * and convert then fills that layout by casting the body to the class for its template.
 * supportTypes is filled once in init and has to stay in step with both the layout registrations
 * and the branches of convert. Each row may also show a send-time header, and two child view ids
 * are registered for click handling.
 */
package com.valletro.zalrivo.ui.message

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.zalrivo.model.pb.AppMessage
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.module.UpFetchModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.adapter.BaseMultiTypeAdapter
import com.valletro.zalrivo.common.data.model.message.Message
import com.valletro.zalrivo.common.data.model.message.OfficialMessageBody
import com.valletro.zalrivo.common.utils.TimeFormatter

class OfficialMessageAdapter : BaseMultiTypeAdapter<Message>() , UpFetchModule {

    /**
     * Template numbers that have both a registered layout and a branch in convert; resolveItemType
     * checks membership here.
     */
    private val supportTypes = mutableSetOf<Int>()

    override fun convert(holder: BaseViewHolder, item: Message) {
        // Safe cast: a missing body or one of another type leaves body null, and each template
        // branch below then skips filling its views.
        val body = item.extra as? OfficialMessageBody?
        val pos = holder.adapterPosition
        val time = item.sendDate.time
        val timeTv = holder.getView<TextView>(R.id.official_msg_time_tv)
        // The time header shows only when a previous item exists with a positive send time, so the
        // first row (pos 0 gives upTime -1) never shows it. Example: at pos 3, upTime is item 2's
        // time; if that is positive, the header shows this row's own time, formatted by
        // TimeFormatter.
        val upTime = (getItemOrNull(pos - 1) as? Message?)?.sendDate?.time ?: -1L
        if (upTime > 0L) {
            timeTv.visibility = View.VISIBLE
            timeTv.text = TimeFormatter.format(time, true)
        } else {
            timeTv.visibility = View.GONE
        }
        // itemViewType comes from resolveItemType, and the casts in each branch expect body.body
        // to be the class that matches that template.
        when (holder.itemViewType) {
            AppMessage.OfficialPushMessageTemplate.TEXT_LINK.number -> {
                if (body != null) {
                    setTitleAndContent(holder, body)
                    val txtLink = body.body as OfficialMessageBody.TextLink
                    // An empty linkText falls back to the text the layout had when the view was
                    // first bound.
                    val clickTv = holder.getView<TextView>(R.id.official_click_tv)
                    // The tag is set only once per view, so after recycling it still holds the
                    // layout's original text and not a previous message's link text.
                    if (clickTv.tag == null) clickTv.tag = clickTv.text
                    clickTv.text = if (!TextUtils.isEmpty(txtLink.linkText)) txtLink.linkText else clickTv.tag as CharSequence
                }
            }
            AppMessage.OfficialPushMessageTemplate.TEXT_ONLY.number -> {
                if (body != null) {
                    setTitleAndContent(holder, body)
                }
            }
            AppMessage.OfficialPushMessageTemplate.BIG_PICTURE.number -> {
                if (body != null) {
                    setTitleAndContent(holder, body)
                    val pic = body.body as OfficialMessageBody.BigPicture
                    val mSdv = holder.getView<SimpleDraweeView>(R.id.official_msg_sdv)
                    mSdv.setImageURI(pic.url)
                }
            }
            AppMessage.OfficialPushMessageTemplate.SMALL_PICTURE.number -> {
                if (body != null) {
                    setTitleAndContent(holder, body)
                    val pic = body.body as OfficialMessageBody.SmallPicture
                    val mSdv = holder.getView<SimpleDraweeView>(R.id.official_msg_sdv)
                    mSdv.setImageURI(pic.url)
                }
            }
            AppMessage.OfficialPushMessageTemplate.GUILD_INVITATION.number -> {
                if (body != null) {
                    setTitleAndContent(holder, body)
                    val pic = body.body as OfficialMessageBody.GuildInvitation
                    val mSdv = holder.getView<SimpleDraweeView>(R.id.official_msg_sdv)
                    mSdv.setImageURI(pic.pictureUrl)
                }
            }
            else -> {
                // Type -1 rows use the placeholder layout and get fixed title and content text in
                // place of any message data.
                val mContentTv = holder.getView<TextView>(R.id.official_msg_content_tv)
                holder.getView<TextView>(R.id.official_msg_title_tv).text = "暂不支持此类型消息"
                mContentTv.text = "请升级到新版本查看"
            }
        }
    }

    override fun resolveItemType(data: List<Message>, position: Int): Int {
        val item = data[position]
        // Any template not in supportTypes falls back to -1 so it gets the placeholder layout
        // registered in registerItemTypes.
        val messageType = (item.extra as? OfficialMessageBody?)?.template?.number ?: -1
        // Example: a message with no OfficialMessageBody yields -1 from the elvis, and an unknown
        // template number fails the contains check, so both return -1.
        return if (supportTypes.contains(messageType)) {
            messageType
        } else {
            -1
        }
    }

    /**
     * Every value resolveItemType can return must be registered here, including -1; keep this list in
     * step with supportTypes.
     */
    override fun registerItemTypes(delegate: BaseMultiTypeDelegate<Message>) {
        delegate.addItemType(AppMessage.OfficialPushMessageTemplate.GUILD_INVITATION.number, R.layout.official_msg_list_type5)
        delegate.addItemType(AppMessage.OfficialPushMessageTemplate.TEXT_ONLY.number, R.layout.official_msg_list_type4)
        delegate.addItemType(AppMessage.OfficialPushMessageTemplate.TEXT_LINK.number, R.layout.official_msg_list_type3)
        delegate.addItemType(AppMessage.OfficialPushMessageTemplate.SMALL_PICTURE.number, R.layout.official_msg_list_type2)
        delegate.addItemType(AppMessage.OfficialPushMessageTemplate.BIG_PICTURE.number, R.layout.official_msg_list_type1)
        delegate.addItemType(-1, R.layout.official_msg_list_type_none)
    }

    /**
     * The description is always set. An empty title hides the title view and a non-empty one makes
     * it visible again, which restores a recycled view that an earlier row had hidden.
     */
    private fun setTitleAndContent(holder: BaseViewHolder, body: OfficialMessageBody) {
        val mContentTv = holder.getView<TextView>(R.id.official_msg_content_tv)
        val mTitleTv = holder.getView<TextView>(R.id.official_msg_title_tv)
        mContentTv.text = body.description
        if (TextUtils.isEmpty(body.title)) {
            mTitleTv.visibility = View.GONE
        } else {
            mTitleTv.visibility = View.VISIBLE
            mTitleTv.text = body.title
        }
    }

    init {
        // Uses the *_VALUE constants, which equal the .number values used in registerItemTypes and
        // convert, so lookups match.
        supportTypes.add(AppMessage.OfficialPushMessageTemplate.GUILD_INVITATION_VALUE)
        supportTypes.add(AppMessage.OfficialPushMessageTemplate.TEXT_ONLY_VALUE)
        supportTypes.add(AppMessage.OfficialPushMessageTemplate.TEXT_LINK_VALUE)
        supportTypes.add(AppMessage.OfficialPushMessageTemplate.SMALL_PICTURE_VALUE)
        supportTypes.add(AppMessage.OfficialPushMessageTemplate.BIG_PICTURE_VALUE)

        // These ids are registered once for the whole adapter, so taps on views with them in any
        // row go to the adapter's child-click handling.
        addChildClickViewIds(R.id.tv_refuse)
        addChildClickViewIds(R.id.tv_confirm)

    }
}
