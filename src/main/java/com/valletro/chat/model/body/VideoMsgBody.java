/*
 * Holds a video message body and converts it to and from a local and a remote protobuf form. The
 * local form carries the server URL, the thumbnail URL, both on-device paths, duration, size and
 * content. The remote form drops the two on-device paths and keeps the rest. Decoding parses the
 * bytes, then assigns only the fields the message reports as present, so absent fields keep their
 * earlier values, and a parse failure is logged and changes nothing. Encoding leaves out null or
 * empty strings, always writes size and duration clamped to at least 0, and writes content only
 * when non-null. String getters turn null into an empty string, and equality compares every field,
 * array contents included.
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

public class VideoMsgBody extends BaseMsgBody {
    private static final String TAG = "VideoMsgBody";
    private String url;
    private String thumbnailUrl;
    /**
     * The two path fields go only into the local form, so they never leave the device through
     * remote encoding.
     */
    private String localPath;
    private String localThumbnailPath;
    /**
     * Any int can be stored through the setters or the builder; clamping to 0 happens only during
     * encoding.
     */
    private int duration;
    private int size;
    /**
     * Kept by reference; setters, getters and the builder pass the same array.
     */
    private byte[] content;


    @Override
    public void decodeLocal(byte[] body) {
        try {
            LocalBody.LocalVideoBody localVideoBody = LocalBody.LocalVideoBody.parseFrom(body);
            if (localVideoBody.hasServerURL()) {
                this.url = localVideoBody.getServerURL();
            }
            // Each presence check keeps the current value when the field is absent, rather than
            // overwriting it with a default.
            if (localVideoBody.hasLocalVideoPath()) {
                this.localPath = localVideoBody.getLocalVideoPath();
            }
            if (localVideoBody.hasThumbnailURL()) {
                this.thumbnailUrl = localVideoBody.getThumbnailURL();
            }
            if (localVideoBody.hasLocalThumbnailPath()) {
                this.localThumbnailPath = localVideoBody.getLocalThumbnailPath();
            }
            // Encoders always set duration and size, so bytes this class produced always overwrite
            // them on decode.
            if (localVideoBody.hasDuration()) {
                this.duration = localVideoBody.getDuration();
            }
            if (localVideoBody.hasSize()) {
                this.size = localVideoBody.getSize();
            }
            if (localVideoBody.hasContent() && localVideoBody.getContent() != null) {
                this.content = localVideoBody.getContent().toByteArray();
            }
        } catch (Exception e) {
            // Failures are swallowed after logging; the object keeps whatever it held before.
            IMLogger.e("%s decodeLocal error e.getMessage ", TAG, e.getMessage());
        }
    }

    @Override
    public void decodeRemote(byte[] body) {
        try {
            // Does not touch localPath or localThumbnailPath, so decoding remote bytes into an
            // existing body keeps its local paths.
            BodyDefine.RemoteVideoBody remoteVideoBody = BodyDefine.RemoteVideoBody.parseFrom(body);
            if (remoteVideoBody.hasServerURL()) {
                this.url = remoteVideoBody.getServerURL();
            }
            if (remoteVideoBody.hasDuration()) {
                this.duration = remoteVideoBody.getDuration();
            }
            if (remoteVideoBody.hasSize()) {
                this.size = remoteVideoBody.getSize();
            }
            if (remoteVideoBody.hasContent() && remoteVideoBody.getContent() != null) {
                this.content = remoteVideoBody.getContent().toByteArray();
            }
            if (remoteVideoBody.hasThumbnailURL()) {
                this.thumbnailUrl = remoteVideoBody.getThumbnailURL();
            }
        } catch (Exception e) {
            IMLogger.e("%s decodeRemote error e.getMessage ", TAG, e.getMessage());
        }
    }

    @Override
    public byte[] encodeLocal() {
        LocalBody.LocalVideoBody.Builder builder = LocalBody.LocalVideoBody.newBuilder();
        // Null or empty strings are left unset, so decoding keeps the prior value for them, which
        // is null on a fresh instance.
        if (!TextUtils.isEmpty(url)) {
            builder.setServerURL(url);
        }
        if (!TextUtils.isEmpty(localPath)) {
            builder.setLocalVideoPath(localPath);
        }
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            builder.setThumbnailURL(thumbnailUrl);
        }
        if (!TextUtils.isEmpty(localThumbnailPath)) {
            builder.setLocalThumbnailPath(localThumbnailPath);
        }
        // A negative value is written as 0; for example size -5 encodes as 0 while this object
        // still holds -5.
        builder.setSize(Math.max(size, 0));
        builder.setDuration(Math.max(duration, 0));
        if (content != null) {
            // ByteString.copyFrom copies the array, so the encoded bytes stay fixed after later
            // edits.
            builder.setContent(ByteString.copyFrom(content));
        }
        return builder.build().toByteArray();
    }

    @Override
    public byte[] encodeRemote() {
        BodyDefine.RemoteVideoBody.Builder builder = BodyDefine.RemoteVideoBody.newBuilder();
        // Omits the local paths and writes only the fields the remote form shares with the local
        // one.
        if (!TextUtils.isEmpty(url)) {
            builder.setServerURL(url);
        }
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            builder.setThumbnailURL(thumbnailUrl);
        }
        // Uses the same clamping as the local encoder, so both forms agree on size and duration.
        builder.setSize(Math.max(size, 0));
        builder.setDuration(Math.max(duration, 0));
        if (content != null) {
            builder.setContent(ByteString.copyFrom(content));
        }
        return builder.build().toByteArray();
    }

    public VideoMsgBody() {
        super(MsgBodyType.VIDEO);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VideoMsgBody that = (VideoMsgBody) o;
        // Local paths take part in equality, so a body decoded from remote bytes is not equal to a
        // sender's body that had local paths set.
        return duration == that.duration &&
                size == that.size &&
                Objects.equals(url, that.url) &&
                Objects.equals(thumbnailUrl, that.thumbnailUrl) &&
                Objects.equals(localPath, that.localPath) &&
                Objects.equals(localThumbnailPath, that.localThumbnailPath) &&
                Arrays.equals(content, that.content);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes duration and size, and content is folded in afterwards with
        // Arrays.hashCode so its bytes count, not its identity.
        int result = Objects.hash(url, thumbnailUrl, localPath, localThumbnailPath, duration, size);
        result = 31 * result + Arrays.hashCode(content);
        return result;
    }

    @Override
    public String toString() {
        return "VideoMsgBody{" +
                "url='" + url + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", localPath='" + localPath + '\'' +
                ", localThumbnailPath='" + localThumbnailPath + '\'' +
                ", duration=" + duration +
                ", size=" + size +
                ", content=" + Arrays.toString(content) +
                '}';
    }

    /**
     * Copies every builder value as it is, array reference included, with no clamping or null
     * defaults.
     */
    private VideoMsgBody(Builder builder) {
        super(MsgBodyType.VIDEO);
        this.url = builder.url;
        this.thumbnailUrl = builder.thumbnailUrl;
        this.localPath = builder.localPath;
        this.localThumbnailPath = builder.localThumbnailPath;
        this.duration = builder.duration;
        this.size = builder.size;
        this.content = builder.content;
    }


    /**
     * Builder
     */
    public static class Builder {
        private String url;
        private String thumbnailUrl;
        private String localPath;
        private String localThumbnailPath;
        private int duration;
        private int size;
        private byte[] content;

        public Builder() {

        }

        public Builder setUrl(String val) {
            url = val;
            return this;
        }

        public Builder setThumbnailUrl(String val) {
            thumbnailUrl = val;
            return this;
        }

        public Builder setLocalPath(String val) {
            localPath = val;
            return this;
        }

        public Builder setLocalThumbnailPath(String val) {
            localThumbnailPath = val;
            return this;
        }

        public Builder setDuration(int val) {
            duration = val;
            return this;
        }

        public Builder setSize(int val) {
            size = val;
            return this;
        }

        public Builder setContent(byte[] val) {
            content = val;
            return this;
        }

        public VideoMsgBody build() {
            // Each build shares the builder's current content array with the new body.
            return new VideoMsgBody(this);
        }
    }


    /**
     * Getter method
     */
    public String getUrl() {
        // Never returns null: a missing URL or path is reported as an empty string.
        return url == null ? "" : url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl == null ? "" : thumbnailUrl;
    }

    public String getLocalPath() {
        return localPath == null ? "" : localPath;
    }

    public String getLocalThumbnailPath() {
        return localThumbnailPath == null ? "" : localThumbnailPath;
    }

    public int getDuration() {
        // Returns the stored value, which may be negative, even though encoding would write 0 in
        // that case.
        return duration;
    }

    public int getSize() {
        return size;
    }

    public byte[] getContent() {
        // May return null and returns the stored array itself, not a copy.
        return content;
    }

    /**
     * Setter method
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLocalThumbnailPath(String localThumbnailPath) {
        this.localThumbnailPath = localThumbnailPath;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSize(int size) {
        // No range check here; a negative size survives until encoding clamps it.
        this.size = size;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

}
