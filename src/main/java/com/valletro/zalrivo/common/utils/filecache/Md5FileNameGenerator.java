package com.valletro.zalrivo.common.utils.filecache;

import com.valletro.zalrivo.common.utils.MD5;
import com.xiaomi.gamecenter.sdk.FileNameGenerator;

import java.nio.charset.StandardCharsets;

/**
 * Names a cached file by the MD5 of its key (the address it was loaded from), as 32 hex digits: the
 * same address always gives the same file.
 */
public class Md5FileNameGenerator implements FileNameGenerator {

    @Override
    public String generateName(String key) {
        return MD5.md5Hex(key.getBytes(StandardCharsets.UTF_8));
    }
}
