/*
 * Opens MatchCustomQuestionActivity with a starting question, types into the question field and
 * taps the toolbar's right button to save. Typing shows the input filter at work: spaces and line
 * breaks are removed and the text is cut to 25 characters, which the counter then shows. Saving
 * counts as a success when the screen finishes within the wait.
 */
package com.valletro.zalrivo.account.personal.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.widget.ToolBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Match questions: a custom question is typed (no spaces, at most 25 characters) and saved with voice.setuserquestion. */
@RunWith(RobolectricTestRunner.class)
public class MatchCustomQuestionActivityTest {

    /**
     * The extra gives the question the screen starts with; the tests pass "" to start empty.
     */
    private static MatchCustomQuestionActivity open(String question) {
        Intent intent = new Intent().putExtra(MatchCustomQuestionActivity.KEY_CUSTOM_QUESTION, question);
        return Robolectric.buildActivity(MatchCustomQuestionActivity.class, intent).setup().get();
    }

    /**
     * Taps save, then polls for up to 300 rounds of 10 ms, about 3 s; it asserts nothing itself.
     */
    private static void save(MatchCustomQuestionActivity activity) throws InterruptedException {
        ((ToolBar) activity.findViewById(R.id.toolbar)).getmRight().performClick();
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void typedQuestionIsFilteredCountedAndSaved() throws Exception {
        MatchCustomQuestionActivity activity = open("");
        EditText question = activity.findViewById(R.id.et_question);
        // With spaces and the newline removed this gives "whatsongdoyoulikemostofallrightnow", 34
        // characters; keeping 25 ends at "ofal".
        question.setText("what song  do you\nlike most of all right now");
        assertEquals("whatsongdoyoulikemostofal", question.getText().toString());
        // The counter shows the length-format string filled with 25, the number of characters
        // kept.
        assertEquals(activity.getString(R.string.match_question_input_length, 25),
                ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
        save(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyQuestionIsNotSent() throws Exception {
        MatchCustomQuestionActivity activity = open("");
        // Nothing was typed, so save is tapped on an empty field and the screen stays open for the
        // whole 3 s.
        save(activity);
        assertFalse(activity.isFinishing());
    }
}
