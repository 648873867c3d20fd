/*
 * Plain stand-in for the Baidu location SDK's native library (com.baidu.location, not served; a device
 * service): a() is the cipher key and IV the SDK's native code hands out as "key|iv". There is no native
 * library here, so it hands out none, and gc's AesCipher stays not ready.
 */
package com.baidu.location;

public class Jni {
    public static String a() {
        return null;
    }
}
