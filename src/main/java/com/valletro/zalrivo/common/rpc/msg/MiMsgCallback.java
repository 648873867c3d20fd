/*
 * Base for message SDK callbacks: onCode and onResult are fixed no-ops, onSendResponse is an
 * overridable no-op, and subclasses decide through acceptsMessage and acceptsKey which messages
 * and push keys they handle.
 */
package com.valletro.zalrivo.common.rpc.msg;

import com.mi.mimsgsdk.service.aidl.MiMessage;
import com.mi.mimsgsdk.service.aidl.RetValue;
import com.xiaomi.gamecenter.sdk.MiMsgSdkCallback;

public abstract class MiMsgCallback implements MiMsgSdkCallback {
    @Override
    public final void onCode(int code) {
    }

    @Override
    public void onSendResponse(int code, RetValue value, MiMessage message) {
    }

    @Override
    public final void onResult(RetValue value) {
    }

    public abstract boolean acceptsMessage(MiMessage message);

    public abstract boolean acceptsKey(String key);
}
