package com.xiaomi.gamecenter.sdk;

import androidx.lifecycle.MutableLiveData;

/**
 * The IM message service's link, as its callers use it (one instance, {@code ahz.a_2.a()}):
 * {@code c} tells whether that service is connected to its server over the push channel (XMPN).
 * It starts unconnected; requests then go over the MiLink channel instead.
 */
public final class ahz {
    private static final ahz INSTANCE = new ahz();

    public final MutableLiveData<Boolean> c = new MutableLiveData<>(false);

    private ahz() {
    }

    public static final class a_2 {
        private a_2() {
        }

        public static ahz a() {
            return INSTANCE;
        }
    }
}
