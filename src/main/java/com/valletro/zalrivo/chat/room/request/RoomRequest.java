/*
 * Sends one protobuf request through the MiLink service and reports the outcome on the main thread
 * through two optional callbacks. setRequest stores the message and command. send then checks
 * connectivity first: when offline it toasts an error and reports NETWORK_EROOR with code -1
 * without sending. Otherwise it serializes the message into a PacketData tagged with the command
 * and sends it asynchronously. A zero response code hands the packet to the success callback, and
 * a nonzero code or a send failure reports SERVER_CALLBACK_ERROR with that code.
 */
package com.valletro.zalrivo.chat.room.request;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.GeneratedMessage;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RoomRequest<T extends GeneratedMessage> {
    private String                 command;
    public SuccessCallback         successCallback;
    public FailureCallback         failureCallback;
    private GeneratedMessage       request;
    private Handler                handler;

    public enum FailureType {
        NETWORK_EROOR,
        SERVER_CALLBACK_ERROR,
        CONNECT_ERROR,
        PARSEER_ERROR
    }

    public interface SuccessCallback {
        void successCallback(PacketData packetData);
    }

    public interface FailureCallback {
        void failureCallback(FailureType type, String command, long code, String msg);
    }

    public RoomRequest() {
        // Bound to the main looper, so callbacks posted through it run on the UI thread whichever
        // thread the MiLink response arrives on.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Must run before send, which calls request.toByteArray() without a null check; returns this
     * for chaining.
     */
    public final RoomRequest setRequest(GeneratedMessage request, String command) {this.request = request; this.command = command; return this;}

    public final void send() {
        if (!Connectivity.isConnected(ConfigUtil.application)) {
            // The toast is scheduled on the main thread because send may be called from any
            // thread; the failure callback is still notified afterwards.
            AndroidSchedulers.mainThread().scheduleDirect(RoomRequest::showConnectionError);
            notifyFailure(FailureType.NETWORK_EROOR, command, -1, null);
            return;
        }
        PacketData data = new PacketData();
        data.setData(this.request.toByteArray());
        data.setCommand(command);
        MilinkServiceLocator.getInstance().sendPacketAsync(data, new ResponseListener() {
            @Override
            public final void onDataSendSuccess(int code, PacketData packetData) {
                // This return comes before the code check, so with no success callback a nonzero
                // code reaches no failure callback either.
                if (successCallback == null) {
                    LogInfo.log("回调为空");
                    return;
                }
                if (code == 0) {
                    handler.post(() -> deliverSuccess(packetData));
                } else {
                    // A nonzero code is passed through with an empty message, while
                    // onDataSendFailed forwards the service's own message.
                    notifyFailure(FailureType.SERVER_CALLBACK_ERROR, command, code, "");
                }
            }

            private void deliverSuccess(PacketData packetData) {
                successCallback.successCallback(packetData);
            }

            @Override
            public final void onDataSendFailed(int code, String msg) {
                notifyFailure(FailureType.SERVER_CALLBACK_ERROR, command, code, msg);
            }
        });
    }

    private static void showConnectionError() {
        ToastUtils.showToast(ConfigUtil.application.getResources().getString(R.string.connection_error));
    }


    /**
     * The callback field is checked on the calling thread; when it is null nothing is posted. The
     * int code widens to the listener's long.
     */
    private void notifyFailure(FailureType type, String command, int code, String msg) {
        if (failureCallback != null) {
            handler.post(() -> dispatchFailure(type, command, code, msg));
        }
    }

    private void dispatchFailure(FailureType type, String command, int code, String msg) {
        failureCallback.failureCallback(type, command, code, msg);
    }

    public static class ErrorBean {
        public FailureType type;
        public String      command;
        public long        code;
        public String      message;
    }
}
