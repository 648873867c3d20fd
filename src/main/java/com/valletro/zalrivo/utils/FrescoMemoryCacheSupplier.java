package com.valletro.zalrivo.utils;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * The bitmap memory cache sizes FrescoTask gives Fresco: an eighth of the heap, at most 256
 * images, and a quarter of that size for images waiting to be evicted.
 */
public class FrescoMemoryCacheSupplier implements Supplier<MemoryCacheParams> {

    @Override
    public MemoryCacheParams get() {
        int maxCacheSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        return new MemoryCacheParams(maxCacheSize, 256, maxCacheSize / 4, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
