package com.valletro.zalrivo.ui.audiotrackcenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valletro.zalrivo.R
import com.zalrivo.model.pb.Topic

/**
 * The voice-post topics offered on the track lists (missing from the tree; written from
 * AudioTrackNewestFragment, which opens a tapped topic's page): each row shows the topic's name and
 * how many posts use it.
 */
class AudioTrackSquareTopicAdapter :
    BaseQuickAdapter<Topic.TopicInfo, BaseViewHolder>(R.layout.view_item_newpublish_recommendtopic) {
    override fun convert(holder: BaseViewHolder, item: Topic.TopicInfo) {
        holder.setText(R.id.tv_content, item.name)
        holder.setText(R.id.tv_count, item.usedCount.toString())
    }
}
