/*
 * Loads the rooms of one room group page by page from RoomRepository for the paging library, using
 * start offsets as keys, and reports progress through loadingState. The fetches are synchronous
 * calls. loadInitial checks connectivity, fetches from offset 0 and posts LOADING, then SUCCEED,
 * EMPTY or FAILED. loadAfter fetches from its key onward and ends paging once a page comes back
 * short. roomGroup must be set before the first load; RoomListDataSourceFactory sets it when it
 * creates the source.
 */
package com.valletro.zalrivo.ui.room;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.common.paging.LoadingState;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;
import com.valletro.zalrivo.data.RoomRepository;

import java.util.List;

// Page keys are start offsets into the room list.
public class RoomListDataSource extends PageKeyedDataSource<Integer, Room.RoomInfo> {

    /**
     * Set with postValue so it can be written from whatever thread runs a load.
     */
    public final MutableLiveData<LoadingState> loadingState = new MutableLiveData<>();
    int roomGroup;

    @Override
    public final void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Room.RoomInfo> callback) {
        loadingState.postValue(LoadingState.LOADING);
        // Only the initial load checks connectivity; later pages go straight to the repository.
        if (!Connectivity.isConnected(AppContextProvider.getContext())) {
            loadingState.postValue(LoadingState.FAILED);
            return;
        }
        Room.GetRoomListRsp result = RoomRepository.fetchCommonRoomList(roomGroup, 0, params.requestedLoadSize);
        if (result != null && result.getRetCode() == 0) {
            List<Room.RoomInfo> roomList = result.getRoomsList();
            int num = result.getRoomsCount();
            // The next key is the requested size when the page is full, else null to stop paging:
            // 20 asked and 20 received gives next key 20, while 7 received gives null. The
            // previous key is null, so no earlier page is ever asked for.
            callback.onResult(roomList, 0, num, null, num < params.requestedLoadSize ? null : params.requestedLoadSize);
            if (num != 0)
                loadingState.postValue(LoadingState.SUCCEED);
            else
                loadingState.postValue(LoadingState.EMPTY);
        } else {
            loadingState.postValue(LoadingState.FAILED);
        }
    }

    @Override
    public final void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Room.RoomInfo> callback) {
        int startIndex = params.key;
        Room.GetRoomListRsp result =  RoomRepository.fetchCommonRoomList(roomGroup, startIndex, params.requestedLoadSize);
        if (result != null && result.getRetCode() == 0) {
            List<Room.RoomInfo> roomList = result.getRoomsList();
            int num = result.getRoomsCount();
            // The previous key is the start minus the rooms received: key 40 with 20 rooms gives
            // 20. A failed fetch here posts no state and calls no callback.
            callback.onResult(roomList, startIndex - num);
        }
    }

    @Override
    public final void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Room.RoomInfo> callback) {
        int startIndex = params.key;
        Room.GetRoomListRsp result =  RoomRepository.fetchCommonRoomList(roomGroup, startIndex, params.requestedLoadSize);
        if (result != null && result.getRetCode() == 0) {
            List<Room.RoomInfo> roomList = result.getRoomsList();
            int num = result.getRoomsCount();
            // Key 20 with 20 asked gives next key 40 when 20 rooms arrive, or null when only 5 do.
            callback.onResult(roomList, num < params.requestedLoadSize ? null : startIndex + num);
        } else {
            // The callback is not called on failure, so no rooms are added for this page.
            loadingState.postValue(LoadingState.FAILED);
        }
    }
}
