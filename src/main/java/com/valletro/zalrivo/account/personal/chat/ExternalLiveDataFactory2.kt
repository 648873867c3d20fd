/*
 * Returns a fresh ExternalLiveData holding Any each time it is invoked.
 */
package com.valletro.zalrivo.account.personal.chat

import androidx.lifecycle.ExternalLiveData

internal object ExternalLiveDataFactory2 : () -> ExternalLiveData<Any> {
    override fun invoke(): ExternalLiveData<Any> = ExternalLiveData()
}
