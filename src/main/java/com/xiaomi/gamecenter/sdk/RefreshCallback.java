/*
 * One-method callback for asking the implementer to refresh.
 */
package com.xiaomi.gamecenter.sdk;

public interface RefreshCallback {
    void onRefresh();
}
