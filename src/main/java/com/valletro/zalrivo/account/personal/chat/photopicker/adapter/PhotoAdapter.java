/*
 * Drives a four-column grid of photos or videos in which the user ticks up to maxCount items and
 * each tick is numbered in the order it was made. An optional first cell opens the camera instead
 * of holding a photo. The click handler updates two stores together: selectedPaths, a list the
 * caller must set before any cell is clicked, decides whether a cell is ticked, while
 * selectedPhotos, keyed by grid position in insertion order, yields the number shown. After each
 * accepted change the adapter redraws all cells and tells its OnPhotoActionListener.
 */
package com.valletro.zalrivo.account.personal.chat.photopicker.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.common.widget.photopicker.SimplePhotoViewActivity;
import com.valletro.zalrivo.account.personal.chat.photopicker.model.Photo;
import com.valletro.zalrivo.common.widget.photopicker.utils.PhotoPickerUtils;
import com.valletro.zalrivo.common.utils.CommonUtils;
import com.valletro.zalrivo.common.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotoAdapter extends BaseAdapter {

    private List<Photo> photos;
    public OnPhotoActionListener listener;

    private Context context;
    /**
     * Holds each photo's path in list order, filled once by the constructor.
     */
    public List<String> paths;
    public List<String> selectedPaths;

    private int itemSize;
    boolean showCamera = false;
    /**
     * A click that would push selectedPaths beyond this size is ignored.
     */
    public int maxCount = 9;
    public int minCount = 0;
    /**
     * Maps a grid position to the photo ticked there; LinkedHashMap keeps tick order, which the
     * numbering in getView relies on.
     */
    private LinkedHashMap<Integer, Photo> selectedPhotos = new LinkedHashMap<>();

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    public PhotoAdapter(Context context, List<Photo> photos) {
        this.photos = photos;
        this.context = context;
        // Screen width minus 4dp is split into four equal cells; e.g. on a 1080px screen where 4dp
        // is 12px, each cell is (1080 - 12) / 4 = 267px.
        itemSize = (PhotoPickerUtils.getScreenWidth(this.context) - PhotoPickerUtils
                .dip2px(this.context, 4F)) / 4;
        paths = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            paths.add(photos.get(i).path);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The camera cell is view type 0 and every other cell type 1, matching the two types from
        // getViewTypeCount.
        return getPhoto(position) != null && getPhoto(position).camera ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    public final Photo getPhoto(int position) {
        // Returns null for a null or empty list; otherwise the position goes straight to List.get.
        return photos == null || photos.size() == 0 ? null
                : photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return photos.get(position).id;
    }

    /**
     * Passing true inserts a placeholder Photo with a null path and camera set at index 0, moving
     * every real photo one position later; passing false only clears the flag.
     */
    public final void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        if (this.showCamera) {
            Photo photo = new Photo(null);
            photo.camera = true;
            photos.add(0, photo);
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup paramViewGroup) {
        final ViewHolder holder;
        View itemView;

        if (view == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(context).inflate(
                    R.layout.item_photo_layout, null);
            holder.selectArea = (RelativeLayout) itemView
                    .findViewById(R.id.select_area);
            holder.image = (ImageView) itemView
                    .findViewById(R.id.imageview_photo);
            holder.checkmark = (TextView) itemView
                    .findViewById(R.id.checkmark);
            holder.wrapLayout = (FrameLayout) itemView.findViewById(R.id.wrap_layout);
            holder.timeText = (TextView) itemView.findViewById(R.id.tv_time);
            holder.timeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_time);
            itemView.setTag(holder);
        } else {
            itemView = view;
            holder = (ViewHolder) view.getTag();
        }

        // Each image is forced square at itemSize before it is bound.
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        params.width = params.height = itemSize;
        holder.image.requestLayout();

        final Photo photo = getPhoto(position);
        holder.checkmark.setVisibility(View.VISIBLE);
        // The path rides on the checkmark's tag so the click handler can tell which photo the cell
        // holds.
        holder.checkmark.setTag(photo.path);

        // The number shown is the one-based rank of this photo's path in tick order; e.g. ticking
        // position 5 and then position 2 shows 1 on cell 5 and 2 on cell 2.
        if (selectedPhotos.containsKey(position)) {
            int index = 0;
            for (Map.Entry<Integer, Photo> entry : selectedPhotos.entrySet()) {
                Photo p = entry.getValue();
                index++;
                if (p.path.equals(photo.path)) {
                    holder.checkmark.setText(String.valueOf(index));
                    break;
                }
            }
        } else {
            holder.checkmark.setText("");
        }

        // A new listener is attached on every bind so that it captures this call's position and
        // photo.
        holder.selectArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.select_area) {
                    Object object = v.findViewById(R.id.checkmark)
                            .getTag();
                    String path = object.toString();

                    // A ticked path is removed from both stores; an unticked path is added only
                    // while fewer than maxCount are ticked, and at the limit the click returns
                    // before the listener is told.
                    if (selectedPaths.contains(path)) {
                        v.findViewById(R.id.checkmark).setSelected(false);
                        selectedPaths.remove(path);
                        selectedPhotos.remove(position);
                        // Redrawing renumbers the rest; e.g. with ticks at 5, 2 and 7, unticking 2
                        // makes cell 7 show 2.
                        notifyDataSetChanged();
                    } else {
                        if (selectedPaths.size() >= maxCount) {
                            return;
                        }
                        selectedPaths.add(path);
                        selectedPhotos.put(position, photo);
                        v.findViewById(R.id.checkmark).setSelected(true);
                        notifyDataSetChanged();
                    }

                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                }
            }
        });

        // The ticked state comes from selectedPaths, and a null list leaves the cell unticked.
        if (selectedPaths != null && selectedPaths.contains(photo.path)) {
            holder.checkmark.setSelected(true);
        } else {
            holder.checkmark.setSelected(false);
        }

        holder.image.setOnClickListener(new View.OnClickListener() {

            public void onClick(View paramAnonymousView) {
                if (CommonUtils.isEmpty(photos)) {
                    return;
                }

                // The camera cell reports through the listener; a photo cell opens a full-screen
                // preview of its path only while showCamera is false.
                if (photos.get(position).camera) {
                    if (listener != null) {
                        listener.onCameraClicked();
                    }
                } else if (!showCamera){

                    SimplePhotoViewActivity.open(photo.path, context);
                }
            }
        });

        // The camera cell shows the icon with padding and hides the tick area; other cells reset
        // the padding, since a recycled camera cell may still carry it.
        if (position == 0 && getPhoto(position).camera) {
            holder.image.setImageResource(R.drawable.icon_camera);
            final int padding = context.getResources().getDimensionPixelOffset(R.dimen.view_dimen_100);
            holder.image.setPadding(padding, padding, padding, padding);
            holder.selectArea.setVisibility(View.GONE);
        } else {
            holder.selectArea.setVisibility(View.VISIBLE);
            holder.image.setPadding(0, 0, 0, 0);

            String url = photo.path;
            Glide.with(context).load(Uri.fromFile(new File(url)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image);

            // A positive duration shows the formatted length badge; otherwise the text is cleared
            // and the badge hidden, so a recycled video cell does not leak its badge.
            if (photo.duration > 0) {
                holder.timeText.setText(DateUtils.formatDuration(photo.duration));
                holder.timeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.timeText.setText("");
                holder.timeLayout.setVisibility(View.GONE);
            }
        }

        return itemView;
    }

    final class ViewHolder {
        ImageView image;
        TextView checkmark;
        RelativeLayout selectArea;
        FrameLayout wrapLayout;
        TextView timeText;
        RelativeLayout timeLayout;
    }

    /**
     * Lets the host react to an accepted tick or untick, and to a click on the camera cell.
     */
    public interface OnPhotoActionListener {
        void onSelectionChanged();
        void onCameraClicked();
    }
}
