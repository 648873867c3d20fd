/*
 * Two callbacks: onUpdate with a long page id, and onComplete.
 */
package com.xiaomi.gamecenter.sdk;

public interface RoomCallback {

    void onUpdate(long pageId);

    void onComplete();

}
