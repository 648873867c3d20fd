package com.valletro.zalrivo.common.widget.textmatcher.internal;

import android.text.Editable;

import com.valletro.zalrivo.common.widget.textmatcher.rule.Rule;

/** A text view whose text is marked by rules (findMatches reads the marks back). */
public interface MatcherView {

    CharSequence getText();

    Editable getEditableText();

    void addRule(Rule rule);
}
