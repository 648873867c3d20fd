/*
 * Network observer for a voice-match-result response. It reads the return code from the response
 * and posts each outcome to the supplied LiveData as a DataResult. Success wraps the whole
 * response, a failure keeps the code and message, and an exception posts a fixed network-error
 * text. getCustomMessage substitutes messages for two specific codes and defers to the base class
 * for the rest.
 */
package com.valletro.zalrivo.voicematch.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Voice;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.utils.AppContextProvider;

import io.reactivex.disposables.CompositeDisposable;

public final class VoiceResultViewModel$6 extends SimpleNetObserver {

    final VoiceResultViewModel model;
    final MutableLiveData data;

    /**
     * The CompositeDisposable goes to the base observer, so the subscription is tied to that
     * container.
     */
    public VoiceResultViewModel$6(VoiceResultViewModel voiceresultviewmodel, CompositeDisposable compositedisposable, MutableLiveData mutablelivedata) {
        super(compositedisposable);
        model = voiceresultviewmodel;
        data = mutablelivedata;
    }

    @Override
    public final int extractCode(Object obj)
    {
        return ((Voice.GetVoiceMatchResultRsp)obj).getRetCode();
    }

    @Override
    public final void onFailure(int i, String s)
    {
        data.setValue(DataResult.failureWithCode(i, s));
    }

    @Override
    public final void onException(Throwable throwable)
    {
        data.setValue(DataResult.failure("网络异常"));
    }

    @Override
    public final void onSuccess(Object obj)
    {
        // The cast assumes the stream emits GetVoiceMatchResultRsp. Any other type throws
        // ClassCastException.
        Voice.GetVoiceMatchResultRsp rsp = (Voice.GetVoiceMatchResultRsp)obj;
        data.setValue(DataResult.success(rsp));
    }

    @Override
    public final String getCustomMessage(int i)
    {
        // Code 11002 gets its own fixed message. The daily-limit code below gets a string resource
        // instead.
        if (i == 11002)
        {
            return "\u5F88\u9057\u61BE\uFF0C\u6682\u672A\u5339\u914D\u5230\u7528\u6237";
        }
        if (i == Constant.RetCode.USER_VOICE_MATCH_DAILY_TIMES_OVER.getNumber())
        {
            return AppContextProvider.getContext().getString(R.string.app_voice_match_times_limit);
        } else
        {
            return super.getCustomMessage(i);
        }
    }
}
