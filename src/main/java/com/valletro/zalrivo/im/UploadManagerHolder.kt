/*
 * Factory that creates a new UploadManager each time it is invoked.
 */
package com.valletro.zalrivo.im

import com.valletro.zalrivo.account.upload.UploadManager

internal object UploadManagerHolder : () -> Any? { override fun invoke(): Any? = UploadManager() }
