/*
 * Hands out one lazily created yn, typed as ym, by creating it on the first call and keeping it in
 * yn.a for later calls.
 */
package com.valletro.zalrivo.chat.room.manage;

import com.xiaomi.gamecenter.sdk.ym;
import com.xiaomi.gamecenter.sdk.yn;

public class RoomManagerProvider {


    public static ym getRoomManager() {
        if (yn.a == null) {
            yn.a = new yn();
        }
        return yn.a;
    }
}
