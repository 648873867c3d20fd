/*
 * Supplies a new UploadManager instance on every call, as a function object.
 */
package com.valletro.zalrivo.account.user.ui

import com.valletro.zalrivo.account.upload.UploadManager

internal object UploadManagerFactory : () -> UploadManager {
    override fun invoke(): UploadManager {
        return UploadManager()
    }
}
