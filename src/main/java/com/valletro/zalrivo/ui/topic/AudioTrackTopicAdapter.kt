package com.valletro.zalrivo.ui.topic

import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valletro.zalrivo.R
import com.valletro.zalrivo.ui.user.BaseAudioTrackV2Adapter
import com.zalrivo.model.pb.VoiceDynamic.VoiceTrackDetail

/**
 * A topic's posts (missing from the tree; written from TopicListActivity and its listeners): the
 * track rows of the newest list, each with its author's name and its like and comment counts;
 * the taps ItemChildClickListener handles reach it.
 */
class AudioTrackTopicAdapter(ctx: ComponentActivity, rv: RecyclerView) : BaseAudioTrackV2Adapter(ctx, rv, "话题详情") {

    init {
        addChildClickViewIds(R.id.userImg, R.id.attentionTv, R.id.likeTv, R.id.likeAnimView, R.id.commentTv,
            R.id.commentIconIv, R.id.reportTv, R.id.deleteTv)
    }

    override fun convertChild(holder: BaseViewHolder, item: VoiceTrackDetail, position: Int) {
        holder.setText(R.id.nicknameTv, item.userInfo?.nickname)
        holder.setText(R.id.likeTv, likeCountString(item.voiceTrackInfo?.greatCnt ?: 0L))
        holder.setText(R.id.commentTv, cmtCountString(item.voiceTrackInfo?.commentCnt ?: 0L))
    }

    fun resetPage() = startRefresh()

    override fun getSimpleAudioTrackLayoutRes() = R.layout.item_audio_track_newest

    override fun getMultiAudioTrackLayoutRes() = R.layout.item_audio_track_newest

    override fun getPictureTextLayoutRes() = R.layout.item_audio_track_newest_picture

    override fun getTextLayoutRes() = R.layout.item_audio_track_newest_text
}
