package com.valletro.zalrivo.account.skill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.valletro.zalrivo.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My skills: the list the server gives; a user with no skill sees the empty tip. */
@RunWith(RobolectricTestRunner.class)
public class MySkillsActivityTest {

    @Test
    public void userWithoutSkillsSeesTheEmptyTip() throws Exception {
        MySkillsActivity activity = Robolectric.buildActivity(MySkillsActivity.class).setup().get();
        View empty = activity.findViewById(R.id.viewEmpty);
        for (int i = 0; i < 300 && empty.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
