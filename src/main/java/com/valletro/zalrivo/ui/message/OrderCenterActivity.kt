package com.valletro.zalrivo.ui.message

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalrivo.model.pb.PushMsg
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.BaseViewDataActivity
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.router.EnterRoomSource
import com.valletro.zalrivo.common.router.Router
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.valletro.zalrivo.common.utils.StatefulViewInflater
import com.valletro.zalrivo.common.utils.connectivity.Connectivity
import com.valletro.zalrivo.databinding.ActivityOrderCenterBinding
import com.valletro.zalrivo.im.repository.components.MessagePagedResult
import com.xiaomi.gamecenter.sdk.MessageComponentProvider
import com.xiaomi.gamecenter.sdk.MessageListPresenter
import com.xiaomi.gamecenter.sdk.MessagePresenterProvider
import com.xiaomi.gamecenter.sdk.MiMsgManager
import com.xiaomi.gamecenter.sdk.NewMessageObserver
import com.xiaomi.gamecenter.sdk.getServerNowMillis
import com.xiaomi.gamecenter.sdk.throttleClick
import com.xiaomi.mopermission.MoPermission
import com.xiaomi.mopermission.OnRequestNecessaryPermissionListener
import com.zyyoona7.itemdecoration.RecyclerViewDivider
import timber.log.Timber

class OrderCenterActivity : BaseViewDataActivity<ActivityOrderCenterBinding>() {

    private val orderCenterViewModel by lazy { ViewModelProviders.of(this).get(OrderCenterViewModel::class.java) }
    private val orderCenterAdapter by lazy { OrderCenterAdapter() }
    private lateinit var messageListPresenter: MessageListPresenter

    private var emptyView: View? = null
    private var isDataLoaded = false
    private var currentNetState = 0
    override fun getContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_order_center
    }

    override fun init(savedInstanceState: Bundle?): Boolean {
        showLoading(false)
        val sessionRepository = MessageComponentProvider.getSessionRepository()
        // Without an order center session there is nothing to present, so the loading indicator is
        // cleared and the screen closes; returning false skips the rest of the base init.
        val session = sessionRepository.getSession(AppContextProvider.getDefaultOrderCenterId())
        session?.let {
            messageListPresenter = MessagePresenterProvider.getMessageListPresenter(it)
        } ?: let {
            hideLoading()
            finish()
            return false
        }
        // Seeded here so the first networkState emission is compared against the real state and
        // does not count as a change.
        currentNetState = if (Connectivity.isConnected(this@OrderCenterActivity)) NET_CONNECTED else NET_NOT_CONNECT
        return super.init(savedInstanceState)
    }

    override fun initView() {
        mBinding.rvOrderCenter.layoutManager = LinearLayoutManager(this)
        mBinding.rvOrderCenter.adapter = orderCenterAdapter
        RecyclerViewDivider.a().a()
            .b(30)
            .c()
            .a(mBinding.rvOrderCenter)
        // The switch stays disabled until the promotion config has been fetched successfully, so
        // its checked state always reflects the server value.
        mBinding.scToggle.isEnabled = false
    }

    override fun setListener() {
        orderCenterAdapter.setOnItemChildClickListener(OnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_enter_room -> {
                    enterRoom(position)
                }
            }
        })

        orderCenterAdapter.setOnItemClickListener(OnItemClickListener { _, _, position ->
            enterRoom(position)
        })

        mBinding.scToggle.throttleClick {
            showLoading(false)
            orderCenterViewModel.updatePromotionConfig(mBinding.scToggle.isChecked)
        }

        MiMsgManager.getInstance().networkState.observe(this, Observer<Int> { integer ->
            integer?.let { state ->
                Timber.b("OrderCenterActivity network changed ... state:$state")
                var changed = false
                // Only a real transition counts as a change; repeated emissions of the same state
                // leave changed false and trigger no reload.
                if (currentNetState != state) {
                    changed = true
                    currentNetState = state
                }
                // reload only after a reconnect, once the first page has been loaded
                if (currentNetState == NET_CONNECTED && changed && isDataLoaded) {
                    orderCenterViewModel.fetchPromotionConfig()
                    orderCenterAdapter.loadMoreState().reset()
                    messageListPresenter.loadMoreMessageList(true)
                }
            }
        })

    }

    override fun loadData(savedInstanceState: Bundle?) {
        messageListPresenter.getFirstInteractiveLiveData().observe(this, Observer<MessagePagedResult?> {
            it?.let { data ->
                Timber.b("OrderCenterActivity load Data size:${data.messages.size}")
                // A page holding exactly PAGE_SIZE (30) messages is taken to mean more may follow,
                // so load-more stays enabled; any other count ends paging.
                orderCenterAdapter.loadData(data.messages, data.status == PAGE_SIZE)
            }
            orderCenterAdapter.setEmptyView(emptyView())
            // Order messages synced afterwards arrive on another thread, so each upsert is posted
            // back to the UI thread before touching the adapter.
            orderCenterViewModel.syncOrderCenterMessage {
                runOnUiThread {
                    orderCenterAdapter.upsertMessage(it)
                }
            }
        })


        messageListPresenter.loadFirstMessagesLiveData.observe(this, Observer {
            if (it != null) {
                Timber.b("OrderCenterActivity load Data size:${it.messages.size}")
                orderCenterAdapter.loadData(
                    it.messages,
                    it.status == PAGE_SIZE
                )
                orderCenterViewModel.syncOrderCenterMessage {
                    runOnUiThread {
                        orderCenterAdapter.upsertMessage(it)
                    }
                }
            } else {
                orderCenterAdapter.loadData(
                    emptyList(),
                    false
                )
            }
        })

        // Runs once the first page is done: unread counts are fetched, recording starts, and
        // load-more is reset before a newer-message load; isDataLoaded is set last so reconnect
        // reloads wait for this point.
        messageListPresenter.getLoadFirstFinishedLiveData().observe(this, Observer {
            hideLoading()
            messageListPresenter.fetchSessionUnreadMessages()
            messageListPresenter.startRecord()
            orderCenterAdapter.loadMoreState().reset()
            messageListPresenter.loadMoreMessageList(true)
            isDataLoaded = true
        })

        orderCenterViewModel.messageProvider.observe(this, Observer<DataResult<Boolean>> {
            if (it.success) {
                // A failed fetch leaves the switch disabled rather than showing a stale or default
                // value.
                mBinding.scToggle.isChecked = it.data
                mBinding.scToggle.isEnabled = true
            } else {
                mBinding.scToggle.isEnabled = false
            }
        })

        orderCenterViewModel.updateOrderCenterMessageStateLiveData.observe(this, Observer<DataResult<Boolean>> {
            // The switch is re-enabled only when the update succeeded; on failure it stays
            // disabled until a later config fetch succeeds.
            hideLoading()
            mBinding.scToggle.isEnabled = it.success
        })

        messageListPresenter.observeNewMessage(NewMessageObserver {
            // The list jumps to the top only when upsert reports a change, so an unchanged message
            // does not move the view.
            if ((orderCenterAdapter.upsertMessage(it))) {
                mBinding.rvOrderCenter.scrollToPosition(0)
            }
        })
        orderCenterAdapter.loadMoreModule.setOnLoadMoreListener(OnLoadMoreListener {
            // Loading history needs an existing oldest message to page from; with an empty list
            // the adapter is told there is nothing more, which ends the load-more spinner.
            if (orderCenterAdapter.data.size > 0) {
                messageListPresenter.loadHistoryMessages(true)
            } else {
                orderCenterAdapter.loadData(
                    emptyList(),
                    false
                )
            }
        })
        orderCenterViewModel.fetchPromotionConfig()
    }

    override fun onDestroy() {
        // Called before super.onDestroy so the order unread count is refreshed while the presenter
        // is still usable.
        messageListPresenter.fetchOrderUnreadMessages()
        super.onDestroy()
    }

    private fun enterRoom(position: Int) {
        if (!Connectivity.isConnected(this@OrderCenterActivity)) {
            ToastUtils.showToastRes(R.string.connection_error)
            return
        }
        // The position may no longer be valid after list updates, so a missing item, a
        // non-dispatch extra or a missing order item simply returns.
        val message = orderCenterAdapter.getItemOrNull(position)
        val orderMessage = message?.let {
            it.extra
        }
        val dispatchOrderMessage = orderMessage?.let {
            it as? PushMsg.DispatchOrderMessage
        } ?: return
        val item = dispatchOrderMessage.item ?: return
        // an order can only be entered while it is open and less than a day old
        if (item.hasRoomId() && item.hasCreateTime() &&
            (getServerNowMillis() - item.createTime) < (24 * 60 * 60 * 1000L) && item.status == 1) {
            MoPermission.requestNecessaryPermission(
                this,
                "权限申请",
                "进入房间需开启麦克风权限",
                "取消",
                object : OnRequestNecessaryPermissionListener {
                    override fun success(permissions: List<String>) {
                        Router.enterRoom(item.roomId.toString(), EnterRoomSource.OTHERS)
                    }

                    // Denied microphone permission leaves the user on this screen without entering
                    // the room.
                    override fun fail(permissions: List<String>) {
                    }
                },
                Manifest.permission.RECORD_AUDIO
            )
        } else {
            ToastUtils.showToast("派单已结束")
        }
    }


    private fun emptyView(): View {
        // Built once and reused, since the first-page observer sets it on every emission.
        if (emptyView == null) {
            emptyView = StatefulViewInflater.createStatefulView(mBinding.rvOrderCenter, R.string.personal_no_data, -1)
        }
        return emptyView!!
    }

    companion object {
        private const val NET_CONNECTED = 2
        private const val NET_NOT_CONNECT = 0
        private const val PAGE_SIZE = 30
    }
}
