/*
 * Shows the message list of the default order-center session and a switch whose on/off state is
 * read and written through OrderCenterViewModel. canInit resolves the session and its
 * MessageListPresenter, and finishes the screen if there is none. onPostInit wires the observers,
 * then fetching unread messages attaches the presenter and loads the first page. Later pages come
 * from the adapter's load-more callback, and new messages are upserted at the top. A network-state
 * observer reloads the first page after a reconnect. Tapping an order checks connectivity, message
 * type, age and status, then asks for the microphone permission before entering the room.
 */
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
import com.valletro.zalrivo.common.data.model.message.Message
import com.valletro.zalrivo.common.router.EnterRoomSource
import com.valletro.zalrivo.common.router.Router
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.valletro.zalrivo.common.utils.StatefulViewInflater
import com.valletro.zalrivo.common.utils.connectivity.Connectivity
import com.valletro.zalrivo.im.repository.components.MessagePagedResult
import com.xiaomi.gamecenter.sdk.MessageComponentProvider
import com.xiaomi.gamecenter.sdk.MessageListPresenter
import com.xiaomi.gamecenter.sdk.MessagePresenterProvider
import com.xiaomi.gamecenter.sdk.MiMsgManager
import com.xiaomi.gamecenter.sdk.NewMessageObserver
import com.xiaomi.gamecenter.sdk.ServerTimeKt
import com.xiaomi.gamecenter.sdk.SwitchSettingsBinding
import com.xiaomi.gamecenter.sdk.throttleClick
import com.xiaomi.mopermission.MoPermission
import com.xiaomi.mopermission.OnRequestNecessaryPermissionListener
import com.zyyoona7.itemdecoration.RecyclerViewDivider
import timber.log.Timber

class OrderCenterActivity : BaseViewDataActivity<SwitchSettingsBinding>() {

    /**
     * Created on first use; several observers and click handlers in this class share this one
     * instance.
     */
    private val orderCenterViewModel by lazy { ViewModelProviders.of(this).get(OrderCenterViewModel::class.java) }
    private val orderCenterAdapter by lazy { OrderCenterAdapter() }
    /**
     * Assigned only in canInit when the session exists, so onDestroy checks isInitialized before
     * using it.
     */
    private lateinit var messageListPresenter: MessageListPresenter

    private var emptyView: View? = null
    /**
     * Stays false until the unread-message fetch in onPostInit completes, which keeps the network
     * observer from reloading before the first load.
     */
    private var isDataLoaded = false
    /**
     * Starts as one of the companion constants, then takes whatever value the network LiveData
     * emits; only equality with NET_CONNECTED matters.
     */
    private var currentNetState = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_order_center
    }

    /**
     * Returns false without deferring to super when no session exists for the default order-center
     * id, after hiding the loading state and finishing.
     */
    override fun canInit(savedInstanceState: Bundle?): Boolean {
        showLoading(false)
        val sessionRepository = MessageComponentProvider.getSessionRepository()
        val session = sessionRepository.getSession(AppContextProvider.getDefaultOrderCenterId())
        session?.let {
            messageListPresenter = MessagePresenterProvider.getMessageListPresenter(it)
        } ?: let {
            hideLoading()
            finish()
            return false
        }
        // Seeding the current state means a first network emission equal to it is not treated as a
        // change.
        currentNetState = if (Connectivity.isConnected(this@OrderCenterActivity)) NET_CONNECTED else NET_NOT_CONNECT
        return super.canInit(savedInstanceState)
    }

    override fun initViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = orderCenterAdapter
        RecyclerViewDivider.a().a()
            .b(30)
            .c()
            .a(binding.recyclerView)
        // The switch stays disabled until the state observer below reports a successful read.
        binding.switchButton.isEnabled = false
    }

    override fun initData() {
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

        // Shows loading and sends the switch's current checked value; hideLoading happens in the
        // update-result observer.
        binding.switchButton.throttleClick {
            showLoading(false)
            orderCenterViewModel.updatePromotionConfig(binding.switchButton.isChecked)
        }

        MiMsgManager.getInstance().networkState.observe(this, Observer<Int> { integer ->
            integer?.let { state ->
                Timber.d("OrderCenterActivity network changed ... state:$state")
                // Example: the stored state is 0 and the LiveData emits 2, so changed becomes true
                // and the first page reloads if data was loaded; a second emission of 2 changes
                // nothing.
                var changed = false
                if (currentNetState != state) {
                    changed = true
                    currentNetState = state
                }
                // reload only after a reconnect, once the first page has been loaded
                if (currentNetState == NET_CONNECTED && changed && isDataLoaded) {
                    orderCenterViewModel.getOrderCenterMessageState()
                    // Resetting load-more before the reload lets the fresh first page decide again
                    // whether more pages exist.
                    orderCenterAdapter.loadMoreHelper.reset()
                    messageListPresenter.loadFirstMessageList(true)
                }
            }
        })

    }

    override fun onPostInit(savedInstanceState: Bundle?) {
        // A full page, such as 30 of 30, marks more pages as available, while 12 of 30 ends
        // paging; the empty view is set even when the result is null.
        messageListPresenter.loadFirstMessagesLiveData.observe(this, Observer<MessagePagedResult?> {
            it?.let { data ->
                Timber.d("OrderCenterActivity load Data size:${data.messages.size}")
                orderCenterAdapter.loadData(data.messages, data.count == PAGE_SIZE)
            }
            orderCenterAdapter.setEmptyView(emptyView())
            // Each message update from the view model is posted to the main thread through
            // runOnUiThread before it is upserted into the adapter.
            orderCenterViewModel.syncOrderCenterFinishState {
                runOnUiThread {
                    orderCenterAdapter.upsertMessage(it)
                }
            }
        })


        // A null result ends load-more by passing an empty list with no further pages.
        messageListPresenter.loadMoreMessagesLiveData.observe(this, Observer {
            if (it != null) {
                Timber.d("OrderCenterActivity load Data size:${it.messages.size}")
                orderCenterAdapter.loadData(
                    it.messages,
                    it.count == PAGE_SIZE
                )
                orderCenterViewModel.syncOrderCenterFinishState {
                    runOnUiThread {
                        orderCenterAdapter.upsertMessage(it)
                    }
                }
            } else {
                orderCenterAdapter.loadData(
                    emptyList<Message>(),
                    false
                )
            }
        })

        // Runs once the unread messages are fetched: the session becomes the current one (new
        // messages reach observeNewMessage), and load-more is reset before the newest page loads;
        // isDataLoaded is set last so reconnect reloads wait for this point.
        messageListPresenter.fetchSessionUnreadMessages().observe(this, Observer {
            hideLoading()
            messageListPresenter.attach()
            orderCenterAdapter.loadMoreHelper.reset()
            messageListPresenter.loadFirstMessageList(true)
            isDataLoaded = true
        })

        // The server state is applied only on success; a failed read leaves the switch disabled.
        orderCenterViewModel.getOrderCenterMessageStateLiveData.observe(this, Observer<DataResult<Boolean>> {
            if (it.success) {
                binding.switchButton.isChecked = it.data
                binding.switchButton.isEnabled = true
            } else {
                binding.switchButton.isEnabled = false
            }
        })

        // After an update, the switch is re-enabled only on success; its checked state is not
        // changed here.
        orderCenterViewModel.updateOrderCenterMessageStateLiveData.observe(this, Observer<DataResult<Boolean>> {
            hideLoading()
            binding.switchButton.isEnabled = it.success
        })

        // The list scrolls to the top only when upsertMessage returns true.
        messageListPresenter.observeNewMessage(NewMessageObserver {
            if ((orderCenterAdapter.upsertMessage(it))) {
                binding.recyclerView.scrollToPosition(0)
            }
        })
        // With an empty list there is nothing to page after, so paging ends instead of asking the
        // presenter for more.
        orderCenterAdapter.loadMoreModule.setOnLoadMoreListener(OnLoadMoreListener {
            if (orderCenterAdapter.data.size > 0) {
                messageListPresenter.loadMoreMessageList(true)
            } else {
                orderCenterAdapter.loadData(
                    emptyList<Message>(),
                    false
                )
            }
        })
        // Initial read of the switch state, whose result goes to the observer set up above.
        orderCenterViewModel.getOrderCenterMessageState()
    }

    override fun onDestroy() {
        if (::messageListPresenter.isInitialized) {
            // Runs on every destroy, including after canInit finished the screen, as long as a
            // presenter was assigned.
            messageListPresenter.fetchOrderUnreadMessages()
        }
        super.onDestroy()
    }

    /**
     * Returns without feedback when the position has no item, or when the item's extra is not a
     * DispatchOrderMessage or has no item.
     */
    private fun enterRoom(position: Int) {
        if (!Connectivity.isConnected(this@OrderCenterActivity)) {
            ToastUtils.showToastRes(R.string.connection_error)
            return
        }
        val message = orderCenterAdapter.getItemOrNull(position)
        val orderMessage = message?.let {
            (it as Message).extra
        }
        val dispatchOrderMessage = orderMessage?.let {
            it as? PushMsg.DispatchOrderMessage
        } ?: return
        val item = dispatchOrderMessage.item ?: return
        // an order can only be entered while it is open and less than a day old
        if (item.hasRoomId() && item.hasCreateTime() &&
            (ServerTimeKt.serverNowMillis() - item.createTime) < (24 * 60 * 60 * 1000L) && item.status == 1) {
            // The room opens only after RECORD_AUDIO is granted; the fail callback does nothing.
            MoPermission.requestNecessaryPermission(
                this,
                "权限申请",
                "进入房间需开启麦克风权限",
                "取消",
                object : OnRequestNecessaryPermissionListener {
                    override fun success(permissions: List<String>) {
                        Router.enterRoom(item.roomId.toString(), EnterRoomSource.OTHERS)
                    }

                    override fun fail(permissions: List<String>) {
                    }
                },
                Manifest.permission.RECORD_AUDIO
            )
        } else {
            // This toast covers every failed check above, including a missing room id or create
            // time.
            ToastUtils.showToast("派单已结束")
        }
    }


    /**
     * The empty view is inflated once and the same instance is reused on each first-page load.
     */
    private fun emptyView(): View {
        if (emptyView == null) {
            emptyView = StatefulViewInflater.inflateEmptyView(binding.recyclerView, R.string.personal_no_data, -1, null)
        }
        return emptyView!!
    }

    companion object {
        private const val NET_CONNECTED = 2
        private const val NET_NOT_CONNECT = 0
        private const val PAGE_SIZE = 30
    }
}
