/*
 * Picks a language table from the device locale and caches one instance across calls. getMessage
 * reads the locale through getSystemLanguage, clears the cache when the language code changes,
 * then builds the matching table on demand and delegates the lookup to it.
 */
package com.xiaomi.gamecenter.sdk.language;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class LanguageFactory {

    private static String currentLanguage = "";
    private static BaseLanguage cachedLanguage;

    /**
     * Returns null if reading the locale throws, including when context is null.
     */
    private static String getSystemLanguage(Context context) {
        try {
            String language = context.getResources().getConfiguration().locale.getLanguage();
            Log.i("MiOverseaSDK", " , language =  " + language);
            return language;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Synchronized because currentLanguage and cachedLanguage are shared static state that must
     * change together.
     */
    public static synchronized String getMessage(Context context, int code) {
        String language = getSystemLanguage(context);
        // 判断是否需要刷新
        boolean isChangeLanguage = false;
        if (!currentLanguage.equals(language)) {
            // A null or empty language keeps the previous value and cache, so a failed read never
            // resets the choice; on the very first call this leaves currentLanguage empty and the
            // final branch picks English.
            if (!TextUtils.isEmpty(language)) {
                isChangeLanguage = true;
                currentLanguage = language;
            }
        }

        if (isChangeLanguage) {
            cachedLanguage = null;
        }

        if (null == cachedLanguage) {
            if ("zh".equals(currentLanguage)) {
                cachedLanguage = new ChineseLanguage();

            } else if ("en".equals(currentLanguage)) {
                cachedLanguage = new EnglishLanguage();

            } else if ("ru".equals(currentLanguage)) {
                cachedLanguage = new RussiaLanguage();

            } else if ("hi".equals(currentLanguage)) {
                cachedLanguage = new IndiaLanguage();

            } else if ("in".equals(currentLanguage)) {
                cachedLanguage = new IndonesianLanguage();

            } else {
                // Any other code, such as "fr" or "id", gets English text.
                cachedLanguage = new EnglishLanguage();
            }

        }

        return cachedLanguage.getMessage(code);

    }
}
