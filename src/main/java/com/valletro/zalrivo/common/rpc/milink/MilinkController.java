/*
 * Owns the MiLink connection. init picks the server host for the given channel type, registers app
 * info through Global.init, then builds a MiLinkChannelClient with ensureChannel. The send methods
 * rebuild that client when ready is false or it is missing. Four of them then send through the
 * static MiLinkClient, while sendRaw and sendPacketWithListener use the channel client itself.
 * Inbound pushes go first to each registered PushReceiver whose canReceive accepts the command,
 * then to PushMsgDispatch and PushDispatcher. The connectivity checks read ConfigUtil.application,
 * which init sets, so init must run before those sends.
 */
package com.valletro.zalrivo.common.rpc.milink;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.GeneratedMessage;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.base.Global;
import com.mi.milink.sdk.base.MessageTask;
import com.mi.milink.sdk.client.IEventListener;
import com.mi.milink.sdk.client.IPacketListener;
import com.mi.milink.sdk.client.MiLinkChannelClient;
import com.mi.milink.sdk.client.MiLinkClient;
import com.mi.milink.sdk.client.MiLinkObserver;
import com.mi.milink.sdk.client.SendPacketListener;
import com.mi.milink.sdk.config.IIpInfoManager;
import com.mi.milink.sdk.data.ClientAppInfo;
import com.mi.milink.sdk.proto.PushPacketProto;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.mi.milink.sdk.session.common.ServerProfile;
import com.mi.mimsgsdk.utils.GlobalData;
import com.valletro.zalrivo.common.Constants;
import com.valletro.zalrivo.common.ConstantsChannel;
import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.base.rxjava.RMiLinkException;
import com.valletro.zalrivo.common.rpc.NetworkErrorException;
import com.valletro.zalrivo.common.rpc.PushMsgDispatch;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.SystemUtil;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;
import com.xiaomi.gamecenter.sdk.PushDispatcher;
import com.xiaomi.gamecenter.sdk.MilinkService;
import com.xiaomi.gamecenter.sdk.PushReceiver;
import com.xiaomi.gamecenter.sdk.SessionManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class MilinkController implements IEventListener, IPacketListener, MilinkService {
    /**
     * Port of the single ServerProfile built in init.
     */
    private final int port = 80;
    private Application application;
    /**
     * Release channel reported for TEST and DEV builds; ONLINE builds report the number mapped
     * from Constants.getChannel() instead.
     */
    private final String channelName = "TEST";
    private final String buildType = "Release";
    private volatile MiLinkChannelClient channelClient;
    private final String tag = MilinkController.class.getName();
    private final Object lock = new Object();
    /**
     * These defaults match the TEST case in init, which overwrites both host fields before
     * building the server profile.
     */
    private String serverDomain = "test-server.example";//MIGC测试服务器
    private String serverIp = "203.0.113.10";
    private int appId;
    /**
     * Keyed by PushType, so registering a second receiver for the same type replaces the first.
     * ConcurrentHashMap lets registerPush and unregisterPush run while onPacketReceived or
     * onReceive iterates, without ConcurrentModificationException.
     */
    private ConcurrentHashMap<PushType, PushReceiver> pushListeners = new ConcurrentHashMap<>();

    /**
     * Set once ensureChannel builds a client and cleared by connect(); it records that a client
     * exists, not that the server login succeeded, which loginState tracks.
     */
    private volatile boolean ready = false;
    /**
     * Set only when the server kicks the client, and cleared on init, disconnect and channel
     * creation. While it is set, isConnected reports false.
     */
    private boolean kicked = false;
    /**
     * Starts false, is set from onLoginStateUpdate and is reset by connect(); postValue, unlike
     * setValue, may be called from any thread.
     */
    private MutableLiveData<Boolean> loginState = new MutableLiveData<>(false);

    @Override
    public void init(ChannelType channelType, int appId, Application ctx) {
        ConfigUtil.application = ctx;
        ConfigUtil.configType = appId;
        // Only the host fields depend on the channelType argument; the release channel below
        // follows the global Constants.channelType, so the two can differ if they are set apart.
        switch (channelType) {
            case DEV:
                serverDomain = "dev-server.example";//SDK联调服务器
                serverIp = "203.0.113.20";
                break;
            case TEST:
                serverDomain = "test-server.example";//MIGC测试服务器
                serverIp = "203.0.113.10";
                break;
            case ONLINE:
                serverDomain = "online-server.example";//正式环境
                serverIp = "203.0.113.30";
                break;
        }
        application = ctx;
        this.appId = appId;

        GlobalData.init(ctx, appId);
        SystemUtil.init(ctx);

        String versionName = SystemUtil.getVersionName(ctx);
        int versionCode = SystemUtil.getVersionCode(ctx);

        ClientAppInfo.Builder builder = new ClientAppInfo.Builder(this.appId);
        builder.setAppName("Zalrivo");
        builder.setPackageName(SystemUtil.getPackageName(ctx));
        // The host and port must be settled before this line, since the profile takes them here;
        // the same one-element array is given for both profile lists of the IP config.
        ServerProfile[] profiles = new ServerProfile[] {new ServerProfile(serverIp, port, 1, 5)};
        IIpInfoManager.AppIpConfig ipConfig = new IIpInfoManager.AppIpConfig(serverDomain, profiles, profiles);
        builder.setIPConfig(ipConfig);

        LogInfo.log(
            "获取到的 channel: " + Constants.getChannel() + " " + ConstantsChannel.getChannelNumber(Constants.getChannel()));
        // Example: with Constants.channelType ONLINE, the number comes from
        // ConstantsChannel.getChannelNumber for the current channel; with TEST or DEV it is the
        // fixed "TEST".
        String channelNumber =
            Constants.channelType == ChannelType.ONLINE ? ConstantsChannel.getChannelNumber(Constants.getChannel())
                : channelName;
        LogInfo.log("获取到的222 channel: " + channelNumber);
        builder.setReleaseChannel(channelNumber);
        builder.setVersionName(versionName);
        builder.setVersionCode(versionCode);
        builder.setLinkMode(0);

        // Global.init takes the finished app info, so every builder setter must run before
        // build(); the channel client is built only after this global setup.
        Global.init(ctx, builder.build());
        kicked = false;
        ensureChannel();
    }

    @Override
    public PacketData sendPacket(PacketData packet) {
        // Blocks the calling thread for up to 30 s waiting for the reply; the channel is rebuilt
        // first only when no ready client exists.
        if (!ready || channelClient == null) {
            ensureChannel();
        }
        return MiLinkClient.sendSync(packet, 30000);
    }

    @Override
    public PacketData sendPacketChecked(PacketData packet) throws Throwable {
        // The checks run in this order, so a null packet on a device with no network throws
        // NetworkErrorException, not IllegalArgumentException. All checks come before any send, so
        // nothing reaches the SDK with an empty command.
        if (!Connectivity.isConnected(ConfigUtil.application)) {
            throw new NetworkErrorException(ConfigUtil.application.getResources().getString(R.string.connection_error));
        }
        if (!ready || channelClient == null) {
            ensureChannel();
        }
        if (packet == null) {
            throw new IllegalArgumentException(" packet is null");
        }
        if (TextUtils.isEmpty(packet.getCommand())) {
            throw new IllegalArgumentException("Packet's command is null");
        }
        // Bridges sendAsync's callbacks to a blocking result. The outer wait of 35 s outlasts the
        // 30 s send timeout by 5 s, leaving room for the SDK's own timeout to arrive through
        // onFailed. A failure is set on the task as an RMiLinkException.
        PacketData packetData = new MessageTask<PacketData>() {
            @Override
            public void doSendWork() {
                MiLinkClient.sendAsync(packet, 30000, new SendPacketListener() {
                    @Override
                    public void onResponse(PacketData rspData) {
                        // Only the first outcome is stored; a callback that arrives after the task
                        // is done or cancelled is dropped.
                        if (!isCancelled() && !isDone()) {
                            set(rspData);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (!isCancelled() && !isDone()) {
                            setException(new RMiLinkException(errorCode, errorMsg));
                        }
                    }
                });
            }
        }.start().getResult(35000L, TimeUnit.MILLISECONDS);
        return packetData;

    }

    @Override
    public PacketData sendRaw(PacketData packet) {
        // Goes through channelClient rather than MiLinkClient, the one ensureChannel hands back.
        return ensureChannel().sendDataBySimpleChannel(packet, 30000);
    }

    @Override
    public void sendPacketAsync(PacketData packet, ResponseListener response) {
        // When offline, the listener gets error code 1 with the connection_error text and nothing
        // is sent; sendPacketWithListener uses the same code and text.
        if (!Connectivity.isConnected(ConfigUtil.application)) {
            response.onDataSendFailed(1, ConfigUtil.application.getResources().getString(R.string.connection_error));
            return;
        }
        if (!ready || channelClient == null) {
            ensureChannel();
        }
        MiLinkClient.sendAsync(packet, 30000, response);
    }

    @Override
    public void sendRequestAsync(String action, ResponseListener response, GeneratedMessage request) {
        if (!ready || channelClient == null) {
            ensureChannel();
        }
        // request must be non-null, since its toByteArray() bytes become the packet body, and
        // action becomes the command; unlike sendPacketAsync, no connectivity check runs first.
        PacketData packetData = new PacketData();
        packetData.setData(request.toByteArray());
        packetData.setCommand(action);
        MiLinkClient.sendAsync(packetData, 30000, response);
    }

    @Override
    public void sendPacketWithListener(PacketData packet, ResponseListener listener) {
        if (!Connectivity.isConnected(ConfigUtil.application)) {
            listener.onDataSendFailed(1, ConfigUtil.application.getResources().getString(R.string.connection_error));
            return;
        }
        // ensureChannel returns the existing client when ready, or builds one first, so this path
        // needs no separate ready check.
        ensureChannel().sendAsyncWithResponse(packet, 30000, listener);
    }

    @Override
    public void connect() {
        // Teardown runs under lock so it cannot interleave with ensureChannel building a client.
        // Afterwards ready is false, so the next send builds a fresh client. loginState and the
        // session reset happen outside the lock.
        synchronized (lock) {
            if (channelClient != null) {
                channelClient.logoff();
                channelClient = null;

            }
            ready = false;
        }
        loginState.postValue(false);
        SessionManager.Companion.getInstance().reset();
    }

    @Override
    public void registerPush(PushType type, PushReceiver receiver) {
        pushListeners.put(type, receiver);
        LogInfo.logTagged(tag, "加入push：type= " + type + " pushSize: " + pushListeners.size());
    }

    @Override
    public void unregisterPush(PushType type) {
        pushListeners.remove(type);
        Timber.d(tag, "去掉push type : " + type);
    }

    @Override
    public void onPacketReceived(PacketData packetData) {
        // A packet can reach several receivers when more than one canReceive accepts its command.
        // It then goes to both dispatchers whether or not any receiver took it.
        for (Map.Entry<PushType, PushReceiver> entry : pushListeners.entrySet()) {
            if (entry.getValue().canReceive(packetData.getCommand())) {
                entry.getValue().receive(packetData);
            }
        }
        PushMsgDispatch.dispatch(packetData);
        PushDispatcher.getInstance().dispatch(packetData);
    }

    @Override
    public boolean isConnected() {
        return ready && !kicked;
    }

    @Override
    public void disconnect() {
        kicked = false;
        // Logs off only the static client. ensureChannel then returns the existing channel client
        // unchanged while ready is true, and builds a new one only when it is not.
        MiLinkClient.logoff();
        ensureChannel();
    }

    /**
     * Double-checked creation under lock, so concurrent senders build only one client. ready and
     * channelClient are volatile, so the check outside the lock sees current values.
     */
    private MiLinkChannelClient ensureChannel() {
        // Fast path without locking: a single read of channelClient, so the null check and the
        // returned value refer to the same client.
        MiLinkChannelClient client = channelClient;
        if (ready && client != null) {
            return client;
        }
        synchronized (lock) {
            if (ready && channelClient != null) {
                return channelClient;
            }
            // Reached when ready is false or no client exists; any earlier client is replaced here
            // without logoff, which connect() performs before clearing it.
            channelClient = new MiLinkChannelClient();
            channelClient.setMilinkStateObserver(stateObserver);
            channelClient.setEventListener(MilinkController.this);
            channelClient.setPacketListener(MilinkController.this);
            channelClient.initUseChannelMode();
            channelClient.setMiLinkLogLevel(android.util.Log.ERROR);
            // ready turns true right after setup, before any login result; login progress arrives
            // later through stateObserver into loginState.
            ready = true;
            // The static MiLinkClient also reports events to this object, so IEventListener
            // callbacks can come from either client.
            MiLinkClient.setEventListener(MilinkController.this);
            kicked = false;
            return channelClient;
        }
    }

    /**
     * Attached to each client that ensureChannel builds. Only onServerStateUpdate and
     * onLoginStateUpdate act; the other three callbacks just log.
     */
    MiLinkObserver stateObserver = new MiLinkObserver() {
        @Override
        public void onSuicideTime(int i) {
            LogInfo.logTagged(tag, "onSuicideTime i=" + i);
        }

        @Override
        public void onInternalError(int i, String s) {
            LogInfo.logTagged(tag, "onInternalError i=" + i + " s: " + s);
        }

        @Override
        public void onServiceConnected(long l) {
            LogInfo.logTagged(tag, "onServiceConnected l=" + l);
        }

        @Override
        public void onServerStateUpdate(int oldState, int newState) {
            LogInfo.logTagged(tag, "onServerStateUpdate i =" + oldState + " i2 =  " + newState);
            PacketData packetData = new PacketData();
            packetData.setCommand("milink.serverstate.update");
            // Each state is narrowed to one byte, keeping its low 8 bits; for example, states 1
            // and 3 give {1, 3}, and PushMsgDispatch posts these two bytes unparsed.
            byte[] pushMessageData = new byte[] {((byte)oldState), ((byte)newState)};
            packetData.setData(pushMessageData);
            PushMsgDispatch.dispatch(packetData);
        }

        @Override
        public void onLoginStateUpdate(int i) {
            LogInfo.logTagged(tag, "onLoginStateUpdate i =" + i);
            // Only the value 2 posts true; any other value, such as 0 or 3, posts false.
            if (2 == i) {
                loginState.postValue(true);
            } else {
                loginState.postValue(false);
            }

        }
    };

    @Override
    public void onReceive(ArrayList<PacketData> arrayList) {
        // Batch form of onPacketReceived: a null list is ignored, and each packet follows the same
        // receiver-then-dispatcher route in list order.
        if (arrayList != null) {
            for (PacketData packetData : arrayList) {
                for (Map.Entry<PushType, PushReceiver> entry : pushListeners.entrySet()) {
                    if (entry.getValue().canReceive(packetData.getCommand())) {
                        entry.getValue().receive(packetData);
                    }
                }
                PushMsgDispatch.dispatch(packetData);
                PushDispatcher.getInstance().dispatch(packetData);
            }
        }
    }

    @Override
    public void onEventGetServiceToken() {
        LogInfo.logTagged(tag, "onEventGetServiceToken");
        // channelClient is null before any client is built and after connect() clears it; in that
        // case nothing is re-initialized.
        if (channelClient != null) {
            channelClient.initUseChannelMode();
        }
    }

    @Override
    public void onEventServiceTokenExpired() {
        LogInfo.logTagged(tag, "onEventServiceTokenExpired");
        if (channelClient != null) {
            channelClient.initUseChannelMode();
        }

        // A local packet with a command and no body. It is not passed to PushDispatcher.dispatch
        // but delivered by hand to the dispatcher's live data, pending store and listeners.
        PacketData packetData = new PacketData();
        packetData.setCommand("zalrivo.local.token_expired");
        PushDispatcher dispatcher = PushDispatcher.getInstance();
        Timber.d("dispatch : command = %s", packetData.getCommand());
        // 有观察者时直接投递，否则先暂存
        MutableLiveData<PacketData> liveData = dispatcher.liveDataByCommand.get(packetData.getCommand());
        if (liveData != null) {
            liveData.postValue(packetData);
        } else {
            dispatcher.pendingPackets.put(packetData.getCommand(), packetData);
        }
        // Listeners are called whether the packet went to live data or to the pending store; null
        // entries are skipped.
        for (PushDispatcher.PushListener listener : dispatcher.listeners) {
            if (listener != null) {
                listener.onMessageDispatch(packetData);
            }
        }
    }

    @Override
    public void onEventShouldCheckUpdate() {
        LogInfo.logTagged(tag, "onEventShouldCheckUpdate");
    }

    @Override
    public void onEventInvalidPacket() {
        LogInfo.logTagged(tag, "onEventInvalidPacket");
    }

    @Override
    public void onEventKickedByServer(int i, long l, String s) {
        LogInfo.logTagged(tag, "onEventInvalidPacket i=" + i + " s=" + s);
        // Re-runs channel-mode setup on the current client, as the token callbacks do, before the
        // app is told of the kick.
        if (channelClient != null) {
            channelClient.initUseChannelMode();
        }
        // 通知应用被踢
        PacketData packetData = new PacketData();
        // The kick type i is the only field set in the message; the packet goes through
        // PushDispatcher like a server push but skips PushMsgDispatch and the registered
        // receivers.
        PushPacketProto.KickMessage message = PushPacketProto.KickMessage.newBuilder().setType(i).build();
        packetData.setCommand("milink.kick");
        packetData.setData(message.toByteArray());
        PushDispatcher.getInstance().dispatch(packetData);
        // Set after dispatch, so a listener that checks isConnected during dispatch still sees
        // the link as connected.
        kicked = true;
    }
}
