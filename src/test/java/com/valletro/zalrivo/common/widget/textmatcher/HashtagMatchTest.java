/*
 * Puts a hashtag rule on a bare MatcherEditText, sets its text, and reads the matched topics back
 * through the Kotlin helper's findHashTagMatches.
 */
package com.valletro.zalrivo.common.widget.textmatcher;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.common.utils.AphHashtagRule;
import com.valletro.zalrivo.common.widget.textmatcher.style.HashtagStyle;
import com.valletro.zalrivo.common.widget.textmatcher.widget.MatcherEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The publish screen's topics: each #word typed is marked and read back without its '#'. */
@RunWith(RobolectricTestRunner.class)
public class HashtagMatchTest {

    @Test
    public void typedHashtagsAreMarkedAndReadBackAsTopics() {
        MatcherEditText edit = new MatcherEditText(ApplicationProvider.getApplicationContext());
        edit.addRule(new AphHashtagRule(null, new HashtagStyle(Color.MAGENTA, false, false, null)));

        // A tag may hold Chinese characters, digits and an underscore, and it ends at the comma; a
        // '#' followed by a space yields no topic.
        edit.setText("night #music and #电台_1, # alone");
        assertEquals(Arrays.asList("music", "电台_1"), CommonsKt.findHashTagMatches(edit));

        edit.setText("no topics here");
        // Text without tags yields an empty list, not null.
        assertEquals(Arrays.asList(), CommonsKt.findHashTagMatches(edit));
    }
}
