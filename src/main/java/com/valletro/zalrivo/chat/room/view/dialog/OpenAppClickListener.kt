/*
 * Relaunches the app from a popup button. It first calls AppActivityManager's finishAllActivities,
 * then starts the package's launch intent in a new, cleared task. It then closes the popup with
 * dismissDirectly and reports the click to the analytics auto-track helper.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import android.content.Intent
import android.view.View
import com.valletro.zalrivo.common.widget.AppPopupWindow
import com.valletro.upgrade.zalrivo.util.AppActivityManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class OpenAppClickListener(
    private val fragment: RechargeFirstRoomFragment,
    private val window: AppPopupWindow
) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppActivityManager.getInstance().finishAllActivities()
        val launchIntent = fragment.mActivity.packageManager.getLaunchIntentForPackage(
            fragment.mActivity.packageName
        )
        if (null != launchIntent) {
            // Replaces all flags with FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK; the relaunch
            // is skipped if the package has no launch intent.
            launchIntent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            fragment.startActivity(launchIntent)
        }
        // Dismissal and click tracking run even when no launch intent was found.
        window.dismissDirectly()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
