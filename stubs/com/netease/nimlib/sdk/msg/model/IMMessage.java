// Stand-in for the NetEase IM SDK's message (com.netease.nimlib): a text in a session.
package com.netease.nimlib.sdk.msg.model;

public interface IMMessage {
    String getSessionId();

    String getContent();
}
