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
import com.valletro.zalrivo.chat.room2.RoomActivity;
import com.valletro.zalrivo.ui.MainActivity;
import com.zalrivo.model.pb.PageData;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search users and rooms (the rooms tab's search button): a keyword goes to the server stand-in; the results list users, then rooms; a room tapped is entered. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void aKeywordWithNoMatchShowsTheEmptyResult() throws InterruptedException {
        MainActivity rooms = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", "room")).setup().get();
        rooms.findViewById(R.id.ivSearch).performClick();
        Intent search = shadowOf(rooms).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        ((EditText) activity.findViewById(R.id.search_et)).setText("nobody");
        activity.findViewById(R.id.search_tv).performClick();
        View empty = activity.findViewById(R.id.error_layout);
        for (int i = 0; i < 500 && empty.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.search_data_null),
                ((TextView) activity.findViewById(R.id.data_null_tip)).getText().toString());
    }

    @Test
    public void usersComeBeforeRoomsEachUnderItsTitle() {
        SearchAdapter adapter = new SearchAdapter(ApplicationProvider.getApplicationContext(), roomId -> { });
        PageData.SearchItem room = PageData.SearchItem.newBuilder().setType(PageData.SearchItemType.SEARCH_ITEM_TYPE_ROOM)
                .setData(PageData.RoomSearchItem.newBuilder().setRoomId(9).setName("r").build().toByteString()).build();
        PageData.SearchItem user = PageData.SearchItem.newBuilder().setType(PageData.SearchItemType.SEARCH_ITEM_TYPE_USER)
                .setData(PageData.UserSearchItem.newBuilder().setNickname("u").build().toByteString()).build();
        adapter.updateResults(Arrays.asList(room, user, room));
        assertEquals(5, adapter.getItemCount());
        int title = adapter.getItemViewType(0);
        assertEquals(title, adapter.getItemViewType(2));
        assertEquals(adapter.getItemViewType(3), adapter.getItemViewType(4));
        adapter.updateResults(Arrays.asList(user));
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void aTappedRoomResultOpensTheRoomScreen() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppRouterRegister.registerRoutes();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchAdapter adapter = (SearchAdapter) ((RecyclerView) activity.findViewById(R.id.search_result_rv)).getAdapter();
        adapter.updateResults(Collections.singletonList(PageData.SearchItem.newBuilder()
                .setType(PageData.SearchItemType.SEARCH_ITEM_TYPE_ROOM).setData(PageData.RoomSearchItem.newBuilder()
                        .setRoomId(9).setOnline(true).build().toByteString()).build()));
        RecyclerView.ViewHolder row = adapter.createViewHolder(activity.findViewById(R.id.search_result_rv), adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        row.itemView.performClick();
        Intent room = null;
        for (int i = 0; i < 500 && room == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            room = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(9L, room.getLongExtra("roomId", 0L));
    }
}
