/*
 * Carries a text message with optional content and extra byte payloads, and converts it to and
 * from a BodyDefine.TextBody protobuf. codeBody chooses one of four builder chains depending on
 * which arrays are set, so a null array leaves its field out of the output. decode reads all three
 * fields back from bytes.
 */
package com.mi.mimsgsdk.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.client.ipc.ClientLog;
import com.mi.mimsgsdk.proto.BodyDefine;
import com.xiaomi.gamecenter.sdk.MessageBody;

public class TextBody implements MessageBody {

    private String tag = "TextBody";
    public String text;
    public byte[] content;
    public byte[] extra;

    public final void setText(String text) {
        this.text = text;
    }

    @Override
    public byte[] codeBody() {

        // text goes to the builder unchanged, so it must be non-null before encoding because
        // generated protobuf setters reject null.
        BodyDefine.TextBody body;

        // This branch holds when at least one array is null, so at most one of them is set. That
        // yields content-only, extra-only or text-only; the else branch covers both arrays being
        // set.
        if (content == null || extra == null ) {


            if (content != null) {
                body = BodyDefine.TextBody.newBuilder()
                        .setText(text)
                        .setContent(ByteString.copyFrom(content))
                        .build();
            } else if ( extra != null) {
                body = BodyDefine.TextBody.newBuilder()
                        .setText(text)
                        .setExtra(ByteString.copyFrom(extra))
                        .build();
            } else {
              body = BodyDefine.TextBody.newBuilder()
                      .setText(text)
                      .build();
            }

        } else {
            body = BodyDefine.TextBody.newBuilder()
                    .setText(text)
                    .setContent(ByteString.copyFrom(content))
                    .setExtra(ByteString.copyFrom(extra))
                    .build();
        }
        return body.toByteArray();
    }

    /**
     * Replaces text, content and extra with the parsed values; a parse failure is logged and
     * rethrown before any field changes.
     */
    public final void decode(byte[] bytes) throws InvalidProtocolBufferException {
        try {
            BodyDefine.TextBody body = BodyDefine.TextBody.parseFrom(bytes);
            text = body.getText();
            // Protobuf bytes getters return an empty ByteString, not null, for an unset field, so
            // an absent content or extra decodes to an empty array.
            if (body.getContent() != null) {
                content = body.getContent().toByteArray();
            }
            if (body.getExtra() != null) {
                extra = body.getExtra().toByteArray();
            }
        } catch (InvalidProtocolBufferException e) {
            ClientLog.e(tag, "TextBody decode error e.getMessage " + e.getMessage());
            throw e;
        }

    }
}
