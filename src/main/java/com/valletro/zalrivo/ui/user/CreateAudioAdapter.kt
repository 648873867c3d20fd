package com.valletro.zalrivo.ui.user

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The subtitle rows of a recording (missing from the tree; written from CreateAudioTrackActivity, which
 * replaces `data` with the latest rows and redraws): one line of text a row.
 */
class CreateAudioAdapter : RecyclerView.Adapter<CreateAudioAdapter.LineHolder>() {
    var data: MutableList<String> = mutableListOf()

    class LineHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LineHolder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: LineHolder, position: Int) {
        holder.textView.text = data[position]
    }

    override fun getItemCount() = data.size
}
