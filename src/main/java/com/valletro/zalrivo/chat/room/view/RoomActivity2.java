/*
 * Runs a voice chat room screen: it loads room, seat and activity data through view models and
 * repositories, keeps the seat grid, bottom buttons and message list in step with server pushes,
 * and joins the RTC channel once room info arrives. Entry goes through handleIntent, which
 * onCreate calls and onNewIntent calls again only for a different roomId; it resets per-room
 * state, reads the current user (finishing if there is none), and wires the observers and push
 * handlers. Seat state lives in three places that are reconciled: mOnSeat, the seat layout's
 * uidPositionMap, and the shared RoomUserStatus singleton, whose wheat button status drives the
 * seat button. A static main-thread handler re-fetches seat status 120 seconds after each load.
 * Leaving, minimising to a floating window and destroying the room go through RoomSignalManager or
 * FloatWindowManager.
 */
package com.valletro.zalrivo.chat.room.view;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrivo.model.pb.Account;
import com.zalrivo.model.pb.Activity;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PageData;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.ResponsibleMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.mimsgsdk.service.aidl.MiMessage;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.emoji.room.EmojiFrom;
import com.valletro.zalrivo.chat.receiver.SystemEvent;
import com.valletro.zalrivo.chat.receiver.TelephoneStateReceiver;
import com.valletro.zalrivo.chat.room.RoomMsgManager;
import com.valletro.zalrivo.chat.room.SeatUtils;
import com.valletro.zalrivo.chat.room.bean.MsgStructure;
import com.valletro.zalrivo.chat.room.presenter.RoomModel;
import com.valletro.zalrivo.chat.room.presenter.RoomStatusInfoRepository;
import com.valletro.zalrivo.chat.room.push.RoomPush;
import com.valletro.zalrivo.chat.room.request.RoomRequest;
import com.valletro.zalrivo.chat.room.tools.RoomToolController;
import com.valletro.zalrivo.chat.room.utils.ButtonUtils;
import com.valletro.zalrivo.chat.room.utils.RoomDataReport;
import com.valletro.zalrivo.chat.room.view.floatView.ActivityView;
import com.valletro.zalrivo.chat.room.view.floatView.DiscoveryView;
import com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout;
import com.valletro.zalrivo.chat.room.view.popview.ApplyListView;
import com.valletro.zalrivo.chat.room.view.popview.ApplyQueuePop;
import com.valletro.zalrivo.chat.room.view.popview.CustomGiftNumPopWindow;
import com.valletro.zalrivo.chat.room.view.popview.EmotionPopWindow;
import com.valletro.zalrivo.chat.room.view.popview.InviteListPopWindow;
import com.valletro.zalrivo.chat.room.view.popview.RoomPopManager;
import com.valletro.zalrivo.chat.room.view.popview.RoomSettingsPop;
import com.valletro.zalrivo.chat.room.view.popview.SeatRequestListPopWindow;
import com.valletro.zalrivo.chat.room.view.popview.UserProfilePopup;
import com.valletro.zalrivo.chat.room.view.seate.SeatAnimateLayout;
import com.valletro.zalrivo.chat.room.view.seate.SeatItemLayout;
import com.valletro.zalrivo.chat.room.view.seate.SeatLayout;
import com.valletro.zalrivo.chat.room.view.seate.SeatManager;
import com.valletro.zalrivo.chat.room.view.viewmodel.Room2ViewModel;
import com.valletro.zalrivo.chat.room.view.viewmodel.RoomNoticeDialog;
import com.valletro.zalrivo.common.ServiceLocator;
import com.valletro.zalrivo.common.base.BaseMessageActivity;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.room.EmojiBean;
import com.valletro.zalrivo.common.data.model.room.RoomMessage;
import com.valletro.zalrivo.common.rpc.milink.push.MsgPushReceive;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;
import com.valletro.zalrivo.common.rpc.msg.MiMsgEvent;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.CommonUtils;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.FrescoUtils;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.ScreenUtils;
import com.valletro.zalrivo.common.utils.StringUtils;
import com.valletro.zalrivo.common.widget.dialog.LevelUpDialog;
import com.valletro.zalrivo.event.AppEventTrack;
import com.valletro.zalrivo.gift.GiftSendResult;
import com.valletro.zalrivo.gift.component.DisplayAnchor;
import com.valletro.zalrivo.gift.component.GiftAnimType;
import com.valletro.zalrivo.gift.component.GiftAnimUtils;
import com.valletro.zalrivo.gift.component.GiftPack;
import com.valletro.zalrivo.gift.component.concrete.GiftDisplayManagerImpl;
import com.valletro.zalrivo.gift.component.concrete.SimpleGiftResFetcher;
import com.valletro.zalrivo.gift.component.player.CommonGiftAnimPlayer;
import com.valletro.zalrivo.gift.component.player.PopupGiftAnimPlayer;
import com.valletro.zalrivo.gift.component.player.SvgaGiftAnimPlayer;
import com.valletro.zalrivo.gift.view.GiftNumberChoicePopWindow;
import com.valletro.zalrivo.gift.view.GiftPopWindow;
import com.valletro.zalrivo.pay.viewmodel.RechargeViewModel;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.valletro.zalrivo.room.signal.agora.RtcSdkManager;
import com.valletro.zalrivo.room.signal.utils.RoomUtils;
import com.valletro.zalrivo.webview.RankActivity;
import com.xiaomi.gamecenter.sdk.AccountApi;
import com.xiaomi.gamecenter.sdk.FloatWindowManager;
import com.xiaomi.gamecenter.sdk.GiftDisplayListener;
import com.xiaomi.gamecenter.sdk.GiftDisplayManager;
import com.xiaomi.gamecenter.sdk.ImageLoader;
import com.xiaomi.gamecenter.sdk.MilinkClient;
import com.xiaomi.gamecenter.sdk.NetworkMonitor;
import com.xiaomi.gamecenter.sdk.RoomSignalCallback;
import com.xiaomi.gamecenter.sdk.RoomSignalManager;
import com.xiaomi.gamecenter.sdk.UnreadCounter;
import com.xiaomi.gamecenter.sdk.UserListListener;
import com.xiaomi.gamecenter.sdk.UserRepository;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

import timber.log.Timber;

/**
 * 房间Activity
 */
public class RoomActivity2 extends BaseMessageActivity {

    @BindView(R.id.room_name_tv)
    TextView mRoomNameTv;

    @BindView(R.id.room_id_tv)
    TextView mRoomIdTv;

    @BindView(R.id.room_message_layout)
    RoomMessageLayout mRoomMessageLayout;

    @BindView(R.id.online_tv)
    TextView mOnlineTv;

    @BindView(R.id.room_bottom_btns)
    RoomBottomBtns mBtns;

    @BindView(R.id.seat_manager_view)
    SeatManager mSeatManager;

    /**
     * Seat button whose text depends on the user's state: the apply count for a seated host, the
     * queue position while waiting, or the leave or take seat labels set in updateWheatButton.
     */
    @BindView(R.id.room_wheat_btn)
    TextView mWheatBtn;

    @BindView(R.id.room_hot_layout)
    RoomHotLayout mHotLayout;

    @BindView(R.id.room_notice_tv)
    TextView mRoomNotice;

    /**
     * Root container used as the anchor for most popups; bindRootLayout gives it the seat view and
     * the seat popup dismiss callback, and onDestroy clears that callback.
     */
    @BindView(R.id.root_layout)
    RoomLinearLayout mRootLayout;

    @BindView(R.id.room_stv_common)
    ViewStub mCommonViewStub;

    @BindView(R.id.room_stv_discovery)
    ViewStub mDiscoveryViewStub;

    @BindView(R.id.speak_btn)
    ImageView mSpeakBtn;

    @BindView(R.id.rank_hot_iv)
    SimpleDraweeView ivHot;

    String mLogTag = "RoomActivity";
    RoomModel mRoomModel;

    /**
     * Read from the intent extras with -1 as default; every room push handler compares incoming
     * room ids with it to drop pushes for other rooms, and onNewIntent compares it to decide
     * whether to reload.
     */
    long mRoomId;
    /**
     * Taken from the user repository's live data in handleIntent and replaced by updateUser;
     * almost every request and push handler reads mUser.uid, so code reached after handleIntent
     * relies on it being non-null.
     */
    User mUser;

    private RoomToolController mToolController;

    private EmotionPopWindow mEmotionPopWindow;

    /**
     * Role number from the intent extras, -1 when missing; it is fed into RoomUserStatus before
     * the wheat button is observed.
     */
    private int mUserType;

    private RoomMsgManager mRoomMsgManager;

    private RoomStatusInfoRepository mStatusRepository;

    private RechargeViewModel mRechargeViewModel;

    /**
     * Holds popups that are reused across clicks (settings, invite list, apply queue, notice
     * dialog); handleIntent resets it when a room is entered.
     */
    RoomPopManager mPopManager = new RoomPopManager();
    /**
     * Built lazily by showGiftPopup and set back to null in handleIntent, so a newly entered room
     * builds a pop bound to its own room id.
     */
    GiftPopWindow mGiftPopWindow = null;
    GiftNumberChoicePopWindow mGiftNumberPopWindow = null;
    CustomGiftNumPopWindow mCustomGiftNumPopWindow = null;

    UserProfilePopup mProfilePopup;

    /**
     * Messages handed over in the intent extras; when it is empty registerRoomPushes fetches the
     * room announcement, otherwise it only refreshes business info silently.
     */
    private List<RoomMessage> mRoomMessages;
    /**
     * Null until onRoomInfoLoaded runs, replaced wholesale by the room info update push; the close
     * button, minimise and gift popup code check it before use.
     */
    private Room.RoomInfo mRoomInfo;
    SeatRequestListPopWindow mSeatRequestListPopWindow;

    private ActivityView mActivityView;
    private DiscoveryView mDiscoveryView;

    /**
     * Last level-up push that opened a dialog; a later push with a lower target level is ignored
     * so an older upgrade cannot replace a newer one.
     */
    private PushMsg.LevelUpMessage mLevelUpMessage;

    private TelephoneStateReceiver mTelephoneReceiver;

    private SeatAnimateLayout mSeatAnimateLayout;

    /**
     * Inflated from its view stub on the first gift push that needs an animation player; the SVGA
     * and common players below are added to it at most once each per room.
     */
    private FrameLayout mAnimContainer;
    private CommonGiftAnimPlayer mCommonAnimPlayer;
    private SvgaGiftAnimPlayer mSvgaAnimPlayer;

    private GiftDisplayManager mGiftDisplayManager;

    /**
     * Local belief that the current user holds a seat, set from realtime status and seat listener
     * callbacks and compared with the seat layout in onSeatStatusLoaded.
     */
    private boolean mOnSeat = false;

    /**
     * Static, so it outlives the activity; every method that schedules mRefreshRunnable on it also
     * removes it first, and onDestroy removes it again.
     */
    private static Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Room2ViewModel mRoom2ViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_base_activity);
        StatusBarCompat.translucentStatusBar(this, true);
        ButterKnife.bind(this);

        // Runs after ButterKnife.bind because handleIntent writes to bound views such as ivHot,
        // mSeatManager and mRoomMessageLayout straight away.
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        // Same room as the one already open: state, seats and messages are kept and nothing is
        // reloaded.
        long roomId = bundle.getLong("roomId", -1);
        if (roomId == mRoomId) {
            return;
        }

        // Clears the old room's message list before loading; messages carried by the new intent
        // are added again inside handleIntent.
        if (mRoomMessageLayout.adapter != null) {
            MessageAdapter adapter = mRoomMessageLayout.adapter;
            if (adapter.messages != null) {
                adapter.messages.clear();
            }
        }
        handleIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posted to the seat view's queue, so the root layout is wired after the current
        // main-thread work; this repeats on every resume.
        mSeatManager.post(() -> {
            bindRootLayout();
        });

        // The idle handler returns false, so the queue removes it after one run; the seat
        // animation layout is therefore inflated only when the main thread has nothing else to do.
        Looper.myQueue().addIdleHandler(() -> {
            inflateAnimationLayout();
            return false;
        });
    }

    private void bindRootLayout() {
        mRootLayout.seatView = mSeatManager;
        mRootLayout.setDissCallback(this::dismissSeatPopups);
    }

    private void dismissSeatPopups() {
        SeatLayout seatLayout = mSeatManager;
        // Seat items 0 through 8 inclusive, nine in all; any of their popups that is showing is
        // dismissed.
        for (int i = 0; i <= 8; i++) {
            SeatItemLayout item = seatLayout.getSeatItem(i);
            if (item.popupWindow != null && item.popupWindow.isShowing()) {
                item.popupWindow.dismiss();
            }
        }
    }

    private boolean inflateAnimationLayout() {
        // The null check keeps the stub from being inflated again on later resumes, because the
        // idle handler is added on each one.
        if (mSeatAnimateLayout == null) {
            ViewStub viewStub = findViewById(R.id.seat_animation_vs);
            mSeatAnimateLayout = (SeatAnimateLayout) viewStub.inflate();
            viewStub.setVisibility(View.VISIBLE);
            mSeatManager.setAnimationLayout(mSeatAnimateLayout);
        }
        // The idle lambda in onResume returns its own false, so this return value is not used.
        return false;
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back never simply closes the room: the emoji pop is closed and minimizeRoom then shows
        // the floating window or asks for overlay permission.
        if (mEmotionPopWindow != null && mEmotionPopWindow.isShowing()) {
            mEmotionPopWindow.dismiss();
        }
        minimizeRoom();
    }

    private void handleIntent(Intent intent) {
        // The drawable resource id becomes the path of a res scheme URI so Fresco loads the
        // bundled hot image into ivHot.
        String path = String.valueOf(R.drawable.image_hot_room);
        Uri uri = new Uri.Builder().scheme("res")
                .path(path)
                .build();

        FrescoUtils.loadImage(ivHot, uri);

        // 重置弹窗
        mPopManager.reset();

        // 销毁礼物弹窗
        mGiftPopWindow = null;

        // 销毁申请列表
        mSeatRequestListPopWindow = null;

        //获取当前用户信息
        LiveData<User> userLiveData = UserRepository.Companion.getInstance().getUserLiveData();
        // The current value is read synchronously so the null check below can finish at once; the
        // observer then keeps mUser and the seat avatars current.
        mUser = userLiveData.getValue();
        userLiveData.observe(this, this::updateUser);

        if (mUser == null) {
            toast(R.string.our_user_info_is_null);
            finish();
            return;
        }

        //停止其他礼物动画
        if (mGiftDisplayManager != null && mAnimContainer != null) {
            // Stops animations from the previous room and forgets both players so the next gift
            // push creates fresh players inside the cleared container.
            mGiftDisplayManager.stopAll();
            mAnimContainer.removeAllViews();

            mSvgaAnimPlayer = null;
            mCommonAnimPlayer = null;
        }

        // 关闭小窗
        FloatWindowManager.getInstance(getApplication()).closeFloatWindow();

        // ViewModelProviders.of(this) returns the same instances for this activity, so repeated
        // handleIntent calls reuse RoomModel and Room2ViewModel.
        mRoomModel = ViewModelProviders.of(this).get(RoomModel.class);

        mRoom2ViewModel = ViewModelProviders.of(this).get(Room2ViewModel.class);
        // Pushes each new list of gift count options into the count picker if it has already been
        // created; showGiftPopup seeds a new picker from the same live data.
        mRoom2ViewModel.giftNumbers.observe(this, list -> {
            if (mGiftNumberPopWindow != null) {
                mGiftNumberPopWindow.setNumbers(list);
            }
        });

        mStatusRepository = new RoomStatusInfoRepository();
        mRoomId = intent.getExtras().getLong("roomId", -1);
        mUserType = intent.getExtras().getInt("roomUserType", -1);

        // The role from the intent is written into the shared status before
        // observeWheatButtonStatus runs, so the first button state matches it.
        RoomUserStatus.INSTANCE.updateRoleType(mUserType);

        try {
            // Unchecked cast of the serialized list; any exception is logged and the room opens
            // without carried messages.
            mRoomMessages = (List<RoomMessage>) intent.getExtras().getSerializable("room_message_list");
            if (mRoomMessageLayout != null && !CommonUtils.isEmpty(mRoomMessages)) {
                mRoomMessageLayout.addMessages(mRoomMessages);
            }
        } catch (Exception e) {
            LogInfo.log("mRoomMessageList is null" + e.getMessage());
        }

        // Cleared by hideLoading in onRoomInfoLoaded, or in onRequestError when a request fails.
        showLoading();

        //礼物数量选项
        mRoom2ViewModel.fetchGiftNumbers().observe(this, result -> {
            // Success posts the data into giftNumbers, which triggers the giftNumbers observer
            // above; failure shows the message.
            onLiveDataResult(result);
        });

        //房间信息
        mRoomModel.getRoom(mRoomId).observe(this, this::onRoomInfoLoaded);
        // 活动配置
        mRoomModel.getActivityStatus(mRoomId, mUser.uid).observe(this, this::onActivityStatus);
        observeWheatButtonStatus();

        //麦位状态
        fetchRoomInfo();

        //错误处理
        mRoomModel.errorLiveData.observe(this, this::onRequestError);

        // The seat manager gets the pop manager, ids and mSeatListener here; onRoomInfoLoaded
        // later reads its signalManager, uid and signalCallback, so this init has to happen first.
        mSeatManager.init(this, mPopManager, mRoomId, mUser.uid, mSeatListener, mRootLayout);

        mRoomMsgManager = new RoomMsgManager(mUser.uid, mRoomId);

        FloatWindowManager.getInstance(ConfigUtil.application).clearFloatData();

        // Tools are set up with the owner flag as known at this moment, taken from the role
        // written into RoomUserStatus above.
        initRoomTools();

        observeUnreadCount();
        observeRechargeBalance();
        initGiftDisplay();

        registerRoomPushes();

        mRoomMessageLayout.setCallback(userInfo -> loadUserStatus(userInfo));
        // Created once per activity and before getUserPictures is observed, because
        // onUserPictureList writes into this pop's emoji layout.
        if (mEmotionPopWindow == null) {
            mEmotionPopWindow = new EmotionPopWindow(this);
            mEmotionPopWindow.emotionListener = mEmotionListener;
        }

        mRoomModel.getUserPictures(mUser.uid).observe(this, this::onUserPictureList);

        // 查询排队中
        queryApplyQueue();

        // 来电监听
        if (mTelephoneReceiver == null) {
            // Registered once for the activity's life and unregistered in onDestroy, even when
            // several rooms are entered through onNewIntent.
            mTelephoneReceiver = TelephoneStateReceiver.register(this);
        }

        observeNetworkStatus();

        // Also re-fetched on each gift and prize push, so the three top avatars follow the
        // ranking.
        fetchTopList();
    }

    /**
     * When the user's profile changes, every busy seat whose user id matches gets the new avatar
     * and nickname and its medal cleared; for example a rename while on seat 3 changes only item
     * 3.
     */
    private void updateUser(User user) {
        if (user != null) {
            mUser = user;
            if (mSeatManager != null) {
                for (int i = 0; i <= 8; i++) {
                    SeatItemLayout item = mSeatManager.getSeatItem(i);
                    if (item.seatState == Constant.SeatState.BUSY && item.seatStatus.getUserinfo().getUid() == user.uid) {
                        item.medalView.setImageDrawable(null);
                        item.avatarView.setImageURI(user.avatar);
                        item.nickView.setText(user.nickname);
                    }
                }
            }
        }
    }

    /**
     * A null result is ignored; a failed one only shows its message and leaves giftNumbers
     * unchanged.
     */
    private void onLiveDataResult(DataResult result) {
        if (result != null) {
            if (result.success) {
                ((MutableLiveData) mRoom2ViewModel.giftNumbers).postValue(result.data);
            } else {
                toast(result.message);
            }
        }
    }

    private void onRoomInfoLoaded(Room.GetRoomRsp getRoomRsp) {
        Room.RoomInfo room = getRoomRsp.getRoom();

        // The loading indicator shown in handleIntent ends here, whatever the room data contains.
        hideLoading();

        mRoomInfo = room;

        mRoomNameTv.setText(room.getName());

        mRoomIdTv.setText(getString(R.string.room_id, room.getRoomId()));

        // Hot point is shown through StringUtils.formatNumber; the room info update push rewrites
        // the same view.
        mOnlineTv.setText(StringUtils.formatNumber(mRoomInfo.getHotPoint()));

        //房间信息初始化和初始化声网
        SeatManager seatManager = this.mSeatManager;
        RoomSignalManager signalManager = seatManager.signalManager;
        long uid = seatManager.uid;
        RoomSignalCallback signalCallback = seatManager.signalCallback;
        LogInfo.logTag(signalManager.tag, "初始化房间信息 房间id: " + room.getConferenceId() + " uid： " + uid);
        // Joins the RTC channel named by the conference id as a string with the seat manager's
        // uid, then hands the signal manager the seat manager's callback.
        RtcSdkManager.INSTANCE.joinChannel(String.valueOf(room.getConferenceId()), uid);
        signalManager.callback = signalCallback;

        RoomBottomBtns mBtns = this.mBtns;
        int role = RoomUserStatus.INSTANCE.getRole().getNumber();
        int playType = mRoomInfo.getPlayType().getNumber();
        boolean seat = mOnSeat;

        // Buttons get the role and the boss flag before updateButtons, so the layout uses this
        // room's play type; mOnSeat may still be false here until realtime status arrives.
        mBtns.role = role;

        if (playType == Constant.RoomPlayType.ROOM_TYPE_BOSS.getNumber()) {
            mBtns.bossRoom = true;
        } else {
            mBtns.bossRoom = false;
        }
        mBtns.updateButtons(seat);

        RoomDataReport.reportEnterRoom(mRoomId, mRoomInfo.getPlayType().getNumber(), RoomUserStatus.INSTANCE.getRole().getNumber());

        //获取真实房间信息
        fetchRealtimeStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MiMsgEvent miMsgEvent) {
        // A reconnect notice is only logged; no data is reloaded here.
        if (miMsgEvent != null && miMsgEvent.reconnected) {
            LogInfo.log("RoomActivity2 收到milink 重连提示，refresh");
        }
    }

    /**
     * 获取配置活动列表
     */
    private void onActivityStatus(Activity.GetStatusRsp getStatusRsp) {
        if (getStatusRsp != null) {
            // Null responses are ignored; a response with an empty list reaches showActivities,
            // which then hides both activity views.
            showActivities(getStatusRsp.getActivityListList());
        }
    }

    /**
     * 获取用户图片列表
     */
    private void onUserPictureList(com.zalrivo.model.pb.System.GetUserPictureListRsp getUserPictureListRsp) {
        EmotionPopWindow window = mEmotionPopWindow;
        EmojiFrom from = EmojiFrom.ROOM;
        // Relies on mEmotionPopWindow created in handleIntent before this request was observed.
        window.emojiLayout.setUserPictures(from, getUserPictureListRsp);
    }

    /**
     * 查询排队信息
     */
    private void onApplyQueueQueried(Seat.ApplyQueryRsp applyQueryRsp) {
        if (applyQueryRsp != null) {
            long queueIndex = applyQueryRsp.getQueueIndex();

            LogInfo.log("排队排第几： " + queueIndex);
            // A positive queue index means the user is still waiting: the position is shown and
            // the queue flag set; zero or less clears the flag without touching the button.
            if (queueIndex > 0L) {
                showApplyQueueIndex(queueIndex);
                RoomUserStatus.INSTANCE.updateApplyQueue(true);
            } else {
                RoomUserStatus.INSTANCE.updateApplyQueue(false);
            }
        }
    }

    private void observeNetworkStatus() {
        NetworkMonitor.getInstance().getNetworkState().observe(this, this::onNetworkChanged);
    }

    private void onNetworkChanged(Integer state) {
        LogInfo.logTag(mLogTag, "网络状态变换： " + state);
        // State 2 triggers a full resync (apply queue, seat status and room membership); any other
        // state cancels the timed seat refresh, which restarts with the next seat status load.
        if (state == 2) {
            // 查询排队中
            queryApplyQueue();
            // 获取麦位状态
            fetchRoomInfo();

            mRoomModel.verifyInRoom(mRoomId, mUser.uid).observe(this, this::onVerifyInRoom);

        } else {
            // 将定时拉取取消
            mMainHandler.removeCallbacks(mRefreshRunnable);
        }
    }

    private void onVerifyInRoom(DataResult dataResult) {
        // Failed checks are ignored; not-found rejoins the room, a kick or a missing room shows a
        // toast and finishes.
        if (dataResult.success) {
            int retCode = (int) dataResult.data;
            if (retCode == Constant.RetCode.ROOM_USER_NOT_FOUND.getNumber()) {
                //不在房间
                RoomSignalManager.getInstance().rejoinRoom(mUser.uid, mRoomId);
            } else if (retCode == Constant.RetCode.ROOM_USER_KICK_OUT.getNumber()) {
                //被踢出房间
                toast(R.string.be_kickout);
                finish();
            } else if (retCode == Constant.RetCode.ROOM_NOT_FOUND.getNumber()) {
                //房间已被销毁
                toast(R.string.room_not_fond);
                finish();
            }
        }
    }

    private void showActivities(List<Activity.ActivityInfo> activityInfoList) {
        // Both stubs are hidden first, so an update without usable entries removes previously
        // shown activity views.
        mCommonViewStub.setVisibility(View.GONE);
        mDiscoveryViewStub.setVisibility(View.GONE);

        List<Activity.ActivityInfo> configurateActivity = new ArrayList<>();

        if (!CommonUtils.isEmpty(activityInfoList)) {
            for (Activity.ActivityInfo activityInfo : activityInfoList) {
                // Only entries that have a category and are available are used; others are logged
                // and skipped.
                if (activityInfo.hasActivityCategory() && activityInfo.getIsAvailable()) {
                    switch (activityInfo.getActivityCategory()) {
                        case PLANET_EXPLORATION:

                            if (mDiscoveryView == null) {
                                // Inflated once; later calls reuse the view and only replace its
                                // data, while setVisibility on the stub reaches the inflated view.
                                mDiscoveryView = (DiscoveryView) mDiscoveryViewStub.inflate();
                                mDiscoveryView.setOnLoadFinishListener(new DiscoveryView.LoadFinishListener() {
                                    @Override
                                    public void finish() {
                                        // When activity content loads the seats move behind it; on
                                        // error they come back to the front and the message is
                                        // shown.
                                        mSeatManager.bringToBack();
                                    }

                                    @Override
                                    public void error(String message) {
                                        mSeatManager.toFront();
                                        toast(message);
                                    }
                                });
                            }
                            mDiscoveryView.setData(activityInfo);
                            mDiscoveryViewStub.setVisibility(View.VISIBLE);
                            break;
                        // Configuration activities are collected and shown together in one view
                        // after the loop.
                        case CONFIGURATION_ACTIVITY:
                            configurateActivity.add(activityInfo);
                            break;
                        default:
                            LogInfo.log(activityInfo.getAddress() + "no activity type");
                            break;
                    }
                } else {
                    LogInfo.log(activityInfo.getAddress() + "is not display");
                }
            }

            if (!CommonUtils.isEmpty(configurateActivity)) {
                if (mActivityView == null) {
                    mActivityView = (ActivityView) mCommonViewStub.inflate();
                    mActivityView.setOnLoadFinishListener(new ActivityView.LoadFinishListener() {
                        @Override
                        public void finish() {
                            mSeatManager.bringToBack();
                        }

                        @Override
                        public void error(String message) {
                            mSeatManager.toFront();
                            toast(message);
                        }
                    });
                }
                // Gets the full list gathered in this call, replacing whatever list it showed
                // before.
                mActivityView.setData(configurateActivity);
                mCommonViewStub.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Forms a polling loop: refreshRoom calls fetchRoomInfo, whose result in onSeatStatusLoaded
     * schedules this runnable again after 120 seconds.
     */
    public Runnable mRefreshRunnable = this::refreshRoom;

    private void refreshRoom() {
        fetchRoomInfo();
    }

    private void fetchSeatApplyList() {
        // Requested when the user sits on position 0; the result updates the seat button's
        // applicant count.
        mRoomModel.getApplyList(mUser.uid, mRoomId, Constant.SeatApplyQueueType.SAQT_NORMAL).observe(this, this::onApplyListLoaded);
    }

    private void onApplyListLoaded(Seat.ApplyListRsp applyListRsp) {
        // The count is written only while the wheat status is MANAGER_SEATED_ON_HOST; for example
        // three listed applicants give host_apply_queue_index with 3.
        if (applyListRsp != null && applyListRsp.getUserInfosList() != null
                && RoomUserStatus.INSTANCE.getWheatButtonStatus().getValue() == RoomUserStatus.WheatButtonStatus.MANAGER_SEATED_ON_HOST) {
            mWheatBtn.setText(ConfigUtil.application.getString(R.string.host_apply_queue_index, applyListRsp.getUserInfosList().size()));
        }
    }

    private void initRoomTools() {
        mToolController = new RoomToolController();
        // The owner flag is read from RoomUserStatus at this moment; a music bar request from the
        // tools opens the online user list.
        mToolController.init(mRoomId, mUser.uid, RoomUserStatus.INSTANCE.isHomeOwner(), new RoomToolController.ToolListener() {
            @Override
            public void showMusicBar() {
                onLineLayout();
            }
        });
    }

    /**
     * 房间通用推送
     */
    private void registerRoomPushes() {

        // A fresh entry with no carried messages fetches the announcement, whose handler refreshes
        // business info and posts it as a message; carried messages only refresh level data
        // silently.
        if (CommonUtils.isEmpty(mRoomMessages)) {
            mRoomModel.getRoomAnnounce(mUser.uid).observe(this, this::onRoomAnnounce);
        } else {
            refreshBusinessInfo(false);
        }

        //房间消息推送
        MilinkClient.getInstance().registerPush(PushType.ROOM, new RoomPush() {
            @Override
            public void onSeatApply(PushMsg.SeatApplyMessage seatApplyMessage) {
                // Pushes for other rooms are dropped; a queued user sees the new queue index,
                // while a user on position 0 with host status sees the room's apply count.
                if (seatApplyMessage.getRoomId() != mRoomId)
                    return;

                if (RoomUserStatus.INSTANCE.getApplyQueue()) {
                    showApplyQueueIndex(seatApplyMessage.getQueueIndex());
                } else {
                    if (mSeatManager.getSeatPosition(mUser.uid) == 0L) {
                        if (RoomUserStatus.INSTANCE.getWheatButtonStatus().getValue() == RoomUserStatus.WheatButtonStatus.MANAGER_SEATED_ON_HOST) {
                            mWheatBtn.setText(ConfigUtil.application.getString(R.string.host_apply_queue_index, seatApplyMessage.getRoomApplyCount()));
                        }
                    }
                }
            }

            @Override
            public void onUserRoleChanged(PushMsg.UserRoleMessage userRoleMessage) {
                if (userRoleMessage.getRoomId() != mRoomId)
                    return;
                // The role is updated before isHost is checked, so the tip matches the new role.
                RoomUserStatus.INSTANCE.updateRoleType(userRoleMessage.getRole().getNumber());
                if (RoomUserStatus.INSTANCE.isHost()) {
                    mRoomMessageLayout.addTipMessage(getString(R.string.owner_set_host_for_you));
                } else {
                    mRoomMessageLayout.addTipMessage(getString(R.string.owner_cancel_host_for_you));
                }
            }

            @Override
            public void onResponsibleMessage(ResponsibleMsg.ResponsibleMessage responsibleMessage) {
                try {
                    // The push payload is parsed as a gift message; a parse failure is printed and
                    // the push dropped.
                    PushMsg.GiftMessage message = PushMsg.GiftMessage.parseFrom(responsibleMessage.getPushData().toByteArray());
                    if (message != null && message.hasRoomId() && message.getRoomId() == mRoomId) {

                        // Gifts change the ranking, so the top list is re-fetched before the
                        // message and animation are shown.
                        fetchTopList();

                        mRoomMessageLayout.addGiftMessage(message, mUser.uid);
                        boolean svgaRes = message.getGift().getFormat() == Constant.GiftFormat.GF_SVGA;
                        if (mGiftDisplayManager != null) {

                            // The animation container is inflated only on the first gift that
                            // reaches this point; it survives handleIntent, which only removes its
                            // children.
                            if (mAnimContainer == null) {
                                ViewStub anim = (ViewStub) findViewById(R.id.stubAnimContainer);
                                mAnimContainer = (FrameLayout) anim.inflate();
                            }

                            // SVGA gifts need the SVGA player and every other format the common
                            // player; each is created, registered with the display manager and
                            // added full size only once.
                            if (svgaRes) {
                                //避免重复添加
                                if (mSvgaAnimPlayer == null) {
                                    mSvgaAnimPlayer = new SvgaGiftAnimPlayer(RoomActivity2.this);
                                    mGiftDisplayManager.addPlayer(mSvgaAnimPlayer);
                                    mAnimContainer.addView(mSvgaAnimPlayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                }
                            } else {
                                //避免重复添加
                                if (mCommonAnimPlayer == null) {
                                    mCommonAnimPlayer = new CommonGiftAnimPlayer(RoomActivity2.this);
                                    mGiftDisplayManager.addPlayer(mCommonAnimPlayer);
                                    mAnimContainer.addView(mCommonAnimPlayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                }
                            }
                        }

                        // The animation type comes from the gift itself, so the display manager
                        // can pick a player that handles it.
                        GiftPack pack = new GiftPack(GiftAnimUtils.getAnimType(message.getGift()), message);

                        mGiftDisplayManager.display(pack);
                    } else {
                        if (message == null) {
                            LogInfo.log("礼物返回值出错的情框 giftMessage is null : " + (message == null));
                        }
                        LogInfo.log("礼物返回值出错的情框 " + " hasRoomId:" + message.hasRoomId() + " roomId: " + message.getRoomId());
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRoomClosed(Room.RoomInfo roomInfo) {

                // Only non-owners react; they lose the discovery view and activity popup and get a
                // dialog whose confirm leaves the room and finishes.
                if (roomInfo.getRoomId() != mRoomId)
                    return;

                if (!RoomUserStatus.INSTANCE.isHomeOwner()) {
                    if (mDiscoveryView != null) {
                        mDiscoveryView.hide();
                    }
                    if (mActivityView != null) {
                        ActivityView view = mActivityView;
                        if (view.popupWindow != null && view.popupWindow.isShowing()) {
                            view.popupWindow.dismiss();
                        }
                    }

                    RoomPopManager.showRoomClosedDialog(RoomActivity2.this, this::finishRoomFromPush);
                }

            }

            private void finishRoomFromPush() {
                RoomSignalManager.getInstance().leaveRoom(mRoomId, mUser.uid);
                finish();
            }

            @Override
            public void onUserPicture(PushMsg.UserPictureMessage userPictureMessage) {
                if (userPictureMessage.getRoomId() != mRoomId)
                    return;

                // The picture appears on the sender's seat when seat manager can show it there;
                // otherwise it goes into the message list.
                EmojiBean bean = MsgStructure.toEmojiBean(userPictureMessage);

                if (!mSeatManager.showEmoji(userPictureMessage.getUser().getUid(), bean)) {
                    mRoomMessageLayout.addMessage(MsgStructure.createPushPictureMessage(bean, userPictureMessage.getUser(),
                            userPictureMessage.getUser().getLevel()));
                }

            }

            @Override
            public void onGiftMessage(PushMsg.GiftMessage giftMessage) {
                if (giftMessage.getRoomId() != mRoomId)
                    return;

                fetchTopList();

                mRoomMessageLayout.addGiftMessage(giftMessage, mUser.uid);
                // This push path always displays the gift with the IMAGE animation type, unlike
                // the responsible-message path, which derives the type.
                GiftAnimType type = GiftAnimType.IMAGE;
                mGiftDisplayManager.display(new GiftPack(type, giftMessage));
            }

            @Override
            public void onPrizeMessage(PushMsg.PrizeMessage prizeMessage) {

                // Prize pushes carry no room check here; when the winner is the current user their
                // level is copied, and the balance is refreshed in every case.
                fetchTopList();

                mRoomMessageLayout.addPrizeMessage(prizeMessage);
                if (prizeMessage.getUser() != null && prizeMessage.getUser().getUid() == mUser.uid) {
                    if (prizeMessage.getUser().getLevel() != null) {
                        mUserLevel = prizeMessage.getUser().getLevel();
                    }
                }
                mRechargeViewModel.refreshBalance();
            }

            @Override
            public void onRoomInfoUpdate(String type, Room.RoomInfo roomInfo) {

                if (roomInfo.getRoomId() != mRoomId)
                    return;


                // Room info is replaced before use; only the announcement update command adds a
                // message, while the hot point is refreshed for every update type.
                mRoomInfo = roomInfo;
                if (TextUtils.equals(PushMsg.PushCmd.UPDATE_ROOM_ANNOUNCEMENT.name(), type)) {
                    mRoomMessageLayout.addMessage(MsgStructure.createAnnouncementMessage(roomInfo.getAnnouncement()));
                }
                mOnlineTv.setText(StringUtils.formatNumber(mRoomInfo.getHotPoint()));
            }

            @Override
            public void onSeatApplyUpdate(PushMsg.SeatApplyMessage seatApplyMessage) {
                if (seatApplyMessage.getRoomId() != mRoomId)
                    return;
                if (mSeatManager.getSeatPosition(mUser.uid) == 0L) {
                    if (RoomUserStatus.INSTANCE.getWheatButtonStatus().getValue() == RoomUserStatus.WheatButtonStatus.MANAGER_SEATED_ON_HOST) {
                        mWheatBtn.setText(ConfigUtil.application.getString(R.string.host_apply_queue_index, seatApplyMessage.getRoomApplyCount()));
                    }
                }
            }

            @Override
            public void onTextMessage(PushMsg.TextMessage textMessage) {
                // The notice is also kept in the tool controller so its tools read the latest
                // text.
                mRoomMessageLayout.showNotice(textMessage.getContent());
                mToolController.noticeText = textMessage.getContent();
            }

            @Override
            public void onHostStatusChanged(boolean b) {
                // When the host goes away every seat's status view is hidden; when the host is
                // back seat status is fetched again.
                if (!b) {
                    SeatLayout seatLayout = mSeatManager;
                    for (int i = 0; i <= 8; i++) {
                        seatLayout.getSeatItem(i).statusView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    fetchRoomInfo();
                }
            }

            @Override
            public void onUserEnter(com.zalrivo.model.pb.User.UserInfo push) {
                // Enter messages are skipped for the current user and for null pushes.
                if (push == null || mUser == null || push.getUid() == mUser.uid) {
                    return;
                }
                mRoomMessageLayout.addMessage(MsgStructure.createEnterMessage(push));
            }

            @Override
            public void onSeatApplyCount(PushMsg.SeatApplyCountMessage msg) {
                if (msg.getRoomId() != mRoomId)
                    return;
                // Same apply-count rule as onSeatApplyUpdate: only a user on position 0 with host
                // status has the button text changed.
                if (mSeatManager.getSeatPosition(mUser.uid) == 0L) {
                    if (msg.getRoomId() == mRoomId && RoomUserStatus.INSTANCE.getWheatButtonStatus().getValue() == RoomUserStatus.WheatButtonStatus.MANAGER_SEATED_ON_HOST) {
                        mWheatBtn.setText(ConfigUtil.application.getString(R.string.host_apply_queue_index, msg.getCount()));
                    }
                }
            }

            @Override
            public void onActivityUpdate(PushMsg.ActivityUpdateMessage activityUpdateMessage) {

                if (activityUpdateMessage != null) {
                    // An empty activity list in an update is ignored, so the views shown stay as
                    // they were.
                    if (!CommonUtils.isEmpty(activityUpdateMessage.getActivityListList())) {
                        showActivities(activityUpdateMessage.getActivityListList());
                    }
                }

            }

            @Override
            public void onLevelUp(PushMsg.LevelUpMessage levelUpMessage) {
                if (levelUpMessage != null) {
                    if (levelUpMessage.getShow()) {

                        // For example after a dialog for level 5, a push to level 4 returns here
                        // and also skips the level update below; a push to level 5 or higher opens
                        // a new dialog.
                        if (mLevelUpMessage != null) {
                            int toLevel = levelUpMessage.getToLevel();
                            if (toLevel < mLevelUpMessage.getToLevel()) {
                                LogInfo.log("当前升级push被消费");
                                return;
                            }
                        }

                        mLevelUpMessage = levelUpMessage;

                        LevelUpDialog dialog = new LevelUpDialog(RoomActivity2.this);
                        dialog.show();
                        dialog.setData(levelUpMessage);
                    }
                    // Only the level number is replaced; the experience fields are copied from the
                    // current level when one is already known.
                    com.zalrivo.model.pb.User.UserLevel.Builder levelBuilder = com.zalrivo.model.pb.User.UserLevel.newBuilder()
                            .setLevel(levelUpMessage.getToLevel());
                    if (mUserLevel != null) {
                        levelBuilder.setMinExp(mUserLevel.getMinExp())
                                .setUserExp(mUserLevel.getUserExp())
                                .setThreshold(mUserLevel.getThreshold());
                    }
                    mUserLevel = levelBuilder.build();
                }

            }
        });

        // Room text and picture chat arrives through this separate receiver; its callback adds
        // each message to the message list.
        MsgPushReceive miPushReceive = new MsgPushReceive();
        MilinkClient.getInstance().registerPush(PushType.ROOM_MESSAGE, miPushReceive);
        miPushReceive.messageCallback = this::onMiMessage;
    }

    private void onRoomAnnounce(com.zalrivo.model.pb.System.GetRoomAnnounceRsp getRoomAnnounceRsp) {
        // Announcement messages use type 0 and join the response's msg and content with a space.
        RoomMessage message = new RoomMessage();
        message.type = 0;
        message.content = getRoomAnnounceRsp.getMsg() + " " + getRoomAnnounceRsp.getContent();
        mRoomMessageLayout.addMessage(message);
        // The notice bar can only show the announcement if room info has loaded before this
        // response.
        if (mRoomInfo != null) {
            mRoomMessageLayout.showNotice(mRoomInfo.getAnnouncement());
        }
        refreshBusinessInfo(true);
    }

    private void refreshBusinessInfo(boolean fromPush) {
        // A Maybe built from fetchBusinessInfo is given the executor scheduler for the blocking
        // call and the main-thread scheduler for the result, and its consumer passes each response
        // to onBusinessInfo.
        Maybe.a((MaybeOnSubscribe<Object>)
                emitter -> fetchBusinessInfo(emitter)
        ).b(Schedulers.from(ServiceLocator.executor)).a(AndroidSchedulers.mainThread())
                .a(() -> {}).a((Consumer<Account.BusinessInfoRsp>) rsp -> {
            onBusinessInfo(fromPush, rsp);
        });
    }

    /**
     * 获取用户在商业化系统的信息：等级
     *
     * @see AccountApi
     */
    private void fetchBusinessInfo(MaybeEmitter emitter) throws Exception {
        // Asks for the current user's own business info, so both uid arguments are the same; a
        // null response is not passed to the emitter and the chain ends without calling
        // onBusinessInfo.
        Account.BusinessInfoRsp businessInfoRsp = AccountApi.getBusinessInfo(mUser.uid, mUser.uid);
        if (businessInfoRsp != null) {
            emitter.a(businessInfoRsp);
        }
        emitter.a();
    }

    private void onBusinessInfo(boolean fromPush, Account.BusinessInfoRsp rsp) throws Exception {
        // Stores the level used when building outgoing text and picture messages; the liang number
        // is copied only when the response has one.
        mUserLevel = rsp.getLevel();

        if (rsp.hasLiangNumber()) {
            mUser.liangNumber = rsp.getLiangNumber();
        }

        // Only the announcement path posts the business info as a message; gift sends and
        // carried-message entries refresh it silently.
        if (fromPush) {
            mRoomMessageLayout.addMessage(MsgStructure.createBusinessInfoMessage(rsp));
        }
    }

    private void onMiMessage(MiMessage miMessage) {
        mRoomMessageLayout.addMiMessage(miMessage);
    }

    /**
     * 刷新麦位状态
     */
    private void fetchRoomInfo() {
        // Removing the pending refresh first keeps at most one scheduled run, since
        // onSeatStatusLoaded posts a new one for every response.
        mMainHandler.removeCallbacks(mRefreshRunnable);
        //麦位状态
        RoomModel.getSeatStatus(mUser.uid, mRoomId).observe(this, rsp -> {
            onSeatStatusLoaded(rsp);
        });

    }

    /**
     * 定时获取麦位状态
     */
    private void onSeatStatusLoaded(Seat.GetSeatStatusRsp getSeatStatusRsp) {
        // Rescheduled before the response is checked, so polling continues even when the server
        // returns an error code.
        mMainHandler.postDelayed(mRefreshRunnable, 120 * 1000);

        SeatLayout seatLayout = mSeatManager;
        // The seat list and the uid to position map are rebuilt only for a successful, non-empty
        // response; otherwise the previous seat state stays.
        if (getSeatStatusRsp.getRetCode() == 0 && !getSeatStatusRsp.getStatusList().isEmpty()) {
            List<Seat.SeatStatus> statusList = seatLayout.seatStatusList = getSeatStatusRsp.getStatusList();
            seatLayout.uidPositionMap.clear();
            for (Seat.SeatStatus status : statusList) {
                // Each status is routed to the seat item at its position id, and only busy seats
                // enter the map; for example a busy seat 4 maps its user's uid to 4.
                seatLayout.getSeatItem((int) status.getPositionId()).setSeatStatus(status);
                if (status.getSeatState() == Constant.SeatState.BUSY) {
                    seatLayout.uidPositionMap.put(status.getUserinfo().getUid(), status.getPositionId());
                }
            }
        }

        if (getSeatStatusRsp.getStatusCount() > 0) {
            // The income flag is read from the first status entry only.
            mToolController.hasIncome = getSeatStatusRsp.getStatusList().get(0).hasIncome();
        }

        // 检查麦位信息
        if (mSeatManager.isOnSeat(mUser.uid)) {
            if (!mOnSeat) {
                LogInfo.log("座位信息和麦位信息出现不一致： " + mSeatManager.isOnSeat(mUser.uid) + "  " + mOnSeat);
                fetchRealtimeStatus();
            }
        } else {
            if (mOnSeat) {
                LogInfo.log("座位信息和麦位信息出现不一致： " + mSeatManager.isOnSeat(mUser.uid) + "  " + mOnSeat);
                fetchRealtimeStatus();
            }
        }
    }

    ///////////////////////////////////////////////
    //          未读消息数，余额，礼物等观察
    ///////////////////////////////////////////////

    private void updateUnreadBadge(Integer count) {
        RoomBottomBtns btns = this.mBtns;
        // A null count counts as zero and hides the badge; counts above 99 show "99+", for example
        // 100 shows "99+" and 42 shows "42".
        int unread = count == null ? 0 : count;
        if (unread > 0) {
            btns.unreadBadge.setVisibility(View.VISIBLE);
            btns.unreadBadge.setText(unread <= 99 ? String.valueOf(unread) : "99+");
            return;
        }
        btns.unreadBadge.setVisibility(View.GONE);
    }

    private void observeUnreadCount() {
        UnreadCounter.getInstance().getUnreadCount().observe(this, this::updateUnreadBadge);
    }

    private void observeRechargeBalance() {
        mRechargeViewModel = ViewModelProviders.of(this).get(RechargeViewModel.class);
        mRechargeViewModel.getBalance().observe(this, this::updateGiftPopBalance);
    }

    private void updateGiftPopBalance(Long balance) {
        if (balance != null && mGiftPopWindow != null) {
            // The balance is shown divided by 10 with integer division, so 1234 appears as 123.
            mGiftPopWindow.balanceTv.setText(String.valueOf(balance / 10));
        }
    }

    private void fetchRealtimeStatus() {

        // Queries the current user's own realtime status; the result updates role, seat buttons
        // and speak icon in onRealtimeStatus.
        mStatusRepository.getRealtimeStatus(mUser.uid, mUser.uid, mRoomId).observe(this, status -> {
            onRealtimeStatus(status);
        });
    }

    private void showTopList(PageData.GetTopListRsp getTopListRsp) {
        RoomHotLayout hotLayout = mHotLayout;
        List<PageData.TopListItem> itemsList = getTopListRsp.getItemsList();
        // Fills up to three avatars in rank order; a shorter list leaves the remaining slots as
        // they were.
        if (itemsList != null && !itemsList.isEmpty()) {
            if (itemsList.size() > 0) {
                ImageLoader.loadAvatar(hotLayout.firstAvatar, itemsList.get(0).getAvatar());
            }
            if (itemsList.size() > 1) {
                ImageLoader.loadAvatar(hotLayout.secondAvatar, itemsList.get(1).getAvatar());
            }
            if (itemsList.size() > 2) {
                ImageLoader.loadAvatar(hotLayout.thirdAvatar, itemsList.get(2).getAvatar());
            }
        }
    }

    private void fetchTopList() {
        // The room id is narrowed to int for this request.
        RoomModel.getTopList((int) mRoomId).observe(this, this::showTopList);
    }

    private com.zalrivo.model.pb.User.UserLevel mUserLevel;

    private void onRequestError(RoomRequest.ErrorBean errorBean) {

        LogInfo.logTag(mLogTag, "errorBean: " + errorBean.code + " " + errorBean.message + " cms: " + errorBean.command);
        hideLoading();
        // Network errors only show a toast; the other listed types go through the code check
        // below, and other types do nothing beyond hiding the loading view.
        switch (errorBean.type) {
            case NETWORK_EROOR:
                toast(R.string.network_error);
                break;

            case SERVER_CALLBACK_ERROR:
            case CONNECT_ERROR:
            case PARSEER_ERROR:
                int code = (int) errorBean.code;
                switch (code) {
                    // 房间已销毁
                    case 5003:
                        ToastUtils.showToastRes(R.string.room_destroy);
                        finish();
                        break;
                    case 6005:
                        ToastUtils.showToastRes(R.string.net_work_error_leave_room);
                        finish();
                        break;
                }
                toast(R.string.request_failure);
                break;
        }

    }


    @OnClick(R.id.close_btn)
    public void roomCloseBtn() {
        // Despite its report label the button opens the settings pop, which offers destroy, leave
        // and minimise.
        RoomDataReport.reportClick("5.15.0.1.123", "退出房间");
        RoomPopManager popManager = mPopManager;
        // The owner uid is read from room info once it has loaded; before that no owner is set.
        long ownerUid = mRoomInfo != null ? mRoomInfo.getOwner().getUid() : 0L;
        View view = findViewById(R.id.close_btn);
        RoomSettingsPop.SettingsCallback callback = this::onSettingsAction;
        if (popManager.settingsPop == null) {
            popManager.settingsPop = new RoomSettingsPop(this);
        }
        RoomSettingsPop settingsPop = popManager.settingsPop;
        settingsPop.ownerUid = ownerUid;
        settingsPop.callback = callback;
        // The destroy option is shown only to the home owner.
        settingsPop.destroyView.setVisibility(RoomUserStatus.INSTANCE.isHomeOwner() ? View.VISIBLE : View.GONE);
        // A second tap while the pop is showing dismisses it instead.
        if (!settingsPop.isShowing()) {
            settingsPop.showAsDropDown(view, 0, 0);
        } else {
            settingsPop.dismiss();
        }
    }

    private void onSettingsAction(RoomSettingsPop.SettingsCallbackType callbackType) {
        // Destroy asks for confirmation first, leave asks through leaveRoom, and minimise goes
        // straight to minimizeRoom.
        switch (callbackType) {
            case DESTROY:
                // 弹框确认销毁房间
                RoomPopManager.showDestroyConfirm(this, this::destroyRoom);
                break;
            case LEAVE:
                leaveRoom();
                break;
            case MINIMIZE:
                minimizeRoom();
                break;
        }
    }


    private void destroyRoom() {
        // Only sends the destroy request; this method does not finish the activity.
        RoomSignalManager.getInstance().destroyRoom(mRoomId, mUser.uid);
    }

    private void leaveRoom() {
        // Leaving happens only after the user confirms, in leaveRoomConfirmed.
        RoomPopManager.showLeaveConfirm(this, this::leaveRoomConfirmed);
    }

    private void leaveRoomConfirmed() {
        // The signal manager is told to leave before finish so the room knows the user has gone.
        RoomSignalManager.getInstance().leaveRoom(mRoomId, mUser.uid);
        finish();
    }

    private void minimizeRoom() {

        // From API 23 a floating window needs overlay permission; without it a dialog appears
        // whose confirm leaves the room rather than minimising, and cancel keeps the room open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(AppContextProvider.getContext())) {
                RoomPopManager.showOverlayPermissionDialog(this, new RoomPopManager.PopListener() {
                    @Override
                    public void onConfirm() {
                        leaveRoom();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                return;
            }
        }

        if (mRoomInfo != null) {
            // The floating window gets the room id, poster and current message list; without room
            // info the activity just finishes.
            FloatWindowManager.getInstance(ConfigUtil.application).showFloatWindow(mRoomId, mRoomInfo.getPoster(), mRoomMessageLayout.getLists());
        }
        finish();
    }

    /**
     * 房间公告
     */
    @OnClick(R.id.room_notice_tv)
    public void roomNoticeBtn() {
        // A user who is not a seated host gets a toast instead of the dialog when the announcement
        // is empty.
        if (RoomUserStatus.INSTANCE.getWheatButtonStatus().getValue() != RoomUserStatus.WheatButtonStatus.MANAGER_SEATED_ON_HOST && TextUtils.isEmpty(mRoomInfo.getAnnouncement())) {
            toast(R.string.room_notice_is_null);
            return;
        }
        RoomPopManager popManager = mPopManager;
        long roomId = mRoomId;
        long uid = mUser.uid;
        String announcement = mRoomInfo.getAnnouncement();
        boolean isManager = RoomUserStatus.INSTANCE.getWheatButtonStatus().getValue() == RoomUserStatus.WheatButtonStatus.MANAGER_SEATED_ON_HOST;
        // The notice dialog is created once and updated with current values later; the manager
        // flag decides the isManager value passed to it.
        if (popManager.noticeDialog == null) {
            popManager.noticeDialog = new RoomNoticeDialog(roomId, uid, isManager, announcement);
        } else {
            popManager.noticeDialog.update(roomId, uid, isManager, announcement, true);
        }
        popManager.noticeDialog.show(getSupportFragmentManager(), "dialog");
    }


    /**
     * 房间热度排行
     */
    @OnClick(R.id.room_hot_layout)
    public void roomHotClick() {
        RoomDataReport.reportClick("5.15.0.1.124", "排行榜");
        // Opens the ranking page for this room, passing the room id as a string.
        RankActivity.start(this, 0, String.valueOf(mRoomId));
    }

    /**
     * 在线列表
     */
    @OnClick(R.id.online_btn_layout)
    public void onLineLayout() {
        RoomPopManager popManager = mPopManager;
        long uid = mUser.uid;
        long roomId = mRoomId;
        RoomLinearLayout rootLayout = mRootLayout;
        UserListListener listener = new UserListListener() {
            @Override
            public void onUserClick(com.zalrivo.model.pb.User.UserInfo userInfo) {
                // 检查用户状态
                loadUserStatus(userInfo);
            }

            @Override
            public void onUserAction(UserListType userType, com.zalrivo.model.pb.User.UserInfo userInfo, long seat) {
                if (userType == UserListType.ONLINE) {
                    RoomPopManager manager = mPopManager;
                    if (manager.inviteListPop != null && manager.inviteListPop.isShowing()) {
                        manager.inviteListPop.dismiss();
                    }
                    showGiftPopup(userInfo);
                }
            }
        };
        // A showing list is dismissed first; a new list is built only when none exists or the last
        // one was not the online list, so its listener is set only then.
        if (popManager.inviteListPop != null && popManager.inviteListPop.isShowing()) {
            popManager.inviteListPop.dismiss();
        }
        if (popManager.inviteListPop == null || popManager.inviteListPop.listType != UserListType.ONLINE) {
            popManager.inviteListPop = new InviteListPopWindow(this, roomId, uid, UserListType.ONLINE);
            popManager.inviteListPop.listener = listener;
        }
        // Gift actions from the online list close the list before the gift pop opens for that
        // user.
        popManager.inviteListPop.show(rootLayout, Constant.SeatApplyQueueType.SAQT_NORMAL, 0L);
    }

    private void showApplyQueueIndex(long index) {
        // Indexes above 99 show "99+", so position 150 shows "99+" while 7 shows "7".
        String indexStr = index > 99 ? "99+" : String.valueOf(index);
        mWheatBtn.setVisibility(View.VISIBLE);
        mWheatBtn.setText(getString(R.string.apply_queue_index, indexStr));
    }

    /**
     * 上麦请求
     */
    @OnClick(R.id.room_wheat_btn)
    public void requestWheat() {
        // Taps within 500 ms of the previous one are ignored, and forbidden users only get a
        // toast.
        if (ButtonUtils.isFastClick(R.id.room_wheat_btn, 500)) return;
        if (RoomUserStatus.INSTANCE.isForbidden()) {
            toast(R.string.forbidden);
            return;
        }
        switch ((RoomUserStatus.WheatButtonStatus) RoomUserStatus.INSTANCE.getWheatButtonStatus().getValue()) {
            case USER_UNSEATED_UN_WHEAT:
                RoomDataReport.reportClick("5.15.0.1.121", "上麦");
                // A user without a seat and not queued applies with position -1.
                RoomSignalManager.getInstance().applySeat(mRoomId, mUser.uid, -1);
                break;

            case USER_UNSEATED_WHEAT:
                // A queued user toggles the queue pop, which offers cancelling through
                // cancelSeatApply; without the queue flag the tap does nothing.
                if (RoomUserStatus.INSTANCE.getApplyQueue()) {
                    RoomPopManager popManager = mPopManager;
                    long roomId = mRoomId;
                    long uid = mUser.uid;
                    RoomLinearLayout rootLayout = mRootLayout;
                    ApplyQueuePop.CancelCallback cancelCallback = this::cancelSeatApply;
                    if (popManager.applyQueuePop == null) {
                        popManager.applyQueuePop = new ApplyQueuePop(this, roomId, uid, cancelCallback);
                    }
                    ApplyQueuePop applyQueuePop = popManager.applyQueuePop;
                    if (applyQueuePop.isShowing()) {
                        applyQueuePop.dismiss();
                    } else {
                        applyQueuePop.refresh();
                        // Gravity 80 is the platform's bottom gravity, so the pop appears at the
                        // bottom of the root layout.
                        applyQueuePop.showAtLocation(rootLayout, 80, 0, 0);
                    }
                }
                break;
            case USER_SEATED:
                RoomDataReport.reportClick("5.15.0.1.121", "下麦");
                // Leaving uses the user's current position taken from the seat manager.
                RoomSignalManager.getInstance().leaveSeat(mUser.uid, mRoomId, mSeatManager.getSeatPosition(mUser.uid));
                break;
            case MANAGER_SEATED_ON_HOST:
                RoomDataReport.reportClick("5.15.0.1.125", "申请列表");
                if (mSeatRequestListPopWindow == null) {
                    // Built once with the boss room flag; the shared callback is also set on each
                    // non-null apply list view.
                    mSeatRequestListPopWindow = new SeatRequestListPopWindow(this, mRoomId, mUser.uid, mRoomInfo.getPlayType() == Constant.RoomPlayType.ROOM_TYPE_BOSS);
                    SeatRequestListPopWindow.Callback callback = new SeatRequestListPopWindow.Callback() {
                        @Override
                        public void onAccepted() {

                        }

                        @Override
                        public void onRefused() {

                        }
                    };
                    mSeatRequestListPopWindow.callback = callback;
                    ApplyListView[] applyListViews = mSeatRequestListPopWindow.applyListViews;
                    for (int i = 0; i < applyListViews.length; i++) {
                        ApplyListView view = applyListViews[i];
                        if (view != null) {
                            view.setCallback(callback);
                        }
                    }
                }
                mSeatRequestListPopWindow.show(getWindow().getDecorView());
                break;
        }
    }

    private void cancelSeatApply() {
        // Cancels the user's own normal-queue application; success clears the queue flag in
        // onOperateResult.
        mRoomModel.operateSeat(mUser.uid, mRoomId, mUser.uid, Constant.SeatAction.SA_APPLY_CANCEL, Constant.SeatApplyQueueType.SAQT_NORMAL).observe(this, this::onOperateResult);
    }

    private void onOperateResult(Seat.OperateRsp operateRsp) {
        // Any successful operation clears the apply queue flag, including leave seat and forbid
        // seat from the profile popup.
        if (operateRsp != null && operateRsp.getRetCode() == 0) {
            RoomUserStatus.INSTANCE.updateApplyQueue(false);
        } else {
            LogInfo.logTag(mLogTag, "operateRsp : " + operateRsp + " " + (operateRsp != null ? operateRsp.getRetCode() : ""));
            toast(R.string.request_failure);
        }
    }


    ///////////////////////////////////////////////
    //         礼物、工具、麦克风，扬声器
    ///////////////////////////////////////////////

    /**
     * 房间内礼物列表
     */
    @OnClick(R.id.gift_img_btn)
    public void showGift() {
        // The bottom gift button opens the pop with no preselected receiver.
        showGiftPopup((com.zalrivo.model.pb.User.UserInfo) null);
    }

    private void showGiftPopup(com.zalrivo.model.pb.User.UserInfo userInfo) {
        // The gift pop is built once per room; without room info it is not built and nothing is
        // shown.
        if (mGiftPopWindow == null && mRoomInfo != null) {
            mGiftPopWindow = mPopManager.createGiftPopWindow(this, mRoomId, mUser.uid, mRoomInfo.getType());
            mGiftPopWindow.getSendResult()
                    .observe(this, this::onGiftSent);
            mGiftPopWindow.listener = new GiftPopWindow.GiftPopListener() {
                @Override
                public void onNumberClick() {
                    if (mGiftNumberPopWindow == null) {
                        mGiftNumberPopWindow = new GiftNumberChoicePopWindow(RoomActivity2.this);
                        // Closing the count picker restores the gift pop's count button.
                        mGiftNumberPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                mGiftPopWindow.changeNumberButton();
                            }
                        });

                        mGiftNumberPopWindow.listener = new GiftNumberChoicePopWindow.GiftPopListener() {
                            @Override
                            public void onNumberSelected(Integer num) {
                                mGiftPopWindow.changeNumber(num);
                            }

                            @Override
                            public void onCustomClick() {
                                // The custom count pop is created once; a confirmed count goes
                                // into the gift pop and closes the custom pop.
                                if (mCustomGiftNumPopWindow == null) {
                                    mCustomGiftNumPopWindow = new CustomGiftNumPopWindow(RoomActivity2.this);
                                    mCustomGiftNumPopWindow.listener = new CustomGiftNumPopWindow.GiftPopListener() {
                                        @Override
                                        public void onNumberConfirmed(Integer num) {
                                            mGiftPopWindow.changeNumber(num);
                                            mCustomGiftNumPopWindow.dismiss();
                                        }

                                        @Override
                                        public void onCancel() {
                                            mCustomGiftNumPopWindow.dismiss();
                                        }
                                    };
                                }

                                if (!mCustomGiftNumPopWindow.isShowing()) {
                                    // Opening clears the previous input and shows the keyboard; a
                                    // second tap closes the pop.
                                    mCustomGiftNumPopWindow.showAtLocation(mRootLayout, 80, 0, 0);
                                    mCustomGiftNumPopWindow.inputView.setText("");
                                    mCustomGiftNumPopWindow.showKeyboard();
                                } else {
                                    mCustomGiftNumPopWindow.dismiss();
                                }
                            }
                        };
                        // A new picker starts with the current gift count options; later changes
                        // reach it through the giftNumbers observer.
                        mGiftNumberPopWindow.setNumbers(mRoom2ViewModel.giftNumbers.getValue());
                    }

                    View parent = mRootLayout;
                    if (!mGiftNumberPopWindow.isShowing()) {
                        // Gravity 85 combines bottom and right, and the vertical offset adds the
                        // navigation bar height so the picker sits above it.
                        mGiftNumberPopWindow.showAtLocation(parent, 85,
                                mGiftNumberPopWindow.context.getResources().getDimensionPixelOffset(com.valletro.zalrivo.gift.R.dimen.view_dimen_82),
                                mGiftNumberPopWindow.context.getResources().getDimensionPixelOffset(com.valletro.zalrivo.gift.R.dimen.view_dimen_161)
                                        + ScreenUtils.getNavigationBarHeight((android.app.Activity) mGiftNumberPopWindow.context));
                    } else {
                        mGiftNumberPopWindow.dismiss();
                    }

                    //添加礼物栏按钮埋点监听
                    if (mGiftPopWindow != null) {
                        // Different tracking ids are sent for the package tab and the regular gift
                        // tab.
                        if (mGiftPopWindow.isPackageSelected()) {
                            AppEventTrack.getInstance().track("5.15.2.1.334", (String) null);
                        } else {
                            AppEventTrack.getInstance().track(" 5.15.2.1.336", (String) null);
                        }
                    }
                }
            };
        }

        if (mGiftPopWindow == null) {
            return;
        }
        // The pop is given the target user and the users currently on seats taken from the seat
        // statuses.
        mGiftPopWindow.show(mRootLayout, userInfo, SeatUtils.getSeatUsers(mSeatManager.getSeatStatuses()));
    }




    private void onGiftSent(GiftSendResult giftSendResult) {
        if (giftSendResult == null) {
            return;
        }

        // A successful send refreshes balance and level; a failure shows the insufficient balance
        // dialog or, failing that, a non-empty error message.
        if (giftSendResult.data != null) {
            mRechargeViewModel.refreshBalance();

            // 刷新等级
            refreshBusinessInfo(false);
        } else {
            if (giftSendResult.insufficientBalance) {
                RoomPopManager.showInsufficientBalance(this);
                return;
            }
            String msg = giftSendResult.errorMessage;
            if (!TextUtils.isEmpty(msg)) {
                toast(msg);
            }
        }
    }

    /**
     * 系统事件：检测耳机状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemEvent systemEvent) {
        // For action 2 Bluetooth SCO is started when A2DP is on, and two seconds later the local
        // stream is muted if neither a wired nor an A2DP headset is in use.
        if (systemEvent.action == 2) {

            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            //蓝牙耳机
            if (audioManager.isBluetoothA2dpOn()) {
                LogInfo.logTag(mLogTag, "mAudioManager.isBluetoothA2dpOn()");
                audioManager.startBluetoothSco();
            }

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!audioManager.isWiredHeadsetOn() && !audioManager.isBluetoothA2dpOn()) {
                        mSeatManager.muteLocalStream(true);
                    }
                }
            }, 2000);

        }
    }




    private void onRealtimeStatus(Room.RealtimeRoomUserStatus status) {
        if (status != null) {
            RoomUserStatus.INSTANCE.updateRoleType(status.getRole().getNumber());

            int state = status.getRoomUserState().getNumber();
            // States 2 and 3 are treated as on seat; any other state clears mOnSeat, the host
            // buttons and the seat position (-1) in RoomUserStatus.
            if (state != 2 && state != 3) {
                //麦位下
                mOnSeat = false;
                mBtns.updateHostButtons(false, mOnSeat);
                mBtns.setsOnseat(false);

                RoomUserStatus.INSTANCE.updateSeatStatus(false, -1);
            } else {
                mOnSeat = true;
                // Position 0 is the host seat: host buttons are enabled and the applicant list is
                // fetched to fill the seat button.
                if (status.getPositionId() == 0) {
                    mBtns.updateHostButtons(true, mOnSeat);
                    fetchSeatApplyList();
                }
                mBtns.setsOnseat(true);
                //麦位上
                RoomUserStatus.INSTANCE.updateSeatStatus(true, (int) status.getPositionId());
            }

            RoomSignalManager.getInstance();
            // The shared signal manager receives the same realtime status.
            RoomSignalManager.syncUserStatus(status);
        }

        // Runs even for a null status, so the speak icon always matches RoomUserStatus.isSpeak.
        mSpeakBtn.setImageResource(RoomUserStatus.INSTANCE.isSpeak() ? R.drawable.seat_voice : R.drawable.seat_mute);
    }


    @Override
    public void onDestroy() {
        LogInfo.logTag(mLogTag, "isFinish: " + isFinishing());
        // Callbacks and the tool popup are released first, then gift animations, seats and the RTC
        // session, and finally the receiver and the pending seat refresh.
        if (mRootLayout != null) {
            mRootLayout.dissCallback = null;
        }

        if (mToolController != null) {
            mToolController.active = false;
            if (mToolController.popupWindow != null) {
                mToolController.popupWindow.dismiss();
                mToolController.popupWindow = null;
            }
        }

        if (mGiftDisplayManager != null) {
            mGiftDisplayManager.stopAll();
        }

        mSeatManager.release();

        RtcSdkManager.INSTANCE.clear();
        // 禁用来电监听
        if (mTelephoneReceiver != null) {
            TelephoneStateReceiver.unregister(this, mTelephoneReceiver);
        }
        mMainHandler.removeCallbacks(mRefreshRunnable);
        super.onDestroy();
    }


    private void initGiftDisplay() {
        // The popup player is tied to the seat manager so gifts can play over seats; further
        // players are added by the gift push handler.
        PopupGiftAnimPlayer player = new PopupGiftAnimPlayer(mSeatManager);
        mGiftDisplayManager = new GiftDisplayManagerImpl(new SimpleGiftResFetcher());
        mGiftDisplayManager.addPlayer(player);
        mGiftDisplayManager.setDisplayListener(new GiftDisplayListener() {
            @Override
            public void onDisplayEnqueued(GiftPack giftPack) {

            }

            @Override
            public void onDisplayStart(GiftPack giftPack, DisplayAnchor anchor) {
                Timber.v("gift display start: " + giftPack.giftMessage.getGift().getName()
                        + " anchor: " + (anchor != null ? anchor.x + "," + anchor.y : "null"));
            }

            @Override
            public void onDisplayCompleted(GiftPack giftPack, DisplayAnchor anchor) {
                Timber.v("gift display completed: " + giftPack.giftMessage.getGift().getName()
                        + " action :" + giftPack.giftMessage.getGift().getAction()
                        + " anchor: " + (anchor != null ? anchor.x + "," + anchor.y : "null"));

                // Move-to-avatar gifts: IMAGE packs move only when the gift format is JPG, while
                // GIF, SVGA and WEBP packs use the animation move.
                if (giftPack.giftMessage.getGift().getAction() == Constant.GiftAction.GA_MOVE2AVATAR) {

                    switch (giftPack.animType) {

                        case IMAGE:
                            if (giftPack.giftMessage.getGift().getFormat() == Constant.GiftFormat.GF_JPG) {
                                mSeatManager.moveImageToAvatar(giftPack);
                            }
                            break;
                        case GIF:
                        case SVGA:
                        case WEBP:
                            mSeatManager.moveAnimToAvatar(giftPack);
                            break;
                    }
                }
                // Avatar-to-avatar gifts are moved between seats after the display completes.
                if (giftPack.giftMessage.getGift().getAction() == Constant.GiftAction.GA_AVATAR2AVATAR) {
                    mSeatManager.moveAvatarToAvatar(giftPack);
                }
            }
        });
    }

    @OnClick(R.id.room_tools_img_btn)
    public void roomToolClick() {
        // The tools popup is anchored to the window's decor view.
        mToolController.show(getWindow().getDecorView(), this);
        RoomDataReport.reportClick("5.15.0.1.126", "工具");
    }

    private EmotionPopWindow.EmotionListener mEmotionListener = new EmotionPopWindow.EmotionListener() {
        @Override
        public void sendText(final String text) {
            // Text is added to the list only after the message manager reports a send id, so
            // unsent text does not appear locally.
            mRoomMsgManager.sendTextMessage(text, sendId -> showTextMessage(text, sendId));
        }

        private void showTextMessage(final String text, String sendId) {
            mRoomMessageLayout.addMessage(MsgStructure.createTextMessage(text, mUser, mUserLevel));
        }

        @Override
        public void sendPicture(EmojiBean data) {
            mRoomMsgManager.sendPictureMessage(data, sendId -> showPictureMessage(data, sendId));
        }

        private void showPictureMessage(EmojiBean data, String sendId) {
            // Own pictures go onto the user's seat when seat manager shows them; otherwise they
            // appear in the message list with the current level.
            if (!mSeatManager.showEmoji(mUser.uid, data)) {
                mRoomMessageLayout.addMessage(MsgStructure.createPictureMessage(data, mUser, mUserLevel));
            }
        }
    };

    @OnClick(R.id.speak_btn)
    public void updateLocalSpeakStatus() {
        // Toggles between speaking and muted, keeping RoomUserStatus, the RTC local stream and the
        // icon together.
        if (RoomUserStatus.INSTANCE.isSpeak()) {
            RoomUserStatus.INSTANCE.updateMuteStatus(RoomUserStatus.MuteStatus.MUTE);
            mSeatManager.muteLocalStream(true);
            mSpeakBtn.setImageResource(R.drawable.seat_mute);
        } else {
            RoomUserStatus.INSTANCE.updateMuteStatus(RoomUserStatus.MuteStatus.SPEAK);
            mSeatManager.muteLocalStream(false);
            mSpeakBtn.setImageResource(R.drawable.seat_voice);
        }
    }

    @OnClick(R.id.room_picture_iv)
    public void speakEmojiClick() {
        if (RoomUserStatus.INSTANCE.isForbidden()) {
            toast(R.string.forbidden);
            return;
        }
        // The picture button opens the emotion pop with true and the text field opens it with
        // false; forbidden users get a toast in both.
        mEmotionPopWindow.show(mRootLayout, true);
    }

    @OnClick(R.id.room_msg_text)
    public void speakSomethingClick() {
        if (RoomUserStatus.INSTANCE.isForbidden()) {
            toast(R.string.forbidden);
            return;
        }
        mEmotionPopWindow.show(mRootLayout, false);
    }


    private void loadUserStatus(com.zalrivo.model.pb.User.UserInfo user) {
        if (user == null) {
            return;
        }
        // The loading view ends in showUserProfile once the target's realtime status arrives.
        showLoading();
        // 获取用户状态
        mStatusRepository.getRealtimeStatus(mUser.uid, user.getUid(), mRoomId).observe(this, status -> showUserProfile(user, status));
    }

    private void showUserProfile(com.zalrivo.model.pb.User.UserInfo target, Room.RealtimeRoomUserStatus status) {
        hideLoading();
        // Created once; its listener reads mProfilePopup.targetUser, so gift and forbid actions
        // apply to whichever user it last showed.
        if (mProfilePopup == null) {
            mProfilePopup = new UserProfilePopup(this);
            mProfilePopup.listener = new UserProfilePopup.ProfilePopupListener() {
                @Override
                public void onApprove(com.zalrivo.model.pb.User.UserInfo target, long targetSid, byte approveStatus) {

                }

                @Override
                public void onSendGift() {
                    showGiftPopup(mProfilePopup.targetUser);
                }

                @Override
                public void onLeaveSeat() {
                    // Leaving the seat from the profile always acts on the current user.
                    mRoomModel.operateSeat(mUser.uid, mRoomId, mUser.uid, Constant.SeatAction.SA_OFF, Constant.SeatApplyQueueType.SAQT_NORMAL).observe(RoomActivity2.this, operateRsp -> onOperateResult(operateRsp));
                }

                @Override
                public void onForbidSeat() {
                    mRoomModel.operateSeat(mUser.uid, mRoomId, mProfilePopup.targetUser.getUid(), Constant.SeatAction.SA_FORBIDDEN_ON_MIKE,
                            Constant.SeatApplyQueueType.SAQT_NORMAL).observe(RoomActivity2.this, operateRsp -> onOperateResult(operateRsp));

                }

                @Override
                public void onInvite() {
                }

                @Override
                public void onSeatAction(byte action, int targetId, long uid) {
                }
            };
        }
        if (status != null) {
            boolean muted = false;
            // The own mute state is used when a manager looks at themselves or the viewer is not a
            // manager; a manager viewing someone else gets it from the target's status.
            if ((target.getUid() == mUser.uid && RoomUserStatus.INSTANCE.isManager()) || !RoomUserStatus.INSTANCE.isManager()) {
                muted = RoomUserStatus.INSTANCE.isMute();
            } else {
                muted = RoomUtils.isMuted(status);
            }

            // States 2 and 3 count as on seat, matching onRealtimeStatus.
            boolean onSeat = status.getRoomUserState().getNumber() == 3 || status.getRoomUserState().getNumber() == 2;
            UserProfilePopup.ProfileState state = new UserProfilePopup.ProfileState(onSeat, target.getUid() == mUser.uid, RoomUserStatus.INSTANCE.isManager(), muted, true);
            mProfilePopup.setData(target, state, RoomUserStatus.INSTANCE.getRole(), status.getRole(), (int) status.getPositionId(), status);
            mProfilePopup.show(mRootLayout);
        } else {

            // Without status the profile is shown as a visitor at position -1, not on seat and not
            // muted.
            UserProfilePopup.ProfileState state = new UserProfilePopup.ProfileState(false, target.getUid() == mUser.uid, RoomUserStatus.INSTANCE.isManager(), false, false);
            mProfilePopup.setData(target, state, RoomUserStatus.INSTANCE.getRole(), Constant.RoomUserRole.ROOM_USER_VISITOR, -1, null);
            mProfilePopup.show(mRootLayout);
        }

    }


    /**
     * 申请监听
     */
    private SeatManager.SeatListener mSeatListener = new SeatManager.SeatListener() {
        @Override
        public void onLeaveSeat() {
            // A local leave refreshes seat status and clears all local seat state at once instead
            // of waiting for the next poll.
            fetchRoomInfo();
            mOnSeat = false;
            mBtns.updateHostButtons(false, mOnSeat);
            mBtns.setsOnseat(false);
            RoomUserStatus.INSTANCE.updateSeatStatus(false, -1);
        }

        @Override
        public void onSeated(long seat) {
            fetchRoomInfo();
            mOnSeat = true;
            mBtns.setsOnseat(true);
            // Seat 0 enables host buttons and fetches applicants; every seat clears the apply
            // queue flag because the user is no longer waiting.
            if (seat == 0L) {
                mBtns.updateHostButtons(true, mOnSeat);
                fetchSeatApplyList();
            } else {
                mBtns.updateHostButtons(false, mOnSeat);
            }
            RoomUserStatus.INSTANCE.updateSeatStatus(true, (int) seat);
            RoomUserStatus.INSTANCE.updateApplyQueue(false);
        }

        @Override
        public void onUserCommand(PushMsg.UserCommandSetting commandSetting) {
            switch (commandSetting.getCmd()) {
                // A kick finishes the activity without calling leaveRoom.
                case KICKOUT:
                    toast(R.string.be_kickout);
                    finish();
                    break;

                case CANCELBAN:
                    toast(R.string.host_unforbidden);
                    RoomUserStatus.INSTANCE.updateForbiddenStatus(RoomUserStatus.ForbiddenStatus.SPEAK);
                    break;

                case BAN:
                    toast(R.string.host_forbidden);
                    RoomUserStatus.INSTANCE.updateForbiddenStatus(RoomUserStatus.ForbiddenStatus.FORBIDDEN);
                    // A ban also takes the user off seat locally and refreshes the seats.
                    fetchRoomInfo();
                    mOnSeat = false;
                    mBtns.updateHostButtons(false, mOnSeat);
                    mBtns.setsOnseat(false);
                    RoomUserStatus.INSTANCE.updateSeatStatus(false, -1);
                    break;

                case MUTE:
                    RoomUserStatus.INSTANCE.updateRemoteMuteStatus(RoomUserStatus.MuteStatus.MUTE);
                    // A remote mute silences the local stream; unmute only updates the status, so
                    // the user has to unmute themselves.
                    mSeatManager.muteLocalStream(true);
                    toast(getString(R.string.room_mute));
                    break;

                case UNMUTE:
                    RoomUserStatus.INSTANCE.updateRemoteMuteStatus(RoomUserStatus.MuteStatus.SPEAK);
                    toast(R.string.room_un_mute);
                    break;

            }
        }

        @Override
        public void onApplyQueued(long count) {
            toast(R.string.apply_queue_tip);
            // A known queue position is shown at once; a negative count asks the server for the
            // position instead.
            if (count >= 0) {
                showApplyQueueIndex(count);
                RoomUserStatus.INSTANCE.updateApplyQueue(true);
            } else {
                queryApplyQueue();
            }
        }

        @Override
        public void onApplyRefused() {
            RoomUserStatus.INSTANCE.updateApplyQueue(false);
            mRoomMessageLayout.addTipMessage(getString(R.string.refuse_request));
        }

        @Override
        public void onSeatStatusChanged() {
            // Seat changes reload both the seat list and the user's own status.
            fetchRoomInfo();
            fetchRealtimeStatus();
        }

        @Override
        public void onUserClick(com.zalrivo.model.pb.User.UserInfo userInfo) {
            loadUserStatus(userInfo);
        }
    };

    private void queryApplyQueue() {
        mRoomModel.queryApply(mUser.uid, mRoomId, Constant.SeatApplyQueueType.SAQT_NORMAL).observe(this, applyQueryRsp -> {
            onApplyQueueQueried(applyQueryRsp);
        });
    }

    /**
     * 观察麦位diff
     */
    private void observeWheatButtonStatus() {
        MutableLiveData<RoomUserStatus.WheatButtonStatus> status = RoomUserStatus.INSTANCE.getWheatButtonStatus();
        RoomUserStatus.WheatButtonStatus buttonStatus = status.getValue();
        if (buttonStatus != null) {
            // The current value is applied at once, then the observer handles later changes made
            // by the shared RoomUserStatus.
            updateWheatButton(buttonStatus);
        }
        status.observe(this, this::onWheatStatusChanged);
    }

    private void onWheatStatusChanged(RoomUserStatus.WheatButtonStatus buttonStatus) {
        if (buttonStatus != null) {
            updateWheatButton(buttonStatus);
        }
    }

    /**
     * 根据当前麦位设置状态
     */
    private void updateWheatButton(RoomUserStatus.WheatButtonStatus status) {
        // The host state starts with an applicant count of 0 until pushes or the applicant list
        // update it; USER_UNSEATED_WHEAT keeps the queue text set by showApplyQueueIndex, and
        // unknown states hide the button.
        switch (status) {
            case MANAGER_SEATED_ON_HOST:
                mWheatBtn.setVisibility(View.VISIBLE);
                mWheatBtn.setText(ConfigUtil.application.getString(R.string.host_apply_queue_index, 0));
                break;
            case USER_UNSEATED_WHEAT:
                mWheatBtn.setVisibility(View.VISIBLE);
                break;

            case USER_SEATED:
                mWheatBtn.setVisibility(View.VISIBLE);
                mWheatBtn.setText(getString(R.string.attention_leave_mute));
                break;
            case USER_UNSEATED_UN_WHEAT:
                mWheatBtn.setVisibility(View.VISIBLE);
                mWheatBtn.setText(getString(R.string.attention_up_mute));
                break;

            default:
                mWheatBtn.setVisibility(View.INVISIBLE);
        }
    }
}
