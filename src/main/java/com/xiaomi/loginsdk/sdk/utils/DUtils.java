/*
 * Checks the app's external files directory for a ".dcfg" properties file and answers whether a
 * key in it equals a given value. The file is read lazily on the first is() call and kept in
 * sProp. A null result from a missing file or a read error is not kept, so later calls try again.
 */
package com.xiaomi.loginsdk.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class DUtils {

    private DUtils() {}

    private static final String DFILE = ".dcfg";

    public static boolean hasDcfg(Context context) {
        boolean ret = false;
        try {
            File dir = context.getExternalFilesDir(null);
            // External storage can be unavailable, and then there is no file to find.
            if(dir == null) return ret;
            if (dir.exists()) {
                if (dir.isDirectory()) {
                    File file = new File(dir, DFILE);
                    if (file.exists()) {
                        ret = true;
                    }
                }
                else {
                    dir.mkdirs();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static Properties sProp;
    public static boolean is(Context context, String key, String value) {
        // Only a successful load is cached; after a failure every call reloads.
        if(sProp == null) {
            sProp = loadProperties(context);
        }
        if(sProp == null) {
            return false;
        }
        // A missing key gives null here, which matches only when value is null too.
        return TextUtils.equals(sProp.getProperty(key, null), value);
    }

    private static synchronized Properties loadProperties(Context context) {
        if(!hasDcfg(context)) {
            return null;
        }
        File dir = context.getExternalFilesDir(null);
        File file = new File(dir, DFILE);
        Properties ret = new Properties();
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            ret.load(is);
        } catch (IOException e) {
            // A read error yields null, which makes is() return false.
            return null;
        } finally {
            if(is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }
}
