/*
 * Keeps the body type that is fixed at construction and returns it through getBodyType; the
 * subclasses here each pass a constant of their own.
 */
package com.valletro.chat.model.body;

import com.valletro.chat.model.MsgBodyType;

/**
 * 基础消息体
 */
public abstract class BaseMsgBody implements MsgBody {
    private final MsgBodyType mBodyType;

    public BaseMsgBody(MsgBodyType type) {
        this.mBodyType = type;
    }

    @Override
    public MsgBodyType getBodyType() {
        return mBodyType;
    }
}
