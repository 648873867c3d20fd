package com.valletro.zalrivo.common.data.manager;

import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.AppExecutors;
import com.xiaomi.gamecenter.sdk.RequestSender;
import com.zalrivo.model.pb.Skill;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Whether the signed-in user is a service provider (shows skills and takes orders). The Me and
 * Settings screens set it from their skill replies; the message list asks the server
 * (`zalrivo.skill.displayskillapply`). Listeners hear each change.
 */
public class UserRoleManager {

    private static final UserRoleManager INSTANCE = new UserRoleManager();

    private final List<SimpleUserRoleChangedListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean currentIsServerProvider;

    public static UserRoleManager getInstance() {
        return INSTANCE;
    }

    public boolean isCurrentServerProvider() {
        return currentIsServerProvider;
    }

    public void setCurrentIsServerProvider(boolean isServerProvider) {
        boolean changed = currentIsServerProvider != isServerProvider;
        currentIsServerProvider = isServerProvider;
        if (changed) {
            for (SimpleUserRoleChangedListener listener : listeners) {
                listener.onServerProviderChanged(isServerProvider);
            }
        }
    }

    public void register(SimpleUserRoleChangedListener listener) {
        listeners.add(listener);
    }

    /** Asks the server on this thread; a failed request keeps the last value. */
    public void requestCurrentIsServerProviderSync() {
        Skill.DisplaySkillApplyReq req = Skill.DisplaySkillApplyReq.newBuilder()
                .setUid(UserManager.getInstance().getCurrentUserId()).build();
        PacketData reply = RequestSender.getInstance().sendRequest("zalrivo.skill.displayskillapply", req);
        if (reply == null || reply.getData() == null) {
            return;
        }
        try {
            Skill.DisplaySkillApplyRsp rsp = Skill.DisplaySkillApplyRsp.parseFrom(reply.getData());
            if (rsp.getRetCode() == 0) {
                setCurrentIsServerProvider(rsp.hasDisplay() && rsp.getDisplay());
            }
        } catch (Exception e) {
            // an unreadable reply keeps the last value
        }
    }

    public void requestCurrentIsServerProvider() {
        AppExecutors.runInBackground(this::requestCurrentIsServerProviderSync);
    }

    /** Hears role changes; override the changes wanted. */
    public abstract static class SimpleUserRoleChangedListener {
        public void onServerProviderChanged(boolean isServerProvider) {
        }
    }
}
