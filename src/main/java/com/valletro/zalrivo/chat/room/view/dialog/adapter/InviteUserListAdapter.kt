/*
 * Binds user rows for the room's invite or online list and marks users whose uid is in the invited
 * list as already invited. Calling addInvitationId changes nothing on screen by itself; a row
 * shows the invited state only the next time it is bound. The init block registers the button and
 * avatar, so taps on them reach the adapter's child click listener.
 */
package com.valletro.zalrivo.chat.room.view.dialog.adapter

import android.view.View
import android.widget.TextView
import com.zalrivo.model.pb.User
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valletro.zalrivo.chat.R
import com.valletro.zalrivo.chat.room.view.UserListType
import com.valletro.zalrivo.common.base.adapter.CommonAdapter
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.widget.AvatarView
import com.valletro.zalrivo.common.widget.draweetext.DraweeTextView
import com.valletro.zalrivo.common.widget.rank.LevelTextHelper

class InviteUserListAdapter(private val userListType: UserListType) :
    CommonAdapter<User.UserInfo, BaseViewHolder>(R.layout.invite_list_item) {
    /**
     * 已被邀请的uid
     */
    val invited: ArrayList<Long> = ArrayList()

    init {
        addChildClickViewIds(R.id.invite_btn)
        addChildClickViewIds(R.id.invite_head_view)
    }

    fun addInvitationId(targetId: Long) {
        invited.add(targetId)
    }

    override fun convert(holder: BaseViewHolder, userInfo: User.UserInfo) {
        val invite = holder.getView<AvatarView>(R.id.invite_head_view)
        val btnInvite = holder.getView<TextView>(R.id.invite_btn)
        val llUserInfo: DraweeTextView = holder.getView(R.id.dtv_user_info)
        val inviteId = holder.getView<TextView>(R.id.invite_name)
        // An invited row gets the invited label, a non-clickable button and dimmed text. The
        // lookup scans the ArrayList, so it grows linearly with the number of invited ids, and
        // duplicates are kept.
        if (invited.contains(userInfo.uid)) {
            btnInvite.setText(R.string.invited)
            btnInvite.setClickable(false)
            // Visibility is set only for the ONLINE list; in other list types the button keeps
            // whatever visibility the recycled view already had.
            if (userListType == UserListType.ONLINE) {
                btnInvite.setVisibility(View.VISIBLE)
            }
            btnInvite.setBackgroundResource(R.drawable.shape_corner_42_solid_ffd55b_stroke_black_6)
            btnInvite.setTextColor(btnInvite.context.resources.getColor(R.color.color_black_p40))
        } else {
            // Any type other than INVITE, including ONLINE, shows the reward label. Clickability,
            // background and colour are reset here because holders are reused after showing an
            // invited row.
            btnInvite.setText(if (userListType == UserListType.INVITE) R.string.invite else R.string.reward)
            btnInvite.setClickable(true)
            btnInvite.setBackgroundResource(R.drawable.room_yellow_button_bg)
            btnInvite.setTextColor(btnInvite.context.resources.getColor(R.color.black))
            if (userListType == UserListType.ONLINE) { //在线列表中不对自己显示按钮
                if (userInfo.uid == UserManager.getInstance().currentUserId) {
                    btnInvite.setVisibility(View.GONE)
                } else {
                    btnInvite.setVisibility(View.VISIBLE)
                }
            }
        }
        invite.setImageURI(userInfo.avatar)
        inviteId.text = userInfo.nickname

        //等级信息
        var nobilityName = ""
        // The medal is used only when both nested messages are present; otherwise it stays empty,
        // as does the certificate picture below.
        if (userInfo.hasUserNobility() && userInfo.userNobility.hasNobilityInfo()) {
            nobilityName = userInfo.userNobility.nobilityInfo.nobilityMedal
        }
        var picUrl = ""
        if(userInfo.hasMarkCertificate()){
            picUrl = userInfo.markCertificate.pic
        }
        // The first argument is passed empty, so the span is built only from the level, the
        // hasLiangNumber flag, the certificate picture and the medal.
        val levelSpan = LevelTextHelper.getCommonUserInfoString(
            "",
            userInfo.level.level, userInfo.hasLiangNumber(), picUrl,medalUrl = nobilityName
        )
        llUserInfo.text = levelSpan
    }

}
