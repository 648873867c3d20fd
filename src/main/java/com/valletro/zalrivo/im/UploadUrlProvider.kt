/*
 * Uploads the file at resUrl for the current user through the central's upload manager when
 * invoked, and returns whatever uploadFile returns. The MIME type is derived from the path.
 */
package com.valletro.zalrivo.im

import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.utils.FileUtils
import java.io.File

internal class UploadUrlProvider(private val resUrl: String, private val central: MessageCentral) : () -> Any? {

    override fun invoke(): Any? {
        return central.uploadManager.uploadFile(UserManager.getInstance().getCurrentUserId(), File(resUrl), FileUtils.getFileMimeType(resUrl))
    }
}
