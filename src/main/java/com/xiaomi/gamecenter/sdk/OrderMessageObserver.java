/*
 * Callback contract through which order push messages are delivered to listeners.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.PushMsg;

public interface OrderMessageObserver {
    void observe(PushMsg.OrderPushMessage orderPushMessage);
}
