/*
 * Keeps one floating overlay window that lists incoming serve orders over other apps while the
 * user is logged in and the app is in the foreground. initNewOrderView must run first to create
 * the view and wire its handlers. addViewToWindow and resume attach the view, hide detaches it but
 * keeps its orders, and clean discards it completely. Foreground changes drive resume or hide, and
 * token-expiry or kick pushes drive clean. Accept and refuse requests run on an IO executor, and
 * their results are posted back to update the list, show errors and possibly navigate.
 */
package com.xiaomi.gamecenter.sdk

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import com.zalrivo.model.pb.Order
import com.mi.milink.sdk.aidl.PacketData
import com.valletro.zalrivo.common.AppExecutors
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.base.viewmodel.BaseMessageProvider
import com.valletro.zalrivo.common.data.manager.AccountManager
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.router.Router
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.order.OrderChangeHelper
import com.valletro.zalrivo.order.OrderViewModel
import com.valletro.zalrivo.order.R
import com.valletro.zalrivo.order.ui.neworder.NewOrderItemOptionCallback
import com.valletro.zalrivo.order.ui.neworder.NewOrderView

object NewOrderManager : AppStateListener {

    /**
     * One callback instance is handed to every view created by initNewOrderView.
     */
    private val optionCallback = OrderOptionCallback()
    // 判断当前页面是否需要隐藏新订单弹窗
    var hideInCurrent = false
    // 是否需要监听 ActivityStack 变化
    var listenActivityStackChange: Boolean = false
    /**
     * After an accept result is handled, a return of true from this listener suppresses opening
     * the user page.
     */
    var newOrderOptionsListenerForIm: OnNewOrderOptionsListener? = null
    /**
     * Stays null until initNewOrderView runs and is reset to null by clean, so every use goes
     * through a null-safe call and does nothing when it is null.
     */
    var newOrderView: NewOrderView? = null

    init {
        // Registered once, when the object is first accessed, and never removed.
        PushDispatcher.getInstance().addListener(object: PushDispatcher.PushListener {
            override fun onMessageDispatch(record: PacketData?) {
                if (record != null) {
                    if (
                            // token 失效
                            "zalrivo.local.token_expired" == record.command
                            || "milink.kick" == record.command
                    ) {
                        clean()
                    }
                }
            }

        })
    }

    /**
     * Going to the background only detaches the overlay, so its orders survive and are shown again
     * by resume.
     */
    override fun onAppStateChanged(isForeground: Boolean) {
        if (isForeground) {
            resume()
        } else {
            hide()
        }
    }

    /**
     * Empties the list, cancels pending posts of the view itself as a Runnable, detaches it from
     * the window, drops the reference, and stops foreground callbacks.
     */
    fun clean() {
        newOrderView?.run {
            adapter?.run {
                orders.clear()
                notifyDataSetChanged()
            }
            removeCallbacks(this)
            // This must run before newOrderView is nulled, because removeToWindow returns early
            // when the view is null.
            removeToWindow()
        }
        newOrderView = null
        AppLifecycleManager.unregisterForegroundListener(this)
        listenActivityStackChange = false
    }

    fun remove(order: Order.ServeOrder?) {
        if (order == null) {
            return
        }
        newOrderView?.removeOrder(order.id)
    }

    fun addViewToWindow() {
        val windowManager = AppContextProvider.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val viewParent = newOrderView?.parent
        // A view that already has a parent cannot be added to the window again, so it is detached
        // first.
        if (viewParent != null && viewParent is ViewGroup) {
            viewParent.removeView(newOrderView)
        }
        try {
            windowManager.addView(newOrderView, getWindowLayoutParams())
        } catch (e: Exception) {
            // Failures, for example when overlay permission is missing (see isAlertDialogAllowed),
            // are logged and not rethrown.
            LogInfo.logTagged("NewOrderManager", "window manager add view error:${e.message}")
        }
    }

    private fun removeToWindow() {
        if (newOrderView == null) {
            return
        }
        val windowManager = AppContextProvider.getContext().getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return
        try {
            // Removes the view synchronously; calling this on a view that is not attached, such as
            // after a second hide, throws, and the exception is logged.
            windowManager.removeViewImmediate(newOrderView)
        } catch (e: Exception) {
            LogInfo.logTagged("NewOrderManager", "window manager remove view error:${e.message}")
        }
    }

    fun initNewOrderView(ctx: Context) {
        // Inflated with a null root so that it has no parent and can go straight into
        // WindowManager.
        newOrderView = LayoutInflater.from(ctx).inflate(R.layout.layout_new_order_container, null) as NewOrderView
        newOrderView?.run {
            // When the last order is removed, the overlay tears itself down and broadcasts the
            // order change.
            onListEmpty = {
                clean()
                OrderChangeHelper.notifyOrderChange()
                OrderChangeHelper.clearOrderChange()
            }
            optionCallback = this@NewOrderManager.optionCallback
        }
    }

    private fun getWindowLayoutParams(): ViewGroup.LayoutParams {
        val windowManager = AppContextProvider.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val windowParams = WindowManager.LayoutParams()
        // TYPE_PHONE is not allowed for overlays on API 26 and above, so TYPE_APPLICATION_OVERLAY
        // is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            windowParams.type = WindowManager.LayoutParams.TYPE_PHONE
        }
        val display = windowManager.defaultDisplay
        val point = Point()
        display.getSize(point)


        windowParams.format = PixelFormat.TRANSLUCENT
        windowParams.width = point.x
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        windowParams.x = 0
        // On a display 2000 px tall, y becomes -1000, shifting the window upward by half the
        // display height from its default position.
        windowParams.y = -point.y / 2
        // With FLAG_NOT_FOCUSABLE, key input goes to the app beneath the overlay instead of the
        // overlay.
        windowParams.flags = windowParams.flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        return windowParams
    }

    fun hide() {
        // A logged-out state clears everything instead of just hiding it.
        if (isLogout()) {
            clean()
            return
        }
        newOrderView?.run {
            onHide()
            removeToWindow()
        }
    }

    fun resume() {
        if (isLogout()) {
            clean()
            return
        }
        // Checks run in a fixed order: logout, then per-page suppression, then foreground state;
        // the view is attached only when it holds at least one order.
        if (hideInCurrent) {
            return
        }
        if (!AppLifecycleManager.isInForeground()) {
            return
        }
        if (newOrderView?.hasOrders() == true) {
            addViewToWindow()
        }

    }

    fun isAlertDialogAllowed(): Boolean {
        // Before API 23, overlay permission comes from the manifest at install time, so the
        // runtime check is skipped and true is returned.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(AppContextProvider.getContext())
        } else {
            true
        }
    }

    fun isLogout(): Boolean {
        return UserManager.getInstance().currentUser == null || AccountManager.getInstance().currentAccount == null
    }

    interface OnNewOrderOptionsListener {
        fun onAcceptClick(currentUid: Long, newOrder: Order.ServeOrder): Boolean
    }
 
    class OrderOptionCallback : NewOrderItemOptionCallback {

        val messageProvider: BaseMessageProvider by lazy { OrderViewModel.OrderMessageProvider() }

        /**
         * The order is removed from the overlay only after the reject call returns a response,
         * whether or not its retCode reports success.
         */
        override fun onRefuseClick(order: Order.ServeOrder) {
            val uid = UserManager.getInstance().currentUserId
            AppExecutors.ioExecutor.submit(Runnable {
                val rsp = OrderRepository.rejectServe(uid, order.id)
                rsp?.let {
                    // A null response or a post that returns null both fall through to the generic
                    // failure toast.
                    val posted = BackgroundExecutor.getInstance().post {
                        if (it.retCode != 0) {
                            ToastUtils.showToast(messageProvider.provide(it.retCode.toLong()))
                        }
                        newOrderView?.removeOrder(order.id)
                    }
                    if (posted != null) {
                        return@Runnable
                    }
                }
                ToastUtils.showToast("操作失败")
            })
            // Tracking is logged right away, before the request finishes; false marks a refusal.
            OrderEventTrackHelper.logApplyServe(order.id, order.userSkillId, order.providerUid, false)
        }

        override fun onAcceptClick(order: Order.ServeOrder) {
            val uid = UserManager.getInstance().currentUserId
            AppExecutors.ioExecutor.submit(Runnable {
                val rsp = OrderRepository.acceptServe(uid, order.id)
                rsp?.let {
                    val posted = BackgroundExecutor.getInstance().post {
                        if (it.retCode != 0) {
                            ToastUtils.showToast(messageProvider.provide(it.retCode.toLong()))
                        }
                        newOrderView?.removeOrder(order.id)
                        // 监听方已处理时不再跳转
                        if (newOrderOptionsListenerForIm?.onAcceptClick(uid, order) == true) {
                            return@post
                        }
                        Router.openUserPage(order.uid)
                    }
                    if (posted != null) {
                        return@Runnable
                    }
                }
                ToastUtils.showToast("操作失败")
            })
            OrderEventTrackHelper.logApplyServe(order.id, order.userSkillId, order.providerUid, true)
        }

        override fun onCheckoutClick(order: Order.ServeOrder) {
            // The order argument is ignored; this always opens the order list with the flag set to
            // true.
            Router.openOrderList(true)
        }
    }
}
