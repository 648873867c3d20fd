/*
 * Base for a chain of handlers linked through next. The shown subclasses call next.handle with the
 * same request only after their own server call succeeds.
 */
package com.valletro.zalrivo.livefunction.signalnformation;

import com.valletro.zalrivo.livefunction.liveexception.LiveException;
import com.xiaomi.gamecenter.sdk.SignalRequest;

public abstract class SignalRequestHandler<T extends SignalRequest> {
    public SignalRequestHandler next;

    /**
     * 请求处理方法
     *
     * @param signalRequest 请求信息
     */
    public abstract void handle(T signalRequest) throws LiveException;
}
