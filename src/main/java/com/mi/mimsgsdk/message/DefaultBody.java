/*
 * Packs the tips text and optional raw content into a BodyDefine.DefaultBody protobuf and returns
 * its serialized bytes.
 */
package com.mi.mimsgsdk.message;

import com.google.protobuf.ByteString;
import com.mi.mimsgsdk.proto.BodyDefine;
import com.xiaomi.gamecenter.sdk.MessageBody;

public class DefaultBody implements MessageBody {
    private static final String tag = DefaultBody.class.getSimpleName();
    public String tips;
    public byte[] content;

    @Override
    public byte[] codeBody() {
        BodyDefine.DefaultBody defaultBody;
        // A null tips is sent as an empty string because generated protobuf setters reject null,
        // and content is added only when present.
        if (content == null) {
            defaultBody = BodyDefine.DefaultBody.newBuilder().setTips(tips == null ? "" : tips).build();
        } else {
            defaultBody = BodyDefine.DefaultBody.newBuilder().setTips(tips == null ? "" : tips).setContent(ByteString.copyFrom(content)).build();
        }
        return defaultBody.toByteArray();
    }
}
