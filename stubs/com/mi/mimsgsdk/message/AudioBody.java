// Replacement for the Mi message SDK (com.mi.mimsgsdk, not served): a voice message's body (its
// address and length), coded like the SDK's other bodies beside it.
package com.mi.mimsgsdk.message;

import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.mimsgsdk.proto.BodyDefine;
import com.xiaomi.gamecenter.sdk.MessageBody;

public class AudioBody implements MessageBody {
    private String url;
    private long duration;

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final Long getDuration() {
        return duration;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public byte[] codeBody() {
        BodyDefine.AudioBody.Builder builder = BodyDefine.AudioBody.newBuilder().setDuration(duration);
        if (url != null) {
            builder.setUrl(url);
        }
        return builder.build().toByteArray();
    }

    public final void decode(byte[] bytes) throws InvalidProtocolBufferException {
        BodyDefine.AudioBody body = BodyDefine.AudioBody.parseFrom(bytes);
        url = body.getUrl();
        duration = body.getDuration();
    }
}
