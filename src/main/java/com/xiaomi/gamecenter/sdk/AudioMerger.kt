/*
 * Concatenates WAV recordings into one new file under the app's files directory. The first input
 * is copied whole, header included; every later input is appended without its first 44 bytes, and
 * after each append the two size fields of the copied header are rewritten to match the grown
 * file. Any exception yields null instead of a partial result.
 */
package com.xiaomi.gamecenter.sdk

import com.valletro.zalrivo.common.utils.AppContextProvider
import com.valletro.zalrivo.common.utils.FileUtils
import timber.log.Timber
import java.io.File
import java.io.RandomAccessFile

object AudioMerger {


    /**
     * 合并音频文件，音频路径
     */
    @JvmStatic
    fun mergeAudioPaths(audioFiles: List<String>): File? {
        // An empty list reaches mergeAudioFiles as no arguments and returns null.
        val list = audioFiles.mapTo(mutableListOf()) {
            File(it)
        }.toTypedArray()
        return mergeAudioFiles(*list)
    }

    @JvmStatic
    fun mergeAudioFiles(vararg audioFiles: File): File? {
        if (audioFiles.isEmpty()) {
            Timber.d("录音文件参数为空，无法合成")
            return null
        }
        val pathFolder = AppContextProvider.getContext().filesDir.toString() + "/voices_record_merge"
        if (!FileUtils.createOrExistsDir(pathFolder)) {
            Timber.d("文件夹创建失败：%s", pathFolder)
            return null
        }
        // Emptying the folder deletes files from earlier merges, so a File returned by a previous
        // call no longer exists after this one.
        FileUtils.clearDir(pathFolder)
        val fileName = "merge${System.currentTimeMillis()}.wav"
        val filePath = "$pathFolder/$fileName"
        val mergedWavFile: File = File(filePath)
        try {
            val firstFile: File = audioFiles[0]
            if (!firstFile.exists()) {
                Timber.d("音频文件不存在：%s", firstFile.path)
                return null
            }
            if (!FileUtils.createOrExistsFile(mergedWavFile)) {
                return null
            }
            firstFile.copyTo(mergedWavFile, true)
            //追加其余的录音
            val randomAccessFile = RandomAccessFile(filePath, "rw")
            try {
            for (index in 1 until audioFiles.size) {
                // Each pass appends at the current end, after the previous file's data.
                randomAccessFile.seek(randomAccessFile.length())
                val randomAccessFile2 = RandomAccessFile(audioFiles[index], "rw")
                try {
                randomAccessFile2.seek(44) //从 wav 的 第几个字节开始读
                val buffer = ByteArray(1024 * 5)
                var n: Int
                while ((randomAccessFile2.read(buffer).also { n = it }) != -1) {
                    randomAccessFile.write(buffer, 0, n)
                }

                //重写wav头参数
                randomAccessFile.run {
                    seek(4)
                    // RandomAccessFile writes big-endian, so the bytes are reversed for the
                    // little-endian header. Example: inputs of 1044 and 544 bytes give a 1544-byte
                    // file, so offset 4 gets 1536 and offset 40 gets 1500.
                    writeInt(Integer.reverseBytes(length().toInt() + 36 - 44))
                    seek(40)
                    writeInt(Integer.reverseBytes(length().toInt() - 44))
                }
                } finally {
                //关闭当前读取的流
                randomAccessFile2.close()
                }
            }
            } finally {
            randomAccessFile.close()
            }
            if (mergedWavFile.exists()) {
                Timber.d("合成的音频文件: %s", mergedWavFile)
                Timber.d("合成的音频文件 文件大小:%s", mergedWavFile.length())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return mergedWavFile
    }

}
