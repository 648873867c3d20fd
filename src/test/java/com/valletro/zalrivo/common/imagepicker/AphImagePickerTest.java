/*
 * Runs AphImagePicker end to end under Robolectric. pickMultipleImage starts
 * AphImagePickerActivity, which reads a fake media store registered under MediaStore.AUTHORITY,
 * and the cells ticked in its grid come back through the returned observable as Results.
 * previewSelected starts SelectedPreviewActivity, and handlePreviewSelectedResult turns that
 * screen's result back into the Results still checked. Robolectric only records each start, so
 * both tests build the next activity by hand from the recorded intent. idleUntil waits for loads
 * done off the main thread, and find locates views that are built in code.
 */
package com.valletro.zalrivo.common.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qingmei2.rximagepicker.entity.Result;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.imagepicker.ui.AphImagePickerActivity;
import com.valletro.zalrivo.imagepickerext.ui.SelectedPreviewActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Picking pictures for a post: the gallery picker opens its screen, which shows the device's albums
 * (all pictures first) and the grid of the offered types (a video is not offered); the pictures
 * ticked in the grid come back on apply as results with their files. The preview shows the picked pictures and hands back the ones left checked, with their files.
 */
@RunWith(RobolectricTestRunner.class)
public class AphImagePickerTest {

    /** The system's media store: three pictures in two albums, and a video. */
    public static class Media extends ContentProvider {
        /**
         * Returning true reports the provider as loaded; it keeps no state to set up.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Returns the same four rows for any query and ignores selection, arguments and sort
         * order. MatrixCursor rejects a row whose length differs from the projection, so the
         * caller must ask for exactly six columns, and each value is read in that projection's
         * order.
         */
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(p);
            // Three png rows and one mp4 row: the picker must drop the mp4, leaving 3 grid cells.
            // The two distinct album values, plus the all-pictures entry, make the 3 albums
            // asserted below.
            Object[][] rows = {{1L, "image/png", 2L, "/sdcard/a.png", "10", "Camera"},
                    {2L, "video/mp4", 9L, "/sdcard/v.mp4", "10", "Camera"},
                    {3L, "image/png", 1L, "/sdcard/b.png", "20", "Download"},
                    {4L, "image/png", 3L, "/sdcard/c.png", "10", "Camera"}};
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    /**
     * Polls up to 200 times, sleeping 10 ms and draining the main looper each round, so results
     * posted from background threads get delivered. It gives up quietly after about 2 s and leaves
     * the failure to the assertions that follow.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void picksImagesInThePickerScreen() throws Exception {
        // Registered before the picker starts, so the picker's album query reaches these rows.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // test() subscribes at once, so the Results the picker emits when it finishes are
        // captured.
        TestObserver<ArrayList<Result>> results = AphImagePicker.pickMultipleImage(host, 9).test();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AphImagePickerActivity.class.getName(), opened.getComponent().getClassName());
        AphImagePickerActivity picker = Robolectric.buildActivity(AphImagePickerActivity.class, opened).setup().get();
        RecyclerView albums = picker.findViewById(R.id.listview_floder);
        // The grid fills only after the media query completes, so counts are taken once it has
        // items.
        idleUntil(() -> picker.findViewById(R.id.recyclerview) != null
                && ((RecyclerView) picker.findViewById(R.id.recyclerview)).getAdapter().getItemCount() > 0);
        RecyclerView grid = picker.findViewById(R.id.recyclerview);
        assertEquals(3, albums.getAdapter().getItemCount());
        assertEquals(picker.getString(R.string.album_name_all), ((TextView) picker.findViewById(R.id.selected_album)).getText().toString());
        assertEquals(3, grid.getAdapter().getItemCount());

        // Measuring and laying out at a full-screen size creates the view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // The grid keeps query order without the video (a, b, c), so ticking positions 0 and 2
        // yields a.png and c.png on apply.
        find(grid.findViewHolderForAdapterPosition(0).itemView, CheckBox.class).performClick();
        find(grid.findViewHolderForAdapterPosition(2).itemView, CheckBox.class).performClick();
        picker.findViewById(R.id.button_apply).performClick();
        idleUntil(() -> results.valueCount() > 0);

        results.assertValueCount(1);
        assertEquals(List.of("/sdcard/a.png", "/sdcard/c.png"), AphImagePicker.getFilePathList(results.values().get(0)));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void previewHandsBackThePicturesLeftChecked() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<Result> picked = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            // Results are built by hand with the mime type and file path extras, and
            // getFilePathList reads the file path back.
            picked.add(new Result.Builder(Uri.parse("content://test.pictures/" + name))
                    .putStringExtra("EXTRA_OPTIONAL_MIME_TYPE", "image/png")
                    .putStringExtra("EXTRA_OPTIONAL_FILE_PATH", "/data/" + name).build());
        }

        AphImagePicker.previewSelected(host, picked);
        // The request code recorded here is passed to handlePreviewSelectedResult so it accepts
        // this result.
        ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
        SelectedPreviewActivity preview = Robolectric.buildActivity(SelectedPreviewActivity.class, opened.intent).setup().get();
        // The page reads the picture's size off the main thread, then shows it in the plain view.
        idleUntil(() -> preview.findViewById(R.id.image_view_large).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.image_view).getVisibility());
        CheckBox keep = find(preview.getWindow().getDecorView(), CheckBox.class);
        // Unchecks the first page's picture, a.png. The view beside the check box (index 1 in the
        // same parent) is then clicked to hand back the selection, so only b.png remains.
        keep.performClick();
        ((ViewGroup) keep.getParent()).getChildAt(1).performClick();

        ArrayList<Result> kept = AphImagePicker.handlePreviewSelectedResult(opened.requestCode,
                shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(List.of("/data/b.png"), AphImagePicker.getFilePathList(kept));
    }

    /** The first view of the type in the tree under view (the picker screens build theirs in code). */
    public static <T extends View> T find(View view, Class<T> type) {
        // Depth-first in child order, checking the root itself first. Returns null when nothing
        // matches, so callers that use the result at once fail with a NullPointerException.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
