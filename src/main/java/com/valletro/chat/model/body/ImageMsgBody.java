/*
 * Holds an image message (URL, local path, MIME type, width, height, size and optional raw bytes)
 * and converts it to and from a local protobuf form and a remote form without the local path.
 * Decoding merges only the fields the parsed message marks present into the current object.
 * Encoding reads the string fields through null-to-empty getters. The nested Builder sets defaults
 * for the URL and MIME type when those setters are called, while the constructor-and-setter route
 * keeps nulls until encoding.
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

/**
 * 图片消息体
 */
public class ImageMsgBody extends BaseMsgBody {
    private static final String TAG = "ImageMsgBody";
    /**
     * 图片服务端下载地址
     */
    private String url;
    private String localPath;
    /**
     * 图片类型
     */
    private String mimeType;
    /**
     * 图片宽度
     */
    private int width;
    /**
     * 图片高度
     */
    private int height;
    /**
     * 图片大小
     */
    private long size;
    /**
     * 原始内容，可选
     */
    private byte[] content;

    public ImageMsgBody() {
        super(MsgBodyType.IMAGE);
    }

    /**
     * Takes the builder's values by reference, so the content array is shared with the builder.
     */
    private ImageMsgBody(Builder builder) {
        super(MsgBodyType.IMAGE);
        url = builder.url;
        localPath = builder.localPath;
        mimeType = builder.mimeType;
        width = builder.width;
        height = builder.height;
        size = builder.size;
        content = builder.content;
    }

    @Override
    public void decodeLocal(byte[] bytes) {
        LocalBody.LocalImageBody body = null;
        try {
            // Each field is assigned only when present. For example, bytes carrying only width 100
            // and height 50 change those two fields and keep url, localPath, mimeType, size and
            // content. A parse exception leaves every field unchanged and is only logged.
            body = LocalBody.LocalImageBody.parseFrom(bytes);
            if (body == null) {
                return;
            }
            if (body.hasImageURL()) {
                this.url = body.getImageURL();
            }
            if (body.hasLocalPath()) {
                this.localPath = body.getLocalPath();
            }
            if (body.hasWidth()) {
                this.width = body.getWidth();
            }
            if (body.hasHeight()) {
                this.height = body.getHeight();
            }
            if (body.hasMimeType()) {
                this.mimeType = body.getMimeType();
            }
            if (body.hasSize()) {
                this.size = body.getSize();
            }
            if (body.hasContent() && body.getContent() != null) {
                this.content = body.getContent().toByteArray();
            }
        } catch (Exception e) {
            IMLogger.e("%s decodeLocal error e.getMessage %s", TAG, e.getMessage());
        }
    }

    @Override
    public void decodeRemote(byte[] bytes) {
        BodyDefine.RemoteImageBody body = null;
        try {
            // Same present-only merge as decodeLocal without the local path, which the remote
            // message does not carry, so localPath keeps its current value.
            body = BodyDefine.RemoteImageBody.parseFrom(bytes);
            if (body == null) {
                return;
            }
            if (body.hasImageURL()) {
                this.url = body.getImageURL();
            }
            if (body.hasWidth()) {
                this.width = body.getWidth();
            }
            if (body.hasHeight()) {
                this.height = body.getHeight();
            }
            if (body.hasMimeType()) {
                this.mimeType = body.getMimeType();
            }
            if (body.hasSize()) {
                this.size = body.getSize();
            }
            if (body.hasContent() && body.getContent() != null) {
                this.content = body.getContent().toByteArray();
            }
        } catch (Exception e) {
            IMLogger.e("%s decodeRemote error e.getMessage %s", TAG, e.getMessage());
        }
    }

    @Override
    public byte[] encodeLocal() {
        // All string and number fields are always written. The getters replace a null url,
        // localPath or mimeType with an empty string, because protobuf string setters reject null.
        // Unset width, height and size go out as zero.
        LocalBody.LocalImageBody.Builder builder = LocalBody.LocalImageBody.newBuilder()
                .setImageURL(this.getUrl())
                .setWidth(width)
                .setHeight(height)
                .setSize(size)
                .setLocalPath(this.getLocalPath())
                .setMimeType(this.getMimeType());
        // Content is optional: when it is null it is omitted, and a body decoded from this output
        // keeps its existing content.
        if (this.content != null) {
            builder.setContent(ByteString.copyFrom(this.content));
        }
        //本地存储的proto buffer格式
        return builder.build().toByteArray();
    }

    @Override
    public byte[] encodeRemote() {
        // Same as encodeLocal minus the local path, so a path on this device never appears in the
        // bytes sent to the server.
        BodyDefine.RemoteImageBody.Builder builder = BodyDefine.RemoteImageBody.newBuilder()
                .setImageURL(this.getUrl())
                .setWidth(width)
                .setHeight(height)
                .setSize(size)
                .setMimeType(this.getMimeType());
        if (this.content != null) {
            builder.setContent(ByteString.copyFrom(this.content));
        }

        //发送proto buffer 发送到服务端的格式
        return builder.build().toByteArray();
    }

    /**
     * Gets url.
     *
     * @return 可能为空串
     */
    public String getUrl() {
        // Null becomes an empty string for callers and encoders, while the stored field keeps
        // null.
        return url == null ? "" : url;
    }

    /**
     * Sets url.
     *
     * @param url the url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 本地图片路径
     *
     * @return 本地图片路径
     */
    public String getLocalPath() {
        // Returns an empty string for null so encodeLocal can hand the value directly to the
        // protobuf builder.
        return localPath == null ? "" : localPath;
    }

    /**
     * 本地图片地址
     *
     * @param localPath the localPath
     */
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * 图片类型
     *
     * @return 图片类型
     */
    public String getMimeType() {
        // Returns an empty string for null; the image/jpeg default is applied only by
        // Builder.setMimeType.
        return mimeType == null ? "" : mimeType;
    }

    /**
     * 图片类型
     *
     * @param mimeType the mime type
     */
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Gets width.
     *
     * @return 图片原始宽
     */
    public int getWidth() {
        return width;
    }

    /**
     * 图片宽
     *
     * @param width image width
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * 图片高
     *
     * @return 图片原始高
     */
    public int getHeight() {
        return height;
    }

    /**
     * 图片高
     *
     * @param height the height
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Gets size.
     *
     * @return size 图片大小
     */
    public long getSize() {
        return size;
    }

    /**
     * 图片大小
     *
     * @param size the size
     */
    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Gets content.
     *
     * @return content 内容可为空
     */
    public byte[] getContent() {
        return content;
    }

    /**
     * Sets content.
     *
     * @param content the content
     */
    public void setContent(byte[] content) {
        this.content = content;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImageMsgBody that = (ImageMsgBody) o;
        // Compares raw fields, so a null url or mimeType and an empty one are unequal even though
        // their getters return the same value. Content is compared by value.
        return width == that.width &&
                height == that.height &&
                size == that.size &&
                Objects.equals(url, that.url) &&
                Objects.equals(localPath, that.localPath) &&
                Objects.equals(mimeType, that.mimeType) &&
                Arrays.equals(content, that.content);
    }

    @Override
    public int hashCode() {
        // The content array is hashed with Arrays.hashCode so the hash agrees with the by-value
        // Arrays.equals used in equals, instead of the identity hash Objects.hash would use.
        int result = Objects.hash(url, localPath, mimeType, width, height, size);
        result = 31 * result + Arrays.hashCode(content);
        return result;
    }


    @Override
    public String toString() {
        // Prints every content byte, so the output length grows with the image data.
        return "ImageMsgBody{" +
                "url='" + url + '\'' +
                ", localPath='" + localPath + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", size=" + size +
                ", content=" + Arrays.toString(content) +
                '}';
    }

    /**
     * The type Builder.
     */
    public static class Builder {
        private String url;
        private String localPath;
        private String mimeType;
        private int width;
        private int height;
        private long size;
        private byte[] content;

        /**
         * Instantiates a new Builder.
         */
        public Builder() {
        }

        /**
         * Build image msg body.
         *
         * @return the image msg body
         */
        public ImageMsgBody build() {
            // Fields whose setters were never called stay null or zero; the setters' defaults
            // apply only to fields that were actually set.
            return new ImageMsgBody(this);
        }

        /**
         * Sets url.
         *
         * @param url the url
         * @return the builder
         */
        public Builder setUrl(String url) {
            // Null or empty becomes "", so a URL given through the builder is never null in the
            // built body.
            this.url = TextUtils.isEmpty(url) ? "" : url;
            return this;
        }

        /**
         * Sets width.
         *
         * @param width the width
         * @return the builder
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * Sets height.
         *
         * @param height the height
         * @return the builder
         */
        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }


        /**
         * Sets local path.
         *
         * @param localPath the local path
         * @return the builder
         */
        public Builder setLocalPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        /**
         * Sets content.
         *
         * @param content the content
         * @return the builder
         */
        public Builder setContent(byte[] content) {
            this.content = content;
            return this;
        }

        /**
         * Sets mime type.
         *
         * @param mimeType the mime type
         * @return the builder
         */
        public Builder setMimeType(String mimeType) {
            // A null or empty MIME type falls back to image/jpeg; for example, setMimeType(null)
            // stores image/jpeg. Skipping this setter still leaves mimeType null.
            this.mimeType = TextUtils.isEmpty(mimeType) ? "image/jpeg" : mimeType;
            return this;
        }

        /**
         * Sets size.
         *
         * @param size the size
         * @return the builder
         */
        public Builder setSize(long size) {
            this.size = size;
            return this;
        }

    }
}
