/*
 * Dialog fragment that shows an image and a line of text inviting a new user to the newcomer room,
 * with cancel and confirm buttons. newInstance stores both values in the arguments, onCreate reads
 * them back, and onViewCreated binds them and wires the buttons. Each button looks up an
 * OnUserRoomGuideClickListener through getDialogListener, calls it if one is found, then
 * dismisses.
 */
package com.valletro.zalrivo.chat.room2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.valletro.zalrivo.chat.R
import com.zyyoona7.cozydfrag.base.BaseDialogFragment

/**
 * 提示新用户去新手房的提示框
 */
class NewUserRoomGuideDialogFragment : BaseDialogFragment() {

    /**
     * Implemented by the dialog's host; cancel is called from the cancel button and show from the
     * confirm button.
     */
    interface OnUserRoomGuideClickListener {
        fun onRoomGuideCancel()
        fun onRoomGuideShow()
    }

    private var picUrl: String? = null
    private var text: String? = null


    companion object {

        @JvmStatic
        fun newInstance(picUrl: String, text: String): NewUserRoomGuideDialogFragment {
            val bundle = Bundle()
            bundle.putString("key_pic_url", picUrl)
            bundle.putString("key_text", text)
            return NewUserRoomGuideDialogFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * 初始化参数
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Size, dim and cancel settings are applied only on first creation; with cancelable off,
        // back presses and outside taps do not close the dialog.
        if (savedInstanceState == null) {
            setMatchWidth()
            setWrapHeight()
            setDimAmount(0.6f)
            setCancelable(false)
        }
        // Arguments are read on every creation, including after a restore; missing keys give empty
        // strings, and with no arguments at all both values stay null.
        picUrl = arguments?.getString("key_pic_url", "")
        text = arguments?.getString("key_text", "")
    }

    // 创建dialog的view
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_new_user_room_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 处理点击事件
        super.onViewCreated(view, savedInstanceState)
        val iconView = view.findViewById<SimpleDraweeView>(R.id.sdv_gift_icon)
        val textTv = view.findViewById<TextView>(R.id.tv_desc)
        val cancelTv = view.findViewById<TextView>(R.id.tv_cancel)
        val okTv = view.findViewById<TextView>(R.id.tv_ok)
        iconView.setImageURI(picUrl)
        textTv.setText(text)
        cancelTv.setOnClickListener {
            (getDialogListener(OnUserRoomGuideClickListener::class.java) as OnUserRoomGuideClickListener?)?.onRoomGuideCancel()

            // Dismissing with state loss allowed avoids an exception if the tap lands after the
            // host has saved its state.
            this.dismissAllowingStateLoss()
        }
        okTv.setOnClickListener {
            (getDialogListener(OnUserRoomGuideClickListener::class.java) as OnUserRoomGuideClickListener?)?.onRoomGuideShow()

            this.dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
