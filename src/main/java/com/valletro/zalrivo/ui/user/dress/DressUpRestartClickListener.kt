package com.valletro.zalrivo.ui.user.dress

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import com.valletro.zalrivo.common.widget.AppPopupWindow
import com.valletro.upgrade.zalrivo.util.AppActivityManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Restarts the app from the popup by finishing every tracked activity, relaunching the launcher
 * entry and dismissing the window.
 */
internal class DressUpRestartClickListener(private val activity:DressUpPayActivity,private val window:AppPopupWindow) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Close all open activities and relaunch the app from its launcher entry
        AppActivityManager.getInstance().finishAllActivities()
        val packageManager: PackageManager = activity.packageManager
        val intent: Intent? =packageManager.getLaunchIntentForPackage(activity.packageName)
        // getLaunchIntentForPackage returns null when the package has no launcher entry. Then
        // nothing is relaunched, but the popup still closes.
        if (intent != null) {
            // Assigning flags replaces any existing ones, leaving only the new-task and clear-task flags.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
        }
        window.dismissDirectly()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
