package com.valletro.zalrivo.common.utils.filecache;

import com.xiaomi.gamecenter.sdk.FileNameGenerator;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names a cached file by the MD5 of its key (the address it was loaded from), as 32 hex digits: the
 * same address always gives the same file.
 */
public class Md5FileNameGenerator implements FileNameGenerator {

    @Override
    public String generateName(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
