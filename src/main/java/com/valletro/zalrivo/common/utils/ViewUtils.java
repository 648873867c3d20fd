package com.valletro.zalrivo.common.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import qiu.niorgai.StatusBarCompat;

/** Window and keyboard steps the screens share. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Dark status bar icons over the screen's light top. */
    public static void setupStatusBar(Activity activity) {
        StatusBarCompat.changeToLightStatusBar(activity);
    }

    /** The room settings screens (a dialog-like theme) fill the whole window. */
    public static void applyWindowStyle(Activity activity) {
        activity.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static void hideKeyboard(View view) {
        InputManagerUtils.hideKeyboard(view);
    }

    public static void hideSoftInput(View view) {
        InputManagerUtils.hideKeyboard(view);
    }
}
