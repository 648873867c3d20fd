/*
 * Centered dialog with a confirm button that opens VoiceMatchRouterActivity and then closes the
 * dialog. The style is set in onCreate, the layout is inflated in onCreateView, and the click
 * handler is wired in onViewCreated.
 */
package com.valletro.zalrivo.ui.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valletro.zalrivo.R
import com.valletro.zalrivo.voicematch.activity.VoiceMatchRouterActivity
import com.xiaomi.gamecenter.sdk.ClickUtils
import com.zyyoona7.cozydfrag.base.BaseDialogFragment

class NoVoiceDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(): NoVoiceDialogFragment = NoVoiceDialogFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Animation, size, padding and dim are applied only on first creation, not when the
        // fragment is recreated from saved state.
        if (savedInstanceState == null) {
            setAnimationStyle(R.style.DialogPopCenter)
            setMatchWidth()
            setWrapHeight()
            // Insets the match-width dialog by the same dimension on the left and right.
            setPaddingHorizontal(
                resources.getDimensionPixelOffset(R.dimen.view_dimen_90),
                resources.getDimensionPixelOffset(R.dimen.view_dimen_90)
            )
            setDimAmount(0.3f)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_no_voice, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvConfirm = requireView().findViewById<TextView>(R.id.tvConfirm)
        ClickUtils.setOnSingleClickListener(tvConfirm) {
            VoiceMatchRouterActivity.start(mActivity)
            // dismissAllowingStateLoss does not throw if the host's state has already been saved,
            // which can happen after the new activity starts.
            dismissAllowingStateLoss()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
