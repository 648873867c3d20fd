// Stand-in for the image picker extension library (not served): loads one album's pictures (all of
// them for the "all" album, after a capture cell when the camera is offered) in the background and
// hands their cursor to its callbacks on the main thread.
package com.valletro.zalrivo.imagepickerext.model

import android.database.Cursor
import com.valletro.zalrivo.imagepickerext.entity.Album

class AlbumMediaCollection : MediaCursorLoader<AlbumMediaCollection.AlbumMediaCallbacks>() {

    interface AlbumMediaCallbacks {
        fun onAlbumMediaLoad(cursor: Cursor)
        fun onAlbumMediaReset()
    }

    override fun loaded(callbacks: AlbumMediaCallbacks, cursor: Cursor) = callbacks.onAlbumMediaLoad(cursor)

    override fun reset(callbacks: AlbumMediaCallbacks) = callbacks.onAlbumMediaReset()

    fun load(target: Album?, enableCapture: Boolean) = start { MediaQuery.media(MediaQuery.rows(it), target, enableCapture) }
}
