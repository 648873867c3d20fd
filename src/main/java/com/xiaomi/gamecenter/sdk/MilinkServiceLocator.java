/*
 * Lazily creates the single MilinkService used by the callers, always a MilinkController.
 * Double-checked locking on the volatile field builds it at most once across threads.
 */
package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.common.rpc.milink.MilinkController;

public class MilinkServiceLocator {
    private volatile static MilinkService instance;

    private MilinkServiceLocator() {
    }

    public static MilinkService getInstance() {

        if (null == instance) {
            synchronized (MilinkServiceLocator.class) {
                if (null == instance) {
                    instance = new MilinkController();
                }
            }
        }
        return instance;
    }
}
