/*
 * Shows the media of one album in a grid and keeps a shared selection in step with what that album
 * holds. The fragment is built through instance with the album in its arguments. The host must
 * call injectDependencies before onActivityCreated, because that step asserts the selection
 * provider is non-null. onActivityCreated builds the adapter and grid, then starts the media
 * collection, which calls back onAlbumMediaLoad with a cursor that the adapter takes over, while
 * onAlbumMediaReset clears it. Check-state and click events from the adapter are passed on to the
 * listeners the host supplied.
 */
package com.valletro.zalrivo.common.imagepicker.ui

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valletro.zalrivo.common.R
import com.valletro.zalrivo.common.base.BaseFragment
import com.valletro.zalrivo.imagepickerext.entity.Album
import com.valletro.zalrivo.imagepickerext.entity.Item
import com.valletro.zalrivo.imagepickerext.entity.SelectionSpec
import com.valletro.zalrivo.imagepickerext.model.AlbumMediaCollection
import com.valletro.zalrivo.imagepickerext.model.SelectedItemCollection
import com.valletro.zalrivo.imagepickerext.ui.adapter.AlbumMediaAdapter
import com.valletro.zalrivo.imagepickerext.ui.widget.MediaGridInset
import com.valletro.zalrivo.imagepickerext.utils.UIUtils

class AphImageListFragment : BaseFragment(),AlbumMediaCollection.AlbumMediaCallbacks,
    AlbumMediaAdapter.CheckStateListener,
    AlbumMediaAdapter.OnMediaClickListener{
    private lateinit var mAdapter: AlbumMediaAdapter
    private val mAlbumMediaCollection = AlbumMediaCollection()
    private lateinit var mRecyclerView: RecyclerView

    private  var mCheckStateListener: AlbumMediaAdapter.CheckStateListener? = null

    private  var mOnMediaClickListener: AlbumMediaAdapter.OnMediaClickListener? = null

    private var mSelectionProvider: SelectionProvider? = null

    /**
     * Set from the album in onActivityCreated; when true, each loaded cursor is also used to prune
     * the selection.
     */
    private var isAll = false


    companion object {
        const val EXTRA_ALBUM = "extra_album"
        /**
         * The album travels as a Parcelable argument, so it is read back from arguments both at
         * setup and on every media click.
         */
        fun instance(album: Album): AphImageListFragment {
            val fragment = AphImageListFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_ALBUM, album)
            fragment.arguments = args
            return fragment
        }
    }

    interface SelectionProvider {
        fun provideSelectedItemCollection(): SelectedItemCollection
    }

    /**
     * Throws IllegalStateException when the provider is null; the two listeners are stored as
     * given and may later be null-checked before use.
     */
    fun injectDependencies(selectionProvider: SelectionProvider?, checkStateListener: AlbumMediaAdapter.CheckStateListener, mediaClickListener: AlbumMediaAdapter.OnMediaClickListener) {
        if(selectionProvider==null) throw IllegalStateException("Context must implement SelectionProvider.")

        mSelectionProvider = selectionProvider
        mCheckStateListener = checkStateListener
        mOnMediaClickListener = mediaClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating through a cloned inflater applies the theme from SelectionSpec to this layout
        // instead of the activity's own theme.
        val view: View = inflater.cloneInContext(ContextThemeWrapper(mActivity, SelectionSpec.instance.themeId)).inflate(R.layout.fragment_media_selection, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView = view.findViewById(R.id.recyclerview)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val album = arguments?.getParcelable<Album>(EXTRA_ALBUM)
        // A missing argument or album gives false, so no selection pruning happens.
        isAll = album?.isAll ?: false
        val selectedCollection = mSelectionProvider!!.provideSelectedItemCollection()
        // the hosting activity receives capture requests only when it supports them
        val capture = activity as? AlbumMediaAdapter.OnPhotoCapture
        val adapter = AlbumMediaAdapter(mActivity, selectedCollection, mRecyclerView, capture)
        adapter.registerCheckStateListener(this)
        adapter.registerOnMediaClickListener(this)
        mAdapter = adapter
        mRecyclerView.setHasFixedSize(true)
        val spec: SelectionSpec = SelectionSpec.instance
        val spanCount: Int
        // A positive gridExpectedSize takes priority and the span count is computed from it;
        // otherwise the fixed spanCount from the spec is used.
        if (spec.gridExpectedSize > 0) {
            spanCount = UIUtils.spanCount(mActivity, spec.gridExpectedSize)
        } else {
            spanCount = spec.spanCount
        }
        mRecyclerView.setLayoutManager(GridLayoutManager(context, spanCount))
        val spacing: Int = resources.getDimensionPixelSize(R.dimen.media_grid_spacing)
        // The decoration gets the same spanCount as the layout manager so its spacing matches the
        // grid columns.
        mRecyclerView.addItemDecoration(MediaGridInset(spanCount, spacing, false))
        mRecyclerView.setAdapter(mAdapter)
        // onCreate registers this fragment for callbacks and must run before load, which triggers
        // onAlbumMediaLoad.
        mAlbumMediaCollection.onCreate(mActivity, this)
        mAlbumMediaCollection.load(album, spec.capture)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the media collection with the view, since its callbacks touch the adapter and grid
        // of this view.
        mAlbumMediaCollection.onDestroy()
    }
    fun refreshMediaGrid() {
        mAdapter.notifyDataSetChanged()
    }

    fun refreshSelection() {
        mAdapter.refreshSelection()
    }

    override fun onUpdate() {
        mCheckStateListener?.onUpdate()
    }

    override fun onMediaClick(album: Album?, item: Item, adapterPosition: Int) {
        // Forwards the album from this fragment's arguments rather than the album passed in by the
        // adapter.
        mOnMediaClickListener?.onMediaClick((arguments?.getParcelable(EXTRA_ALBUM)),  item,  adapterPosition)
    }

    override fun onAlbumMediaLoad(cursor: Cursor) {
        // Pruning runs before swapCursor, so the adapter receives the cursor after
        // checkSelectedValid has moved it past its last row.
        if (isAll) {
            // only fill data Set on album "all" and check redundant selection.
            checkSelectedValid(cursor)
        }
        mAdapter.swapCursor(cursor)
    }

    /**
     * Collects every _ID row of the cursor into a set, then drops each selected item whose id is
     * absent. For example, cursor ids {4, 7} with selected ids 4 and 9 removes 9 and calls
     * onUpdate once. An empty cursor leaves the set empty, so every selected item is removed, with
     * one onUpdate per item.
     */
    private fun checkSelectedValid(cursor: Cursor) {
        val selectedCollection = mSelectionProvider!!.provideSelectedItemCollection()
        val ids: MutableSet<Long> = LinkedHashSet()
        if (cursor.moveToFirst()) {
            ids.add(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)))
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)))
            }
        }

        val selected: MutableList<Item> = selectedCollection.asList()
        val iterator = selected.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (!ids.contains(item.id)) {
                iterator.remove()
                selectedCollection.remove(item)
                // Notifies the host listener once for each removed item, not once per pass.
                onUpdate()
            }
        }
    }

    override fun onAlbumMediaReset() {
        // A null cursor empties the grid until the next load delivers a new one.
        mAdapter.swapCursor(null)
    }
}
