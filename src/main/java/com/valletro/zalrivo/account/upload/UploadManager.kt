package com.valletro.zalrivo.account.upload

import android.net.Uri
import com.valletro.zalrivo.common.utils.AppContextProvider
import java.io.File

/**
 * Uploads a user's files (avatar, photos, voice, chat images and logs) and gives back the address
 * they are read from afterwards, or null when the upload failed. The file store here is the app's
 * own "uploads" folder (the storage service of the backend is not part of this build): each file is
 * copied under the user's id and a unique name, and its file address is returned.
 */
class UploadManager {

    fun upload(uid: Long, file: File, isOrigin: Boolean): String? =
        store(uid, if (isOrigin) "origin" else "file", file)

    @JvmOverloads
    fun uploadFile(uid: Long, file: File, mimeType: String? = null): String? = store(uid, "file", file)

    fun uploadAvatar(uid: Long, file: File): String? = store(uid, "avatar", file)

    fun uploadPicture(uid: Long, file: File): String? = store(uid, "picture", file)

    fun uploadAudio(uid: Long, file: File): String? = store(uid, "audio", file)

    private fun store(uid: Long, kind: String, file: File): String? {
        val context = AppContextProvider.getContext() ?: return null
        if (!file.isFile) {
            return null
        }
        return try {
            val dir = File(context.filesDir, "uploads/$uid/$kind")
            if (!dir.isDirectory && !dir.mkdirs()) {
                return null
            }
            val target = File(dir, "${System.currentTimeMillis()}_${file.name}")
            file.copyTo(target, overwrite = true)
            Uri.fromFile(target).toString()
        } catch (e: Exception) {
            null
        }
    }
}
