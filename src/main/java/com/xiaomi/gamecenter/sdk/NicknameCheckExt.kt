package com.xiaomi.gamecenter.sdk

/**
 * The Kotlin call forms of [NicknameCheckKt.checkAvailable] (an extension on String? with minLen
 * defaulting, as its metadata says) that Kotlin callers use; each hands on to it. The default is the
 * shortest nickname the sign-in screens accept (2).
 */
fun String?.checkAvailable(
    shortLength: () -> Unit,
    prefix: () -> Unit,
    shortLengthForSuffix: () -> Unit,
    available: () -> Unit,
    minLen: Int = 2
) = NicknameCheckKt.checkAvailable(this, shortLength, prefix, shortLengthForSuffix, available, minLen)

@JvmName("checkAvailableNamed")
fun checkAvailable(
    feedback: String?,
    noInput: () -> Unit,
    startWithSpace: () -> Unit,
    lengthTooShort: () -> Unit,
    success: () -> Unit,
    maxLength: Int
) = NicknameCheckKt.checkAvailable(feedback, noInput, startWithSpace, lengthTooShort, success, maxLength)
