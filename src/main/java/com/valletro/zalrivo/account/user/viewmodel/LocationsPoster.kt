/*
 * Copies the location list into the cached LiveData; it runs on the io thread, hence postValue
 * rather than setValue.
 */
package com.valletro.zalrivo.account.user.viewmodel

import androidx.lifecycle.MutableLiveData

import com.valletro.zalrivo.account.user.data.Location
import io.reactivex.functions.Consumer

class LocationsPoster(private val data: MutableLiveData<List<Location>>) : Consumer<List<Location>> {
    override fun accept(locations: List<Location>) {
        data.postValue(locations)
    }
}
