/*
 * Wraps the iFlytek cloud speech recognizer in a singleton that does two jobs: it runs microphone
 * dictation, or it recognizes audio bytes handed to it, and it turns the recognized text into
 * timed subtitle items. initManager registers the app id, and init then creates the one shared
 * recognizer. Until init runs, startRecord only reports an error and writeAudioFile has no effect.
 * Each session's results come back through recognizerListener into printResult. printResult
 * rebuilds the whole text in mLastContent, keeps index-aligned lists of start and end times, and
 * pushes the partial text to OnRecordListener. Later, getResult pairs the i-th text line with the
 * i-th time entry and attaches the latest recording path.
 */
package com.xiaomi.audioengine

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.iflytek.cloud.ErrorCode
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechConstant
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import com.iflytek.cloud.SpeechUtility
import com.valletro.zalrivo.common.data.audiotrack.SubtitleBean
import com.valletro.zalrivo.common.data.audiotrack.SubtitleItemBean
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.utils.FileUtils
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.valletro.zalrivo.common.utils.CommonUtils
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.common.utils.StringUtils
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

object IFlyTekAudioManager {

    const val TAG = "AUDIO_MANAGER"

    /**
     * Only a weak reference is kept, so the singleton does not keep the context alive; the
     * recognizer is created from whatever it points to when init runs.
     */
    private var mWeakContext: WeakReference<Context>? = null
    private var mIat: SpeechRecognizer? = null
    /**
     * Recognized text keyed by each result's "sn" segment number; LinkedHashMap keeps insertion
     * order, which sets the order of rebuilt lines and time entries, and a repeated sn overwrites
     * in place.
     */
    private val mIatResults: HashMap<String, String> = LinkedHashMap()
    /**
     * Raw JSON for each sn, kept so the segment's begin and end times can be read again on every
     * rebuild.
     */
    private val mIatJson: HashMap<String, String> = LinkedHashMap()
    /**
     * Holds sn values, as strings, after which printDynamicResult ends a line; nothing in this
     * object clears it.
     */
    private val nextLines = ArrayList<String>()
    private var recordListener: OnRecordListener? = null
    private var mLastContent: String? = null
    /**
     * Set by onEndOfSpeech and reset by startRecord and stopRecord; passed to onStop, so true
     * means the session ended on the speech-end callback rather than through stopRecord.
     */
    private var isAutoRecord: Boolean = false

    /**
     * True from writeAudioFile until the next onResult or onError callback.
     */
    private var isExtracting: Boolean = false
    private var mCurrentRecordPath: String = ""
    /**
     * Times in milliseconds; index i belongs to the i-th non-blank segment in mLastContent, and
     * both lists are rebuilt on every result.
     */
    private var mStartTimeList: ArrayList<Long> = ArrayList()
    private var mEndTimeList: ArrayList<Long> = ArrayList()

    @JvmStatic
    fun initManager(context: Context, appId: String) {
        // Registers the app id with the iFlytek SDK ahead of any recognizer created through init.
        SpeechUtility.createUtility(context, appId)
    }

    /**
     * init with context
     */
    fun init(context: Context, recordListener: OnRecordListener) {
        // The context must be stored before makeSureInit, which reads it; calling init again only
        // replaces the listener and keeps the existing recognizer.
        mWeakContext = WeakReference(context)
        makeSureInit()
        this.recordListener = recordListener
    }

    /**
     * 确保初次初始化
     */
    private fun makeSureInit() {
        if (mIat != null) {
            return
        }
        // The init callback only logs, so a failure code here never reaches recordListener.
        mIat = SpeechRecognizer.createRecognizer(mWeakContext?.get(), InitListener { code ->
            LogInfo.logTagged(TAG, "SpeechRecognizer init() code = $code")
            if (code == ErrorCode.SUCCESS) {
                LogInfo.logTagged(TAG, "SpeechRecognizer init success!")
            }
        })
        setParams()
    }

    /**
     * 设置参数
     */
    private fun setParams() {
        // Passing null for PARAMS clears previously set parameters before the rest are applied.
        mIat?.setParameter(SpeechConstant.PARAMS, null)
        mIat?.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD)
        mIat?.setParameter(SpeechConstant.RESULT_TYPE, "json")
        mIat?.setParameter(SpeechConstant.LANGUAGE, "zh_cn")
        mIat?.setParameter(SpeechConstant.ACCENT, "mandarin")
        // Both voice-activity timeouts are 10000 ms, so leading or trailing silence up to ten
        // seconds does not end the session.
        mIat?.setParameter(SpeechConstant.VAD_BOS, "10000")
        mIat?.setParameter(SpeechConstant.VAD_EOS, "10000")
        mIat?.setParameter(SpeechConstant.ASR_PTT, "1")
        mIat?.setParameter("nunum", "0")
        mIat?.setParameter(SpeechConstant.AUDIO_FORMAT, "wav")
        // Each call makes a new timestamped file path; startRecord and writeAudioFile replace it
        // again per session.
        mIat?.setParameter(SpeechConstant.ASR_AUDIO_PATH, getRecordFilePath())
    }

    /**
     * 开始听写
     */
    fun startRecord() {
        isAutoRecord = false
        // Clearing the maps keeps sn keys and text from an earlier session out of this one.
        mIatResults.clear()
        mIatJson.clear()
        mLastContent = null
        // A session still running is cancelled, discarding its results, before the new one starts.
        if (mIat?.isListening == true) {
            mIat?.cancel()
        }
        mIat?.setParameter(SpeechConstant.ASR_AUDIO_PATH, getRecordFilePath())
        // Null restores the default audio source after writeAudioFile switched it to -1.
        mIat?.setParameter(SpeechConstant.AUDIO_SOURCE, null)
        val ret = mIat?.startListening(recognizerListener)
        // A null return means no recognizer exists, because init was never called or destroy ran.
        if (ret == null || ret != ErrorCode.SUCCESS) {
            LogInfo.logTagged(TAG, "听写失败,错误码：$ret")
            if (recordListener != null) {
                recordListener!!.onError("听写失败,错误码：$ret")
            }
        }
    }


    private val recognizerListener: RecognizerListener = object : RecognizerListener {
        override fun onVolumeChanged(volume: Int, data: ByteArray) {}
        override fun onBeginOfSpeech() {
            if (recordListener != null) {
                recordListener!!.onStart()
            }
        }

        override fun onEndOfSpeech() {
            LogInfo.logTagged(TAG, "onEndOfSpeech")
            isAutoRecord = true
        }

        override fun onResult(results: RecognizerResult?, isLast: Boolean) {
            // Cleared before the null check, so even an empty callback ends the extracting state.
            isExtracting = false
            if (null == results) {
                return
            }
            printResult(results)
            LogInfo.logTagged(TAG, "onResult" + results + ",isLast:" + isLast)
            // onStop fires only on the final chunk, once per session.
            if (isLast && recordListener != null) {
                recordListener!!.onStop(isAutoRecord)
            }
        }

        override fun onError(error: SpeechError?) {
            isExtracting = false
            if (null == error) {
                return
            }
            // The detailed description is only logged; the listener gets the variant built with
            // false.
            LogInfo.log(error.getPlainDescription(true))
            if (recordListener != null) {
                recordListener!!.onError(error.getPlainDescription(false))
            }
        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
        }

    }


    /**
     * Stores this chunk under its sn, then rebuilds everything from all stored segments. Blank
     * segments are skipped in both the text and the time lists so their indexes stay aligned. Each
     * kept segment adds one normalized, trimmed line, and its begin and end are multiplied by 10;
     * for example, a begin of 150 becomes 1500.
     */
    private fun printResult(results: RecognizerResult) {
        val text = JsonParser.parseIatResult(results.resultString)
        try {
            val resultJson = JSONObject(results.resultString)
            LogInfo.logTagged(TAG, "results.resultString = " + results.resultString)
            val sn = resultJson.optString("sn")
            mIatResults[sn] = text
            mIatJson[sn] = results.resultString
            val resultBuffer = StringBuffer()
            mStartTimeList.clear()
            mEndTimeList.clear()
            for (key: String? in mIatResults.keys) {
                LogInfo.logTagged(TAG, "mIatResults[$key] = " + mIatResults[key])
                LogInfo.logTagged(TAG, "mIatJson[$key] = " + mIatJson[key])
                if (TextUtils.isEmpty(mIatResults[key])) {
                    LogInfo.logTagged(TAG, "mIatResults[$key]" + mIatResults[key] + "当前为空白，丢失")
                    continue
                }
                val startTime: Long
                val endTime: Long
                val now = JsonParser.getBegin(mIatJson[key])
                val end = JsonParser.getEnd(mIatJson[key])
                startTime = now * 10L
                endTime = end * 10L
                mStartTimeList.add(startTime)
                mEndTimeList.add(endTime)
                LogInfo.logTagged(TAG, "startTime[$key] = $now")
                LogInfo.logTagged(TAG, "endTime[$key] = $end")
                resultBuffer.append(StringUtils.normalize(mIatResults[key])?.trim())
                resultBuffer.append("\n")
            }
            mLastContent = resultBuffer.toString()
            if (recordListener != null) {
                recordListener!!.onDynamicResult(mLastContent)
            }
        } catch (e: JSONException) {
            e.printStackTrace()

            if (recordListener != null) {
                recordListener!!.onError(e.message!!)
            }
        }
    }

    /**
     * Variant for results that carry pgs and rg fields. On "rpl" it removes the segments in the
     * inclusive rg range before storing this one. On "apd" it marks the previous sn for a line
     * break. Segments that are not marked run together with no separator.
     */
    private fun printDynamicResult(results: RecognizerResult) {
        val text = JsonParser.parseIatResult(results.resultString)
        var sn: String? = null // 读取json结果中的sn字段
        var pgs: String? = null // 读取json结果中的pgs字段
        var rg: String? = null // 读取json结果中的rg字段
        try {
            val resultJson = JSONObject(results.resultString)
            sn = resultJson.optString("sn")
            pgs = resultJson.optString("pgs")
            rg = resultJson.optString("rg")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val start: Int
        val end: Int
        if (pgs == "rpl") { // 设置替换标志
            // For example, rg "[2,4]" gives start 2 and end 4, removing keys "2", "3" and "4".
            val strings = rg!!.replace("[", "").replace("]", "").split(",").toTypedArray()
            start = strings[0].toInt()
            end = strings[1].toInt()
            if (start <= end) for (i in start..end) {
                mIatResults.remove("" + i)
                mIatJson.remove("" + i)
            }
        } else if (pgs == "apd") { // 设置追加标志
            try {
                val index = sn!!.toInt()
                // For example, sn "5" adds "4", so a newline follows segment 4's text.
                nextLines.add((index - 1).toString())
            } catch (e: Exception) {
                LogInfo.logTagged(TAG, "转换失败")
            }
        }
        mIatResults[sn!!] = text
        mIatJson[sn] = results.resultString
        val resultBuffer = StringBuffer()
        mStartTimeList.clear()
        mEndTimeList.clear()
        for (key: String? in mIatResults.keys) {
            LogInfo.logTagged(TAG, "mIatResults[$key] = " + mIatResults[key])
            LogInfo.logTagged(TAG, "mIatJson[$key] = " + mIatJson[key])
            if (TextUtils.isEmpty(mIatResults[key])) {
                LogInfo.logTagged(TAG, "mIatResults[$key]" + mIatResults[key] + "当前为空白，丢失")
                continue
            }
            val startTime = JsonParser.getBegin(mIatJson[key])
            val endTime = JsonParser.getEnd(mIatJson[key])
            mStartTimeList.add(startTime * 10L)
            mEndTimeList.add(endTime * 10L)
            LogInfo.logTagged(TAG, "startTime[$key] = $startTime")
            LogInfo.logTagged(TAG, "endTime[$key] = $endTime")
            val trim = StringUtils.normalize(mIatResults[key])?.trim()
            if (nextLines.contains(key)) {
                resultBuffer.append(trim)
                resultBuffer.append("\n")
            } else {
                resultBuffer.append(trim)
            }
        }
        mLastContent = resultBuffer.toString()
        if (recordListener != null) {
            recordListener!!.onDynamicResult(mLastContent)
        }
    }

    /**
     * While listening, stopListening lets the final result arrive, and onResult then calls onStop;
     * otherwise onStop is reported right away with false.
     */
    fun stopRecord() {
        isAutoRecord = false
        val recognizer = mIat
        if (null != recognizer && recognizer.isListening) {
            mIat?.stopListening()
        } else {
            recordListener?.onStop(isAutoRecord)
        }
    }

    /**
     * Returns false when no recognizer has been created.
     */
    fun isListening(): Boolean {
        val recognizer = mIat
        return if (recognizer != null) {
            recognizer.isListening
        } else false
    }

    fun isExtract(): Boolean {
        return isExtracting
    }

    /**
     * Returns false when there is no recognizer; afterwards init must run again, because the
     * recognizer and listener are both cleared.
     */
    fun destroy(): Boolean {
        //结束识别
        val b: Boolean = mIat?.destroy() ?: false
        mIat = null
        recordListener = null
        return b
    }

    /**
     * Callbacks arrive in this order: onStart at the beginning of speech, onDynamicResult for each
     * result chunk, then onStop on the last chunk or onError.
     */
    interface OnRecordListener {
        fun onStart()
        fun onStop(isAuto: Boolean)
        fun onError(message: String)
        fun onDynamicResult(result: String?)
    }


    /**
     * Builds filesDir/voices_record/<userId>_<millis>.wav and records it as mCurrentRecordPath; if
     * the folder cannot be created it only logs and still returns the path.
     */
    private fun getRecordFilePath(): String {
        val filePath = AppContextProvider.getContext()?.filesDir
        if (!FileUtils.createOrExistsDir("$filePath/voices_record")) {
            LogInfo.logArgs(TAG, "文件夹创建失败：%s", "$filePath/voices_record")
        }
        val path = "$filePath/voices_record/" + UserManager.getInstance().getCurrentUserId() + "_" + System.currentTimeMillis() + ".wav"
        mCurrentRecordPath = path
        LogInfo.logTagged(TAG, "getRecordFilePath is$mCurrentRecordPath")
        return path
    }

    /**
     * Splits the last rebuilt text into lines and pairs line i with mStartTimeList[i]; returns
     * null when there is no content.
     */
    fun getResult(): SubtitleBean? {
        val list = mLastContent?.trim()?.split("\n")
        if (CommonUtils.isEmpty(list)) {
            return null
        }
        LogInfo.logTagged(TAG, "list split = ${list}mStartTimeList = $mStartTimeList")
        val voicewordList: MutableList<SubtitleItemBean> = java.util.ArrayList<SubtitleItemBean>()
        val result = SubtitleBean()
        // Using the smaller count keeps line and time indexes inside both lists.
        val maxLenth = list!!.size.coerceAtMost(mStartTimeList.size)
        for (i in 0 until maxLenth) {
            LogInfo.logTagged(TAG, "add item" + mStartTimeList[i] + "/" + list[i])
            // Lines over 12 characters are cut into 12-character pieces, and size is the last
            // piece's index. With 25 characters, size is 2 and the pieces are 0–12, 12–24 and
            // 24–25; with 24 characters, size drops to 1 so no empty piece is made.
            if (list[i].length > 12) {
                var size = list[i].length / 12
                if (list[i].length % 12 == 0) {
                    size = list[i].length / 12 - 1
                }
                LogInfo.logTagged(TAG, list[i] + "的长度大于12，需要分成" + (size + 1) + " 段")
                val currentLenth: Long = mEndTimeList[i] - mStartTimeList[i]
                LogInfo.logTagged(TAG, list[i] + "的当前时间开始时间为" + mStartTimeList[i] + "距离下一段时间差" + currentLenth)
                for (j in 0..size) {
                    val reallyStr: String
                    reallyStr = if (j == size) {
                        list[i].substring(j * 12, list[i].length)
                    } else {
                        list[i].substring(j * 12, j * 12 + 12)
                    }
                    // Interpolates each piece's start by character position; for a 25-character
                    // line from 1000 to 3500, piece 1 starts at 1000 + 12/25 × 2500 = 2200.
                    val startTime = mStartTimeList[i] + (j * 12.0f / list[i].length * currentLenth).toInt()
                    LogInfo.logTagged(TAG, "add real item$startTime/$reallyStr")
                    val singleWord = SubtitleItemBean(startTime, reallyStr)
                    voicewordList.add(singleWord)
                }
            } else {
                LogInfo.logTagged(TAG, "add real item" + mStartTimeList[i] + "/" + list[i])
                val singleWord = SubtitleItemBean(mStartTimeList[i].toLong(), list[i])
                voicewordList.add(singleWord)
            }
        }
        result.setSubtitles(voicewordList)
        // The path comes from the latest getRecordFilePath call, which may be a session newer than
        // the text.
        result.filePath = mCurrentRecordPath
        return result
    }

    /**
     * 写入音频文件数据
     *
     * @param buf   需要写入的数据
     * @param start 从第几个字节数据开始写入
     * @param len   需要写入的长度
     */
    fun writeAudioFile(buf: ByteArray, start: Int, len: Int) {
        // Recognizes one buffer in a single session: source -1 feeds audio through writeAudio
        // instead of the microphone, then it starts, writes and stops, with results arriving later
        // through recognizerListener.
        isExtracting = true
        mIatResults.clear()
        mIatJson.clear()
        mLastContent = null
        mIat?.setParameter(SpeechConstant.AUDIO_SOURCE, "-1")
        mIat?.setParameter(SpeechConstant.ASR_AUDIO_PATH, getRecordFilePath())
        //设置写入音频回调
        mIat?.startListening(recognizerListener)
        mIat?.writeAudio(buf, start, len)
        mIat?.stopListening()
    }
}
