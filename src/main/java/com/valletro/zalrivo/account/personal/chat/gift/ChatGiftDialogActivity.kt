/*
 * Shows a gift panel for sending gifts to another user in a personal chat, with a paged view of a
 * shop tab and a bag tab, a gift count picker, the coin balance and a send button. The target uid
 * comes from the launching intent, and the tab fragments report the chosen gift back through the
 * listener interfaces. The view model loads the gift list, the count presets and the bag, and its
 * live data feeds the pager adapter and the pop window. Sending goes through the view model, and
 * the send result decides whether a toast or a recharge prompt follows. Gift pushes from the
 * message manager refresh the balance and the bag after the current user sends a gift.
 */
package com.valletro.zalrivo.account.personal.chat.gift

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.zalrivo.model.pb.Constant
import com.zalrivo.model.pb.Gift
import com.google.protobuf.InvalidProtocolBufferException
import com.valletro.zalrivo.account.personal.chat.PersonalChatViewModel
import com.valletro.zalrivo.account.personal.chat.R
import com.valletro.zalrivo.common.base.CustomRouteActivity
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.router.EnterRechargeSource
import com.valletro.zalrivo.common.utils.LongMemberFormat
import com.valletro.zalrivo.common.utils.connectivity.Connectivity
import com.valletro.zalrivo.common.widget.AppDialogFragment
import com.valletro.zalrivo.pay.ui.RechargeActivity
import com.valletro.zalrivo.pay.viewmodel.RechargeViewModel
import com.xiaomi.gamecenter.sdk.MiMsgManager
import com.xiaomi.gamecenter.sdk.click
import com.zyyoona7.cozydfrag.base.BaseDialogFragment
import com.zyyoona7.cozydfrag.callback.OnDialogClickListener
import qiu.niorgai.StatusBarCompat

/**
 * 礼物面板
 */
class ChatGiftDialogActivity : CustomRouteActivity(),
        ChatGiftTabFragment.OnChatGiftSelectedListener,
        ChatBagTabFragment.OnChatGiftBagSelectedListener,
        ChatGiftCustomCountDialogFragment.OnCustomGiftCountClickListener {

    companion object {

        private const val KEY_TARGET_UID = "key_target_uid"

        /**
         * Opens the panel for the given target uid with a pop-up enter animation; the matching
         * exit animation is applied in finish.
         */
        @JvmStatic
        fun start(context: Activity, targetUid: Long) {
            val intent= Intent(context, ChatGiftDialogActivity::class.java)
                .apply {
                    putExtra(KEY_TARGET_UID, targetUid)
                }
            context.startActivity(intent)
            context.overridePendingTransition(R.anim.anim_popup_show, 0)
        }
    }

    /**
     * Shows the bag's total worth and is visible only while the bag page is selected.
     */
    private lateinit var tabBagTotalAmountTv: TextView

    /**
     * Created on first use in showGiftCountPopWindow and then kept, so its listener is set only
     * once.
     */
    private var giftCountPopWindow: ChatGiftCountPopWindow? = null
    private var viewPagerAdapter: ChatGiftPagerFragmentAdapter? = null
    /**
     * Holds the last gift picked on the shop tab. It is kept separately from the bag selection, so
     * switching tabs loses neither.
     */
    private var currentSelectedGiftInfo: Gift.GiftInfo? = null
    private var currentSelectedBagInfo: Gift.GiftBagItem? = null
    private lateinit var giftCountTv: TextView
    private lateinit var coinTv: TextView

    private val viewModel by lazy {
        ViewModelProvider(this).get(PersonalChatViewModel::class.java)
    }

    private val rechargeViewModel by lazy {
        ViewModelProvider(this).get(RechargeViewModel::class.java)
    }

    /**
     * Holds the amount to send. It starts at 1 and is changed only through updateGiftCount.
     */
    private var currentGiftCount = 1

    private var isNetworkInit = true // 是否正在网络请求

    // 发送礼物的目标对象 uid
    private var targetUid = -1L


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_gift_dialog)

        StatusBarCompat.a(this)
        StatusBarCompat.b(this)

        // A missing extra falls back to -1, which marks the uid as unusable.
        targetUid = intent?.getLongExtra(KEY_TARGET_UID, -1L) ?: -1
        if (targetUid == -1L) {
            toast(R.string.pchat_params_error)
            finish()
        }

        val viewPager = findViewById<ViewPager>(R.id.gift_vp)
        val tabGiftRb = findViewById<RadioButton>(R.id.gift_rb)
        val tabBagRb = findViewById<RadioButton>(R.id.bag_rb)
        tabBagTotalAmountTv = findViewById<TextView>(R.id.tv_bag_total)
        giftCountTv = findViewById<TextView>(R.id.tv_gift_count)
        val sendGiftTv = findViewById<TextView>(R.id.gift_send_btn)
        val rechargeTv = findViewById<TextView>(R.id.gift_recharge_tv)
        coinTv = findViewById<TextView>(R.id.gift_gold_coins_tv)
        val blankView = findViewById<View>(R.id.blankView)
        // The adapter must exist before initData, because a non-empty cache is pushed into it
        // right away, and the safe call there would silently skip a null adapter.
        viewPagerAdapter = ChatGiftPagerFragmentAdapter(supportFragmentManager)

        // This runs after the text views are found, because updateGiftCount writes to the lateinit
        // giftCountTv.
        updateGiftCount(1)
        updateCoins()

        initData()

        viewPager.adapter = viewPagerAdapter

        changeTab(tabGiftRb, tabBagRb, 0)
        viewPager.currentItem = 0
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                changeTab(tabGiftRb, tabBagRb, position)
                // The bag total appears only on page 1. INVISIBLE keeps its layout space, so the
                // panel does not shift when the tab changes.
                tabBagTotalAmountTv.visibility = if (position == 1) View.VISIBLE else View.INVISIBLE
            }
        })

        tabGiftRb.setOnClickListener {
            viewPager.currentItem = 0
        }

        tabBagRb.setOnClickListener {
            viewPager.currentItem = 1
        }

        giftCountTv.click {
            showGiftCountPopWindow(giftCountTv)
        }

        sendGiftTv.click {
            // Page index 1 is the bag tab, so the send source follows the visible page rather than
            // the last selection made.
            val isBagTabSelected = viewPager.currentItem == 1

            onSendGiftClick(isBagTabSelected)
        }

        rechargeTv.click {
            RechargeActivity.startWithRoomId(this, Constant.GoodsType.GT_DIAMOND, source = EnterRechargeSource.OTHERS)

        }

        // Tapping the empty area outside the panel closes it through the overridden finish, which
        // plays the hide animation.
        blankView.setOnClickListener {
            finish()
        }
    }

    private fun initData() {
        viewModel.giftNumbersLiveData.observe(this, Observer {
            if (isNetworkInit) {
                isNetworkInit = false
            }
            if (it.size > 0) {
                // The counts reach the pop window only if it has already been created. Otherwise
                // showGiftCountPopWindow fills it from the cache when it first opens.
                giftCountPopWindow?.updateGiftNumbers(it)
            }
        })

        // The count presets are fetched only once per view model cache; an empty list means they
        // have not loaded yet.
        if (viewModel.giftNumbersCacheList.size == 0) {
            viewModel.getGiftNumber(UserManager.getInstance().currentUserId)
        }

        viewModel.chatGiftListLiveData.observe(this, Observer {
            if (isNetworkInit) {
                isNetworkInit = false
            }

            if (it.size > 0) {
                viewPagerAdapter?.updateGifts(it)
            }
        })

        // Gifts are requested only when the view model cache is empty; otherwise the cached list
        // is shown straight away. Offline with an empty cache shows a connection error and skips
        // the request; the observers below are still registered.
        if (viewModel.giftCacheList.size == 0) {
            if (!Connectivity.isConnected(this)) {
                toast(R.string.connection_error)
            } else {
                viewModel.getGiftList(UserManager.getInstance().currentUserId)
            }
        } else {
            viewPagerAdapter?.updateGifts(viewModel.giftCacheList)
        }

        viewModel.chatBagGiftListLiveData.observe(this, Observer {
            if (isNetworkInit) {
                isNetworkInit = false
            }

            // The refreshed bag shows no gift chosen, so none is chosen to send.
            currentSelectedBagInfo = null
            viewPagerAdapter?.updateBagGifts(it)
            tabBagTotalAmountTv.text = "总价值: " + viewModel.giftBagTotalAmount / 10 + "喵币"
        })

        // Unlike the gift list, the bag is requested every time the panel opens.
        viewModel.getBagGiftList(UserManager.getInstance().currentUserId)

        // The emitted value is ignored, and updateCoins reads the balance from UserManager again.
        rechargeViewModel.allDiamonds.observe(this, Observer {
            updateCoins()
        })

        // Only private-chat gift and random-gift pushes are handled, and their payload is parsed
        // as a ChatGiftSendMessage. A payload that cannot be parsed is dropped without effect.
        MiMsgManager.getInstance().messageLiveData.observe(this, Observer {
            if (it?.messageType == MiMsgManager.MESSAGE_TYPE_PRIVATE_CHAT_GIFT_SEND
                    || it?.messageType == MiMsgManager.MESSAGE_TYPE_PRIVATE_RANDOM_GIFT) {
                try {
                    val chatGiftSendMsg = ChatGiftSendMessage.PARSER.parseFrom(it.message.toByteArray())
                    val sendUser = chatGiftSendMsg.sendUser
                    // Pushes for gifts sent by other users do not change this panel.
                    if (UserManager.getInstance().currentUserId == sendUser.userId) {
                        rechargeViewModel.fetchCoins()
                        // The bag and its worth are updated only when the push carries a bag
                        // response, i.e. the gift came from the bag.
                        if (chatGiftSendMsg.hasBagResp()) {
                            viewModel.giftBagTotalAmount = chatGiftSendMsg.bagResp.totalAmount
                            viewModel.chatBagGiftListLiveData.value = chatGiftSendMsg.bagResp.itemsList
                        }
                    }
                } catch (e: InvalidProtocolBufferException) {
                }
            }
        })

        // The loading shown in onSendGiftClick is hidden on a successful send, on a refusal, which
        // shows its text, and on a low balance, which shows the recharge prompt.
        viewModel.sendGiftLiveData.observe(this, Observer {
            // The code is compared with the enum's wire number. A low balance hides the loading
            // and offers recharge instead of showing a toast.
            if (it?.code == Constant.RetCode.BALANCE_NOT_ENOUGH.number) {
                hideLoading()
                showBalanceNotEnoughDialog()
            } else if (it != null) {
                hideLoading()
                it.message?.let { message -> toast(message) }
            }
        })
    }

    private fun changeTab(tabGiftRb: RadioButton, tabBagRb: RadioButton, position: Int) {
        if (position == 0) {
            tabGiftRb.isChecked = true
        } else {
            tabBagRb.isChecked = true
        }
    }

    private fun updateGiftCount(giftCount: Int) {
        currentGiftCount = giftCount
        giftCountTv.text = getString(R.string.pchat_gift_count, giftCount)
    }

    /**
     * Shows the balance held by UserManager, formatted by LongMemberFormat.
     */
    private fun updateCoins() {
        // 更新余额
        UserManager.getInstance().allDiamonds.let {
            coinTv.text = LongMemberFormat.formatLongMember(it)
        }
    }

    /**
     * Called by the shop tab fragment and overwrites any earlier shop selection.
     */
    override fun onGiftSelected(giftInfo: Gift.GiftInfo) {
        currentSelectedGiftInfo = giftInfo
    }

    override fun onGiftBagSelected(bagItem: Gift.GiftBagItem) {
        currentSelectedBagInfo = bagItem
    }

    /**
     * Receives the number entered in the custom count dialog opened from the pop window.
     */
    override fun onCustomGiftCountClick(giftCount: Int) {
        updateGiftCount(giftCount)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.anim_popup_hide)
    }

    private fun showGiftCountPopWindow(anchor: View) {
        if (giftCountPopWindow == null) {
            giftCountPopWindow = ChatGiftCountPopWindow(this)
            giftCountPopWindow!!.setOnGiftCountClickListener(object : ChatGiftCountPopWindow.OnGiftCountClickListener {
                override fun onGiftNumClick(giftNumbers: Gift.GiftNumbers) {
                    updateGiftCount(giftNumbers.count)
                }

                override fun onGiftCustomClick() {
                    // The dialog starts from the current count, and its result comes back through
                    // onCustomGiftCountClick.
                    ChatGiftCustomCountDialogFragment.newInstance(currentGiftCount).showAllowingStateLoss(supportFragmentManager)
                }
            })

        }

        // The cache is pushed into the window on every show, because the window may have been
        // created after the counts finished loading.
        if (viewModel.giftNumbersCacheList.size > 0) {
            giftCountPopWindow?.updateGiftNumbers(viewModel.giftNumbersCacheList)
        }

        giftCountPopWindow?.show(this, anchor)
    }

    private fun onSendGiftClick(isBag: Boolean) {
        if (!Connectivity.isConnected(this)) {
            toast(R.string.connection_error)
            return
        }

        // A bag item counts as chosen only if it carries gift info, since the gift info is what
        // gets sent.
        if (isBag && (currentSelectedBagInfo == null || !currentSelectedBagInfo!!.hasGiftInfo() || currentSelectedBagInfo!!.giftInfo == null)) {
            toast(R.string.pchat_gift_not_selected)
            return
        }

        if (!isBag && currentSelectedGiftInfo == null) {
            toast(R.string.pchat_gift_not_selected)
            return
        }

        showLoading(false)

        val giftInfo = if (isBag) {
            currentSelectedBagInfo?.giftInfo
        } else {
            currentSelectedGiftInfo
        }

        // A count of zero or below is sent as 1. For example, a custom entry of 0 sends one gift,
        // while the label still shows 0.
        viewModel.sendGift(targetUid, (if (currentGiftCount > 0) {
            currentGiftCount
        } else {
            1
        }), UserManager.getInstance().currentUserId, giftInfo, isBag)
    }

    /**
     * 余额不足提示
     */
    private fun showBalanceNotEnoughDialog() {
        // Both the low-balance dialog and the recharge link open the diamond recharge screen with
        // the OTHERS source.
        AppDialogFragment.Builder()
                .setTitle(getString(R.string.pchat_balance_not_enough))
                .setPositiveText(getString(R.string.pchat_go_recharge))
                .setOnPositiveClickListener(object: OnDialogClickListener {
                    override fun onClick(dialogFragment: BaseDialogFragment?, which: Int, requestId: Int) {
                        RechargeActivity.startWithRoomId(this@ChatGiftDialogActivity, Constant.GoodsType.GT_DIAMOND, EnterRechargeSource.OTHERS)

                    }
                })
                .setNegativeText(getString(R.string.cancel))
                .build()
                .showAllowingStateLoss(supportFragmentManager)
    }
}
