package com.valletro.zalrivo.ui.match

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalrivo.model.pb.System
import com.zalrivo.model.pb.User
import com.zalrivo.model.pb.Voice
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.rpc.milink.SimpleResponseListener
import com.yuyakaido.android.cardstackview.Direction

/**
 * The match page's view model (the rooms tab also creates it, in its own scope): the page's load flags, the
 * online users, the page switches, the matchable users and the voice cards. No line of the tree names the
 * commands of these calls, so each answers at once through the failure its callers show.
 */
class MatchViewModel : ViewModel() {
    var isLoading = false
    var isRefreshOnlineData = false
    var needOnlineCountAnimation = false
    var isInitLoadFailed = false

    private val onlineData = MutableLiveData<DataResult<Voice.MatchOnlineUsersRsp>>()

    fun getOnlineData(): LiveData<DataResult<Voice.MatchOnlineUsersRsp>> = onlineData

    fun loadOnlineData() {
        // No command for this call is named in the tree.
        onlineData.value = failure()
    }

    fun pageSwitch(): LiveData<DataResult<System.PageSwitchRsp>> {
        // No command for this call is named in the tree.
        return MutableLiveData(failure())
    }

    fun getMatchableUsers(): LiveData<DataResult<Voice.MatchableUsersRsp>> {
        // No command for this call is named in the tree.
        return MutableLiveData(failure())
    }

    fun multiGetVoiceCards(unExposedUid: List<Long>): LiveData<DataResult<Voice.VoiceCardsRsp>> {
        // No command for this call is named in the tree.
        return MutableLiveData(failure())
    }

    fun voiceCardMatch(user: User.UserInfo, direction: Direction): LiveData<DataResult<Boolean>> {
        // No command for this call is named in the tree.
        return MutableLiveData(failure())
    }

    private fun <T> failure(): DataResult<T> = DataResult.failure(SimpleResponseListener.DEFAULT_ERROR_MSG)
}
