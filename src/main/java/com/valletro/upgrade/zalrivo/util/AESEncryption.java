/*
 * Encrypts and decrypts with AES in ECB mode with PKCS5 padding. Strings become bytes through the
 * platform default charset. The public methods only convert their String arguments and hand them
 * to private helpers, which check the key and wrap any failure in a new Exception with the cause
 * attached.
 */
package com.valletro.upgrade.zalrivo.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AESEncryption {
  public static byte[] encrypt(String content, String key) throws Exception {
    return encryptBytes(content.getBytes(), key.getBytes());
  }
  
  public static byte[] decrypt(byte[] data, String key) throws Exception {
    return decryptBytes(data, key.getBytes());
  }
  
  /**
   * The key must be exactly 16 bytes, which means AES-128. A 16-character ASCII key passes, but
   * multibyte characters change the byte count and fail the check. Mode 1 is Cipher.ENCRYPT_MODE.
   */
  private static byte[] encryptBytes(byte[] data, byte[] key) throws Exception {
    try {
      if (key == null)
        throw new Exception("Key为空null"); 
      if (key.length != 16)
        throw new Exception("Key长度不是16位"); 
      SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      cipher.init(1, secretKeySpec);
      return cipher.doFinal(data);
    } catch (Exception exception) {
      throw new Exception("AES加密错误", exception);
    } 
  }
  
  private static byte[] decryptBytes(byte[] data, byte[] key) throws Exception {
    try {
      if (key == null) {
        System.out.print("Key为空null");
        throw new Exception("Key为空null");
      } 
      if (key.length != 16)
        throw new Exception("Key长度不是16位"); 
      SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      // Mode 2 is Cipher.DECRYPT_MODE. A wrong key or truncated data usually fails at doFinal on
      // padding and is rethrown wrapped.
      cipher.init(2, secretKeySpec);
      return cipher.doFinal(data);
    } catch (Exception exception) {
      throw new Exception("AES加密错误", exception);
    } 
  }
}
