// Stand-in for the image picker extension library (not served): an album of the device's pictures,
// one row of AlbumCollection's cursor (bucket id, cover, name, count). The "all" album holds every
// picture; with the camera offered its count takes the capture cell too.
package com.valletro.zalrivo.imagepickerext.entity

import android.content.Context
import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import com.valletro.zalrivo.R

class Album(val id: String, val coverPath: String, private val displayName: String, var count: Long) : Parcelable {

    val isAll: Boolean
        get() = ALBUM_ID_ALL == id

    val isEmpty: Boolean
        get() = count == 0L

    fun addCaptureCount() {
        count++
    }

    fun getDisplayName(context: Context): String =
        if (isAll) context.getString(R.string.album_name_all) else displayName

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(coverPath)
        dest.writeString(displayName)
        dest.writeLong(count)
    }

    companion object {
        const val ALBUM_ID_ALL = "-1"
        const val COLUMN_BUCKET_ID = "bucket_id"
        const val COLUMN_BUCKET_NAME = "bucket_display_name"
        const val COLUMN_URI = "uri"
        const val COLUMN_COUNT = "count"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Album> {
            override fun createFromParcel(source: Parcel): Album =
                Album(source.readString() ?: "", source.readString() ?: "", source.readString() ?: "", source.readLong())

            override fun newArray(size: Int): Array<Album?> = arrayOfNulls(size)
        }

        /** The album at the cursor's current row. */
        @JvmStatic
        fun valueOf(cursor: Cursor): Album = Album(
            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BUCKET_ID)),
            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_URI)),
            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BUCKET_NAME)),
            cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_COUNT))
        )
    }
}
