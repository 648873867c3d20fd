/*
 * Caches a user's voice URL and integer voice data in preferences named "voiceData_100_" plus the
 * user id. Saving packs the ints big-endian into bytes and stores them as an ISO-8859-1 string.
 * That charset maps each byte 0–255 to exactly one char, so loading can recover the same bytes and
 * unpack them. Clearing writes null to both entries synchronously.
 */
package com.valletro.zalrivo.voicematch.utils;

import android.text.TextUtils;

import com.valletro.zalrivo.App;
import com.valletro.zalrivo.common.data.share.SharedPreferenceUtils;
import com.valletro.zalrivo.voicematch.bean.VoiceCacheBean;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class VoiceCacheUtil {
    private static final String KEY_PREFIX = "voiceData_";
    private static final String KEY_VOICE_DATA = "voiceData";
    /**
     * Despite its name, this entry holds the voice URL string passed to saveVoiceCache.
     */
    private static final String KEY_VOICE_FEATURE = "solroVik";

    public static void saveVoiceCache(long userId, String voiceUrl, Integer[] voiceData, boolean beauty) {
        try {
            final String key = KEY_PREFIX + "100" + "_" + userId;
            byte[] dataBytes = null;

            if (voiceData != null && voiceData.length > 0) {
                // Four bytes per value. For example, 3 ints give a 12-byte buffer.
                ByteBuffer byteBuffer = ByteBuffer.allocate(voiceData.length * Integer.BYTES);
                for (int vd : voiceData) {
                    byteBuffer.putInt(vd);
                }
                dataBytes = byteBuffer.array();
            }
            // Null or empty voiceData stores a null data entry, so a later load returns null. Any
            // exception is swallowed and nothing is saved.
            new SharedPreferenceUtils.EditorBuild(App.getInstance(), key)
                .putString(KEY_VOICE_DATA, dataBytes != null ? new String(dataBytes, StandardCharsets.ISO_8859_1) : null)
                .putString(KEY_VOICE_FEATURE, voiceUrl)
                .saveAsyn();
        } catch (Exception ignored) {}

    }

    public static VoiceCacheBean loadVoiceCache(long userId) {
        try {
            final String key = KEY_PREFIX + "100" + "_" + userId;
            String vfs = SharedPreferenceUtils.getString(App.getInstance(), key, KEY_VOICE_FEATURE, null);
            String ds = SharedPreferenceUtils.getString(App.getInstance(), key, KEY_VOICE_DATA, null);
            // Both entries must be non-empty, otherwise the method falls through to null.
            if (!TextUtils.isEmpty(vfs) && !TextUtils.isEmpty(ds)) {
                ByteBuffer byteBuffer = ByteBuffer.wrap(ds.getBytes(StandardCharsets.ISO_8859_1));
                List<Integer> dataList = new ArrayList<>();
                // Reads four bytes per int, so 12 bytes give 3 values. A length that is not a
                // multiple of four makes getInt throw, and the catch below turns that into null.
                while (byteBuffer.hasRemaining()) {
                    dataList.add(byteBuffer.getInt());
                }
                if (dataList.size() == 0) {
                    return null;
                }

                int vLen = dataList.size();
                int[] vs = new int[vLen];
                for (int i = 0; i < dataList.size(); i++) {
                    vs[i] = dataList.get(i);
                }

                return new VoiceCacheBean(vfs, vs);
            }
        } catch (Exception e) {}
        return null;
    }

    /**
     * Unlike save, this writes synchronously, so the entries are null before it returns. It has no
     * try/catch, so failures propagate to the caller.
     */
    public static void clearVoiceCache(long userId) {
        final String key = KEY_PREFIX + "100" + "_" + userId;
        new SharedPreferenceUtils.EditorBuild(App.getInstance(), key)
            .putString(KEY_VOICE_DATA, null)
            .putString(KEY_VOICE_FEATURE, null)
            .saveSync();
    }
}
