package com.valletro.zalrivo.common.utils.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/** Drops the characters that match a pattern from what is typed or pasted (e.g. line breaks and spaces). */
public class CharactersInputFilter implements InputFilter {

    private final Pattern pattern;

    public CharactersInputFilter(String regex) {
        pattern = Pattern.compile(regex);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence input = source.subSequence(start, end);
        String kept = pattern.matcher(input).replaceAll("");
        // null keeps the input as it is
        return kept.length() == input.length() ? null : kept;
    }
}
