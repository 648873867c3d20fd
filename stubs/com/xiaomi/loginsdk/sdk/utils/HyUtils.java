// Stand-in for the Xiaomi login SDK (not served), whose sources here lack it: the SDK's worker
// thread pool.
package com.xiaomi.loginsdk.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HyUtils {
    private static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool();

    private HyUtils() {
    }

    public static ExecutorService getThreadPool() {
        return THREAD_POOL;
    }
}
