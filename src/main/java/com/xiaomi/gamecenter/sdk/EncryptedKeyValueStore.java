/*
 * Keeps one process-wide map of string pairs that is loaded from a file once and written back to
 * that file on demand. init builds the single instance, and getInstance returns null until it has
 * done so. The constructor reads the file, compares its first 16 bytes with the result of MD5.b on
 * the remainder, passes the remainder through AESEncryption.b and fills the map. put and get touch
 * only memory until save serializes the map, passes it through AESEncryption.a and overwrites the
 * file with 16 bytes from MD5.b followed by that output.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.text.TextUtils;

import cn.com.wali.basetool.exception.EInvalidException;
import cn.com.wali.basetool.utils.AESEncryption;
import cn.com.wali.basetool.utils.MD5;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EncryptedKeyValueStore {

    /**
     * Pairs added by put persist only once save runs, and save writes every pair in the map.
     */
    private ConcurrentHashMap<String, String> entries = new ConcurrentHashMap<String, String>();

    private String aesKey;

    private File file;

    private Context context;

    private static EncryptedKeyValueStore instance;

    public static EncryptedKeyValueStore getInstance() {
        return instance;
    }

    public static void init(Context context, File file) throws EInvalidException {
        // Later calls are ignored even with another file; if the constructor throws on a header
        // mismatch, instance stays null.
        if (instance == null)
            instance = new EncryptedKeyValueStore(context, file);
    }

    private EncryptedKeyValueStore(Context context, File file) throws EInvalidException {
        this.context = context;
        this.aesKey = "YOUR_AES_KEY_16B";
        loadFromFile(file);
        this.file = file;
    }

    /* 文件格式: 16字节MD5校验 + AES加密的数据 */
    private synchronized void loadFromFile(File file) throws EInvalidException {
        byte[] data = null;
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
            try {
                data = new byte[(int) randomAccessFile.length()];
                randomAccessFile.readFully(data);
            } finally {
                randomAccessFile.close();
            }
        } catch (Exception e) {
            data = null;
        }

        // A file shorter than 16 bytes loads nothing, while a 20-byte file leaves a 4-byte body
        // after the header.
        if (data != null && data.length >= 16) {
            byte[] md5sum = new byte[16];
            byte[] encrypted = new byte[data.length - 16];
            System.arraycopy(data, 0, md5sum, 0, 16);
            System.arraycopy(data, 16, encrypted, 0, data.length - 16);
            byte[] calc = MD5.b(encrypted);
            for (int i = 0; i < 16; i++) {
                if (md5sum[i] != calc[i]) {
                    // A header mismatch is the only load failure that reaches the caller; the
                    // later failures return quietly.
                    throw new EInvalidException();
                }
            }
            byte[] plain = null;
            try {
                plain = AESEncryption.b(encrypted, aesKey.getBytes());
            } catch (Exception e) {
                return;
            }
            ByteArrayInputStream bis = new ByteArrayInputStream(plain);
            DataInputStream dis = new DataInputStream(bis);
            try {
                // The body is a short count followed by that many pairs of readUTF strings, in the
                // order save writes them.
                int size = dis.readShort();
                for (int i = 0; i < size; i++) {
                    String key = dis.readUTF();
                    String value = dis.readUTF();
                    entries.put(key, value);
                }
            } catch (Exception e) {
                // A truncated body keeps the pairs already read before the failure.
                return;
            }
        }
    }

    public final synchronized String get(String key) {
        return entries.get(key);
    }

    public final synchronized void put(String key, String value) {
        // Rejecting empty input keeps every stored key and value non-empty.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("key or value is null ");
        }
        entries.put(key, value);
    }

    public final synchronized void save() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            int size = entries.size();
            dos.writeShort(size);
            for (Map.Entry<String, String> entry : entries.entrySet()) {
                dos.writeUTF(entry.getKey());
                dos.writeUTF(entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        byte[] plain = bos.toByteArray();
        byte[] encrypted = null;
        try {
            encrypted = AESEncryption.a(plain, aesKey.getBytes());
        } catch (Exception e) {
            // A failure before the FileOutputStream opens leaves the previous file contents
            // intact.
            return;
        }
        byte[] md5sum = MD5.b(encrypted);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Exactly 16 bytes are written, matching the 16-byte comparison in loadFromFile.
                out.write(md5sum, 0, 16);
                out.write(encrypted);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            return;
        }
    }

}
