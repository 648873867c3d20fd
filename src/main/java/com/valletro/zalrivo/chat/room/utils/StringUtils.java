/*
 * Turns each line feed in a string into a space, and returns an empty string for null.
 */
package com.valletro.zalrivo.chat.room.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * 去除文字中的换行符
     *
     * @return 替换后的文字，content 为 null 时返回空串
     */
    public static String replaceNewlines(String content) {
        if (content != null) {
            // Only "\n" is matched, so "a\r\nb" becomes "a\r b" with the carriage return left in
            // place.
            Pattern p = Pattern.compile("\n");
            Matcher m = p.matcher(content);
            // 把换行符替换成空格
            String space = m.replaceAll(" ");
            return space;
        }
        return "";
    }
}
