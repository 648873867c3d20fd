/*
 * An edit box that restyles its own text after each change. It clears every Style span, sets a
 * fresh copy of each rule's style over every match, then tells the listener which match, if any,
 * holds the cursor. mark and notifyMatch share the rules list in the order the rules were added.
 * addRule marks the current text at once, so a rule added after the text was set still shows.
 */
package com.valletro.zalrivo.common.widget.textmatcher.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.valletro.zalrivo.common.widget.textmatcher.internal.MatcherView;
import com.valletro.zalrivo.common.widget.textmatcher.rule.Rule;
import com.valletro.zalrivo.common.widget.textmatcher.style.Style;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

/** An edit box that marks what its rules match (hashtags) as the user types. */
public class MatcherEditText extends AppCompatEditText implements MatcherView {
    /**
     * Order matters to notifyMatch: the first rule with a match around the cursor is the one
     * reported.
     */
    private final List<Rule> rules = new ArrayList<>();
    private Function2<? super Rule, ? super String, ?> onMatchListener;

    public MatcherEditText(Context context) {
        this(context, null);
    }

    public MatcherEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MatcherEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only afterTextChanged acts. Marking changes spans and not characters, so it does not set
        // off this watcher again.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mark(s);
                notifyMatch(s);
            }
        });
    }

    @Override
    public void addRule(Rule rule) {
        rules.add(rule);
        Editable text = getEditableText();
        // Without editable text there is nothing to mark yet, and the rule then applies from the
        // next change.
        if (text != null) {
            mark(text);
        }
    }

    /** Told, after each change, the match the cursor stands in (null when it stands in none). */
    public void setOnMatchListener(Function2<? super Rule, ? super String, ?> listener) {
        onMatchListener = listener;
    }

    private void notifyMatch(Editable text) {
        if (onMatchListener == null) {
            return;
        }
        // A match counts when the selection end lies between its start and end inclusive. For
        // "#tag" spanning 0 to 4, each cursor position from 0 to 4 reports "#tag".
        int cursor = getSelectionEnd();
        for (Rule rule : rules) {
            for (int[] match : rule.find(text)) {
                if (cursor >= match[0] && cursor <= match[1]) {
                    onMatchListener.invoke(rule, text.subSequence(match[0], match[1]).toString());
                    return;
                }
            }
        }
        // With no match around the cursor, null is reported for both the rule and the text, so the
        // listener learns that the cursor is in no match.
        onMatchListener.invoke(null, null);
    }

    private void mark(Editable text) {
        // All Style spans are removed first, so an edit that breaks a match leaves no stale
        // styling. This also removes Style spans that no rule set.
        for (Style old : text.getSpans(0, text.length(), Style.class)) {
            text.removeSpan(old);
        }
        for (Rule rule : rules) {
            for (int[] match : rule.find(text)) {
                // copy() gives each match its own span object. EXCLUSIVE_EXCLUSIVE keeps text
                // typed at either edge out of the span until the next mark.
                text.setSpan(rule.getStyle().copy(), match[0], match[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
