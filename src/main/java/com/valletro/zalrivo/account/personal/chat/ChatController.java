package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;
import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.data.model.Draft;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageState;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.im.presenter.AudioMessageRecordState;
import com.valletro.zalrivo.im.repository.components.MessagePagedResult;
import com.xiaomi.gamecenter.sdk.MessageComponentProvider;
import com.xiaomi.gamecenter.sdk.MessageListPresenter;
import com.xiaomi.gamecenter.sdk.MessagePresenterProvider;
import com.xiaomi.gamecenter.sdk.SessionKt;
import com.xiaomi.gamecenter.sdk.SessionRepository;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.xiaomi.gamecenter.sdk.NewMessageObserver;
import com.zalrivo.model.pb.Gif;
import com.zalrivo.model.pb.Voice;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import java.util.List;

/**
 * The chat screen's work for one session. Its message work (load and page the messages, send,
 * notifications, draft, recording, the voice-match message) hands on to the session's
 * MessageListPresenter; the session comes from the session repository (made through the backend
 * when the user has none yet), the target user from the user info command, the unread count from
 * the session repository and the follow changes from the profile's follow events. Of the messages
 * the presenter hands on, those this user has just sent are the sent messages, and one from the
 * other user enters the session again (it is read while the chat is open). The other user's state
 * (opensdk.user.getstate) gives the online state and, as its online-state value, the chat status.
 */
public final class ChatController {
    private final MessageListPresenter presenter;
    private final MutableLiveData<Session> session = new MutableLiveData<>();
    private final MutableLiveData<User> targetUser = new MutableLiveData<>();
    private final MutableLiveData<Message> sentMessage = new MutableLiveData<>();
    private final MutableLiveData<UserInfoOuterClass.State> onlineState = new MutableLiveData<>();
    private final MutableLiveData<Integer> chatStatus = new MutableLiveData<>();
    private final MutableLiveData<Long> enterSession = new MutableLiveData<>();

    public ChatController(Session chatSession) {
        presenter = MessagePresenterProvider.getMessageListPresenter(chatSession);
        presenter.attach();
        session.setValue(chatSession);
        long targetUid = chatSession.getTargetUId();
        AppExecutors.ioExecutor.execute(() -> {
            User user = UserRemoteKt.getUserRemote(targetUid);
            if (user != null) {
                targetUser.postValue(user);
            }
        });
        refreshState();
    }

    /** Asks the other user's state again. */
    public void refreshState() {
        long targetUid = session.getValue().getTargetUId();
        AppExecutors.ioExecutor.execute(() -> {
            UserInfoOuterClass.State state = UserRemoteKt.getUserState(targetUid);
            if (state != null) {
                onlineState.postValue(state);
                chatStatus.postValue(state.getOnlineState());
            }
        });
    }

    /** The stored session with this id (null when there is none). */
    public static LiveData<Session> loadSession(long sessionId) {
        MutableLiveData<Session> result = new MutableLiveData<>();
        AppExecutors.ioExecutor.execute(() ->
                result.postValue(MessageComponentProvider.getSessionRepository().getSessionById(sessionId)));
        return result;
    }

    /** The session with this user: the stored one with the user's profile from the server, else one made through the backend and stored. */
    public static LiveData<Session> createSession(long uid) {
        MutableLiveData<Session> result = new MutableLiveData<>();
        AppExecutors.ioExecutor.execute(() -> {
            SessionRepository repository = MessageComponentProvider.getSessionRepository();
            Session found = repository.getSession(uid);
            User user = found == null ? null : UserRemoteKt.getAppUserRemote(uid);
            if (user != null) {
                found = repository.updateTargetUser(user);
            }
            if (found == null) {
                found = SessionKt.createSessionRemote(uid, 0, 0, false, false);
                if (found != null) {
                    repository.insertSession(found);
                }
            }
            result.postValue(found);
        });
        return result;
    }

    public void reload() {
        presenter.loadFirstMessageList(false);
    }

    /** The closed chat's presenter lets go of its observers and of the current session. */
    public void detach() {
        presenter.detach();
    }

    public void loadMoreMessages(boolean isDesc) {
        presenter.loadMoreMessageList(isDesc);
    }

    public LiveData<MessagePagedResult> getMessages() {
        return presenter.getLoadFirstMessagesLiveData();
    }

    public LiveData<MessagePagedResult> getMoreMessages() {
        return presenter.getLoadMoreMessagesLiveData();
    }

    /** New and changed messages of the session, one by one; those this user has just sent go to getSentMessage. */
    public void observeMessages(NewMessageObserver observer) {
        Session chat = session.getValue();
        presenter.observeNewMessage(message -> {
            if (message.getFrom() == chat.getFromUId() && message.getState() == MessageState.SENDING) {
                sentMessage.setValue(message);
                return;
            }
            if (message.getFrom() == chat.getTargetUId()) {
                enterSession.setValue(chat.getTargetUId());
            }
            observer.observe(message);
        });
    }

    public LiveData<Message> getSentMessage() {
        return sentMessage;
    }

    public void sendText(String text) {
        presenter.sendTextMessage(text);
    }

    public void sendImage(String path, boolean isOrigin) {
        presenter.sendImageMessage(path, isOrigin);
    }

    public void sendImages(List<String> paths, boolean isOrigin) {
        presenter.sendImageMessages(paths, isOrigin);
    }

    public void sendGif(Gif.GifInfo gif) {
        presenter.sendGifMessage(gif);
    }

    public void startRecord() {
        presenter.startRecord();
    }

    public void endRecordAndSend() {
        presenter.endRecordAndSend();
    }

    public void cancelRecord() {
        presenter.cancelRecord();
    }

    public void addNotificationMessage(String content) {
        presenter.sendNotificationMessage(content);
    }

    public LiveData<Message> updateMessage(Message message) {
        return presenter.updateVoiceMatchInfo(message);
    }

    public LiveData<Message> sendVoiceMatchInfo(Voice.VoiceMatchInfo info, boolean retainQuestionTiming) {
        return presenter.checkAndGenerateVoiceMatchTypeMessage(info, retainQuestionTiming);
    }

    public LiveData<Draft> getDraft() {
        return presenter.getDraft();
    }

    public void saveDraft(String text) {
        presenter.updateDraft(text);
    }

    public LiveData<Integer> getRecordError() {
        return presenter.getRecordFailLiveData();
    }

    public LiveData<Integer> getRecordFinish() {
        return presenter.getRecordFinishLiveData();
    }

    public LiveData<AudioMessageRecordState> getRecordState() {
        return presenter.getAudioMessageRecordState();
    }

    public LiveData<Integer> getUnreadCount() {
        return MessageComponentProvider.getSessionRepository().getUnreadCountLiveData();
    }

    public LiveData<Session> getSession() {
        return session;
    }

    public LiveData<User> getTargetUser() {
        return targetUser;
    }

    public LiveData<UserInfoOuterClass.State> getOnlineState() {
        return onlineState;
    }

    public LiveData<Integer> getChatStatus() {
        return chatStatus;
    }

    public LiveData<Long> getEnterSession() {
        return enterSession;
    }

    public Observable<Long> getFollowChanged() {
        return LiveEventBus.get("userInfoFollowSuccess", Long.class);
    }

    public Observable<Long> getUnfollowChanged() {
        return LiveEventBus.get("userInfoUnFollowSuccess", Long.class);
    }
}
