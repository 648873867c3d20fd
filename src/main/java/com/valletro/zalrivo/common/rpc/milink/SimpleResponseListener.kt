/*
 * Turns MiLink send results into typed protobuf callbacks that run on the Android main thread.
 * When the server code is zero, the payload is parsed with the supplied parser, and the subclass's
 * getRetCode result is compared with successCode to pick onSuccess or onFailed. Parse exceptions,
 * null results and transport failures all end in onFailed.
 */
package com.valletro.zalrivo.common.rpc.milink

import com.google.protobuf.GeneratedMessage
import com.google.protobuf.Parser
import com.mi.milink.sdk.aidl.PacketData
import com.mi.milink.sdk.session.common.ResponseListener
import com.valletro.zalrivo.common.utils.LogInfo
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class SimpleResponseListener<T : GeneratedMessage> @JvmOverloads constructor(
        private val parser: Parser<T>,
        private val successCode: Int = 0
) : ResponseListener {

    override fun onDataSendSuccess(srvErrcode: Int, packetData: PacketData?) {
        // Only a zero server code leads to parsing; any other value is reported through
        // onFailed with that code.
        if (srvErrcode == 0) {
            try {
                // Any exception thrown while parsing goes to the catch below, giving onFailed(-1,
                // null, DEFAULT_ERROR_MSG).
                val rsp: T? = parser.parseFrom(packetData?.data)
                if (rsp == null) {
                    runOnUi {
                        onFailed(-1, null, DEFAULT_ERROR_MSG)
                    }
                } else {
                    val retCode = getRetCode(rsp)
                    // Example: with successCode 0 and retCode 5, the call is onFailed(5, rsp,
                    // DEFAULT_ERROR_MSG), so the subclass still gets the parsed response.
                    if (retCode != successCode) {
                        runOnUi {
                            onFailed(retCode, rsp, DEFAULT_ERROR_MSG)
                        }
                    } else {
                        runOnUi {
                            onSuccess(rsp)
                        }
                    }
                }
            } catch (error: Exception) {
                error.printStackTrace()
                LogInfo.log("请求失败：error:${error}")
                runOnUi {
                    onFailed(-1, null, DEFAULT_ERROR_MSG)
                }
            }

        } else {
            runOnUi {
                onFailed(srvErrcode, null, DEFAULT_ERROR_MSG)
            }
        }
    }

    override fun onDataSendFailed(retCode: Int, msg: String?) {
        runOnUi {
            // A null or empty transport message is replaced with DEFAULT_ERROR_MSG.
            onFailed(retCode, null, if (msg.isNullOrEmpty()) DEFAULT_ERROR_MSG else msg)
        }
    }

    // Posts the callback through the shared executor so listeners run on the UI side.
    private fun runOnUi(func: () -> Unit) {
        // The callback runs on the main looper rather than on the thread that delivered the
        // packet.
        AndroidSchedulers.mainThread().scheduleDirect(Runnable {
            func()
        })
    }

    abstract fun onSuccess(rsp: T)
    abstract fun onFailed(retCode: Int,rsp: T?, defErrorMsg: String)
    abstract fun getRetCode(rsp: T): Int

    companion object {


        const val DEFAULT_ERROR_MSG = "请求失败"
    }
}
