/*
 * Callback accepting only the user-message push key; acceptsMessage stays abstract.
 */
package com.valletro.zalrivo.common.rpc.msg;

public abstract class UserMiMsgCallback extends MiMsgCallback {
    @Override
    public final boolean acceptsKey(String key) {
        return key.equals("opensdk.usermsg.push");
    }
}
