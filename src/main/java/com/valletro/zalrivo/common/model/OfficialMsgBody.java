/*
 * A CustomMsgBody built from an AppMessage.OfficialPushMessage protobuf. When a Builder carries a
 * message, initAttrs copies its fields into this object with fallbacks for absent ones, and the
 * whole message is serialized and passed to setData. The body bytes are decoded only on demand:
 * each parse method calls the private parse helper with the template it expects, so only the
 * method matching the stored template can return a value. An instance from the no-argument
 * constructor, or from a Builder with no message, has no fields filled and a null template.
 */
package com.valletro.zalrivo.common.model;

import timber.log.Timber;

import com.zalrivo.model.pb.AppMessage;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Parser;
import com.valletro.chat.model.body.CustomMsgBody;

public class OfficialMsgBody extends CustomMsgBody {
    private byte[] body;
    private String description;
    private byte[] extra;
    private long id;
    private int interactiveType;
    private long msgId;
    private long pushTime;
    private AppMessage.OfficialPushMessageTemplate template;
    private String title;
    private int type;

    /**
     * Any exception is only logged at debug level and not rethrown. Fields assigned before the
     * failure keep their new values, and the rest stay at their defaults.
     */
    private void initAttrs(AppMessage.OfficialPushMessage officialPushMessage) {
        try {
            // Stays -1 unless the message carries a msgId.
            long messageId = -1;
            this.id = officialPushMessage.hasId() ? officialPushMessage.getId() : -1L;
            this.type = officialPushMessage.hasType() ? officialPushMessage.getType() : -1;
            this.title = officialPushMessage.hasTitle() ? officialPushMessage.getTitle() : "";
            this.description = officialPushMessage.hasDescription() ? officialPushMessage.getDescription() : "";
            if (officialPushMessage.hasMsgId()) {
                messageId = officialPushMessage.getMsgId();
            }
            this.msgId = messageId;
            this.pushTime = officialPushMessage.hasPushTime() ? officialPushMessage.getPushTime() : 0;
            this.interactiveType = officialPushMessage.hasInteractiveType() ? officialPushMessage.getInteractiveType() : 0;
            // An absent template becomes TEXT_ONLY, which none of the four parse methods accepts,
            // so each of them then returns null.
            this.template = officialPushMessage.hasTemplate() ? officialPushMessage.getTemplate() : AppMessage.OfficialPushMessageTemplate.TEXT_ONLY;
            // body and extra stay null when absent.
            this.body = officialPushMessage.hasBody() ? officialPushMessage.getBody().toByteArray() : null;
            this.extra = officialPushMessage.hasExtra() ? officialPushMessage.getExtra().toByteArray() : null;
        } catch (Exception e) {
            Timber.d("OfficialMsgBody parse error:%s", new Object[]{e.toString()});
        }
    }

    /** Parses the body with the given parser, or returns null if the template differs or parsing fails. */
    private <T extends GeneratedMessage> T parse(AppMessage.OfficialPushMessageTemplate officialPushMessageTemplate, Parser<T> parser) {
        // Compares enum constants by identity; a null template, as left by the no-argument
        // constructor, matches none of them.
        if (this.template != officialPushMessageTemplate) {
            return null;
        }
        try {
            // Any exception from parseFrom is swallowed, so a body that does not decode gives
            // null, the same as a template mismatch.
            return parser.parseFrom(this.body);
        } catch (Exception e) {
            return null;
        }
    }

    public byte[] getBody() {
        return this.body;
    }

    public String getDescription() {
        return this.description;
    }

    public byte[] getExtra() {
        return this.extra;
    }

    public long getId() {
        return this.id;
    }

    public int getInteractiveType() {
        return this.interactiveType;
    }

    public long getMsgId() {
        return this.msgId;
    }

    public long getPushTime() {
        return this.pushTime;
    }

    public AppMessage.OfficialPushMessageTemplate getTemplate() {
        return this.template;
    }

    public String getTitle() {
        String title = this.title;
        // Gives an empty string instead of null, for example on an instance built with the
        // no-argument constructor.
        return title == null ? "" : title;
    }

    public int getType() {
        return this.type;
    }

    public AppMessage.BigPicture parseBigPicture() {
        // Null unless the template is BIG_PICTURE and the body decodes; the other three parse
        // methods follow the same rule for their own templates.
        return parse(AppMessage.OfficialPushMessageTemplate.BIG_PICTURE, AppMessage.BigPicture.PARSER);
    }

    public AppMessage.GuildInvitation parseGuildInvitation() {
        return parse(AppMessage.OfficialPushMessageTemplate.GUILD_INVITATION, AppMessage.GuildInvitation.PARSER);
    }

    public AppMessage.SmallPicture parseSmallPicture() {
        return parse(AppMessage.OfficialPushMessageTemplate.SMALL_PICTURE, AppMessage.SmallPicture.PARSER);
    }

    public AppMessage.TextLink parseTextLink() {
        return parse(AppMessage.OfficialPushMessageTemplate.TEXT_LINK, AppMessage.TextLink.PARSER);
    }

    /**
     * Holds at most one message; build may be called without one.
     */
    public static class Builder {
        private AppMessage.OfficialPushMessage officialPushMessage;

        public Builder setOfficialPushMessage(AppMessage.OfficialPushMessage officialPushMessage) {
            this.officialPushMessage = officialPushMessage;
            return this;
        }

        public OfficialMsgBody build() {
            return new OfficialMsgBody(this);
        }
    }

    public OfficialMsgBody() {
    }

    private OfficialMsgBody(Builder builder) {
        // Without a message, no fields are filled and setData is not called.
        if (builder.officialPushMessage != null) {
            AppMessage.OfficialPushMessage officialPushMessage = builder.officialPushMessage;
            initAttrs(officialPushMessage);
            // Keeps the full serialized message as the custom data, alongside the fields copied
            // out of it.
            setData(officialPushMessage.toByteArray());
        }
    }
}
