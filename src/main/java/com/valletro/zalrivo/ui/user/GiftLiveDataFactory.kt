/*
 * Supplies a new, empty ExternalLiveData for received-gift results, serving as the lazy
 * initializer of PersonalViewModel's giftLiveData.
 */
package com.valletro.zalrivo.ui.user

import androidx.lifecycle.ExternalLiveData
import com.zalrivo.model.pb.Gift
import com.valletro.zalrivo.common.base.viewmodel.DataResult

internal object GiftLiveDataFactory :
    () -> ExternalLiveData<DataResult<List<Gift.Received>>> {
    override fun invoke(): ExternalLiveData<DataResult<List<Gift.Received>>> {
        return ExternalLiveData()
    }
}
