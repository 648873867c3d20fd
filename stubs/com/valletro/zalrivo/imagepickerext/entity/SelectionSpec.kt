// Stand-in for the image picker extension library (not served): the picker's one shared setting
// the app's preview screens read, the image engine the picker was configured with.
package com.valletro.zalrivo.imagepickerext.entity

import com.valletro.zalrivo.imagepickerext.engine.ImageEngine

class SelectionSpec private constructor() {

    lateinit var imageEngine: ImageEngine

    companion object {
        private val instance = SelectionSpec()

        @JvmStatic
        fun getInstance(): SelectionSpec = instance
    }
}
