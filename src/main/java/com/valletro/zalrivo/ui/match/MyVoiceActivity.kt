/*
 * Shows the signed-in user's voice tags and a button to record the voice again. onCreate builds
 * the screen, wires the record button to the voice-match router, and observes the LiveData that
 * the view model's getUserVoice returns. On success the tags fill one text view; on failure the
 * result's message is shown as a toast.
 */
package com.valletro.zalrivo.ui.match

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.BaseCompatActivity
import com.valletro.zalrivo.common.widget.ToolBar
import com.valletro.zalrivo.voicematch.activity.VoiceMatchRouterActivity
import com.valletro.zalrivo.voicematch.viewmodel.VoiceResultViewModel
import com.xiaomi.gamecenter.sdk.ClickUtils

/**
 * The signed-in user's own voice, opened from the match cards (missing from the tree; written from
 * MatchCardActivity): the voice's tags from `zalrivo.voice.getuservoice`, and a button that records it anew.
 */
class MyVoiceActivity : BaseCompatActivity() {

    /**
     * viewModels() scopes this to the activity, so it survives configuration changes; each new
     * onCreate observes it again.
     */
    private val voiceViewModel: VoiceResultViewModel by viewModels()

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MyVoiceActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_voice)
        findViewById<ToolBar>(R.id.toolbar).setTitle(R.string.my_voice)
        ClickUtils.setOnSingleClickListener(findViewById<TextView>(R.id.tvRecord)) { VoiceMatchRouterActivity.start(this) }
        voiceViewModel.getUserVoice().observe(this, Observer { result ->
            if (result.success) {
                // Tags are joined with single spaces, so ["calm", "warm"] shows "calm warm"; an
                // empty list leaves the text empty.
                findViewById<TextView>(R.id.tvVoiceTags).text = result.data.tagList.joinToString(" ")
            } else {
                toast(result.message)
            }
        })
    }
}
