/*
 * A dialog fragment showing a user's avatar, name, info and description, with buttons to close it
 * or join a room. A static factory puts these values and the room id into the fragment's
 * arguments, and onCreate reads them back into fields. onViewCreated then fills the views and
 * wires the buttons. Joining first asks for the microphone permission. Only after it is granted
 * does the dialog route into the room and close.
 */
package com.valletro.zalrivo.ui.widget

import android.Manifest
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.router.EnterRoomSource
import com.valletro.zalrivo.common.router.Router
import com.valletro.zalrivo.common.utils.log.TLog
import com.valletro.zalrivo.common.widget.AvatarView
import com.xiaomi.gamecenter.sdk.onClick
import com.xiaomi.mopermission.MoPermission
import com.xiaomi.mopermission.OnRequestNecessaryPermissionListener
import com.zyyoona7.cozydfrag.base.BaseDialogFragment

class TopRoomPop: BaseDialogFragment(){
    companion object {
        private const val HEAD_IMAGE = "headImage"
        private const val USER_NAME = "userName"
        private const val USER_INFO = "userInfo"
        private const val USER_DES = "desc"
        private const val ROOM_ID = "id"

        /**
         * Storing the values in arguments rather than fields lets them be read again when the
         * system recreates the fragment, since onCreate reloads the fields from this bundle each
         * time.
         */
        @JvmStatic
        fun createDialog(
            headImage: String,
            userName: String,
            userInfo: String,
            des: String,
            roomId: Long
        ): TopRoomPop {
            return TopRoomPop().apply {
                val bundle = Bundle()
                bundle.putString(HEAD_IMAGE, headImage)
                bundle.putString(USER_NAME, userName)
                bundle.putString(USER_INFO, userInfo)
                bundle.putString(USER_DES, des)
                bundle.putLong(ROOM_ID, roomId)
                arguments = bundle
            }
        }
    }
    private var headImage: String? = null
    private var userName: String? = null
    private var userInfo: String? = null
    private var desc: String? = null
    /**
     * Nullable only until onCreate runs; once arguments exist it holds the stored id, or 0 if the
     * key is absent.
     */
    private var roomId: Long? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Size, gravity and outside-touch settings are applied only on first creation, not when
        // there is saved state.
        if (savedInstanceState == null) {
            setMatchWidth()
            setWrapHeight()
            setGravity(Gravity.CENTER)
            setCanceledOnTouchOutside(false)
        }
        arguments?.let {
            headImage = it.getString(HEAD_IMAGE)
            userName = it.getString(USER_NAME)
            userInfo = it.getString(USER_INFO)
            desc = it.getString(USER_DES)
            roomId = it.getLong(ROOM_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.top_room_dialog, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each field is applied only when present, so a null value leaves the layout's own content
        // in that view.
        headImage?.let {
            this.view!!.findViewById<AvatarView>(R.id.headImageView).setImageURI(it)
        }
        userName?.let {
            this.view!!.findViewById<TextView>(R.id.nameTv).text = it
        }
        userInfo?.let {
            this.view!!.findViewById<TextView>(R.id.userInfoTv).text = it
        }
        desc?.let {
            this.view!!.findViewById<TextView>(R.id.desTv).text = it
        }
        this.view!!.findViewById<ImageView>(R.id.closeTv).onClick {
            dismiss()
        }
        this.view!!.findViewById<TextView>(R.id.joinTv).onClick {
            context?.let {
                // Entering a room needs the microphone permission
                MoPermission.requestNecessaryPermission(it, "权限申请", "进入房间需开启麦克风权限", "取消", object: OnRequestNecessaryPermissionListener {
                    override fun success(permissions: List<String>) {
                        // The id is passed as its decimal text, e.g. 4021L becomes "4021".
                        Router.enterRoom(roomId.toString(), EnterRoomSource.OTHERS)
                        // The dialog closes only after routing. On failure it stays open, so the
                        // user can tap join again.
                        dismiss()
                    }

                    override fun fail(permissions: List<String>) {
                        TLog.e("enter room refuse permission")
                        // A refused permission only logs and toasts; it does not navigate.
                        ToastUtils.showToast("权限申请失败")
                    }
                }, Manifest.permission.RECORD_AUDIO)
            }

        }
    }
}
