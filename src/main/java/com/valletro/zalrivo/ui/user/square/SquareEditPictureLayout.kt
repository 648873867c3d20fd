/*
 * A picture-editing panel that pairs a large paged view (backgroundEditView) with a horizontal
 * thumbnail strip that can be reordered by dragging and trimmed by deleting. loadData turns each
 * path into a loadable URI and sends the same list to both the pager and the adapter. It also
 * keeps the raw paths in dataList, at the same indices, for listener callbacks. Selection is kept
 * in step both ways: tapping or dragging a thumbnail moves the pager, and a page change selects
 * the thumbnail and updates the "n of total" counter. When the last item is deleted, the panel
 * falls back to defaultUrlList and hides the editing controls.
 */
package com.valletro.zalrivo.ui.user.square

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.widget.audiotrack.MoSubtitleView
import com.valletro.zalrivo.common.widget.audiotrack.MoViBackgroundEditView
import com.xiaomi.gamecenter.sdk.moveList
import com.xiaomi.gamecenter.sdk.setDebouncedClickListener
import com.zyyoona7.itemdecoration.RecyclerViewDivider

class SquareEditPictureLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defAttrStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defAttrStyle) {

    private val adapter = EditChildAdapter()
    /**
     * Fallback list that is loaded whenever the adapter has no items, either at setDefaultList
     * time or after the last delete.
     */
    private val defaultUrlList = mutableListOf<String>()

    /**
     * Raw, unprefixed paths in the same order as adapter.data. Moves and removes are applied here
     * too, so an index from the adapter can be used to read the path handed to listeners.
     */
    private val dataList = mutableListOf<String>()

    private var onItemRemovedListener: OnItemRemovedListener? = null
    private var onItemMovedListener: OnItemMovedListener? = null
    private var onItemCropListener: OnItemCropListener? = null

    private val backgroundEditView: MoViBackgroundEditView
    private val backgroundChildView: RecyclerView
    private val backgroundChildTipView: TextView
    private val disableOptionView: View
    private val cropTv: TextView

    private val lyrView: MoSubtitleView
    private val positionCountTv: TextView
    private val editTextTv: TextView

    init {
        View.inflate(context, R.layout.layout_square_edit_picture, this)
        backgroundEditView = findViewById(R.id.backgroundEditView)
        backgroundChildView = findViewById(R.id.backgroundChildEditView)
        backgroundChildTipView = findViewById(R.id.backgroundChildTipView)
        positionCountTv = findViewById(R.id.positionCountTv)
        disableOptionView = findViewById(R.id.disableOptionView)
        lyrView = findViewById(R.id.lyrView)
        cropTv = findViewById(R.id.cropTv)
        editTextTv = findViewById(R.id.recordEditTv)
        backgroundChildView.adapter = adapter
        RecyclerViewDivider.a().a()
            .b(context.resources.getDimensionPixelSize(R.dimen.view_dimen_24))
            .c()
            .a(backgroundChildView)
        backgroundChildView.setHasFixedSize(true)
        adapter.draggableModule.isDragEnabled = true
        adapter.draggableModule.isDragOnLongPressEnabled = true
        adapter.draggableModule.isSwipeEnabled = false
        // Only horizontal drags are allowed, and swipe is turned off, so a thumbnail can be
        // reordered but not dismissed by swiping.
        adapter.draggableModule.itemTouchHelperCallback.setDragMoveFlags(
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        )
        adapter.draggableModule.setOnItemDragListener(object : OnItemDragListener {
            // -1 means no drag has started yet. It is overwritten at each drag start and never
            // reset.
            private var dragStartPosition = -1

            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, position: Int) {
                dragStartPosition = position
            }

            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder,
                from: Int,
                target: RecyclerView.ViewHolder,
                to: Int
            ) {

            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, position: Int) {
                // The pager is refreshed from adapter.data before any early return, so it follows
                // the strip's current order even when the item was dropped where it started.
                backgroundEditView.setData(adapter.data)
                if (dragStartPosition != -1 && position >= 0) {
                    if (dragStartPosition == position) {
                        return
                    }

                    // dataList is reordered here by hand, with the same start and end indices as
                    // the drag, so the raw paths stay index-aligned with the adapter.
                    dataList.moveList(dragStartPosition, position)

                    onItemMovedListener?.onItemMoved(dragStartPosition, position)
                    // If the dragged thumbnail was the selected one, the selection follows it.
                    // select clears the highlight at the old index and sets it at the drop index.
                    if (dragStartPosition == adapter.currentSelectedPosition) {
                        adapter.select(position)
                        backgroundEditView.setCurIndexPage(position, false)
                    } else {
                        // Keep the page on the previously selected item, wherever it moved to
                        val index = if (adapter.currentSelectedUrl.isEmpty()) {
                            -1
                        } else {
                            // Another item was dragged, so the selected item may have shifted. It
                            // is found again by its URL, and -1, meaning no selection or not
                            // found, leaves the page alone.
                            adapter.data.indexOf(adapter.currentSelectedUrl)
                        }
                        if (index != -1) {
                            backgroundEditView.setCurIndexPage(index, false)
                        }
                    }
                }
            }
        })
        adapter.setOnItemChildClickListener { _: BaseQuickAdapter<*, *>, view: View, position: Int ->
            if (view.id == R.id.iv_delete) {
                // The listener is told only when dataList has that index and gets the raw path.
                // The removals below run either way.
                if (position in dataList.indices) {
                    onItemRemovedListener?.onItemRemoved(dataList[position], position)
                }
                // The same index is removed from the adapter, dataList and the pager, in that
                // order, so the three lists stay aligned.
                adapter.removeAt(position)
                dataList.removeAt(position)
                backgroundEditView.removeAt(position)
                if (adapter.data.isEmpty()) {
                    // The defaults are loaded in default mode, which also hides the strip, tip and
                    // crop button.
                    loadData(defaultUrlList, true)
                    positionCountTv.text = ""
                } else if (adapter.data.size == 1) {
                    positionCountTv.text = ""
                } else {
                    // The stored selection index is shown 1-based together with the remaining
                    // count.
                    positionCountTv.text = context.getString(
                        R.string.app_publish_audio_track_position_count,
                        adapter.currentSelectedPosition + 1, adapter.data.size
                    )
                }
            } else if (view.id == R.id.ivFailed) {
                // A tap on the audit-failure badge only shows a tip and changes no data.
                ToastUtils.showToastRes(R.string.app_square_edit_picture_handle_audit_failed_tips)
            }
        }
        adapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            adapter.select(position)
            // Passes true here, while the drag path passes false.
            backgroundEditView.setCurIndexPage(position, true)
        }
        backgroundEditView.setPageChangeListener(object : MoViBackgroundEditView.OnPageChangeListener {
            override fun pageChange(position: Int) {
                adapter.select(position)
                // With zero or one item the counter is blank and the strip is not scrolled.
                if (adapter.data.size <= 1) {
                    positionCountTv.text = ""
                } else {
                    positionCountTv.text = context.getString(
                        R.string.app_publish_audio_track_position_count,
                        position + 1, adapter.data.size
                    )
                    backgroundChildView.scrollToPosition(position)
                }
            }
        })
        cropTv.setDebouncedClickListener {
            val position = adapter.currentSelectedPosition
            if (position >= 0 && position < dataList.size) {
                val path = dataList[position]
                onItemCropListener?.onItemCrop(position, path)
            }
        }
        editTextTv.setDebouncedClickListener {
            onItemCropListener?.onItemEditSubtitle()
        }
    }

    fun setEditTextVisible(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so the button takes up no layout space when hidden.
        editTextTv.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Defaults are shown at once only when nothing is displayed. Otherwise they are kept for the
     * moment the list is emptied by deletes.
     */
    fun setDefaultList(data: List<String>) {
        defaultUrlList.clear()
        defaultUrlList.addAll(data)
        if (adapter.data.isEmpty()) {
            loadData(defaultUrlList, true)
        }
    }

    /**
     * Both lists are normalized inside the adapter, so they match the prefixed items it shows.
     */
    fun setFailedList(failedList: List<String>, auditFailList: List<String>) {
        adapter.setUploadFailedList(failedList)
        adapter.setAuditFailedList(auditFailList)
    }

    fun setData(data: List<String>) {
        loadData(data, false)
    }

    fun loadData(data: List<String>, isDefaultList: Boolean) {
        val arrayList = mutableListOf<String>()
        dataList.clear()
        data.forEach {
            // Local paths get a file scheme so the image views can load them
            arrayList.add(if (it.startsWith("http")) {
                it
            } else {
                "file://$it"
            })
            dataList.add(it)
        }
        backgroundEditView.setData(arrayList)
        adapter.setList(arrayList)
        // Switching between default and real mode. adapter.isDefaultList still holds the old mode
        // here, because setDefaultList2 runs after this block. The first item is selected only
        // when leaving default mode or when nothing is selected yet.
        if (adapter.isDefaultList != isDefaultList) {
            if (adapter.data.isNotEmpty() && (adapter.isDefaultList || adapter.currentSelectedPosition == -1)) {
                adapter.select(0)
                if (isDefaultList || adapter.data.size == 1) {
                    positionCountTv.text = ""
                } else {
                    positionCountTv.text = context.getString(
                        R.string.app_publish_audio_track_position_count,
                        1, adapter.data.size
                    )
                }
            }
            // Updating the flag triggers a full rebind, so delete buttons appear or hide for the
            // new mode.
            adapter.setDefaultList2(isDefaultList)
        } else {
            // Same mode: the stored index is reselected. select returns early if that index still
            // holds the same URL, and otherwise refreshes the highlight. The counter is written
            // with 1 as the index.
            adapter.select(adapter.currentSelectedPosition)
            if (isDefaultList || adapter.data.size == 1) {
                positionCountTv.text = ""
            } else {
                positionCountTv.text = context.getString(
                    R.string.app_publish_audio_track_position_count,
                    1, adapter.data.size
                )
            }
        }
        // The strip, tip and crop button are shown only for a real list, never for defaults.
        backgroundChildView.isVisible = !isDefaultList
        backgroundChildTipView.isVisible = !isDefaultList
        cropTv.isVisible = !isDefaultList
    }

    fun setOnItemRemovedListener(listener: OnItemRemovedListener?) {
        onItemRemovedListener = listener
    }

    fun setOnItemMovedListener(listener: OnItemMovedListener?) {
        onItemMovedListener = listener
    }

    fun setOnItemCropListener(listener: OnItemCropListener?) {
        onItemCropListener = listener
    }

    /**
     * stopPreview does nothing while this is false.
     */
    private var isPreviewing = false

    fun stopPreview() {
        if (!isPreviewing) {
            return
        }
        isPreviewing = false
        // Resets the pager's start time and transformer and releases and hides the subtitle view
        // before the thumbnails leave preview mode.
        backgroundEditView.updateStartTime(0L)
        backgroundEditView.updateTransformer(false)
        lyrView.release()
        lyrView.isGone = true
        adapter.setStartPreview(false)
        // In default mode the strip, tip and crop button stay hidden, and the blocking overlay is
        // left as it is.
        if (!adapter.isDefaultList) {
            backgroundChildTipView.isVisible = true
            backgroundChildView.isVisible = true
            cropTv.isVisible = true
            disableOptionView.isGone = true
        }
        editTextTv.isVisible = true
    }

    /**
     * Thumbnail adapter. It binds each URI with its selection, delete, failure and preview state,
     * and sends selection changes as Bundle payloads so only the highlight is rebound.
     */
    class EditChildAdapter : BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.item_square_edit_child
    ), DraggableModule {

        /**
         * Changed only through setDefaultList2, which always rebinds every item afterwards.
         */
        var isDefaultList = false
            private set
        private var isStartPreview = false
        /**
         * -1 means nothing is selected. currentSelectedUrl is stored with it so that select can
         * tell when the item at the same index has changed.
         */
        var currentSelectedPosition = -1
        var currentSelectedUrl = ""

        private val uploadFailedList = mutableListOf<String>()
        private val auditFailedList = mutableListOf<String>()

        init {
            addChildClickViewIds(R.id.iv_delete, R.id.ivFailed)
        }

        /**
         * Full bind. An upload failure takes precedence over an audit failure when an item is in
         * both lists. While previewing, the delete button is hidden whatever the mode.
         */
        override fun convert(holder: BaseViewHolder, item: String) {
            val editImage = holder.getView<SimpleDraweeView>(R.id.editSdv)
            val editStateView = holder.getView<View>(R.id.vEditState)
            val deleteView = holder.getView<ImageView>(R.id.iv_delete)
            val failedView = holder.getView<ImageView>(R.id.ivFailed)
            val uploadFailedView = holder.getView<TextView>(R.id.ivUploadFailed)
            val previewStateView = holder.getView<View>(R.id.vPreviewState)
            editImage.setImageURI(item)
            // Marks the highlight only on the row whose position equals the stored selection.
            editStateView.isSelected = holder.adapterPosition == currentSelectedPosition
            if (isDefaultList) {
                deleteView.isInvisible = true
            } else {
                deleteView.isVisible = true
            }
            if (uploadFailedList.contains(item)) {
                uploadFailedView.isVisible = true
                failedView.isGone = true
            } else if (auditFailedList.contains(item)) {
                uploadFailedView.isGone = true
                failedView.isVisible = true
            } else {
                uploadFailedView.isGone = true
                failedView.isGone = true
            }
            if (isStartPreview) {
                deleteView.isInvisible = true
                previewStateView.isVisible = true
            } else {
                previewStateView.isGone = true
                if (isDefaultList) {
                    deleteView.isInvisible = true
                } else {
                    deleteView.isVisible = true
                }
            }
        }

        /**
         * Partial bind. Only the first payload is read, and only a Bundle changes anything, by
         * setting the highlight from KEY_SELECTED.
         */
        override fun convert(holder: BaseViewHolder, item: String, payloads: List<Any>) {
            val editStateView = holder.getViewOrNull<View>(R.id.vEditState)
            if (payloads[0] is Bundle) {
                editStateView?.isSelected = (payloads[0] as Bundle).getBoolean(KEY_SELECTED, false)
            }
        }

        fun setStartPreview(isStartPreview: Boolean) {
            this.isStartPreview = isStartPreview
            // A full rebind, because every row's delete and preview overlay depends on this flag.
            notifyDataSetChanged()
        }

        fun setDefaultList2(isDefault: Boolean) {
            isDefaultList = isDefault
            notifyDataSetChanged()
        }

        fun setUploadFailedList(failedList: List<String>) {
            uploadFailedList.clear()
            failedList.forEach {
                uploadFailedList.add(if (it.startsWith("http")) {
                    it
                } else {
                    "file://$it"
                })
            }
            notifyDataSetChanged()
        }

        fun setAuditFailedList(auditFailList: List<String>) {
            auditFailedList.clear()
            auditFailList.forEach {
                auditFailedList.add(if (it.startsWith("http")) {
                    it
                } else {
                    "file://$it"
                })
            }
            notifyDataSetChanged()
        }

        /**
         * Example: with 1 selected, select(3) sends false to row 1 and true to row 3, then stores
         * 3 and its URL. For an index outside the data, the old row is still un-highlighted, but
         * the stored index and URL are not changed.
         */
        fun select(position: Int) {
            if (currentSelectedPosition != -1) {
                if (currentSelectedPosition == position
                    && currentSelectedUrl == getItemOrNull(position)
                ) {
                    return
                }
                val previousPosition = currentSelectedPosition
                notifyItemChanged(previousPosition, Bundle().apply {
                    putBoolean(KEY_SELECTED, false)
                })
            }
            if (position in data.indices) {
                notifyItemChanged(position, Bundle().apply { putBoolean(KEY_SELECTED, true) })
                currentSelectedPosition = position
                currentSelectedUrl = getItemOrNull(position) ?: ""
            }
        }

        companion object {
            private const val KEY_SELECTED = "keySelected"
        }
    }

    /**
     * Called before the item is removed, with the raw path and the index it had.
     */
    interface OnItemRemovedListener {
        fun onItemRemoved(url: String, position: Int)
    }

    interface OnItemMovedListener {
        /**
         * Both indices refer to the order before the move, as a drag from start to end.
         */
        fun onItemMoved(startPosition: Int, endPosition: Int)
    }

    interface OnItemCropListener {
        /**
         * Receives the raw path of the selected item and its index in dataList.
         */
        fun onItemCrop(position: Int, url: String)

        fun onItemEditSubtitle()
    }
}
