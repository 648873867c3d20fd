/*
 * Runs a fixed 15-second countdown in one-second ticks, setting timeoutLiveData to false on each
 * tick and to true when it finishes.
 */
package com.valletro.zalrivo.account.personal.chat

import android.os.CountDownTimer

class TimeoutCountDownTimer(private val model: MatchAnswerQuestionViewModel, startTime: Long, endTime: Long) :
    CountDownTimer(15 * 1000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        model.timeoutLiveData.setValue(false)
    }

    override fun onFinish() {
        model.timeoutLiveData.setValue(true)
    }
}
