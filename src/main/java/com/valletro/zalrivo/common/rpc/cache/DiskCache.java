/*
 * Turns a cache key into a file name with MD5.hash and reads that file's bytes from
 * ConfigUtil.cacheDir.
 */
package com.valletro.zalrivo.common.rpc.cache;

import android.text.TextUtils;

import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.utils.ConfigUtil;

public class DiskCache {
    String filePath;

    public final synchronized byte[] loadBytes(String identifier) {
        setCacheKey(identifier);
        if (!TextUtils.isEmpty(filePath)) {
            byte[] data = FileUtils.readBytes(ConfigUtil.cacheDir, filePath);
            return data;
        }
        return null;
    }

    void setCacheKey(String sourceKey) {
        // An empty key keeps the previous filePath, so a reused instance would read the last key's
        // file.
        if (TextUtils.isEmpty(sourceKey)) {
            ToastUtils.show(R.string.connection_error);
            return;
        }
        filePath = MD5.hash(sourceKey);
    }

}
