/*
 * Decides what a click on the voice entry does, checking in order: no network, business info not
 * yet requested, business info failed, or voice state 3. Each of these ends in a toast and the
 * first match wins. Only when none applies is the click tracked and EditVoiceActivity opened with
 * the audited speech intro.
 */
package com.valletro.zalrivo.account.user.ui

import android.app.Activity
import android.view.View
import com.valletro.zalrivo.account.R
import com.valletro.zalrivo.common.utils.connectivity.Connectivity

internal class VoiceEntryClickListener(private val activity: EditUserInfoActivity) :
    (View) -> Unit {
    override fun invoke(p1: View) {
        when {
            !Connectivity.isConnected(activity) -> activity.toast(R.string.connection_error)
            !activity.isBusinessInfoRequested() -> activity.toast("数据请求中...")
            activity.isBusinessInfoFailed() -> activity.toast("数据加载失败")
            // State 3: the voice intro is still being reviewed
            activity.getCurrentVoiceState() == 3 -> activity.toast(R.string.account_voice_auditing_toast)
            else -> {
                activity.trackClick("声音入口点击", "5.46.0.1.517")
                EditVoiceActivity.start(
                    activity as Activity, 19, activity
                        .getAuditedSpeechIntro()
                )
            }
        }
    }
}
