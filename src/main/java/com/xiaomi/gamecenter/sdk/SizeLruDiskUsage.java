/*
 * LRU disk-usage policy that limits the total size of cached files in bytes and ignores the file
 * count.
 */
package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.common.utils.filecache.LruDiskUsage;

final class SizeLruDiskUsage extends LruDiskUsage {
    private final long maxSize;

    @Override
    public final boolean isWithinLimit(long totalSize, int totalCount) {
        // Equality still passes. With the 52428800-byte cap, 52428800 bytes is allowed and
        // 52428801 is over.
        return totalSize <= this.maxSize;
    }

    SizeLruDiskUsage(long maxSize) {
        this.maxSize = maxSize;
    }
}
