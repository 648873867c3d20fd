package com.valletro.zalrivo.ui.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valletro.zalrivo.common.base.BaseCompatActivity
import com.valletro.zalrivo.common.data.audiotrack.SubtitleBean

/**
 * The screen a finished recording goes to (missing from the tree; written from CreateAudioTrackActivity,
 * which hands it the recognised recording): the recording's subtitle lines. Nothing in the tree names
 * what follows it.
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
        setContentView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@EditAudioTrackSubtitlesActivity)
            this.adapter = adapter
        })
    }
}
