/*
 * Zero-argument function that hands back the activity's default ViewModelProvider.Factory, looked
 * up on the activity each time it is invoked.
 */
package com.valletro.zalrivo.ui.starmate

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

internal class StarMateZoneFactory3(private val activity: ComponentActivity) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory


}
