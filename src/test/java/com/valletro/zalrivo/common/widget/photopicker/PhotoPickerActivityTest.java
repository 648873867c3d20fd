/*
 * Replaces the media store with a provider that serves two fixed photo rows, then opens the picker
 * from a plain Activity and waits for its grid to load. It ticks the photos in reverse list order,
 * taps the done button and reads the finishing picker's result.
 */
package com.valletro.zalrivo.common.widget.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.imagepicker.AphImagePickerTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The chat's photo button: the picker lists the device's photos, the user picks two (in the order
 * picked) and taps done, and the paths go back to the screen that opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {

    /** The device's photos, newest first. */
    public static class Photos extends AphImagePickerTest.Media {
        /**
         * Every query, whatever its arguments, gets the same two rows, with only the data path and
         * size columns.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE});
            // b.jpg comes first, so it is grid position 0 and a.jpg is position 1.
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/b.jpg", 2048});
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/a.jpg", 1024});
            return cursor;
        }
    }

    @Test
    public void picksPhotosAndHandsThemBack() throws Exception {
        // Registering under MediaStore.AUTHORITY routes the picker's media queries to Photos.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoPickerActivity.launchPhotoPickerActivity(chat, 9, 1);
        // The launch call only starts the intent; Robolectric records it on the chat activity, and
        // the picker is then built from that same intent.
        ShadowActivity.IntentForResult opened = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(1, opened.requestCode);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, opened.intent).setup().get();
        GridView grid = null;
        // The grid or its adapter appears later, so this polls up to 200 times, sleeping 10 ms and
        // idling the main looper each round, about 2 s in all.
        for (int i = 0; i < 200 && (grid == null || grid.getAdapter() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            grid = AphImagePickerTest.find(picker.getWindow().getDecorView(), GridView.class);
        }
        ListAdapter photos = grid.getAdapter();
        assertEquals(2, photos.getCount());

        // getView builds a fresh row for the position; clicking its select area picks that photo,
        // a.jpg first, then b.jpg.
        photos.getView(1, null, grid).findViewById(R.id.select_area).performClick();
        photos.getView(0, null, grid).findViewById(R.id.select_area).performClick();
        Button done = AphImagePickerTest.find(picker.getWindow().getDecorView(), Button.class);
        assertTrue(done.isEnabled());
        done.performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The paths come back in the order they were picked, a then b, not in list order.
        assertEquals(List.of("/sdcard/DCIM/Camera/a.jpg", "/sdcard/DCIM/Camera/b.jpg"),
                result.getStringArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS));
    }
}
