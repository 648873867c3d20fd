// Stand-in for the image picker extension library (not served): the grid of an album's pictures.
// A cell shows the thumbnail (a tap on it is a media click) and a box that picks or drops the
// picture, up to SelectionSpec's maxSelectable; the capture cell asks the host to take a photo.
package com.valletro.zalrivo.imagepickerext.ui.adapter

import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.Gravity
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valletro.zalrivo.R
import com.valletro.zalrivo.imagepickerext.entity.Album
import com.valletro.zalrivo.imagepickerext.entity.Item
import com.valletro.zalrivo.imagepickerext.entity.SelectionSpec
import com.valletro.zalrivo.imagepickerext.model.SelectedItemCollection

class AlbumMediaAdapter(
    private val context: Context,
    private val selectedCollection: SelectedItemCollection,
    private val recyclerView: RecyclerView,
    private val capture: OnPhotoCapture?
) : RecyclerViewCursorAdapter<RecyclerView.ViewHolder>(null) {
    private var checkStateListener: CheckStateListener? = null
    private var mediaClickListener: OnMediaClickListener? = null

    interface CheckStateListener {
        fun onUpdate()
    }

    interface OnMediaClickListener {
        fun onMediaClick(album: Album?, item: Item, adapterPosition: Int)
    }

    interface OnPhotoCapture {
        fun capture()
    }

    fun registerCheckStateListener(listener: CheckStateListener) {
        checkStateListener = listener
    }

    fun registerOnMediaClickListener(listener: OnMediaClickListener) {
        mediaClickListener = listener
    }

    fun refreshSelection() {
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int, cursor: Cursor): Int =
        if (cursor.getLong(0) == -1L) VIEW_TYPE_CAPTURE else VIEW_TYPE_MEDIA

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cell = FrameLayout(context)
        cell.layoutParams = RecyclerView.LayoutParams(cellSize(), cellSize())
        if (viewType == VIEW_TYPE_CAPTURE) {
            val text = TextView(context)
            text.setText(R.string.photo_capture)
            text.gravity = Gravity.CENTER
            text.setBackgroundColor(Color.DKGRAY)
            text.setTextColor(Color.WHITE)
            cell.addView(text, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            cell.setOnClickListener { capture?.capture() }
            return object : RecyclerView.ViewHolder(cell) {}
        }
        return MediaViewHolder(cell)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, cursor: Cursor) {
        if (holder !is MediaViewHolder) {
            return
        }
        val item = Item(
            cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)),
            Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow("uri"))),
            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)),
            cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)), 0,
            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
        )
        SelectionSpec.instance.imageEngine.loadThumbnail(context, cellSize(), ColorDrawable(Color.LTGRAY), holder.thumbnail, item.contentUri)
        holder.thumbnail.setOnClickListener { mediaClickListener?.onMediaClick(null, item, holder.adapterPosition) }
        holder.check.setOnCheckedChangeListener(null)
        holder.check.isChecked = selectedCollection.isSelected(item)
        holder.check.setOnCheckedChangeListener { box, checked ->
            if (!checked) {
                selectedCollection.remove(item)
            } else if (selectedCollection.maxSelectableReached()) {
                box.isChecked = false
                Toast.makeText(context, context.getString(R.string.error_over_count, SelectionSpec.instance.maxSelectable), Toast.LENGTH_SHORT).show()
                return@setOnCheckedChangeListener
            } else {
                selectedCollection.add(item)
            }
            checkStateListener?.onUpdate()
        }
    }

    private fun cellSize(): Int {
        val columns = (recyclerView.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val width = if (recyclerView.width > 0) recyclerView.width else context.resources.displayMetrics.widthPixels
        return width / columns
    }

    private class MediaViewHolder(cell: FrameLayout) : RecyclerView.ViewHolder(cell) {
        val thumbnail = ImageView(cell.context)
        val check = CheckBox(cell.context)

        init {
            thumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
            cell.addView(thumbnail, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            cell.addView(check, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        }
    }

    companion object {
        private const val VIEW_TYPE_CAPTURE = 1
        private const val VIEW_TYPE_MEDIA = 2
    }
}
