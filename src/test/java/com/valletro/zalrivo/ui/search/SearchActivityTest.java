/*
 * The first test reaches SearchActivity through the rooms tab's search button, searches a keyword
 * that matches nothing and waits for the empty layout. The second stores a user's nickname through
 * UserRemoteKt and creates a room by a direct createroom request, then searches "MIRA". It checks
 * the four result rows and what a tap on each starts. Waits use the idle-and-sleep polling on the
 * main looper. Rows are read through row(), which binds a fresh view holder rather than a laid-out
 * child.
 */
package com.valletro.zalrivo.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.AppRouterRegister;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.room2.RoomActivity;
import com.valletro.zalrivo.ui.MainActivity;
import com.valletro.zalrivo.ui.user.UserProfileActivity;
import com.xiaomi.gamecenter.sdk.RequestSender;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Search users and rooms (the rooms tab's search button): a keyword goes to the server, which finds the users and rooms
 * whose name holds it; the results list users, then rooms, each under its title with its ID; a user tapped opens the
 * profile, a room tapped is entered; a keyword that finds nothing says so.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void aKeywordWithNoMatchShowsTheEmptyResult() throws InterruptedException {
        MainActivity rooms = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", "room")).setup().get();
        rooms.findViewById(R.id.ivSearch).performClick();
        // The search button's intent is only recorded, so it is checked and then built into a
        // SearchActivity by hand.
        Intent search = shadowOf(rooms).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        ((EditText) activity.findViewById(R.id.search_et)).setText("nobody");
        activity.findViewById(R.id.search_tv).performClick();
        View empty = activity.findViewById(R.id.error_layout);
        // The error layout is fetched once and its visibility polled for up to 500 rounds.
        for (int i = 0; i < 500 && empty.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.search_data_null),
                ((TextView) activity.findViewById(R.id.data_null_tip)).getText().toString());
    }

    @Test
    public void aUserAndARoomFoundByNameOpen() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppRouterRegister.registerRoutes();
        BackendStandIn.getInstance().reset();
        // The nickname "Mirabel" and the room name "mirabel sings" differ in case from the keyword
        // "MIRA". Both are found only if the server matches names without regard to case.
        UserRemoteKt.INSTANCE.updateUserInfo(UserInfoOuterClass.UserInfo.newBuilder().setUid(8801L).setNickname("Mirabel").build());
        // The createroom reply's data is parsed as a CreateRoomRsp to learn the new room's id,
        // which the room row must show.
        long roomId = Room.CreateRoomRsp.parseFrom(RequestSender.SenderHolder.getInstance().sendRequest("zalrivo.room.createroom",
                Room.CreateRoomReq.newBuilder().setName("mirabel sings").setTypeId(1).setUid(8802L).build()).getData()).getRoomId();

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_et)).setText("MIRA");
        activity.findViewById(R.id.search_tv).performClick();
        RecyclerView rows = activity.findViewById(R.id.search_result_rv);
        // Four items are expected: a user title, the user, a room title and the room. Positions 1
        // and 3 are therefore the user and room rows used below.
        for (int i = 0; i < 500 && rows.getAdapter().getItemCount() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("ID: 8801", ((TextView) row(rows, 1).findViewById(R.id.id_tv)).getText().toString());
        assertEquals("ID: " + roomId, ((TextView) row(rows, 3).findViewById(R.id.tv_search_room_id)).getText().toString());
        // The user row is clicked on its search_layout child, while the room row is clicked on its
        // root view.
        row(rows, 1).findViewById(R.id.search_layout).performClick();
        // The profile start is read at once, whereas the room start below is polled for up to 500
        // rounds.
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(8801L, profile.getLongExtra("uid", 0L));

        row(rows, 3).performClick();
        Intent room = null;
        for (int i = 0; i < 500 && room == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            room = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(roomId, room.getLongExtra("roomId", 0L));
    }

    /** The row the results list shows at a position. */
    private static View row(RecyclerView rows, int position) {
        // The holder is created and bound straight from the adapter, so any position can be read
        // without being laid out. Clicks on the returned view reach whatever listeners the adapter
        // set while binding.
        RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(position));
        rows.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }
}
