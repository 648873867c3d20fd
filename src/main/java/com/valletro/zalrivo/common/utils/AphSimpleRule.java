/*
 * Compiles one regular expression per rule: the quoted prefix followed by one or more characters
 * from a class built from the allowed characters. find reports every non-overlapping match as a
 * start and end index pair, and getStyle hands back the style given for it.
 */
package com.valletro.zalrivo.common.utils;

import com.valletro.zalrivo.common.widget.textmatcher.rule.Rule;
import com.valletro.zalrivo.common.widget.textmatcher.style.Style;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Matches a prefix (such as "#") followed by one or more allowed characters: the given ones, or
 * letters, digits and '_' when none are given.
 */
public class AphSimpleRule implements Rule {
    private final Pattern pattern;
    private final Style style;

    public AphSimpleRule(String prefix, String allowedCharacters, Style style) {
        StringBuilder allowed = new StringBuilder();
        if (allowedCharacters == null) {
            allowed.append("\\p{L}\\p{N}_");
        } else {
            for (char c : allowedCharacters.toCharArray()) {
                // Only non-letters and non-digits are escaped, so characters such as ']', '^' or
                // '-' stay literal inside the class; escaping a letter could turn it into a class
                // such as \d.
                allowed.append(Character.isLetterOrDigit(c) ? "" : "\\").append(c);
            }
        }
        // Pattern.quote keeps the prefix literal; with "#" and no characters given, "hi #tag_1!"
        // yields one match [3, 9], the end being exclusive.
        this.pattern = Pattern.compile(Pattern.quote(prefix) + "[" + allowed + "]+");
        this.style = style;
    }

    @Override
    public List<int[]> find(CharSequence text) {
        List<int[]> matches = new ArrayList<>();
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            matches.add(new int[]{matcher.start(), matcher.end()});
        }
        return matches;
    }

    @Override
    public Style getStyle() {
        return style;
    }
}
