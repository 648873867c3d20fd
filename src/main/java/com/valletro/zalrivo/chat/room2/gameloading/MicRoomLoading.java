/*
 * Fetches room mode info for an eight-mic room through the network layer. It reports success with
 * the response, or failure with null, to a LoadingResultListener. The NewMicRoomModel comes from
 * the activity's ViewModel store on the first call and is reused after that, and its disposables
 * hold the request subscription. isDialogShowing reports true unconditionally.
 */
package com.valletro.zalrivo.chat.room2.gameloading;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ExternalLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.zalrivo.model.pb.RoomMode;
import com.valletro.zalrivo.chat.room.presenter.NewMicRoomModel;
import com.valletro.zalrivo.chat.room.presenter.RoomModeInfoCallback;
import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.xiaomi.gamecenter.sdk.LoadingResultListener;
import com.xiaomi.gamecenter.sdk.RoomDialogHost;

public class MicRoomLoading implements RoomDialogHost {

    private NewMicRoomModel roomModel;

    @Override
    public final void showRoomDialog(FragmentActivity activity, long roomId, long uid, LoadingResultListener listener) {
        // The model is looked up only once, so later calls with a different activity still use the
        // first activity's model.
        if (roomModel == null) {
            roomModel = ViewModelProviders.of(activity).get(NewMicRoomModel.class);
        }

        // Request the room mode info and report the outcome to the listener
        ExternalLiveData<DataResult<RoomMode.GetRoomModeInfoRsp>> data = new ExternalLiveData<>();
        RxUtil.subscribe(NetObservable.create(RoomMode.GetRoomModeInfoReq.newBuilder().setRoomId(roomId).setUid(uid).build(),
                "zalrivo.roommode.getroommodeinfo", RoomMode.GetRoomModeInfoRsp.PARSER),
                new RoomModeInfoCallback(roomModel, roomModel.disposables, data));
        // The observer is tied to the activity's lifecycle; a null result, or one without success,
        // yields loadingResult(false, null), and a null listener is simply skipped.
        data.observe(activity, result -> {
            if (result != null && result.success) {
                if (listener != null) {
                    listener.loadingResult(true, result.data);
                }
            } else {
                if (listener != null) {
                    listener.loadingResult(false, null);
                }
            }
        });
    }

    @Override
    public final boolean isDialogShowing() {
        return true;
    }

}
