/*
 * Each call creates a new ExternalLiveData that carries DataResult-wrapped voice match status
 * values.
 */
package com.valletro.zalrivo.ui.user

import androidx.lifecycle.ExternalLiveData

import com.zalrivo.model.pb.Voice
import com.valletro.zalrivo.common.base.viewmodel.DataResult

var MatchStatusLiveDataFactory = { ExternalLiveData<DataResult<Voice.VoiceMatchStatus>>() }
