/*
 * Maps numeric return codes to localized message strings. The strings are read through
 * AppContextProvider's application context, not through the context passed to the constructor.
 */
package com.valletro.zalrivo.ui.user

import android.content.Context

import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.viewmodel.BaseMessageProvider
import com.valletro.zalrivo.common.utils.AppContextProvider

class AudioTrackMessageProvider(context: Context) : BaseMessageProvider(context) {

    override fun findMessage(retCode: Long): String {
        // Any code not listed, such as 0 or -1, falls through to the common request failure
        // string.
        return when (retCode) {
            -3L -> AppContextProvider.getContext().getString(R.string.upload_failed)
            -4L -> AppContextProvider.getContext().getString(R.string.user_id_not_found)
            1001L -> AppContextProvider.getContext().getString(R.string.record_no_background)
            else -> AppContextProvider.getContext().getString(R.string.common_request_failure)
        }
    }
}
