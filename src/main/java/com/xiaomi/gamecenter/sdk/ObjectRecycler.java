/*
 * Creates pools lazily, keyed by each object's exact runtime class, so a subclass instance goes
 * into its own queue, not its parent's.
 */
package com.xiaomi.gamecenter.sdk;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Pool of objects handed back after use, kept per class, at most MAX_PER_CLASS of each.
 */
public final class ObjectRecycler {
    private static final int MAX_PER_CLASS = 10;
    private static final Map<Class<?>, Queue<Object>> POOLS = new ConcurrentHashMap<>();

    private ObjectRecycler() {
    }

    public static void recycle(Object object) {
        // Null is ignored; otherwise getClass would throw.
        if (object == null) {
            return;
        }
        Queue<Object> pool = POOLS.get(object.getClass());
        if (pool == null) {
            pool = new ConcurrentLinkedQueue<>();
            POOLS.put(object.getClass(), pool);
        }
        // Caps each pool at ten and skips any object already present by equals. The contains check
        // walks the whole queue.
        if (pool.size() < MAX_PER_CLASS && !pool.contains(object)) {
            pool.offer(object);
        }
    }
}
