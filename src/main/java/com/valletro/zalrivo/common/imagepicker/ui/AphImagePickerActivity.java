package com.valletro.zalrivo.common.imagepicker.ui;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.qingmei2.rximagepicker.entity.Result;
import com.qingmei2.rximagepicker.ui.ActivityPickerViewController;
import com.valletro.zalrivo.common.imagepicker.AphImagePicker;
import com.valletro.zalrivo.imagepickerext.MimeType;
import com.valletro.zalrivo.imagepickerext.entity.Item;
import com.valletro.zalrivo.imagepickerext.entity.SelectionSpec;
import com.valletro.zalrivo.imagepickerext.utils.ImagePickerExtUtils;
import com.xiaomi.gamecenter.sdk.UriFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The screen the gallery picker (AbsImagePicker.openGallery) opens. The pictures are picked in the
 * system's picker, offering the shown configuration's types and at most its maxSelectable items;
 * each comes back as a Result with its file (its own, or a copy in AphImagePicker.FILE_COPY_DIR).
 * closure() ends the picking.
 */
public class AphImagePickerActivity extends FragmentActivity {
    private static final int REQUEST_PICK = 1;

    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        SelectionSpec spec = SelectionSpec.getInstance();
        List<String> types = new ArrayList<>();
        for (MimeType type : spec.getMimeTypeSet()) {
            types.add(type.getMimeTypeName());
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]))
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, spec.getMaxSelectable() != 1);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            closure();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        SelectionSpec spec = SelectionSpec.getInstance();
        int max = spec.getMaxSelectable();
        disposable = Single.fromCallable(() -> {
            List<Result> results = new ArrayList<>();
            for (Uri uri : uris) {
                Result result = toResult(uri, spec);
                if (result != null && (max <= 0 || results.size() < max)) {
                    results.add(result);
                }
            }
            return results;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(results -> {
            for (Result result : results) {
                ActivityPickerViewController.getInstance().emitResult(result);
            }
            closure();
        }, error -> closure());
    }

    /** The picked picture as a Result; null for a type the picker doesn't offer or one that can't be read. */
    private Result toResult(Uri uri, SelectionSpec spec) {
        String mimeType = getContentResolver().getType(uri);
        boolean offered = false;
        for (MimeType type : spec.getMimeTypeSet()) {
            offered |= type.getMimeTypeName().equals(mimeType);
        }
        if (!offered) {
            return null;
        }
        File file = UriFileUtils.getFile(uri);
        if (file == null) {
            file = UriFileUtils.copyToFile(uri, AphImagePicker.FILE_COPY_DIR);
        }
        if (file == null) {
            return null;
        }
        long id = MediaStore.AUTHORITY.equals(uri.getAuthority()) ? ContentUris.parseId(uri) : -1;
        return ImagePickerExtUtils.toResult(new Item(id, uri, mimeType, file.length(), 0, file.getAbsolutePath()));
    }

    public void closure() {
        ActivityPickerViewController.getInstance().complete();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
