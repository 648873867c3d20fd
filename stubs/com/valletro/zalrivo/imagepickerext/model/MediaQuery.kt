// Stand-in for the image picker extension library (not served): the device's pictures of the types
// the shown SelectionSpec offers, newest first, read from MediaStore; AlbumCollection groups them
// into albums, AlbumMediaCollection lists one album's.
package com.valletro.zalrivo.imagepickerext.model

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.valletro.zalrivo.imagepickerext.entity.Album
import com.valletro.zalrivo.imagepickerext.entity.Item
import com.valletro.zalrivo.imagepickerext.entity.SelectionSpec
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class MediaRow(val item: Item, val bucketId: String, val bucketName: String)

internal object MediaQuery {
    /** The columns of a media cursor; an item of id -1 is the capture cell. */
    val MEDIA_COLUMNS = arrayOf(
        MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE,
        MediaStore.MediaColumns.DATA, "uri"
    )

    fun rows(context: Context): List<MediaRow> {
        val offered = SelectionSpec.instance.mimeTypeSet.map { it.mimeTypeName }.toSet()
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )
        val rows = ArrayList<MediaRow>()
        context.contentResolver.query(uri, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")?.use { c ->
            while (c.moveToNext()) {
                val mimeType = c.getString(1) ?: continue
                if (mimeType !in offered) continue
                val id = c.getLong(0)
                val item = Item(id, ContentUris.withAppendedId(uri, id), mimeType, c.getLong(2), 0, c.getString(3) ?: "")
                rows.add(MediaRow(item, c.getString(4) ?: "", c.getString(5) ?: ""))
            }
        }
        return rows
    }

    fun albums(rows: List<MediaRow>): MatrixCursor {
        val cursor = MatrixCursor(arrayOf(Album.COLUMN_BUCKET_ID, Album.COLUMN_BUCKET_NAME, Album.COLUMN_URI, Album.COLUMN_COUNT))
        cursor.addRow(arrayOf<Any>(Album.ALBUM_ID_ALL, "", rows.firstOrNull()?.item?.contentUri?.toString() ?: "", rows.size.toLong()))
        rows.groupBy { it.bucketId }.forEach { (bucketId, inBucket) ->
            cursor.addRow(arrayOf<Any>(bucketId, inBucket[0].bucketName, inBucket[0].item.contentUri.toString(), inBucket.size.toLong()))
        }
        return cursor
    }

    fun media(rows: List<MediaRow>, album: Album?, capture: Boolean): MatrixCursor {
        val cursor = MatrixCursor(MEDIA_COLUMNS)
        val all = album == null || album.isAll
        if (all && capture) {
            // The capture row goes in whenever capture is asked for on the "all" album. No check
            // is made that the device has a camera, unlike the library's loader, which skips the
            // row without one.
            cursor.addRow(arrayOf<Any>(-1L, "", 0L, "", ""))
        }
        rows.filter { all || it.bucketId == album!!.id }.forEach {
            cursor.addRow(arrayOf<Any>(it.item.id, it.item.mimeType, it.item.size, it.item.filePath, it.item.contentUri.toString()))
        }
        return cursor
    }
}

/** Runs a media query in the background and hands its cursor to the callbacks on the main thread. */
abstract class MediaCursorLoader<C : Any> {
    private var activity: FragmentActivity? = null
    private var callbacks: C? = null
    private var loading: Disposable? = null

    protected abstract fun loaded(callbacks: C, cursor: Cursor)

    protected abstract fun reset(callbacks: C)

    fun onCreate(activity: FragmentActivity, callbacks: C) {
        this.activity = activity
        this.callbacks = callbacks
    }

    protected fun start(query: (Context) -> Cursor) {
        val context = activity?.applicationContext ?: return
        loading?.dispose()
        loading = Single.fromCallable { query(context) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ cursor -> callbacks?.let { loaded(it, cursor) } }, { callbacks?.let { reset(it) } })
    }

    fun onDestroy() {
        loading?.dispose()
        callbacks?.let { reset(it) }
        callbacks = null
        activity = null
    }
}
