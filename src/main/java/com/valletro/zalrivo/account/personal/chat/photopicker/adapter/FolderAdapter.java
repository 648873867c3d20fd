/*
 * Feeds a list view with one row per PhotoFolder, showing the folder's name, its photo count, a
 * cover taken from its first photo and a mark when it is selected. Rows are recycled through a
 * ViewHolder kept in each view's tag, so getView rebinds every field on each call. The adapter
 * reads the list it was handed, so changes to that list or to a folder's selected flag appear once
 * the list view redraws.
 */
package com.valletro.zalrivo.account.personal.chat.photopicker.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.account.personal.chat.photopicker.model.PhotoFolder;
import com.valletro.zalrivo.common.widget.photopicker.utils.PhotoPickerUtils;

import java.io.File;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    Context context;
    List<PhotoFolder> folders;

    int imageSize;

    @Override
    public Object getItem(int position) {
        return getFolder(position);
    }

    public FolderAdapter(Context context, List<PhotoFolder> folders) {
        this.folders = folders;
        this.context = context;
        imageSize = PhotoPickerUtils.dip2px(context, 90F);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so nothing is drawn.
        return folders == null ? 0 : folders.size();
    }

    /**
     * Returns null for a null or empty list; otherwise the index goes straight to List.get.
     */
    private PhotoFolder getFolder(int i) {
        if (folders != null && folders.size() != 0) {
            return folders.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ViewHolder holder;
        // A new row inflates the layout once and caches its four child views in a ViewHolder tag;
        // a recycled row reads them back from that tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_folder_layout, null);
            holder.cover = (SimpleDraweeView) view.findViewById(R.id.imageview_folder_img);
            holder.nameText = (TextView) view.findViewById(R.id.textview_folder_name);
            holder.countText = (TextView) view.findViewById(R.id.textview_photo_num);
            holder.selectedMark = (ImageView) view.findViewById(R.id.imageview_folder_select);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        PhotoFolder folder = getFolder(i);
        // With no folder to bind, the row is returned exactly as it was inflated or recycled.
        if (folder == null) {
            return view;
        }

        // A folder without photos is bound with an empty count and no cover, so a recycled row
        // does not keep its previous content.
        if (folder.photos == null || folder.photos.size() == 0) {
            holder.selectedMark.setVisibility(folder.selected ? View.VISIBLE : View.GONE);
            holder.nameText.setText(folder.name);
            holder.countText.setText("0张");
            Glide.with(context).load((Uri) null).into(holder.cover);
            return view;
        }

        // The mark is hidden first and shown only for a selected folder, so a recycled row that
        // was marked does not stay marked.
        holder.selectedMark.setVisibility(View.GONE);
        if (folder.selected) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        }

        holder.nameText.setText(folder.name);
        holder.countText.setText(folder.photos.size() + "张");

        // The cover is the first photo's file path turned into a file Uri, and Glide is asked to
        // cache the image on disk.
        String url = folder.photos.get(0).path;
        Glide.with(context).load(Uri.fromFile(new File(url))).
                diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.cover);

        return view;
    }

    /**
     * Holds a row's child views so a recycled row skips findViewById.
     */
    final class ViewHolder {
        SimpleDraweeView cover;
        TextView nameText;
        TextView countText;
        ImageView selectedMark;
    }
}
