/*
 * Hosts an image picker panel inside a chat screen. It sets up the shared picker spec (images
 * only, no capture, up to 9 numbered picks, 4 columns) and loads the device albums through an
 * AlbumCollection. When the album cursor arrives, it shows either an AphImageListFragment grid or
 * an empty view. The grid gets this fragment for each injected dependency, so the grid and the
 * send action use one SelectedItemCollection. initData must have set that collection before
 * onActivityCreated, provideSelectedItemCollection or onSaveInstanceState run, since each ends in
 * throw null without it. Send and gallery taps go to ClickAction, which calls the PanelListener
 * and then clearSelection.
 */
package com.valletro.zalrivo.chat.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.core.base.android.ext.util.ApiHelper;
import com.valletro.zalrivo.databinding.ChatImagePickerPanelBinding;
import com.valletro.zalrivo.imagepickerext.MimeType;
import com.valletro.zalrivo.imagepickerext.entity.Album;
import com.valletro.zalrivo.imagepickerext.entity.Item;
import com.valletro.zalrivo.imagepickerext.entity.SelectionSpec;
import com.valletro.zalrivo.imagepickerext.model.AlbumCollection;
import com.valletro.zalrivo.imagepickerext.model.SelectedItemCollection;
import com.valletro.zalrivo.imagepickerext.ui.adapter.AlbumMediaAdapter;
import com.valletro.common.base.BaseBindingFragment;
import com.valletro.common.imagepicker.AphConfigurationBuilder;
import com.valletro.common.imagepicker.handler.AphIncapableCauseHandler;
import com.valletro.common.imagepicker.ui.AphImageListFragment;
import com.qingmei2.rximagepicker.entity.Result;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import l.w.c.j;

import u.m.a.n;
import u.m.a.v_2;

public final class ChatImagePickerPanelFragment extends BaseBindingFragment<ChatImagePickerPanelBinding> implements AlbumCollection.AlbumCallbacks, View.OnClickListener, AphImageListFragment.SelectionProvider, AlbumMediaAdapter.OnMediaClickListener, AlbumMediaAdapter.CheckStateListener {
    /**
     * Album loader kept for the fragment's lifetime; it is bound to the activity in
     * onActivityCreated and released in onDestroyView.
     */
    public final AlbumCollection albumCollection = new AlbumCollection();
    public boolean activityCreated;
    /**
     * Guards onAlbumLoad so that only a cursor arriving after creation or after onAlbumReset
     * rebuilds the grid; onActivityCreated and onAlbumReset clear it, and the posted main-thread
     * work sets it.
     */
    public boolean albumLoaded;
    /**
     * Selection shared with the grid through provideSelectedItemCollection, read by ClickAction
     * when sending and emptied by clearSelection; it stays null if initData ran with no activity
     * attached.
     */
    public SelectedItemCollection mSelectedCollection;
    /**
     * Receiver of send and gallery events; it may stay null, in which case ClickAction skips the
     * callback but still clears the selection.
     */
    public PanelListener listener;

    @Override
    public void initViews(Bundle bundle) {
        // The send and gallery labels get ClickAction with index 0 and 1, which picks the branch
        // run in ClickAction.invoke.
        TextView textSend = getMBinding().tvSend;
        j.d(textSend, "mBinding.tvSend");
        ApiHelper.onClick(textSend, new ClickAction(0, this));
        getMBinding().tvOrigin.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                // toggles sending the original image
                TextView textOrigin = getMBinding().tvOrigin;
                j.d(textOrigin, "mBinding.tvOrigin");
                // The label's selected state is the only record of the original-image choice;
                // ClickAction reads it as isOrigin and clearSelection sets it back to false.
                textOrigin.setSelected(!textOrigin.isSelected());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        TextView textGallery = getMBinding().tvGallery;
        j.d(textGallery, "mBinding.tvGallery");
        ApiHelper.onClick(textGallery, new ClickAction(1, this));
    }

    @Override
    public void onPostInit(Bundle bundle) {

    }

    @Override
    public Integer getLayoutId(Bundle bundle) {
        return 2131492971;
    }

    /**
     * With an album, creates a new grid for it and places it in the container; with null, it only
     * re-injects this fragment into a grid that the fragment manager restored from saved state.
     */
    public final void instanceGridFragmentAndInject(Album album) {
        try {
            // Without the storage permission no grid is created and no restored grid is
            // re-injected.
            if (!ApiHelper.isPermissionGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                return;
            }
        } catch (Exception e) {
            // a failing permission check does not stop the grid from being set up
        }

        // The class name is the tag, so the restore path and clearSelection find the same grid
        // that was added here.
        String tag = AphImageListFragment.class.getName();

        if (album != null) {
            AphImageListFragment imageListFragment = AphImageListFragment.Companion.instance(album, 0);
            // This fragment is passed for every dependency, so the grid works on the same
            // selection that ClickAction sends.
            imageListFragment.injectDependencies(this, this, this);
            n fragmentManager = getChildFragmentManager();
            v_2 transaction = new u.m.a.a(fragmentManager);
            transaction.l(com.google.android.material.R.id.container, imageListFragment, tag);
            transaction.g();
        } else {
            Fragment fragment = getChildFragmentManager().Q(tag);
            AphImageListFragment imageListFragment = fragment instanceof AphImageListFragment
                    ? (AphImageListFragment) fragment
                    : null;
            if (imageListFragment != null) {
                imageListFragment.injectDependencies(this, this, this);
            }
        }
    }

    @Override
    public void initData(Bundle bundle) {
        Set<MimeType> mimeTypes = MimeType.INSTANCE.ofImage();
        // Same spec as clearSelection builds: images only, no capture, at most 9 selectable items
        // with numbered checks, a single media type and 4 columns.
        AphConfigurationBuilder builder = new AphConfigurationBuilder(mimeTypes, false)
                .capture(false)
                .maxSelectable(9)
                .countable(true)
                .showSingleMediaType(true)
                .spanCount(4)
                .defaultSelected(null)
                .incapableCauseHandler(new AphIncapableCauseHandler())
                .theme(2131951868);
        builder.build().onDisplay();
        // Without an attached activity the collection stays null, and the later lifecycle methods
        // end in throw null.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            mSelectedCollection = new SelectedItemCollection(activity);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Restores the selection from the bundle first; on re-creation (non-null bundle), any
        // restored grid is re-injected before album loading can add a new one.
        SelectedItemCollection mSelectedCollection = this.mSelectedCollection;
        if (mSelectedCollection != null) {
            mSelectedCollection.onCreate(bundle);
            if (bundle != null) {
                instanceGridFragmentAndInject(null);
            }
            FragmentActivity activity = getActivity();

            if (activity != null) {
                this.albumCollection.onCreate(activity, this);
            }
            // Restores saved album state; onAlbumLoad later moves the cursor to
            // getCurrentSelection().
            this.albumCollection.onRestoreInstanceState(bundle);
            // Albums load only with the storage permission; without it onAlbumLoad is not reached
            // and neither the grid nor the empty view changes.
            if (ApiHelper.isPermissionGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                this.albumCollection.loadAlbums();
            }

            // Cleared so that the next cursor delivered after this point builds the grid.
            this.albumLoaded = false;
            this.activityCreated = true;
        } else {
            j.k("mSelectedCollection");
            throw null;
        }
    }

    @Override
    public void onAlbumLoad(final Cursor cursor) {
        if (this.albumLoaded)return;
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public final void run() {
                cursor.moveToPosition(albumCollection.getCurrentSelection());
                Album album = Album.Companion.valueOf(cursor);
                if (album.isAll()) {
                    album.addCaptureCount();
                }
                // Set before the views switch, so later cursors are ignored until onAlbumReset.
                albumLoaded = true;
                // Only an empty all-media album shows the empty view; any other album gets the
                // container and a grid.
                if (album.isAll() && album.isEmpty()) {
                    FrameLayout container = getMBinding().container;
                    j.d(container, "mBinding.container");
                    container.setVisibility(View.GONE);
                    FrameLayout emptyView = getMBinding().emptyView;
                    j.d(emptyView, "mBinding.emptyView");
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    FrameLayout container = getMBinding().container;
                    j.d(container, "mBinding.container");
                    container.setVisibility(View.VISIBLE);
                    FrameLayout emptyView = getMBinding().emptyView;
                    j.d(emptyView, "mBinding.emptyView");
                    emptyView.setVisibility(View.GONE);
                    instanceGridFragmentAndInject(album);
                }
            }
        });
    }

    @Override
    public void onAlbumReset() {
        // Lets the next onAlbumLoad rebuild the grid.
        this.albumLoaded = false;
    }

    @Override
    public SelectedItemCollection provideSelectedItemCollection() {
        // Called by the grid to share the selection; ends in throw null if initData ran without an
        // activity.
        SelectedItemCollection mSelectedCollection = this.mSelectedCollection;
        if (mSelectedCollection != null) {
            return mSelectedCollection;
        }
        j.k("mSelectedCollection");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the album loader together with the view; onActivityCreated binds it again for the
        // next view.
        this.albumCollection.onDestroy();
    }

    @Override
    public void onMediaClick(Album album, Item item, int adapterPosition) {

    }

    @Override
    public void onUpdate() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a clone of the inflater wrapped in the theme held by SelectionSpec, so the
        // panel layout uses the picker theme and the activity's own inflater is left unchanged.
        j.e(inflater, "inflater");
        FragmentActivity it = getActivity();
        int injectThemeResId = SelectionSpec.Companion.getInstance().getThemeId();
        LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(it, injectThemeResId));
        j.d(localInflater, "localInflater");
        return super.onCreateView(localInflater, container, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only reports the click for tracking; the real handling is in ClickAction and the
        // original label's own listener.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Resets the panel after a send or gallery tap. It rebuilds the spec, empties the shared
     * selection, asks the grid to refresh its media and its selection marks, and deselects the
     * original label. Any exception inside, including the throw null for a missing collection, is
     * caught here, so ClickAction carries on after the call.
     */
    public final void clearSelection() {
        Set<MimeType> mimeTypes = MimeType.INSTANCE.ofImage();
        AphConfigurationBuilder builder = new AphConfigurationBuilder(mimeTypes, false)
                .capture(false)
                .maxSelectable(9)
                .countable(true)
                .showSingleMediaType(true)
                .spanCount(4)
                .defaultSelected(null)
                .incapableCauseHandler(new AphIncapableCauseHandler())
                .theme(2131951868);
        builder.build().onDisplay();
        try {
            if (mSelectedCollection != null) {
                // Replaces the selection with an empty list.
                mSelectedCollection.overwrite(new ArrayList<>(), 0);

                // If no grid has been added yet, only the collection and the label are reset.
                Fragment fragment = getChildFragmentManager().Q(AphImageListFragment.class.getName());
                AphImageListFragment imageListFragment = fragment instanceof AphImageListFragment
                        ? (AphImageListFragment) fragment
                        : null;
                if (imageListFragment != null) {
                    imageListFragment.refreshMediaGrid();
                }

                if (imageListFragment != null) {
                    imageListFragment.refreshSelection();
                }
                getMBinding().tvOrigin.setSelected(false);
            } else {
                j.k("mSelectedCollection");
                throw null;
            }
        } catch (Exception e) {
            c0.a.a.d.a("ChatImagePickerPanelFragment refreshSelection error:%s", new Object[]{e.toString()});
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the selection into the bundle that onActivityCreated later passes to
        // SelectedItemCollection.onCreate.
        j.e(outState, "outState");
        SelectedItemCollection mSelectedCollection = this.mSelectedCollection;
        if (mSelectedCollection != null) {
            mSelectedCollection.onSaveInstanceState(outState);
            super.onSaveInstanceState(outState);
        } else {
            j.k("mSelectedCollection");
            throw null;
        }
    }

    /**
     * onImagesSelected gets one Result per selected item plus the original flag; both callbacks
     * are made before the selection is cleared.
     */
    public interface PanelListener {
        void onImagesSelected(List<Result> images, boolean isOrigin);
        void onGalleryClick();
    }
}
