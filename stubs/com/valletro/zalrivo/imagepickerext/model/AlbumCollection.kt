// Stand-in for the image picker extension library (not served): loads the albums of the device's
// pictures in the background and hands their cursor (the "all" album first) to its callbacks on
// the main thread; remembers which album is shown.
package com.valletro.zalrivo.imagepickerext.model

import android.database.Cursor
import android.os.Bundle

class AlbumCollection : MediaCursorLoader<AlbumCollection.AlbumCallbacks>() {
    var currentSelection = 0
        private set

    interface AlbumCallbacks {
        fun onAlbumLoad(cursor: Cursor)
        fun onAlbumReset()
    }

    override fun loaded(callbacks: AlbumCallbacks, cursor: Cursor) = callbacks.onAlbumLoad(cursor)

    override fun reset(callbacks: AlbumCallbacks) = callbacks.onAlbumReset()

    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        currentSelection = savedInstanceState?.getInt(STATE_CURRENT_SELECTION) ?: 0
    }

    fun onSaveInstanceState(outState: Bundle) = outState.putInt(STATE_CURRENT_SELECTION, currentSelection)

    fun loadAlbums() = start { MediaQuery.albums(MediaQuery.rows(it)) }

    fun setStateCurrentSelection(currentSelection: Int) {
        this.currentSelection = currentSelection
    }

    companion object {
        private const val STATE_CURRENT_SELECTION = "state_current_selection"
    }
}
