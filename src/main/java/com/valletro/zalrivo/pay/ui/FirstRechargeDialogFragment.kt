/*
 * Shows a recharge-offer dialog built from a Recharge.QueryPreferentialRsp. newInstance stores
 * that response in the fragment arguments, and onViewCreated reads it back to fill in the dialog.
 * The title and confirm art are chosen by whether the user has already recharged. The price, coin
 * and free-dressup fields are filled only when the matching parts of the response are present.
 * Confirm reports result code 0 with requestId to the attached dialog listener and then dismisses;
 * close only dismisses.
 */
package com.valletro.zalrivo.pay.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zalrivo.model.pb.Constant
import com.zalrivo.model.pb.Recharge
import com.facebook.drawee.view.SimpleDraweeView
import com.valletro.zalrivo.common.utils.CommonUtils
import com.valletro.zalrivo.common.utils.DensityUtil
import com.valletro.zalrivo.common.utils.MemberUtils
import com.valletro.zalrivo.pay.R
import com.xiaomi.gamecenter.sdk.OnDialogResultListener as RechargeDialogListener
import com.xiaomi.gamecenter.sdk.onClick
import com.zyyoona7.cozydfrag.base.BaseDialogFragment

class FirstRechargeDialogFragment : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window styling and sizing are applied only on a fresh creation, not when the fragment is
        // restored from saved state.
        if (null == savedInstanceState) {
            setAnimationStyle(R.style.DialogPopCenter)
            // The width ratio is the 930 dimension in pixels over the screen width. For example,
            // 900 px on a 1080 px-wide screen gives about 0.83.
            setWidthPercent(resources.getDimensionPixelOffset(R.dimen.view_dimen_930).toFloat() /
                    DensityUtil.getScreenWidth())
            setWrapHeight()
            setDimAmount(0.3f)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_first_recharge, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        // This relies on newInstance having put the response under PARAMS_ACTIVITY. Without it,
        // the cast to the non-null type throws.
        val rsp = bundle?.getSerializable(PARAMS_ACTIVITY) as Recharge.QueryPreferentialRsp
        // Users who have already recharged get the "_1" variants of the title and confirm images.
        if (rsp.onceRecharged) {
            requireView().findViewById<ImageView>(R.id.ivTitle).setImageResource(R.drawable.icon_first_recharge_dialog_title_1)
            requireView().findViewById<ImageView>(R.id.ivConfirm).setImageResource(R.drawable.icon_first_recharge_dialog_confirm_1)
        } else {
            requireView().findViewById<ImageView>(R.id.ivTitle).setImageResource(R.drawable.icon_first_recharge_dialog_title)
            requireView().findViewById<ImageView>(R.id.ivConfirm).setImageResource(R.drawable.icon_first_recharge_dialog_confirm)
        }
        rsp.apply {
            if (hasPreferential) {
                if (preferential.hasProduct()) {
                    // realPrice is divided by 10 for the coin figure and by 100 for the price
                    // figure. For example, a realPrice of 600 passes 60.0 and 6.0 to formatDouble.
                    requireView().findViewById<TextView>(R.id.tvChargeCoin).text =
                        getString(
                            R.string.miao_coin_format,
                            (MemberUtils.formatDouble(preferential.product
                                    .realPrice / 10.0)).toString()
                        )
                    requireView().findViewById<TextView>(R.id.tvChargeCoinValue).text =
                        getString(
                            R.string.real_price_format,
                            (MemberUtils.formatDouble(preferential.product
                                    .realPrice / 100.0)).toString()
                        )
                }
                if (rsp.preferential.hasFreeDressupItem()) {
                    // Only RPT_GIFT_DRESSUP sets the sdSend image, from the avatar frame's static
                    // URL. Any other type shows only the "unknown" label, with no image.
                    when (rsp.preferential.type) {
                        Constant.RechargePreferentialType.RPT_GIFT_DRESSUP -> {
                            requireView().findViewById<SimpleDraweeView>(R.id.sdSend).setImageURI(rsp.preferential.freeDressupItem
                                    .avatarFrameInfo
                                    .staticImageUrl)
                            requireView().findViewById<TextView>(R.id.tvSendCoin).text = getString(R.string.preferential_avatar_frame)
                        }
                        else -> {
                            requireView().findViewById<TextView>(R.id.tvSendCoin).text = getString(R.string.unknown)
                        }
                    }
                    // Only the first price-list entry's duration is shown as the validity period.
                    // When the list is empty, the label keeps whatever text the layout gave it.
                    if (!CommonUtils.isEmpty(rsp.preferential.freeDressupItem.priceList)) {
                        requireView().findViewById<TextView>(R.id.tvSendCoinValue).text =
                            getString(
                                R.string.valid_period,
                                rsp.preferential.freeDressupItem.priceList[0].duration
                            )
                    }
                }
            }
        }
        requireView().findViewById<ImageView>(R.id.ivClose).onClick { dismissAllowingStateLoss() }
        // The listener is looked up at click time. If none is found, the safe call skips the
        // notification, but the dialog is still dismissed.
        requireView().findViewById<ImageView>(R.id.ivConfirm).onClick {
            (getDialogListener(
                RechargeDialogListener::class.java
            ) as RechargeDialogListener?)?.onDialogResult(
                this,
                0,
                requestId
            )
            dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * This is the argument key shared by newInstance, which writes it, and onViewCreated,
         * which reads it.
         */
        const val PARAMS_ACTIVITY = "params_activity"

        // Passes the preferential info to the dialog through its arguments
        fun newInstance(rsp: Recharge.QueryPreferentialRsp): FirstRechargeDialogFragment {
            val fragment = FirstRechargeDialogFragment()
            fragment.arguments = Bundle().apply { putSerializable(PARAMS_ACTIVITY, rsp) }
            return fragment
        }
    }
}
