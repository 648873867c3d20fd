/*
 * Holds one shared disk-cache setup, reached through Holder.INSTANCE: a size-capped LRU policy, a
 * count-capped LRU policy and an Md5FileNameGenerator. Both getters fill in a default when their
 * field is null, so callers always get a usable policy and name generator.
 */
package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.common.utils.filecache.Md5FileNameGenerator;

public final class AppDiskCache {
    private FileHandler diskUsage;
    private FileHandler sizeUsage;
    private FileHandler countUsage;
    private FileNameGenerator fileNameGenerator;

    // Falls back to the size-limited usage when none has been chosen.
    public final FileHandler getDiskUsage() {
        if (this.diskUsage == null) {
            this.diskUsage = this.sizeUsage;
        }

        return this.diskUsage;
    }

    public final FileNameGenerator getFileNameGenerator() {
        // A null field yields a new Md5FileNameGenerator on each call, and it is not stored back.
        return this.fileNameGenerator == null ? new Md5FileNameGenerator() : this.fileNameGenerator;
    }

    private AppDiskCache() {
        // 52428800 bytes is 50 × 1024 × 1024, a 50 MiB cap on total cached size.
        this.sizeUsage = new SizeLruDiskUsage(52428800L);
        this.countUsage = new CountLruDiskUsage(1000);
        this.fileNameGenerator = new Md5FileNameGenerator();
    }

    /**
     * Gives package code a way to reach the private constructor; the byte argument is ignored.
     */
    AppDiskCache(byte ignored) {
        this();
    }

    public static final class Holder {
        /**
         * Created when Holder is first loaded, so the JVM's class-initialisation locking builds
         * exactly one instance without explicit synchronisation.
         */
        public static final AppDiskCache INSTANCE = new AppDiskCache();
    }
}
