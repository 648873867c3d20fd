// Stand-in for the image picker extension library (not served): a picker's settings. A picker is
// configured on a clean instance; onDisplay makes it the shared one that the picker's screens read
// (the image engine among them).
package com.valletro.zalrivo.imagepickerext.entity

import com.qingmei2.rximagepicker.ui.ICustomPickerConfiguration
import com.valletro.zalrivo.imagepickerext.MimeType
import com.valletro.zalrivo.imagepickerext.engine.ImageEngine
import com.valletro.zalrivo.imagepickerext.filter.Filter
import com.valletro.zalrivo.imagepickerext.handler.IncapableCauseHandler

class SelectionSpec private constructor() : ICustomPickerConfiguration {

    lateinit var imageEngine: ImageEngine
    var mimeTypeSet: Set<@JvmWildcard MimeType> = MimeType.ofImage()
    var mediaTypeExclusive = false
    var orientation = 0
    var showSingleMediaType = false
    var themeId = 0
    var countable = false
    var maxSelectable = 1
    var maxImageSelectable = 0
    var maxVideoSelectable = 0
    var filters: MutableList<Filter>? = null
    var capture = false
    var captureStrategy: CaptureStrategy? = null
    var spanCount = 3
    var gridExpectedSize = 0
    var thumbnailScale = 0.5f
    var incapableCauseHandler: IncapableCauseHandler? = null
    var defaultSelectedItems: MutableList<Item>? = null

    override fun onDisplay() {
        shown = this
    }

    fun singleSelectionModeEnabled(): Boolean = !countable && maxSelectable == 1

    /** The picking has ended; the spec holds nothing that needs ending with it. */
    fun onFinished() {
    }

    companion object {
        private var shown = SelectionSpec()

        @JvmStatic
        fun getInstance(): SelectionSpec = shown

        /** The shown spec, under the name the picker's Kotlin screens read. */
        val instance: SelectionSpec
            @JvmName("shownInstance") get() = shown

        fun getNewCleanInstance(imageEngine: ImageEngine): SelectionSpec =
            SelectionSpec().apply { this.imageEngine = imageEngine }

        fun setDefaultImageEngine(imageEngine: ImageEngine) {
            shown.imageEngine = imageEngine
        }
    }
}
