/*
 * Keeps two boolean flags in shared preferences through the app-wide context and reads them back,
 * each defaulting to false until written. shouldShowCard combines them, so either setter can turn
 * the card on.
 */
package com.valletro.zalrivo.ui.match;

import com.valletro.zalrivo.common.data.share.SharedPreferenceUtils;
import com.valletro.zalrivo.common.utils.AppContextProvider;

import timber.log.Timber;

public class VoiceCardHelper {
    public static void setNeedShow(boolean new_show) {
        Timber.d("configNeedShow : %s", new_show);
        SharedPreferenceUtils.put(AppContextProvider.getContext(), "voice_card_need_show", Boolean.valueOf(new_show));
    }

    public static boolean isNeedShow() {
        return (boolean) SharedPreferenceUtils.get(AppContextProvider.getContext(), "voice_card_need_show", Boolean.FALSE);
    }

    public static void setShowState(boolean new_show) {
        SharedPreferenceUtils.put(AppContextProvider.getContext(), "voice_card_show_state", Boolean.valueOf(new_show));
    }

    public static boolean shouldShowCard() {
        boolean needShow = isNeedShow();
        boolean showState = (boolean) SharedPreferenceUtils.get(AppContextProvider.getContext(), "voice_card_show_state", Boolean.FALSE);
        // Either flag is enough: needShow false with showState true still returns true, and only
        // both false returns false.
        return needShow || showState;
    }
}
