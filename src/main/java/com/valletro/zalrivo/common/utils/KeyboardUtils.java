/*
 * Static soft-keyboard helpers built on the input method service, each returning without effect
 * when given a null context, field or activity. The show path focuses the field and then toggles
 * the keyboard from a posted task. The hide paths close it against a window token, one at once and
 * one after a 50 ms delay that is skipped when the input method reports it is not active.
 */
package com.valletro.zalrivo.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

  private static int pendingFlag = 0;

  public static void showKeyboardDelayed(final Context context, final EditText editText) {
    if (context == null || editText == null) {
      return;
    }
    editText.requestFocus();
    // A zero delay still queues the toggle to run after the current call stack returns rather than
    // inline.
    editText.postDelayed(new Runnable() {
      @Override
      public final void run() {
        toggleKeyboard((Context) context);
      }
    }, 0L);
  }

  public static void toggleKeyboard(Context context) {
    if (context == null) {
      return;
    }
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // This toggles rather than shows, so calling it while the keyboard is already open can close
    // it instead.
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
  }

  public static void hideKeyboard(Context context, EditText editText) {
    if (context == null || editText == null) {
      return;
    }
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
  }

  public static void hideKeyboardDelayed(final Activity activity) {
    if (activity == null) {
      return;
    }
    final InputMethodManager imm = (InputMethodManager)
        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    activity.getWindow().getDecorView().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (imm.isActive()) {
          imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
      }
    }, 50);
  }
}
