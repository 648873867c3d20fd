/*
 * Input filter that caps text length at maxLength chars and truncates insertions without splitting
 * a surrogate pair.
 */
package com.valletro.zalrivo.chat.room.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

public class MyLengthFilter implements InputFilter {
    private final int maxLength;

    private Context context;

    public MyLengthFilter(int max, Context context) {
        this.maxLength = max;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 获取的旧字符串的长度(如果原字符串中有选中区域，则为选中区域之外的字符的长度)
        int keep = maxLength - (dest.length() - (dend - dstart));
        // Example: maxLength 10, dest length 8 and a 2-char selection being replaced give keep =
        // 10 - (8 - 2) = 4, so inserting 6 chars keeps the first 4.
        if (keep <= 0) {
            return "";// 不保留
        } else if (keep >= end - start) {
            return null;// 保留新字符串
        } else {
            keep += start;
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {//判断前一个字符是不是半个emoji
                --keep;
                if (keep == start) {//第一个字符就是emoji
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }

}
