/*
 * Stores and restores per-service login tokens. A token arrives as a JSON response in parse. Parse
 * fills the fields, saves the raw response to an AES-encrypted file in the app's files directory
 * with the device agent string in front, and caches the object in memory. getServiceToken checks
 * the memory cache first and otherwise falls back to the file, whose device-agent prefix must
 * match the current device before the JSON is parsed again. The static instance field carries
 * parse's result back to getServiceToken, and resetToken drops files and cache entries for one
 * service or for a whole account type.
 */
package com.xiaomi.loginsdk.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;

import cn.com.loginsdk.basetool.utils.AESEncryption;

import com.xiaomi.loginsdk.sdk.account.AccountType;
import com.xiaomi.loginsdk.sdk.utils.MiUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.RandomAccessFile;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Per-service login token, kept in a memory cache keyed by account type and service id and in an
 * encrypted file per account type and service id.
 */
public final class ServiceTokenWithAppId {
    String session;
    String key;
    String uid;
    String aesKey;
    String mid;
    String nickName;
    JSONObject token;
    /**
     * Read with optLong, so it is 0 when the response has no timestamp.
     */
    long timestmp;
    /**
     * The token last built by parse, or null after a reset or a failed lookup; getServiceToken
     * returns this value after loading from disk.
     */
    private static ServiceTokenWithAppId instance = null;
    /**
     * Keyed by cacheKey, so each entry belongs to one account type and service id pair.
     */
    private static HashMap<String, ServiceTokenWithAppId> tokensCache = new HashMap<String, ServiceTokenWithAppId>();

    public final String getSessionId() {
        return session;
    }

    public final String getKey() {
        return key;
    }

    public final String getUid() {
        return uid;
    }

    public final String getAesKey() {
        return aesKey;
    }

    public final String getNickName() {
        return nickName;
    }

    public final String getMid() {
        return mid;
    }

    /**
     * Joins the enum ordinal and the service id, e.g. ordinal 1 and service "abc" give "1_abc", so
     * one service id under two account types gets two separate entries.
     */
    private static String cacheKey(String serviceId, AccountType typeOrdinal) {
        return typeOrdinal.ordinal() + "_" + serviceId;
    }

    /**
     * Writes the device agent, the split marker and the raw JSON as one string, encrypted with the
     * fixed token key, so that loadTokenFromSdcard can reject a file written on another device.
     */
    private static void saveToken2sdcard(Context ctx, String jsonstr, String serviceId, AccountType typeOrdinal) {
        File tokenFile = get_disk_file(ctx, serviceId, typeOrdinal);
        if (tokenFile == null) {
            tokensCache.remove(cacheKey(serviceId, typeOrdinal));
            return;
        }
        String tokenContent = MiUtils.get_device_agent(ctx) + ProDefine.TOKEN_DISK_SPLIT + jsonstr;
        byte[] encrypt;
        RandomAccessFile rmFile = null;
        try {
            encrypt = AESEncryption.a(tokenContent.getBytes(), ProDefine.TOKEN_AES_KEY.getBytes());
            rmFile = new RandomAccessFile(tokenFile, "rw");
            // The file is truncated first, so a shorter write over a longer old token leaves no
            // trailing bytes.
            rmFile.setLength(0);
            rmFile.write(encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (rmFile != null) {
                    rmFile.close();
                }
            } catch (Exception e) {
                // ignore...
            }
        }
    }

    /**
     * Returns null for an empty service id, for a missing file, or for a file that fails to
     * decrypt or parse or whose device agent does not match.
     */
    public static ServiceTokenWithAppId getServiceToken(Context ctx, String serviceId, AccountType typeOrdinal) {
        if (TextUtils.isEmpty(serviceId)) {
            return null;
        }
        ServiceTokenWithAppId cached = tokensCache.get(cacheKey(serviceId, typeOrdinal));
        if (cached != null) {
            return cached;
        }
        // 先去文件中查找是否存在
        File tokenFile = get_disk_file(ctx, serviceId, typeOrdinal);
        if (tokenFile != null && tokenFile.exists()) {
            // 避免读取失败时返回其他appId的token
            instance = null;
            // On success, parse sets instance and fills the cache as a side effect; on any failure
            // instance stays null.
            loadTokenFromSdcard(ctx, serviceId, typeOrdinal);
        } else {
            instance = null;
            tokensCache.remove(cacheKey(serviceId, typeOrdinal));
        }

        return instance;
    }

    private static File get_disk_file(Context ctx, String serviceId, AccountType typeOrdinal) {
        // For example, ordinal 2 and service "xyz" give the constant followed by
        // "_type_2_appId_xyz".
        String file_name = ProDefine.TOKEN_DISK_NAME + "_type_" + typeOrdinal.ordinal() + "_appId_" + serviceId;
        return new File(ctx.getFilesDir(), file_name);
    }

    /**
     * 指定账号类型，获取设备上保存的所有账户token文件名
     */
    private static String[] get_disk_file_names(Context ctx, AccountType typeOrdinal) {
        File ff = ctx.getFilesDir();
        final String file_prefix = ProDefine.TOKEN_DISK_NAME + "_type_" + typeOrdinal.ordinal();
        // Accepts each name that starts with the type prefix, so the files of all service ids
        // saved under that account type are returned.
        String[] ls = ff.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.startsWith(file_prefix);
            }
        });
        return ls;
    }

    private static void loadTokenFromSdcard(Context ctx, String serviceId, AccountType typeOrdinal) {

        File tokenFile = get_disk_file(ctx, serviceId, typeOrdinal);
        if (tokenFile != null && tokenFile.exists()) {
            String content = "";
            RandomAccessFile rmFile = null;
            try {
                rmFile = new RandomAccessFile(tokenFile, "r");
                // The whole file is read into one buffer sized from its length.
                byte[] b = new byte[(int) rmFile.length()];
                rmFile.read(b);
                byte[] decrypt = AESEncryption.b(b, ProDefine.TOKEN_AES_KEY.getBytes());
                content = new String(decrypt);
                // ss[0] is the device agent written on save and ss[1] is the JSON. Parse then
                // writes the file again and refreshes the cache.
                String[] ss = content.split(ProDefine.TOKEN_DISK_SPLIT);
                String now_agent = MiUtils.get_device_agent(ctx);
                if (ss[0].equals(now_agent)) {
                    parse(ctx, ss[1], serviceId, typeOrdinal);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (rmFile != null) {
                        rmFile.close();
                    }

                } catch (Exception e) {
                    // ignore...
                }
            }
        } else {
            tokensCache.remove(cacheKey(serviceId, typeOrdinal));
        }
    }

    /**
     * 解析token并保存
     */
    public static ServiceTokenWithAppId parse(Context ctx, String response, String serviceId,
                                              AccountType typeOrdinal) {
        // An empty response only drops the cached entry. Any file on disk is left in place.
        if (TextUtils.isEmpty(response)) {
            tokensCache.remove(cacheKey(serviceId, typeOrdinal));
            return null;
        }
        try {
            ServiceTokenWithAppId token = new ServiceTokenWithAppId();
            JSONObject json = new JSONObject(response);
            token.session = json.optString(ProDefine.T_SESSION);
            token.key = json.optString(ProDefine.T_KEY);
            token.uid = json.optString(ProDefine.T_UID);
            token.aesKey = json.optString(ProDefine.T_TOKEN_AESKEY);
            token.mid = json.optString(ProDefine.T_MID);
            if (json.has(ProDefine.T_NICKNAME)) {
                token.nickName = json.optString(ProDefine.T_NICKNAME);
            } else {
                token.nickName = "";
            }
            token.timestmp = json.optLong(ProDefine.T_TIMESTAMP);
            instance = token;
            // The file is written before the cache is updated. A failed write is only logged, so
            // the token is still cached and returned.
            saveToken2sdcard(ctx, response, serviceId, typeOrdinal);
            tokensCache.put(cacheKey(serviceId, typeOrdinal), instance);
            return token;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes this service's file and cache entry and clears instance, so the next getServiceToken
     * call for it returns null.
     */
    public static void resetToken(Context ctx, String serviceId, AccountType typeOrdinal) {
        File tokenFile = get_disk_file(ctx, serviceId, typeOrdinal);
        if (tokenFile != null && tokenFile.exists()) {
            tokenFile.delete();
        }
        instance = null;
        tokensCache.remove(cacheKey(serviceId, typeOrdinal));
    }

    /**
     * Deletes every token file of the given account type, then clears the whole memory cache,
     * including entries of other account types.
     */
    public static void resetToken(Context ctx, AccountType typeOrdinal) {
        String[] tokenFile = get_disk_file_names(ctx, typeOrdinal);
        for (String fileName : tokenFile) {
            File file = new File(ctx.getFilesDir(), fileName);
            if (file.exists()) {
                file.delete();
            }
        }
        instance = null;
        tokensCache.clear();
    }
}
