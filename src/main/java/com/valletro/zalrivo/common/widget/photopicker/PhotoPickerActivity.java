/*
 * Shows the photos that a PhotoPickerPresenter loads in a four-column grid built in code, and
 * returns the picked paths to the caller. launchPhotoPickerActivity passes the limit. onCreate
 * builds the views and asks the presenter for the all-photos folder. The presenter answers through
 * setPhotoData or showEmptyView, and setPhotoData creates the adapter, which holds the selection.
 * Each photo tap calls onPhotoClick, which updates the done button from the adapter's count, and
 * the done button returns that selection as the activity result.
 */
package com.valletro.zalrivo.common.widget.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.base.BaseCompatActivity;
import com.valletro.zalrivo.common.widget.photopicker.adapter.PhotoAdapter;
import com.valletro.zalrivo.common.widget.photopicker.callback.IPhotoPickerView;
import com.valletro.zalrivo.common.widget.photopicker.model.PhotoFolder;
import com.valletro.zalrivo.common.widget.photopicker.presenter.PhotoPickerPresenter;
import com.valletro.zalrivo.common.widget.photopicker.utils.PhotoPickerUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * The full-screen photo picker (the chat's photo button opens it): the device's JPEG and PNG photos,
 * newest first, in a grid of four, each with a box that picks it (at most the given number; a tap on
 * the photo shows it large). Done hands the picked paths back, in the order they were picked, under
 * KEY_SELECTED_PHOTOS.
 */
public class PhotoPickerActivity extends BaseCompatActivity implements IPhotoPickerView, PhotoAdapter.PhotoClickCallBack {
    /**
     * The caller reads the picked paths under this key in its onActivityResult.
     */
    public static final String KEY_SELECTED_PHOTOS = "selected_photos";
    private static final String KEY_MAX_NUM = "max_num";
    /**
     * The same folder key is requested in onCreate and looked up again in setPhotoData, so the two
     * must match.
     */
    private static final String ALL_PHOTOS = "all_photo";

    private GridView gridView;
    private TextView emptyView;
    private Button doneButton;
    private PhotoAdapter adapter;

    /**
     * The result comes back to activity under requestCode. maxNum becomes the adapter's limit, and
     * a launch without it falls back to 9 in setPhotoData.
     */
    public static void launchPhotoPickerActivity(Activity activity, int maxNum, int requestCode) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(KEY_MAX_NUM, maxNum);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int gap = PhotoPickerUtils.dip2px(this, 5);
        gridView = new GridView(this);
        gridView.setNumColumns(4);
        gridView.setHorizontalSpacing(gap);
        gridView.setVerticalSpacing(gap);
        gridView.setPadding(gap, gap, gap, gap);
        emptyView = new TextView(this);
        emptyView.setText(R.string.public_load_no_data);
        emptyView.setVisibility(View.GONE);
        doneButton = new Button(this);
        // Stays disabled until onPhotoClick sees a selection, which also keeps the click handler
        // from reading adapter before setPhotoData has created it.
        doneButton.setEnabled(false);
        doneButton.setText(R.string.button_apply_default);
        doneButton.setOnClickListener(v -> {
            Intent data = new Intent();
            // The selection is copied into a new list, so the result does not share the adapter's
            // collection.
            data.putStringArrayListExtra(KEY_SELECTED_PHOTOS, new ArrayList<>(adapter.getmSelectedPhotos()));
            setResult(RESULT_OK, data);
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // A height of 0 with a weight of 1 gives the grid whatever height is left after the empty
        // text and the button below it.
        root.addView(gridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(emptyView);
        root.addView(doneButton);
        setContentView(root);
        // Loading starts only after the views exist, because both callbacks touch gridView and
        // emptyView.
        new PhotoPickerPresenter(this, this, false).getDatas(ALL_PHOTOS, PhotoPickerPresenter.UPLOAD_TYPE_PICTURE);
    }

    @Override
    public void setPhotoData(Map<String, PhotoFolder> photos) {
        // A null map, or an all-photos folder that is missing or empty, shows the empty text and
        // no adapter is set.
        PhotoFolder all = photos == null ? null : photos.get(ALL_PHOTOS);
        if (all == null || all.getPhotoList().isEmpty()) {
            showEmptyView(0);
            return;
        }
        adapter = new PhotoAdapter(this, false, all.getPhotoList());
        adapter.setSelectMode(1);
        adapter.setMaxNum(getIntent().getIntExtra(KEY_MAX_NUM, 9));
        adapter.setPhotoClickCallBack(this);
        gridView.setAdapter(adapter);
    }

    @Override
    public void showEmptyView(int folderSize) {
        // folderSize is not used here; only the empty text is shown.
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPhotoClick() {
        int count = adapter.getmSelectedPhotos().size();
        doneButton.setEnabled(count > 0);
        // With three photos picked, button_apply is formatted with 3. With none picked, the
        // default text comes back and done is disabled.
        doneButton.setText(count > 0 ? getString(R.string.button_apply, count) : getString(R.string.button_apply_default));
    }

    @Override
    public void onCameraClick() {
        // the grid shows no camera cell
    }
}
