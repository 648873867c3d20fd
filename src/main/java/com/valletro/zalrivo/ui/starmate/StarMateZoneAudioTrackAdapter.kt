package com.valletro.zalrivo.ui.starmate

import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.utils.TimeFormatter
import com.valletro.zalrivo.ui.user.BaseAudioTrackV2Adapter
import com.zalrivo.model.pb.VoiceDynamic.VoiceTrackDetail

/**
 * The star mates' shared voice posts (missing from the tree; written from StarMateZoneActivity):
 * each row's time and its like and comment counts; a row's taps go to the screen, which offers
 * delete on the viewer's own posts and report on others'. Pages come through handleLoadResult.
 */
class StarMateZoneAudioTrackAdapter(ctx: ComponentActivity, rv: RecyclerView, private val isSelf: Boolean) :
    BaseAudioTrackV2Adapter(ctx, rv, "StarMate空间") {

    init {
        addChildClickViewIds(R.id.reportTv, R.id.deleteTv)
    }

    override fun convertChild(holder: BaseViewHolder, item: VoiceTrackDetail, position: Int) {
        val info = item.voiceTrackInfo
        holder.setText(R.id.timestampTv, TimeFormatter.getFriendlyTimeSpanByNow(info.createTime))
            .setText(R.id.likeTv, likeCountString(info.greatCnt))
            .setText(R.id.commentTv, cmtCountString(info.commentCnt))
            .setGone(R.id.deleteTv, !isSelf)
            .setGone(R.id.reportTv, isSelf)
    }

    /** A page of posts: added to the list (the first page replaces it), or the load fails. */
    fun handleLoadResult(result: DataResult<List<VoiceTrackDetail>>?) {
        if (result != null && result.success) {
            loadData(result.data)
        } else {
            loadDataFail()
        }
    }

    override fun getSimpleAudioTrackLayoutRes() = R.layout.item_audio_track_newest

    override fun getMultiAudioTrackLayoutRes() = R.layout.item_audio_track_newest

    override fun getPictureTextLayoutRes() = R.layout.item_audio_track_newest_picture

    override fun getTextLayoutRes() = R.layout.item_audio_track_newest_text
}
