/*
 * Hosts a voice chat room screen and keeps the user inside one room at a time. Entry data arrives
 * through intent extras or a saved state; enterRoom asks the loading layout to join the channel
 * and, once the room info returns, builds the play fragment and shows it through the fragment
 * transaction helpers. While a room is shown, a 30-second heartbeat reports the user's presence,
 * and a login listener stops or resumes it and re-checks membership. Phone calls, kick-outs,
 * expired tokens and room errors arrive through observers and listeners registered in initData and
 * initView; onRelease removes every one of them.
 */
package com.valletro.zalrivo.room.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.MotionEvent
import android.view.WindowManager
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import c.b.a.c.a.FadeOutListener
import c.b.a.c.a.RoomLoadCallback
import c.b.a.c.a.a.KickOutDialog
import c.b.a.c.a.a.LowVersionDialog
import c.b.a.c.a.a.ReenterRoomDialog
import c.b.a.c.a.a.TokenExpiredDialog
import c.b.a.c.c.ChatManager
import c.b.a.c.c.LowVersionCallback
import c.b.a.c.c.LowVersionChecker
import c.b.a.c.c.RoomEventHandler
import c.b.a.c.c.RoomReporter
import c.b.a.c.d.BaseRoomFragment
import c.b.a.c.d.RoomPlayFragment
import c.b.a.c.f.IllegalStatusEvent
import c.b.a.c.f.KickOutCallback
import c.b.a.c.f.LowVersionAction
import c.b.a.c.f.PhoneStateEvent
import c.b.a.c.f.ScoStartTask
import c.b.a.c.f.TokenExpiredCallback
import c.b.a.c.i.RoomMessageCache
import c.b.a.c.m.RoomViewModel
import c.b.a.j.RoomActivityBinding
import c.b.c.d.UserManager
import c.b.c.e.PhoneStateHolder
import c.b.c.f.PermissionCallback
import c.b.c.f.PermissionRequester
import c.b.c.i.LoginStateListener
import c.b.c.i.RoomEvent
import c.b.c.i.ToastUtils
import c.n.b.a.a.b.ApiHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.zalrivo.model.pb.Constant
import com.zalrivo.model.pb.Room
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valletro.zalrivo.room.R
import com.valletro.zalrivo.common.data.model.room.RoomMessage
import com.valletro.zalrivo.room.service.RoomService
import com.valletro.common.base.BaseActivity
import java.io.Serializable
import u.m.a.a
import u.m.a.n

@Route(path = "/chatmoduler/enterRoom")
class RoomActivity : BaseActivity<RoomActivityBinding>() {

    /**
     * Set in initView before any call to enterRoom, removeFragment or commitFragment, since all of
     * them read it.
     */
    private lateinit var fragmentManager: n
    /**
     * Null until a room has loaded with a supported play type; removeFragment and onRelease set it
     * back to null.
     */
    private var roomFragment: BaseRoomFragment<out ViewDataBinding>? = null
    private lateinit var roomViewModel: RoomViewModel
    /**
     * Stays null while a room is loading; onRoomLoaded compares it with the new info to decide
     * whether the current fragment can stay.
     */
    private var roomInfo: Room.RoomInfo? = null
    /**
     * Taken from the current user in initView; while it is 0 the heartbeat closes the screen.
     */
    private var userId: Long = 0L
    /**
     * Defaults to 5, the same default navigate sends as room_source.
     */
    private var roomSource: Int = 5
    private var roomMessageSeq: Long = 0

    /**
     * Set from the intent, a restored RoomInfo or a loaded RoomInfo; any value of 0 or below
     * closes the screen.
     */
    private var roomId: Long = 0L

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.room_activity

    private var telephoneReceiver: TelephoneStateReceiver? = null
    /**
     * True from the start of enterRoom until onRoomLoaded runs, so only one join runs at a time.
     */
    private var isEntering = false
    // 最新的未处理的进房请求
    private var pendingIntent: Intent? = null
    /**
     * Entry messages, from the intent or from RoomMessageCache, passed to joinChannel and to the
     * fragment's arguments.
     */
    private val roomMessages = ArrayList<RoomMessage>()


    /**
     * On every ACTION_DOWN a showing popup of the fragment is dismissed; the event is still
     * dispatched as usual, so the touch also reaches the view below.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if(ev?.action == MotionEvent.ACTION_DOWN){
            val popupWindow = roomFragment?.popupHolder?.popupWindow
            if(popupWindow != null && popupWindow.isShowing){
                popupWindow.dismiss()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the exit animation applies: no enter animation and the room
        // slides out with room_bottom_out.
        overridePendingTransition(0, R.anim.room_bottom_out)
    }

    override fun onBeforeInit(savedInstanceState: Bundle?) {
        c0.a.a.d.a("RoomActivity, onCreate")
        // 保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * 打开低版本提示
     *
     */
    val lowVersionChecker = LowVersionChecker(object : LowVersionCallback{
        // Called by LowVersionChecker, which initData registers with ChatManager and onRelease
        // releases.
        override fun onLowVersion() {
            LowVersionDialog(LowVersionAction(this@RoomActivity)).show(supportFragmentManager, "low version pop")
        }
    })
    val kickOutListener = KickOutListener()

    /**
     * The kick-out listener gets its main-thread handler before it is added to PhoneStateHolder,
     * and onRelease removes the listener before clearing that handler.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // 低版本检测
        ChatManager.register(lowVersionChecker)
        // 被踢出和登录失效监听
        kickOutListener.handler = Handler(Looper.getMainLooper())
        PhoneStateHolder.getInstance().addListener(kickOutListener.phoneStateListener)
        LiveEventBus.get("key_room_phone_receiver", PhoneStateEvent::class.java).observe(this, phoneStateObserver)
        LiveEventBus.get("key_room_illegal_status", IllegalStatusEvent::class.java).observe(this, illegalStatusObserver)

        // 来电广播
        val telephoneStateReceiver = TelephoneStateReceiver()
        val filter = IntentFilter()
        filter.addAction("android.intent.action.PHONE_STATE")
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL")
        filter.priority = Int.MAX_VALUE
        registerReceiver(telephoneStateReceiver, filter)
        telephoneReceiver = telephoneStateReceiver
    }

    /**
     * Runs only when a call goes off-hook: SCO is started when Bluetooth A2DP is active, and
     * ScoStartTask is posted two seconds later in both cases; a missing AudioManager ends the
     * observer early.
     */
    private val phoneStateObserver = Observer<PhoneStateEvent> {
        if(it?.state == TelephonyManager.CALL_STATE_OFFHOOK){
            val manager: AudioManager = getSystemService(Context.AUDIO_SERVICE) as? AudioManager? ?: return@Observer
            if(manager.isBluetoothA2dpOn){
                c0.a.a.d.a("mAudioManager.isBluetoothA2dpOn()")
                // 建立 SCO 连接
                manager.startBluetoothSco()
            }
            handler.postDelayed(ScoStartTask(manager), 2000)
        }
    }

    /**
     * Status values come from onRoomRequestError: 2 means the room was destroyed and 1 means the
     * user is no longer in it; any other status is ignored. isFinishing stops a second finish when
     * both events arrive.
     */
    private val illegalStatusObserver = Observer<IllegalStatusEvent> {
        when(it.status) {
            2 -> {
                ToastUtils.showToast(R.string.room_destroyed)
                if(!isFinishing){
                    finish()
                }
            }
            1 -> {
                ToastUtils.showToast(R.string.echarge_room_exit)
                if(!isFinishing){
                    finish()
                }
            }
        }
    }

    override fun initListener(savedInstanceState: Bundle?) {
        // do nothing
    }

    /**
     * 心跳，这里将心跳和用户登录状态绑定，用户未登录移除心跳，用户登录添加心跳
     */
    private val heartbeatRunnable: HeartbeatRunnable = HeartbeatRunnable()
    /**
     * The next beat is posted before the checks, so a valid state keeps beating every 30 seconds;
     * with a bad user or room id the just-posted beat is removed and the screen closes.
     */
    inner class HeartbeatRunnable : Runnable {
        override fun run() {
            c0.a.a.d.a("heart beat, user id = $userId, room id = $roomId")
            handler.postDelayed(this, 1000 * 30)
            if(userId <= 0 || roomId <= 0) {
                ToastUtils.showToast(R.string.err_room_heart)
                handler.removeCallbacks(this)
                finish()
                return
            }
            if (userId > 0 && roomId > 0) {
                ApiHelper.send(ApiHelper.buildRequest(
                    com.zalrivo.model.pb.System.RoomUserHeartbeatReq.newBuilder()
                        .setUid(userId).setRoomId(roomId).build(),
                    "zalrivo.system.roomheartbeat",
                    com.zalrivo.model.pb.System.RoomUserHeartbeatRsp.PARSER))
            } else {
                c0.a.a.d.a("房间心跳参数出错 uid: $userId roomId: $roomId")
            }
        }
    }

    /**
     * Starts true, so a login only triggers the membership check after onLogout has set it to
     * false.
     */
    private var isResumed = true
    private val roomStateListener = RoomStateListener()
    inner class RoomStateListener: LoginStateListener {
        // The heartbeat restarts on every login, even before any logout was seen.
        override fun onLogin(event: RoomEvent?) {
            handler.postDelayed(heartbeatRunnable, 30000L)

            val roomFragmen = roomFragment
            // Skips the check when there is no usable fragment or no logout came first.
            if(roomFragmen == null || !roomFragmen.isAdded || roomFragmen.isDetached || isResumed){
                return
            }

            isResumed = true
            roomFragmen.setOnline(true)
            // The result is observed with the fragment as owner; only a successful reply is
            // handled, and any other code leaves the room as it is.
            roomViewModel
                .verifyInRoom(roomId, userId).observe(roomFragmen, Observer {
                    if (it.isSucceed){
                        when(it.data) {
                            Constant.RetCode.ROOM_USER_NOT_FOUND_VALUE -> {
                                // The two ReenterAction objects with 0 and 1 are handed to the
                                // dialog as its two choices.
                                ReenterRoomDialog(ReenterAction(0, this@RoomActivity), ReenterAction(1, this@RoomActivity)).show(supportFragmentManager, "reenter room pop")
                            }
                            Constant.RetCode.ROOM_USER_KICK_OUT_VALUE -> {
                                ToastUtils.showToast(R.string.kick_out)
                                finish()
                            }
                            Constant.RetCode.ROOM_NOT_FOUND_VALUE -> {
                                ToastUtils.showToast(R.string.main_room_offline)
                                finish()
                            }
                        }
                    }
                })
        }

        // The heartbeat always stops; the fragment goes offline only once for each logout, because
        // isResumed guards a repeat.
        override fun onLogout() {
            handler.removeCallbacks(heartbeatRunnable)
            if(!isResumed){
                return
            }
            isResumed = false
            roomFragment?.setOnline(false)
        }

    }

    /**
     * Another roomId replaces the current room; the same id keeps it. Example: in room 12, an
     * intent with roomId 12 is ignored, and one with 34 clears the messages, drops the fragment
     * and joins 34.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.extras != null) {
            // A missing roomId reads as -1 and so hits the check below.
            val newRoomId: Long = intent.extras?.getLong("roomId", -1) ?: -1
            if(newRoomId<=0){
                ToastUtils.showTextToast("房间id异常")
                finish()
                return
            }
            if (newRoomId != roomId) {
                roomMessages.clear()
                removeFragment() // 清除老的房间内容
                roomId = newRoomId // 新的房间id
                roomInfo = null  // 置空等待刷新房间信息
                enterRoom(intent)
            }

        }
    }

    /**
     * Saved only while a fragment exists; initView restores the fragment only when both the tag
     * and the room info come back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val fragment = roomFragment
        if (fragment != null) {
            outState.putString("currentFragmentTag", fragment.javaClass.name)
            outState.putSerializable("roomInfo", roomInfo)
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        // The heartbeat starts even when this method finishes early below, and onRelease removes
        // it.
        handler.postDelayed(heartbeatRunnable, 30000L)
        roomMessages.clear()

        intent.extras?.let {
            roomId = it.getLong("roomId", -1)
            roomMessageSeq = it.getLong("room_message_seq", 0)
            // Read from the intent, not from the bundle, with the current field as default.
            roomSource = intent.getIntExtra("room_source", roomSource)
            (it.getSerializable("room_message_list") as? List<RoomMessage>)
                ?.let { msglist ->
                roomMessages.addAll(msglist)
            }
        }
        val messageCache = RoomMessageCache
        // Cached messages are used only for the same room and only when the intent brought none.
        // Example: cache for room 7 and an intent for room 7 with no list gives the cached
        // messages and the cached seq.
        if(roomId == RoomMessageCache.cachedRoomId && roomMessages.isEmpty()){
            val cachedRoomMessages = RoomMessageCache.cachedMessages
            val copy = ArrayList<RoomMessage>()
            copy.addAll(cachedRoomMessages)
            if(!copy.isEmpty()){
                roomMessages.addAll(ArrayList(RoomMessageCache.cachedMessages))
                roomMessageSeq = RoomMessageCache.cachedSeq
            }
        }
        // The cache is flushed in every case, so cached messages are used at most once.
        messageCache.flush()

        // Without a current user the screen closes before the room id is checked.
        val user = UserManager.getInstance().getCurrentUser()
        if (user != null) {
            userId = user.id
        } else {
            ToastUtils.showTextToast("本地用户信息出错")
            finish()
            return
        }

        if(roomId <= 0){
            ToastUtils.showTextToast("房间id异常")
            finish()
            return
        }

        fragmentManager = supportFragmentManager
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel::class.java)

        // After recreation the saved tag, the class name that commitFragment also used as tag, is
        // passed to the fragment manager to find the fragment again; it is kept only if it is a
        // BaseRoomFragment.
        if (roomFragment == null && savedInstanceState != null) {
            val tag = savedInstanceState.getString("currentFragmentTag")
            val info = savedInstanceState.getSerializable("roomInfo") as? Room.RoomInfo?
            roomInfo = info
            if (!TextUtils.isEmpty(tag) && roomInfo != null) {
                val f = fragmentManager.Q(tag)
                if (f is BaseRoomFragment<*>) {
                    roomFragment = f
                }
            }
        }
        if (roomFragment == null) {
            // 这里以实际是否创建 fragment 判断是第一次进房成功
            roomInfo = null
            this.enterRoom(this.intent)
        } else {
            // roomInfo cannot be null here: a fragment is only restored when the saved room info
            // was present.
            val info = roomInfo!!
            roomId = info.roomId
            commitFragment()
            ToastUtils.addLoginStateListener(roomStateListener)
            hideLoadingAfterDelay(SystemClock.elapsedRealtime())
        }

    }

    /**
     * With a fragment, back handling belongs to it and the default close never runs here.
     */
    override fun onBackPressed() {
        c0.a.a.d.a("onBackPressed")
        if (roomFragment != null) {
            roomFragment!!.handleBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    companion object {

        /**
         * All keys must match those read in initView; the whole intent is also handed to
         * joinChannel in enterRoom, which gets room_info and room_created through it.
         */
        fun navigate(
            context: Context? = null,
            roomId: Long,
            roomMessageSeq: Long = 0,
            roomSource: Int = 5,
            roomCreated: Boolean = false,
            roomInfo: Room.RoomInfo? = null,
            roomMessages: List<RoomMessage>? = null
        ) {
            val postcard = c.d.a.a.d.a.c()
                    .b("/chatmoduler/enterRoom")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .withLong("roomId", roomId)
                    .withLong("room_message_seq", roomMessageSeq)
                    .withInt("room_source", roomSource)

            if(roomInfo != null){
                postcard.withSerializable("room_info", roomInfo)
            }
            if(roomMessages != null){
                // The list is cast so it can go in as a serializable extra; initView reads it back
                // as a List.
                postcard.withSerializable("room_message_list", roomMessages as Serializable)
            }
            if (roomCreated) {
                postcard.withBoolean("room_created", true)
            }
            postcard.navigation(context)
        }

        /**
         * Turns request error codes into room status events: 5003 posts status 2 and 6005 posts
         * status 1, which illegalStatusObserver turns into a toast and finish. Any other code is
         * ignored.
         */
        fun onRoomRequestError(code: Int, request: String) {
            when (code) {
                5003 -> {
                    c0.a.a.d.a("$request request failed, room destroyed")
                    LiveEventBus.get("key_room_illegal_status", IllegalStatusEvent::class.java).post(IllegalStatusEvent(2))
                }
                6005 -> {
                    c0.a.a.d.a("$request request failed, user not found")
                    LiveEventBus.get("key_room_illegal_status", IllegalStatusEvent::class.java).post(IllegalStatusEvent(1))
                }
            }
        }

        /**
         * Publishes the call state on the bus that phoneStateObserver watches.
         */
        fun postPhoneState(state: Int) {
            LiveEventBus.get("key_room_phone_receiver", PhoneStateEvent::class.java).post(PhoneStateEvent(state))
        }
    }


    override fun observeLinkedState(savedInstanceState: Bundle?) {
        super.observeLinkedState(savedInstanceState)
        val record_audio = getString(R.string.request_audio_permission)
        val tips_to_open = getString(R.string.tips_to_open)
        val ok = getString(R.string.ok)
        // Without RECORD_AUDIO the room cannot stay open: on denial the fragment is told and the
        // screen closes.
        PermissionRequester.request(this, record_audio, tips_to_open, ok, object: PermissionCallback {
            override fun onPermissionDenied(deniedPermissions: kotlin.collections.List<String>) {
                c0.a.a.d.a("room request audio permission failed")
                ToastUtils.showToast(R.string.room_request_audio_failed)
                roomFragment?.onAudioPermissionDenied()
                finish()
            }

            override fun onPermissionGranted(grantedPermissions: kotlin.collections.List<String>) {
                c0.a.a.d.a("room request audio permission success")
            }

        }, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Undoes what initData, initView and enterRoom registered: the checker, the phone listener and
     * its handler, both bus observers, the receiver, the login listener and the heartbeat.
     */
    override fun onRelease() {
        binding.roomLoadingLayout.binding.loadingView.stop()
        lowVersionChecker.release()
        PhoneStateHolder.getInstance().removeListener(kickOutListener.phoneStateListener)
        kickOutListener.handler?.removeCallbacksAndMessages(null)
        kickOutListener.handler = null
        LiveEventBus.get("key_room_phone_receiver", PhoneStateEvent::class.java).removeObserver(phoneStateObserver)
        LiveEventBus.get("key_room_illegal_status", IllegalStatusEvent::class.java).removeObserver(illegalStatusObserver)
        val receiver = telephoneReceiver
        if (receiver != null) {
            unregisterReceiver(receiver)
        }
        ToastUtils.removeLoginStateListener(roomStateListener)
        handler.removeCallbacks(heartbeatRunnable)
        roomFragment = null
    }


    /**
     * A join requested while another runs is kept in pendingIntent, and a later request replaces
     * it, so only the newest waits.
     */
    private fun enterRoom(intent: Intent) {
        if (isEntering) {
            pendingIntent = intent
            return
        }
        isEntering = true
        val startTime = SystemClock.elapsedRealtime()
        binding.roomLoadingLayout.joinChannel(roomMessages, this, intent, this, object: RoomLoadCallback{
            override fun onRoomLoaded(info: Room.RoomInfo, created: Boolean) {
                isEntering = false
                // When the loaded room is not the wanted one and a newer request waits, that
                // request is joined and this result is dropped.
                if (roomId != info.roomId && pendingIntent != null) {
                    enterRoom(pendingIntent!!)
                    return
                }
                // The current fragment is kept only when the old info exists with the same room id
                // and the same play type; every other case removes it first.
                if (roomFragment != null && roomInfo == null) {
                    removeFragment()
                } else if (roomInfo != null) {
                    if (roomInfo!!.roomId != info.roomId) {
                        removeFragment()
                    } else if (info.playType !== roomInfo!!.playType) {
                        removeFragment()
                    }
                } else {
                    removeFragment()
                }
                roomInfo = info
                if (roomFragment == null) {
                    // 目前只支持序号为 6 的玩法类型
                    roomFragment = when (roomInfo!!.playType?.ordinal) {
                        6 -> {
                            RoomPlayFragment()
                        }
                        else -> {
                            null
                        }
                    }
                    if (roomFragment == null) {
                        ToastUtils.showToast(R.string.play_type_not_support)
                        finish()
                    }
                    if (roomFragment != null) {
                        roomId = roomInfo!!.roomId
                        // The service is started with the room info only when a fragment was
                        // created.
                        RoomService.launch(this@RoomActivity, roomInfo!!)
                        val arguments = Bundle()
                        // 入房消息序列化
                        arguments.putLong("roomId", roomId)
                        arguments.putLong("room_message_seq", roomMessageSeq)
                        arguments.putSerializable("room_info", roomInfo)
                        arguments.putSerializable("room_message_list", roomMessages)
                        arguments.putBoolean("room_created", created)
                        roomFragment?.arguments = arguments
                    }
                    // Does nothing when no fragment was created.
                    commitFragment()
                    // The login listener is added only together with a newly created fragment,
                    // matching the removal in onRelease.
                    if(roomFragment != null){
                        ToastUtils.addLoginStateListener(roomStateListener)
                    }
                }
                hideLoadingAfterDelay(startTime)
            }
        })
    }

    /**
     * Keeps the loading layout up for at least 200 ms. Example: a load that took 50 ms hides after
     * another 150 ms; one that took 250 ms hides at once.
     */
    private fun hideLoadingAfterDelay(startTime: Long) {
        val delta = SystemClock.elapsedRealtime() - startTime
        if(delta > 200){
            hideLoading()
        } else {
            handler.postDelayed(object : Runnable {
                override fun run() {
                    hideLoading()
                }
            }, 200 - delta)
        }
    }

    private fun hideLoading(){
        // Fades the layout to alpha 0 over 300 ms and hands the end of the animation to
        // FadeOutListener.
        binding.roomLoadingLayout.animate().alpha(0f).setListener(FadeOutListener(binding.roomLoadingLayout)
        ).setDuration(300).start()
        c0.a.a.d.a("RoomLoadingLayout loading end...")
    }

    /**
     * The fragment is released and taken out only if it was added, but the field is cleared in
     * every case so the next load builds a new one.
     */
    private fun removeFragment() {
        val transaction = a(fragmentManager)
        if (roomFragment != null && roomFragment!!.isAdded) {
            roomFragment!!.release()
            transaction.k(roomFragment!!)
            transaction.h()
        }
        roomFragment = null
    }

    /**
     * A fragment still added is reused with its transition values set to 0; a new one goes into
     * room_frame_layout with its class name as tag, the same string onSaveInstanceState saves.
     */
    private fun commitFragment() {
        if (roomFragment != null) {
            val transaction = a(fragmentManager)
            if (roomFragment!!.isAdded) {
                // 清除切换动画
                transaction.b = 0
                transaction.c = 0
                transaction.d = 0
                transaction.e = 0
                transaction.y(roomFragment!!)
                transaction.h()
            } else {
                transaction.j(R.id.room_frame_layout, roomFragment!!, roomFragment!!.javaClass.name, 1).h()
            }
        }
    }

    /**
     * Both events stop the heartbeat, report the leave, send the stop action to RoomService and
     * show a dialog; only a kick-out also posts account_error.
     */
    inner class KickOutListener : RoomEventHandler() {

        override fun onKickOut(category: Int, time: Long) {
            this@RoomActivity.handler.removeCallbacks(heartbeatRunnable)
            RoomReporter.getInstance().reportLeave(roomId, userId)
            // 停止前台服务
            val intent = Intent(this@RoomActivity, RoomService::class.java).also {
                it.action = "ACTION_STOP_FOREGROUND_SERVICE"
            }
            startService(intent)
            // The account error is posted before the dialog shows.
            LiveEventBus.get("account_error").post(true)
            c0.a.a.d.a("互踢类别： $category")
            KickOutDialog(category, KickOutCallback(this@RoomActivity)).show(supportFragmentManager, "kick out pop")
        }

        override fun onTokenExpired() {
            val intent = Intent(this@RoomActivity, RoomService::class.java).also {
                it.action = "ACTION_STOP_FOREGROUND_SERVICE"
            }
            startService(intent)
            this@RoomActivity.handler.removeCallbacks(heartbeatRunnable)
            RoomReporter.getInstance().reportLeave(roomId, userId)
            TokenExpiredDialog(TokenExpiredCallback(this@RoomActivity)).show(supportFragmentManager, "token expired pop")
        }
    }
}
