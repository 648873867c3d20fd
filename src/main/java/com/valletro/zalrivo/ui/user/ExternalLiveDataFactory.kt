/*
 * Each call creates a new, empty ExternalLiveData holding Boolean values.
 */
package com.valletro.zalrivo.ui.user

import androidx.lifecycle.ExternalLiveData

var ExternalLiveDataFactory = { ExternalLiveData<Boolean>() }
