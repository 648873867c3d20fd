/*
 * LRU disk-usage policy that limits how many files are cached and ignores their total size.
 */
package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.common.utils.filecache.LruDiskUsage;

final class CountLruDiskUsage extends LruDiskUsage {
    private final int maxCount;

    @Override
    public final boolean isWithinLimit(long totalSize, int totalCount) {
        // A count equal to maxCount still passes. With 1000, the 1001st file fails the check.
        return totalCount <= this.maxCount;
    }

    CountLruDiskUsage(int maxCount) {
        this.maxCount = maxCount;
    }
}
