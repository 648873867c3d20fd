/*
 * Holds immutable SDK settings: the required app ID, a database encryption key, a logging switch,
 * and size limits and disable switches for the user and group info memory caches. Values are
 * collected on the nested Builder, whose constructor takes the app ID, and build() copies them
 * into a new IMConfig. Any setter not called leaves the Java default of null, false or 0.
 */
package com.valletro.chat.model;

import androidx.annotation.NonNull;

public class IMConfig {

    // App ID【必填】
    private final int appId;
    // 数据库加密密钥
    private final String dbEncryptKey;
    // 是否打印日志输出
    private final boolean isPrintLog;
    /**
     * Both cache counts are copied from the builder and stay 0 when their setters are never
     * called.
     */
    private final int memoryUserMaxCacheCount;
    private final int memoryGroupMaxCacheCount;
    // 是否禁用用户信息内存缓存
    private final boolean disableUserInfoCache;
    // 是否禁用群信息内存缓存
    private final boolean disableGroupInfoCache;

    public int getAppId() {
        return appId;
    }

    public String getDbEncryptKey() {
        return dbEncryptKey;
    }

    public int getMemoryGroupMaxCacheCount() {
        return memoryGroupMaxCacheCount;
    }

    public int getMemoryUserMaxCacheCount() {
        return memoryUserMaxCacheCount;
    }

    public boolean isDisableGroupInfoCache() {
        return disableGroupInfoCache;
    }

    public boolean isDisableUserInfoCache() {
        return disableUserInfoCache;
    }

    public boolean isPrintLog() {
        return isPrintLog;
    }

    /**
     * Copies each builder field once, so later setter calls on the same Builder do not change a
     * config that has already been built.
     */
    private IMConfig(Builder builder) {
        this.appId = builder.appId;
        this.dbEncryptKey = builder.dbEncryptKey;
        this.isPrintLog = builder.isPrintLog;
        this.memoryUserMaxCacheCount = builder.memoryUserMaxCacheCount;
        this.memoryGroupMaxCacheCount = builder.memoryGroupMaxCacheCount;
        this.disableUserInfoCache = builder.disableUserInfoCache;
        this.disableGroupInfoCache = builder.disableGroupInfoCache;
    }

    public static class Builder {

        /**
         * Final and set only by the constructor, so a builder cannot be made without an app ID and
         * its app ID cannot be changed.
         */
        private final int appId;
        private String dbEncryptKey;
        private boolean isPrintLog;
        private int memoryUserMaxCacheCount;
        private int memoryGroupMaxCacheCount;
        private boolean disableUserInfoCache;
        private boolean disableGroupInfoCache;

        /**
         * @param appId App ID【必填】
         */
        public Builder(int appId) {
            this.appId = appId;
        }

        @NonNull
        public IMConfig build() {
            // Each call makes a new, independent IMConfig from the builder's current values, so
            // one builder can produce several configs.
            return new IMConfig(this);
        }

        /**
         * Setters store the value and return this so calls can be chained, e.g. new
         * Builder(id).setPrintLog(true).build(); the key is stored as given, null included.
         */
        @NonNull
        public Builder setDbEncryptKey(String dbEncryptKey) {
            this.dbEncryptKey = dbEncryptKey;
            return this;
        }

        @NonNull
        public Builder setDisableGroupInfoCache(boolean disableGroupInfoCache) {
            this.disableGroupInfoCache = disableGroupInfoCache;
            return this;
        }

        @NonNull
        public Builder setDisableUserInfoCache(boolean disableUserInfoCache) {
            this.disableUserInfoCache = disableUserInfoCache;
            return this;
        }

        @NonNull
        public Builder setMemoryGroupMaxCacheCount(int memoryGroupMaxCacheCount) {
            this.memoryGroupMaxCacheCount = memoryGroupMaxCacheCount;
            return this;
        }

        @NonNull
        public Builder setMemoryUserMaxCacheCount(int memoryUserMaxCacheCount) {
            this.memoryUserMaxCacheCount = memoryUserMaxCacheCount;
            return this;
        }

        @NonNull
        public Builder setPrintLog(boolean printLog) {
            isPrintLog = printLog;
            return this;
        }
    }
}
