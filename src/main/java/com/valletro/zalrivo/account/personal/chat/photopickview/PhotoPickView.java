/*
 * A three-column photo grid with a photo button, an original-size checkbox and a send button, laid
 * out vertically from view_select_photo. Folder data arrives through the IPhotoPickerView callback
 * setPhotoData, which feeds the photos of the "all_photo" folder into a PhotoPickAdapter capped at
 * nine picks. Selection state lives in the adapter. On send, the view rebuilds the adapter's path
 * list in pick order and hands it, with the checkbox state, to the registered SelectPhotoListener.
 * reset() empties the list, the selection and the checkbox so the view can be loaded again.
 */
package com.valletro.zalrivo.account.personal.chat.photopickview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.account.personal.chat.photopickview.adapter.PhotoPickAdapter;
import com.valletro.zalrivo.common.utils.CommonUtils;
import com.valletro.zalrivo.common.widget.photopicker.callback.IPhotoPickerView;
import com.valletro.zalrivo.common.widget.photopicker.model.Photo;
import com.valletro.zalrivo.common.widget.photopicker.model.PhotoFolder;
import com.valletro.zalrivo.common.widget.photopicker.presenter.PhotoPickerPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zyyoona7.itemdecoration.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoPickView extends LinearLayout implements
        IPhotoPickerView {
    private RecyclerView recyclerView;
    private TextView selectPhotoView;
    private CheckBox originCheckBox;
    private TextView sendView;
    private TextView emptyView;
    private PhotoPickAdapter adapter;
    /**
     * Backing list handed to the adapter; setPhotoData appends to it and reset() is what empties
     * it between loads.
     */
    private List<Photo> photoList = new ArrayList<>();
    private Map<String, PhotoFolder> folders = new HashMap<String, PhotoFolder>();
    /**
     * Key of the only folder setPhotoData displays; other folders in the map are stored but not
     * shown.
     */
    public String allPhotoKey = "all_photo";
    public PhotoPickerPresenter presenter;

    public PhotoPickView(Context context) {
        this(context, null);
    }

    public PhotoPickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        LayoutInflater.from(getContext()).inflate(R.layout.view_select_photo, this, true);

        presenter = new PhotoPickerPresenter(getContext(), this, false);
        recyclerView = findViewById(R.id.rvContent);
        selectPhotoView = findViewById(R.id.tv_photo);
        originCheckBox = findViewById(R.id.cb_origin);
        sendView = findViewById(R.id.tvSend);
        emptyView = findViewById(R.id.tvNoPhoto);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        RecyclerViewDivider.b()
                .a()
                .b(getResources().getDimensionPixelSize(R.dimen.view_dimen_20))
                .b()
                .a(recyclerView);
        // The 9 passed here is the selection cap and overrides the adapter's field default.
        adapter = new PhotoPickAdapter(getContext(), 9);
        recyclerView.setAdapter(adapter);

        // Only forwards the tap; with no listener set, the click is just tracked.
        selectPhotoView.setOnClickListener(v -> {
            if (selectListener != null) {
                selectListener.onPhotoButtonClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        originCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Kept in a field so the send handler can report the checkbox state without
                // reading the view.
                originChecked = isChecked;
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        sendView.setOnClickListener(v -> {
            if (selectListener != null) {
                // The path list is cleared and refilled from selectedPhotos on every send, so it
                // follows the LinkedHashMap's pick order and matches the badge numbers; for
                // example, picking grid positions 4 then 1 sends [path of 4, path of 1]. The
                // listener receives the adapter's own list object, which the next send or reset
                // clears.
                adapter.selectedPaths.clear();
                for (Map.Entry<Integer, Photo> entry : adapter.selectedPhotos.entrySet()) {
                    Photo photo = entry.getValue();
                    adapter.selectedPaths.add(photo.getPath());
                }
                selectListener.onPhotosSelected(adapter.selectedPaths, originChecked);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private boolean originChecked;
    private SelectPhotoListener selectListener;

    /**
     * Replaces any previous listener; passing null makes both buttons tracking-only taps.
     */
    public void setOnSelectPhotoListener(SelectPhotoListener listener) {
        selectListener = listener;
    }

    /**
     * 图库选择回调
     */
    public interface SelectPhotoListener {
        void onPhotosSelected(List<String> imagePaths, boolean originChecked);

        void onPhotoButtonClick();

    }

    @Override
    public void showEmptyView(int count) {
    }

    @Override
    public void setPhotoData(Map<String, PhotoFolder> data) {
        // A map that CommonUtils.isEmpty reports as empty is ignored, leaving the current folders
        // and grid as they were.
        if (CommonUtils.isEmpty(data)) return;
        folders.clear();
        // The incoming map is kept by reference in place of the previous one.
        folders = data;
        // The screen changes only if the all_photo folder exists and has photos.
        if (folders.get(allPhotoKey) != null && !CommonUtils.isEmpty(folders.get(allPhotoKey).getPhotoList())) {
            List<Photo> photoData = folders.get(allPhotoKey).getPhotoList();
            if (CommonUtils.isEmpty(photoData)) {
                emptyView.setVisibility(VISIBLE);
            } else {
                emptyView.setVisibility(GONE);
            }
            photoList.addAll(photoData);
            adapter.setData(photoList);
        }

    }


    /**
     * 重置数据
     */
    public final void reset() {
        // Selection is cleared along with the data because picks are keyed by grid position; stale
        // keys would otherwise mark photos in the next list as picked.
        photoList.clear();
        adapter.clearSelection();
        adapter.setData(new ArrayList<>());
        // If the box was checked, unchecking it fires the checkbox listener, which also resets
        // originChecked.
        originCheckBox.setChecked(false);
    }

}
