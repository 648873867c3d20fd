/*
 * Opens HostSettingsActivity for room 7, with owner 42 signed in, and checks which page it shows.
 * With no hosts stored for the room, the host list ends INVISIBLE and the empty-list message
 * appears in a visible view. With no active network, the error layout is VISIBLE at once and the
 * list is left VISIBLE. shows searches the view tree depth-first for a visible TextView holding
 * exactly the given text.
 */
package com.valletro.zalrivo.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.utils.ConfigUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Host settings: the room's host list is asked for; a room without hosts shows the empty page. */
@RunWith(RobolectricTestRunner.class)
public class HostSettingsActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void signIn() {
        ConfigUtil.application = ApplicationProvider.getApplicationContext();
        User owner = new User();
        owner.setId(42L);
        UserManager.getInstance().setCurrentUser(owner);
    }

    private HostSettingsActivity open() {
        Intent intent = new Intent(context, HostSettingsActivity.class).putExtra("roomId", 7L);
        return Robolectric.buildActivity(HostSettingsActivity.class, intent).setup().get();
    }

    private static boolean shows(View view, String text) {
        // isShown requires the view and each of its ancestors to be visible, so text inside a
        // hidden layout does not count.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void roomWithoutHostsShowsTheEmptyPage() throws InterruptedException {
        HostSettingsActivity activity = open();
        View list = activity.findViewById(R.id.host_recycle_view);
        // Loops while the list is still VISIBLE: it turns INVISIBLE once the empty host list comes
        // back, or the loop stops after about three seconds.
        for (int i = 0; i < 300 && list.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.host_list_is_null)));
    }

    @Test
    public void offlineShowsTheRetryPageInsteadOfAsking() {
        // Clearing the active network info makes the activity see no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HostSettingsActivity activity = open();
        // A single idle, with no wait for a reply.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(com.valletro.zalrivo.common.R.id.network_error_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.host_recycle_view).getVisibility());
    }
}
