package com.valletro.zalrivo.ui.audiotrackcenter

import android.os.Bundle
import com.valletro.zalrivo.common.base.fgvisible.BaseVisibilityFragment

/**
 * The track centre's square tab (missing from the tree; AudioTrackCenterFragment's pager makes it
 * with newInstance()). No line of the tree gives its page's views or its list, so it is the plain
 * page with nothing on it.
 */
class AudioTrackSquareFragment : BaseVisibilityFragment() {
    companion object {
        @JvmStatic
        fun newInstance() = AudioTrackSquareFragment().apply {
            arguments = Bundle()
        }
    }
}
