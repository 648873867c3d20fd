/*
 * Ignores the emitted value and, on every change, pushes the view model's default picture list
 * into the picture layout.
 */
package com.valletro.zalrivo.ui.user.square

import androidx.lifecycle.Observer

import com.valletro.zalrivo.R

class DefaultPictureListObserver(private val activity: SquareEditActivity) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        activity.findViewById<SquareEditPictureLayout>(R.id.pictureLayout)
            .setDefaultList(SquareEditActivity.viewModelOf(activity).defaultPictureList())
    }

}
