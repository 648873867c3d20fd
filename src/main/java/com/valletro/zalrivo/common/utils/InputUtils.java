package com.valletro.zalrivo.common.utils;

public final class InputUtils {
    /** Whether a formatted count ends in a unit letter, as StringUtils.formatCount's "1.2w". */
    public static boolean hasUnitSuffix(String text) {
        return text != null && !text.isEmpty() && !Character.isDigit(text.charAt(text.length() - 1));
    }
}
