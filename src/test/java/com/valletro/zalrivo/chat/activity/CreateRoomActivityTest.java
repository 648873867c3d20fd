package com.valletro.zalrivo.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.chat.room2.fragment.BlindDateFragment;
import com.valletro.zalrivo.chat.room2.fragment.FMRoomFragment;
import com.valletro.zalrivo.chat.room2.fragment.NewMicRoomFragment;
import com.valletro.zalrivo.chat.room2.fragment.OrderRoomFragment;
import com.valletro.zalrivo.chat.room2.fragment.SocialRoomFragment;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.ui.LiveResults;
import com.valletro.zalrivo.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Creating a room from the rooms tab's create button: the type list is asked for, a name of two or more characters may be sent, the room of the type chosen opens. */
@RunWith(RobolectricTestRunner.class)
public class CreateRoomActivityTest {

    /**
     * Robolectric gives each test a fresh application, and this field is read again for each test
     * instance.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Holds every create screen opened in a test, so signOut can take each one through pause, stop
     * and destroy.
     */
    private final List<ActivityController<CreateRoomActivity>> opened = new ArrayList<>();

    @Before
    public void startFromAnEmptyServer() {
        ConfigUtil.application = app;
        BackendStandIn.getInstance().reset();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void signOut() {
        opened.forEach(screen -> screen.pause().stop().destroy());
        UserManager.getInstance().setCurrentUser(null);
        // Runs whatever the destroyed screens and the sign-out posted, before the next test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs the owner in and opens the screen from the rooms tab's create button, which the tab shows to a user the
     * server lets create a room, and waits for the room types to arrive (the create button waits for them too).
     */
    private CreateRoomActivity openWithTypes(long uid) throws InterruptedException {
        User owner = new User();
        owner.setId(uid);
        UserManager.getInstance().setCurrentUser(owner);
        ActivityController<MainActivity> tab = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("index", "room")).setup();
        View create = tab.get().findViewById(com.valletro.zalrivo.R.id.ivCreateRoom);
        // Waits for the tab to attach its click listener; a click before that would start nothing.
        LiveResults.waitUntil(create::hasOnClickListeners);
        assertEquals(View.VISIBLE, create.getVisibility());
        create.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        tab.pause().stop().destroy();
        assertEquals(CreateRoomActivity.class.getName(), started.getComponent().getClassName());
        opened.add(Robolectric.buildActivity(CreateRoomActivity.class, started).setup());
        CreateRoomActivity activity = opened.get(opened.size() - 1).get();
        EditText name = activity.findViewById(R.id.room_name_et);
        // The name is set again on every round, so the button is judged after the latest types
        // have arrived. The loop ends once "ab" leaves the button clickable, or after about three
        // seconds.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            name.setText("ab");
            if (activity.findViewById(R.id.create_room_btn).isClickable()) {
                break;
            }
            Thread.sleep(10);
        }
        return activity;
    }

    @Test
    public void aRoomOfEachTypeOpensItsOwnRoomScreen() throws Exception {
        // Entry i of this list is the fragment that row i of the type list must open.
        List<Class<?>> screens = Arrays.asList(NewMicRoomFragment.class, SocialRoomFragment.class, FMRoomFragment.class,
                BlindDateFragment.class, OrderRoomFragment.class);
        for (int type = 0; type < screens.size(); type++) {
            // each a new user's first room: the tab offers the create button to a user with no room
            CreateRoomActivity activity = openWithTypes(42L + type);
            ((RecyclerView) activity.findViewById(R.id.room_type_view)).getChildAt(type)
                    .findViewById(R.id.room_type_item_tv).performClick();
            ((EditText) activity.findViewById(R.id.room_name_et)).setText("myroom" + type);
            activity.findViewById(R.id.create_room_btn).performClick();
            Intent opened = null;
            // The create request answers asynchronously, so this loop polls for the room screen's
            // intent for up to about three seconds.
            for (int i = 0; i < 300 && opened == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                opened = shadowOf(app).getNextStartedActivity();
                Thread.sleep(10);
            }
            assertEquals(screens.get(type), EnteredRoom.open(opened).fragment.getClass());
            // Destroys the room screen and leaves the room before the next round signs in another
            // user.
            EnteredRoom.closeLast();
        }
    }

    @Test
    public void nameRulesGateTheCreateButton() throws InterruptedException {
        CreateRoomActivity activity = openWithTypes(42L);
        EditText name = activity.findViewById(R.id.room_name_et);
        // openWithTypes left "ab" in the field; two characters are enough to make the button
        // clickable.
        assertTrue(activity.findViewById(R.id.create_room_btn).isClickable());
        name.setText("a");
        // One character is too short, so the button is no longer clickable.
        assertFalse(activity.findViewById(R.id.create_room_btn).isClickable());
        // Whitespace never reaches the name, and the name stops at 15 characters.
        name.setText("a b");
        assertEquals("ab", name.getText().toString());
        name.setText("abcdefghijklmnopqrst");
        assertEquals(15, name.getText().length());
    }
}
