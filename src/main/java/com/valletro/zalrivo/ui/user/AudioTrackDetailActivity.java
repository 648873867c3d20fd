/*
 * Shows one voice track's detail header above a paged comment list, and lets the user post, reply
 * to, delete and report comments. canInit reads the track id and an optional target comment id
 * from the intent. onPostInit subscribes to the view model's comment results and then calls
 * loadTrackDetail, whose success requests the first comment page. Each local post or delete
 * adjusts the count, posts it on the event bus under "comment_count_update", and reloads from the
 * first page. A panel switch helper moves input between hidden, keyboard and emoji panel states
 * kept in panelState, while static pending fields carry an unsent draft for the same track and
 * reply target across keyboard hides and across instances.
 */
package com.valletro.zalrivo.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.VoiceComment;
import com.zalrivo.model.pb.VoiceDynamic;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.effective.android.panel.PanelSwitchHelper;
import com.effective.android.panel.view.panel.PanelView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.account.user.ui.ReportActivity;
import com.valletro.zalrivo.chat.emoji.MoonUtils;
import com.valletro.zalrivo.chat.emoji.room.EmojiFrom;
import com.valletro.zalrivo.chat.emoji.room.RoomEmojiView;
import com.valletro.zalrivo.common.base.BaseViewDataActivity;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.adapter.CommonAdapter;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.CommentCountEvent;
import com.valletro.zalrivo.common.data.model.room.EmojiBean;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.InputManagerUtils;
import com.valletro.zalrivo.common.utils.TimeFormatter;
import com.valletro.zalrivo.common.widget.AppDialogFragment;
import com.valletro.zalrivo.common.widget.AppOptionsDialogFragment;
import com.valletro.zalrivo.common.widget.AvatarView;
import com.valletro.zalrivo.common.widget.immerselayout.StatusBarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.CommentPanelBinding;
import com.effective.android.panel.interfaces.KeyboardStatusListener;
import com.effective.android.panel.interfaces.PanelItem;
import com.effective.android.panel.interfaces.PanelSwitchListener;
import com.effective.android.panel.interfaces.ScrollOffsetProvider;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AudioTrackDetailActivity extends BaseViewDataActivity<CommentPanelBinding> {

    /**
     * Builds the launch intent; a null commentId is stored as a null extra, so canInit's
     * getLongExtra falls back to -1 and no comment is targeted.
     */
    public static Intent newIntent(Context context, String trackId, Long commentId) {
        Intent intent = new Intent(context, AudioTrackDetailActivity.class);
        intent.putExtra("track_id", trackId);
        // The id goes in as a Serializable Long, so null is accepted.
        intent.putExtra("target_comment_id", (Serializable) commentId);
        return intent;
    }

    /**
     * Static draft state shared by every instance in the process: onKeyboardHide fills it, opening
     * the keyboard or a panel from the hidden state consumes and clears it, and a successful send
     * clears it. The draft is restored only when the track id matches and the reply targets match
     * (both null or equal).
     */
    private static String pendingTrackId;
    private static Long pendingReplyId;
    private static String pendingDraft;

    private String trackId;
    /**
     * Comment to scroll to after the first successful page; null when none. While it is non-null,
     * full reloads ask for 100 comments instead of 20, so the target is more likely to be in the
     * first page.
     */
    private Long targetCommentId;
    /**
     * Starts equal to the target id; rows with this id get the darker background until the timer's
     * onFinish clears it.
     */
    private Long highlightCommentId;
    /**
     * Id of the comment being replied to, passed to postComment; null means a top-level comment.
     * Set by an item click, cleared by resetInputState.
     */
    private Long replyToCommentId;

    AudioTrackCommentViewModel viewModel;
    /**
     * Null until loadTrackDetail succeeds; its owner uid decides who may delete the track and its
     * comments.
     */
    VoiceDynamic.VoiceTrackDetail trackDetail;

    private MAdapter adapter;
    private AudioTrackDetailHeadView headView;
    private AudioTrackCommentLongClickDialog longClickDialog;
    /**
     * Replaced by the server total on each comment page result, and moved by one on a local post
     * or delete so the header and listeners update before the reload returns.
     */
    private long commentCount;
    PanelSwitchHelper panelSwitchHelper;
    /**
     * Written only by the panel switch listener; long-press menus open only in state 0, and draft
     * restoring happens only when leaving state 0.
     */
    private int panelState = 0; //0-keyboard hide; 1-keyboard show; 2-panel show;
    /**
     * Bottom edge of the tapped item within the list, set on item click and zeroed on keyboard
     * hide; the scroll offset provider uses it to lift the item above the keyboard. Zero means no
     * scroll.
     */
    private int scrollOffset = 0;

    /**
     * At most one timer exists at a time, since convert starts one only when this is null;
     * onFinish and onDestroy reset it.
     */
    private MTimeCountDown highlightTimer;

    /**
     * One-second countdown (500 ms ticks, ignored) that ends the highlight: it clears
     * highlightCommentId and redraws the saved row so convert repaints it white. The weak
     * reference lets the activity be collected while the timer is pending.
     */
    static class MTimeCountDown extends CountDownTimer {
        private WeakReference<AudioTrackDetailActivity> activityRef;
        /**
         * Adapter position of the highlighted row when it was bound, header included.
         */
        private int position;

        public MTimeCountDown(AudioTrackDetailActivity context, int position) {
            super(1000, 500);
            this.activityRef = new WeakReference<>(context);
            this.position = position;
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            if (activityRef != null && activityRef.get() != null
                && activityRef.get().adapter != null) {
                activityRef.get().highlightCommentId = null;
                // If the list has shrunk below the saved position, or the single-row update
                // throws, the whole list is redrawn instead.
                if (activityRef.get().adapter.getItemCount() > position) {
                    try {
                        activityRef.get().adapter.notifyItemChanged(position);
                    } catch (Exception e) {
                        activityRef.get().adapter.notifyDataSetChanged();
                    }
                } else {
                    activityRef.get().adapter.notifyDataSetChanged();
                }
            }
            activityRef.get().highlightTimer = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audiotrackdetail;
    }

    @Override
    public boolean canInit(Bundle savedInstanceState) {
        StatusBarUtils.setDarkMode(this);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return false;
        }
        trackId = intent.getStringExtra("track_id");
        if (TextUtils.isEmpty(trackId)) {
            finish();
            return false;
        }
        // Zero or negative ids, including the -1 default for a missing or null extra, mean no
        // target.
        targetCommentId = intent.getLongExtra("target_comment_id", -1);
        if (targetCommentId <= 0) {
            targetCommentId = null;
        }
        highlightCommentId = targetCommentId;
        return super.canInit(savedInstanceState);
    }

    @Override
    public boolean canInitViews(Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(this).get(AudioTrackCommentViewModel.class);
        viewModel.clearDisposables();
        return super.canInitViews(savedInstanceState);
    }

    @Override
    public void initViews() {
        longClickDialog = new AudioTrackCommentLongClickDialog(this);
        // The tip panel shows until addButton sets the static flag, which then holds for later
        // instances too.
        binding.setShowPanel(!AudioTrackCommentActivity.commentTipShown);
        headView = new AudioTrackDetailHeadView(this);
        headView.setActivity(this);
        adapter = new MAdapter();
        adapter.setHeaderView(headView);
        // Keeps the track header visible above the empty view when there are no comments.
        adapter.setHeaderWithEmptyEnable(true);
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_audiotrack_comment_detail_list_empty, null));
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        // Load-more asks for the next 20 comments, passing false where full reloads pass true.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            viewModel.requestCommentPage(UserManager.getInstance().getCurrentUserId(), trackId, 20, false);
        });
        binding.commentList.setLayoutManager(new LinearLayoutManager(this));
        binding.commentList.setAdapter(adapter);
        RoomEmojiView emojiView = binding.panelView.findViewById(R.id.emotion_view);
        emojiView.loadEmojis(EmojiFrom.IM, null);
        emojiView.setCallback(new RoomEmojiView.EmojiClickListener() {
            // Inserts the emoji's name text at the cursor, re-renders the whole text through
            // MoonUtils, and puts the cursor just after the insert. Example: "hi" with the cursor
            // at 1 and a three-char name gives the name between h and i and the cursor at 4.
            @Override
            public void emojiClick(EmojiBean emojiBean) {
                int selection = binding.inputEdit.getSelectionStart();
                if (selection >= 0) { //选择了
                    StringBuilder builder = new StringBuilder(binding.inputEdit.getText());
                    builder.insert(selection, emojiBean.emojiName);
                    String target = builder.toString();
                    if (binding.inputEdit != null) {
                        MoonUtils.showEmojiText(AudioTrackDetailActivity.this, binding.inputEdit, target, 0);
                    }
                    if (binding.inputEdit.getText() != null && binding.inputEdit.getText().length() > 0) {
                        // If the rendered text is shorter than selection plus name length, the
                        // cursor goes to the end instead of past it.
                        if (selection + emojiBean.emojiName.length() <= binding.inputEdit.getText().length()) {
                            binding.inputEdit.setSelection(selection + emojiBean.emojiName.length());
                        } else {
                            binding.inputEdit.setSelection(binding.inputEdit.getText().length());
                        }
                    }
                } else { //未选择
                    // With no cursor (selection -1) the emoji name is appended and the cursor
                    // moved to the end.
                    String target = binding.inputEdit.getText() + emojiBean.emojiName;
                    if (binding.inputEdit != null) {
                        MoonUtils.showEmojiText(AudioTrackDetailActivity.this, binding.inputEdit, target, 0);
                    }
                    binding.inputEdit.setSelection(binding.inputEdit.getText().length());
                }
            }
        });
        // Tapping a comment makes it the reply target, then opens the keyboard; onKeyboardShow
        // restores a pending draft only if it was saved for this same reply target.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (panelSwitchHelper == null) {
                return;
            }
            VoiceComment.VoiceTrackComment item = (VoiceComment.VoiceTrackComment)adapter.getItem(position);
            if (item != null) {
                replyToCommentId = item.getId();
                binding.inputEdit.setText("");
                // Line breaks in the nickname become spaces so the hint stays on one line.
                binding.inputEdit.setHint("回复@" + item.getUser().getNickname().replaceAll("\n", " "));
                panelSwitchHelper.toKeyboardState();
                // Adapter data positions exclude the header, so its count is added to get the list
                // position.
                binding.commentList.scrollToPosition(position + adapter.getHeaderLayoutCount());
                // Clamps the item into the visible list, then stores its bottom edge. Example:
                // list height 1000, item top 900, height 200 gives itemEnd 1100 > 1000, so 800,
                // then 800 + 200 = 1000; a top of -50 gives 0, then 200.
                scrollOffset = view.getTop();
                int itemEnd = scrollOffset + view.getMeasuredHeight();
                int listEnd = binding.commentList.getMeasuredHeight();
                if (itemEnd > listEnd) {
                    scrollOffset = listEnd - view.getMeasuredHeight();
                } else if (scrollOffset < 0){
                    scrollOffset = 0;
                }
                scrollOffset += view.getMeasuredHeight(); //再下移一条的高度
            }
        });
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            // Long-press menus only open while keyboard and panel are hidden; returning true
            // consumes the press.
            if (panelSwitchHelper == null || panelState != 0) {
                return false;
            }
            VoiceComment.VoiceTrackComment item = (VoiceComment.VoiceTrackComment)adapter.getItem(position);
            if (item == null) {
                return false;
            }
            final long currentUserId = UserManager.getInstance().getCurrentUserId();
            //显示举报
            longClickDialog.showWithOptions(
                    item.getUser().getUid() != currentUserId,
                    item.getUser().getUid() == currentUserId || trackDetail.getUserInfo().getUid() == currentUserId,
                    v -> {
                        // On success the count drops by one, is broadcast and shown, paging is
                        // reset, and the first page reloads; the dialog closes on success or
                        // failure.
                        viewModel.deleteComment(currentUserId, trackId, item.getId()).observe(AudioTrackDetailActivity.this, dataResult -> {
                            if (dataResult.success) {
                                ToastUtils.showToast("删除成功");
                                --commentCount;
                                LiveEventBus.get("comment_count_update")
                                        .post(new CommentCountEvent(commentCount, trackId));
                                headView.setCommentCount(commentCount);
                                AudioTrackDetailActivity.this.adapter.getLoadMoreHelper().reset();
                                //重新刷新数据
                                viewModel.requestCommentPage(UserManager.getInstance().getCurrentUserId(),
                                        trackId, targetCommentId == null ? 20 : 100, true);
                            } else {
                                ToastUtils.showToast(dataResult.message);
                            }
                            longClickDialog.dismiss();
                        });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    },
                    v -> {
                        // Opens the report screen for the comment's author.
                        ReportActivity.start((Context) AudioTrackDetailActivity.this, item.getUser().getUid(), 6);
                        longClickDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
            return true;
        });
        // Starts with no reply target, empty text and the default hint.
        resetInputState();
    }

    @Override
    public void initData() {
        // This button closes the screen.
        binding.emojiButton.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Opens a one-item menu once the track detail with user and track info has loaded: the
        // owner gets a delete option behind a confirm dialog, everyone else a report option.
        binding.sendButton.setOnClickListener(v -> {
          if (trackDetail != null && trackDetail.hasUserInfo() && trackDetail.hasVoiceTrackInfo()) {
              if (trackDetail.getUserInfo().getUid() == UserManager.getInstance().getCurrentUserId()) {
                  ArrayList<String> optionList = new ArrayList<>();
                  optionList.add("删除");
                  AppOptionsDialogFragment optionsDialogFragment = AppOptionsDialogFragment.newInstance(optionList);
                  optionsDialogFragment.setOnOptionsClickListener((fragment, value, valueDesc, position) -> {
                      // A -1 position is ignored as no option chosen.
                      if (position == -1) {
                          return;
                      }
                      if (trackDetail == null || TextUtils.isEmpty(trackDetail.getVoiceTrackInfo().getTrackId())) {
                          return;
                      }
                      new AppDialogFragment.Builder()
                                .setTitle("确认删除本条动态吗？")
                                .setOnPositiveClickListener((dialogFragment, resId, position1) -> {
                                    // The confirm dialog closes before the request; on success the
                                    // screen finishes, otherwise the server message is shown.
                                    dialogFragment.dismissAllowingStateLoss();
                                    viewModel.deleteTrack(trackDetail.getVoiceTrackInfo().getTrackId(), UserManager.getInstance().getCurrentUserId())
                                        .observe(AudioTrackDetailActivity.this, dataResult -> {
                                            if (dataResult.success) {
                                                finish();
                                                ToastUtils.showToast("动态已删除");
                                            } else {
                                                ToastUtils.showToast(dataResult.message);
                                            }
                                        });
                                })
                                .build().show(getSupportFragmentManager());
                  });
                  optionsDialogFragment.showAllowingStateLoss(getSupportFragmentManager());
              } else {
                  if (trackDetail != null && trackDetail.hasUserInfo()) {
                      ArrayList<String> optionList = new ArrayList<>();
                      optionList.add("举报");
                      AppOptionsDialogFragment optionsDialogFragment = AppOptionsDialogFragment.newInstance(optionList);
                      optionsDialogFragment.setOnOptionsClickListener((fragment, value, valueDesc, position) -> {
                          if (position != -1) {
                              ReportActivity.start((Context) AudioTrackDetailActivity.this, trackDetail.getUserInfo().getUid(), 6);
                          }
                      });
                      optionsDialogFragment.showAllowingStateLoss(getSupportFragmentManager());
                  }
              }
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.addButton.setOnClickListener(v -> {
            // Static, so the tip stays hidden for every later instance in the process.
            AudioTrackCommentActivity.commentTipShown = true;
            binding.setShowPanel(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Retry reruns the whole load: track detail first, then comments.
        binding.loadingView.setRetryListener(v -> {
            loadTrackDetail();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // titleText acts as the send control and is shown only while the input has
                // non-blank text.
                if (TextUtils.isEmpty(binding.inputEdit.getText().toString().trim())) {
                    binding.titleText.setVisibility(View.GONE);
                } else {
                    binding.titleText.setVisibility(View.VISIBLE);
                }
                // Input over 70 chars is cut to its first 70 and re-rendered, cursor at the end.
                // Example: pasting 75 chars leaves 70.
                if (s.toString().length() > 70) {
                    MoonUtils.showEmojiText(AudioTrackDetailActivity.this, binding.inputEdit, s.toString().substring(0, 70), 0);
                    binding.inputEdit.setSelection(binding.inputEdit.getText().length());
                }
            }
        });
        binding.titleText.setOnClickListener(this::onSendClick);
        // The IME send action sends the comment and consumes the event.
        binding.inputEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendComment();
                return true;
            }
            return false;
        });
        PanelSwitchHelper.Builder builder = new PanelSwitchHelper.Builder(this).a(new ScrollOffsetProvider() {
                    @Override
                    public int getOffset(int offset) {
                        if (scrollOffset == 0) {
                            return 0;
                        } else {
                            int listHeight = binding.commentList.getMeasuredHeight();
                            if (listHeight - scrollOffset >= offset) { //item足够在键盘之上，不滚动
                                return 0;
                            } else {
                                return offset - (listHeight - scrollOffset); //向上滚动被遮挡的高度
                            }
                        }
                    }

                    @Override
                    public int getContainerId() {
                        return R.id.rcv_comment;
                    }
                })
                .a(new KeyboardStatusListener() { // 键盘状态回调
            @Override
            public void onKeyboardStatus(boolean isShowing, int keyboardHeight) {

            }
        }).a(new PanelSwitchListener() {
            @Override
            public void onKeyboardShow() {
                // From the hidden state, the pending draft is put back only if saved for this
                // track and the same reply target; otherwise null is passed in its place. The
                // pending fields are cleared either way so the draft is used once.
                if (panelState == 0) {
                    MoonUtils.showEmojiText(AudioTrackDetailActivity.this, binding.inputEdit,
                            TextUtils.equals(AudioTrackDetailActivity.pendingTrackId, trackId) ? (((AudioTrackDetailActivity.pendingReplyId == null && replyToCommentId == null) || (pendingReplyId != null && pendingReplyId.equals(replyToCommentId))) ? pendingDraft : null) : null, 0);
                    binding.inputEdit.setSelection(binding.inputEdit.getText().length());
                    pendingTrackId = null;
                    pendingReplyId = null;
                    pendingDraft = null;
                }
                // Keyboard shown, so the emoji button state is turned off.
                panelState = 1;
                binding.setShowEmoji(false);
            }

            @Override
            public void onKeyboardHide() {
                //保存未发送的草稿
                pendingTrackId = trackId;
                pendingReplyId = replyToCommentId;
                pendingDraft = binding.inputEdit.getText().toString();
                scrollOffset = 0;
                panelState = 0;
                resetInputState();
            }

            @Override
            public void onPanelChanged(PanelItem panelItem) {
                // Only PanelView items are handled; they change state and the emoji flag.
                if (!(panelItem instanceof PanelView)) {
                    return;
                }
                if (panelState == 0) {
                    // Same one-time draft restore as onKeyboardShow, for opening a panel straight
                    // from the hidden state.
                    MoonUtils.showEmojiText(AudioTrackDetailActivity.this, binding.inputEdit,
                            TextUtils.equals(AudioTrackDetailActivity.pendingTrackId, trackId) ? (((pendingReplyId == null && replyToCommentId == null) || (pendingReplyId != null && pendingReplyId.equals(replyToCommentId))) ? pendingDraft : null) : null, 0);
                    binding.inputEdit.setSelection(binding.inputEdit.getText().length());
                    pendingTrackId = null;
                    pendingReplyId = null;
                    pendingDraft = null;
                }
                panelState = 2;
                // The emoji flag is on only when the emotion panel is the one shown.
                binding.setShowEmoji(((PanelView) panelItem).getId() == R.id.panel_emotion);
            }

            @Override
            public void onPanelSizeChanged(PanelItem panelItem, boolean isKeyboard,
                                           int width, int oldHeight, int height, int keyboardHeight) {

            }
        });
        builder.i = false;
        panelSwitchHelper = builder.a();
        binding.commentList.setPanelSwitchHelper(panelSwitchHelper);
    }

    private void onSendClick(View v) {
        sendComment();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void sendComment() {
        // Rejects blank text and trimmed text over 70 chars, then posts the trimmed text with the
        // current reply target.
        if (TextUtils.isEmpty(binding.inputEdit.getText().toString().trim())) {
            ToastUtils.showToastRes(R.string.input_some_word);
            return;
        }
        if (binding.inputEdit.getText().toString().trim().length() > 70) {
            ToastUtils.showToastRes(R.string.comment_max_size_tip);
            return;
        }
        viewModel.postComment(
                        UserManager.getInstance().getCurrentUserId(),
                        trackId,
                        binding.inputEdit.getText().toString().trim(),
                        replyToCommentId)
                .observe(AudioTrackDetailActivity.this, dataResult -> {
                    if (dataResult.success) {
                        ToastUtils.showToastRes(R.string.comment_send_success);
                        // On success the count rises by one, is broadcast and shown, and the first
                        // page reloads.
                        ++commentCount;
                        LiveEventBus.get("comment_count_update")
                                .post(new CommentCountEvent(commentCount, trackId));
                        headView.setCommentCount(commentCount);
                        // Input is reset before the keyboard hides, so any draft saved by
                        // onKeyboardHide holds no sent text; the pending fields are then cleared
                        // too.
                        resetInputState();
                        InputManagerUtils.hideKeyboard((View) binding.inputEdit);
                        pendingTrackId = null;
                        pendingReplyId = null;
                        pendingDraft = null;
                        adapter.getLoadMoreHelper().reset();
                        viewModel.requestCommentPage(UserManager.getInstance().getCurrentUserId(),
                                trackId, targetCommentId == null ? 20 : 100, true);
                    } else {
                        ToastUtils.showToast(dataResult.message);
                    }
                });
    }

    @Override
    public void onPostInit(Bundle savedInstanceState) {
        super.onPostInit(savedInstanceState);
        viewModel.getCommentsData().observe(AudioTrackDetailActivity.this, dataResult -> {
            if (dataResult.success) {
                // The menu button appears only after comments first load.
                binding.sendButton.setVisibility(View.VISIBLE);
                binding.loadingView.hideAll();
                // Replaces or appends the list, depending on the request, and sets paging from
                // hasMore.
                adapter.loadData(dataResult.data.getCommentsList(), dataResult.data.getHasMore());
                commentCount = dataResult.data.getTotalCount();
                LiveEventBus.get("comment_count_update")
                        .post(new CommentCountEvent(commentCount, trackId));
                headView.setCommentCount(commentCount);
                // Scrolls the target to the top of the list once, searching only the page just
                // loaded; the target is then cleared even if not found, so later reloads ask for
                // 20 and do not scroll again.
                if (targetCommentId != null) {
                    //如果有目标comment，滚动到该位置
                    if (dataResult.data.getCommentsCount() > 0) {
                        for (int i = 0; i < dataResult.data.getCommentsCount(); ++i) {
                            if (dataResult.data.getComments(i).getId() == targetCommentId) {
                                if (binding.commentList.getLayoutManager() == null) {
                                    break;
                                }
                                RecyclerView.LayoutManager layoutManager = binding.commentList.getLayoutManager();
                                if (layoutManager instanceof LinearLayoutManager) {
                                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(adapter.getHeaderLayoutCount() + i, 0);
                                } else {
                                    binding.commentList.scrollToPosition(adapter.getHeaderLayoutCount() + i);
                                }
                                break;
                            }
                        }
                    }
                    targetCommentId = null;
                }
            } else {
                // A first-page failure shows the full error view with retry; a later-page failure
                // marks paging as failed and shows the message.
                if (viewModel.isFirstPage()) {
                    binding.loadingView.showError();
                } else {
                    adapter.getLoadMoreHelper().loadFailed();
                    ToastUtils.showToast(dataResult.message);
                }
            }
        });
        loadTrackDetail();
    }

    private void loadTrackDetail() {
        // Ends any load-more in progress so its result cannot mix with the fresh load.
        if (adapter.getLoadMoreModule().isLoading()) {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        binding.loadingView.showLoading();
        adapter.getLoadMoreHelper().reset();
        viewModel.fetchTrackDetail(trackId).observe(AudioTrackDetailActivity.this, voiceTrackDetailRsp -> {
            // On success the header gets the track and its stored comment count, then the first
            // comment page is requested.
            if (voiceTrackDetailRsp.success) {
                trackDetail = voiceTrackDetailRsp.data.getVoiceTrackDetail();
                headView.setData(voiceTrackDetailRsp.data.getVoiceTrackDetail());
                headView.setCommentCount(voiceTrackDetailRsp.data.getVoiceTrackDetail().getVoiceTrackInfo().getCommentCnt());
                adapter.getLoadMoreHelper().reset();
                viewModel.requestCommentPage(UserManager.getInstance().getCurrentUserId(),
                        trackId, targetCommentId == null ? 20 : 100, true);
            } else {
                binding.loadingView.showError();
                // A 4004 code shows a toast and closes the screen; other failures leave the error
                // view for retry.
                if (voiceTrackDetailRsp.code == 4004) {
                    ToastUtils.showToast("声轨已被删除");
                    finish();
                }
            }
        });
    }

    /**
     * Clears the reply target and text, restores the default hint and turns off the emoji flag;
     * called after init, on keyboard hide and after a send.
     */
    private void resetInputState() {
        replyToCommentId = null;
        binding.inputEdit.setText("");
        binding.inputEdit.setHint("快来说两句吧~");
        binding.setShowEmoji(false);
    }

    @Override
    public void onBackPressed() {
        if (panelSwitchHelper == null || !panelSwitchHelper.a.a()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (headView != null) {
            if (headView.playController != null) {
                headView.playController.release();
            }
            if (headView.playLayout != null) {
                headView.playLayout.setPlaying(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (headView != null && headView.playController != null) {
            headView.playController.release();
            headView.playController.getPlayer().release();
        }
        highlightCommentId = null;
        if (highlightTimer != null) {
            highlightTimer.cancel();
            highlightTimer = null;
        }
    }

    /**
     * Binds each comment row: highlight background, avatar, name, content with an optional reply
     * prefix, date and profile links.
     */
    class MAdapter extends CommonAdapter {

        public MAdapter() {
            super(R.layout.view_audiotrackcomment_list_item);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            VoiceComment.VoiceTrackComment comment = (VoiceComment.VoiceTrackComment) item;
            // Binding the highlighted row the first time starts the timer with its position; later
            // rebinds while highlighted reuse it.
            if (highlightCommentId != null && highlightCommentId == comment.getId()) {
                helper.getView(R.id.ll_root).setBackgroundResource(R.color.color_black_p20);
                if (highlightTimer == null) {
                    highlightTimer = new MTimeCountDown(AudioTrackDetailActivity.this, helper.getAdapterPosition());
                    highlightTimer.start();
                }
            } else {
                helper.getView(R.id.ll_root).setBackgroundResource(R.color.white);
            }
            ((AvatarView) helper.getView(R.id.sdv_avatar)).setImageURI(comment.getUser().getAvatar());
            ((TextView) helper.getView(R.id.tv_name)).setText(comment.getUser().getNickname().replaceAll("\n", " "));
            // Replies get a prefix and the target's nickname tinted with a fixed color, then the
            // content with emoji at 0.6 scale; other comments show emoji text only.
            if (comment.hasTargetUser()) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("回复");
                SpannableString target = new SpannableString("@" + comment.getTargetUser().getNickname().replaceAll("\n", " ") + "：");
                // INCLUSIVE_EXCLUSIVE makes text inserted at the span's start take the color, but
                // not text added at its end.
                target.setSpan(new ForegroundColorSpan(Color.parseColor("#8C6BFE")), 0, target.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(target);
                builder.append(MoonUtils.buildEmojiText(helper.itemView.getContext(), comment.getContent(), 0.6f, 0));
                ((TextView) helper.getView(R.id.tv_content)).setText(builder);
            } else {
                MoonUtils.showEmojiText(getContext(), ((TextView) helper.getView(R.id.tv_content)), comment.getContent(), 0);
            }
            ((TextView) helper.getView(R.id.tv_date)).setText(TimeFormatter.formatDate(comment.getCreateTime()));
            ((AvatarView) helper.getView(R.id.sdv_avatar)).setOnClickListener(view -> {
                // Avatar and name open the author's profile only once the panel helper exists.
                if (panelSwitchHelper != null) {
                    Router.startWithUid("/app/userProfile", comment.getUser().getUid(), getContext());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            ((TextView) helper.getView(R.id.tv_name)).setOnClickListener(view -> {
                if (panelSwitchHelper != null) {
                    Router.startWithUid("/app/userProfile", comment.getUser().getUid(), getContext());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

}
