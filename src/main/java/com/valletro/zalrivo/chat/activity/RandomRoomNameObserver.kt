/*
 * Fills the room name field with a random name when a successful result arrives, then moves the
 * cursor to the end of the inserted text; failed results leave the field untouched.
 */
package com.valletro.zalrivo.chat.activity

import android.text.Editable
import androidx.lifecycle.Observer
import com.zalrivo.model.pb.Room
import com.valletro.zalrivo.chat.R
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.widget.NoLeakEditText

class RandomRoomNameObserver(private val activity: CreateSocialRoomActivity) :
    Observer<DataResult<Room.GetRandomRoomNameRsp>?> {
    override fun onChanged(dataResult: DataResult<Room.GetRandomRoomNameRsp>?) {
        if (dataResult!!.success) {
            val randomName: String = dataResult.data.getRandomName()
            val etRoomName: NoLeakEditText = activity.findViewById(R.id.room_name_et)
            etRoomName.setText(randomName)
            val etRoomNameReference: NoLeakEditText = activity.findViewById(R.id.room_name_et)
            val etRoomNameRef: NoLeakEditText = activity.findViewById(R.id.room_name_et)
            val editable: Editable? = etRoomNameRef.getText()
            // The cursor goes to the text length so typing continues after the suggested name; a
            // null editable falls back to position 0.
            etRoomNameReference.setSelection(if (editable != null) editable.length else 0)
        }
    }
}
