package com.valletro.zalrivo.ui.match

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valletro.zalrivo.common.base.rxjava.ResultObserver
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.data.share.PreferencesManager
import com.zalrivo.model.pb.System
import com.zalrivo.model.pb.User
import com.zalrivo.model.pb.Voice
import com.yuyakaido.android.cardstackview.Direction

/**
 * The match page's view model (the rooms tab also creates it, in its own scope): the page's load flags, the
 * users online (`zalrivo.voice.matchonlineusers`), the page switches (`zalrivo.system.pageswitch`), the
 * matchable users in the filter's age range (`zalrivo.voice.matchableusers`), the voice cards
 * (`zalrivo.voice.multigetvoicecards`) and a card's like or pass (`zalrivo.voice.voicecardmatch`).
 */
class MatchViewModel : BaseViewModel() {
    var isLoading = false
    var isRefreshOnlineData = false
    var needOnlineCountAnimation = false
    var isInitLoadFailed = false

    private val onlineData = MutableLiveData<DataResult<Voice.MatchOnlineUsersRsp>>()

    fun getOnlineData(): LiveData<DataResult<Voice.MatchOnlineUsersRsp>> = onlineData

    fun loadOnlineData() {
        ResultObserver.send(Voice.MatchOnlineUsersReq.newBuilder().setUid(uid()).build(), "zalrivo.voice.matchonlineusers",
                Voice.MatchOnlineUsersRsp.PARSER, { it.retCode }, onlineData, disposables)
    }

    fun pageSwitch(): LiveData<DataResult<System.PageSwitchRsp>> {
        val result = MutableLiveData<DataResult<System.PageSwitchRsp>>()
        ResultObserver.send(System.PageSwitchReq.newBuilder().setUid(uid()).build(), "zalrivo.system.pageswitch",
                System.PageSwitchRsp.PARSER, { it.retCode }, result, disposables)
        return result
    }

    fun getMatchableUsers(): LiveData<DataResult<Voice.MatchableUsersRsp>> {
        val result = MutableLiveData<DataResult<Voice.MatchableUsersRsp>>()
        val preferences = PreferencesManager.getInstance()
        ResultObserver.send(Voice.MatchableUsersReq.newBuilder().setUid(uid()).setAgeFrom(preferences.matchMinAge)
                .setAgeTo(preferences.matchMaxAge).build(), "zalrivo.voice.matchableusers", Voice.MatchableUsersRsp.PARSER,
                { it.retCode }, result, disposables)
        return result
    }

    fun multiGetVoiceCards(unExposedUid: List<Long>): LiveData<DataResult<Voice.VoiceCardsRsp>> {
        val result = MutableLiveData<DataResult<Voice.VoiceCardsRsp>>()
        ResultObserver.send(Voice.MultiGetVoiceCardsReq.newBuilder().setUid(uid()).addAllUnExposedUid(unExposedUid).build(),
                "zalrivo.voice.multigetvoicecards", Voice.VoiceCardsRsp.PARSER, { it.retCode }, result, disposables)
        return result
    }

    /** A right swipe likes the card's user, a left one passes; the reply says whether both liked, or that likes ran out. */
    fun voiceCardMatch(user: User.UserInfo, direction: Direction): LiveData<DataResult<Voice.VoiceCardMatchRsp>> {
        val result = MutableLiveData<DataResult<Voice.VoiceCardMatchRsp>>()
        ResultObserver.send(Voice.VoiceCardMatchReq.newBuilder().setUid(uid()).setTargetUid(user.uid)
                .setLike(direction == Direction.Right).build(), "zalrivo.voice.voicecardmatch", Voice.VoiceCardMatchRsp.PARSER,
                { it.retCode }, result, disposables)
        return result
    }

    private fun uid() = UserManager.getInstance().currentUserId
}
