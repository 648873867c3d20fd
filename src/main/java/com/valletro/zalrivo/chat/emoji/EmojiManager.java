/*
 * Maps bracketed emoji keys such as those in the EmotionUtils table to drawables, and supplies the
 * regex used to find candidate keys in text. Lookups go through EmotionUtils.getEmojiResId, where
 * -1 means the key is unknown.
 */
package com.valletro.zalrivo.chat.emoji;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.valletro.zalrivo.chat.emoji.room.EmotionUtils;
import com.valletro.zalrivo.common.utils.ConfigUtil;

import java.util.regex.Pattern;

public class EmojiManager {

    public static Drawable getEmojiDrawable(String text) {
        int resId = EmotionUtils.getEmojiResId(text);
        if (resId != -1) {
            return ContextCompat.getDrawable(ConfigUtil.application, resId);
        } else {
            return null;
        }
    }

    public static Drawable getEmojiDrawableFromText(String text) {
        int resId = EmotionUtils.getEmojiResId(text);
        if (resId != -1) {
            return ContextCompat.getDrawable(ConfigUtil.application, resId);
        } else {
            return null;
        }
    }

    public static Pattern getEmojiPattern() {
        // Matches "[" followed by 1 to 10 characters that are not "[", then "]". Any key longer
        // than that is never found. The pattern is compiled again on each call.
        return Pattern.compile("\\[[^\\[]{1,10}\\]");
    }
}
