/*
 * Shows a room's chat messages in a RecyclerView, together with a new-message counter button, an @
 * tip view and a lottery banner. Each add method builds a RoomMessage and passes it to addMessage.
 * When the list is at the bottom, addMessage follows it. When the user has scrolled up, it counts
 * the unseen messages instead. The scroll listener keeps isNotAtBottom current, and addMessage
 * schedules a delayed trim on the main-thread handler once the list grows past 200 items.
 * applyRoomStrategy picks a push or pull controller whose items handleIncomingMessage dispatches,
 * and release stops that controller, the push registration, any pending trim and the banner.
 */
package com.valletro.zalrivo.chat.room.view.message;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.DispatchOrder;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;
import com.zalrivo.model.pb.michat.MichatMsg;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.bean.MsgStructure;
import com.valletro.zalrivo.chat.room.push.RoomMessagePush;
import com.valletro.zalrivo.chat.room.utils.SmoothScrollLayoutManager;
import com.valletro.zalrivo.chat.room.view.MessageAdapter;
import com.valletro.zalrivo.chat.room.view.animation.GiftAnimationView;
import com.valletro.zalrivo.chat.room2.view.OrderView;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.room.EmojiBean;
import com.valletro.zalrivo.common.data.model.room.RoomMessage;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;
import com.valletro.zalrivo.common.utils.CommonUtils;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.gift.component.AnimationPack;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.RoomPullController;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 房间消息层
 */
public class RoomMessageLayout extends FrameLayout {
    public RecyclerView messageList;

    private TextView moreMessageView;

    public TextView atTipView;
    private RoomLotteryMsgBannerTextView lotteryBannerView;

    public MessageAdapter adapter;
    private SmoothScrollLayoutManager layoutManager;
    private MessageAdapter.OnMessageActionListener itemClickListener;
    /**
     * 用于延迟裁剪消息列表
     **/
    private Handler handler = new Handler(Looper.getMainLooper());
    // 记录当前最后完全可见的位置
    private int lastVisiblePosition = 0;

    /**
     * Controller chosen by applyRoomStrategy; it stays null until that method runs, so getSeq
     * returns 0 and release skips stopping it.
     */
    private RoomPullController roomStrategy;
    /**
     * Number of the strategy now applied; starting at -1 means the first call with a real strategy
     * number is always applied.
     */
    private int pushStrategyNumber = -1;

    public Room.RoomInfo roomInfo;
    public OrderView orderView;

    /**
     * Sequence of the message the @ tip points to; while it is -1, clicking the tip only hides it
     * and does not scroll.
     */
    public long targetMsgSeq = -1;

    public boolean atTipShowing = false;

    /**
     * Each constructor inflates the view tree and wires the list, the listeners and the role push
     * registration through initViews.
     */
    public RoomMessageLayout(Context context) {
        super(context);
        initViews(context);
    }

    public RoomMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RoomMessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private GiftAnimationView giftAnimationView;

    /**
     * Only the first non-null view is kept, because later calls return early. The height update is
     * posted so that it runs after layout, when the window position is known.
     */
    public final void setGiftAnimationView(GiftAnimationView giftAnimationView) {
        if (this.giftAnimationView != null) {
            return;
        }
        this.giftAnimationView = giftAnimationView;
        int[] location = new int[2];
        post(() -> RoomMessageLayout.this.updateMessageHeight(location));
    }

    /**
     * location[1] is the y of this layout's top edge in the window, and it is handed to the gift
     * view as the message area height.
     */
    private void updateMessageHeight(int[] location) {
        getLocationInWindow(location);
        // 设置消息区域高度信息到GiftAnimationView
        giftAnimationView.setMessageHeight(location[1]);
    }

    /**
     * Fades the tip to transparent over 300 ms and sets it GONE only when the animation ends, so
     * it keeps its space during the fade; the click handler and HideAtTipTask both call this.
     */
    final void hideAtTipView() {
        atTipView.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                atTipView.clearAnimation();
                atTipView.setVisibility(View.GONE);
            }
        }).setDuration(300).start();
    }

    /**
     * Messages added while scrolled up, shown on the more-message button; it is reset when the
     * list reaches the bottom or the button is clicked.
     */
    private int newMessageCount = 0;
    /**
     * True when the user is looking above the newest messages; addMessage reads it to decide
     * between following the list and counting.
     */
    private boolean isNotAtBottom = false;
    /**
     * Scroll states recorded since the last idle: 1 for dragging and 2 for settling. The head
     * shows whether the current gesture began with a drag.
     */
    private final Queue<Integer> pendingScrollStates = new LinkedList<>();

    /**
     * Order matters: the views must be found before the adapter, the layout manager and the
     * listeners are attached to them.
     */
    private void initViews(Context content) {
        inflate(content, R.layout.room_message_layout, this);
        messageList = (RecyclerView) findViewById(R.id.room_message_rv);
        moreMessageView = (TextView) findViewById(R.id.room_more_message);
        atTipView = (TextView) findViewById(R.id.room_at_tip_message);
        lotteryBannerView = (RoomLotteryMsgBannerTextView) findViewById(R.id.room_lottery_msg_banner);
        adapter = new MessageAdapter();
        layoutManager = new SmoothScrollLayoutManager(content);
        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(adapter);
        moreMessageView.setOnClickListener(this::onMoreMessageClick);
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Extent plus offset reaching the range means the last pixel is on screen. For
                // example, with extent 800, offset 1200 and range 2000, the list is at the bottom,
                // so the counter and the button are cleared.
                if ((recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) >= recyclerView.computeVerticalScrollRange()) {
                    moreMessageView.setVisibility(View.GONE);
                    newMessageCount = 0;
                    isNotAtBottom = false;
                }
                // 记录当前最后完全可见的位置
                int pos = layoutManager.findLastCompletelyVisibleItemPosition();
                // Logs only when the last fully visible position changes, not on every scroll
                // pixel.
                if (lastVisiblePosition != pos) {
                    lastVisiblePosition = pos;
                    LogInfo.log("mCurrentLastVisiblePosition = " + lastVisiblePosition);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A coarse rule applies first: the list counts as scrolled up only with more than
                // one item below the last visible one. For example, with 50 items and the last
                // visible at 47, 49 > 48 is true; at 48, 49 > 49 is false.
                int lastVisibleItemPosition = RoomMessageLayout.this.layoutManager.findLastVisibleItemPosition();
                int itemCount = RoomMessageLayout.this.layoutManager.getItemCount();
                isNotAtBottom = itemCount - 1 > lastVisibleItemPosition + 1;

                Integer lastNotAtBottom;
                switch (newState) {
                    // When the gesture that just ended began with a drag, a stricter rule replaces
                    // the coarse one: any item below counts. With 50 items and the last visible at
                    // 48, 49 > 48 gives true.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        lastNotAtBottom = RoomMessageLayout.this.pendingScrollStates.peek();
                        if (lastNotAtBottom != null && lastNotAtBottom == 1) {
                            isNotAtBottom = itemCount - 1 > lastVisibleItemPosition;
                        }
                        // Clearing at idle makes the next gesture start with an empty queue, so
                        // its head reflects that gesture only.
                        if (!RoomMessageLayout.this.pendingScrollStates.isEmpty()) {
                            RoomMessageLayout.this.pendingScrollStates.clear();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        RoomMessageLayout.this.pendingScrollStates.add(1);
                        break;
                    // A fling after a drag settles with a queue of [1, 2]; peek still sees 1, so
                    // the stricter rule applies. A settle with no drag before it keeps the coarse
                    // rule.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        RoomMessageLayout.this.pendingScrollStates.add(2);
                        lastNotAtBottom = RoomMessageLayout.this.pendingScrollStates.peek();
                        if (lastNotAtBottom != null && lastNotAtBottom == 1) {
                            isNotAtBottom = itemCount - 1 > lastVisibleItemPosition;
                        }
                }

            }
        });
        // Both click handlers report to analytics after their own work.
        atTipView.setOnClickListener(this::onAtTipClick);
        // Registered here so that role changes reach the list as soon as the view exists; release
        // unregisters the same push type.
        this.registerRoleListener();
    }

    private void onMoreMessageClick(View view) {
        moreMessageView.setVisibility(GONE);
        newMessageCount = 0;
        // Jumps straight to the last item without animation and clears the scrolled-up state, so
        // the next addMessage follows the bottom again.
        messageList.scrollToPosition(adapter.getItemCount() - 1);
        isNotAtBottom = false;
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Searches the adapter's messages linearly for the first one whose sequence equals
     * targetMsgSeq and scrolls to that index.
     */
    private void onAtTipClick(View view) {
        hideAtTipView();
        if (targetMsgSeq != -1 && adapter != null && adapter.messages != null) {
            int position = -1;
            List<RoomMessage> messages = adapter.messages;
            for (int i = 0; i < messages.size(); i++) {
                RoomMessage roomMessage = messages.get(i);
                if (targetMsgSeq == roomMessage.getMsgSeq()) {
                    position = i;
                    break;
                }
            }
            messageList.scrollToPosition(position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void registerRoleListener() {
        MilinkServiceLocator.getInstance().register(PushType.ROOM_MESSAGE_PUSH, new RoomMessagePush() {

            @Override
            public void onUserRoleMessage(PushMsg.UserRoleMessage userRoleMessage) {
                // Pushes for other rooms are ignored. roomInfo must be set before any such push
                // arrives, because it is read here.
                if (userRoleMessage.getRoomId() != roomInfo.getRoomId()) {
                    return;
                }
                // The role is stored in the shared RoomUserStatus first, so isHost reads the new
                // role when choosing which notice to add.
                RoomUserStatus.INSTANCE.updateRoleType(userRoleMessage.getRole().getNumber());
                if (RoomUserStatus.INSTANCE.isHost()) {
                    addTextMessage(ConfigUtil.application.getString(R.string.owner_set_host_for_you));
                } else {
                    addTextMessage(ConfigUtil.application.getString(R.string.owner_cancel_host_for_you));
                }
            }
        });
    }

    /**
     * Touches on the list where no message is hit go on to the given view beneath it (the order
     * room's order view).
     */
    public final void passThroughMessageView(final View target) {
        // The listener consumes the event only when no list child lies under the touch and the
        // target handles it. Otherwise it returns false and the RecyclerView scrolls as usual.
        messageList.setOnTouchListener((v, event) -> messageList.findChildViewUnder(event.getX(), event.getY()) == null
                && target.dispatchTouchEvent(event));
    }

    /**
     * Call when leaving the room; it undoes the polling, the push registration, the delayed trim
     * and the banner scheduling started elsewhere.
     */
    public final void release() {
        if (roomStrategy != null) {
            roomStrategy.stopPolling();
        }
        // 取消注册接收消息
        MilinkServiceLocator.getInstance().unregister(PushType.ROOM_MESSAGE_PUSH);
        // Resetting trimPending together with removing the callback lets a later addMessage
        // schedule a new trim; without it, no trim would ever be posted again.
        handler.removeCallbacks(trimMessagesTask);
        trimPending = false;
        if (lotteryBannerView != null) {
            // Clearing started before updateScheduling lets the banner stop its rotation.
            lotteryBannerView.started = false;
            lotteryBannerView.updateScheduling();
        }
    }

    public void setItemClickListener(MessageAdapter.OnMessageActionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        adapter.listener = itemClickListener;
    }

    /**
     * 添加文本消息
     */
    public final void addTextMessage(String msg) {
        // Type 0 is a plain text line; unlike addTipMessage, this method does not filter out null
        // or empty text.
        RoomMessage message = new RoomMessage();
        message.setMsgType(0);
        message.setContent(msg);
        addMessage(message);
    }

    public final void addTipMessage(String msg) {
        // Null or empty text adds nothing; otherwise a type 5 message is added.
        if (msg != null && !msg.isEmpty()) {
            RoomMessage message = new RoomMessage();
            message.setMsgType(5);
            message.setContent(msg);
            addMessage(message);
        }
    }

    /**
     * 添加系统通知消息
     */
    public final void addSystemNotice(String msg) {
        RoomMessage message = MsgStructure.buildTextMessage(msg);
        addMessage(message);
    }

    /**
     * 添加用户消息
     */
    public final void addUserMessage(String content, User.UserLevel richLevel, com.valletro.zalrivo.common.data.model.User userData, User.UserInfo toUser) {
        RoomMessage message = MsgStructure.buildChatMessage(content, richLevel, userData, toUser);
        addMessage(message);
    }

    /**
     * 添加表情消息
     */
    public final void addEmojiMessage(EmojiBean emoji, com.valletro.zalrivo.common.data.model.User userData, User.UserLevel richLevel) {
        RoomMessage message = MsgStructure.buildEmojiMessage(emoji, userData, richLevel);
        addMessage(message);
    }

    /**
     * 添加表情消息
     */
    public final void addPictureMessage(PushMsg.UserPictureMessage pictureMessage, EmojiBean bean) {
        // The sender and the sender's level both come from the picture message itself, not from
        // the current user.
        RoomMessage message = MsgStructure.buildEmojiMessageForUser(bean, pictureMessage.getUser(), pictureMessage.getUser().getLevel());
        addMessage(message);
    }

    /**
     * 添加用户进入聊天室消息
     */
    public final void addUserInfoMessage(User.UserInfo user) {
        RoomMessage message = MsgStructure.buildEnterMessage(user);
        addMessage(message);
    }

    /**
     * 添加红包消息
     */
    public final void addRedPacketMessage(PushMsg.RoomRedPacketRecordMessage redPacketMsg) {
        if (adapter != null) {
            RoomMessage message = MsgStructure.buildRedPacketMessage(redPacketMsg);
            addMessage(message);
        }
    }

    /**
     * 添加盲盒消息
     */
    public final void addMagicBoxMessage(PushMsg.MagicBoxLotteryMessage magicBoxLotteryMessage) {
        // Only boxes whose play type is set and equal to SEND_BOX appear in the list; other magic
        // box results are dropped.
        if (magicBoxLotteryMessage.hasMagicBoxPlayType() && magicBoxLotteryMessage.getMagicBoxPlayType() == Constant.MagicBoxPlayType.SEND_BOX) {
            if (adapter != null) {
                RoomMessage message = MsgStructure.buildMagicBoxMessage(magicBoxLotteryMessage);
                addMessage(message);
            }
        }
    }

    /**
     * 添加抽奖横幅消息
     */
    public final void addLotteryBannerMessage(PushMsg.LotteryMessage message) {
        if (lotteryBannerView != null) {
            RoomMessage roomMessage = MsgStructure.buildLotteryMessage(message);
            // The queue is created lazily on the first lottery message and then reused, so banners
            // queue up rather than replace each other.
            if (lotteryBannerView.messageQueue == null) {
                lotteryBannerView.messageQueue = new LinkedBlockingQueue<>();
            }
            lotteryBannerView.messageQueue.offer(roomMessage);
            // The banner is rescheduled with its current flag, and again after started is set to
            // true, so the new item is picked up.
            lotteryBannerView.updateScheduling();
            lotteryBannerView.started = true;
            lotteryBannerView.updateScheduling();
        }
    }

    /**
     * Every add method ends here. The path depends only on isNotAtBottom, which the scroll
     * listener and the button click maintain.
     */
    public void addMessage(RoomMessage roomMessage) {
        if (!isNotAtBottom) {
            if (adapter != null) {
                adapter.addMessage(roomMessage);
            }
            // Smooth-scrolls to the new last item so that the view follows the conversation.
            messageList.smoothScrollToPosition(adapter.getItemCount() - 1);
            // 超过 200 条时，延迟 150ms 裁剪消息
            if (adapter.getItemCount() > 200 && !trimPending) {
                trimPending = true;
                handler.postDelayed(trimMessagesTask, 150);
            }
        } else {
            if (adapter != null) {
                adapter.addMessage(roomMessage);
            }
            // While scrolled up, the list is left where it is; the message is counted and the
            // button shows the running total.
            newMessageCount++;
            moreMessageView.setText(ConfigUtil.application.getString(R.string.new_message_num, newMessageCount));
            moreMessageView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * True from the moment a trim is posted until the trim runs or release cancels it.
     */
    private boolean trimPending = false;

    private Runnable trimMessagesTask = new Runnable() {
        @Override
        public void run() {
            trimPending = false;
            // Keeps the list near 200 entries. With 230 messages, 230 - 20 = 210 > 200, so only
            // the last 200 remain. With 215, 195 is not over 200, so the first 20 are dropped,
            // leaving 195.
            if (adapter.messages.size() - 20 > 200) {
                // The contents are copied before clearing because subList is a view backed by the
                // list it came from.
                List<RoomMessage> data = new ArrayList<>(adapter.messages);
                adapter.messages.clear();
                data = data.subList(data.size() - 200, data.size());
                adapter.messages.addAll(data);
                adapter.notifyDataSetChanged();
            } else if (adapter.messages.size() > 20) {
                // Clearing the subList view removes the 20 oldest entries in place from the
                // adapter's list.
                adapter.messages.subList(0, 20).clear();
                adapter.notifyDataSetChanged();
            }
            // After the whole data set has changed, the list jumps to the newest message so that
            // the view stays at the bottom.
            messageList.scrollToPosition(adapter.getItemCount() - 1);
        }
    };

    /**
     * Returns at most the newest 200 messages: a new list when there are more than 200, otherwise
     * the adapter's own list object.
     */
    public List<RoomMessage> getLists() {
        if (adapter == null) {
            return null;
        }
        if (adapter.messages.size() > 200) {
            List<RoomMessage> lists = new ArrayList<>(adapter.messages);
            return lists.subList(lists.size() - 200, lists.size());
        }
        return adapter.messages;
    }

    /**
     * Requires roomInfo to be set, because each entry is parsed with its room id; a null or empty
     * input changes nothing.
     */
    public void setHistoryData(List<MichatMsg.Message> michatMsgs) {
        if (roomInfo == null) {
            return;
        }
        if (adapter == null || CommonUtils.isEmpty(michatMsgs)) {
            return;
        }
        List<RoomMessage> oldDatas = new ArrayList<>();
        // Walks from the end of the input toward its start and keeps at most the last ten entries
        // that convert into list items. For example, with 30 inputs of which every other one
        // converts, it stops after collecting 10, having scanned the last 19 or 20 entries.
        for (int i = michatMsgs.size() - 1; i >= 0; i--) {
            Object object = MsgStructure.parseMichatMessage(michatMsgs.get(i), roomInfo.getRoomId(), false);
            if (object instanceof RoomMessage) {
                oldDatas.add((RoomMessage) object);
            } else if (object instanceof PushMsg.UserPictureMessage) {
                PushMsg.UserPictureMessage userPictureMessage = (PushMsg.UserPictureMessage) object;
                EmojiBean bean = MsgStructure.buildPictureEmojiBean(userPictureMessage);
                // Mic GIF pictures are skipped both here and for live pushes, so they never enter
                // the list.
                if (!bean.isMicGif()) {
                    oldDatas.add(MsgStructure.buildEmojiMessageForUser(bean, userPictureMessage.getUser(), userPictureMessage.getUser().getLevel()));
                }
            }
            if (oldDatas.size() == 10) {
                break;
            }
        }
        // Reversing restores input order, since the backward walk collected the entries
        // newest-first.
        Collections.reverse(oldDatas);
        adapter.addMessages(oldDatas);
        messageList.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * 切换房间拉取策略
     */
    public final void applyRoomStrategy(Constant.RoomPushStrategy newStrategy, Fragment fragment, long gapMessageId) {
        // Calls with the strategy already applied do nothing, so repeated notices of the same
        // strategy keep the running controller.
        if (pushStrategyNumber != newStrategy.getNumber()) {
            pushStrategyNumber = newStrategy.getNumber();
            if (roomStrategy != null) {
                // The old controller's latest id replaces the caller's gap id, so the new
                // controller continues from where the old one stopped.
                gapMessageId = roomStrategy.getLatestMsgId();
                roomStrategy.stopPolling();
                roomStrategy = null;
            }
            LogInfo.log("房间拉取： 房间策略：  " + newStrategy + "当前seq = " + gapMessageId);
            // NORMAL builds the push-based controller and PULL builds the polling one, which also
            // receives the fragment.
            switch (newStrategy.getNumber()) {
                case Constant.RoomPushStrategy.RPS_NORMAL_VALUE:
                    roomStrategy = new RoomMessagePushStrategy(roomInfo.getRoomId(), gapMessageId);
                    break;
                case Constant.RoomPushStrategy.RPS_PULL_VALUE:
                    roomStrategy = new RoomMessagePullStrategy(roomInfo.getRoomId(), gapMessageId, fragment);
                    break;
            }
            // Every item either controller delivers goes through handleIncomingMessage.
            roomStrategy.setMessageListener(this::handleIncomingMessage);
        }

    }

    /**
     * Dispatches one item from the controller by its runtime type; null input and unlisted types
     * are ignored.
     */
    private void handleIncomingMessage(Object info, boolean isHistory) {
        if (info == null) {
            return;
        }
        if (info instanceof RoomMessage) {
            addMessage((RoomMessage) info);
        } else if (info instanceof PushMsg.PrizeMessage) {
            // 奖品消息不在此处理
        } else if (info instanceof PushMsg.UserPictureMessage) {
            PushMsg.UserPictureMessage userPictureMessage = (PushMsg.UserPictureMessage) info;
            EmojiBean bean = MsgStructure.buildPictureEmojiBean(userPictureMessage);
            if (!bean.isMicGif()) {
                addPictureMessage(userPictureMessage, bean);
            }
        } else if (info instanceof PushMsg.UserRoleMessage) {
            PushMsg.UserRoleMessage roleMessage = (PushMsg.UserRoleMessage) info;
            // Same handling as the registered role push: it applies only to this room and updates
            // the shared role before choosing the notice.
            if (roleMessage.getRoomId() == roomInfo.getRoomId()) {
                RoomUserStatus.INSTANCE.updateRoleType(roleMessage.getRole().getNumber());
                if (RoomUserStatus.INSTANCE.isHost()) {
                    addTextMessage(ConfigUtil.application.getString(R.string.owner_set_host_for_you));
                } else {
                    addTextMessage(ConfigUtil.application.getString(R.string.owner_cancel_host_for_you));
                }
            }
        } else if (info instanceof PushMsg.EnterRoomMessage) {
            PushMsg.EnterRoomMessage roomMessage = (PushMsg.EnterRoomMessage) info;
            User.UserInfo enterUser = roomMessage.getUser();
            // Nothing happens without both the entering user and a logged-in current user, because
            // the self-check below compares their uids.
            if (enterUser == null || UserManager.getInstance().getCurrentUser() == null) {
                return;
            }
            // The user's own entry is neither announced nor animated; others get a list line and,
            // if their status carries effects, an entry effect.
            if (enterUser.getUid() != UserManager.getInstance().getCurrentUserId()) {
                addUserInfoMessage(enterUser);
            }
            if (giftAnimationView != null && roomMessage.hasRoomUserStatus()) {
                if (roomMessage.getRoomUserStatus().hasUserEntryEffects()) {
                    int[] location = new int[2];
                    // The window position is read at the moment of entry so that the effect is
                    // placed relative to this layout's current top.
                    getLocationInWindow(location);
                    if (enterUser.getUid() != UserManager.getInstance().getCurrentUserId()) {
                        giftAnimationView.postAnim(new AnimationPack(roomMessage.getRoomUserStatus().getUserEntryEffects(), enterUser), location[1]);
                    }
                }
            }
        } else if (info instanceof PushMsg.DispatchOrderMessage) {
            PushMsg.DispatchOrderMessage orderMessage = (PushMsg.DispatchOrderMessage) info;
            if (orderView != null) {
                // Status 1 shows the order item; any other status clears the order view with a
                // null item.
                if (orderMessage.getItem().getStatus() == 1) {
                    orderView.updateOrderInfo(orderMessage.getItem());
                } else {
                    orderView.updateOrderInfo((DispatchOrder.DispatchOrderItem) null);
                }
            }
        }
    }

    /**
     * Latest message id from the current controller, or 0 when no strategy has been applied.
     */
    public long getSeq() {
        return roomStrategy != null ? roomStrategy.getLatestMsgId() : 0L;
    }
}
