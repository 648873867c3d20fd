/*
 * Each call constructs a new, independent UploadManager instance.
 */
package com.valletro.zalrivo.ui.user

import com.valletro.zalrivo.account.upload.UploadManager

val UploadManagerFactory = { UploadManager() }
