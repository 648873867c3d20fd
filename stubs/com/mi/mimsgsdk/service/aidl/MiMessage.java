// Replacement for the Mi message SDK (com.mi.mimsgsdk, not served): one chat message as the SDK hands
// it to the app and takes it from the app (the fields its callers read and set).
package com.mi.mimsgsdk.service.aidl;

import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.MessageBody;

public class MiMessage {
    public long msgId;
    public long msgSeq;
    /** Sender and receiver ids. */
    public String from;
    public String to;
    /** Send time in milliseconds. */
    public long timestamp;
    /** Send time in seconds. */
    public int sentTime;
    /** Which body this is: 0 custom, 1 text, 2 audio, 3 video, 4 image. */
    public int bodyType;
    public MessageBody body;
    public int displayStatus;
    public int bizFrom;
    public Bundle extras;
}
