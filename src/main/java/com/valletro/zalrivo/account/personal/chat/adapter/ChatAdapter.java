package com.valletro.zalrivo.account.personal.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.module.UpFetchModule;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.account.personal.chat.utils.ChatPlayer;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageType;
import com.valletro.zalrivo.common.utils.DownloadManager;
import com.xiaomi.gamecenter.sdk.IntimacyOptionCallback;
import com.valletro.zalrivo.account.personal.chat.messagelist.OrderMessageOptionCallback;
import com.xiaomi.gamecenter.sdk.DownloadCallback2;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import timber.log.Timber;

@Metadata(mv = {1, 1, 16}, d1 = "\0~\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\t\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\f\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0010!\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0012\u0018\0 V2\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003:\u0001VB-\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u0012\u0006\u0010\b\u001a\u00020\u0007\u0012\u0006\u0010\t\u001a\u00020\n\u0012\u0006\u0010\u000b\u001a\u00020\f\u00a2\u0006\u0002\u0010\rJ\u0010\u00100\u001a\u0002012\b\u00102\u001a\u0004\u0018\u00010\u0002J\u001c\u00103\u001a\u0002012\u0006\u00104\u001a\u00020 2\f\u00105\u001a\b\u0012\u0004\u0012\u00020\u000206J\u0010\u00107\u001a\u00020 2\u0006\u00108\u001a\u00020\u000fH\u0002J\u001e\u00107\u001a\u00020 2\u0006\u00108\u001a\u00020\u000f2\f\u00109\u001a\b\u0012\u0004\u0012\u00020\u000206H\u0002J\u0010\u0010:\u001a\u00020 2\u0006\u0010;\u001a\u00020<H\u0002J\u001e\u0010=\u001a\u00020 2\f\u0010>\u001a\b\u0012\u0004\u0012\u00020\u00020?2\u0006\u00104\u001a\u00020 H\u0014J\u0018\u0010@\u001a\u00020 2\u0006\u00108\u001a\u00020\u000f2\u0006\u00104\u001a\u00020 H\u0002J\u0015\u0010A\u001a\u00020\u00072\u0006\u0010B\u001a\u00020 H\0\u00a2\u0006\u0002\bCJ\u0012\u0010D\u001a\u0004\u0018\u00010E2\u0006\u00104\u001a\u00020 H\u0002J\u0010\u0010F\u001a\u00020-2\u0006\u00104\u001a\u00020 H\u0002J\r\u0010,\u001a\u00020-H\0\u00a2\u0006\u0002\bGJ\u0006\u0010H\u001a\u000201J \u0010I\u001a\u0002012\u0006\u00108\u001a\u00020\u000f2\u0006\u00104\u001a\u00020 2\b\u0010J\u001a\u0004\u0018\u00010\u001aJ\u0006\u0010K\u001a\u000201J\u0010\u0010L\u001a\u0002012\b\u00102\u001a\u0004\u0018\u00010\u0002J\u0017\u0010M\u001a\u0002012\b\u00102\u001a\u0004\u0018\u00010\u0002H\0\u00a2\u0006\u0002\bNJ\u0014\u0010O\u001a\u0002012\f\u00105\u001a\b\u0012\u0004\u0012\u00020\u000206J\u000e\u0010P\u001a\u0002012\u0006\u0010,\u001a\u00020-J\u0018\u0010Q\u001a\u0002012\u0006\u00108\u001a\u00020\u000f2\u0006\u00104\u001a\u00020 H\u0002J\u0018\u0010R\u001a\u0002012\u0006\u00108\u001a\u00020\u000f2\u0006\u00104\u001a\u00020 H\u0002J\u0018\u0010S\u001a\u0002012\u0006\u00108\u001a\u00020\u000f2\u0006\u00104\u001a\u00020 H\u0002J\b\u0010T\u001a\u000201H\u0002J\u0010\u0010U\u001a\u0002012\b\u00102\u001a\u0004\u0018\u00010\u0002R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001a\u0010\u000e\u001a\u00020\u000fX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0010\u0010\u0011\"\u0004\b\u0012\u0010\u0013R\u000e\u0010\u0014\u001a\u00020\u0015X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001a\u0010\u0016\u001a\u00020\u000fX\u0080\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\u0011\"\u0004\b\u0018\u0010\u0013R\u001a\u0010\u0019\u001a\u00020\u001aX\u0080\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001b\u0010\u001c\"\u0004\b\u001d\u0010\u001eR\u001a\u0010\u001f\u001a\u00020 X\u0080\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b!\u0010\"\"\u0004\b#\u0010$R\u001a\u0010%\u001a\u00020 X\u0080\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b&\u0010\"\"\u0004\b'\u0010$R\u001a\u0010\u0006\u001a\u00020\u0007X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b(\u0010)\"\u0004\b*\u0010+R\u000e\u0010,\u001a\u00020-X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\b\u001a\u00020\u0007X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b.\u0010)\"\u0004\b/\u0010+\u00a8\u0006W", d2 = {"Lcom/valletro/zalrivo/account/personal/chat/adapter/ChatAdapter;",
        "Lcom/chad/library/adapter/base/BaseProviderMultiAdapter;",
        "Lcom/valletro/zalrivo/common/data/model/message/Message;",
        "Lcom/chad/library/adapter/base/module/UpFetchModule;", "activity", "Landroidx/fragment/app/FragmentActivity;",
        "currentUser", "Lcom/valletro/zalrivo/common/data/model/User;", "targetUser", "optionCallback",
        "Lcom/valletro/zalrivo/account/personal/chat/messagelist/OrderMessageOptionCallback;", "intimacyOptionCallback",
        "Lcom/valletro/zalrivo/account/personal/chat/messagelist/IntimacyOptionCallback;",
        "(Landroidx/fragment/app/FragmentActivity;Lcom/valletro/zalrivo/common/data/model/User;Lcom/valletro/zalrivo/common/data/model/User;Lcom/valletro/zalrivo/account/personal/chat/messagelist/OrderMessageOptionCallback;Lcom/valletro/zalrivo/account/personal/chat/messagelist/IntimacyOptionCallback;)V",
        "becomeCoupleApplyId", "", "getBecomeCoupleApplyId", "()J", "setBecomeCoupleApplyId", "(J)V", "chatPlayer",
        "Lcom/valletro/zalrivo/account/personal/chat/utils/ChatPlayer;", "currentAudioMessageId",
        "getCurrentAudioMessageId$personalchat_release", "setCurrentAudioMessageId$personalchat_release",
        "currentAudioResourceUrl", "", "getCurrentAudioResourceUrl$personalchat_release", "()Ljava/lang/String;",
        "setCurrentAudioResourceUrl$personalchat_release", "(Ljava/lang/String;)V", "currentAudioState", "",
        "getCurrentAudioState$personalchat_release", "()I", "setCurrentAudioState$personalchat_release", "(I)V",
        "currentPlayingAudioPosition", "getCurrentPlayingAudioPosition$personalchat_release",
        "setCurrentPlayingAudioPosition$personalchat_release", "getCurrentUser",
        "()Lcom/valletro/zalrivo/common/data/model/User;", "setCurrentUser",
        "(Lcom/valletro/zalrivo/common/data/model/User;)V", "isRecording", "", "getTargetUser", "setTargetUser",
        "addMessage", "", "message", "addMessages", "position", "messageLists", "", "findPositionById", "messageId",
        "list", "findPositionByType", "type", "Lcom/valletro/zalrivo/common/data/model/message/MessageType;",
        "getItemType", "data", "", "getPosition", "getUserByDirection", "direction",
        "getUserByDirection$personalchat_release", "getViewHolder",
        "Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;", "isInRange", "isRecording$personalchat_release",
        "pause", "playAudio", "resourceUrl", "release", "removeMessage", "resendMessage",
        "resendMessage$personalchat_release", "setMessages", "setRecording", "startAudioLoading", "startAudioPlay",
        "stopAudioPlay", "stopAudioPlayAndReset", "updateMessage", "Companion", "personalchat_release"})
public final class ChatAdapter
        extends BaseProviderMultiAdapter<Message>
        implements UpFetchModule {
    private long becomeCoupleApplyId;
    final FragmentActivity activity;
    public int currentPlayingAudioPosition;
    public int currentAudioState;
    long currentAudioMessageId;
    String currentAudioResourceUrl;
    public final ChatPlayer chatPlayer;
    User currentUser;
    public User targetUser;
    public boolean isRecording;
    public static final ChatAdapter.Companion companion = new ChatAdapter.Companion(null);

    public ChatAdapter(FragmentActivity activity, User currentUser, User targetUser, OrderMessageOptionCallback optionCallback, IntimacyOptionCallback intimacyOptionCallback) {
        super(null);
        this.activity = activity;
        this.currentPlayingAudioPosition = -1;
        this.currentAudioState = -1;
        this.currentAudioMessageId = -1L;
        this.currentAudioResourceUrl = "";
        this.chatPlayer = new ChatPlayer();
        this.currentUser = currentUser;
        this.targetUser = targetUser;
        BaseItemProvider provider = (BaseItemProvider)(new UnknownItemProvider(0, -1, R.layout.item_chat_unknown_left));
        provider.setContext((Context)this.activity);
        this.addItemProvider(provider);
        provider = (BaseItemProvider)(new UnknownItemProvider(1, -2, R.layout.item_chat_unknown_right));
        provider.setContext((Context)this.activity);
        this.addItemProvider(provider);
        provider = (BaseItemProvider)(new TextItemProvider(0, 1, R.layout.item_chat_text_left));
        provider.setContext((Context)this.activity);
        this.addItemProvider(provider);
        provider = (BaseItemProvider)(new TextItemProvider(1, 2, R.layout.item_chat_text_right));
        provider.setContext((Context)this.activity);
        this.addItemProvider(provider);
        provider = (BaseItemProvider)(new AudioItemProvider(0, 3, R.layout.item_chat_audio_left));
        provider.setContext((Context)this.activity);
        this.addItemProvider(provider);
        provider = (BaseItemProvider)(new AudioItemProvider(1, 4, R.layout.item_chat_audio_right));
        provider.setContext((Context)this.activity);
        this.addItemProvider(provider);
        provider = (BaseItemProvider)(new ImageItemProvider(0, 5, R.layout.item_chat_image_left));
        provider.setContext((Context)this.activity);
        this.addItemProvider(provider);
        provider = (BaseItemProvider)(new ImageItemProvider(1, 6, R.layout.item_chat_image_right));
        provider.setContext((Context)this.activity);
        this.addItemProvider(provider);
        provider = (BaseItemProvider)(new OrderItemProvider(2, 7, R.layout.item_chat_order, optionCallback));
        provider.setContext((Context)this.activity);
        this.addItemProvider(provider);
        provider = (BaseItemProvider)(new NotificationItemProvider(2, 8, R.layout.item_chat_notification));
        provider.setContext((Context)this.activity);
        this.addItemProvider(provider);
        provider = (BaseItemProvider)(new VoiceMatchItemProvider(2, 9, R.layout.item_chat_voice_match));
        provider.setContext((Context)this.activity);
        this.addItemProvider(provider);
        provider = (BaseItemProvider)(new GifEmojiItemProvider(0, 10, R.layout.item_chat_gif_emoji_left));
        provider.setContext((Context)this.activity);
        this.addItemProvider(provider);
        provider = (BaseItemProvider)(new GifEmojiItemProvider(1, 11, R.layout.item_chat_gif_emoji_right));
        provider.setContext((Context)this.activity);
        this.addItemProvider(provider);
        provider = (BaseItemProvider)(new GiftItemProvider(0, 12, R.layout.item_chat_gift_left));
        provider.setContext((Context)this.activity);
        this.addItemProvider(provider);
        provider = (BaseItemProvider)(new GiftItemProvider(1, 13, R.layout.item_chat_gift_right));
        provider.setContext((Context)this.activity);
        this.addItemProvider(provider);
        provider = (BaseItemProvider)(new MomentEmptyItemProvider(2, 14, R.layout.item_chat_moment_tip));
        provider.setContext((Context)this.activity);
        this.addItemProvider(provider);
        provider = (BaseItemProvider)(new MatchQuestionAskProvider(2, 15, R.layout.item_match_question));
        provider.setContext((Context)this.activity);
        this.addItemProvider(provider);
        provider = (BaseItemProvider)(new MatchQuestionAnswerProvider(2, 16, R.layout.item_question_my_answer));
        provider.setContext((Context)this.activity);
        this.addItemProvider(provider);
        provider = (BaseItemProvider)(new IntimacyApplyProvider(2, 17, R.layout.item_chat_intimacy_apply, intimacyOptionCallback));
        provider.setContext((Context)this.activity);
        this.addItemProvider(provider);
        provider = (BaseItemProvider)(new IntimacyMomentProvider(2, 18, R.layout.item_chat_intimacy_moment));
        provider.setContext((Context)this.activity);
        this.addItemProvider(provider);
        ChatPlayer.OnChatPlayerListener listener = (ChatPlayer.OnChatPlayerListener)(new ChatPlayer.OnChatPlayerListener() {
            @Override
            public final void onPlayerStart() {
                ChatAdapter.startAudioPlay(ChatAdapter.this, ChatAdapter.this.currentAudioMessageId, ChatAdapter.this.currentPlayingAudioPosition);
                ChatAdapter.this.currentAudioState = 1;
            }

            @Override
            public final void onPlayerLoading(String resourceUrl) {
                if (TextUtils.equals((CharSequence)resourceUrl, (CharSequence)ChatAdapter.this.currentAudioResourceUrl)) {
                    ChatAdapter.stopAudioPlay(ChatAdapter.this);
                }

            }

            @Override
            public final void onPlayerError() {
                ChatAdapter.stopAudioPlay(ChatAdapter.this);
            }
        });
        this.chatPlayer.chatPlayerListener = listener;
    }

    public final void setTargetUser(User targetUser) {
        this.targetUser = targetUser;
    }

    @Override
    public final int getItemType(List<? extends Message> data, int position) {
        int size = data.size();
        if (position >= 0 && size > position) {
            Message message = (Message)data.get(position);
            MessageType type = message.getType();
            if (type != null) {
                switch (type) {
                    case TEXT:
                        if (this.currentUser.getId() == message.getFrom()) {
                            return 2;
                        }

                        return 1;
                    case AUDIO:
                        if (this.currentUser.getId() == message.getFrom()) {
                            return 4;
                        }

                        return 3;
                    case IMAGE:
                        if (this.currentUser.getId() == message.getFrom()) {
                            return 6;
                        }

                        return 5;
                    case ORDER:
                        return 7;
                    case NOTIFICATION:
                        return 8;
                    case VOICE_MATCH:
                        return 9;
                    case GIF_EMOJI:
                        if (this.currentUser.getId() == message.getFrom()) {
                            return 11;
                        }

                        return 10;
                    case GIFT:
                        if (this.currentUser.getId() == message.getFrom()) {
                            return 13;
                        }

                        return 12;
                    case MOMENT_NOT_EMPTY:
                        return 14;
                    case MATCH_QUESTION:
                        return 15;
                    case YOU_ANSWERED_QUESTION:
                        return 16;
                    case BECOME_COUPLE_APPLY:
                        return 17;
                    case COUPLE_SPACE_PUBLISH_DYNAMIC:
                        return 18;
                    default:
                        break;
                }
            }

            if (this.currentUser.getId() == message.getFrom()) {
                return -2;
            }
        }

        return -1;
    }

    public final void setRecording(boolean isRecording) {
        this.isRecording = isRecording;
        if (isRecording) {
            this.chatPlayer.stop();
        }

    }

    public final void updateMessage(Message message) {
        if (message != null) {
            int position = this.findPositionById(message.getId());
            if (this.isInRange(position)) {
                this.setData(position, message);
            }
        }

    }

    public final void playAudio(long messageId, int position, String resourceUrl) {
        int pst;
        if (!TextUtils.isEmpty((CharSequence)resourceUrl) && (!this.isInRange(position) || this.currentPlayingAudioPosition != position)) {
            if (this.isInRange(this.currentPlayingAudioPosition) && this.currentAudioMessageId != -1L) {
                this.pause(this.currentAudioMessageId, this.currentPlayingAudioPosition);
                this.chatPlayer.stop();
            }

            pst = this.getPosition(messageId, position);
            if (this.isInRange(pst)) {
                Message message = (Message)this.getItem(pst);
                BaseViewHolder holder = this.getViewHolder(pst);
                if (holder != null) {
                    if (message.getType() == MessageType.VOICE_MATCH) {
                        VoiceMatchItemProvider.Companion.showAudioLoading(holder);
                    } else if (message.getType() == MessageType.MATCH_QUESTION) {
                        MatchQuestionAskProvider.Companion.showAudioLoading(holder, true);
                    } else if (message.getType() == MessageType.YOU_ANSWERED_QUESTION) {
                        MatchQuestionAnswerProvider.Companion.showAudioLoading(holder, true);
                    } else {
                        AudioItemProvider.Companion.showAudioLoading(holder, message.getFrom() == UserManager.getInstance().getCurrentUserId());
                    }
                } else if (message.getType() == MessageType.VOICE_MATCH) {
                    VoiceMatchItemProvider.Companion.notifyAudioState(this, pst, 0);
                } else if (message.getType() == MessageType.MATCH_QUESTION) {
                    MatchQuestionAskProvider.Companion.notifyAudioState(this, pst, 2);
                } else if (message.getType() == MessageType.YOU_ANSWERED_QUESTION) {
                    MatchQuestionAnswerProvider.Companion.notifyAudioState(this, pst, 2);
                } else {
                    AudioItemProvider.Companion.notifyAudioState(this, pst, 2);
                }
            }

            this.currentPlayingAudioPosition = position;
            this.currentAudioState = 0;
            this.currentAudioMessageId = messageId;
            if (resourceUrl == null) {
                throw new NullPointerException();
            }

            this.currentAudioResourceUrl = (String)resourceUrl;
            ChatPlayer player = this.chatPlayer;
            player.stop();
            if (resourceUrl != null) {
                player.currentState = 1;
                if (resourceUrl.startsWith("http")) {
                    boolean cached = DownloadManager.Companion.isUrlCached(resourceUrl);
                    Timber.i("ChatPlayer downloadAndPlay url:%s", resourceUrl);
                    if (cached) {
                        player.play(DownloadManager.Companion.getDownloadFilePath(resourceUrl), resourceUrl);
                    } else {
                        String cachePath = DownloadManager.Companion.getCacheFilePath(resourceUrl);
                        DownloadManager.Companion.download(cachePath, resourceUrl, (DownloadCallback2)(new ChatPlayer.DownloadAndPlayCallback(player, cachePath, resourceUrl)));
                    }
                } else {
                    File file = new File(resourceUrl);
                    if (file.exists() && file.isFile()) {
                        player.play(resourceUrl, resourceUrl);
                    } else {
                        ChatPlayer.OnChatPlayerListener listener = player.chatPlayerListener;
                        if (listener != null) {
                            listener.onPlayerError();
                        }
                    }
                }
            }

        } else {
            this.chatPlayer.stop();
            this.stopAudioPlayAndReset();
        }
    }

    private final void pause(long messageId, int position) {
        int pst = this.getPosition(messageId, position);
        if (this.isInRange(pst)) {
            Message message = (Message)this.getItem(pst);
            BaseViewHolder holder = this.getViewHolder(pst);
            if (holder != null) {
                if (message.getType() == MessageType.VOICE_MATCH) {
                    VoiceMatchItemProvider.Companion.showAudioStopped(holder);
                } else if (message.getType() == MessageType.MATCH_QUESTION) {
                    MatchQuestionAskProvider.Companion.showAudioStopped(holder, true);
                } else if (message.getType() == MessageType.YOU_ANSWERED_QUESTION) {
                    MatchQuestionAnswerProvider.Companion.showAudioStopped(holder, true);
                } else {
                    AudioItemProvider.Companion.showAudioStopped(holder, message.getFrom() == UserManager.getInstance().getCurrentUserId());
                }
            } else if (message.getType() == MessageType.VOICE_MATCH) {
                VoiceMatchItemProvider.Companion.notifyAudioStopped(this, pst);
            } else if (message.getType() == MessageType.MATCH_QUESTION) {
                MatchQuestionAskProvider.Companion.notifyAudioStopped(this, pst);
            } else if (message.getType() == MessageType.YOU_ANSWERED_QUESTION) {
                MatchQuestionAnswerProvider.Companion.notifyAudioStopped(this, pst);
            } else {
                AudioItemProvider.Companion.notifyAudioStopped(this, pst);
            }
        }

    }

    public static final void stopAudioPlay(ChatAdapter adapter) {
        adapter.stopAudioPlayAndReset();
    }

    private final void stopAudioPlayAndReset() {
        this.pause(this.currentAudioMessageId, this.currentPlayingAudioPosition);
        this.currentAudioState = -1;
        this.currentPlayingAudioPosition = -1;
        this.currentAudioMessageId = -1L;
    }

    private final int getPosition(long messageId, int position) {
        Message item = (Message)this.getItemOrNull(position);
        return item != null && messageId == item.getId() ? position : this.findPositionById(messageId);
    }

    private final BaseViewHolder getViewHolder(int position) {
        if (!this.isInRange(position)) {
            return null;
        } else {
            RecyclerView.ViewHolder holder = this.getRecyclerView().findViewHolderForAdapterPosition(position + this.getHeaderLayoutCount());
            return holder instanceof BaseViewHolder ? (BaseViewHolder)holder : null;
        }
    }

    public final int findPositionById(long messageId) {
        int index = 0;
        for (Message message : this.getData()) {
            if (message.getId() == messageId) {
                return index;
            }
            index++;
        }

        return -1;
    }

    private static final int findPositionInList(long messageId, List<Message> list) {
        int index = 0;
        for (Message message : list) {
            if (message.getId() == messageId) {
                return index;
            }
            index++;
        }

        return -1;
    }

    public final boolean isInRange(int position) {
        return position >= 0 && position < this.getData().size();
    }

    public final void addMessages(int i, List<Message> messageLists) {
        // An older page may repeat listed messages sent at the same time as the oldest listed one.
        messageLists = new ArrayList<>(messageLists);
        messageLists.removeIf(message -> this.findPositionById(message.getId()) >= 0);
        List<Message> result = new ArrayList<>();
        if (this.becomeCoupleApplyId == 0L) {
            int count = 0;
            for (Message message : messageLists) {
                // Only one become-couple apply message is kept, replaced by a later one
                if (message.getType() == MessageType.BECOME_COUPLE_APPLY) {
                    if (this.becomeCoupleApplyId == 0L) {
                        result.add(message);
                        this.becomeCoupleApplyId = message.getId();
                    } else {
                        int index = findPositionInList(this.becomeCoupleApplyId, result);
                        if (message.getSendDate().compareTo(result.get(index).getSendDate()) > 0) {
                            result.remove(index);
                            result.add(message);
                            this.becomeCoupleApplyId = message.getId();
                        }

                        ++count;
                    }
                    continue;
                }

                result.add(message);
            }

            super.addData(0, (Collection)result);
        } else {
            for (Message message : messageLists) {
                if (message.getType() != MessageType.BECOME_COUPLE_APPLY) {
                    result.add(message);
                }
            }

            super.addData(0, (Collection)result);
        }

    }

    public final void setMessages(List<Message> messageLists) {
        List<Message> result = new ArrayList<>();
        this.becomeCoupleApplyId = 0L;
        int count = 0;
        for (Message message : messageLists) {
            // Only one become-couple apply message is kept, replaced by a later one
            if (message.getType() == MessageType.BECOME_COUPLE_APPLY) {
                if (this.becomeCoupleApplyId == 0L) {
                    result.add(message);
                    this.becomeCoupleApplyId = message.getId();
                } else {
                    int index = findPositionInList(this.becomeCoupleApplyId, result);
                    if (message.getSendDate().compareTo(result.get(index).getSendDate()) > 0) {
                        result.remove(index);
                        result.add(message);
                        this.becomeCoupleApplyId = message.getId();
                    }

                    ++count;
                }
                continue;
            }

            result.add(message);
        }

        super.setList((Collection)result);
    }

    public static final void startAudioPlay(ChatAdapter adapter, long messageId, int position) {
        int pst = adapter.getPosition(messageId, position);
        if (adapter.isInRange(pst)) {
            Message message = (Message)adapter.getItem(pst);
            BaseViewHolder holder = adapter.getViewHolder(pst);
            if (holder != null) {
                if (message.getType() == MessageType.VOICE_MATCH) {
                    LottieAnimationView voiceAnim = (LottieAnimationView)holder.getViewOrNull(R.id.lav_voice_anim);
                    ImageView playIcon = (ImageView)holder.getViewOrNull(R.id.iv_voice_play);
                    LottieAnimationView loadingView = (LottieAnimationView)holder.getViewOrNull(R.id.clvAudioLoading);
                    if (voiceAnim != null && playIcon != null && loadingView != null) {
                        VoiceMatchItemProvider.Companion.showAudioPlaying(playIcon, loadingView, voiceAnim);
                    }
                } else if (message.getType() == MessageType.MATCH_QUESTION) {
                    MatchQuestionAskProvider.Companion.showAudioPlaying(holder, true);
                } else if (message.getType() == MessageType.YOU_ANSWERED_QUESTION) {
                    MatchQuestionAnswerProvider.Companion.showAudioPlaying(holder, true);
                } else {
                    AudioItemProvider.Companion.showAudioPlaying(holder, message.getFrom() == UserManager.getInstance().getCurrentUserId());
                }
            } else if (message.getType() == MessageType.VOICE_MATCH) {
                VoiceMatchItemProvider.Companion.notifyAudioState(adapter, pst, 1);
            } else if (message.getType() == MessageType.MATCH_QUESTION) {
                MatchQuestionAskProvider.Companion.notifyAudioState(adapter, pst, 3);
            } else if (message.getType() == MessageType.YOU_ANSWERED_QUESTION) {
                MatchQuestionAnswerProvider.Companion.notifyAudioState(adapter, pst, 3);
            } else {
                AudioItemProvider.Companion.notifyAudioState(adapter, pst, 3);
            }
        }

    }

    @Metadata(mv = {1, 1, 16}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u001a\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0080T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0080T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0080T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0080T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0080T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0004X\u0080T\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000f\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0010\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0011\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0012\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0013\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0014\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0015\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0016\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0017\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0018\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0019\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u001a\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u001b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u001c\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u001d\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u001e", d2 = {"Lcom/valletro/zalrivo/account/personal/chat/adapter/ChatAdapter$Companion;",
            "", "()V", "AUDIO_STATE_LOADING", "", "AUDIO_STATE_NONE", "AUDIO_STATE_PLAYING", "DIRECTION_CENTER",
            "DIRECTION_LEFT", "DIRECTION_RIGHT", "TYPE_AUDIO_LEFT", "TYPE_AUDIO_RIGHT", "TYPE_BECOME_COUPLE_APPLY",
            "TYPE_COUPLE_SPACE_PUBLISH_DYNAMIC", "TYPE_GIFT_LEFT", "TYPE_GIFT_RIGHT", "TYPE_GIF_EMOJI_LEFT",
            "TYPE_GIF_EMOJI_RIGHT", "TYPE_IMAGE_LEFT", "TYPE_IMAGE_RIGHT", "TYPE_MATCH_QUESTION",
            "TYPE_MOMENT_NOT_EMPTY", "TYPE_NOTIFICATION", "TYPE_ORDER", "TYPE_TEXT_LEFT", "TYPE_TEXT_RIGHT",
            "TYPE_UNKNOWN_LEFT", "TYPE_UNKNOWN_RIGHT", "TYPE_VOICE_MATCH", "TYPE_YOU_ANSWERED_QUESTION",
            "personalchat_release"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
