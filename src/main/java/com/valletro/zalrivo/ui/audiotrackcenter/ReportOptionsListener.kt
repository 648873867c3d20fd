package com.valletro.zalrivo.ui.audiotrackcenter

import com.valletro.zalrivo.common.widget.AppOptionsDialogFragment

/** The report option of a post's author (followed list, topic page): "举报" reports them. */
open class ReportOptionsListener(
    private val viewModel: () -> AudioTrackCenterViewModel,
    private val userId: Long,
    private val position: Int
) : AppOptionsDialogFragment.OnOptionsClickListener {

    constructor(fragment: AudioTrackAttentionFragment, userId: Long, position: Int) :
        this({ fragment.viewModel }, userId, position)

    override fun onOptionClick(df: AppOptionsDialogFragment, requestId: Int, item: String, position: Int) {
        if (item == "举报") {
            viewModel().reportUser(userId, this.position)
        }
    }
}
