/*
 * Coordinates the soft keyboard with an emoji panel for one Activity. create stores the activity,
 * registers a keyboard show/hide listener on it and fetches the input method manager. Callers then
 * assign emotionLayout, emotionContainer, editText and keyboardCallback directly. When the
 * keyboard shows, the listener hides the emoji container, the emoji layout and the optional
 * container. Both show and hide events are logged with the keyboard height.
 */
package com.valletro.zalrivo.chat.room.utils;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.valletro.zalrivo.chat.emoji.EmotionLayout;
import com.valletro.zalrivo.chat.emoji.SoftKeyBoardListener;
import com.valletro.zalrivo.common.utils.LogInfo;

public class EmotionKeyboardUtils {
    private Activity activity;
    public EmotionLayout emotionLayout;

    public FrameLayout emotionContainer;
    private RelativeLayout container;

    public EditText editText;
    private InputMethodManager inputMethodManager;

    public KeyboardListener keyboardCallback;

    public static EmotionKeyboardUtils create(Activity act) {
        EmotionKeyboardUtils emotionKeyboardUtils = new EmotionKeyboardUtils();
        emotionKeyboardUtils.activity = act;
        // keyboardListener is already set here, because field initialisers run inside the
        // constructor call above.
        SoftKeyBoardListener.setListener(act, emotionKeyboardUtils.keyboardListener);
        emotionKeyboardUtils.inputMethodManager = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
        return emotionKeyboardUtils;
    }

    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener keyboardListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        //软键盘显示
        @Override
        public void keyBoardShow(int softKeyBoardHeight) {
            LogInfo.log("键盘显示 高度 : " + softKeyBoardHeight);
            // emotionContainer and emotionLayout must be assigned before the keyboard first shows,
            // since they are used without a null check, unlike container.
            emotionContainer.setVisibility(View.GONE);
            emotionLayout.setVisibility(View.GONE);
            if (container != null) {
                container.setVisibility(View.GONE);
            }
            if (keyboardCallback != null) {
                KeyboardListener callback = keyboardCallback;
            }
        }

        //软键盘隐藏
        @Override
        public void keyBoardHide(int softKeyBoardHeight) {
            LogInfo.log("键盘隐藏 高度 : " + softKeyBoardHeight);
            if (keyboardCallback != null) {
                KeyboardListener callback = keyboardCallback;
            }
        }
    };


    public interface KeyboardListener {
    }
}
