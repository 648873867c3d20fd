/*
 * Starts with the caller's list ticked in the adapter's selection. It reads the device's music
 * while creating the screen and, on confirm, returns the selection as a new list. Back finishes
 * without setting a result, so the caller gets RESULT_CANCELED and no list.
 */
package com.valletro.zalrivo.chat.room2.bgm;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.base.BaseCompatActivity;
import com.valletro.zalrivo.room.signal.agora.roombgm.RoomBgmItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 选歌页: the songs on the device, the ones already in the room's music list ticked. Confirming
 * hands the ticked songs back to BgmListActivity (request 21, result 22, extra
 * "params_select_bgm_list"), which makes them the room's list.
 */
public class BgmSelectActivity extends BaseCompatActivity {
    public static final int REQUEST_SELECT_BGM = 21;
    public static final int RESULT_SELECT_BGM = 22;
    public static final String PARAMS_SELECT_BGM_LIST = "params_select_bgm_list";

    /**
     * The adapter's selectedItems holds the ticked songs from start to confirm.
     */
    private final SelectBgmAdapter adapter = new SelectBgmAdapter();

    public static void start(Activity activity, ArrayList<RoomBgmItem> currentList) {
        Intent intent = new Intent(activity, BgmSelectActivity.class);
        intent.putParcelableArrayListExtra(PARAMS_SELECT_BGM_LIST, currentList);
        activity.startActivityForResult(intent, REQUEST_SELECT_BGM);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bgm_select);
        ArrayList<RoomBgmItem> currentList = getIntent().getParcelableArrayListExtra(PARAMS_SELECT_BGM_LIST);
        // Started without the extra, no song starts ticked.
        if (currentList != null) {
            adapter.selectedItems.addAll(currentList);
        }
        RecyclerView list = findViewById(R.id.rcv_bgm);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The device query runs here, during onCreate, before the list is first drawn.
        adapter.setList(loadSongs());
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            Intent data = new Intent();
            // The selection is copied into an ArrayList, the type putParcelableArrayListExtra
            // takes.
            data.putParcelableArrayListExtra(PARAMS_SELECT_BGM_LIST, new ArrayList<>(adapter.selectedItems));
            setResult(RESULT_SELECT_BGM, data);
            finish();
        });
    }

    private List<RoomBgmItem> loadSongs() {
        List<RoomBgmItem> songs = new ArrayList<>();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION};
        // Only rows whose IS_MUSIC is not "0" count, sorted by title. The cursor closes when the
        // block ends, and a null cursor leaves the list empty.
        try (Cursor cursor = getContentResolver().query(uri, projection, MediaStore.Audio.Media.IS_MUSIC + " != ?",
                new String[]{"0"}, MediaStore.Audio.Media.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the projection: 1 title, 2 artist, 3 duration; the row id
                // at 0 is appended to the collection URI to address the song.
                songs.add(new RoomBgmItem(cursor.getString(1), cursor.getString(2), cursor.getLong(3),
                        ContentUris.withAppendedId(uri, cursor.getLong(0))));
            }
        }
        return songs;
    }
}
