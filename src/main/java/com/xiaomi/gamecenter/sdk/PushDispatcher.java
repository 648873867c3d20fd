/*
 * Routes incoming push packets by command to per-command LiveData and to every added PushListener,
 * through one process-wide instance. register hands out one LiveData per command and flushes any
 * packet parked for that command in pendingPackets. dispatch posts the packet to the matching
 * LiveData on the main thread, then calls the listeners synchronously on the caller's thread.
 */
package com.xiaomi.gamecenter.sdk;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.base.SwitchLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public final class PushDispatcher {
    /**
     * One LiveData per command string, created by the first register call for that command and
     * reused by later ones.
     */
    public final Map<String, MutableLiveData<PacketData>> liveDataByCommand;
    /**
     * Packets parked per command until register is called for that command; register delivers each
     * one once and then drops it.
     */
    public final Map<String, PacketData> pendingPackets;

    public interface PushListener {
        void onMessageDispatch(PacketData packetData);
    }

    public static final class DispatcherHolder {
        private static final PushDispatcher INSTANCE = new PushDispatcher((byte) 0);

        public static PushDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public static PushDispatcher getInstance() {
        return DispatcherHolder.getInstance();
    }

    PushDispatcher(byte b) {
        this();
    }

    private PushDispatcher() {
        liveDataByCommand = new ArrayMap();
        pendingPackets = new ArrayMap();
        listeners = new ArrayList();
    }

    /**
     * Repeated calls with the same command return the same LiveData instance, so all observers of
     * a command share one stream.
     */
    public final LiveData<PacketData> register(String command) {
        Timber.d("register : command = %s", command);
        MutableLiveData<PacketData> liveData = (MutableLiveData<PacketData>) liveDataByCommand.get(command);
        if (liveData == null) {
            liveData = new SwitchLiveData<>();
            liveDataByCommand.put(command, liveData);
        } else {
            Timber.d("register : value = %s", liveData.getValue());
        }
        // remove takes the parked packet out, so only the first registration after it was parked
        // receives it.
        PacketData packetData = (PacketData) pendingPackets.remove(command);
        if (packetData != null) {
            final MutableLiveData<PacketData> target = liveData;
            // setValue must run on the main thread, so the update is posted there instead of being
            // set from the calling thread.
            AppExecutors.postToMain(() -> PushDispatcher.setLiveDataValue2(target, packetData));
        }
        return liveData;
    }

    private static void setLiveDataValue2(MutableLiveData target, PacketData packetData) {
        target.setValue(packetData);
    }

    public final List<PushListener> listeners;

    public final void addListener(PushListener listener) {
        // Null listeners are ignored here, and dispatch also skips nulls as it iterates.
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    public final void dispatch(PacketData packetData) {
        Timber.d("dispatch : command = %s", packetData.getCommand());
        MutableLiveData<PacketData> liveData = (MutableLiveData<PacketData>) liveDataByCommand.get(packetData.getCommand());
        // Without a registered LiveData the packet is not parked; it reaches only the listeners.
        if (liveData != null) {
            final MutableLiveData<PacketData> target = liveData;
            AppExecutors.postToMain(() -> PushDispatcher.setLiveDataValue(target, packetData));
        }
        // Listeners run in the order they were added, before the posted LiveData update has
        // necessarily happened.
        for (PushListener listener : listeners) {
            if (listener != null) {
                listener.onMessageDispatch(packetData);
            }
        }
    }

    private static void setLiveDataValue(MutableLiveData target, PacketData packetData) {
        target.setValue(packetData);
    }

}
