/*
 * Static helpers that show or hide the soft keyboard for a given view through the system input
 * method service, passing no flags.
 */
package com.valletro.zalrivo.common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * @Description:输入管理
 */
public class InputManagerUtils {

    /**
     * Hide keyboard.
     *
     * @param et the et
     */
    public static void hideKeyboard(EditText et) {
        InputMethodManager imm = (InputMethodManager) et.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    /**
     * Show keyboard.
     *
     * @param et the et
     */
    public static void showKeyboard(EditText et) {
        InputMethodManager imm = (InputMethodManager) et.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first so that the field is the focused view when the show request
        // reaches the input method.
        et.requestFocus();
        imm.showSoftInput(et, 0);
    }

    /**
     * 隐藏软键盘
     *
     * @param editText View
     */
    public static void hideKeyboard(View editText) {
        // This overload takes any view and, unlike the EditText one, skips the call when the
        // service lookup returns null; calls made with an EditText argument resolve to the
        // EditText overload instead.
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
