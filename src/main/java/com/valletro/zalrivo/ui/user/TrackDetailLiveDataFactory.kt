/*
 * Each call builds a fresh, empty MutableLiveData for DataResult-wrapped lists of voice track
 * details.
 */
package com.valletro.zalrivo.ui.user

import androidx.lifecycle.MutableLiveData

import com.zalrivo.model.pb.VoiceDynamic
import com.valletro.zalrivo.common.base.viewmodel.DataResult

var TrackDetailLiveDataFactory =
    { MutableLiveData<DataResult<List<VoiceDynamic.VoiceTrackDetail>>>() }
