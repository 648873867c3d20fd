/*
 * Reacts to soft-keyboard events. When the keyboard shows, it records the keyboard height and
 * resizes contentLayout to match. It also hides the panel container, emotion layout, GIF view and
 * photo picker. When the keyboard hides, it only logs.
 */
package com.valletro.zalrivo.account.personal.chat.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valletro.zalrivo.account.personal.chat.gifview.GifView;
import com.valletro.zalrivo.account.personal.chat.photopickview.PhotoPickView;
import com.valletro.zalrivo.chat.emoji.SoftKeyBoardListener;
import com.valletro.zalrivo.common.utils.LogInfo;

/**
 * 表情键盘工具类，封装优化表情键盘。
 */
public class EmotionKeyboardUtils {

    /**
     * Starts at 0, so the first shown event with a non-zero height always triggers a resize.
     */
    private int keyboardHeight = 0;
    private FrameLayout contentLayout;
    private ViewGroup panelContainer;
    private RelativeLayout emotionLayout;
    private GifView gifView;
    private PhotoPickView photoPickView;
    private EmotionKeyboardListener listener;


    /**
     * 表情键盘回调接口。
     */
    public interface EmotionKeyboardListener {

    }


    /**
     * 软键盘状态监听
     */
    private SoftKeyBoardListener.KeyboardCallback keyboardListener = new SoftKeyBoardListener.KeyboardCallback() {
        @Override
        public void onKeyboardShown(int height) {
            LogInfo.log("键盘显示 高度 : " + height);
            // The resize is skipped when the height is unchanged; for example, two shows at 800
            // resize only once. The cast below requires contentLayout's parent to be a
            // LinearLayout, otherwise it throws ClassCastException.
            if (keyboardHeight != height) {
                // 存一份软键盘高度
                keyboardHeight = height;
                // 设置布局的底部高度（应该和软件盘一样高）
                ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
                ((LinearLayout.LayoutParams) params).height = height;
                contentLayout.requestLayout();
            }

            // 强制显示成隐藏
            contentLayout.setVisibility(View.GONE);
            // All five views must be assigned before this callback fires, because none of them is
            // null-checked.
            panelContainer.setVisibility(View.GONE);
            emotionLayout.setVisibility(View.GONE);
            gifView.setVisibility(View.GONE);
            photoPickView.setVisibility(View.GONE);
            if (listener != null) {
            }
        }

        @Override
        public void onKeyboardHidden(int height) {
            LogInfo.log("键盘隐藏 高度 : " + height);
            if (listener != null) {
            }
        }
    };


}
