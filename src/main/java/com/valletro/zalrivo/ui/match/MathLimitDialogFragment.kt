package com.valletro.zalrivo.ui.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valletro.zalrivo.R
import com.xiaomi.gamecenter.sdk.ClickUtils
import com.zyyoona7.cozydfrag.base.BaseDialogFragment

/**
 * The match card limit (missing from the tree; written from MatchCardActivity, which shows it with the limit
 * and its message when a like goes over it): the message and a button that closes it.
 */
class MathLimitDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(times: Int, message: String) = MathLimitDialogFragment().apply {
            arguments = Bundle().apply {
                putInt("limit_times", times)
                putString("limit_message", message)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_match_limit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvMessage).text = requireArguments().getString("limit_message")
        ClickUtils.setOnSingleClickListener(view.findViewById<View>(R.id.tvConfirm)) { dismissAllowingStateLoss() }
    }
}
