/*
 * On click, reads the room name, trims it and shows an error toast if nothing is left; otherwise
 * it asks for the microphone permission and hands the trimmed name to PermissionGrantedListener.
 */
package com.valletro.zalrivo.chat.activity

import android.Manifest
import android.text.TextUtils
import android.view.View
import com.valletro.zalrivo.chat.R
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.widget.NoLeakEditText
import com.xiaomi.mopermission.MoPermission

class RoomNameSubmitListener(private val activity: CreateSocialRoomActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val etRoomName: NoLeakEditText = activity.findViewById(R.id.room_name_et)
        val roomName: String = etRoomName.text.toString()
        // Trimming means a name of only spaces counts as empty, and the listener gets the name
        // without surrounding whitespace.
        val safeRoomName: String = roomName.trim()
        if (TextUtils.isEmpty(safeRoomName)) {
            ToastUtils.showToastRes(R.string.room_name_is_not_null)
        } else {
            val permission = Manifest.permission.RECORD_AUDIO
            MoPermission.requestNecessaryPermission(
                activity,
                "申请麦克风权限",
                "取消",
                PermissionGrantedListener(activity, safeRoomName),
                permission
            )

        }
    }

}
