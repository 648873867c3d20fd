/*
 * Builds the room type grid from a type list result, or hides the type section title and shows the
 * result's message on failure. On success it creates a RoomTypeAdapter wired to
 * RoomTypeSelectHandler, stores it on the activity, attaches it and then refreshes the selection.
 * Both branches hide the loading indicator and set the activity's scroll flag, true on success and
 * false on failure.
 */
package com.valletro.zalrivo.chat.activity

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrivo.model.pb.Room
import com.valletro.zalrivo.chat.R
import com.valletro.zalrivo.chat.adapter.RoomTypeAdapter
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.base.viewmodel.DataResult

class RoomTypeListObserver(
    internal val activity: CreateSocialRoomActivity
) : Observer<DataResult<Room.GetTypeListRsp>> {
    override fun onChanged(dataResult: DataResult<Room.GetTypeListRsp>) {
        if (dataResult.success) {
            activity.hideLoading()
            activity.setNeedScrollToFirstReference(true)
            val typeList: List<Room.TypeItem> = dataResult.data.getTypesList()
            val recyclerView: RecyclerView = activity.findViewById(R.id.room_type_view)
            // Grid with three columns per row.
            recyclerView.layoutManager = GridLayoutManager(activity, 3)
            activity.roomTypeAdapter = RoomTypeAdapter(typeList, RoomTypeSelectHandler(this))
            recyclerView.adapter = activity.roomTypeAdapter
            activity.refreshRoomTypeSelection()
        } else {
            activity.hideLoading()
            val tvRoomTypeTitle: TextView = activity.findViewById(R.id.tv_roomtype_title)
            tvRoomTypeTitle.setVisibility(View.GONE)
            activity.setNeedScrollToFirstReference(false)
            ToastUtils.showToast(dataResult.message)
        }
    }
}
