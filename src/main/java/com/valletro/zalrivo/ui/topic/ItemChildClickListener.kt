/*
 * Turns taps on child views of a topic list row into actions, chosen by view id. It looks up the
 * row's item in the activity's adapter by position and then reads user and track ids from it. It
 * calls the activity's router, view models or dialogs as needed. Most branches then log a click
 * event with the page title, the row position and the target user id.
 */
package com.valletro.zalrivo.ui.topic

import android.text.TextUtils
import android.util.Pair
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.router.Router
import com.valletro.zalrivo.ui.user.AudioTrackCommentActivity

class ItemChildClickListener(private val activity: TopicListActivity) : OnItemChildClickListener {

    /**
     * 子项点击处理
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A position with no item returns null here, so the tap is ignored.
        val detail = activity.adapter.getItemOrNull(position) ?: return
        when (view.id) {
            R.id.userImg -> {
                // -1 stands for a missing user, and the mate id counts only when hasMateUser is
                // true.
                val userId = detail.userInfo?.uid ?: -1L
                val mateUserId = if (detail.hasMateUser()) detail.mateUser?.uid ?: -1L else -1L

                // With uid 10 and mate 20 this opens openMateProfile(10). With only uid 10 it
                // opens the user profile route. With neither, nothing opens, but the event below
                // is still logged with to_uid -1.
                if (userId != -1L && mateUserId != -1L) {
                    // 組對情況
                    Router.openMateProfile(userId)
                } else {
                    if (userId != -1L) {
                        Router.navigateWithUid("/app/userProfile", userId, activity)
                    }
                }

                activity.trackClick(
                    "动态用户头像点击", "5.65.0.1.4024",
                    Pair("page_title", "话题详情"),
                    Pair("post_id", "$position"),
                    Pair("to_uid", "$userId")
                )
            }
            R.id.attentionTv -> {
                val uid = detail.userInfo?.uid ?: -1L
                if (uid != -1L) {
                    // Follow is requested only for a known uid, while the tracking below fires
                    // either way.
                    activity.viewModel.followUser(uid, position, 2)
                }

                activity.trackClick(
                    "动态关注用户点击", "5.65.0.1.4025",
                    Pair("page_title", "话题详情"),
                    Pair("post_id", "$position"),
                    Pair("to_uid", "$uid")
                )
            }
            R.id.likeTv,
            R.id.likeAnimView -> {
                val trackId = detail.voiceTrackInfo?.trackId
                // A null status counts as not liked. The second argument is 1 when the track is
                // already liked, which cancels the like, and 0 otherwise.
                if (detail.voiceTrackStatus?.isGreat == true) {
                    // 取消点赞
                    activity.viewModel
                        .likeTrack(trackId, 1, position)
                } else {
                    // 点赞
                    activity.viewModel
                        .likeTrack(trackId, 0, position)
                }

                activity.trackClick(
                    "动态点赞点击", "5.65.0.1.4021",
                    Pair("page_title", "话题详情"),
                    Pair("post_id", "$position"),
                    Pair("to_uid", detail.userInfo?.uid?.toString())
                )
            }
            R.id.commentTv,
            R.id.commentIconIv -> {
                // Unlike the other branches, this one logs its event only when the comment screen
                // actually opens, which needs a non-empty track id.
                val trackId = detail.voiceTrackInfo?.trackId ?: ""
                if (!TextUtils.isEmpty(trackId)) {
                    activity.trackClick("评论点击", "5.65.0.1.7051", Pair("page_title", "话题详情"))
                    AudioTrackCommentActivity.start(activity, trackId, detail.userInfo.uid)
                }
            }
            R.id.reportTv -> {
                val reportUid = detail.userInfo?.uid ?: -1L
                // The report dialog opens only for a known uid, but the event is always logged.
                if (reportUid != -1L) {
                    TopicListActivity.showReportOptionsDialog(activity, reportUid)
                }
                activity.trackClick(
                    "动态更多点击", "5.65.0.1.4022",
                    Pair("page_title", "话题详情"),
                    Pair("post_id", "$position"),
                    Pair("to_uid", detail.userInfo?.uid?.toString())
                )
            }
            R.id.deleteTv -> {
                // The track id and position are stored before the dialog opens, with an empty id
                // when the track is missing.
                activity.audioTrackViewModel.deleteTrackId = detail.voiceTrackInfo?.trackId ?: ""
                activity.audioTrackViewModel.deletePosition = position
                TopicListActivity.showDeleteOptionsDialog(activity)

                // This uses the same event name and code as the report branch.
                activity.trackClick(
                    "动态更多点击", "5.65.0.1.4022",
                    Pair("page_title", "话题详情"),
                    Pair("post_id", "$position"),
                    Pair("to_uid", detail.userInfo?.uid?.toString())
                )
            }
        }
    }
}
