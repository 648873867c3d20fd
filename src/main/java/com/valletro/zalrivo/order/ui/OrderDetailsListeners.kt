/*
 * Listeners the order details activity hands to its views. Each keeps a reference to the activity
 * and reads its current order, user id or views when it fires. All but the refresh listener do
 * nothing until the activity's serveOrder is loaded; the refresh listener reloads by id.
 */
package com.valletro.zalrivo.order.ui

import android.view.View
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.zalrivo.model.pb.Order.ServeOrderState
import com.valletro.zalrivo.common.router.Router
import com.valletro.zalrivo.common.widget.OnStatefulRefreshListener
import com.valletro.zalrivo.common.widget.StatefulLayout
import com.valletro.zalrivo.common.widget.ToolBar
import com.xiaomi.gamecenter.sdk.OrderEventTrackHelper
import kotlinx.android.synthetic.main.activity_order_details.*

/** 下拉回弹：头图随下拉移动。 */
internal class OverScrollListener(private val owner: OrderDetailsActivity) : SimpleMultiListener() {
    override fun onHeaderMoving(header: RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
        // The header image moves by the same pixel offset as the refresh header and returns to 0
        // as the header springs back.
        owner.headerIv.translationY = offset.toFloat()
    }
}

/** 头像或昵称：打开页面上显示的对方的主页。 */
internal class SkillInfoClickListener(private val owner: OrderDetailsActivity) : OrderSkillInfoView.OnSkillInfoClickListener {
    override fun onAvatarClick(view: View) = openUser()

    override fun onNicknameClick(view: View) = openUser()

    private fun openUser() {
        val order = owner.serveOrder ?: return
        // Opens the other party: the provider if the current user placed the order, otherwise the
        // ordering user.
        Router.openUserPage(if (order.uid == owner.currentUID) order.providerUid else order.uid)
    }
}

/** 标题栏右侧：用户未支付的订单可取消（先选原因），进行中的订单可申请退款。 */
internal class ToolBarRightClickListener(private val owner: OrderDetailsActivity) : ToolBar.OnClickRightListener {
    override fun OnClickRight(view: View) {
        val order = owner.serveOrder ?: return
        // Only the user who placed the order gets an action here; for anyone else the click does
        // nothing.
        if (order.uid != owner.currentUID) {
            return
        }
        when (order.state) {
            ServeOrderState.SOS_NEW -> {
                OrderEventTrackHelper.logOrderDetailsCancelOrderClick(order.id, order.providerUid, 0)
                val dialog = RefundReasonDialogFragment.newInstance(0)
                // Tags the dialog with REQUEST_ID_CANCEL_ORDER, the id by which its result is
                // matched to the cancel action.
                dialog.requestId = OrderDetailsActivity.REQUEST_ID_CANCEL_ORDER
                dialog.show(owner.supportFragmentManager)
            }
            // Paid, accepted, applying and serving orders go to the refund screen; every other
            // state ignores the click.
            ServeOrderState.SOS_PAID, ServeOrderState.SOS_ACCEPTED, ServeOrderState.SOS_APPLYING, ServeOrderState.SOS_SERVING -> {
                OrderEventTrackHelper.logOrderDetailsRefundOrderClick(order.id, order.providerUid, 0)
                RefundActivity.start(owner, order)
            }
            else -> {
            }
        }
    }
}

/** 错误页的刷新：重新加载订单。 */
internal class StatefulRefreshListener(private val owner: OrderDetailsActivity) : OnStatefulRefreshListener {
    override fun onRefresh(layout: StatefulLayout, view: View, state: Int) {
        // The layout state is ignored; the order is reloaded by its stored id even if serveOrder
        // was never loaded.
        owner.loadOrderInfo(owner.currentUID, owner.serveOrderId)
    }
}
