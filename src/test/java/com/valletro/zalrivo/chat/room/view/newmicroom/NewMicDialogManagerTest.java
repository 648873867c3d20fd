/*
 * Checks the mic PK result dialog that NewMicDialogManager shows on a bare FragmentActivity. Two
 * results are shown one after the other, and the main looper is advanced past each 2-second
 * countdown. The closable one must be dismissed, while the other must still be showing with the
 * countdown at "0". Both calls are checked through one dialog reference, so the second result
 * reuses the first one's dialog.
 */
package com.valletro.zalrivo.chat.room.view.newmicroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valletro.zalrivo.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Mic PK: the result shows its message; a result that may close closes when its countdown ends, the final one stays at zero. */
@RunWith(RobolectricTestRunner.class)
public class NewMicDialogManagerTest {

    @Test
    public void aClosableResultClosesAtTheEndOfItsCountdownAndTheFinalOneStays() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewMicDialogManager manager = new NewMicDialogManager(activity);
        // The manager's lifecycleOwner is set by hand to the activity before any result is shown.
        manager.lifecycleOwner = activity;

        manager.showPkResult(1, "won", 2000L, true);
        NewMicPkResultDialog dialog = manager.pkResultDialog;
        assertTrue(dialog.isShowing());
        assertEquals("won", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        // Advancing three seconds runs past the 2000 ms countdown, so a result passed true must be
        // dismissed by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());

        manager.showPkResult(-1, "lost", 2000L, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The second call passes false, so after the same three seconds the dialog still shows,
        // with the countdown at "0".
        assertTrue(dialog.isShowing());
        assertEquals("0", ((TextView) dialog.findViewById(R.id.tv_countdown)).getText().toString());
    }
}
