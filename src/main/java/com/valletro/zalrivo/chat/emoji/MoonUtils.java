/*
 * Turns bracketed emoji keys in chat text into inline image spans, both for editable input and for
 * displayed strings. Each path scans the text with EmojiManager's pattern and places a span only
 * where the matched key resolves to a drawable. Unknown keys stay as plain text. insertEmoji
 * writes only the key text, and updateEmojiSpans turns it into an image afterwards.
 */
package com.valletro.zalrivo.chat.emoji;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valletro.zalrivo.chat.emoji.room.EmotionUtils;
import com.valletro.zalrivo.common.data.model.room.EmojiBean;
import com.xiaomi.gamecenter.sdk.CenteredImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoonUtils {
    private static Pattern linkPattern = Pattern.compile("<a.*?>.*?</a>");

    /**
     * A null bean or an empty name inserts nothing.
     */
    public static void insertEmoji(EditText et, EmojiBean emojiBean) {
        if (emojiBean == null || TextUtils.isEmpty(emojiBean.emojiName))
            return;
        int start = et.getSelectionStart();
        int end = et.getSelectionEnd();
        // A negative selection start means the field has no cursor, so the key is added at the
        // end.
        if (start < 0) {
            et.append(emojiBean.emojiName);
        } else {
            Editable text = et.getText();
            // Taking min and max handles a backwards selection. Any selected text is overwritten
            // by the key.
            text.replace(Math.min(start, end), Math.max(start, end), emojiBean.emojiName, 0, emojiBean.emojiName.length());
        }
    }

    public static void updateEmojiSpans(EditText et) {
        if (et == null) {
            return;
        }
        Paint.FontMetrics fm = et.getPaint().getFontMetrics();
        // Uses the full line height (descent minus ascent), so each emoji matches the field's text
        // size.
        int fontHeight = (int) (fm.descent - fm.ascent);
        Spannable text = et.getText();
        replaceEmojiSpans(text, fontHeight);
    }

    public static void replaceEmojiSpans(Spannable text, int fontHeight) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Old spans are removed first, so calling this after every edit does not stack spans or
        // keep spans over keys that were edited away.
        CenteredImageSpan[] spans = text.getSpans(0, text.length(), CenteredImageSpan.class);
        if (spans != null && spans.length > 0) {
            for (CenteredImageSpan span : spans) {
                text.removeSpan(span);
            }
        }
        Matcher matcher = EmojiManager.getEmojiPattern().matcher(text);
        while (matcher.find()) {
            Drawable drawable = EmojiManager.getEmojiDrawableFromText(text.subSequence(matcher.start(), matcher.end()).toString());
            if (drawable != null) {
                text.setSpan(new CenteredImageSpan(drawable, fontHeight), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * 对spanableText 进行正则判断，如果符合要求，则以表情图片代替
     */
    public static SpannableString buildEmojiText(
            Context context,
            String emojStr,
            float scale,
            int alignment) {
        if (emojStr == null) {
            emojStr = "";
        }
        SpannableString spannableString = new SpannableString(emojStr);
        Matcher matcher = EmojiManager.getEmojiPattern().matcher(emojStr);
        while (matcher.find()) {
            // With scale 0.6, a 60x60 drawable gets bounds of 36x36. The spans are not linked to
            // the font size, unlike replaceEmojiSpans.
            Drawable dr = EmojiManager.getEmojiDrawable(emojStr.substring(matcher.start(), matcher.end()));
            if (dr != null) {
                dr.setBounds(0, 0, (int) (dr.getIntrinsicWidth() * scale), (int) (dr.getIntrinsicHeight() * scale));
            }
            if (dr != null) {
                ImageSpan span = new ImageSpan(dr, alignment);
                spannableString.setSpan(span, matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Adds up the lengths of matches that are known keys. The result is true only if those matches
     * cover the whole string. Two 3-character keys in a 6-character string give true. A trailing
     * space gives false. Empty or null text gives false, because the total is 0.
     */
    public static boolean isOnlyEmoji(String text) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        try {
            int totalLength = 0;
            Matcher matcher = EmojiManager.getEmojiPattern().matcher(text);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                String key = text.substring(start, end);
                if (EmotionUtils.getEmojiResId(key) != -1) {
                    totalLength += (end - start);
                }
            }
            if (totalLength > 0 && totalLength == text.length()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 对spanableText 进行正则判断，如果符合要求，则以表情图片代替
     */
    public static void showEmojiText(Context context, final View view, String txt, int alignment) {
        // Uses a fixed scale of 0.6 and alignment 0 (ImageSpan.ALIGN_BOTTOM). Views that are not a
        // TextView are left as they were.
        final SpannableString spannableString = buildEmojiText(context, txt, 0.6f, 0);
        if (view instanceof TextView) {
            ((TextView) view).setText(spannableString);
        }
    }
}
