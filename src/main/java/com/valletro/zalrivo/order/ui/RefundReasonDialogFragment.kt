/*
 * Shows a bottom-anchored wheel picker of refund or cancel reasons and reports the confirmed
 * choice. newInstance stores a type code and an optional earlier reason in the arguments, and
 * onCreate reads them back. onViewCreated then uses the type to choose the title and the reason
 * list, and tries to reselect the earlier reason. Confirm hands the wheel's current RefundReason
 * to an OnReasonSelectedListener found through getDialogListener. Both buttons close the dialog.
 */
package com.valletro.zalrivo.order.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.valletro.zalrivo.order.R
import com.valletro.zalrivo.order.data.RefundReason
import com.xiaomi.gamecenter.sdk.ClickUtils
import com.xiaomi.gamecenter.sdk.RefundReasonGroups
import com.zyyoona7.cozydfrag.base.BaseDialogFragment
import com.zyyoona7.wheel.WheelView

class RefundReasonDialogFragment : BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(type: Int = 0, selectedReason: String? = null): RefundReasonDialogFragment {
            val fragment = RefundReasonDialogFragment()
            val bundle = Bundle().apply {
                putInt("refund_type", type)
                putString("selected_reason", selectedReason)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var reasonWv: WheelView
    private lateinit var titleTv: TextView
    private var reasonType: Int = 0

    private var selectedReason: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window style is set only when there is no saved state, while the arguments below are
        // read on every creation.
        if (savedInstanceState == null) {
            setAnimationStyle(R.style.DialogPopBottom)
            setMatchWidth()
            setWrapHeight()
            setBottomGravity()
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            setCanceledOnTouchOutside(true)
        }
        arguments?.let {
            reasonType = it.getInt("refund_type")
            selectedReason = it.getString("selected_reason")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_refund_reason, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reasonWv = view.findViewById(R.id.wv_refund_reason)
        titleTv = view.findViewById(R.id.tv_refund_reason_title)
        reasonWv.a(Typeface.DEFAULT_BOLD)
        reasonWv.setTextFormatter(ReasonTextFormatter)

        ClickUtils.setOnSingleClickListener(view.findViewById<TextView>(R.id.tv_refund_reason_cancel)) {
            dismissAllowingStateLoss()
        }

        // If the wheel has no selected item, the cast gives null, so no listener is called, yet
        // the dialog still closes.
        ClickUtils.setOnSingleClickListener(view.findViewById<TextView>(R.id.tv_refund_reason_confirm)) {
            (reasonWv.selectedItem as RefundReason?)?.let {
                getDialogListener(OnReasonSelectedListener::class.java)?.onReasonSelected(this, it)
            }
            // dismissAllowingStateLoss lets the close go ahead even after the fragment's state has
            // been saved, where a plain dismiss would throw.
            dismissAllowingStateLoss()
        }

        // Types 1, 2 and 3 share the refund title but load different lists. Type 4 uses the refuse
        // title and 5 the appeal title. Any other value, such as 0, gets the cancel title and
        // list.
        when (reasonType) {
            1 -> {
                titleTv.setText(R.string.order_refund_reason)
                reasonWv.data = RefundReasonGroups.getPaidReasons()
            }
            2 -> {
                titleTv.setText(R.string.order_refund_reason)
                reasonWv.data = RefundReasonGroups.getAcceptedReasons()
            }
            3 -> {
                titleTv.setText(R.string.order_refund_reason)
                reasonWv.data = RefundReasonGroups.getServingReasons()
            }
            4 -> {
                titleTv.setText(R.string.order_refund_refuse_reason)
                reasonWv.data = RefundReasonGroups.getProviderDeniedReasons()
            }
            5 -> {
                titleTv.setText(R.string.order_refund_appeal_reason)
                reasonWv.data = RefundReasonGroups.getAppealReasons()
            }
            else -> {
                titleTv.setText(R.string.order_cancel_reason)
                reasonWv.data = RefundReasonGroups.getNewReasons()
            }
        }
        // Restore the previously selected reason, if it is in the list
        selectedReason?.let {
            // When the wheel has no adapter the elvis gives -1, so the check below skips any
            // change to the selection.
            val index = reasonWv.adapter?.a(it, true) ?: -1
            if (index != -1) {
                reasonWv.a(index)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Turns each wheel item into its display text, a RefundReason shows its desc, and anything
     * else, null included, shows an empty string.
     */
    object ReasonTextFormatter : Function1<Any?, Any?> {
        override fun invoke(p1: Any?): Any? {
            return when (p1) {
                is RefundReason -> p1.desc
                else -> ""
            }
        }
    }

    /**
     * Called at most once per confirm click, with this dialog as df, and only when a reason is
     * selected.
     */
    interface OnReasonSelectedListener {
        fun onReasonSelected(df: RefundReasonDialogFragment, reason: RefundReason)
    }
}
