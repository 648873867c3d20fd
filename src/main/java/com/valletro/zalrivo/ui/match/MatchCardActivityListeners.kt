package com.valletro.zalrivo.ui.match

import android.media.audiofx.Visualizer
import androidx.lifecycle.Observer
import com.zalrivo.model.pb.Constant
import com.zalrivo.model.pb.User
import com.zalrivo.model.pb.Voice
import com.valletro.zalrivo.R
import com.valletro.zalrivo.account.user.ui.ReportActivity
import com.valletro.zalrivo.common.router.Router
import com.valletro.zalrivo.common.widget.audiotrack.MoVisualizerView
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.xiaomi.gamecenter.sdk.IAphPlayer
import com.xiaomi.gamecenter.sdk.OnPlayerEventListener
import com.yuyakaido.android.cardstackview.Direction
import xiaomi.publicview.loadingandretry.OnLoadingAndRetryListener

// The match card screen's listeners (missing from the tree; written from MatchCardActivity, which hands each
// of them the screen).

/** The card list's loading, retry and empty views; retry loads the cards again. */
class MatchCardActivityLoadingListener(private val activity: MatchCardActivity) : OnLoadingAndRetryListener() {
    override fun onRetry() {
        activity.loadMatchCard(true, ArrayList())
    }
}

/** The card voice's player: the play button shows whether it plays, is paused or has stopped. */
class MatchCardActivityPlayerListener(private val activity: MatchCardActivity) : OnPlayerEventListener {
    override fun onPrepared(player: IAphPlayer) {}

    override fun onBuffering(player: IAphPlayer) {}

    override fun onStarted(player: IAphPlayer) = activity.setPlayStatus(CardStackAdapter.AUDIO_STATUS_PLAYING)

    override fun onStopped(player: IAphPlayer, isPause: Boolean) = activity.setPlayStatus(
            if (isPause) CardStackAdapter.AUDIO_STATUS_PAUSE else CardStackAdapter.AUDIO_STATUS_STOP)

    override fun onProgressUpdate(player: IAphPlayer, currentPosition: Long, duration: Long) {}

    override fun onCompleted(player: IAphPlayer) = activity.setPlayStatus(CardStackAdapter.AUDIO_STATUS_COMPLETE)

    override fun onError(player: IAphPlayer, throwable: Throwable) = activity.setPlayStatus(CardStackAdapter.AUDIO_STATUS_ERROR)
}

/** The playing voice's waveform, for the top card's visualizer. */
class MatchCardActivityDataCaptureListener(private val activity: MatchCardActivity) : Visualizer.OnDataCaptureListener {
    override fun onWaveFormDataCapture(visualizer: Visualizer?, waveform: ByteArray?, samplingRate: Int) {
        val topCard = activity.adapter.getViewByPosition(activity.manager.topPosition, R.id.visualizerView)
        (topCard as? MoVisualizerView)?.updateVisualizer(waveform)
    }

    override fun onFftDataCapture(visualizer: Visualizer?, fft: ByteArray?, samplingRate: Int) {}
}

/** A card's buttons: play plays the card's voice; feedback opens a report on the card's user. */
class MatchCardActivityAdapterListener(private val activity: MatchCardActivity) : CardStackAdapter.OnClickBtnListener {
    override fun onClickFeedBack(userId: Long) = ReportActivity.start(activity, userId, 0)

    override fun onClickPlayBtn(id: String) = activity.playAudio(id)
}

/**
 * The answer to a like or skip: a like both users gave is a match, which opens the chat with the card's user;
 * a like over the day's limit is taken back and the limit shown; another failure is shown.
 */
class MatchCardActivityMatchObserver(
        private val activity: MatchCardActivity,
        private val user: User.UserInfo,
        private val direction: Direction
) : Observer<DataResult<Voice.VoiceCardMatchRsp>> {
    override fun onChanged(result: DataResult<Voice.VoiceCardMatchRsp>) {
        if (result.success) {
            if (result.data.isMatch) {
                Router.toChat(user.uid, null)
            }
        } else if (result.code == Constant.RetCode.VOICE_CARD_MATCH_OVER_LIMIT_VALUE && result.data != null) {
            activity.isLimit = true
            activity.matchOverLimit(direction, result.data.limitTimes, result.data.msg)
        } else {
            activity.toast(result.message)
        }
    }
}
