// Replacement for the MiLink SDK (com.mi.milink.sdk, not served): the link to the app's backend.
// Packets go to the backend stand-in (com.valletro.zalrivo.backend.BackendStandIn), in-process by
// default or over TCP when the setting "zalrivo.backend" names host:port (e.g. 127.0.0.1:7301); the
// server addresses of the app's config are never dialled.
package com.mi.milink.sdk.client;

import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.backend.BackendStandIn;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MiLinkClient {
    /** Error code of a send that did not reach the backend. */
    public static final int ERROR_SEND = -1;
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "milink-send");
        t.setDaemon(true);
        return t;
    });
    private static volatile IEventListener eventListener;
    private static volatile IPacketListener packetListener;

    private MiLinkClient() {
    }

    public static void setEventListener(IEventListener listener) {
        eventListener = listener;
    }

    static void setPacketListener(IPacketListener listener) {
        packetListener = listener;
    }

    public static IEventListener getEventListener() {
        return eventListener;
    }

    /** A packet the server pushes reaches the app's packet listener. */
    public static void deliverPush(PacketData packet) {
        IPacketListener listener = packetListener;
        if (listener != null) {
            ArrayList<PacketData> list = new ArrayList<>();
            list.add(packet);
            listener.onReceive(list);
        }
    }

    public static void logoff() {
        BackendStandIn.getInstance().logoff();
    }

    public static PacketData sendSync(PacketData packet, int timeout) {
        try {
            return exchange(packet, timeout);
        } catch (Exception e) {
            return null;
        }
    }

    public static void sendAsync(PacketData packet, int timeout, SendPacketListener listener) {
        SENDER.execute(() -> {
            PacketData rsp;
            try {
                rsp = exchange(packet, timeout);
            } catch (Exception e) {
                listener.onFailed(ERROR_SEND, String.valueOf(e.getMessage()));
                return;
            }
            listener.onResponse(rsp);
        });
    }

    public static void sendAsync(PacketData packet, int timeout, ResponseListener listener) {
        SENDER.execute(() -> {
            PacketData rsp;
            try {
                rsp = exchange(packet, timeout);
            } catch (Exception e) {
                listener.onDataSendFailed(ERROR_SEND, String.valueOf(e.getMessage()));
                return;
            }
            listener.onDataSendSuccess(rsp.getMnsCode(), rsp);
        });
    }

    static PacketData exchange(PacketData packet, int timeout) throws Exception {
        String address = System.getProperty("zalrivo.backend", "");
        if (address.isEmpty() || "inprocess".equals(address)) {
            return BackendStandIn.getInstance().handle(packet);
        }
        int colon = address.lastIndexOf(':');
        try (Socket socket = new Socket(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)))) {
            socket.setSoTimeout(timeout);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            BackendStandIn.writePacket(out, packet);
            return BackendStandIn.readPacket(new DataInputStream(socket.getInputStream()));
        }
    }
}
