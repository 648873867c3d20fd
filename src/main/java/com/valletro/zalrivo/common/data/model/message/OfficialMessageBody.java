/*
 * Turns a parsed OfficialPushMessage into plain final values. The constructor copies the id, texts
 * and interactive type and settles the template, and bodyOf then decodes the raw body bytes into
 * the nested holder class that template names. The nested classes copy fields out of their
 * protobuf message in package-private constructors, so code outside this package can't build them.
 * Callers check getTemplate, or the body's class, before casting getBody.
 */
package com.valletro.zalrivo.common.data.model.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.zalrivo.model.pb.AppMessage;

/**
 * An official message (MessageType OFFICIAL and OFFICIAL_INTERACTIVE) as Message.getExtra() reads
 * it from the stored OfficialPushMessage: its texts, template, and the body its template carries
 * (BigPicture, SmallPicture, TextLink, GuildInvitation; none for TEXT_ONLY).
 */
public class OfficialMessageBody {
    private final long id;
    private final String title;
    private final String description;
    private final int interactiveType;
    private final AppMessage.OfficialPushMessageTemplate template;
    /**
     * This is null for TEXT_ONLY, for any template without a case in bodyOf, and for bytes that
     * don't parse. Otherwise it holds one of the nested classes below.
     */
    private final Object body;

    public OfficialMessageBody(AppMessage.OfficialPushMessage message) {
        id = message.getId();
        title = message.getTitle();
        description = message.getDescription();
        interactiveType = message.getInteractiveType();
        // When no template is set, the message is treated as TEXT_ONLY, which gives a null body;
        // hasTemplate tells an unset field apart from one that was set.
        template = message.hasTemplate() ? message.getTemplate() : AppMessage.OfficialPushMessageTemplate.TEXT_ONLY;
        // This must run after template is assigned, because the template decides which parser
        // reads the bytes.
        body = bodyOf(template, message.getBody());
    }

    /**
     * A body that fails to parse yields null rather than an exception, so a malformed body leaves
     * the object with texts but no body instead of failing construction.
     */
    private static Object bodyOf(AppMessage.OfficialPushMessageTemplate template, ByteString bytes) {
        try {
            switch (template) {
                case BIG_PICTURE:
                    return new BigPicture(parse(AppMessage.BigPicture.PARSER, bytes));
                case SMALL_PICTURE:
                    return new SmallPicture(parse(AppMessage.SmallPicture.PARSER, bytes));
                case TEXT_LINK:
                    return new TextLink(parse(AppMessage.TextLink.PARSER, bytes));
                case GUILD_INVITATION:
                    return new GuildInvitation(parse(AppMessage.GuildInvitation.PARSER, bytes));
                default:
                    return null;
            }
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Every case shares this one call, and the parser's type fixes the returned message class, so
     * each constructor below receives the exact protobuf type it expects.
     */
    private static <T extends GeneratedMessage> T parse(Parser<T> parser, ByteString bytes) throws InvalidProtocolBufferException {
        return parser.parseFrom(bytes);
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getInteractiveType() {
        return interactiveType;
    }

    public AppMessage.OfficialPushMessageTemplate getTemplate() {
        return template;
    }

    public Object getBody() {
        return body;
    }

    /** A picture with the link a tap opens. */
    public static class Picture {
        private final String url;
        private final String link;

        /**
         * Both picture kinds go through this constructor and keep whatever url and link their
         * protobuf message returns.
         */
        Picture(String url, String link) {
            this.url = url;
            this.link = link;
        }

        public String getUrl() {
            return url;
        }

        public String getLink() {
            return link;
        }
    }

    /** A large picture. */
    public static class BigPicture extends Picture {
        /**
         * BigPicture and SmallPicture carry the same fields and differ only in class, so a
         * renderer tells the layouts apart with instanceof.
         */
        BigPicture(AppMessage.BigPicture message) {
            super(message.getUrl(), message.getLink());
        }
    }

    /** A small picture beside the text. */
    public static class SmallPicture extends Picture {
        SmallPicture(AppMessage.SmallPicture message) {
            super(message.getUrl(), message.getLink());
        }
    }

    /** A text with a link line under it. */
    public static class TextLink {
        private final String link;
        private final String linkText;

        TextLink(AppMessage.TextLink message) {
            link = message.getLink();
            linkText = message.getLinkText();
        }

        public String getLink() {
            return link;
        }

        public String getLinkText() {
            return linkText;
        }
    }

    /** An invitation to join a guild, to accept or reject. */
    public static class GuildInvitation {
        private final long invitationId;
        private final String pictureUrl;

        /**
         * Only the invitation id and the picture address are kept from the protobuf message.
         */
        GuildInvitation(AppMessage.GuildInvitation message) {
            invitationId = message.getInvitationId();
            pictureUrl = message.getPictureUrl();
        }

        public long getInvitationId() {
            return invitationId;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }
    }
}
