package com.xiaomi.gamecenter.sdk;

import androidx.lifecycle.LiveData;

import com.zalrivo.model.pb.Gif;
import com.zalrivo.model.pb.Voice;
import com.valletro.zalrivo.common.data.model.Draft;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageType;
import com.valletro.zalrivo.im.presenter.AudioMessageRecordState;
import com.valletro.zalrivo.im.repository.components.MessagePagedResult;

import java.util.List;

/**
 * 消息列表相关的presenter<br>
 * 包含会话消息和系统消息<br>
 */
public interface MessageListPresenter {

    /**
     * Shared constants holder reachable through the interface; it has no members, so it exists
     * only as a single instance.
     */
    MessageListConstants Companion = MessageListConstants.INSTANCE;

    /**
     * 加载最新（或最老） 的 会话维度消息<br>
     *
     * @param isDESC true 加载最新的消息 false 加载最老的消息
     */
    void loadFirstMessageList(boolean isDESC);

    /**
     * 加载更多（更老或更新）的 会话维度消息<br>
     *
     * @param isDESC true 加载最后一条消息前面的消息， false 加载最后一条消息后面的消息
     */
    void loadMoreMessageList(boolean isDESC);

    /**
     * 加载 首个 系统消息列表
     *
     * @param messageType [MessageType]
     */
    void loadFirstOfficialMsgList(MessageType messageType);

    /**
     * 加载 更多 系统消息列表
     *
     * @param messageType [MessageType]
     */
    void loadMoreOfficialMsgList(MessageType messageType);

    /**
     * 发送文本消息
     *
     * @param content 文本
     */
    void sendTextMessage(String content);

    /**
     * 发送图片消息
     *
     * @param imagePath 图片
     * @param isOrigin  是否原图
     */
    void sendImageMessage(String imagePath, boolean isOrigin);

    /**
     * 发送多张图片消息
     *
     * @param imagePaths 图片
     * @param isOrigin   是否原图
     */
    void sendImageMessages(List<String> imagePaths, boolean isOrigin);

    /**
     * 发送通知消息
     *
     * @param content 文本
     */
    void sendNotificationMessage(String content);

    /**
     * 更新语音匹配信息
     *
     * @param message 消息对象
     *
     * @return 消息
     */
    LiveData<Message> updateVoiceMatchInfo(Message message);

    /**
     * 发送 GIF 消息
     *
     * @param giftInfo GIF 对象
     */
    void sendGifMessage(Gif.GifInfo giftInfo);

    /**
     * 注册消息更新回调
     *
     * @param messageObserver 回调
     */
    void registerUpdateMessageObserver(UpdateMessageObserver messageObserver);

    /**
     * 取消注册消息更新回调
     *
     * @param messageObserver 回调
     */
    void unregisterUpdateMessageObserver(UpdateMessageObserver messageObserver);

    /**
     * 注册新消息回调
     *
     * @param messageObserver 回调
     */
    void observeNewMessage(NewMessageObserver messageObserver);

    /**
     * 获取音频消息录制状态
     */
    LiveData<AudioMessageRecordState> getAudioMessageRecordState();

    /**
     * 开始录音
     */
    void startRecord();

    /**
     * 取消录音
     */
    void cancelRecord();

    /**
     * 获取互动消息
     *
     * @param voiceMessage 互动对象
     *
     * @return 消息
     */
    LiveData<Message> checkAndGenerateVoiceMatchTypeMessage(Voice.VoiceMatchInfo voiceMessage, boolean needDialogTimer);


    /**
     * Stores the current unsent input text as the session draft; the value is read back through
     * getDraft.
     */
    void updateDraft(String text);

    /**
     * Observable draft for this session, meant to restore the input box when the list is reopened.
     */
    LiveData<Draft> getDraft();


    /**
     * 结束录音并发送
     */
    void endRecordAndSend();

    /**
     * Marks the session's messages as read; it takes no arguments, so it applies to the session
     * this presenter was built with.
     */
    void readSessionMessage();

    /**
     * Result stream for loadFirstMessageList; a new first load publishes here and not to the
     * load-more stream.
     */
    LiveData<MessagePagedResult> getLoadFirstMessagesLiveData();

    /**
     * Result stream for loadMoreMessageList, kept separate so a page can be appended rather than
     * replacing the list.
     */
    LiveData<MessagePagedResult> getLoadMoreMessagesLiveData();

    /**
     * Result stream for loadFirstOfficialMsgList, the system message counterpart of the first-load
     * stream.
     */
    LiveData<MessagePagedResult> getFirstInteractiveLiveData();

    /**
     * Result stream for loadMoreOfficialMsgList.
     */
    LiveData<MessagePagedResult> getLoadMoreInteractiveLiveData();


    /**
     * Emits an integer when recording fails, for the view to react to.
     */
    LiveData<Integer> getRecordFailLiveData();


    /**
     * Emits an integer when recording finishes.
     */
    LiveData<Integer> getRecordFinishLiveData();


    /**
     * Pair with detach; observers and loads belong between these two calls.
     */
    void attach();

    void detach();

    /**
     * Refreshes the session type for the given target id.
     */
    void syncSessionType(long targetId);

    /**
     * 获取所有未读消息
     */
    LiveData<Boolean> fetchSessionUnreadMessages();

    /**
     * 订单中心获取未读消息
     */
    LiveData<Boolean> fetchOrderUnreadMessages();

    /**
     * Private constructor plus the INSTANCE field make this a singleton.
     */
    final class MessageListConstants {
        static final MessageListConstants INSTANCE = new MessageListConstants();

        private MessageListConstants() {}
    }
}
