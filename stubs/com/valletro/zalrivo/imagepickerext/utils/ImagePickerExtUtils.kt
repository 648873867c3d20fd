// Stand-in for the image picker extension library (not served): which pictures the preview shows
// through the tiling (subsampling) view rather than a plain image view, and a picked item as the
// picker's Result and back (the Result's extras carry the item's id, mime type, size, duration and
// file path); an item picked before, looked up again by its address.
@file:JvmName("ImagePickerExtUtils")

package com.valletro.zalrivo.imagepickerext.utils

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.qingmei2.rximagepicker.entity.Result
import com.valletro.zalrivo.imagepickerext.entity.Item

/** Larger than a GPU texture may be on many devices: such a picture is drawn in tiles. */
internal const val MAX_TEXTURE_SIZE = 4096

fun canUseSubsampling(width: Int, height: Int): Boolean =
    width > MAX_TEXTURE_SIZE || height > MAX_TEXTURE_SIZE

fun Result.toItem(): Item = Item(
    getLongExtra("EXTRA_OPTIONAL_ITEM_ID", -1L), uri, getStringExtra("EXTRA_OPTIONAL_MIME_TYPE", ""),
    getLongExtra("EXTRA_OPTIONAL_ITEM_SIZE", 0L), getLongExtra("EXTRA_OPTIONAL_ITEM_DURATION", 0L),
    getStringExtra("EXTRA_OPTIONAL_FILE_PATH", "")
)

/** A builder holding this result's extras, for the given uri. */
@JvmOverloads
fun Result.toBuilder(uri: Uri = this.uri): Result.Builder = Result.Builder(uri)
    .putLongExtra("EXTRA_OPTIONAL_ITEM_ID", getLongExtra("EXTRA_OPTIONAL_ITEM_ID", -1L))
    .putStringExtra("EXTRA_OPTIONAL_MIME_TYPE", getStringExtra("EXTRA_OPTIONAL_MIME_TYPE", ""))
    .putLongExtra("EXTRA_OPTIONAL_ITEM_SIZE", getLongExtra("EXTRA_OPTIONAL_ITEM_SIZE", 0L))
    .putLongExtra("EXTRA_OPTIONAL_ITEM_DURATION", getLongExtra("EXTRA_OPTIONAL_ITEM_DURATION", 0L))
    .putStringExtra("EXTRA_OPTIONAL_FILE_PATH", getStringExtra("EXTRA_OPTIONAL_FILE_PATH", ""))

fun Item.toResult(): Result = Result.Builder(contentUri)
    .putLongExtra("EXTRA_OPTIONAL_ITEM_ID", id)
    .putStringExtra("EXTRA_OPTIONAL_MIME_TYPE", mimeType ?: "")
    .putLongExtra("EXTRA_OPTIONAL_ITEM_SIZE", size)
    .putLongExtra("EXTRA_OPTIONAL_ITEM_DURATION", duration)
    .putStringExtra("EXTRA_OPTIONAL_FILE_PATH", filePath ?: "")
    .build()

/** The builder of the item's result, to add extras to. */
fun toResultBuilder(item: Item): Result.Builder = item.toResult().toBuilder()

/** The item at the media address, as the system's media store knows it; null when it has no row. */
fun queryMediaToItem(context: Context?, uri: Uri, isVideo: Boolean): Item? {
    val columns = arrayOf(MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATA)
    return context?.contentResolver?.query(uri, columns, null, null, null)?.use {
        if (!it.moveToFirst()) null else Item(ContentUris.parseId(uri), uri, it.getString(0), it.getLong(1), 0, it.getString(2) ?: "")
    }
}

/** The item with the given file. */
fun toFilePathItem(item: Item, filePath: String?): Item =
    Item(item.id, item.contentUri, item.mimeType, item.size, item.duration, filePath ?: "")
