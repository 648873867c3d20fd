package com.valletro.zalrivo.common.widget.textmatcher.rule;

import com.valletro.zalrivo.common.widget.textmatcher.style.Style;

import java.util.List;

/** What a MatcherView marks in its text, and how it draws each match. */
public interface Rule {

    /** The matches in text, each as {start, end}. */
    List<int[]> find(CharSequence text);

    Style getStyle();
}
