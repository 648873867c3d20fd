package com.valletro.zalrivo.common.data.model.message;

import com.google.protobuf.InvalidProtocolBufferException;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.xiaomi.gamecenter.sdk.MessageUtils;
import com.zalrivo.model.pb.AppMessage;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Voice;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

/**
 * One chat message as the message table keeps it (order is the table's serNum column, text its
 * content column). Sessions keep their last message as JSON.
 */
public class Message implements Serializable {
    private long id;
    private long optionIndex;
    private long afterSeq;
    private long order;
    private long seq;
    private long from;
    private long to;
    private boolean visible = true;
    private Date sendDate;
    private MessageType type = MessageType.UNKNOWN;
    private MessageState state = MessageState.SEND;
    private Long contentLength;
    private Boolean read;
    private String text;
    private String resourceUrl;
    private int displayStatus;
    private int transferType;
    private int failReason;
    private int width;
    private int height;
    private String description;
    private int bizFrom;
    private byte[] extraData;

    public Message() {
    }

    public Message(long id, long seq, long from, long to, Date sendDate, MessageType type, MessageState state,
                   Long contentLength, Boolean read, String text, String resourceUrl, int displayStatus) {
        this.id = id;
        this.seq = seq;
        this.from = from;
        this.to = to;
        this.sendDate = sendDate;
        this.type = type;
        this.state = state;
        this.contentLength = contentLength;
        this.read = read;
        this.text = text;
        this.resourceUrl = resourceUrl;
        this.displayStatus = displayStatus;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOptionIndex() {
        return optionIndex;
    }

    public void setOptionIndex(long optionIndex) {
        this.optionIndex = optionIndex;
    }

    public long getAfterSeq() {
        return afterSeq;
    }

    public void setAfterSeq(long afterSeq) {
        this.afterSeq = afterSeq;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public long getFrom() {
        return from;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public long getTo() {
        return to;
    }

    public void setTo(long to) {
        this.to = to;
    }

    public boolean isVisible() {
        return visible;
    }

    /** The same as isVisible, for Kotlin's {@code message.visible}. */
    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    public MessageState getState() {
        return state;
    }

    public void setState(MessageState state) {
        this.state = state;
    }

    public Long getContentLength() {
        return contentLength;
    }

    public void setContentLength(Long contentLength) {
        this.contentLength = contentLength;
    }

    public Boolean getRead() {
        return read;
    }

    /** The same as getRead, for Kotlin's {@code message.isRead}. */
    public Boolean isRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public int getDisplayStatus() {
        return displayStatus;
    }

    public void setDisplayStatus(int displayStatus) {
        this.displayStatus = displayStatus;
    }

    public int getTransferType() {
        return transferType;
    }

    public void setTransferType(int transferType) {
        this.transferType = transferType;
    }

    public int getFailReason() {
        return failReason;
    }

    public void setFailReason(int failReason) {
        this.failReason = failReason;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getBizFrom() {
        return bizFrom;
    }

    public void setBizFrom(int bizFrom) {
        this.bizFrom = bizFrom;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    /**
     * The extra data read as the message its type carries (as MessageUtils stores it): an order
     * change for ORDER, a dispatched order for ORDER_CENTER, a gift for GIFT, a match for
     * VOICE_MATCH, an OfficialMessageBody for OFFICIAL and OFFICIAL_INTERACTIVE. Null for other types, for no data, or for data that can't be read.
     */
    public Object getExtra() {
        if (extraData == null) {
            return null;
        }
        try {
            switch (type) {
                case ORDER:
                    return PushMsg.OrderPushMessage.parseFrom(extraData);
                case ORDER_CENTER:
                    return PushMsg.DispatchOrderMessage.parseFrom(extraData);
                case GIFT:
                    return PushMsg.IMGiftMessage.parseFrom(extraData);
                case VOICE_MATCH:
                    return Voice.VoiceMatchInfo.parseFrom(extraData);
                case OFFICIAL:
                case OFFICIAL_INTERACTIVE:
                    return new OfficialMessageBody(AppMessage.OfficialPushMessage.parseFrom(extraData));
                default:
                    return null;
            }
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Whether the signed-in user sees this message, by the rule the session list's SQL uses
     * (Migration10To11): status 3 is hidden from both, 1 from the receiver, 2 from the sender.
     */
    public boolean isDisplayForMe() {
        long me = UserManager.getInstance().getCurrentUserId();
        return displayStatus != 3 && ((to == me && displayStatus != 1) || (from == me && displayStatus != 2));
    }

    /** A one-line description for the log: id, seq, sender, receiver, type, state. */
    public String toContactString() {
        return "Message{id=" + id + ", seq=" + seq + ", from=" + from + ", to=" + to + ", type=" + type
                + ", state=" + state + ", displayStatus=" + displayStatus + "}";
    }

    public boolean isSameExtraData(Message other) {
        return Arrays.equals(extraData, other.extraData);
    }

    /**
     * This message again, to send anew (a failed message is resent as a new one): the same sender,
     * receiver and content under a new id, not yet numbered by the server, sending.
     */
    public Message newMessage() {
        Message message = new Message(MessageUtils.getUUIDLong(), -1L, from, to, sendDate, type, MessageState.SENDING,
                contentLength, read, text, resourceUrl, displayStatus);
        message.setTransferType(transferType);
        message.setWidth(width);
        message.setHeight(height);
        message.setDescription(description);
        message.setBizFrom(bizFrom);
        message.setExtraData(extraData);
        return message;
    }
}
