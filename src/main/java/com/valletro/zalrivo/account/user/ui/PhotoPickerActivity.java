/*
 * Shows a four-column grid of the device's images, grouped into albums by PhotoUpAlbumHelper, with
 * a camera cell always first. A top menu opens a popup that lists each album with its count and
 * cover, and picking one switches the grid to that album. Tapping an image or the camera cell
 * hands off to CropImage, and a successful return with request code 203 is passed back to the
 * caller with result code 10004. Thumbnails are decoded on a shared static pool and posted to each
 * holder's main-thread Handler, tagged with a key so a recycled holder drops replies meant for
 * older content. Both adapters read the shared buckets, albumItems and currentAlbumIndex, and
 * these stay empty until the helper's callback fires.
 */
package com.valletro.zalrivo.account.user.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.account.utils.PhotoUpAlbumHelper;
import com.valletro.zalrivo.account.utils.PhotoUpImageBucket;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PhotoPickerActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView backButton;
    private LinearLayout topMenuLayout;
    ImageView titleIcon;
    private TextView cancelButton;
    private RecyclerView photoRecycler;
    PopupWindow albumPopup;

    List<PhotoUpImageBucket> buckets;
    PhotoGridAdapter photoAdapter;
    PopupMenuAdapter menuAdapter;
    /**
     * Static, so it outlives a single activity instance; onCreate shuts down any previous pool
     * before replacing it.
     */
    private static ExecutorService threadPool;
    private PhotoUpAlbumHelper albumHelper;
    /**
     * Holds one entry per loaded bucket, in bucket order, so an item's index also indexes buckets.
     */
    List<AlbumItem> albumItems = null;
    /**
     * Index of the album shown in the grid; both adapters and the menu holders read and change it.
     */
    int currentAlbumIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_photo_picker);
        backButton = (ImageView) findViewById(R.id.iVPhotoPickerBack);
        topMenuLayout = (LinearLayout) findViewById(R.id.llPhotoPickerTopMenu);
        titleIcon = (ImageView) findViewById(R.id.ivPhotoPickerIcon);
        cancelButton = (TextView) findViewById(R.id.tvPhotoPickerCancel);
        photoRecycler = (RecyclerView) findViewById(R.id.rvPhotoPickerView);

        albumItems = new ArrayList<>();
        photoAdapter = new PhotoGridAdapter();
        photoRecycler.setAdapter(photoAdapter);
        photoRecycler.setLayoutManager(new GridLayoutManager(this, 4));

        // shutdown() lets tasks already queued on the old pool finish but accepts no new ones.
        if (threadPool != null) {
            threadPool.shutdown();
        }
        // Six fixed threads with an unbounded queue, so extra decode tasks wait rather than being
        // rejected.
        threadPool = new ThreadPoolExecutor(6, 6, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());

        backButton.setOnClickListener(this);
        topMenuLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        albumHelper = PhotoUpAlbumHelper.newInstance();
        PhotoUpAlbumHelper helper = albumHelper;
        // The context and resolver are filled in only when the helper has none yet.
        if (helper.context == null) {
            helper.context = this;
            helper.contentResolver = getContentResolver();
        }

        // Runs when the helper delivers its buckets, and the grid, the album list and the popup
        // are all filled from here.
        albumHelper.callback = (buckets) -> {
            // A null or empty result leaves buckets null, so the grid stays empty and the top menu
            // keeps ignoring taps.
            if (buckets == null || buckets.size() == 0) {
                return;
            }

            this.buckets = buckets;
            this.currentAlbumIndex = 0;
            photoAdapter.notifyDataSetChanged();

            // Builds one menu entry per bucket, and only the first starts out selected, to match
            // currentAlbumIndex being 0.
            for (int i = 0; i < this.buckets.size(); i++) {
                AlbumItem item = new AlbumItem();
                PhotoUpImageBucket bucket = buckets.get(i);
                item.selected = i == 0 ? true : false;
                item.count = bucket.items.size();
                item.name = bucket.name;
                item.index = i;
                // Each bucket needs at least one item here, because its first item's path becomes
                // the cover.
                item.coverPath = bucket.items.get(0).path;
                albumItems.add(item);
            }

            // The album popup is built once, on the first load
            if (albumPopup == null) {
                View popView = LayoutInflater.from(PhotoPickerActivity.this)
                        .inflate(R.layout.layout_photo_picker_top_menu_view, null);
                RecyclerView menuRecycler = popView.findViewById(R
                        .id.rvTopMenuRecycler);
                // Tapping anywhere on the popup's root view closes it.
                popView.setOnClickListener(e -> {
                    albumPopup.dismiss();
                });

                this.menuAdapter = new PopupMenuAdapter();
                menuRecycler.setAdapter(menuAdapter);
                menuRecycler.setLayoutManager(new LinearLayoutManager(this));
                albumPopup = new PopupWindow(popView);
                albumPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                albumPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // Turns the title icon back on, since it is disabled while the popup is showing.
                albumPopup.setOnDismissListener(() -> {
                    titleIcon.setEnabled(true);
                });
            }
        };

        albumHelper.execute(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code is ignored and the picker stays open.
        if(requestCode == 203 && resultCode==RESULT_OK){
            setResult(10004, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iVPhotoPickerBack) {
            setResult(10001);
            finish();
        } else if (id == R.id.llPhotoPickerTopMenu) {
            // Until the album list is loaded the popup has not been built, so the tap does
            // nothing.
            if (albumItems.size() == 0) {
                return;
            }
            titleIcon.setEnabled(false);

            albumPopup.showAsDropDown(v);
        } else if (id == R.id.tvPhotoPickerCancel) {
            setResult(10001);
            finish();
        }
    }

    /**
     * Lists the albums in the popup, one row per entry in albumItems.
     */
    final class PopupMenuAdapter extends RecyclerView.Adapter {

        @Override
        @NonNull
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PopuWindowHolder(parent);
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PopuWindowHolder menuHolder = (PopuWindowHolder) holder;
            AlbumItem albumItem = PhotoPickerActivity.this.albumItems.get(position);

            menuHolder.album = albumItem;
            menuHolder.nameText.setText(String.format("%s(%d)", albumItem.name, albumItem.count));
            menuHolder.checkImage.setVisibility(menuHolder.album.selected ? View.VISIBLE : View.INVISIBLE);

            // Each bind queues a fresh cover decode, and the reply is checked against the row's
            // album when it arrives.
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap b = decodeThumbnail(menuHolder.album.coverPath, 300);
                    ThumbnailMessage msg = new ThumbnailMessage();
                    // The album's index as a string is the key, so a row that has since been
                    // rebound to another album discards this cover.
                    msg.key = "" + menuHolder.album.index;
                    msg.bitmap = b;
                    Message message = new Message();
                    message.obj = msg;
                    message.what = 0;
                    menuHolder.loadHandler.sendMessage(message);
                }
            });
        }

        @Override
        public final int getItemCount() {
            if (PhotoPickerActivity.this.albumItems != null) {
                return PhotoPickerActivity.this.albumItems.size();
            } else {
                return 0;
            }
        }
    }

    /**
     * One album row in the popup; tapping it makes that album the one shown in the grid.
     */
    class PopuWindowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameText;
        ImageView checkImage;
        private ImageView coverImage;
        AlbumItem album;
        private Handler clickHandler;
        Handler loadHandler;

        public PopuWindowHolder(ViewGroup parent) {
            super(PhotoPickerActivity.this.getLayoutInflater().inflate(R.layout.item_photo_top_menu, parent, false));
            this.nameText = (TextView) this.itemView.findViewById(R.id.ivItemPhotoMenuText);
            this.checkImage = (ImageView) this.itemView.findViewById(R.id.ivItemPhotoMenuImage);
            this.coverImage = (ImageView) this.itemView.findViewById(R.id.ivItemPhotoMenuCheckImage);
            this.itemView.setOnClickListener(this);

            // Created on the main thread while the holder is built, so replies from pool threads
            // are handled there.
            this.loadHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    ThumbnailMessage b = (ThumbnailMessage) msg.obj;

                    if (b.key.equals("" + album.index)) {
                        coverImage.setImageBitmap(b.bitmap);
                    }
                }
            };
        }

        @Override
        public void onClick(View v) {
            // Tapping the album already shown changes nothing.
            if (currentAlbumIndex == album.index) {
                return;
            }

            // Swaps the check mark from the old album to this one before moving currentAlbumIndex,
            // so that both rows redraw with the right state.
            album.selected = true;
            albumItems.get(currentAlbumIndex).selected = false;
            int previous = currentAlbumIndex;
            currentAlbumIndex = album.index;
            menuAdapter.notifyItemChanged(previous);
            menuAdapter.notifyItemChanged(currentAlbumIndex);

            clickHandler = new Handler();
            // The grid reload and popup dismissal run 200 ms later on the main thread.
            clickHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    photoAdapter.notifyDataSetChanged();
                    albumPopup.dismiss();
                }
            }, 200);
            this.clickHandler.sendEmptyMessage(0);
        }
    }
    /**
     * Grid of the current album: item 0 is the camera cell and the rest map to that album's items.
     */
    final class PhotoGridAdapter extends RecyclerView.Adapter {
        @Override
        @NonNull
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerHolder(parent);
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Position p ≥ 1 shows items[p - 1]; for an album of 5 items, position 3 shows
            // items[2]. A position past items.size() is left unbound.
            RecyclerHolder photoHolder = (RecyclerHolder) holder;
            // The first cell is the camera entry
            if (position == 0) {
                photoHolder.bind(null, true);
            } else if (position <= PhotoPickerActivity.this.buckets.get(PhotoPickerActivity
                    .this.currentAlbumIndex).items.size()) {
                PhotoUpImageBucket.PhotoUpImageItem item = PhotoPickerActivity.this.buckets.get(PhotoPickerActivity
                        .this.currentAlbumIndex).items.get(position - 1);
                photoHolder.bind(item, false);
            }
        }

        @Override
        public final int getItemCount() {
            if (PhotoPickerActivity.this.buckets != null) {
                // The cell count is the bucket's count field plus one for the camera cell, and it
                // is 0 until buckets arrive.
                return PhotoPickerActivity.this.buckets.get(PhotoPickerActivity.this.currentAlbumIndex).count + 1;
            } else {
                return 0;
            }
        }
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {

        private ImageView photoImage;
        private ProgressBar progressBar;

        Handler loadHandler;
        PhotoUpImageBucket.PhotoUpImageItem item;
        boolean isCamera = false;

        public RecyclerHolder(ViewGroup parent) {
            super(PhotoPickerActivity.this.getLayoutInflater().inflate(R.layout.item_photo_picker, parent, false));
            photoImage = itemView.findViewById(R.id.ivItemPhotoImage);
            progressBar = itemView.findViewById(R.id.pbItemPhotoProgress);
            // The listener reads isCamera and item at tap time, so it follows whatever the holder
            // is currently bound to.
            photoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isCamera) {
                        CropImage.a().b().a(CropImageView.Guidelines.ON).a(getString(R.string.use_photo))
                                .a(1, 1).b(512, 512).c(1080, 1080).b().a(PhotoPickerActivity.this);
                        return;
                    }

                    // A non-camera cell with no item sets result 10001 but leaves the activity
                    // open.
                    if (item == null) {
                        setResult(10001);
                        return;
                    }

                    // The image path goes through an Intent extra so getPhotoUri can turn it into
                    // a file Uri.
                    Intent intent = new Intent();
                    intent.putExtra("photo_uri_key", item.path);
                    CropImage.a(PhotoPickerActivity.getPhotoUri(intent)).a(PhotoPickerActivity.this);
                }
            });

            loadHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    ThumbnailMessage b = (ThumbnailMessage) msg.obj;

                    // Keys are compared by identity: the loader hands back the item's own id string
                    if (b.key == "" && isCamera) {
                        // Restores the full background alpha that bind lowered to 100.
                        photoImage.getBackground().setAlpha(255);
                        photoImage.setImageBitmap(b.bitmap);
                    } else if (item != null && b.key == item.imageId) {
                        photoImage.setImageBitmap(b.bitmap);
                    }
                    // The spinner is hidden on every reply, including ones whose key no longer
                    // matches.
                    progressBar.setVisibility(View.INVISIBLE);
                }
            };
        }

        public final void bind(PhotoUpImageBucket.PhotoUpImageItem item, boolean camera) {
            this.item = item;
            this.isCamera = camera;
            // Resets the cell before the async load: spinner shown, background dimmed and the old
            // bitmap cleared.
            progressBar.setVisibility(View.VISIBLE);
            photoImage.getBackground().setAlpha(100);
            photoImage.setImageBitmap(null);

            // The loader uses the item and camera flag passed to this bind. The reply handler
            // then checks the key against whatever the holder is bound to by that time.
            PhotoPickerActivity.threadPool.execute((() -> {
                String key = camera ? "" : item.imageId;
                Bitmap result = camera ? BitmapFactory.decodeResource(getResources(), R.drawable.photo_picker_camera) :
                        PhotoPickerActivity.decodeThumbnail(item.path, 300);
                ThumbnailMessage msg = new ThumbnailMessage();
                msg.key = key;
                msg.bitmap = result;
                Message message = new Message();
                message.obj = msg;
                message.what = 0;
                this.loadHandler.sendMessage(message);
            }));
        }
    }

    /**
     * Row data for the album popup, where index equals the album's position in both albumItems and
     * buckets.
     */
    final class AlbumItem {
        public boolean selected;
        public int count;
        public String name;
        public String coverPath;
        public int index;
    }

    /**
     * A decoded bitmap plus the key that tells the receiving holder which content it belongs to.
     */
    final class ThumbnailMessage {
        public String key;
        public Bitmap bitmap;
    }

    /**
     * Returns null for an empty path, for a file that cannot be decoded, or when any Throwable is
     * thrown while decoding.
     */
    public static Bitmap decodeThumbnail(String path, int limit) {
        if (TextUtils.isEmpty(path))
            return null;
        Bitmap bitmap = null;
        try {
            // Decode image size
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            int outHeight = opts.outHeight;
            // A first pass reads only the bounds. A 1000-pixel-wide image gives inSampleSize 1000
            // / 300 = 3, which the decoder rounds down to 2, while images 300 pixels wide or
            // narrower load at full size.
            if (opts.outWidth > 300) {
                opts.inSampleSize = opts.outWidth / 300;
                opts.outWidth = 300;
                opts.outHeight = opts.outHeight / opts.inSampleSize;
            }

            // The second pass decodes pixels with the sample size set above.
            opts.inJustDecodeBounds = false;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            bitmap = BitmapFactory.decodeFile(path, opts);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Gives null when the intent is null or its path extra is missing or empty.
     */
    public static Uri getPhotoUri(Intent data) {
        if (data == null)
            return null;

        // A non-empty path is wrapped in a file Uri without checking whether the file exists.
        String cachePath = data.getStringExtra("photo_uri_key");
        if (cachePath != null && !cachePath.isEmpty()) {
            return Uri.fromFile(new File(cachePath));
        }

        return null;
    }
}
