/*
 * Grid adapter that binds each Photo to a thumbnail and a selection badge and records which
 * positions are picked. Picks live in selectedPhotos, keyed by adapter position and ordered by
 * when they were made, and each badge shows its 1-based pick order. Any change redraws all rows so
 * the numbers stay consistent. The owning view fills selectedPaths at send time, and
 * clearSelection empties both collections.
 */
package com.valletro.zalrivo.account.personal.chat.photopickview.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.adapter.BaseRecyclerAdapter;
import com.valletro.zalrivo.common.utils.FrescoUtils;
import com.valletro.zalrivo.common.widget.photopicker.model.Photo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.SparseViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotoPickAdapter extends BaseRecyclerAdapter
        {

    int maxCount = 9;
    public List<String> selectedPaths = new ArrayList<>();
    /**
     * A LinkedHashMap keeps pick order, which both the badge numbers and the order of sent paths
     * depend on.
     */
    public LinkedHashMap<Integer, Photo> selectedPhotos = new LinkedHashMap<>();


    public PhotoPickAdapter(Context context, int maxCount) {
        super(context);
        this.maxCount = maxCount;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_select_photo;
    }



    @Override
    public void convert(SparseViewHolder holder, Object obj, int position) {
        final Photo photo = (Photo) obj;
        SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.ivImage);
        TextView selectView = (TextView) holder.getView(R.id.tvSelect);
        FrescoUtils.loadLocalThumbnail(imageView, photo.getPath());

        if (selectedPhotos.containsKey(position)) {
            selectView.setSelected(true);
            // The number is found by walking the map in pick order until a photo with the same
            // path appears; for example, picks at positions 5, 2 and 7 are labelled 1, 2 and 3,
            // and removing 2 relabels 7 as 2.
            int index = 0;
            for (Map.Entry<Integer, Photo> entry : selectedPhotos.entrySet()) {
                index++;
                Photo value = entry.getValue();
                if (value.getPath().equals(photo.getPath())) {
                    selectView.setText(String.valueOf(index));
                    break;
                }
            }
        } else {
            selectView.setSelected(false);
            selectView.setText("");
        }

        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read from the badge, which convert set from selectedPhotos.
                if (selectView.isSelected()) {
                    selectView.setSelected(false);
                    selectedPhotos.remove(position);
                    // A full refresh is needed because removing one pick shifts the number of
                    // every later pick.
                    notifyDataSetChanged();
                } else {
                    // At the cap, a new pick is refused with a toast naming maxCount; deselecting
                    // still works.
                    if (selectedPhotos.size() < maxCount) {
                        selectView.setSelected(true);
                        selectedPhotos.put(position, photo);
                        notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast("不能选择大于" + maxCount + "张");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }
    public final void clearSelection() {
        selectedPaths.clear();
        selectedPhotos.clear();
    }

}
