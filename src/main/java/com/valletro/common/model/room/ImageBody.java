/*
 * Image message body stored as a RemoteImageBody protobuf. codeBody builds that protobuf from the
 * fields and serializes it, and decodeBody parses bytes back into the fields, logging and
 * rethrowing a parse failure. The URL, MIME type and description getters return an empty string
 * for null.
 */
package com.valletro.common.model.room;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.client.ipc.ClientLog;
import com.valletro.chat.proto.BodyDefine;

public class ImageBody implements MiMsgBody {
    private String TAG = "ImageBody";

    private String url;
    private int width;
    private int height;
    private long size;
    private String mimeType;
    private byte[] content;
    private String description;

    public ImageBody() {
    }

    @Override
    public byte[] codeBody() {
        // URL and MIME type go through their getters so a null field becomes an empty string
        // instead of reaching the protobuf setters, which reject null.
        BodyDefine.RemoteImageBody.Builder builder = BodyDefine.RemoteImageBody.newBuilder()
                .setImageURL(getUrl())
                .setWidth(width)
                .setHeight(height)
                .setSize(size)
                .setMimeType(getMimeType());

        // Inline content is optional; when it is null the field stays unset in the serialized
        // message.
        if (content != null) {
            builder.setContent(ByteString.copyFrom(content));
        }

        return builder.build().toByteArray();
    }

    @Override
    public void decodeBody(byte[] data) throws InvalidProtocolBufferException {
        try {
            BodyDefine.RemoteImageBody remoteImageBody = BodyDefine.RemoteImageBody.parseFrom(data);
            url = remoteImageBody.getImageURL();
            width = remoteImageBody.getWidth();
            height = remoteImageBody.getHeight();
            mimeType = remoteImageBody.getMimeType();
            size = remoteImageBody.getSize();
            // If the message carries no content, the content field is left as it was, so a reused
            // instance keeps its earlier bytes.
            if (remoteImageBody.hasContent() && remoteImageBody.getContent() != null) {
                content = remoteImageBody.getContent().toByteArray();
            }
            // Description is not part of the protobuf, so decoding resets it to empty.
            description = "";
        } catch (InvalidProtocolBufferException e) {
            ClientLog.e(TAG, "ImageBody decode error e.getMessage " + e.getMessage());
            // Rethrown so that callers such as MessageController.parseMessage can treat the
            // message as unparseable.
            throw e;
        }

    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] data) {
        this.content = data;
    }

    public String getDescription() {
        return null == description ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getMimeType() {
        return null == mimeType ? "" : mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return null == url ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
