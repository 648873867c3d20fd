/*
 * Encrypts and decrypts strings with AES in CBC mode and Base64 text, using a key and IV read once
 * from a native string of the form key|iv. If that setup fails, ready stays false and both methods
 * return null.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Base64;

import com.baidu.location.Jni;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
    public boolean ready = false;
    private IvParameterSpec iv;
    private SecretKeySpec key;

    /**
     * The holder's static field is initialized on first access, so the private constructor runs
     * once, lazily.
     */
    public static final class InstanceHolder {
        private static AesCipher instance = new AesCipher();

        public static AesCipher getInstance() {
            return instance;
        }
    }

    private AesCipher() {
        try {
            String str = Jni.a();
            // A string with no separator, or nothing after it, leaves ready false; a one-element
            // split throws at index 1, which is caught below.
            if (str != null && str.contains("|")) {
                String[] split = str.split("\\|");
                this.iv = new IvParameterSpec(split[1].getBytes("UTF-8"));
                this.key = new SecretKeySpec(split[0].getBytes("UTF-8"), "AES");
                this.ready = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String encrypt(String str) {
        if (!this.ready) {
            return null;
        }
        try {
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            // Mode 1 is Cipher.ENCRYPT_MODE; a key or IV of the wrong byte length makes init
            // throw, so null is returned.
            instance.init(1, this.key, this.iv);
            return Base64.encodeToString(instance.doFinal(str.getBytes()), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final synchronized String decrypt(String str) {
        if (!this.ready) {
            return null;
        }
        try {
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            instance.init(2, this.key, this.iv);
            byte[] bArr = instance.doFinal(Base64.decode(str, 0));
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
