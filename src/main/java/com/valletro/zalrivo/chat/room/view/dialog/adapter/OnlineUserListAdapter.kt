/*
 * Binds rows for an online or invite user list with the same item layout as the invite adapter,
 * but keeps no record of invitations, so every row shows an active yellow button. In the ONLINE
 * list the button is hidden on the current user's own row. The init block registers the button and
 * avatar, so their clicks reach the adapter's child click listener.
 */
package com.valletro.zalrivo.chat.room.view.dialog.adapter

import android.graphics.Color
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

class OnlineUserListAdapter(private val userListType: UserListType) : CommonAdapter<User.UserInfo, BaseViewHolder>(R.layout.invite_list_item) {
    init {
        addChildClickViewIds(R.id.invite_btn)
        addChildClickViewIds(R.id.invite_head_view)
    }

    override fun convert(holder: BaseViewHolder, userInfo: User.UserInfo) {
        val invite = holder.getView<AvatarView>(R.id.invite_head_view)
        val btnInvite = holder.getView<TextView>(R.id.invite_btn)
        val userInfoTv: DraweeTextView = holder.getView(R.id.dtv_user_info)
        val inviteName = holder.getView<TextView>(R.id.invite_name)
        // Any type other than INVITE, including ONLINE, gets the reward label. Text, clickability,
        // background and colour are set on every bind because holders are recycled.
        btnInvite.setText(if (userListType == UserListType.INVITE) R.string.invite else R.string.reward)
        btnInvite.setClickable(true)
        btnInvite.setBackgroundResource(R.drawable.room_yellow_button_bg)
        btnInvite.setTextColor(Color.BLACK)
        if (userListType == UserListType.ONLINE) { //在线列表中不对自己显示按钮
            if (userInfo.uid == UserManager.getInstance().currentUserId) {
                btnInvite.setVisibility(View.GONE)
            } else {
                btnInvite.setVisibility(View.VISIBLE)
            }
        }
        invite.setImageURI(userInfo.avatar)
        inviteName.text = userInfo.nickname

        //等级信息
        var nobilityName = ""
        // The medal is used only when both nested messages exist, and the certificate picture
        // likewise defaults to an empty string.
        if (userInfo.hasUserNobility() && userInfo.userNobility.hasNobilityInfo()) {
            nobilityName = userInfo.userNobility.nobilityInfo.nobilityMedal
        }
        var picUrl = ""
        if(userInfo.hasMarkCertificate()){
            picUrl = userInfo.markCertificate.pic
        }
        // An empty first argument means the span is built from the level, the hasLiangNumber flag,
        // the certificate picture and the medal.
        val levelSpan = LevelTextHelper.getCommonUserInfoString(
            "",
            userInfo.level.level, userInfo.hasLiangNumber(), picUrl,medalUrl = nobilityName
        )
        userInfoTv.text = levelSpan

    }

}
