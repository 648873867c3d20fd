/*
 * Zero-argument function yielding the activity's ViewModelStore, fetched from the activity each
 * time it runs.
 */
package com.valletro.zalrivo.ui.starmate

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

internal class StarMateZoneStore6(private val activity: ComponentActivity) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore


}
