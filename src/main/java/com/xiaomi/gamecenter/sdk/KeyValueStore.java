/*
 * Keeps string key/value pairs in a concurrent in-memory map, which is filled from one file in the
 * app's files directory when init builds the singleton. save or saveAsync writes the map back
 * whole. Accessors are synchronized and consult an optional override map before the cache. When
 * that map exists, puts go there instead, so save never writes them. getInstance returns null
 * until init has run.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.valletro.upgrade.zalrivo.util.KnightsUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class KeyValueStore {
   /**
    * Ten-byte prefix that save writes first and load compares byte by byte after the crypt step; a
    * mismatch leaves the cache empty.
    */
   private static final byte[] fileMagic = new byte[]{103, 97, 109, 101, 99, 101, 110, 116, 101, 114};
   private static int version = 1;
   private static volatile KeyValueStore instance;
   private Context context;
   private ConcurrentMap<String, String> cache = new ConcurrentHashMap<>(256);
   private ConcurrentMap<String, String> overrides;

   public static KeyValueStore getInstance() {
      return instance;
   }

   public static void init(Context context) {
      // Each call replaces the singleton and rereads the file synchronously on the calling thread.
      instance = new KeyValueStore(context);
   }

   private KeyValueStore(Context context) {
      this.context = context;
      this.load();
   }

   // File layout (encrypted as a whole): magic, version byte, entry count, then length-prefixed key/value pairs.
   private void load() {
      // Clearing first means every early return below leaves an empty store.
      this.cache.clear();
      if (this.context != null) {
         File filesDir = this.context.getFilesDir();
         if (filesDir != null) {
            File gamecenterFile = new File(filesDir.getAbsoluteFile() + File.separator + "gamecenter");
            if (gamecenterFile.exists()) {
               // The length is cast to int, and an empty file is treated like a missing one.
               int fileLength = (int) gamecenterFile.length();
               if (fileLength != 0) {
                  byte[] data = new byte[fileLength];

                  FileInputStream inputStream = null;
                  try {
                     inputStream = new FileInputStream(gamecenterFile);
                     inputStream.read(data);
                     inputStream.close();
                     inputStream = null;
                  } catch (Exception e) {
                     // A read failure leaves the cache empty; the finally block still closes the
                     // stream.
                     return;
                  } finally {
                     if (inputStream != null) {
                        try {
                           inputStream.close();
                        } catch (IOException ignored) {
                        }
                     }
                  }

                  // load and save pass the same fixed key bytes to KnightsUtils.crypt.
                  data = KnightsUtils.crypt(data, "_&^%&*20120723#$%)%^@".getBytes());
                  int magicLength = fileMagic.length;
                  if (data.length < magicLength) {
                     return;
                  }

                  for (int i = 0; i < magicLength; ++i) {
                     if (data[i] != fileMagic[i]) {
                        return;
                     }
                  }

                  DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(data));

                  try {
                     dataInputStream.skip(magicLength);
                     // version byte
                     dataInputStream.readByte();
                     // Entry count is the signed short that save wrote from cache.size().
                     short num = dataInputStream.readShort();

                     // If parsing throws partway, pairs already read stay cached; e.g. a file
                     // whose third entry is truncated yields two entries.
                     for (int i = 0; i < num; ++i) {
                        String key = this.readString(dataInputStream);
                        String value = this.readString(dataInputStream);
                        this.cache.put(key, value);
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  } finally {
                     try {
                        dataInputStream.close();
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Builds the whole file in memory, then overwrites it in one write, blocking other synchronized
    * accessors meanwhile. Example: "a"->"1" and "bc"->"22" give 10 magic + 1 version + 2 count
    * bytes, then 3+3 and 4+4 bytes, 27 bytes before the crypt step.
    */
   final synchronized void save() {
      if (this.context != null) {
         File filesDir = this.context.getFilesDir();
         if (filesDir != null) {
            File file = new File(this.context.getFilesDir().getAbsoluteFile() + File.separator + "gamecenter");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(2048);
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);

            FileOutputStream fileOutputStream = null;
            try {
               try {
                  dataOutputStream.write(fileMagic);
                  dataOutputStream.writeByte(version);
                  dataOutputStream.writeShort(this.cache.size());
                  Iterator<Map.Entry<String, String>> iterator = this.cache.entrySet().iterator();

                  while (iterator.hasNext()) {
                     Map.Entry<String, String> entry = iterator.next();
                     this.writeString(dataOutputStream, entry.getKey());
                     this.writeString(dataOutputStream, entry.getValue());
                  }

                  byte[] data = KnightsUtils.crypt(byteArrayOutputStream.toByteArray(), "_&^%&*20120723#$%)%^@".getBytes());
                  fileOutputStream = new FileOutputStream(file, false);
                  fileOutputStream.write(data);
                  fileOutputStream.flush();
                  byteArrayOutputStream.close();
               } catch (Exception e) {
                  // Failures are only logged; callers get no signal.
                  Log.w("", e);
               }
            } finally {
               try {
                  dataOutputStream.close();
               } catch (Exception ignored) {
               }

               if (fileOutputStream != null) {
                  try {
                     fileOutputStream.close();
                  } catch (Exception ignored) {
                  }
               }

            }

         }
      }
   }

   /**
    * An override entry wins over the cached one; defaultValue is returned only when neither holds
    * the key.
    */
   public final synchronized String getValue(String key, String defaultValue) {
      String s = this.getOverride(key);
      if (s != null) {
         return s;
      } else {
         s = this.cache.get(key);
         return s != null ? s : defaultValue;
      }
   }

   public final synchronized String get(String key) {
      String s = this.getOverride(key);
      return s != null ? s : this.cache.get(key);
   }

   /**
    * A null value is ignored and any existing entry kept; changes reach the file only through save
    * or saveAsync.
    */
   public final synchronized void put(String key, String value) {
      if (value != null) {
         if (!this.putOverride(key, value)) {
            this.cache.put(key, value);
         }

      }
   }

   public final synchronized void putFlag(String key, boolean flag) {
      // Stores the flag as "true" or "false".
      String v = String.valueOf(flag);
      if (!this.putOverride(key, v)) {
         this.cache.put(key, v);
      }
   }

   /**
    * Only the cache is touched, so a key also held in the override map still reads back through
    * get.
    */
   private synchronized void removeKey(String key) {
      this.cache.remove(key);
   }

   /**
    * Reads a signed short byte count, then that many bytes, decoded with the platform default
    * charset, mirroring writeString.
    */
   private synchronized String readString(DataInputStream dataInputStream) throws IOException {
      short len = dataInputStream.readShort();
      byte[] data = new byte[len];
      dataInputStream.read(data);
      return new String(data);
   }

   /**
    * The prefix is the encoded byte length, not the character count; e.g. "abc" takes 2 length
    * bytes plus 3 data bytes.
    */
   private synchronized void writeString(DataOutputStream dataOutputStream, String str) throws IOException {
      byte[] bytes = str.getBytes();
      dataOutputStream.writeShort(bytes.length);
      dataOutputStream.write(bytes);
   }

   /**
    * Queues save on TaskExecutor's level-1 pool and returns immediately.
    */
   public final synchronized void saveAsync() {
      TaskExecutor.executeTaskLevel1(new KeyValueStore.SaveTask(), new Void[0]);
   }

   public final synchronized void remove(String key) {
      this.removeKey(key);
   }

   /**
    * Returns true when the value went to the override map, telling callers to skip the cache.
    */
   private boolean putOverride(String key, String value) {
      if (this.overrides == null) {
         return false;
      } else {
         this.overrides.put(key, value);
         return true;
      }
   }

   private String getOverride(String key) {
      return this.overrides == null ? null : this.overrides.get(key);
   }

   final class SaveTask extends AsyncTask<Void, Void, Void> {
      private SaveTask() {
      }

      @Override
      protected final Void doInBackground(Void... params) {
         KeyValueStore.this.save();
         return null;
      }
   }
}
