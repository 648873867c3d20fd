/*
 * Hosts the order-creation flow for one service provider, with no visible screen of its own beyond
 * a loading state and dialogs. onCreate checks connectivity and logs in through RechargeViewModel;
 * only after a successful login does initData read the intent extras, validate them and fetch the
 * provider's skills through OrderViewModel. Those skills feed a CreateOrderDialogFragment, which
 * calls back into this activity to create the order or to report clicks. Every failure path shows
 * a toast, logs, and finishes. Every completed creation attempt is broadcast on EventBus as a
 * CreateOrder event.
 */
package com.valletro.zalrivo.order.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalrivo.model.pb.Constant
import com.zalrivo.model.pb.Order
import com.zalrivo.model.pb.Skill
import com.valletro.zalrivo.common.LogoutHelper
import com.valletro.zalrivo.common.base.BaseCompatActivity
import com.valletro.zalrivo.common.data.manager.AccountManager
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.common.utils.connectivity.Connectivity
import com.valletro.upgrade.zalrivo.util.AppActivityManager
import com.valletro.zalrivo.order.OrderViewModel
import com.valletro.zalrivo.order.R
import com.valletro.zalrivo.order.data.CreateOrder
import com.valletro.zalrivo.order.data.CreateOrderEvent
import com.valletro.zalrivo.pay.viewmodel.RechargeViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xiaomi.gamecenter.sdk.OrderEventTrackHelper
import com.xiaomi.mipay.core.account.token.TokenManager
import org.greenrobot.eventbus.EventBus
import qiu.niorgai.StatusBarCompat

class CreateOrderActivity : BaseCompatActivity(), CreateOrderDialogFragment.OnCreateOrderListener {

    companion object {
        @JvmStatic
        fun start(activity: Activity, serveProviderId: Long, pageTag: String) {
            // Forwards -1 as the skill id, the same default initData reads when the extra is
            // absent.
            start(activity, serveProviderId, -1, pageTag)
        }

        @JvmStatic
        fun start(activity: Activity, serveProviderId: Long, skillId: Long, pageTag: String) {
            val intent = Intent(activity, CreateOrderActivity::class.java)
            // These keys must match the ones read in initData. No start overload sets
            // "is_route_to_im", so isThenRouteIM is false unless a caller builds its own intent.
            intent.putExtra("serveProviderId", serveProviderId)
            intent.putExtra("serveSkillId", skillId)
            intent.putExtra("page_tag", pageTag)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }
    }


    /**
     * Passing zero resources to overridePendingTransition disables the exit animation, matching
     * the disabled enter animation in start.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Both view models are scoped to this activity and are first created on use, after the
     * connectivity check.
     */
    private val rechargeViewModel by lazy {
        ViewModelProviders.of(this).get(RechargeViewModel::class.java)
    }

    private val orderViewModel by lazy {
        ViewModelProviders.of(this).get(OrderViewModel::class.java)
    }

    /**
     * -1 means unset. currentUid and serveProviderId are rejected in initData while still -1; a
     * skillId of -1 is passed on to the dialog as is.
     */
    private var currentUid: Long = -1
    private var serveProviderId = -1L
    private var skillId: Long = -1L
    private var pageTag: String = ""
    private var isThenRouteIM: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_order)
        StatusBarCompat.a(this, true)

        // When offline the screen finishes and returns before the login request below is
        // issued.
        if (!Connectivity.isConnected(this)) {
            toast(R.string.connection_error)
            finish()
            return
        }

        // The loading state stays up through login and the skill fetch; each branch of the two
        // observers below calls hideLoading before finishing or showing the dialog.
        showLoading(false)
        rechargeViewModel.loginGameCenter()?.observe(this, Observer { responseDataData ->
            if (null == responseDataData) {
                hideLoading()
                toast("未知错误")
                LogInfo.log("CreateOrderActivity login failed,result 返回了 null")
                finish()
                return@Observer
            }
            if (responseDataData.isSuccess) {
                // 本地的账号信息，登录成功后刷一下
                val curAccount = AccountManager.getInstance().currentAccount
                // The token is refreshed from the locally stored account before initData runs, so
                // later requests in this flow use the refreshed token.
                TokenManager.getInstance().updateToken(
                    this,
                    curAccount?.userId.toString(),
                    curAccount?.openId,
                    curAccount?.session
                )
                initData()
            } else {
                val rsp = responseDataData.data
                // 4004：登录信息过期，需重新登录
                if (null != rsp && 4004 == rsp.retCode) {
                    hideLoading()
                    observeTokenExpired()
                    LogInfo.log("CreateOrderActivity login failed,token过期重新登录")
                    return@Observer
                }
                hideLoading()
                toast(responseDataData.errorMessage)
                LogInfo.log("CreateOrderActivity login failed,errorMessage:${responseDataData.errorMessage}")
                finish()
            }
        })
    }

    private fun initData() {
        // Extras are read only after a successful login, so these fields keep their -1 or empty
        // defaults until then.
        skillId = intent.getLongExtra("serveSkillId", -1)
        currentUid = UserManager.getInstance().currentUserId
        pageTag = intent.getStringExtra("page_tag") ?: ""
        isThenRouteIM = intent.getBooleanExtra("is_route_to_im", false)
        if (currentUid == -1L) {
            hideLoading()
            toast("下单信息错误")
            LogInfo.log("CreateOrderActivity currentUID 不合法.")
            finish()
            return
        }
        serveProviderId = intent.getLongExtra("serveProviderId", -1)
        if (serveProviderId == -1L) {
            hideLoading()
            toast("下单信息错误")
            LogInfo.log("CreateOrderActivity serveProviderId 不合法.")
            finish()
            return
        }
        // hideLoading runs first because both the success and failure branches end the loading
        // phase.
        orderViewModel.getUserSkill(serveProviderId).observe(this, Observer { responseDataData ->
            hideLoading()
            if (responseDataData.isSuccess) {
                val data: List<Skill.UserSkillData> = responseDataData.data
                if (data.isEmpty()) {
                    toast(R.string.order_no_skill)
                    // 本地构造一个返回错误码，发送下单失败事件
                    postCreateOrderFail(Constant.RetCode.PROVIDER_WITHOUT_SKILL_VALUE,-1,getString(R.string.order_no_skill))
                    LogInfo.log("CreateOrderActivity 大神没有课下单技能.")
                    finish()
                    return@Observer
                }
                // The skills are copied into a new ArrayList, which is what the dialog receives.
                val tempSkillList: ArrayList<Skill.UserSkillData> = ArrayList()
                tempSkillList.addAll(data)
                val fragment = CreateOrderDialogFragment.newInstance(
                    serveProviderId,
                    tempSkillList,
                    skillId,
                    pageTag
                )
                fragment.show(supportFragmentManager)
            } else {
                toast(responseDataData.errorMessage)
                LogInfo.log("CreateOrderActivity 获取技能信息失败了，errorMsg:${responseDataData.errorMessage}.")
                finish()
            }
        })
    }

    override fun onCreateOrder(
        df: CreateOrderDialogFragment,
        skillId: Long,
        skillPrice: Long,
        mode: Constant.UserSkillMode,
        quantity: Int,
        appointTime: Long
    ) {

        // dismissAllowingStateLoss lets the dialog close even if the activity's state has already
        // been saved.
        df.dismissAllowingStateLoss()

        // The uid is captured when the order button is clicked, and the result observer uses that
        // value.
        val tempUid = currentUid

        showLoading(false)

        // Each call observes a new LiveData with a new observer; the loading state set just above
        // ends when its result arrives.
        orderViewModel.createOrder(
            currentUid,
            serveProviderId,
            skillId,
            skillPrice,
            mode,
            quantity,
            appointTime
        )
            .observe(this, Observer { data ->
                hideLoading()
                if (data.isSuccess) {
                    // The success event is posted before OrderPayActivity starts, and finish
                    // follows, so the pay screen takes this activity's place.
                    postCreateOrderSuccess(skillId, data.data)
                    OrderPayActivity.start(this, tempUid, data.data, pageTag, isThenRouteIM)
                    finish()
                    return@Observer
                }
                toast(data.errorMessage)
                postCreateOrderFail(data.code,skillId,data.errorMessage)
                LogInfo.log("CreateOrderActivity 创建订单失败 ，retCode:${data.code},errorMsg:${data.errorMessage}")
                finish()
            })

        // This tracking call and the event below run right after the request is issued, not when
        // it completes, so they fire whether or not the order is created.
        OrderEventTrackHelper.logAppointOrderClick(skillId, null, 2)

        // The event is posted only when the caller passed a page tag; a missing extra leaves
        // pageTag as "".
        if (pageTag.isNotEmpty()) {
            EventBus.getDefault().post(
                CreateOrderEvent(
                    pageTag,
                    serveProviderId,
                    2
                )
            )
        }
    }

    override fun onCancelCreate(df: CreateOrderDialogFragment) {
        // finish is posted on mHandler with a 250 ms delay instead of being called directly.
        mHandler.postDelayed({ finish() }, 250)
        trackClick("下单界面关闭按钮点击","5.6.0.1.345")
    }

    override fun onSkillSelected(df: CreateOrderDialogFragment) {
        trackClick("下单界面技能选择点击","5.6.0.1.346")
    }

    override fun onIncreaseClick(df: CreateOrderDialogFragment) {
        trackClick("下单界面单数选择点击","5.6.0.1.347")
    }

    /**
     * Decrease uses the same label and id as increase, so the two clicks are not told apart in
     * tracking.
     */
    override fun onDecreaseClick(df: CreateOrderDialogFragment) {
        trackClick("下单界面单数选择点击","5.6.0.1.347")
    }

    override fun onServeTimeClick(df: CreateOrderDialogFragment) {
        trackClick("下单界面服务时间点击","5.6.0.1.348")
    }


    /**
     * Logs the user out and shows a popup that cannot be cancelled and has no negative button. Its
     * only button closes every activity and relaunches the app.
     */
    private fun observeTokenExpired() {
        LogoutHelper.notifyLogout()
        val popupWindow = popup()
        popupWindow.setTitle("登录信息已过期，请重新登录")
        popupWindow.setPositiveText(getString(com.valletro.zalrivo.common.R.string.ok))
        popupWindow.setAllowCancel(false)
        popupWindow.setOnPositiveClick(View.OnClickListener { view ->
            AppActivityManager.getInstance().finishAllActivities()
            val packageName = packageName
            val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
            if (launchIntent != null) {
                // NEW_TASK together with CLEAR_TASK starts the launch activity in a fresh task, so
                // none of the finished activities remain beneath it.
                launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(launchIntent)
            }
            popupWindow.dismissDirectly()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
        popupWindow.setNegativeText(null)
        popupWindow.setAllowCancel(false)
        val rootView = window.decorView
        // Showing the popup is posted to the decor view, so it runs in a later main-thread message
        // rather than inside this observer callback.
        rootView.post { popupWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0) }
    }

    private fun postCreateOrderFail(retCode:Int,skillId: Long,errorMsg:String){
        // Example: PROVIDER_WITHOUT_SKILL_VALUE gives 1, PROVIDER_WITHOUT_THIS_SKILL_VALUE gives
        // -2, and any other code, such as a server error, gives -3. Success uses 0 in
        // postCreateOrderSuccess.
        val errorType = when(retCode){
            Constant.RetCode.PROVIDER_WITHOUT_SKILL_VALUE->1
            Constant.RetCode.PROVIDER_WITHOUT_THIS_SKILL_VALUE->-2
            else->-3
        }

        // A failure event carries a null order, along with the provider and page tag stored by
        // initData.
        EventBus.getDefault().post(
            CreateOrder(
                pageTag, serveProviderId,
                skillId,
                null, errorType,errorMsg
            )
        )
    }

    /**
     * A success event carries the created order, errorType 0 and an empty message, which set it
     * apart from the failure events above.
     */
    private fun postCreateOrderSuccess(skillId: Long, order: Order.ServeOrder) {
        EventBus.getDefault().post(
            CreateOrder(
                pageTag, serveProviderId,
                skillId,
                order, 0,""
            )
        )
    }
}
