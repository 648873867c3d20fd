/*
 * Builds a new UploadManager on each invocation, serving as a zero-argument factory.
 */
package com.valletro.zalrivo.account.personal.chat

import com.valletro.zalrivo.account.upload.UploadManager

internal object UploadManagerFactory : () -> UploadManager {
    override fun invoke(): UploadManager {
        return UploadManager()
    }
}
