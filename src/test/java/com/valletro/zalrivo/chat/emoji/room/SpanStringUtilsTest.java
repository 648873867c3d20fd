/*
 * Checks SpanStringUtils.highlightWithClick. Each occurrence of the mention in the text gets its
 * own ClickableSpan that runs the given callback. Empty text gives null, and an empty mention
 * leaves the text with no spans.
 */
package com.valletro.zalrivo.chat.emoji.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.common.utils.ConfigUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** An @mention in room chat: each occurrence is a tappable span that calls back; no text, no spans. */
@RunWith(RobolectricTestRunner.class)
public class SpanStringUtilsTest {

    @Before
    public void setUp() {
        ConfigUtil.application = ApplicationProvider.getApplicationContext();
    }

    @Test
    public void everyMentionIsTappable() {
        AtomicInteger taps = new AtomicInteger();
        TextView view = new TextView(ApplicationProvider.getApplicationContext());
        SpannableString text = SpanStringUtils.highlightWithClick("@Ann hi @Ann", "@Ann", view, taps::incrementAndGet);
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        // In "@Ann hi @Ann" the second mention starts at index 8: the four characters of "@Ann", a
        // space, "hi" and another space come first.
        assertEquals(8, text.getSpanStart(spans[1]));
        spans[1].onClick(view);
        // One tap on the second span runs the callback exactly once.
        assertEquals(1, taps.get());
    }

    @Test
    public void emptyTextOrMentionGivesNoSpans() {
        // Empty text returns null rather than an empty SpannableString, even when a mention is
        // given.
        assertNull(SpanStringUtils.highlightWithClick("", "@Ann", null, null));
        SpannableString plain = SpanStringUtils.highlightWithClick("hello", "", null, null);
        assertEquals(0, plain.getSpans(0, plain.length(), ClickableSpan.class).length);
    }
}
