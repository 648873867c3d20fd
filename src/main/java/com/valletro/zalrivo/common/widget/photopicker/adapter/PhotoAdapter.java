/*
 * Backs a photo-picker grid that renders a list of Photo items into recycled item views, with an
 * optional camera tile inserted at index 0. Selection is a list of paths in mSelectedPhotos, and a
 * path's index in that list gives the number shown on its checkmark. In mode 1 the checkmark area
 * toggles paths up to mMaxNum, and tapping the image opens a preview. In other modes, tapping the
 * image adds the path and notifies the callback. The selection list starts null, so setSelectMode
 * or setSelectedPhotos must run before any tap.
 */
package com.valletro.zalrivo.common.widget.photopicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.utils.CommonUtils;
import com.valletro.zalrivo.common.utils.DateUtils;
import com.valletro.zalrivo.common.utils.FrescoUtils;
import com.valletro.zalrivo.common.widget.photopicker.SimplePhotoViewActivity;
import com.valletro.zalrivo.common.widget.photopicker.model.Photo;
import com.valletro.zalrivo.common.widget.photopicker.utils.PhotoPickerUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {
    private static final int TYPE_CAMERA = 0;   //item类型——拍照
    private static final int TYPE_PHOTO = 1;    //item类型——照片

    private PhotoClickCallBack mCallBack;        //相册的Item点击回调

    private List<Photo> mDatas;                 //照片列表
    private List<String> mSelectedPhotos;       //已选照片列表
    private Context mContext;                   //上下文
    private int mWidth;                         //图片宽度

    private boolean mIsShowCamera = false;      //是否显示相机Item
    private int mSelectMode = 0;                //选择类型which choose mode
    private int mMaxNum = 9;                    //所选照片上限

    private List<String> pathLists;

    private boolean isAllowGif;     //是否显示gif标记

    public PhotoAdapter(Context context, boolean isAllowGif, List<Photo> photoPaths){
        this.mDatas = photoPaths;
        this.mContext = context;
        int width = PhotoPickerUtils.getWidthInPx(mContext);
        // Splits the screen width, minus 25dp of spacing, into four columns; e.g. 1080 px at a 3x
        // density gives (1080 - 75) / 4 = 251 px.
        mWidth = (width - PhotoPickerUtils.dip2px(mContext, 5*4 + 5)) / 4;
        pathLists = new ArrayList<>();
        // Snapshot of paths taken at construction; updatePathList rebuilds it from a new list.
        for (int i = 0; i < photoPaths.size(); i++) {
            pathLists.add(photoPaths.get(i).getPath());
        }
        this.isAllowGif = isAllowGif;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Camera tiles get type 0 and everything else type 1, so recycled views are kept apart by
        // kind; a null item from an empty list falls into type 1.
        Photo photo = getItem(position) ;
        if(photo != null && photo.isCamera()) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PHOTO;
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Photo getItem(int i) {
        // An empty or null list yields null, but an out-of-range index on a non-empty list still
        // throws from List.get.
        if (mDatas == null || mDatas.size() == 0) {
            return null;
        }
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return mDatas.get(i).getId();
    }

    class ViewHolder {
        private RelativeLayout selectArea;
        private SimpleDraweeView photoImageView;   //图片
        private TextView selectView;  //勾选标记
        private FrameLayout wrapLayout;
        private TextView timeText;
        private RelativeLayout timeWrapper;
        private TextView isGif;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the grid to redraw.
     */
    public void setDatas(List<Photo> photoPaths) {
        this.mDatas = photoPaths;
    }

    public boolean isShowCamera() {
        return mIsShowCamera;
    }

    public void setIsShowCamera(boolean isShowCamera) {
        this.mIsShowCamera = isShowCamera;

        // Insert a camera item at the front of the list
        if (mIsShowCamera) {
            Photo photo = new Photo(null);
            photo.setIsCamera(true);
            mDatas.add(0, photo);
        }
    }

    public void setMaxNum(int maxNum) {
        mMaxNum = maxNum;
    }

    public void setPhotoClickCallBack(PhotoClickCallBack callBack) {
        mCallBack = callBack;
    }

    public List<String> getmSelectedPhotos() {
        return this.mSelectedPhotos;
    }

    public void setSelectedPhotos(List<String> selectedPhotos) {
        this.mSelectedPhotos = selectedPhotos;
        notifyDataSetChanged();
    }

    public void setSelectMode(int selectMode){
        this.mSelectMode = selectMode;
        // Replaces the selection with a new empty list, discarding anything passed to
        // setSelectedPhotos before this call.
        initMultiMode();
    }

    private void initMultiMode(){
        mSelectedPhotos = new ArrayList<>();
    }

    public void updatePathList( List<Photo> photos){
        pathLists.clear();
        for(int i = 0; i < photos.size(); i++){
            pathLists.add(photos.get(i).getPath());
        }
    }
    @Override
    public View getView(int position, View itemView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates and looks up child views only once per recycled view, then reuses them through
        // the tag.
        if (itemView == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_photo_layout, null);

            holder.selectArea = itemView.findViewById(R.id.select_area);
            holder.photoImageView = itemView.findViewById(R.id.imageview_photo);
            holder.selectView = itemView.findViewById(R.id.checkmark);
            holder.wrapLayout = itemView.findViewById(R.id.wrap_layout);
            holder.timeText = itemView.findViewById(R.id.tv_time);
            holder.timeWrapper = itemView.findViewById(R.id.rl_time);
            holder.isGif = itemView.findViewById(R.id.tvIsGif);

            itemView.setTag(holder);
        } else {
            holder = (ViewHolder)itemView.getTag();
        }

        Photo photo = getItem(position);
        if (mSelectMode == 1){
            // Reads the path from the checkmark's tag rather than the captured item, since the tag
            // is rebound on every getView. Removing a path renumbers the later selections through
            // notifyDataSetChanged. At the limit it shows a toast and returns before the callback
            // runs.
            holder.selectArea.setOnClickListener(v -> {
			String path = v.findViewById(R.id.checkmark).getTag().toString();
			if(mSelectedPhotos.contains(path)){
				v.findViewById(R.id.checkmark).setSelected(false);
				mSelectedPhotos.remove(path);

                notifyDataSetChanged();
			}else {
				if (mSelectedPhotos.size() >= mMaxNum){
					ToastUtils.showToast("不能选择更多了");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				mSelectedPhotos.add(path);
				v.findViewById(R.id.checkmark).setSelected(true);
                notifyDataSetChanged();
            }

			if(mCallBack != null){
				mCallBack.onPhotoClick();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
        }else {
            holder.selectArea.setOnClickListener(null);
        }

        //设置图片的点击事件
        holder.photoImageView.setOnClickListener(v -> {
		// In mode 1 a tap previews the photo; otherwise the path is appended with no duplicate
		// check and onPhotoClick fires. A camera item fires onCameraClick instead.
		if (!CommonUtils.isEmpty(mDatas)){
			if (!mDatas.get(position).isCamera()){
				if (mSelectMode == 1) {
					SimplePhotoViewActivity.open(photo.getPath(), mContext);
				}else{
					mSelectedPhotos.add(photo.getPath());
					if(mCallBack != null){
						mCallBack.onPhotoClick();
					}
				}
			}else {
				if (mCallBack != null){
					mCallBack.onCameraClick();
				}
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	});
        //将勾选标记与图片地址绑定，因为item是复用的
        holder.selectView.setTag(photo.getPath());

        // 设置选中状态
        if (mSelectedPhotos != null && mSelectedPhotos.contains(photo.getPath())){
            // The displayed number is the 1-based selection order; with [a, b, c] selected, item b
            // shows "2".
            int order = mSelectedPhotos.indexOf(photo.getPath());
            holder.selectView.setText(String.valueOf(order + 1));
            holder.selectView.setSelected(true);
        } else{
            holder.selectView.setText("");
            holder.selectView.setSelected(false);
        }

        // A camera tile is recognised only at position 0, where it gets the icon, inner padding
        // and a hidden select area.
        if (position == 0 && getItem(position).isCamera()) {
            holder.photoImageView.setImageResource(R.drawable.icon_camera);
            int dimension = mContext.getResources().getDimensionPixelOffset(R.dimen.view_dimen_100);
            holder.photoImageView.setPadding(dimension, dimension, dimension, dimension);
            holder.selectArea.setVisibility(View.GONE);
        } else {
            if (mSelectMode == 0){
                holder.selectArea.setVisibility(View.GONE);
            }else {
                holder.selectArea.setVisibility(View.VISIBLE);
            }
            // Padding is reset because the same layout serves both tile kinds.
            holder.photoImageView.setPadding(0, 0, 0, 0);
            String path = photo.getPath();

            //显示gif标记
            if (isAllowGif && path.endsWith(".gif")) {
                holder.isGif.setVisibility(View.VISIBLE);
            } else {
                holder.isGif.setVisibility(View.GONE);
            }

            FrescoUtils.loadLocalThumbnail(holder.photoImageView, path);
            //显示视频时长
            if (photo.getDuration() > 0) {
                holder.timeText.setText(DateUtils.formatDuration(photo.getDuration()));
                holder.timeWrapper.setVisibility(View.VISIBLE);
            } else {
                holder.timeText.setText("");
                holder.timeWrapper.setVisibility(View.GONE);
            }
        }
        return itemView;
    }

    /**
     * onPhotoClick follows a selection change or a tap in mode 0; onCameraClick follows a tap on
     * the camera tile.
     */
    public interface PhotoClickCallBack{
        void onPhotoClick();
        void onCameraClick();
    }

}
