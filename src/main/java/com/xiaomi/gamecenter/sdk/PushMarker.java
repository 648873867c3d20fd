package com.xiaomi.gamecenter.sdk;

/**
 * 标记接口
 */
public interface PushMarker {
}
