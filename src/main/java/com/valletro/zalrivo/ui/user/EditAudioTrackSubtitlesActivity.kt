package com.valletro.zalrivo.ui.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.BaseCompatActivity
import com.valletro.zalrivo.common.data.audiotrack.SubtitleBean
import com.valletro.zalrivo.ui.user.square.WavUtil

/**
 * The screen a finished recording goes to (missing from the tree; written from CreateAudioTrackActivity,
 * which hands it the recognised recording): the recording's subtitle lines, and a button that goes on to
 * publishing it (the publish screen with the voice, its length read from the recording).
 */
class EditAudioTrackSubtitlesActivity : BaseCompatActivity() {

    companion object {
        @JvmStatic
        fun launch(context: Context, result: SubtitleBean) {
            context.startActivity(Intent(context, EditAudioTrackSubtitlesActivity::class.java).putExtra("extra_subtitles", result))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val result = intent.getParcelableExtra<SubtitleBean>("extra_subtitles")
        val adapter = CreateAudioAdapter()
        adapter.data = result?.subtitles.orEmpty().map { it.text }.toMutableList()
        val lines = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@EditAudioTrackSubtitlesActivity)
            this.adapter = adapter
        }
        val next = TextView(this).apply {
            setText(R.string.next_step)
            setOnClickListener {
                result?.let { NewPublishAudioActivity.startWithVoice(this@EditAudioTrackSubtitlesActivity, it, WavUtil.getDuration(it.filePath)) }
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(lines, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(next)
        })
    }
}
