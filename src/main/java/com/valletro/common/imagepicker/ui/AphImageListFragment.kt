/*
 * Shows one album's media in a RecyclerView grid and passes its selection and click events on to
 * the host. instance stores the album and the background color in the arguments.
 * injectDependencies has to supply the SelectionProvider and the listeners before
 * onActivityCreated builds the adapter over the shared SelectedItemCollection.
 * AlbumMediaCollection then loads the album and hands back a Cursor through onAlbumMediaLoad,
 * which the adapter displays; for the all-media album, selected items whose ids are missing from
 * that cursor are removed first. Several lifecycle overrides only forward to the SensorsData
 * tracking helper.
 */
package com.valletro.common.imagepicker.ui

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valletro.zalrivo.imagepickerext.entity.Album
import com.valletro.zalrivo.imagepickerext.entity.Item
import com.valletro.zalrivo.imagepickerext.entity.SelectionSpec
import com.valletro.zalrivo.imagepickerext.model.AlbumMediaCollection
import com.valletro.zalrivo.imagepickerext.model.SelectedItemCollection
import com.valletro.zalrivo.imagepickerext.ui.adapter.AlbumMediaAdapter
import com.valletro.zalrivo.imagepickerext.ui.widget.MediaGridInset
import com.valletro.zalrivo.imagepickerext.utils.UIUtils
import com.valletro.common.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import timber.log.Timber

/**
 * Grid of the media in one album.
 */
class AphImageListFragment : Fragment(), AlbumMediaAdapter.CheckStateListener,
    AlbumMediaAdapter.OnMediaClickListener, AlbumMediaCollection.AlbumMediaCallbacks {
    /**
     * Loads the album's media and reports back through onAlbumMediaLoad and onAlbumMediaReset; it
     * is bound in onActivityCreated and released in onDestroyView.
     */
    private val mAlbumMediaCollection = AlbumMediaCollection()

    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: AlbumMediaAdapter? = null
    private var mSelectionProvider: SelectionProvider? = null
    private var mCheckStateListener: AlbumMediaAdapter.CheckStateListener? = null
    private var mOnMediaClickListener: AlbumMediaAdapter.OnMediaClickListener? = null
    /**
     * True only for the all-media album, because in a single album, items selected from other
     * albums are missing from the cursor yet still valid.
     */
    private var isAll = false

    /**
     * To prevent selected items invalid in all album mode, some unexisted items have been removed.
     */
    private fun checkSelectedValid(cursor: Cursor) {

        mSelectionProvider?.run {
            provideSelectedItemCollection()?.also { selectedItemCollection ->
                val all = LinkedHashSet<Long>()
                // Every _ID in the cursor goes into the set, so an empty cursor removes every
                // selected item, and the cursor is left past its last row.
                if (cursor.moveToFirst()) {
                    all.add(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)))
                    while (cursor.moveToNext()) {
                        all.add(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)))
                    }
                }

                val selectedItems = selectedItemCollection.asList()
                val selectedItemsIterator = selectedItems.iterator()
                while (selectedItemsIterator.hasNext()) {
                    val item = selectedItemsIterator.next()
                    // For example, cursor ids 5, 7 and 9 with selected ids 7 and 12 remove only
                    // 12, and onUpdate fires once for each item removed.
                    if (!all.contains(item.id)) {
                        selectedItemsIterator.remove()
                        selectedItemCollection.remove(item)
                        onUpdate()
                    }
                }
            }
        }
    }

    fun injectDependencies(
        fragment: SelectionProvider?,
        checkStateListener: AlbumMediaAdapter.CheckStateListener,
        mediaClickListener: AlbumMediaAdapter.OnMediaClickListener
    ) {
        // A null provider fails here at once rather than showing up later as a missing adapter.
        mSelectionProvider = fragment
            ?: throw IllegalStateException("Context must implement SelectionProvider.")
        mCheckStateListener = checkStateListener
        mOnMediaClickListener = mediaClickListener
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The RecyclerView is kept here because onActivityCreated, which runs afterwards, passes
        // it to the adapter.
        mRecyclerView = view.findViewById<View>(R.id.recyclerview) as RecyclerView
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val album: Album? = arguments?.getParcelable(EXTRA_ALBUM)
        // -1 means no background: instance passes it by default, and then the view keeps its own
        // background.
        val bgColor = arguments?.getInt(EXTRA_BACKGROUND) ?: -1

        // A missing album counts as not all-media, so no pruning happens.
        isAll = album?.isAll ?: false

        // If injectDependencies was not called or the view is missing, the !! throws, the error is
        // only logged and mAdapter stays null, which leaves the grid empty.
        try {
            activity?.apply {
                // The hosting activity also serves as the photo-capture callback when it
                // implements OnPhotoCapture; otherwise null is passed.
                mAdapter = AlbumMediaAdapter(
                    this, mSelectionProvider!!.provideSelectedItemCollection(), mRecyclerView!!, if (this is AlbumMediaAdapter.OnPhotoCapture) this else null,
                )
                mAdapter!!.registerCheckStateListener(this@AphImageListFragment)
                mAdapter?.registerOnMediaClickListener(this@AphImageListFragment)
            }
        } catch (e: Exception) {
            Timber.w("AphImageListFragment mAdapter instance error:%s", e.toString())
        }

        if (bgColor != -1) {
            view?.setBackgroundColor(bgColor)
        }

        mRecyclerView?.setHasFixedSize(true)

        val selectionSpec = SelectionSpec.getInstance()

        // A positive gridExpectedSize lets UIUtils work out the columns from the activity, falling
        // back to 1 when detached; otherwise the fixed spanCount from SelectionSpec is used.
        val spanCount: Int = if (selectionSpec.gridExpectedSize > 0) {
            if (activity != null) {
                UIUtils.spanCount(
                    requireActivity(),
                    selectionSpec.gridExpectedSize
                )
            } else {
                1
            }
        } else {
            selectionSpec.spanCount
        }
        mRecyclerView?.layoutManager = GridLayoutManager(context, spanCount)
        // The inset uses the same span count so that the spacing matches the columns.
        mRecyclerView?.addItemDecoration(
            MediaGridInset(
                spanCount,
                resources.getDimensionPixelSize(R.dimen.media_grid_spacing),
                false
            )
        )
        mRecyclerView?.adapter = mAdapter

        if (activity != null) {
            mAlbumMediaCollection.onCreate(requireActivity(), this)
        }
        mAlbumMediaCollection.load(album, selectionSpec.capture)
    }

    /**
     * Inflates through a context themed with SelectionSpec's themeId, so the grid follows the
     * picker theme instead of the activity theme.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.cloneInContext(ContextThemeWrapper(activity, SelectionSpec.getInstance().themeId))
                .inflate(R.layout.fragment_media_selection, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the collection bound in onActivityCreated.
        mAlbumMediaCollection.onDestroy()
    }

    /**
     * Called by the adapter and by checkSelectedValid.
     */
    override fun onUpdate() {
        // notify the listener that check state changed.
        mCheckStateListener?.onUpdate()
    }

    override fun onMediaClick(album: Album?, item: Item, adapterPosition: Int) {
        // the album of this fragment is reported, not the one passed in
        mOnMediaClickListener?.onMediaClick(arguments?.getParcelable<Album>(EXTRA_ALBUM), item, adapterPosition)
    }

    override fun onAlbumMediaLoad(cursor: Cursor) {
        // drop selected items that no longer exist.
        if (isAll) {
            checkSelectedValid(cursor)
        }

        // Pruning runs before the swap, so the adapter binds against the cleaned selection.
        mAdapter?.swapCursor(cursor)
    }

    override fun onAlbumMediaReset() {
        // A null cursor empties the grid when the loaded data is reset.
        mAdapter?.swapCursor(null)
    }

    /**
     * Rebinds every cell, while refreshSelection below leaves the narrower selection update to the
     * adapter.
     */
    fun refreshMediaGrid() {
        mAdapter?.notifyDataSetChanged()
    }

    fun refreshSelection() {
        mAdapter?.refreshSelection()
    }

    /**
     * This override and the next two only add SensorsData page tracking after the normal lifecycle
     * call.
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * Supplied by the host, so that the grid and the rest of the picker share one
     * SelectedItemCollection.
     */
    interface SelectionProvider {
        fun provideSelectedItemCollection(): SelectedItemCollection
    }

    companion object {
        /**
         * Argument keys written by instance and read back in onActivityCreated and onMediaClick.
         */
        const val EXTRA_ALBUM = "extra_album"
        const val EXTRA_BACKGROUND = "extra_background"

        /**
         * Builds the fragment with its arguments; the default of -1 leaves the layout background
         * unchanged.
         */
        @JvmStatic
        fun instance(album: Album, backgroundColor: Int = -1) =
            AphImageListFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_ALBUM, album)
                    putInt(EXTRA_BACKGROUND, backgroundColor)
                }
            }
    }
}
