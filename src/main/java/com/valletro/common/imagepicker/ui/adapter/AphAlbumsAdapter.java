/*
 * Binds album rows from a cursor into a RecyclerView, with one layout and one view type for all
 * rows. Each row's Album is read from the cursor. Its cover is loaded through the image engine
 * held by SelectionSpec, with a placeholder taken from the theme, and its name and item count are
 * set as text. A click reports the holder's current adapter position to the listener set through
 * setOnItemClickListener and is passed to the Sensors analytics tracker whether or not a position
 * is found.
 */
package com.valletro.common.imagepicker.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.imagepickerext.engine.ImageEngine;
import com.valletro.zalrivo.imagepickerext.entity.Album;
import com.valletro.zalrivo.imagepickerext.entity.SelectionSpec;
import com.valletro.zalrivo.imagepickerext.ui.adapter.RecyclerViewCursorAdapter;
import com.valletro.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

/**
 * @Description 相册adapter
 */
public final class AphAlbumsAdapter extends RecyclerViewCursorAdapter<AphAlbumsAdapter.AlbumsViewHolder> {

    public static final Companion Companion = new Companion();
    /**
     * Every row uses this one view type.
     */
    private static final int DEFAULT_TYPE = 0;

    public static final class Companion {
        private Companion() {
        }
    }

    private final Context context;
    /**
     * Created on the first onCreateViewHolder call and reused for later rows.
     */
    private LayoutInflater layoutInflater;
    /**
     * Resolved once from the theme in the constructor and shared by every row's cover load.
     */
    private Drawable mPlaceholder;
    /**
     * May stay null; clicks are then only tracked, not reported.
     */
    private AphAlbumsAdapter.OnItemClickListener onItemClickListener;

    public final void setOnItemClickListener(AphAlbumsAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AphAlbumsAdapter(Context context) {
        // The adapter starts with a null cursor.
        super(null);
        this.context = context;

        // item_placeholder must be defined in the context's theme; if it resolves to no drawable,
        // requireNonNull throws and the adapter cannot be built.
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{R.attr.item_placeholder});
        Drawable drawable = ta.getDrawable(0);
        Objects.requireNonNull(drawable);
        mPlaceholder = drawable;
        // Recycling returns the TypedArray once the drawable has been read from it.
        ta.recycle();
    }

    @Override
    public int getItemViewType(int position, Cursor cursor) {
        return DEFAULT_TYPE;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onBindViewHolder(AphAlbumsAdapter.AlbumsViewHolder holder, Cursor cursor) {
        Album album = Album.Companion.valueOf(cursor);
        ImageEngine engine = SelectionSpec.Companion.getInstance().getImageEngine();
        // The size passed is media_grid_size in pixels, and the album's cover path is parsed as a
        // Uri.
        engine.loadThumbnail(context, context.getResources().getDimensionPixelSize(R.dimen.media_grid_size),
                mPlaceholder, holder.getAlbumsIv(), Uri.parse(album.getCoverPath()));
        holder.getFolderNameTv().setText(album.getDisplayName(context));
        // The count is wrapped in parentheses, so a count of 12 shows "(12)".
        holder.getAlbumsNumTv().setText("(" + album.getCount() + ')');
    }

    @Override
    public AphAlbumsAdapter.AlbumsViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context);
        }
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = layoutInflater.inflate(R.layout.item_aph_image_picker_albums, parent, false);
        final AlbumsViewHolder viewHolder = new AlbumsViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
                // The position is read at click time rather than at creation, so it follows the
                // row after moves.
                int adapterPosition = viewHolder.getAdapterPosition();
                // NO_POSITION means the holder is no longer bound to a row; the click is dropped
                // but still tracked.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                    return;
                }
                AphAlbumsAdapter.OnItemClickListener onItemClickListener =
                        AphAlbumsAdapter.this.onItemClickListener;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(it, adapterPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        });
        return viewHolder;
    }

    /**
     * Looks up its three views once, when the holder is created. A view with one of these ids but
     * of another type makes the cast throw.
     */
    public static final class AlbumsViewHolder extends RecyclerView.ViewHolder {
        private final ImageView albumsIv;
        private final TextView albumsNumTv;
        private final TextView folderNameTv;

        public AlbumsViewHolder(View itemView) {
            super(itemView);
            View folderImgView = itemView.findViewById(R.id.imageview_folder_img);
            this.albumsIv = (ImageView) folderImgView;
            View folderNameView = itemView.findViewById(R.id.textview_folder_name);
            this.folderNameTv = (TextView) folderNameView;
            View photoNumView = itemView.findViewById(R.id.textview_photo_num);
            this.albumsNumTv = (TextView) photoNumView;
        }

        public final ImageView getAlbumsIv() {
            return this.albumsIv;
        }

        public final TextView getAlbumsNumTv() {
            return this.albumsNumTv;
        }

        public final TextView getFolderNameTv() {
            return this.folderNameTv;
        }
    }

}
