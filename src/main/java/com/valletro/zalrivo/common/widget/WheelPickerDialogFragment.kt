/*
 * Shows a full-width, bottom-anchored dialog holding one wheel picker, a title, and cancel and
 * confirm texts. Builder puts the title, data list and preselected text into the argument Bundle
 * and sets the request id, listeners and text formatter directly on the new fragment. onCreate
 * reads the arguments back. onViewCreated then binds the views, fills the wheel, selects the item
 * matching the preselected text and wires both buttons. Confirm reports the selected item and
 * position to every confirm listener it finds, then dismisses the dialog.
 */
package com.valletro.zalrivo.common.widget

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.valletro.zalrivo.common.R
import com.xiaomi.gamecenter.sdk.onClick
import com.zyyoona7.cozydfrag.base.BaseDialogFragment
import com.zyyoona7.cozydfrag.callback.OnDialogClickListener
import com.zyyoona7.wheel.WheelView
import com.zyyoona7.wheel.formatter.TextFormatter
import java.io.Serializable

/**
 * The constructor is public so the framework can re-create the fragment; use Builder, which fills in the arguments.
 */
class WheelPickerDialogFragment<T> constructor() : BaseDialogFragment() {

    /**
     * Argument keys shared by Builder.build and onCreate; a key renamed on one side only would
     * leave onCreate reading defaults.
     */
    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_WHEEL_DATA = "wheelData"
        private const val KEY_SELECTED_TEXT = "selectedText"
    }

    private lateinit var wheelView: WheelView
    private lateinit var titleTv: TextView
    private lateinit var cancelTv: TextView
    private lateinit var confirmTv: TextView

    private var title = ""
    /**
     * Stays null when the builder got no data, and onViewCreated then shows an empty wheel.
     */
    private var wheelData: ArrayList<T>? = null
    private var selectedText: String? = null
    private var textFormatter: TextFormatter? = null

    /**
     * cancel 和 confirm 的事件监听器记录在 fragment 里面
     */
    private var onCancelClickListener: OnDialogClickListener? = null
    private var onConfirmClickListener: OnWheelConfirmClickListener<T>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window settings apply only on first creation and are skipped when savedInstanceState is
        // non-null; the arguments below are read in both cases.
        if (savedInstanceState == null) {
            setAnimationStyle(R.style.DialogPopBottom)
            setMatchWidth()
            setWrapHeight()
            setBottomGravity()
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            setCanceledOnTouchOutside(true)
        }
        title = arguments?.getString(KEY_TITLE, "") ?: ""
        // The cast is unchecked because T is erased, so a list of the wrong element type only
        // fails where its items are used as T.
        wheelData = arguments?.getSerializable(KEY_WHEEL_DATA) as ArrayList<T>?
        selectedText = arguments?.getString(KEY_SELECTED_TEXT, "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_wheel_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wheelView = view.findViewById(R.id.wv_picker)
        titleTv = view.findViewById(R.id.tv_picker_title)
        cancelTv = view.findViewById(R.id.tv_picker_cancel)
        confirmTv = view.findViewById(R.id.tv_picker_confirm)

        wheelView.setTypeface(Typeface.DEFAULT_BOLD)
        wheelView.setData(wheelData ?: emptyList<T>())
        textFormatter?.let { wheelView.setTextFormatter(it) }
        titleTv.text = title

        selectedText?.let { text ->
            val index = wheelView.adapter?.indexOf(text, true) ?: -1
            if (index != -1) {
                wheelView.setSelectedItemPosition(index)
            }
        }

        // Both the builder listener and dialogClickListener are notified. The dialog closes itself
        // only when neither exists; otherwise closing is left to the listeners.
        cancelTv.onClick {
            onCancelClickListener?.onClick(this, DialogInterface.BUTTON_NEGATIVE, requestId)
            dialogClickListener?.onClick(this, DialogInterface.BUTTON_NEGATIVE, requestId)
            if (onCancelClickListener == null && dialogClickListener == null) {
                dismissAllowingStateLoss()
            }
        }
        confirmTv.onClick {
            // The builder listener is called first, then any OnWheelConfirmClickListener returned
            // by getDialogListener. Each call reads the wheel's current item and position.
            onConfirmClickListener?.onWheelConfirmClick(this, wheelView.selectedItem as T?, wheelView.selectedPosition, requestId)
            (getDialogListener(OnWheelConfirmClickListener::class.java) as? OnWheelConfirmClickListener<T>)
                ?.onWheelConfirmClick(this, wheelView.selectedItem as T?, wheelView.selectedPosition, requestId)
            // Unlike cancel, confirm always dismisses, whether or not any listener is set.
            dismissAllowingStateLoss()
        }
    }

    /**
     * Collects settings for build; requestId defaults to -1 and title to empty, and both are
     * passed to the fragment unchanged.
     */
    class Builder<T> {
        private var requestId = -1
        private var title: String = ""
        private var data: ArrayList<T>? = null
        private var selectedText: String? = null
        private var textFormatter: TextFormatter? = null
        private var onCancelClickListener: OnDialogClickListener? = null
        private var onConfirmClickListener: OnWheelConfirmClickListener<T>? = null

        fun setRequestId(requestId: Int): Builder<T> {
            this.requestId = requestId
            return this
        }

        fun setData(dataList: ArrayList<T>): Builder<T> {
            this.data = dataList
            return this
        }

        fun setTextFormatter(textFormatter: TextFormatter): Builder<T> {
            this.textFormatter = textFormatter
            return this
        }

        fun setTitle(title: String): Builder<T> {
            this.title = title
            return this
        }

        fun setSelectedText(selectedText: String?): Builder<T> {
            this.selectedText = selectedText
            return this
        }

        fun setOnCancelClickListener(cancelListener: OnDialogClickListener): Builder<T> {
            this.onCancelClickListener = cancelListener
            return this
        }

        fun setOnConfirmClickListener(confirmListener: OnWheelConfirmClickListener<T>): Builder<T> {
            this.onConfirmClickListener = confirmListener
            return this
        }

        fun build(): WheelPickerDialogFragment<T> {
            val wheelPickerDialogFragment: WheelPickerDialogFragment<T> = WheelPickerDialogFragment()
            val args = Bundle()
            args.putString(KEY_TITLE, title)
            // The list travels in the Bundle as a Serializable, so its items should be
            // Serializable too for the arguments to be saved; null data stays null.
            args.putSerializable(KEY_WHEEL_DATA, data as Serializable?)
            args.putString(KEY_SELECTED_TEXT, selectedText)
            wheelPickerDialogFragment.arguments = args
            wheelPickerDialogFragment.setRequestId(requestId)
            // Listeners and the formatter are assigned straight to fields rather than stored in
            // the Bundle, so only the fragment instance built here holds them.
            wheelPickerDialogFragment.onCancelClickListener = onCancelClickListener
            wheelPickerDialogFragment.onConfirmClickListener = onConfirmClickListener
            wheelPickerDialogFragment.textFormatter = textFormatter
            return wheelPickerDialogFragment
        }
    }
}
