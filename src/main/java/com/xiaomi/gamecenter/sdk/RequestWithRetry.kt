package com.xiaomi.gamecenter.sdk

/**
 * Runs [block] up to [times] times, until it answers neither null nor false (the request helpers'
 * answers for a failed call), and returns the last answer.
 */
fun <T> requestWithRetry(times: Int, block: () -> T?): T? {
    var result: T? = null
    for (i in 0 until times) {
        result = block()
        if (result != null && result != false) {
            break
        }
    }
    return result
}
