/*
 * Confirmation dialog for cancelling a payment, which shows an avatar image and reports the leave
 * and confirm taps through the base dialog's click listener. The avatar URL travels in the
 * fragment arguments set by newInstance. It is read back in onCreate and then applied to the image
 * in onViewCreated, so those steps depend on that order. Window sizing and dimming are applied
 * only on first creation.
 */
package com.valletro.zalrivo.order.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.valletro.zalrivo.common.widget.AvatarView
import com.valletro.zalrivo.order.R
import com.xiaomi.gamecenter.sdk.clickWithTrigger
import com.zyyoona7.cozydfrag.base.BaseDialogFragment

/**
 * 取消支付确认弹窗
 */
class PayCancelConfirmDialogFragment : BaseDialogFragment() {

    /**
     * Holds a non-null default, which stays in place when no arguments are present.
     */
    private var avatar: String = ""

    companion object {
        private const val KEY_AVATAR = "avatar"

        /**
         * @param avatar 头像URL
         *
         * @return Cancel dialog
         */
        fun newInstance(avatar: String): PayCancelConfirmDialogFragment {
            val fragment = PayCancelConfirmDialogFragment()
            // Passing the URL through arguments instead of a constructor lets it survive the
            // system recreating the fragment.
            val args = Bundle()
            args.putString(KEY_AVATAR, avatar)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var leaveTv: TextView
    private lateinit var confirmTv: TextView
    private lateinit var avatarSdv: AvatarView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null savedInstanceState means the fragment is being restored, so full width, wrap
        // height and 0.75 dim are set only on first creation.
        if (savedInstanceState == null) {
            setWrapHeight()
            setMatchWidth()
            setDimAmount(0.75f)
        }

        arguments?.let {
            // The two-argument getString returns the default when the key is absent, so the field
            // never becomes null.
            avatar = it.getString(KEY_AVATAR, "")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog framework adds the returned view itself.
        return inflater.inflate(R.layout.dialog_pay_cancel_confirm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        leaveTv = view.findViewById(R.id.tv_confirm_leave)
        confirmTv = view.findViewById(R.id.tv_confirm_pay)
        avatarSdv = view.findViewById(R.id.sdv_avatar)
        avatarSdv.setImageURI(avatar)
        leaveTv.clickWithTrigger {
            // Leave is reported as the negative button, together with requestId, so the listener
            // can match the tap to the dialog request that showed it.
            getDialogClickListener()?.onClick(this, DialogInterface.BUTTON_NEGATIVE, requestId)
        }
        confirmTv.clickWithTrigger {
            // Confirm is reported as the positive button, and with no listener set the tap has no
            // effect.
            getDialogClickListener()?.onClick(this, DialogInterface.BUTTON_POSITIVE, requestId)
        }
    }
}
