/*
 * An internal lambda where each call returns a separate, empty MutableLiveData<Boolean>.
 */
package com.valletro.zalrivo.ui.user

import androidx.lifecycle.MutableLiveData

internal var LiveDataFactory = { MutableLiveData<Boolean>() }
