package com.valletro.zalrivo.common.imagepicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.qingmei2.rximagepicker.entity.Result;
import com.valletro.zalrivo.common.imagepicker.ui.AphImagePickerActivity;
import com.valletro.zalrivo.imagepickerext.ui.SelectedPreviewActivity;

import java.io.File;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Picking pictures for a post: the gallery picker opens its screen, which asks the system picker
 * for several images; the picked ones come back as results with a file each (a copy of what the
 * address holds), and a picked item of a type the picker doesn't offer is dropped. The preview of
 * the picked pictures hands back the ones left checked, with their files.
 */
@RunWith(RobolectricTestRunner.class)
public class AphImagePickerTest {

    /** The system's media types: by the name's extension. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return uri.getPath().endsWith(".png") ? "image/png" : "text/plain";
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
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

    private Uri picture(Activity activity, String name, byte[] bytes) {
        Uri uri = Uri.parse("content://test.pictures/" + name);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        return uri;
    }

    @Test
    public void picksImagesThroughTheSystemPicker() throws Exception {
        Robolectric.setupContentProvider(Pictures.class, "test.pictures");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClipData picked = ClipData.newRawUri("", picture(host, "a.png", new byte[]{1, 2}));
        picked.addItem(new ClipData.Item(picture(host, "notes.txt", new byte[]{3})));
        picked.addItem(new ClipData.Item(picture(host, "b.png", new byte[]{4, 5, 6})));

        TestObserver<ArrayList<Result>> results = AphImagePicker.pickMultipleImage(host, 9).test();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AphImagePickerActivity.class.getName(), opened.getComponent().getClassName());
        AphImagePickerActivity picker = Robolectric.buildActivity(AphImagePickerActivity.class, opened).setup().get();
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, system.intent.getAction());
        assertTrue(system.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent answer = new Intent();
        answer.setClipData(picked);
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, answer);
        for (int i = 0; i < 200 && results.valueCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        results.assertValueCount(1);
        List<String> paths = AphImagePicker.getFilePathList(results.values().get(0));
        assertEquals(2, paths.size());
        assertArrayEquals(new byte[]{1, 2}, Files.readAllBytes(new File(paths.get(0)).toPath()));
        assertArrayEquals(new byte[]{4, 5, 6}, Files.readAllBytes(new File(paths.get(1)).toPath()));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void previewHandsBackThePicturesLeftChecked() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<Result> picked = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            picked.add(new Result.Builder(Uri.parse("content://test.pictures/" + name))
                    .putStringExtra("EXTRA_OPTIONAL_MIME_TYPE", "image/png")
                    .putStringExtra("EXTRA_OPTIONAL_FILE_PATH", "/data/" + name).build());
        }

        AphImagePicker.previewSelected(host, picked);
        ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
        SelectedPreviewActivity preview = Robolectric.buildActivity(SelectedPreviewActivity.class, opened.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox keep = find(preview.getWindow().getDecorView(), CheckBox.class);
        keep.performClick();
        ((ViewGroup) keep.getParent()).getChildAt(1).performClick();

        ArrayList<Result> kept = AphImagePicker.handlePreviewSelectedResult(opened.requestCode,
                shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(List.of("/data/b.png"), AphImagePicker.getFilePathList(kept));
    }

    /** The first view of the type in the tree under view (the picker screens build theirs in code). */
    public static <T extends View> T find(View view, Class<T> type) {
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
