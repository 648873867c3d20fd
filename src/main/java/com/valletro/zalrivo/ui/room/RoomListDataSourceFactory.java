/*
 * Builds a new RoomListDataSource each time the paging library asks for one, copies roomGroup into
 * it, and posts it to sourceLiveData so observers can follow the newest source's loading state.
 */
package com.valletro.zalrivo.ui.room;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.zalrivo.model.pb.Room;

public class RoomListDataSourceFactory extends DataSource.Factory<Integer, Room.RoomInfo> {

    public final MutableLiveData<RoomListDataSource> sourceLiveData = new MutableLiveData<>();
    int roomGroup;

    @Override
    public final DataSource<Integer, Room.RoomInfo> create() {
        RoomListDataSource source = new RoomListDataSource();
        source.roomGroup = roomGroup;
        sourceLiveData.postValue(source);
        return source;
    }
}
