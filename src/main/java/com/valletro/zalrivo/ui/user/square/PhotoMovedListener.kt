/*
 * Keeps photoList and photoKeyList in step after a photo drag by passing both the same positions
 * to aie.a; a drop at its start position is ignored.
 */
package com.valletro.zalrivo.ui.user.square

import com.xiaomi.gamecenter.sdk.aie

class PhotoMovedListener(private val activity: SquareEditActivity) :
        SquareEditPictureLayout.OnItemMovedListener {
    override fun onItemMoved(startPosition: Int, endPosition: Int) {
        val model = activity.viewModelOf()
        if (startPosition != endPosition) {
            aie.a(model.photoList, startPosition, endPosition)
            aie.a(model.photoKeyList, startPosition, endPosition)
        }
    }
}
