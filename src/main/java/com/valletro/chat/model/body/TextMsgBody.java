/*
 * Holds a text message body (a string plus two optional byte arrays) and converts it to and from
 * two protobuf forms, a local one and a remote one, that carry the same three fields. Decoding
 * parses the bytes and then copies only the fields the parsed message reports as present, so any
 * field it lacks keeps the value this object already held. A parse failure is logged and leaves
 * every field as it was. Encoding always writes a text value and writes each array only when it is
 * non-null. Instances come from the no-argument constructor plus setters, or from the nested
 * builder, and compare by value, array contents included.
 */
package com.valletro.chat.model.body;

import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.valletro.chat.model.MsgBodyType;
import com.valletro.chat.proto.BodyDefine;
import com.valletro.chat.proto.LocalBody;
import com.valletro.chat.utils.IMLogger;

import java.util.Arrays;
import java.util.Objects;

public class TextMsgBody extends BaseMsgBody {
    private static final String TAG = "TextMsgBody";
    private String text;
    /**
     * Arrays are held by reference: the setters, the builder and the getters pass the same array
     * object along, so editing it elsewhere changes this body.
     */
    private byte[] content;
    private byte[] extra;

    @Override
    public void decodeLocal(byte[] body) {
        try {
            LocalBody.LocalTextBody localTextBody = LocalBody.LocalTextBody.parseFrom(body);
            if (localTextBody.hasText()) {
                this.text = localTextBody.getText();
            }
            // Checking presence first matters: an absent field would read back as an empty array,
            // and skipping it keeps the previous value, which is null on a new instance.
            if (localTextBody.hasContent() && localTextBody.getContent() != null) {
                this.content = localTextBody.getContent().toByteArray();
            }
            if (localTextBody.hasExtra() && localTextBody.getExtra() != null) {
                this.extra = localTextBody.getExtra().toByteArray();
            }
        } catch (Exception e) {
            // Only the exception message is logged and nothing is rethrown, so callers cannot tell
            // a failed decode from a body that had no fields.
            IMLogger.e("%s decodeLocal error e.getMessage %s", TAG, e.getMessage());
        }
    }

    @Override
    public void decodeRemote(byte[] body) {
        try {
            BodyDefine.RemoteTextBody remoteTextBody = BodyDefine.RemoteTextBody.parseFrom(body);
            if (remoteTextBody.hasText()) {
                this.text = remoteTextBody.getText();
            }
            if (remoteTextBody.hasContent() && remoteTextBody.getContent() != null) {
                this.content = remoteTextBody.getContent().toByteArray();
            }
            if (remoteTextBody.hasExtra() && remoteTextBody.getExtra() != null) {
                this.extra = remoteTextBody.getExtra().toByteArray();
            }
        } catch (Exception e) {
            IMLogger.e("%s decodeRemote error e.getMessage %s", TAG, e.getMessage());
        }
    }

    @Override
    public byte[] encodeLocal() {
        LocalBody.LocalTextBody.Builder builder = LocalBody.LocalTextBody.newBuilder();
        // A null or empty text is written as an empty string rather than left unset, so text is
        // always present in the encoded message and decoding that output always assigns text.
        if (!TextUtils.isEmpty(text)) {
            builder.setText(text);
        } else {
            builder.setText("");
        }

        if (content != null) {
            // ByteString.copyFrom copies the array, so later changes to content do not alter bytes
            // that were already built.
            builder.setContent(ByteString.copyFrom(content));
        }
        if (extra != null) {
            builder.setExtra(ByteString.copyFrom(extra));
        }
        return builder.build().toByteArray();
    }

    @Override
    public byte[] encodeRemote() {
        BodyDefine.RemoteTextBody.Builder builder = BodyDefine.RemoteTextBody.newBuilder();
        // Follows the same rules as the local encoder, so both forms carry identical field values.
        if (!TextUtils.isEmpty(text)) {
            builder.setText(text);
        } else {
            builder.setText("");
        }

        if (content != null) {
            builder.setContent(ByteString.copyFrom(content));
        }
        if (extra != null) {
            builder.setExtra(ByteString.copyFrom(extra));
        }
        return builder.build().toByteArray();
    }

    public TextMsgBody() {
        super(MsgBodyType.TEXT);
    }

    /**
     * Copies the builder's references, not its arrays, so the built body shares any array that was
     * passed to the builder.
     */
    private TextMsgBody(Builder builder) {
        super(MsgBodyType.TEXT);
        this.text = builder.text;
        this.content = builder.content;
        this.extra = builder.extra;
    }


    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TextMsgBody that = (TextMsgBody) o;
        // Arrays.equals compares the bytes themselves, so two bodies with equal but separate
        // arrays are equal.
        return Objects.equals(text, that.text) &&
                Arrays.equals(content, that.content) &&
                Arrays.equals(extra, that.extra);
    }

    @Override
    public int hashCode() {
        // With text, content and extra all null, Objects.hash gives 31, then 31*31+0 = 961, then
        // 31*961+0 = 29791.
        int result = Objects.hash(text);
        result = 31 * result + Arrays.hashCode(content);
        result = 31 * result + Arrays.hashCode(extra);
        return result;
    }

    @Override
    public String toString() {
        return "TextMsgBody{" +
                "text='" + text + '\'' +
                ", content=" + Arrays.toString(content) +
                ", extra=" + Arrays.toString(extra) +
                '}';
    }

    /**
     * Getter method
     */
    public String getText() {
        // Never returns null: a missing text is reported as an empty string.
        return text == null ? "" : text;
    }

    public byte[] getContent() {
        return content;
    }

    public byte[] getExtra() {
        return extra;
    }

    /**
     * Setter method
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }


    /**
     * Builder
     */
    public static class Builder {
        private String text;
        private byte[] content;
        private byte[] extra;

        public Builder() {

        }

        public Builder setText(String val) {
            text = val;
            return this;
        }

        public Builder setContent(byte[] val) {
            content = val;
            return this;
        }

        public Builder setExtra(byte[] val) {
            extra = val;
            return this;
        }

        /**
         * Each call builds from the builder's current values, and every body it produces shares
         * the same array references.
         */
        public TextMsgBody build() {
            return new TextMsgBody(this);
        }
    }


}
