/*
 * Describes an image message by URL, MIME type, width, height, size, description and optional
 * inline bytes, and converts it to and from a BodyDefine.ImageBody protobuf. codeBody writes every
 * field, reading strings through the getters so that null values go out as empty strings. decode
 * parses bytes back into the same fields. size and content have no setters, so only decode fills
 * them.
 */
package com.mi.mimsgsdk.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.client.ipc.ClientLog;
import com.mi.mimsgsdk.proto.BodyDefine;
import com.xiaomi.gamecenter.sdk.MessageBody;

public class ImageBody implements MessageBody {

    private String tag = "ImageBody";
    private String imageURL;
    private String mimeType;
    private int width;
    private int height;
    private long size;
    private String description;

    /**
     * Each string getter maps null to an empty string, which codeBody relies on because protobuf
     * builder setters reject null.
     */
    public final String getImageURL() {
        if (imageURL == null) {
            return "";
        }
        return imageURL;
    }

    public final void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public final String getMimeType() {
        if (mimeType == null) {
            return "";
        }
        return mimeType;
    }

    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    /**
     * Optional inline image data; codeBody writes it only when it is non-null.
     */
    private byte[] content;

    public final String getDescription() {
        if (description == null) {
            return "";
        }
        return description;
    }
    public final void setDescription(String description) {
        this.description = description;
    }

    @Override
    public byte[] codeBody() {

        // Numeric fields are copied as they are, so an unset width, height or size is sent as 0.
        BodyDefine.ImageBody.Builder builder = BodyDefine.ImageBody.newBuilder()
                .setImageURL(getImageURL())
                .setWidth(width)
                .setHeight(height)
                .setSize(size)
                .setMimeType(getMimeType())
                .setDescription(getDescription());
        if (content != null) {
            builder.setContent(ByteString.copyFrom(content));
        }
        BodyDefine.ImageBody imageBody = builder.build();
        return imageBody.toByteArray();

    }

    /**
     * Overwrites the fields with the values parsed from bytes. If parseFrom fails, no field is
     * assigned, because the exception is raised before the first assignment.
     */
    public final void decode(byte[] bytes) throws InvalidProtocolBufferException {
        try {
            BodyDefine.ImageBody imageBody = BodyDefine.ImageBody.parseFrom(bytes);
            imageURL = imageBody.getImageURL();
            width = imageBody.getWidth();
            height = imageBody.getHeight();
            mimeType = imageBody.getMimeType();
            size = imageBody.getSize();
            // content is replaced only when the message carries it, so an array held from earlier
            // survives decoding a message without that field.
            if (imageBody.hasContent()) {
                if (imageBody.getContent() != null) {
                    content = imageBody.getContent().toByteArray();
                }
            }
            description = imageBody.getDescription();
        } catch (InvalidProtocolBufferException e) {
            ClientLog.e(tag, "ImageBody decode error e.getMessage " + e.getMessage());
            // The exception is rethrown after logging, so the caller still sees the failure.
            throw e;
        }

    }
}
