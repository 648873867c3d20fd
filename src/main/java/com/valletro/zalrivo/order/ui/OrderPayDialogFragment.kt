/*
 * Shows a bottom-sheet dialog where the user picks one of three pay channels, sees the diamond
 * amount and total price, and hands the choice to a host listener. newInstance packs the
 * arguments, onCreate reads them back, onViewCreated binds views and click handlers, and
 * onActivityCreated adds back-key handling and fills the diamond text. Tapping the blank area, the
 * close icon or the back key opens a cancel-confirm child dialog with request id 1, whose buttons
 * return through onClick. Each step posts a PayOrderEvent state code on the default EventBus, but
 * only when a page tag was given.
 */
package com.valletro.zalrivo.order.ui

import android.content.DialogInterface
import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.data.model.PayChannel
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.common.widget.OnDialogBackKeyListener
import com.valletro.zalrivo.event.AppEventTrack
import com.valletro.zalrivo.order.R
import com.valletro.zalrivo.order.data.PayOrderEvent
import com.valletro.zalrivo.pay.ui.ChangeDiamondToCoinActivity
import com.valletro.zalrivo.pay.viewmodel.WalletViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xiaomi.gamecenter.sdk.DialogFragmentFinder
import com.xiaomi.gamecenter.sdk.TextViewSpansKt
import com.xiaomi.gamecenter.sdk.onClick
import com.zyyoona7.cozydfrag.base.BaseDialogFragment
import com.zyyoona7.cozydfrag.callback.OnDialogClickListener
import org.greenrobot.eventbus.EventBus

class OrderPayDialogFragment : BaseDialogFragment(), OnDialogClickListener {
    private lateinit var tvDiamondRemain: TextView
    private lateinit var tvDiamondPay: TextView

    private lateinit var layoutAlipay: View
    private lateinit var layoutWechat: View
    private lateinit var layoutCoins: View

    private lateinit var container: View
    private lateinit var viewBlank: View
    private lateinit var btnNext: TextView
    private lateinit var tvExchange: TextView

    /**
     * Wechat is the default, and it must match the initial isSelected state set in onViewCreated,
     * or the highlighted option and the reported channel will differ.
     */
    private var currentPayChannel = PayChannel.Wechat
    /**
     * -1 marks "not supplied", because onCreate uses the same default when the argument is
     * missing.
     */
    private var payDiamond: Long = -1L
    private var totalPrice = ""
    private var avatar = ""
    private var pageTag = ""
    private lateinit var tvTotalPrice: TextView
    private lateinit var ivClose: ImageView
    private val walletViewModel: WalletViewModel by lazy {
        ViewModelProviders.of(this).get(WalletViewModel::class.java)
    }

    companion object {
        fun newInstance(
            payDiamond: Long,
            totalPrice: String,
            avatar: String,
            pageTag: String
        ): OrderPayDialogFragment {
            // The Bundle keys here must match the keys read in onCreate; a mismatch silently
            // leaves the field defaults in place.
            val dialog = OrderPayDialogFragment()
            val bundle = Bundle()
            bundle.putLong("pay_diamond", payDiamond)
            bundle.putString("total_price", totalPrice)
            bundle.putString("avatar", avatar)
            bundle.putString("page_tag", pageTag)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Only element_name goes into the map; tip is forwarded to the tracker unchanged and may be
     * null.
     */
    fun trackClick(name: String, tip: String?) {
        val map = ArrayMap<String, String>()
        map["element_name"] = name
        AppEventTrack.getInstance().trackClick(tip, map)
    }

    /**
     * The host is looked up through getDialogListener, so a missing implementation means confirm
     * and cancel clicks reach no one.
     */
    interface OnPayConfirmClickListener {
        fun onPayConfirmClick(df: OrderPayDialogFragment, currentPayChannel: PayChannel)
        fun onPayCancelClick(df: OrderPayDialogFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window styling is applied only on first creation, not when the fragment is restored from
        // saved state.
        if (savedInstanceState == null) {
            setAnimationStyle(R.style.DialogPopBottom)
            setBottomGravity()
            setMatchWidth()
            setMatchHeight()
            setDimAmount(0.5f)
            setFullscreen(true, false)
        }
        super.onCreate(savedInstanceState)
        // If there are no arguments, the fields keep their defaults: -1 diamonds and empty
        // strings, and the empty page tag suppresses every PayOrderEvent.
        arguments?.apply {
            payDiamond = getLong("pay_diamond", -1L)
            totalPrice = getString("total_price", "")
            avatar = getString("avatar", "")
            pageTag = getString("page_tag", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_order_pay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvDiamondPay = view.findViewById(R.id.tvDiamondPay)
        tvDiamondRemain = view.findViewById(R.id.tvDiamondRemain)

        container = view.findViewById(R.id.layoutOptionContainer)
        viewBlank = view.findViewById(R.id.viewBlank)
        btnNext = view.findViewById(R.id.btnNext)
        tvExchange = view.findViewById(R.id.tvExchange)

        layoutAlipay = view.findViewById(R.id.layoutAlipay)
        layoutWechat = view.findViewById(R.id.layoutWechat)
        layoutCoins = view.findViewById(R.id.layoutCoins)
        tvTotalPrice = view.findViewById(R.id.tv_total_price)
        ivClose = view.findViewById(R.id.iv_close)

        layoutWechat.isSelected = true
        layoutAlipay.isSelected = false
        layoutCoins.isSelected = false

        // Each channel handler records its channel and leaves exactly one of the three layouts
        // selected.
        layoutAlipay.setOnClickListener {
            currentPayChannel = PayChannel.Alipay

            layoutAlipay.isSelected = true
            layoutWechat.isSelected = false
            layoutCoins.isSelected = false
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        layoutWechat.setOnClickListener {
            currentPayChannel = PayChannel.Wechat

            layoutAlipay.isSelected = false
            layoutWechat.isSelected = true
            layoutCoins.isSelected = false
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        layoutCoins.setOnClickListener {
            currentPayChannel = PayChannel.Coins

            layoutAlipay.isSelected = false
            layoutWechat.isSelected = false
            layoutCoins.isSelected = true
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        viewBlank.onClick {
            showConfirmDialogFragment()
        }

        ivClose.onClick {
            showConfirmDialogFragment()
        }

        // The options and the button are disabled so that repeat taps cannot confirm twice; only
        // setOptionsEnable turns them back on.
        btnNext.onClick {
            layoutAlipay.isEnabled = false
            layoutWechat.isEnabled = false
            layoutCoins.isEnabled = false
            btnNext.isEnabled = false
            (getDialogListener(OnPayConfirmClickListener::class.java))?.apply {
                getRequestId()
                onPayConfirmClick(this@OrderPayDialogFragment, currentPayChannel)
            }
            postPayEvent(6)
        }
        tvExchange.onClick {
            trackClick("喵粮兑换按钮点击", "5.8.0.1.228")
            ChangeDiamondToCoinActivity.start(mActivity)
            postPayEvent(5)
        }
        // The exchange link shows only when the config call succeeds with data and enableExchange
        // is true; a failure or null data hides it.
        walletViewModel.getWalletConfig().observe(this, Observer {
            val data = it.data
            if (it.isSuccess && data != null) {
                val enableWithdraw = data.enableWithdraw
                LogInfo.log("enableWithdraw = $enableWithdraw,enableExchange = ${data.enableExchange}")
                val visibility =
                    if (data.enableExchange) View.VISIBLE else View.GONE
                tvExchange.visibility = visibility
            } else {
                tvExchange.visibility = View.GONE
            }
        })
    }

    /**
     * Only request id 1 is handled. POSITIVE closes just the confirm dialog and posts 4, so the
     * pay dialog stays open. NEGATIVE also tells the host to cancel and posts 3.
     */
    override fun onClick(dialogFragment: BaseDialogFragment?, which: Int, requestId: Int) {
        // request id 1 is the cancel-confirm dialog
        when (requestId) {
            1 -> {
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        dialogFragment?.dismissAllowingStateLoss()
                        postPayEvent(4)
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        dialogFragment?.dismissAllowingStateLoss()
                        (getDialogListener(OnPayConfirmClickListener::class.java))?.apply {
                            onPayCancelClick(this@OrderPayDialogFragment)
                        }
                        postPayEvent(3)
                    }
                }
            }
        }
    }

    /**
     * The state codes come from where this is called: 1 when the activity is created, 2 when the
     * confirm dialog appears, 3 and 4 from its buttons, 5 for exchange, 6 for Next.
     */
    private fun postPayEvent(state: Int) {
        if (pageTag.isEmpty()) {
            return
        }
        EventBus.getDefault().post(PayOrderEvent(pageTag, state))
    }

    /**
     * The lookup in the child manager stops confirm dialogs from stacking. Tapping close twice
     * shows one dialog and posts state 2 once.
     */
    private fun showConfirmDialogFragment() {
        var fragment = DialogFragmentFinder.find(
            childFragmentManager,
            PayCancelConfirmDialogFragment::class.java
        )
        if (fragment == null) {
            postPayEvent(2)
            fragment = PayCancelConfirmDialogFragment.newInstance(avatar)
            fragment.setRequestId(1)
            fragment.show(childFragmentManager)
        }
    }

    /**
     * This is the only way in this class to re-enable the options and button after the Next click
     * disables them.
     */
    fun setOptionsEnable(enabled: Boolean) {
        layoutAlipay.isEnabled = enabled
        layoutWechat.isEnabled = enabled
        layoutCoins.isEnabled = enabled
        btnNext.isEnabled = enabled
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.apply {
            // Returning true consumes the back key, so it opens the confirm dialog instead of
            // dismissing the pay dialog.
            setOnKeyListener(object : OnDialogBackKeyListener() {
                override fun onBackPress(): Boolean {
                    showConfirmDialogFragment()
                    return true
                }
            })
        }
        postPayEvent(1)
        // The remaining count is allDiamonds divided by 10 with integer division, so 1234 shows as
        // 123. The LiveData observer below applies the same formula to each update.
        val allDiamond = UserManager.getInstance().allDiamonds
        tvDiamondRemain.text =
            getString(R.string.remain_diamond_format, payDiamond.toString(),
                (allDiamond / 10L).toString()
            )
        UserManager.getInstance().allDiamondsLiveData.observe(this, Observer {
            tvDiamondRemain.text =
                getString(R.string.remain_diamond_format, payDiamond.toString(),
                    (it / 10L).toString()
                )
        })
        // The price string is formatted first, and then firstSizeSpan from the SDK is applied to
        // the text view with the value 48.
        TextViewSpansKt.firstSizeSpan(tvTotalPrice, getString(R.string.price_format, totalPrice), 48)
    }
}
