package com.valletro.zalrivo.ui.home;

import androidx.lifecycle.ExternalLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zalrivo.model.pb.User;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Shared by HomeFragment and its tab fragments (scoped to HomeFragment), so that only one voice
 * plays at a time and the tabs follow the gender filter. Each channel has one name on the home
 * side and one on the tab side: a tab's playAudio is the home page's playSpeechAudio, its
 * stopPlayRequest the home page's stopRecommendVoice; the home page's homeGender is the tabs'
 * gender, its tabRefreshPosition their refreshPosition, and its stopTabVoice their playStopped.
 */
public class HomeViewModel extends ViewModel {
    private final MutableLiveData<User.SpeechAudio> playAudio = new MutableLiveData<>();
    private final MutableLiveData<Boolean> stopPlayRequest = new MutableLiveData<>();
    private final MutableLiveData<Integer> gender = new MutableLiveData<>();
    private final MutableLiveData<Integer> refreshPosition = new MutableLiveData<>();
    private final MutableLiveData<Boolean> playStopped = new MutableLiveData<>();
    /** Posted when the home page itself starts a voice. */
    public final Lazy<ExternalLiveData<Boolean>> outerPlayStart = LazyKt.lazy(ExternalLiveData::new);

    public MutableLiveData<User.SpeechAudio> getPlayAudio() {
        return playAudio;
    }

    public MutableLiveData<User.SpeechAudio> getPlaySpeechAudio() {
        return playAudio;
    }

    public MutableLiveData<Boolean> getStopPlayRequest() {
        return stopPlayRequest;
    }

    public MutableLiveData<Boolean> getStopRecommendVoice() {
        return stopPlayRequest;
    }

    public MutableLiveData<Integer> getGender() {
        return gender;
    }

    public MutableLiveData<Integer> getHomeGender() {
        return gender;
    }

    public MutableLiveData<Integer> getRefreshPosition() {
        return refreshPosition;
    }

    public MutableLiveData<Integer> getTabRefreshPosition() {
        return refreshPosition;
    }

    public MutableLiveData<Boolean> getPlayStopped() {
        return playStopped;
    }

    public MutableLiveData<Boolean> getStopTabVoice() {
        return playStopped;
    }

    /** Asks the tab last asked to refresh to reload again. */
    public void refresh() {
        Integer position = refreshPosition.getValue();
        if (position != null) {
            refreshPosition.postValue(position);
        }
    }
}
