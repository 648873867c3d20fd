/*
 * Shows a bottom-anchored dialog listing string options from its arguments and reports the tapped
 * option or a cancel. newInstance stores the list in the arguments. onCreate reads the list back,
 * and onActivityCreated hands it to the adapter after onViewCreated has attached that adapter.
 * Each tap, whether on an item or on cancel, goes to the listener set directly and then to the one
 * resolved by getDialogListener. The dialog then closes.
 */
package com.valletro.zalrivo.common.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valletro.zalrivo.common.R
import com.xiaomi.gamecenter.sdk.mockClick
import com.zyyoona7.cozydfrag.base.BaseDialogFragment
import com.zyyoona7.itemdecoration.RecyclerViewDivider

/**
 * Description：通用按钮列表Dialog
 */
class AppOptionsDialogFragment : BaseDialogFragment() {

    companion object {
        private const val KEY_DATA_LIST = "dataList"

        @JvmStatic
        fun newInstance(optionsList: ArrayList<String>): AppOptionsDialogFragment {
            val args = Bundle()
            args.putStringArrayList(KEY_DATA_LIST, optionsList)
            val fragment = AppOptionsDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val adapter: OptionsAdapter by lazy {
        OptionsAdapter()
    }

    /**
     * Stays null when the fragment was created without arguments or without this key.
     */
    private var optionsDataList: ArrayList<String>? = null

    /**
     * Held only in this instance, so a recreated fragment starts with null here; the
     * getDialogListener lookup is the route that still reaches a host.
     */
    private var onOptionsClickListener: OnOptionsClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window styling is applied only on a fresh creation, not when restoring from saved state.
        if (null == savedInstanceState) {
            setAnimationStyle(R.style.DialogPopBottom)
            setMatchWidth()
            setWrapHeight()
            setBottomGravity()
            setDimAmount(0.3f)
        }
        arguments?.let {
            optionsDataList = it.getStringArrayList(KEY_DATA_LIST)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_fragment_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvOptions = view.findViewById<RecyclerView>(R.id.rvOptions)
        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
        rvOptions.adapter = adapter
        RecyclerViewDivider.a().b(mActivity.resources.getDimensionPixelSize(R.dimen.view_dimen_1))
            .a(ContextCompat.getColor(mActivity, R.color.color_black_p15))
            .b()
            .c()
            .a(rvOptions)
        adapter.setOnItemClickListener { _, _, position ->
            val itemOrNull = adapter.getItemOrNull(position) ?: ""
            // Both listeners may be notified, the direct one first, with the same position.
            onOptionsClickListener?.onOptionClick(this, requestId, itemOrNull, position)
            getDialogListener(OnOptionsClickListener::class.java)?.onOptionClick(this, requestId, itemOrNull, position)
            // Dismissing with state loss allowed avoids an exception if a tap arrives after the
            // host has saved its state.
            dismissAllowingStateLoss()
        }
        tvCancel.mockClick {
            val cancelStr = this.getString(R.string.cancel)
            // Cancel is reported as the localized cancel text with position -1, so listeners can
            // tell it from item 0 by position.
            onOptionsClickListener?.onOptionClick(this, requestId, cancelStr, -1)
            getDialogListener(OnOptionsClickListener::class.java)?.onOptionClick(this, requestId, cancelStr, -1)
            dismissAllowingStateLoss()
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter.setList(optionsDataList)
    }

    fun setOnOptionsClickListener(onOptionsClickListener: OnOptionsClickListener?) {
        this.onOptionsClickListener = onOptionsClickListener
    }

    /**
     * Binds each option string into the row's tvOptions text view.
     */
    class OptionsAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dialog_options) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tvOptions, item)
        }

    }

    interface OnOptionsClickListener {
        /**
         * Called with the dialog, its requestId, the chosen text and its position, or -1 for
         * cancel.
         */
        fun onOptionClick(df: AppOptionsDialogFragment, requestId: Int, item: String, position: Int)
    }
}
