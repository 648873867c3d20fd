/*
 * Click handler that opens the fire dialog for the uid of the activity's right user, and does
 * nothing when that user is null.
 */
package com.valletro.zalrivo.ui.starmate

import android.view.View
import kotlin.jvm.internal.Lambda

internal class ProfileClickListener(private val activity: StarMateZoneActivity) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        StarMateZoneActivity.getRightUser(activity)?.let {
            StarMateZoneActivity.showFireDialog(activity, it.uid)
        }
    }

}
