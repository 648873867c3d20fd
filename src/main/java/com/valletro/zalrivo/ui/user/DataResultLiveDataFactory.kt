/*
 * Each call creates a new, separate MutableLiveData holding DataResult<Boolean>.
 */
package com.valletro.zalrivo.ui.user

import androidx.lifecycle.MutableLiveData

import com.valletro.zalrivo.common.base.viewmodel.DataResult

var DataResultLiveDataFactory = { MutableLiveData<DataResult<Boolean>>() }
