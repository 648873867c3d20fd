/*
 * Holds a tips message body (a string plus an optional byte array) and converts it to and from a
 * local and a remote protobuf form with the same two fields. Decoding copies only the fields
 * present in the parsed message, so absent fields keep their earlier values, and a parse failure
 * is logged and changes nothing. Unlike the text body, an empty or null tips string is left out
 * when encoding, so a decode of that output does not set tips, and it stays null on a fresh
 * instance. Bodies come from the constructor and setters or from the builder, and compare by
 * value.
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

public class TipsMsgBody extends BaseMsgBody {
    private static final String TAG = "TipsMsgBody";
    private String tips;
    /**
     * Kept by reference; setters, getters and the builder do not copy it.
     */
    private byte[] content;

    @Override
    public void decodeLocal(byte[] body) {
        try {
            LocalBody.LocalTipsBody localTipsBody = LocalBody.LocalTipsBody.parseFrom(body);
            // When the encoder skipped an empty string, this check is false, so tips keeps its
            // prior value instead of becoming empty.
            if (localTipsBody.hasTips()) {
                this.tips = localTipsBody.getTips();
            }
            if (localTipsBody.hasContent() && localTipsBody.getContent() != null) {
                this.content = localTipsBody.getContent().toByteArray();
            }
        } catch (Exception e) {
            // Logs and swallows the failure; callers see only fields that were already set.
            IMLogger.e("%s decodeLocal error e.getMessage %s", TAG, e.getMessage());
        }

    }

    @Override
    public void decodeRemote(byte[] body) {
        try {
            BodyDefine.RemoteTipsBody remoteTipsBody = BodyDefine.RemoteTipsBody.parseFrom(body);
            if (remoteTipsBody.hasTips()) {
                this.tips = remoteTipsBody.getTips();
            }
            if (remoteTipsBody.hasContent() && remoteTipsBody.getContent() != null) {
                this.content = remoteTipsBody.getContent().toByteArray();
            }
        } catch (Exception e) {
            IMLogger.e("%s decodeRemote error e.getMessage %s", TAG, e.getMessage());
        }
    }

    @Override
    public byte[] encodeLocal() {
        LocalBody.LocalTipsBody.Builder builder = LocalBody.LocalTipsBody.newBuilder();
        // Leaves tips unset when it is null or empty, so decoding this output leaves tips at its
        // prior value.
        if (!TextUtils.isEmpty(tips)) {
            builder.setTips(tips);
        }

        if (content != null) {
            // Copies the array into the message, so the encoded bytes do not follow later edits to
            // content.
            builder.setContent(ByteString.copyFrom(content));
        }
        return builder.build().toByteArray();
    }

    @Override
    public byte[] encodeRemote() {
        BodyDefine.RemoteTipsBody.Builder builder = BodyDefine.RemoteTipsBody.newBuilder();
        // Uses the same omission rule as the local encoder.
        if (!TextUtils.isEmpty(tips)) {
            builder.setTips(tips);
        }

        if (content != null) {
            builder.setContent(ByteString.copyFrom(content));
        }
        return builder.build().toByteArray();
    }

    public TipsMsgBody() {
        super(MsgBodyType.TIPS);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TipsMsgBody that = (TipsMsgBody) o;
        // Array contents are compared, not identity.
        return Objects.equals(tips, that.tips) &&
                Arrays.equals(content, that.content);
    }

    @Override
    public int hashCode() {
        // With tips and content both null: Objects.hash gives 31, then 31*31+0 = 961.
        int result = Objects.hash(tips);
        result = 31 * result + Arrays.hashCode(content);
        return result;
    }

    @Override
    public String toString() {
        return "TipsMsgBody{" +
                "tips='" + tips + '\'' +
                ", content=" + Arrays.toString(content) +
                '}';
    }


    /**
     * Takes the builder's values as they are, sharing its content array.
     */
    private TipsMsgBody(Builder builder) {
        super(MsgBodyType.TIPS);
        this.tips = builder.tips;
        this.content = builder.content;
    }


    /**
     * Getter method
     */
    public String getTips() {
        // Can return null, unlike the text body's getter, because nothing substitutes a default
        // here.
        return tips;
    }

    public byte[] getContent() {
        return content;
    }

    /**
     * Setter method
     */
    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    /**
     * Builder
     */
    public static class Builder {
        private String tips;
        private byte[] content;


        public Builder() {

        }

        public Builder setTips(String val) {
            tips = val;
            return this;
        }

        public Builder setContent(byte[] val) {
            content = val;
            return this;
        }

        public TipsMsgBody build() {
            // Every build shares the builder's current array reference.
            return new TipsMsgBody(this);
        }
    }
}
