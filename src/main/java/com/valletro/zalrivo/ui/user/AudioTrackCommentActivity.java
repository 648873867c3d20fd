/*
 * Shows the comments on one audio track in an overlay page, lets the user post a comment or a
 * reply, and offers delete or report from a long-press dialog. The launching intent supplies the
 * track id and a second user id (autoUserId). The view model loads pages of 20 comments into the
 * adapter through commentsLiveData. Post and delete calls return their own LiveData; on success
 * they adjust the local count, broadcast it on the "comment_count_update" bus channel, and reload
 * from the first page. A panel switch helper drives the keyboard and emoji panel, and panelState
 * plus the static draft fields keep unsent text across keyboard closes. Closing plays an exit
 * animation whose listener finishes the activity.
 */
package com.valletro.zalrivo.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalrivo.model.pb.VoiceComment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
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
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.CommentCountEvent;
import com.valletro.zalrivo.common.data.model.room.EmojiBean;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.InputManagerUtils;
import com.valletro.zalrivo.common.utils.StringUtils;
import com.valletro.zalrivo.common.utils.TimeFormatter;
import com.valletro.zalrivo.common.widget.AvatarView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.ChatPanelBinding;
import com.effective.android.panel.interfaces.ScrollOffsetProvider;
import com.effective.android.panel.interfaces.KeyboardStatusListener;
import com.effective.android.panel.interfaces.PanelSwitchListener;
import com.effective.android.panel.interfaces.PanelItem;

import java.util.Objects;

public class AudioTrackCommentActivity extends BaseViewDataActivity<ChatPanelBinding> {
    private AudioTrackCommentViewModel viewModel;
    PanelSwitchHelper panelSwitchHelper;
    private MAdapter adapter;
    private String trackId;
    private long autoUserId;
    /**
     * Id of the comment being replied to; null means a top-level comment. It is set by an item
     * click and cleared by resetInput, and it is passed unchanged to postComment.
     */
    private Long replyCommentId;
    /**
     * Replaced by totalCount on every successful page, and moved by one on each successful post or
     * delete until the next page arrives.
     */
    private long commentCount;
    private AudioTrackCommentLongClickDialog longClickDialog;
    private Animation enterAnimation;
    private Animation exitAnimation;
    /**
     * Zero means there is no reply target, which makes the scroll offset provider return 0.
     */
    private int replyTop = 0;//被回复条目底部距列表顶部的距离
    /**
     * The draft is restored only on leaving state 0, so switching between keyboard and panel does
     * not overwrite text already typed.
     */
    private int panelState = 0;//0为收起，1为键盘，2为面板
    /**
     * These draft fields are static, so they outlive this activity instance. A later instance for
     * the same track and the same reply target gets the unsent text back.
     */
    private static String draftTrackId;
    private static Long draftReplyId;
    private static String draftText;

    /**
     * Static, so once the tip panel is tapped it stays hidden for the rest of the process.
     */
    public static boolean commentTipShown = false;//提示过就不提示了

    /**
     * The extra keys written here must match the ones read in canInitViews.
     */
    public static void start(Context context, String trackId, long autoUserId) {
        Intent intent = new Intent(context, AudioTrackCommentActivity.class);
        intent.putExtra("track_id", trackId);
        intent.putExtra("auto_userid", autoUserId);
        context.startActivity(intent);
    }

    @Override
    public final boolean canInit(Bundle savedBundle) {
        // The window background is set before the base class initialises.
        getWindow().setBackgroundDrawableResource(R.drawable.bg_audiotrackcomment);
        return super.canInit(savedBundle);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_audiotrackcomment;
    }

    @Override
    public final boolean canInitViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            trackId = intent.getStringExtra("track_id");
            // autoUserId stays 0 when the extra is missing. It is compared with the current user
            // id to decide whether delete is offered.
            autoUserId = intent.getLongExtra("auto_userid", 0L);
        }
        viewModel = new ViewModelProvider(this).get(AudioTrackCommentViewModel.class);
        viewModel.clearDisposables();
        // Both animations are loaded before the views: initViews starts the enter animation and
        // initData attaches the finishing listener to the exit one.
        enterAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_newpublish_audiorecord_in);
        exitAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_newpublish_audiorecord_out);
        return super.canInitViews(savedInstanceState);
    }

    @Override
    public final void initViews() {
        longClickDialog = new AudioTrackCommentLongClickDialog(this);
        binding.inputLayout.startAnimation(enterAnimation);
        adapter = new MAdapter();
        // The adapter shows this layout whenever it holds no comments.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_audiotrack_comment_list_empty, null));
        binding.commentList.setLayoutManager(new LinearLayoutManager(this));
        binding.commentList.setAdapter(adapter);
        // Starts with no reply target, an empty field and the default hint.
        resetInput();

        // The helper is built only once per instance; the comment list is given it either way.
        if (panelSwitchHelper == null) {
            PanelSwitchHelper.Builder builder = new PanelSwitchHelper.Builder(this)
                    .a(new ScrollOffsetProvider() {
                        @Override
                        public int getOffset(int keyboardHeight) {
                            // Returns how far to lift the list so the replied item's bottom stays
                            // above the keyboard. Example: list height 1000, replyTop 700,
                            // keyboard 400: the room left is 300 < 400, so the offset is 100. With
                            // replyTop 500 the room is 500 >= 400, so the offset is 0.
                            if (replyTop == 0) {
                                return 0;
                            }
                            if (binding.commentList.getMeasuredHeight() - replyTop >= keyboardHeight) {
                                return 0;
                            } else {
                                return keyboardHeight - (binding.commentList.getMeasuredHeight() - replyTop);
                            }
                        }

                        @Override
                        public int getContainerId() {
                            return R.id.rcv_comment;
                        }
                    })
                    .a(new KeyboardStatusListener() {
                        @Override
                        public void onKeyboardStatus(boolean showing, int actualHeight) {
                        }
                    })
                    .a(new PanelSwitchListener() {
                        @Override
                        public void onKeyboardShow() {
                            // Only opening from the closed state restores the draft. It is used
                            // only if the saved track and reply id both match the current ones;
                            // otherwise the field is filled with null.
                            if (panelState == 0) {
                                MoonUtils.showEmojiText(
                                        AudioTrackCommentActivity.this,
                                        binding.inputEdit,
                                        TextUtils.equals(draftTrackId, trackId) && Objects.equals(draftReplyId, replyCommentId) ? draftText : null
                                        , 0);
                                // Puts the cursor after the restored text.
                                binding.inputEdit.setSelection(binding.inputEdit.getText().length());
                                // The draft is cleared once used, so it is restored at most once.
                                draftTrackId = null;
                                draftReplyId = null;
                                draftText = null;
                            }
                            panelState = 1;
                            binding.setEmojiVisible(false);
                        }

                        @Override
                        public void onKeyboardHide() {
                            // The text is saved before resetInput clears the field and the reply
                            // target. Closing the keyboard therefore keeps unsent text but drops
                            // the reply context.
                            draftTrackId = trackId;
                            draftReplyId = replyCommentId;
                            draftText = binding.inputEdit.getText().toString();
                            // Clearing replyTop stops the next plain keyboard show from lifting
                            // the list for an old reply.
                            replyTop = 0;
                            panelState = 0;
                            resetInput();
                        }

                        @Override
                        public void onPanelChanged(PanelItem panelView) {
                            // Only PanelView items change the state. The restore logic mirrors
                            // onKeyboardShow, so opening the panel straight from closed also
                            // brings back the draft.
                            if (panelView instanceof PanelView) {
                                if (panelState == 0) {
                                    MoonUtils.showEmojiText(
                                            AudioTrackCommentActivity.this,
                                            binding.inputEdit,
                                            TextUtils.equals(draftTrackId, trackId) && Objects.equals(draftReplyId, replyCommentId) ? draftText : null
                                            , 0);
                                    binding.inputEdit.setSelection(binding.inputEdit.getText().length());
                                    draftTrackId = null;
                                    draftReplyId = null;
                                    draftText = null;
                                }
                                panelState = 2;
                                // The emoji flag is on only when the open panel is the emotion
                                // panel.
                                binding.setEmojiVisible(((PanelView) panelView).getId() == R.id.panel_emotion);

                            }
                        }

                        @Override
                        public void onPanelSizeChanged(PanelItem panelView, boolean visible, int w, int h, int oldw, int oldh) {

                        }


                    });
            builder.i = false;
            panelSwitchHelper = builder.a();
        }
        binding.commentList.setPanelSwitchHelper(panelSwitchHelper);
    }

    @Override
    public final void initData() {
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Nulling the field after the animation makes any later dismissPage take the
                // direct finish branch.
                if (exitAnimation != null) {
                    exitAnimation.cancel();
                    exitAnimation = null;
                }
                finish();
                // The window transition is turned off, since the exit animation has already
                // played.
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fetches the next page of 20 comments. It passes false where loadComments passes
                // true.
                viewModel.requestCommentPage(UserManager.getInstance().getCurrentUserId(),
                        trackId, 20L, false);
            }
        });
        RoomEmojiView emotionView = binding.panelView.findViewById(R.id.emotion_view);
        emotionView.loadEmojis(EmojiFrom.IM, null);
        emotionView.setCallback(new RoomEmojiView.EmojiClickListener() {
            @Override
            public void emojiClick(EmojiBean emojiBean) {
                // getSelectionStart gives -1 when the field has no cursor; in that case the emoji
                // name is appended at the end in the else branch.
                int i = binding.inputEdit.getSelectionStart();
                if (i >= 0) {
                    // The emoji name is inserted at the cursor, and the whole text is then
                    // re-rendered through MoonUtils so emoji names show as images.
                    StringBuilder sb = new StringBuilder(binding.inputEdit.getText());
                    sb.insert(i, emojiBean.emojiName);
                    String text = sb.toString();
                    if (binding.inputEdit != null) MoonUtils.showEmojiText(AudioTrackCommentActivity.this, binding.inputEdit, text, 0);
                    if (binding.inputEdit.getText() != null && binding.inputEdit.getText().length() > 0) {
                        //为了规避超长字符数被截走的问题，光标应该往前移动相应的字符数
                        if (i + emojiBean.emojiName.length() <= binding.inputEdit.getText().length()) {
                            binding.inputEdit.setSelection(i + emojiBean.emojiName.length());
                        } else {
                            binding.inputEdit.setSelection(binding.inputEdit.getText().length());
                        }
                    }
                } else {
                    // With no cursor the name is appended, and the cursor moves to the end.
                    String text = binding.inputEdit.getText() + emojiBean.emojiName;
                    if (binding.inputEdit != null) MoonUtils.showEmojiText(AudioTrackCommentActivity.this, binding.inputEdit, text, 0);
                    binding.inputEdit.setSelection(binding.inputEdit.getText().length());
                }
            }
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
                // titleText doubles as the send button (see onSendClick), so it is shown only when
                // the trimmed text is non-empty.
                if (TextUtils.isEmpty(binding.inputEdit.getText().toString().trim())) {
                    binding.titleText.setVisibility(View.GONE);
                } else {
                    binding.titleText.setVisibility(View.VISIBLE);
                }
                // Text over 70 characters is replaced by its first 70. The rewritten text is 70
                // long, so if this watcher fires again it does not cut a second time. Example:
                // pasting 75 characters leaves characters 0 to 69.
                if (s.toString().length() > 70) {
                    MoonUtils.showEmojiText(AudioTrackCommentActivity.this, binding.inputEdit, s.toString().substring(0, 70), 0);
                    binding.inputEdit.setSelection(binding.inputEdit.getText().length());
                }
            }
        });
        // Click handlers here report the clicked view to SensorsDataAutoTrackHelper after their
        // own work.
        binding.emojiButton.setOnClickListener(view -> {
            if (panelSwitchHelper == null || !panelSwitchHelper.a.a()) {
                dismissPage();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.addButton.setOnClickListener(view -> {
            if (panelSwitchHelper == null || !panelSwitchHelper.a.a()) {
                dismissPage();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.commentList.setOnClickListener(view -> {
            if (panelSwitchHelper == null || !panelSwitchHelper.a.a()) {
                // 仅用于收起面板
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action posts the comment, just like tapping titleText, and
                // consumes the event; other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendComment();
                    return true;
                }
                return false;
            }
        });
        // The tip panel shows until it is first tapped (see commentTipShown).
        binding.setPanelVisible(!commentTipShown);
        binding.panelLayout.setOnClickListener(view -> {
            commentTipShown = true;
            binding.setPanelVisible(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.loadingView.setRetryListener(view -> {
            // Retry reloads from the first page with the loading view visible.
            loadComments(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        binding.titleText.setOnClickListener(this::onSendClick);
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Replying is disabled until the panel helper exists.
                if (panelSwitchHelper == null) {
                    return;
                }
                VoiceComment.VoiceTrackComment voiceTrackComment = (VoiceComment.VoiceTrackComment) adapter.getItem(position);
                if (voiceTrackComment != null) {
                    // Each click starts a fresh reply: the field is cleared and the hint names the
                    // author, with line breaks in the nickname turned into spaces.
                    replyCommentId = voiceTrackComment.getId();
                    binding.inputEdit.setText("");
                    binding.inputEdit.setHint("回复@" + voiceTrackComment.getUser().getNickname().replaceAll("\n", " "));
                    // The keyboard is opened before replyTop is set; getOffset reads replyTop when
                    // it works out the lift.
                    panelSwitchHelper.toKeyboardState();
                    binding.commentList.scrollToPosition(position);
                    // replyTop becomes the item's bottom edge, clamped to the list. Example: list
                    // 1000, item top 950, height 120: 1070 > 1000, so the top becomes 880 and the
                    // bottom 1000. A top of -30 becomes 0, so the bottom is 120.
                    replyTop = view.getTop();
                    if (replyTop + view.getMeasuredHeight() > binding.commentList.getMeasuredHeight()) {
                        replyTop = binding.commentList.getMeasuredHeight() - view.getMeasuredHeight();
                    } else {
                        if (replyTop < 0) {
                            replyTop = 0;
                        }
                    }
                    replyTop += view.getMeasuredHeight();
                }

            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press opens the dialog only while both the keyboard and the panel are
                // closed. Returning false leaves the event unconsumed.
                if (panelSwitchHelper == null || panelState != 0) {
                    return false;
                }
                VoiceComment.VoiceTrackComment voiceTrackComment = (VoiceComment.VoiceTrackComment) adapter.getItem(position);
                if (voiceTrackComment == null) {
                    return false;
                }
                long currentUserId = UserManager.getInstance().getCurrentUserId();
                // The first flag is true for comments by someone else. The second is true for the
                // user's own comments, or when the user is autoUserId. The first listener deletes
                // and the second reports.
                longClickDialog.showWithOptions(voiceTrackComment.getUser().getUid() != currentUserId, voiceTrackComment.getUser().getUid() == currentUserId || autoUserId == currentUserId, v -> {
                    viewModel.deleteComment(currentUserId, trackId, voiceTrackComment.getId()).observe(AudioTrackCommentActivity.this, new Observer<DataResult<VoiceComment.DeleteCommentRsp>>() {
                        @Override
                        public void onChanged(DataResult<VoiceComment.DeleteCommentRsp> stringDataResult) {
                            if (stringDataResult.success) {
                                ToastUtils.showToast("删除成功");
                                // The local decrement shows at once; loadComments(false) then
                                // replaces it with the server total.
                                commentCount--;
                                LiveEventBus.get("comment_count_update").post(new CommentCountEvent(commentCount, trackId));
                                binding.countText.setText(StringUtils.formatCount(commentCount) + "条评论");
                                loadComments(false);
                            } else {
                                ToastUtils.showToast(stringDataResult.message);
                            }
                            longClickDialog.dismiss();
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }, v -> {
                    // Opens the report screen for the author, passing 6, and also closes this
                    // comment page.
                    ReportActivity.start((Context) AudioTrackCommentActivity.this, voiceTrackComment.getUser().getUid(), 6);
                    dismissPage();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                return true;
            }
        });
    }

    private void onSendClick(View view) {
        sendComment();

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final void onPostInit(Bundle savedInstanceState) {
        super.onPostInit(savedInstanceState);
        // Each successful page goes to the adapter together with hasMore, and totalCount replaces
        // any local count change.
        viewModel.commentsLiveData.observe(this, new Observer<DataResult<VoiceComment.VoiceTrackCommentListRsp>>() {
            @Override
            public void onChanged(DataResult<VoiceComment.VoiceTrackCommentListRsp> dataResult) {
                if (dataResult.success) {
                    adapter.loadData(dataResult.data.getCommentsList(), dataResult.data.getHasMore());
                    binding.loadingView.dismiss();
                    commentCount = dataResult.data.getTotalCount();
                    LiveEventBus.get("comment_count_update").post(new CommentCountEvent(commentCount, trackId));
                    binding.countText.setText(StringUtils.formatCount(commentCount) + "条评论");
                } else {
                    // A failure on the first page shows the error view with retry. A later failure
                    // marks load-more as failed and shows the message.
                    if (viewModel.isFirstPage()) {
                        binding.loadingView.showError();
                    } else {
                        adapter.getLoadMoreHelper().loadMoreFail();
                        ToastUtils.showToast(dataResult.message);
                    }
                }
            }
        });
        loadComments(true);
    }

    /**
     * first only controls the full loading view: reloads after a post or delete pass false, so the
     * list stays visible. Any load-more still running is marked complete first, so it does not
     * stay pending during the refresh.
     */
    private void loadComments(boolean first) {
        if (adapter.getLoadMoreModule().isLoading()) {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        if (first) {
            binding.loadingView.showLoading();
        }
        adapter.getLoadMoreHelper().startRefresh();
        viewModel.requestCommentPage(UserManager.getInstance().getCurrentUserId(), trackId, 20L, true);
    }

    private void resetInput() {
        // Drops the reply target and restores the default hint and the emoji state; the saved
        // draft is left alone.
        replyCommentId = null;
        binding.inputEdit.setText("");
        binding.inputEdit.setHint("快来说两句吧~");
        binding.setEmojiVisible(false);
    }

    private void sendComment() {
        // Both checks and the request use the trimmed text: blank input and more than 70
        // characters are rejected with a toast.
        if (TextUtils.isEmpty(binding.inputEdit.getText().toString().trim())) {
            ToastUtils.showToastRes(R.string.input_some_word);
            return;
        }
        if (binding.inputEdit.getText().toString().trim().length() > 70) {
            ToastUtils.showToastRes(R.string.comment_max_size_tip);
            return;
        }
        // replyCommentId is null for a top-level comment, or the id chosen by an item click.
        viewModel.postComment(UserManager.getInstance().getCurrentUserId(), trackId, binding.inputEdit.getText().toString().trim(), replyCommentId).observe(this, new Observer<DataResult<VoiceComment.VoiceTrackCommentRsp>>() {
            @Override
            public void onChanged(DataResult<VoiceComment.VoiceTrackCommentRsp> voiceTrackCommentDataResult) {
                if (voiceTrackCommentDataResult.success) {
                    ToastUtils.showToastRes(R.string.comment_send_success);
                    // On success the count goes up by one, the first page is reloaded, and the
                    // input is reset before the keyboard is hidden.
                    commentCount++;
                    LiveEventBus.get("comment_count_update").post(new CommentCountEvent(commentCount, trackId));
                    binding.countText.setText(StringUtils.formatCount(commentCount) + "条评论");
                    loadComments(false);
                    resetInput();
                    InputManagerUtils.hideKeyboard(binding.inputEdit);
                    // The draft is cleared so that text already sent is not offered again.
                    draftTrackId = null;
                    draftReplyId = null;
                    draftText = null;
                } else {
                    ToastUtils.showToast(voiceTrackCommentDataResult.message);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the helper's check returns true, back does nothing more here; otherwise the page
        // closes with its exit animation.
        if (panelSwitchHelper != null && panelSwitchHelper.a.a()) {
            return;
        }
        dismissPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any animation still running on the input layout once the page is destroyed.
        binding.inputLayout.clearAnimation();
    }

    /**
     * Closes the long-press dialog first. While the exit animation is loaded, the window
     * background is switched to color_black_p60 and the animation's end listener finishes the
     * page. After that listener has nulled it, the page finishes at once with no transition.
     */
    public final void dismissPage() {
        if (longClickDialog != null && longClickDialog.isShowing()) {
            longClickDialog.dismiss();
        }
        if (exitAnimation != null) {
            getWindow().setBackgroundDrawableResource(R.color.color_black_p60);
            binding.inputLayout.clearAnimation();
            binding.inputLayout.startAnimation(exitAnimation);
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Binds one comment row: avatar, name, content, date, and profile links on the avatar and the
     * name.
     */
    class MAdapter extends CommonAdapter {
        public MAdapter() {
            super(R.layout.view_audiotrackcomment_list_item);
        }


        @Override
        public void convert(BaseViewHolder helper, Object item) {
            VoiceComment.VoiceTrackComment voiceTrackComment = (VoiceComment.VoiceTrackComment) item;
            ((AvatarView) helper.getView(R.id.sdv_avatar)).setImageURI(voiceTrackComment.getUser().getAvatar());
            ((TextView) helper.getView(R.id.tv_name)).setText(voiceTrackComment.getUser().getNickname().replaceAll("\n", " "));
            // A reply reads "回复", then a coloured "@name：", then the content with its emoji scaled
            // by 0.6f. A plain comment shows only its content.
            if (voiceTrackComment.hasTargetUser()) {
                SpannableStringBuilder replyBuilder = new SpannableStringBuilder();
                replyBuilder.append("回复");
                SpannableString targetUserName = new SpannableString("@" + voiceTrackComment.getTargetUser().getNickname().replaceAll("\n", " ") + "：");
                // The colour span covers the whole "@name：" segment and no more.
                targetUserName.setSpan(new ForegroundColorSpan(Color.parseColor("#8C6BFE")), 0, targetUserName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                replyBuilder.append(targetUserName);
                replyBuilder.append(MoonUtils.buildEmojiText(helper.itemView.getContext(), voiceTrackComment.getContent(), 0.6f, 0));
                ((TextView) helper.getView(R.id.tv_content)).setText(replyBuilder);
            } else {
                MoonUtils.showEmojiText(getContext(), (TextView) helper.getView(R.id.tv_content), voiceTrackComment.getContent(), 0);
            }
            ((TextView) helper.getView(R.id.tv_date)).setText(TimeFormatter.formatDate(voiceTrackComment.getCreateTime()));
            ((AvatarView) helper.getView(R.id.sdv_avatar)).setOnClickListener(v -> {
                // Profile navigation happens only once the panel helper exists; the click is
                // tracked either way.
                if (panelSwitchHelper != null) {
                    Router.navigate("/app/userProfile", voiceTrackComment.getUser().getUid(), getContext());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            ((TextView) helper.getView(R.id.tv_name)).setOnClickListener(v -> {
                if (panelSwitchHelper != null) {
                    Router.navigate("/app/userProfile", voiceTrackComment.getUser().getUid(), getContext());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }


}
