/*
 * Counts down endTime milliseconds in one-second ticks, pushing the remaining time to
 * countDownLiveData and false to finishedLiveData on each tick, then true when it finishes.
 */
package com.valletro.zalrivo.account.personal.chat

import android.os.CountDownTimer

class StartCountDownTimer(private val model: MatchAnswerQuestionViewModel, private val startTime: Long, endTime: Long, interval: Long) :
    CountDownTimer(endTime, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        model.countDownLiveData.setValue(millisUntilFinished)
        model.finishedLiveData.setValue(false)
    }

    override fun onFinish() {
        model.finishedLiveData.setValue(true)
    }
}
