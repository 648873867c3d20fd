/*
 * Exposes a paged room list for one room group, 20 rooms a page, and the loading state of the data
 * source that currently feeds it. Each value of selectedTab builds a fresh paged list from the
 * shared factory, which creates a new RoomListDataSource and posts it. loadingState then switches
 * to that source's own state. roomGroup is copied into the factory each time a paged list is
 * built, so it must be set before selectedTab next emits.
 */
package com.valletro.zalrivo.ui.room;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.viewmodel.BaseMessageProvider;
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel;
import com.valletro.zalrivo.common.paging.LoadingState;
import com.valletro.zalrivo.common.utils.AppContextProvider;

public class RoomsTabViewModel extends BaseTaskViewModel {
    public LiveData<PagedList<Room.RoomInfo>> pagedList;
    public LiveData<LoadingState> loadingState;

    public int roomGroup;

    private RoomListDataSourceFactory dataSourceFactory;
    /**
     * Starts at 0, so the first list is built as soon as pagedList is observed; createPagedList
     * does not read the tab number it is given.
     */
    public MutableLiveData<Integer> selectedTab = new MutableLiveData<>(0);

    public RoomsTabViewModel() {
        initialize();
    }

    /**
     * Created on the first call; every call copies the current roomGroup, which is still 0 when
     * the constructor runs.
     */
    private RoomListDataSourceFactory getDataSourceFactory() {
        if (dataSourceFactory == null) {
            dataSourceFactory = new RoomListDataSourceFactory();
        }
        dataSourceFactory.roomGroup = roomGroup;
        return dataSourceFactory;
    }

    public final void initialize() {
        messageProvider = new BaseMessageProvider(AppContextProvider.getContext()) {
            @Override
            public final String findMessage(long key) {
                // Codes not listed here map to null.
                if (key == 6003) {
                    return AppContextProvider.getContext().getString(R.string.you_have_been_kicked_out);
                } else if (key == 5003 || key == 5002) {
                    return AppContextProvider.getContext().getString(R.string.room_has_been_dismiss);
                }
                return null;
            }
        };
        pagedList = Transformations.switchMap(selectedTab, this::createPagedList);
        // This is the first call to getDataSourceFactory, so the factory whose sources are watched
        // here is the same one every paged list uses.
        loadingState = Transformations.switchMap(getDataSourceFactory().sourceLiveData, RoomsTabViewModel::getLoadingState);
    }

    private LiveData<PagedList<Room.RoomInfo>> createPagedList(Integer integer) {
        return new LivePagedListBuilder<>(getDataSourceFactory(), 20).build();
    }

    private static LiveData<LoadingState> getLoadingState(RoomListDataSource source) {
        return source.loadingState;
    }
}
