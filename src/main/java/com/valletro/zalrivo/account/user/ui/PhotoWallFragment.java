/*
 * Shows a user's avatar and photos as a non-scrolling grid of three columns: cell 0 is the avatar,
 * the next cells are the photos in list order, and the signed-in owner gets one more empty cell
 * for adding while the cell count is under PhotoWallViewModel's limit. Tapping a cell opens an
 * option popup, and the chosen option writes the operation type, index and old URL into the
 * activity-scoped PhotoWallViewModel and then starts the crop flow or, for delete, sends a photo
 * list without that photo. The avatar URL is fetched once per view through EditUserInfoViewModel
 * and cached in the fragment. setPhotos and setAvatarUrl notify the adapter, so they need the view
 * built by onCreateView first.
 */
package com.valletro.zalrivo.account.user.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.User;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.account.user.viewmodel.EditUserInfoViewModel;
import com.valletro.zalrivo.account.user.viewmodel.PhotoWallViewModel;
import com.valletro.zalrivo.common.base.BaseFragment;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.widget.AppSelectionPopupWindow;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.valletro.zalrivo.common.data.manager.UserManager;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 相片墙
 */
public class PhotoWallFragment extends BaseFragment {

    private View rootView;
    private RecyclerView recyclerView;
    private PhotoWallAdapter adapter;

    /**
     * Null until setPhotos is called; while null, getItemCount returns 1, so only the avatar cell
     * is bound and no photo index is read.
     */
    private List<User.UserPhoto> photos;
    /**
     * Cached avatar URL that bindAvatar shows; avatarRequested keeps the fetch to one observer per
     * view, and both are reset in onCreateView because fragment fields outlive a destroyed view.
     */
    private String avatarUrl = null;
    private boolean avatarRequested = false;

    /**
     * Read from the arguments in onCreateView, with -1 when the key is missing.
     */
    private Long userId;

    /** The address a camera shot is written to, read by the screen when the camera returns (the cropper takes the shots here, so none is pending). */
    public android.net.Uri pendingUriPair;

    private EditUserInfoViewModel editUserInfoViewModel = null;
    private PhotoWallViewModel photoWallViewModel = null;

    /**
     * The id is stored under "user_id", the key onCreateView reads it back from.
     */
    public static PhotoWallFragment newInstance(Long userId) {
        Bundle args = new Bundle();
        PhotoWallFragment fragment = new PhotoWallFragment();
        args.putLong("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A missing or negative id shows a toast and returns no view, which leaves recyclerView,
        // adapter and both view models unset.
        userId = getArguments().getLong("user_id", -1L);
        if (userId < 0) {
            toast("用户id不正确");
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_photo_wall, container, false);
        recyclerView = rootView.findViewById(R.id.rvPhotoRecycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                // 禁止 RecyclerView 滑动
                return false;
            }
        });
        adapter = new PhotoWallAdapter();
        recyclerView.setAdapter(adapter);
        // The edit view model is scoped to this fragment, while the photo wall one is taken from
        // the activity, so its operation state is the same instance the activity and its other
        // fragments get.
        editUserInfoViewModel = ViewModelProviders.of(this).
                get(EditUserInfoViewModel.class);
        photoWallViewModel = ViewModelProviders.of((FragmentActivity) mActivity)
                .get(PhotoWallViewModel.class);
        avatarUrl = null;
        avatarRequested = false;
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The list is kept by reference, not copied, and every cell is rebound.
     */
    public final void setPhotos(List<User.UserPhoto> photos) {
        this.photos = photos;
        adapter.notifyDataSetChanged();
    }

    public final List<User.UserPhoto> getPhotos() {
        return photos;
    }

    /**
     * Only cell 0 holds the avatar, so only it is rebound.
     */
    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        adapter.notifyItemChanged(0);
    }


    final class PhotoWallAdapter
            extends RecyclerView.Adapter {

        @Override
        public final void onBindViewHolder(
                RecyclerView.ViewHolder holder, int position) {
            // The cast always holds, since onCreateViewHolder only creates PhotoWallHolder.
            PhotoWallHolder wallHolder = (PhotoWallHolder) holder;

            // 第一个是头像
            if (position == 0) {
                wallHolder.bindAvatar();
                return;
            }

            // 剩下的是相片
            position--;
            // With the shift, 2 photos and an add cell give 4 cells: position 3 becomes 2, which
            // equals the size, so cell 3 is the empty add cell.
            if (position >= photos.size()) {
                wallHolder.bindEmpty();
                return;
            }

            wallHolder.bind(photos.get(position));
        }

        @Override
        public final int getItemCount() {
            // With no signed-in user, or no photos yet, only the avatar cell is shown.
            com.valletro.zalrivo.common.data.model.User user = UserManager.getInstance().getCurrentUser();
            if (user == null || photos == null) {
                return 1;
            }

            int count = photos.size() + 1; // 获取item数量，需要加上头像
            // The count includes the avatar: with a limit of 6 and 4 photos, 5 is under it and the
            // owner sees 6 cells; with 5 photos, 6 is not under it, so no add cell appears.
            if (count < photoWallViewModel.getPHOTO_WALL_NUM()) {
                // 数量未达上限时，本人可见一个添加框
                if (user.getId() == userId.longValue()) {
                    // 本人
                    return count + 1;
                } else {
                    // 不是本人
                    return count;
                }
            }
            return count;
        }

        @Override
        public final RecyclerView.ViewHolder
        onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoWallHolder(parent);
        }

    }


    class PhotoWallHolder
            extends RecyclerView.ViewHolder
            implements AppSelectionPopupWindow.OptionClickListener {
        private TextView markView;
        private SimpleDraweeView avatarView;
        private ImageView addView;

        private AppSelectionPopupWindow popupWindow = null;
        private boolean deleteMode = false; // true表示已有相片，可删除或替换

        /**
         * Set only by bind; the delete-mode branches of OnOptionClick read it, so they only run on
         * photo cells.
         */
        private User.UserPhoto photo;

        public PhotoWallHolder(ViewGroup parent) {
            super(getLayoutInflater().inflate(
                    R.layout.item_photo_wall_avatar, parent, false));
            markView = itemView.findViewById(R.id.tvPWMark);
            avatarView = itemView.findViewById(R.id.sdvPWAvatar);
            addView = itemView.findViewById(R.id.dvPWAdd);

            markView.setVisibility(View.INVISIBLE);
            addView.setVisibility(View.INVISIBLE);
        }

        /**
         * Holders are recycled between avatar, photo and add cells, so each bind first clears the
         * mark, the add button and the delete flag; every bind, including rebinds from setPhotos
         * or setAvatarUrl, also puts the shared operation type back to DEFAULT.
         */
        private void reset() {
            deleteMode = false;
            markView.setVisibility(View.INVISIBLE);
            addView.setVisibility(View.INVISIBLE);
            photoWallViewModel.setOperationType(PhotoWallViewModel.OperationType.DEFAULT);
        }

        public final void bindEmpty() {
            reset();
            avatarView.setOnClickListener(null);
            avatarView.setImageURI("");
            addView.setVisibility(View.VISIBLE);
            // Adding a photo offers only camera and album, recorded as an UPLOAD operation.
            addView.setOnClickListener(PhotoWallHolder.this::onAddClick);
        }

        private void onAddClick(View view) {
            showOptionsDialog(false, PhotoWallViewModel.OperationType.UPLOAD);
        }

        public final void bind(User.UserPhoto photo) {
            reset();
            this.photo = photo;
            avatarView.setImageURI(photo.getPhotoUrl());
            // Tapping an existing photo opens the three-option popup in delete mode as a REPLACE
            // operation.
            avatarView.setOnClickListener(PhotoWallHolder.this::onReplaceClick);

            // 审核中的需要进行显示
            if (photo.getPhotoStatus() == 0) {
                markView.setVisibility(View.VISIBLE);
                markView.setEnabled(false);
                markView.setText(
                        PhotoWallFragment.this.getText(R.string.photo_wall_audit));
            }
        }

        private void onReplaceClick(View view) {
            showOptionsDialog(true, PhotoWallViewModel.OperationType.REPLACE);
        }

        /**
         * With a cached URL the avatar and its enabled mark show at once; without one, the first
         * bind starts the fetch, and later binds before it arrives show neither.
         */
        public final void bindAvatar() {
            reset();
            avatarView.setOnClickListener(PhotoWallHolder.this::onAvatarClick);
            if (avatarUrl != null) {
                avatarView.setImageURI(avatarUrl);
                markView.setVisibility(View.VISIBLE);
                markView.setEnabled(true);
                markView.setText(
                        PhotoWallFragment.this.getText(R.string.photo_wall_avatar));
            } else if (!avatarRequested) {
                // The observer is tied to the fragment's view lifecycle and is added once per
                // view, so rebinds without a cached URL do not add more observers.
                avatarRequested = true;
                editUserInfoViewModel.getUserInfo(userId.longValue()).observe(
                        PhotoWallFragment.this.getViewLifecycleOwner(),
                        PhotoWallHolder.this::onAvatarLoaded);
            }
        }

        private void onAvatarClick(View view) {
            showOptionsDialog(false, PhotoWallViewModel.OperationType.AVATAR);
        }

        /**
         * On failure nothing changes and avatarRequested stays true, so the fetch is not retried
         * until the view is created again.
         */
        private void onAvatarLoaded(DataResult result) {
            if (result.success) {
                com.valletro.zalrivo.common.data.model.User user =
                        (com.valletro.zalrivo.common.data.model.User) result.data;
                avatarUrl = user.getAvatar();
                // A holder recycled to another cell meanwhile keeps that cell; cell 0 is rebound.
                if (getAdapterPosition() != 0) {
                    adapter.notifyItemChanged(0);
                    return;
                }
                avatarView.setImageURI(avatarUrl);
                markView.setVisibility(View.VISIBLE);
                markView.setEnabled(true);
                markView.setText(
                        PhotoWallFragment.this.getText(R.string.photo_wall_avatar));
            }
        }

        /**
         * In delete mode the options are indexed 0 delete, 1 camera, 2 album; otherwise 0 camera,
         * 1 album, and OnOptionClick relies on this order.
         */
        private void showOptionsDialog(
                boolean deleteMode,
                PhotoWallViewModel.OperationType type) {
            // The non-delete options share this color; the delete option gets its own.
            final int themeColor = ContextCompat.getColor(mActivity, R.color.color_660173);

            popupWindow = new AppSelectionPopupWindow(getContext());
            String[] options;
            Integer[] colors;
            if (deleteMode) {
                options = new String[]{
                        PhotoWallFragment.this.getString(R.string.account_voice_record_delete),
                        PhotoWallFragment.this.getString(R.string.camera),
                        PhotoWallFragment.this.getString(R.string.select_photo)
                };
                colors = new Integer[]{
                        ContextCompat.getColor(mActivity, R.color.color_FE4646),
                        themeColor,
                        themeColor
                };
            } else {
                options = new String[]{
                        PhotoWallFragment.this.getString(R.string.camera),
                        PhotoWallFragment.this.getString(R.string.select_photo),
                };
                colors = new Integer[]{
                        themeColor,
                        themeColor
                };
            }
            // The mode and type are saved before the popup shows, because OnOptionClick reads the
            // mode from this holder and the type is read from the shared view model.
            this.deleteMode = deleteMode; // 保存操作模式
            photoWallViewModel.setOperationType(type);
            popupWindow.setOptionsWithColor(options, colors, this);
            popupWindow.setOnCancelClick(PhotoWallHolder.this::onCancelClick);
            // A new popup is built on each call and anchored to the fragment's root view; the
            // field keeps the latest one for dismissing.
            popupWindow.show(PhotoWallFragment.this.getView());

        }

        /**
         * Cancelling clears the recorded operation type so no stale REPLACE, UPLOAD or AVATAR
         * stays in the shared view model.
         */
        private void onCancelClick(View view) {
            photoWallViewModel.setOperationType(PhotoWallViewModel.OperationType.DEFAULT);
            popupWindow.dismiss();
        }

        /**
         * Every option branch builds the same chain: guidelines ON, the use_photo label, the pair
         * 1, 1 and the pair 512, 512.
         */
        private CropImage.a_2 buildCropOptions() {
            return CropImage.a().
                    b().
                    a(CropImageView.Guidelines.ON).
                    a(PhotoWallFragment.this.getString(R.string.use_photo)).
                    a(1, 1).
                    b(512, 512);
        }

        @Override
        public void OnOptionClick(int optionIndex) {
            if (deleteMode) {
                if (optionIndex == 2) {
                    // 从相册选择替换
                    for (int i = 0; i < photos.size(); ++i) {
                        if (photo.getPhotoUrl().equals(photos.get(i).getPhotoUrl())) {
                            photoWallViewModel.setOperationIndex(i);
                            break;
                        }
                    }
                    photoWallViewModel.setOperationUri(photo.getPhotoUrl());
                    CropImage.a_2 cropOptions = buildCropOptions();
                    cropOptions.a().a(mActivity);
                } else if (optionIndex == 1) {
                    // 拍照
                    photoWallViewModel.setOperationUri(photo.getPhotoUrl());
                    for (int i = 0; i < photos.size(); ++i) {
                        if (photo.getPhotoUrl().equals(photos.get(i).getPhotoUrl())) {
                            photoWallViewModel.setOperationIndex(i);
                            break;
                        }
                    }
                    CropImage.a_2 cropOptions = buildCropOptions();
                    cropOptions.b().a(getActivity());
                } else if (optionIndex == 0) {
                    // 删除相片
                    Long Long = UserManager.getInstance().getCurrentUserId();
                    // A value of -1, or a wall that is not the current user's, skips the delete.
                    if (Long != -1 && Long == userId.longValue()) {
                        // Every photo with the same URL is left out, so duplicates of it are
                        // removed together; the local list is not changed here and only updates
                        // through setPhotos.
                        List<User.UserPhoto> photoList = new ArrayList<>();
                        for (int i = 0; i < photos.size(); ++i) {
                            if (!photo.getPhotoUrl().equals(
                                    photos.get(i).getPhotoUrl())) {
                                photoList.add(photos.get(i));
                            }
                        }
                        // The flag is set before updatePhoto is called with the reduced list.
                        photoWallViewModel.setUpdatePrevent(true); // 删除相片
                        photoWallViewModel.updatePhoto(Long, photoList, false);
                    }
                }
            } else {
                // The UPLOAD and AVATAR operations both reach this branch; they differ only in the
                // operation type stored when the popup opened.
                if (optionIndex == 1) {
                    // 相册
                    CropImage.a_2 cropOptions = buildCropOptions();
                    cropOptions.a().a(mActivity);
                } else {
                    // 拍照
                    CropImage.a_2 cropOptions = buildCropOptions();
                    cropOptions.b().a(mActivity);
                }
            }

            // The popup is dismissed after any option, including a delete that was skipped.
            popupWindow.dismiss();
        }
    }

}
