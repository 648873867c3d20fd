// Replacement for an obfuscated helper of the Mi pay SDK (not served): a device id for when
// ANDROID_ID is missing, kept for the life of the process.
package a.a.a.a.c;

import java.util.UUID;

public class a_2 {
    private static final String FALLBACK_ID = UUID.randomUUID().toString();

    public static String c() {
        return FALLBACK_ID;
    }
}
