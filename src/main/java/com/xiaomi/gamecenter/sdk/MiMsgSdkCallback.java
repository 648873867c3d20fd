package com.xiaomi.gamecenter.sdk;

import com.mi.mimsgsdk.service.aidl.MiMessage;
import com.mi.mimsgsdk.service.aidl.RetValue;

/**
 * A callback of the Mi message SDK, as MiMsgCallback implements it and MiMsgRegistry calls it:
 * {@code acceptsKey} picks the push commands it takes, {@code acceptsMessage} takes a message
 * (true when it handled it), and the others hear a code, a send result with its message, or a
 * result alone.
 */
public interface MiMsgSdkCallback {
    void onCode(int code);

    void onSendResponse(int code, RetValue value, MiMessage message);

    void onResult(RetValue value);

    boolean acceptsMessage(MiMessage message);

    boolean acceptsKey(String key);
}
