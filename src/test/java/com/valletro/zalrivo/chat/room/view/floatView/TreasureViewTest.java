package com.valletro.zalrivo.chat.room.view.floatView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.view.dialog.TreasureDialogFragment;
import com.zalrivo.model.pb.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The treasure entrance over the room: a tap opens the room's treasure-hunt dialog. */
@RunWith(RobolectricTestRunner.class)
public class TreasureViewTest {

    @Test
    public void tappingTheEntranceOpensTheTreasureDialog() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TreasureView view = new TreasureView(activity);
        view.bindData(Activity.ActivityInfo.newBuilder().setIcon("res:///1").build(), 42L, "");
        view.findViewById(R.id.svFloatView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof TreasureDialogFragment);
        assertTrue(((TreasureDialogFragment) shown.get(0)).getDialog().isShowing());
    }
}
