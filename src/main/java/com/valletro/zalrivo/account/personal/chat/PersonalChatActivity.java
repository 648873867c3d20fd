/*
 * Shows a one-to-one chat screen. onCreate reads the intent extras and asks ChatController for the
 * Session, either stored under an id or found or made for a user id. Everything that needs that
 * session is set up afterwards in initSession: the ChatController, the views, the list adapter,
 * the panels and every observer. That is why the lifecycle callbacks and helpers check session,
 * chatController or a view for null first. The static helpers take the activity as an argument and
 * work on its package-visible fields. onResume marks the session read and enters it, onPause saves
 * the draft, and onDestroy unregisters the push and new-order listeners, dismisses the popup and
 * detaches the controller.
 */
package com.valletro.zalrivo.account.personal.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.effective.android.panel.PanelSwitchHelper;
import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.account.personal.chat.adapter.ChatAdapter;
import com.valletro.zalrivo.account.personal.chat.view.ChatGifView;
import com.valletro.zalrivo.account.personal.chat.photopickview.PhotoPickView;
import com.valletro.zalrivo.account.personal.chat.rebot.RobotLayout;
import com.valletro.zalrivo.account.personal.chat.view.ChatBQBLayout;
import com.valletro.zalrivo.account.personal.chat.view.StarMateView;
import com.valletro.zalrivo.account.user.viewmodel.UserRelationViewModel;
import com.valletro.zalrivo.common.base.BaseMessageActivity;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;
import com.valletro.zalrivo.common.widget.BadgeView;
import com.valletro.zalrivo.common.widget.photopicker.PhotoPickerActivity;
import com.valletro.zalrivo.common.widget.photopicker.presenter.PhotoPickerPresenter;
import com.valletro.zalrivo.im.MessageCentral;
import com.valletro.zalrivo.order.OrderViewModel;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.NewOrderManager;
import com.xiaomi.mopermission.MoPermission;
import com.zalrivo.model.pb.Gif;
import com.zalrivo.model.pb.Order;
import com.zalrivo.model.pb.Voice;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The one-to-one chat screen. Opened by route with either a session id ("session_id") or the
 * other user's id ("uid"); the listeners and observers it hands out are the PersonalChatActivity$N
 * classes beside it.
 */
@Route(path = "/personalchat/enterim")
public class PersonalChatActivity extends BaseMessageActivity {
    /**
     * Checked before EXTRA_UID: any value above 0 decides which session is opened.
     */
    public static final String EXTRA_SESSION_ID = "session_id";
    /**
     * Used only when no positive session id is given; start puts only this extra, so the session
     * comes from ChatController.createSession.
     */
    public static final String EXTRA_UID = "uid";
    /**
     * Read as a Serializable, and kept only when it really is a Voice.VoiceMatchInfo; only then
     * does retainQuestionTiming become TRUE.
     */
    public static final String EXTRA_VOICE_MATCH_INFO = "voice_match_info";
    /**
     * Defaults to false; when true, initSession locks follow and report and skips the
     * conversation-state and star-mate loads.
     */
    public static final String EXTRA_QUESTION_PENDING = "question_pending";
    /** Order states: 1 placed (the user may cancel it), 2 being served (the user may ask a refund). */
    static final int ORDER_PLACED = 1;
    static final int ORDER_SERVING = 2;
    /** Relation states: 1 not blocked, 2 blocked by me, -1 unknown. */
    static final int RELATION_NOT_BLOCKED = 1;
    static final int RELATION_BLOCKED = 2;

    /**
     * Null until the session arrives; initSession reads it without a check, so it must be set
     * before initSession runs.
     */
    Session session;
    /**
     * Built in initSession; null before that, which onActivityResult, onPause, onDestroy and the
     * send helpers all test for.
     */
    ChatController chatController;
    ChatAdapter chatAdapter;
    PersonalChatViewModel chatViewModel;
    IntimacyViewModel intimacyViewModel;
    UserRelationViewModel userRelationViewModel;
    OrderViewModel orderViewModel;
    PanelSwitchHelper panelSwitchHelper;

    RecyclerView messageList;
    EditText inputText;
    View sendButton;
    View followButton;
    View reportButton;
    View starMateContainer;
    StarMateView starMateView;
    ChatBQBLayout bqbLayout;
    RobotLayout robotLayout;
    RecyclerView helloBqbList;
    ChatGifView.ChatGifAdapter helloBqbAdapter;
    PopupWindow popupWindow;

    /**
     * Every text send and every GIF send through sendGifMessage calls recordSend on it.
     */
    final SendMessageCount sendMessageCount = new SendMessageCount();
    Order.ServeOrder serveOrder;
    Voice.VoiceMatchInfo voiceMatchInfo;
    /**
     * Boxed Boolean; set to TRUE only in onCreate, when a VoiceMatchInfo extra is present.
     */
    Boolean retainQuestionTiming = Boolean.FALSE;
    int orderState;
    /**
     * Starts at -1 (unknown) until the block state is known; the constants above name the other
     * values.
     */
    int relationState = -1;
    boolean followed;
    boolean questionPending;
    boolean started;
    /**
     * Lets initSession tell whether onResume already ran before the session arrived.
     */
    boolean resumed;
    boolean chatReady;
    boolean autoScrollEnabled = true;
    /**
     * Taken from the input box's height in initSession.
     */
    int panelHeight;
    int pendingCount;
    /**
     * A negative value means the list is scrolled away from its end: scrollByInputGrowth scrolls
     * by its magnitude (-120 moves the list 120 pixels) and shouldScrollOnNewMessage returns
     * false.
     */
    int scrollOffset;

    /**
     * Puts only the user id, so the opened screen finds or creates the session for that user.
     */
    public static void start(Context context, long uid) {
        Intent intent = new Intent(context, PersonalChatActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_chat);
        ViewModelProvider provider = new ViewModelProvider(this);
        chatViewModel = provider.get(PersonalChatViewModel.class);
        intimacyViewModel = provider.get(IntimacyViewModel.class);
        userRelationViewModel = provider.get(UserRelationViewModel.class);
        orderViewModel = provider.get(OrderViewModel.class);

        Intent intent = getIntent();
        Object matchInfo = intent.getSerializableExtra(EXTRA_VOICE_MATCH_INFO);
        if (matchInfo instanceof Voice.VoiceMatchInfo) {
            voiceMatchInfo = (Voice.VoiceMatchInfo) matchInfo;
            // Set only together with voiceMatchInfo; an extra of another type leaves both at their
            // defaults.
            retainQuestionTiming = Boolean.TRUE;
        }
        questionPending = intent.getBooleanExtra(EXTRA_QUESTION_PENDING, false);

        long sessionId = intent.getLongExtra(EXTRA_SESSION_ID, 0L);
        long uid = intent.getLongExtra(EXTRA_UID, 0L);
        // A positive session id wins. With session_id 7 and uid 9, stored session 7 is loaded and
        // the uid is ignored. With only uid 9, the session with user 9 is found or created. With
        // neither (both read as 0), a toast is shown and the screen closes.
        if (sessionId > 0) {
            // loadSession posts null when no stored session has this id, so its observer receives
            // null in that case.
            ChatController.loadSession(sessionId).observe(this, new PersonalChatActivity$64(this));
        } else if (uid > 0) {
            ChatController.createSession(uid).observe(this, new PersonalChatActivity$65(this));
        } else {
            toast(R.string.pchat_params_error);
            finish();
        }
    }

    /** Called once the session is known: builds the views and starts observing. */
    static void onSessionReady(PersonalChatActivity activity) {
        activity.initSession();
    }

    private void initSession() {
        // Must come first because every step below uses it; its constructor already starts loading
        // the target user and their online state.
        chatController = new ChatController(session);
        // The order view model is handed the same session this screen shows.
        orderViewModel.session = session;
        messageList = findViewById(R.id.rvContent);
        inputText = findViewById(R.id.etInput);
        sendButton = findViewById(R.id.tvSend);
        followButton = findViewById(R.id.btnAttention);
        reportButton = findViewById(R.id.ivMore);
        starMateContainer = findViewById(R.id.starMateContainer);
        starMateView = findViewById(R.id.starMateView);
        bqbLayout = findViewById(R.id.bqbLayout);
        robotLayout = findViewById(R.id.robotLayout);
        helloBqbList = findViewById(R.id.rvHelloBqb);
        ((TextView) findViewById(R.id.tvTitle)).setText(session.getTargetUser().getNickname());

        chatAdapter = new ChatAdapter(this, UserManager.getInstance().getCurrentUser(), session.getTargetUser(),
                new PersonalChatActivity$43(this), new PersonalChatActivity$39(this));
        // Up-fetch is switched on, so reaching the top of the list reaches listener $36.
        chatAdapter.getUpFetchModule().setUpFetchEnable(true);
        chatAdapter.getUpFetchModule().setOnUpFetchListener(new PersonalChatActivity$36(this));
        messageList.setLayoutManager(new PersonalChatActivity$35(this, this));
        messageList.setAdapter(chatAdapter);
        messageList.addOnScrollListener(new PersonalChatActivity$5(this));
        panelHeight = inputText.getHeight();

        helloBqbAdapter = new ChatGifView.ChatGifAdapter();
        helloBqbAdapter.setOnItemClickListener(new PersonalChatActivity$41(this));
        helloBqbList.setAdapter(helloBqbAdapter);
        inputText.addTextChangedListener(new PersonalChatActivity$19(this));
        // The typed text, half a second after the last key, asks for GIFs matching it.
        Observable.<CharSequence>create(emitter -> inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke emits the whole text, and debounce passes on only the last value
                // after 500 ms of quiet. For example, typing "h" then "hi" within half a second
                // delivers only "hi" to $20 on the main thread.
                emitter.onNext(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        })).debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PersonalChatActivity$20(this), new PersonalChatActivity$21(this));
        bqbLayout.setOnBQBItemClickListener(new PersonalChatActivity$25(this));
        PhotoPickView photoPickView = findViewById(R.id.photoPickView);
        photoPickView.setOnSelectPhotoListener(new PersonalChatActivity$15(this));
        // The emoji/GIF panel and the photo panel open from their buttons, in place of the keyboard.
        panelSwitchHelper = new PanelSwitchHelper.Builder(this).a();
        // The emoji/GIF panel takes the keyboard's place when its button is tapped.
        findViewById(R.id.ivEmoji).setOnClickListener(v -> panelSwitchHelper.a.toPanelState(R.id.bqbLayout));
        findViewById(R.id.ivPhoto).setOnClickListener(v -> {
            // The picker is reset and reloads all photos before its panel opens, so it shows the
            // current album.
            photoPickView.reset();
            photoPickView.presenter.getDatas(photoPickView.allPhotoKey, PhotoPickerPresenter.UPLOAD_TYPE_PICTURE);
            panelSwitchHelper.a.toPanelState(R.id.photoPickView);
        });

        sendButton.setOnClickListener(v -> sendTextMessage());
        // Hold to record a voice message: released it is sent, a cancelled touch drops it.
        findViewById(R.id.tvRecord).setOnTouchListener((v, event) -> {
            // ACTION_DOWN switches the adapter's recording view on first, then starts recording.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                chatAdapter.setRecording(true);
                chatController.startRecord();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                chatController.endRecordAndSend();
                endRecording(this);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                chatController.cancelRecord();
                endRecording(this);
            }
            // Returning true for every event, ACTION_DOWN included, keeps the later UP or CANCEL
            // coming to this listener.
            return true;
        });
        findViewById(R.id.ivGift).setOnClickListener(new PersonalChatActivity$17(this));
        findViewById(R.id.ivMore).setOnClickListener(new PersonalChatActivity$13(this));
        findViewById(R.id.ivUserAvatar).setOnClickListener(new PersonalChatActivity$33(this));
        followButton.setOnClickListener(v -> userRelationViewModel.followTargetUser(session.getTargetUId(), 2)
                .observe(this, new PersonalChatActivity$53(this)));
        // Audio permission is asked as soon as the chat is set up, because hold-to-record needs
        // it; $32 gets the answer.
        MoPermission.requestNecessaryPermission(this, getString(R.string.request_audio_permission),
                getString(R.string.cancel), new PersonalChatActivity$32(this), android.Manifest.permission.RECORD_AUDIO);

        chatController.getMessages().observe(this, new PersonalChatActivity$44(this));
        chatController.getMoreMessages().observe(this, new PersonalChatActivity$46(this));
        // Fed by observeMessages below: messages this user is still sending arrive here instead of
        // at $37.
        chatController.getSentMessage().observe(this, new PersonalChatActivity$48(this));
        chatController.getRecordError().observe(this, new PersonalChatActivity$2(this));
        chatController.getRecordFinish().observe(this, new PersonalChatActivity$3(this));
        chatController.getRecordState().observe(this, new PersonalChatActivity$38(this));
        robotLayout.getEtContent().observe(this, new PersonalChatActivity$18(this));
        // The badge follows the session repository's total unread count, not only this chat's
        // count.
        chatController.getUnreadCount().observe(this, new PersonalChatActivity$14(this, (BadgeView) findViewById(R.id.badgeView)));
        chatController.getTargetUser().observe(this, new PersonalChatActivity$16(this));
        chatController.getSession().observe(this, new PersonalChatActivity$66(this));
        chatController.getOnlineState().observe(this, new PersonalChatActivity$30(this));
        chatController.getChatStatus().observe(this, new PersonalChatActivity$47(this));
        // ChatController filters first: this user's messages in SENDING state go only to
        // getSentMessage, and a message from the other user also posts enterSession ($58) before
        // $37 sees it.
        chatController.observeMessages(new PersonalChatActivity$37(this));
        chatController.getEnterSession().observe(this, new PersonalChatActivity$58(this));
        chatController.getFollowChanged().observe(this, new PersonalChatActivity$60(this));
        chatController.getUnfollowChanged().observe(this, new PersonalChatActivity$61(this));

        chatViewModel.getHelloBqbGifLiveData().observe(this, new PersonalChatActivity$22(this));
        chatViewModel.getNeedShowHelloBqbGifLiveData().observe(this, new PersonalChatActivity$42(this));
        chatViewModel.getGifKeywordsLiveData().observe(this, new PersonalChatActivity$24(this));
        intimacyViewModel.getUserStarMateLiveData().observe(this, new PersonalChatActivity$4(this));
        intimacyViewModel.getOperateStarMateApplyLiveData().observe(this, new PersonalChatActivity$40(this));
        userRelationViewModel.getIsBlockLiveData().observe(this, new PersonalChatActivity$27(this));
        userRelationViewModel.getBlockLiveData().observe(this, new PersonalChatActivity$28(this));
        userRelationViewModel.getUnblockLiveData().observe(this, new PersonalChatActivity$29(this));
        // An order accepted from the new-order window with this user needs no profile page: the chat is open.
        NewOrderManager.INSTANCE.setNewOrderOptionsListenerForIm(new PersonalChatActivity$26(this));
        // Registered by push type; onDestroy unregisters the same type.
        MilinkServiceLocator.getInstance().registerPush(PushType.QUESTION_ANSWER_AUDIT_RESULT, new PersonalChatActivity$59(this));

        // A pending question locks follow and report right away, and the conversation state and
        // star mate are not loaded.
        if (questionPending) {
            setQuestionPending(this, true);
        } else {
            chatViewModel.getConversationState(session.getTargetUId());
            intimacyViewModel.getUserStarMate(session.getTargetUId());
        }
        chatViewModel.getGifKeywords();
        refreshFollowState();
        loadPhotoSendStatus();
        // Loads the first page of messages, which reaches $44 through getMessages.
        chatController.reload();
        // A session that arrives after the resume is read and entered as on resume.
        if (resumed) {
            MessageCentral.getInstance().readSessionMessages(session.getTargetUId());
            MessageCentral.getInstance().enterSession(session);
        }
    }

    /** The photos picked in the album that the photo panel's button opens (request 1) are sent. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photos are sent only when the album returned a result and the chat is set up; they go
        // through the same $15 path as the photo panel, with isOrigin false.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && chatController != null) {
            new PersonalChatActivity$15(this).onPhotosSelected(data.getStringArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS), false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // When the session is not there yet, these two calls are skipped here and made by
        // initSession later, because resumed is already true.
        if (session != null) {
            MessageCentral.getInstance().readSessionMessages(session.getTargetUId());
            MessageCentral.getInstance().enterSession(session);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // The draft is saved on every pause, but only once the chat was set up; a screen whose
        // session never came saves nothing.
        if (chatController != null && inputText != null) {
            chatController.saveDraft(inputText.getText().toString());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
    }

    @Override
    public void onDestroy() {
        // Both listeners were given this activity, so they are removed before it is destroyed.
        MilinkServiceLocator.getInstance().unregisterPush(PushType.QUESTION_ANSWER_AUDIT_RESULT);
        NewOrderManager.INSTANCE.setNewOrderOptionsListenerForIm(null);
        // A confirm popup that is still showing is dismissed with its window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (chatController != null) {
            chatController.detach();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the helper's check returns true, the back press ends here and the screen stays
        // open.
        if (panelSwitchHelper != null && panelSwitchHelper.a()) {
            return;
        }
        super.onBackPressed();
    }

    private void sendTextMessage() {
        // Text is trimmed, so "  hi " sends "hi" and whitespace-only input sends nothing; the box
        // is cleared only after a real send.
        String text = inputText.getText().toString().trim();
        if (TextUtils.isEmpty(text) || chatController == null) {
            return;
        }
        chatController.sendText(text);
        sendMessageCount.recordSend();
        inputText.setText("");
    }

    /** Follow and block state of the other user, read again after a block, unblock or follow. */
    final void refreshFollowState() {
        if (session == null) {
            return;
        }
        // Two requests go out: the block state arrives through the isBlock LiveData ($27), and the
        // follow relation is handled just below.
        userRelationViewModel.isBlockedUser(session.getTargetUId());
        userRelationViewModel.getTargetUserRelation(session.getTargetUId()).observe(this, result -> {
            // A failed request counts as not followed, so the follow button shows unless a
            // question is pending.
            followed = result.isSuccess() && result.getData().getIsFollowing();
            updateFollowView(this);
        });
    }

    /** Whether the picture button may be used yet: the server decides (photo send status). */
    final void loadPhotoSendStatus() {
        if (session == null) {
            return;
        }
        userRelationViewModel.getImPicButtonStatus(session.getTargetUId()).observe(this, result -> {
            View photoButton = findViewById(R.id.ivPhoto);
            // The button is enabled only for a successful reply with status 1; a failure disables
            // it.
            photoButton.setEnabled(result.isSuccess() && result.getData().getStatus() == 1);
        });
    }

    /** While the other user is online, their state is asked again a minute later. */
    final void observeChatStatus() {
        if (chatController != null) {
            // Schedules one refresh 60 seconds later on the base class's handler; any further
            // refresh needs another call.
            mHandler.postDelayed(chatController::refreshState, 60_000L);
        }
    }

    final void hideBottomPanel() {
        if (panelSwitchHelper != null) {
            panelSwitchHelper.a();
        }
    }

    /** Tells a playing room (AudioMessagePlayReceiver) to pause while a voice message is recorded. */
    final void sendPlayVoiceBroadcast(boolean recording) {
        // The "playing" extra carries the recording flag as passed in.
        Intent intent = new Intent("com.valletro.zalrivo.action.AUDIO_MESSAGE_PLAY");
        intent.putExtra("playing", recording);
        sendBroadcast(intent);
    }

    static void showGifSuggestions(PersonalChatActivity activity, List<Gif.GifInfo> gifs) {
        showGifList(activity, gifs);
    }

    static void showGifList(PersonalChatActivity activity, List<Gif.GifInfo> gifs) {
        // Before initSession the list does not exist, so GIF results that arrive earlier are
        // dropped.
        if (activity.helloBqbList == null) {
            return;
        }
        // Null and empty results both hide the row and clear its adapter.
        if (gifs == null || gifs.isEmpty()) {
            activity.helloBqbList.setVisibility(View.GONE);
            activity.helloBqbAdapter.setList(null);
        } else {
            activity.helloBqbAdapter.setList(gifs);
            activity.helloBqbList.setVisibility(View.VISIBLE);
        }
    }

    /** Ends the recording view after a finished or failed voice message. */
    static void endRecording(PersonalChatActivity activity) {
        if (activity.chatAdapter != null) {
            activity.chatAdapter.setRecording(false);
        }
    }

    /** Moves the list by the lines the input box grew, so the last message stays in sight. */
    static void scrollByInputGrowth(PersonalChatActivity activity) {
        // Does nothing while the offset is zero or positive, that is, when the list is already at
        // its end.
        if (activity.messageList != null && activity.scrollOffset < 0) {
            activity.messageList.scrollBy(0, -activity.scrollOffset);
        }
    }

    /** "Refund" on an order being served opens its details, where the refund is asked. */
    static void openOrderForRefund(PersonalChatActivity activity) {
        // Does nothing until a served order is known.
        if (activity.serveOrder != null) {
            com.valletro.zalrivo.common.router.Router.openOrder(activity.serveOrder.getId());
        }
    }

    static void sendGif(PersonalChatActivity activity, Gif.GifInfo gif) {
        sendGifMessage(activity, gif);
    }

    static void sendGifMessage(PersonalChatActivity activity, Gif.GifInfo gif) {
        // A null GIF is ignored; a sent GIF counts as a send, like text.
        if (activity.chatController != null && gif != null) {
            activity.chatController.sendGif(gif);
            activity.sendMessageCount.recordSend();
        }
    }

    static void onFollowChanged(PersonalChatActivity activity, Long uid) {
        refreshFollowing(activity, uid);
    }

    static void refreshFollowing(PersonalChatActivity activity, long uid) {
        // Follow events carry a uid, and only events for this chat's user trigger a refresh.
        if (activity.session != null && activity.session.getTargetUId() == uid) {
            activity.refreshFollowState();
        }
    }

    static void answerStarMateApply(PersonalChatActivity activity, long uid, int from) {
        handleVoiceEvent(activity, uid, from);
    }

    /** Answers the star-mate request of user uid: from 1 (the card's accept) accepts, 2 (the refuse popup's confirm) refuses. */
    static void handleVoiceEvent(PersonalChatActivity activity, long uid, int from) {
        // The from value is passed on unchanged; the view model decides between accepting and
        // refusing.
        activity.intimacyViewModel.operateStarMateApply(uid, from);
    }

    /** The request card's refuse asks once more: the popup's button refuses ($62). */
    static void confirmRefuseStarMate(PersonalChatActivity activity, long uid) {
        TextView confirm = new TextView(activity);
        confirm.setText(R.string.refuse);
        confirm.setBackgroundColor(android.graphics.Color.WHITE);
        int padding = activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_30);
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setOnClickListener(new PersonalChatActivity$62(activity, uid));
        // Kept in popupWindow so that onDestroy can dismiss it if it is still showing; it is shown
        // centred over the message list.
        activity.popupWindow = new PopupWindow(confirm, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        activity.popupWindow.showAtLocation(activity.messageList, Gravity.CENTER, 0, 0);
    }

    static void clearDraft(PersonalChatActivity activity) {
        if (activity.chatController != null) {
            // Saving an empty draft replaces any text stored for this session.
            activity.chatController.saveDraft("");
        }
    }

    static void closePanel(PersonalChatActivity activity) {
        activity.hideBottomPanel();
    }

    /** A message this user sent: added to the list (or put in place of its row when the list has it already). */
    static void handleNewMessage(PersonalChatActivity activity, Message message) {
        if (message != null && activity.chatAdapter != null) {
            // The message is matched by id. A position in range (an optimistic row already shown)
            // is replaced in place; otherwise the message is appended. Either way the list then
            // scrolls to its end.
            int position = activity.chatAdapter.findPositionById(message.getId());
            if (activity.chatAdapter.isInRange(position)) {
                activity.chatAdapter.setData(position, message);
            } else {
                activity.chatAdapter.addData(message);
            }
            scrollToBottom(activity);
        }
    }

    static void hideOrderPanel(PersonalChatActivity activity) {
        View orderPanel = activity.findViewById(R.id.layoutOrder);
        if (orderPanel != null) {
            orderPanel.setVisibility(View.GONE);
        }
    }

    static void loadMatchStatus(PersonalChatActivity activity) {
        if (activity.session != null) {
            // Asks for the conversation state of this chat's user again; the result reaches the
            // chat view model's observers.
            activity.chatViewModel.getConversationState(activity.session.getTargetUId());
        }
    }

    static void scrollToBottom(PersonalChatActivity activity) {
        // Does nothing for an empty list; with 12 items it scrolls to position 11.
        if (activity.messageList != null && activity.chatAdapter != null && activity.chatAdapter.getItemCount() > 0) {
            activity.messageList.scrollToPosition(activity.chatAdapter.getItemCount() - 1);
        }
    }

    static void setChatReady(PersonalChatActivity activity, boolean ready) {
        activity.chatReady = ready;
    }

    static void setMateVisible(PersonalChatActivity activity, boolean visible) {
        // false hides the container at once; true does not show it directly but reloads the
        // star-mate data, whose observer ($4) decides. false with no container yet does nothing.
        if (activity.starMateContainer != null && !visible) {
            activity.starMateContainer.setVisibility(View.GONE);
        } else if (visible && activity.session != null) {
            activity.intimacyViewModel.getUserStarMate(activity.session.getTargetUId());
        }
    }

    /** While a voice-match question waits for an answer, follow, report and the profile are locked. */
    static void setQuestionPending(PersonalChatActivity activity, boolean pending) {
        activity.questionPending = pending;
        int visibility = pending ? View.GONE : View.VISIBLE;
        // The follow button comes back only when the user is not followed, while report follows
        // the pending flag alone.
        if (activity.followButton != null && !activity.followed) {
            activity.followButton.setVisibility(visibility);
        }
        if (activity.reportButton != null) {
            activity.reportButton.setVisibility(visibility);
        }
    }

    /** A new message scrolls the list only when its end is already in sight. */
    static boolean shouldScrollOnNewMessage(PersonalChatActivity activity) {
        // Zero counts as being at the end, so a list that never scrolled away keeps
        // auto-scrolling.
        return activity.scrollOffset >= 0;
    }

    static void updateFollowView(PersonalChatActivity activity) {
        if (activity.followButton != null) {
            // Hidden when followed or while a question is pending; setQuestionPending keeps the
            // same rule.
            activity.followButton.setVisibility(activity.followed || activity.questionPending ? View.GONE : View.VISIBLE);
        }
    }

    static void updatePanelSwitch(PersonalChatActivity activity, boolean starMateShown) {
        // Auto-scroll is switched on again in every case, but the list jumps to its end only when
        // the star-mate view is shown.
        activity.autoScrollEnabled = true;
        if (starMateShown && activity.messageList != null) {
            scrollToBottom(activity);
        }
    }
}
