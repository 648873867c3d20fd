/*
 * Backs the rooms page with a paged room list and its loading state. It also sends one-shot
 * requests for room permission, the banner and top lists, each returning a new LiveData of
 * DataResult. The room list is built once from roomSourceFactory. sourceObserver picks up each
 * source the factory creates and moves loadingObserver onto it, so loadingState follows the newest
 * source. refresh invalidates the current source to restart paging, and onCleared removes the
 * forever-observers that getRoomList and sourceObserver add.
 */
package com.valletro.zalrivo.ui.room;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Feed;
import com.zalrivo.model.pb.PageData;
import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.BaseMessageProvider;
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.paging.LoadingState;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

public class RoomsViewModel extends BaseTaskViewModel {
    public MutableLiveData<Integer> groupId = new MutableLiveData<>(-1);
    /**
     * Starts as LOADING so observers see a loading state before any source reports.
     */
    public MutableLiveData<LoadingState> loadingState = new MutableLiveData<>(LoadingState.LOADING);
    private final RoomListDataSourceFactory roomSourceFactory = new RoomListDataSourceFactory();
    private LiveData<PagedList<Room.RoomInfo>> roomList;
    private final Observer<LoadingState> loadingObserver = this::setLoadingState;
    /**
     * The source loadingObserver is attached to; only this one is detached when the next source
     * arrives.
     */
    private RoomListDataSource observedSource;
    /**
     * Runs for the first source and again after each invalidation, so loadingObserver only ever
     * watches one source at a time.
     */
    private final Observer<RoomListDataSource> sourceObserver = source -> {
        if (observedSource != null) {
            observedSource.loadingState.removeObserver(loadingObserver);
        }
        observedSource = source;
        source.loadingState.observeForever(loadingObserver);
    };

    public RoomsViewModel() {
        initialize();
    }

    public final void setLoadingState(LoadingState state) {
        loadingState.setValue(state);
    }

    public final void initialize() {
        // Codes 6003, 5003 and 5002 map to string resources, and any other code gives null.
        messageProvider = new BaseMessageProvider(AppContextProvider.getContext()) {
            @Override
            public final String findMessage(long key) {
                if (key == 6003) {
                    return AppContextProvider.getContext().getString(R.string.you_have_been_kicked_out);
                } else if (key == 5003 || key == 5002) {
                    return AppContextProvider.getContext().getString(R.string.room_has_been_dismiss);
                }
                return null;
            }
        };
    }

    public final LiveData<DataResult<Room.GetRoomPermissionRsp>> getRoomPermission(Constant.RoomListGroup group) {
        MutableLiveData<DataResult<Room.GetRoomPermissionRsp>> liveData = new MutableLiveData<>();
        long uid = UserManager.getInstance().getCurrentUserId();
        // For a user id of 0 or less no request is sent and null is returned instead of a
        // LiveData, so callers must check for null.
        if (uid <= 0) {
            return null;
        }
        Room.GetRoomPermissionReq req = Room.GetRoomPermissionReq.newBuilder()
                .setUid(uid)
                .setRoomListGroup(group)
                .build();

        // The subscriber is tied to disposables, so the request goes along with the view model's
        // other work.
        RxUtil.subscribe(NetObservable.request(req, "zalrivo.room.getroompermission", Room.GetRoomPermissionRsp.PARSER), new SimpleNetObserver(disposables) {

            @Override
            public final int extractCode(Object getRoomPermissionRsp) {
                return ((Room.GetRoomPermissionRsp) getRoomPermissionRsp).getRetCode();
            }

            @Override
            public final void onSuccess(Object getRoomPermissionRsp) {
                liveData.setValue(DataResult.success((Room.GetRoomPermissionRsp) getRoomPermissionRsp));
            }

            @Override
            public final void onFailure(int errorCode, String error) {
                liveData.setValue(DataResult.failureWithCode(errorCode, error));
            }

            @Override
            public final void onException(Throwable e) {
                liveData.setValue(DataResult.failure(e.getMessage()));
            }
        });
        // Returned empty; it gets a value only when the reply arrives.
        return liveData;
    }

    /**
     * The rooms tab's room list, 20 rooms a page. Each page source's loading state is handed on to
     * loadingState, which getLoadingState gives out.
     */
    public final LiveData<PagedList<Room.RoomInfo>> getRoomList() {
        if (roomList == null) {
            roomList = new LivePagedListBuilder<>(roomSourceFactory, 20).build();
            // Guarded by the null check above, so sourceObserver is added once; observeForever
            // keeps it until onCleared removes it.
            roomSourceFactory.sourceLiveData.observeForever(sourceObserver);
        }
        return roomList;
    }

    /** Loads the room list again from its first page. */
    public final void refresh() {
        RoomListDataSource source = roomSourceFactory.sourceLiveData.getValue();
        if (source != null) {
            // Invalidation makes the paging library ask the factory for a new source, whose
            // arrival sourceObserver then handles. Before getRoomList has built a source, this
            // does nothing.
            source.invalidate();
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Both observers were added with observeForever, so they must be removed here or they stay
        // attached after the view model is gone.
        roomSourceFactory.sourceLiveData.removeObserver(sourceObserver);
        if (observedSource != null) {
            observedSource.loadingState.removeObserver(loadingObserver);
            observedSource = null;
        }
    }

    public final LiveData<LoadingState> getLoadingState() {
        return loadingState;
    }

    /** The rooms tab asks for the permission of the common room list. */
    public final LiveData<DataResult<Room.GetRoomPermissionRsp>> getRoomPermission() {
        return getRoomPermission(Constant.RoomListGroup.COMMON);
    }

    /** The rooms page banner: a template reply holding a carousel (RoomsViewModel$3 reads it). */
    public final LiveData<DataResult<Feed.CarouselTemplate>> getBanner() {
        MutableLiveData<DataResult<Feed.CarouselTemplate>> liveData = new MutableLiveData<>();
        // Sends an empty GetTemplateDataReq; each call makes a new request and a new LiveData.
        MilinkServiceLocator.getInstance().sendRequestAsync("zalrivo.feed.gettemplatedata",
                new RoomsViewModel$3(this, liveData), Feed.GetTemplateDataReq.newBuilder().build());
        return liveData;
    }

    /** The rank shortcut's top list of the given type (RoomsViewModel$4 reads the reply). */
    public final LiveData<DataResult<PageData.GetTopListRsp>> getTopList(PageData.TopListType type) {
        MutableLiveData<DataResult<PageData.GetTopListRsp>> liveData = new MutableLiveData<>();
        // Each call sends its own request for the given type and returns a fresh LiveData.
        MilinkServiceLocator.getInstance().sendRequestAsync("zalrivo.pagedata.gettoplist",
                new RoomsViewModel$4(this, liveData), PageData.GetTopListReq.newBuilder().setType(type).build());
        return liveData;
    }
}
