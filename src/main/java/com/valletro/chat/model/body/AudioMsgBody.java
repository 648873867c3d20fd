/*
 * Holds a voice message's server URL, local file path, duration and optional raw bytes. It
 * converts them to and from two protobuf forms: a local one that also keeps the local path, and a
 * remote one that leaves it out. Decoding fills only the fields the parsed message carries, so
 * values set earlier survive when a field is absent. Instances come either from the no-argument
 * constructor plus setters or from the nested Builder, which turns a null URL into an empty
 * string; both routes end in the same encode methods.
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
 * 语音消息体
 */
public class AudioMsgBody extends BaseMsgBody {
    private static final String TAG = "AudioMsgBody";
    /**
     * 原始内容，可选
     */
    private byte[] content;
    /**
     * 语音服务端下载地址
     */
    private String url;

    /**
     * 语音文件时长
     */
    private int duration;

    /**
     * 语音本地地址
     */
    private String localPath;

    public AudioMsgBody() {
        super(MsgBodyType.AUDIO);
    }

    /**
     * Copies the builder's fields by reference, so the content array is shared with the builder
     * rather than duplicated.
     */
    private AudioMsgBody(Builder builder) {
        super(MsgBodyType.AUDIO);
        url = builder.url;
        localPath = builder.localPath;
        duration = builder.duration;
        content = builder.content;
    }

    @Override
    public void decodeLocal(byte[] bytes) {
        LocalBody.LocalAudioBody body = null;
        try {
            // Each field is assigned only when the message reports it present. For example, bytes
            // holding only a duration of 5 set duration to 5 and leave url, localPath and content
            // as they were. If parseFrom throws on malformed bytes, nothing has been assigned yet,
            // so the object stays unchanged and the error is only logged.
            body = LocalBody.LocalAudioBody.parseFrom(bytes);
            if (body == null) {
                return;
            }
            if (body.hasDuration()) {
                this.duration = body.getDuration();
            }
            if (body.hasServerURL()) {
                this.url = body.getServerURL();
            }
            if (body.hasLocalPath()) {
                this.localPath = body.getLocalPath();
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
        BodyDefine.RemoteAudioBody body = null;
        try {
            // Same present-only merge as decodeLocal, but the remote message has no local path, so
            // localPath keeps whatever value it had before the call.
            body = BodyDefine.RemoteAudioBody.parseFrom(bytes);
            if (body == null) {
                return;
            }
            if (body.hasDuration()) {
                this.duration = body.getDuration();
            }
            if (body.hasServerURL()) {
                this.url = body.getServerURL();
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
        LocalBody.LocalAudioBody.Builder builder = LocalBody.LocalAudioBody.newBuilder();

        // The URL is always written, as an empty string when unset, so a body decoded from this
        // output sees hasServerURL as true even if no URL ever existed.
        if (!TextUtils.isEmpty(this.url)) {
            builder.setServerURL(url);
        } else {
            builder.setServerURL("");
        }
        // Unlike the URL, the local path is left out when null or empty, so decoding the result
        // keeps whatever path the receiving object already held.
        if (!TextUtils.isEmpty(this.localPath)) {
            builder.setLocalPath(localPath);
        }
        builder.setDuration(duration);

        // Content is the only other optional field; it is omitted when null, while an empty array
        // is still written.
        if (this.content != null) {
            builder.setContent(ByteString.copyFrom(this.content));
        }
        //client内部用的
        return builder.build().toByteArray();
    }

    @Override
    public byte[] encodeRemote() {
        // Mirrors encodeLocal without the local path, so a path set on this device never appears
        // in the remote form.
        BodyDefine.RemoteAudioBody.Builder builder = BodyDefine.RemoteAudioBody.newBuilder();

        if (!TextUtils.isEmpty(this.url)) {
            builder.setServerURL(url);
        } else {
            builder.setServerURL("");
        }
        builder.setDuration(duration);

        if (this.content != null) {
            builder.setContent(ByteString.copyFrom(this.content));
        }
        //发送proto buffer 发送到服务端的格式
        return builder.build().toByteArray();
    }

    /**
     * 语音服务端下载地址
     *
     * @return url地址，为空时返回空串
     */
    public String getUrl() {
        // Callers get an empty string instead of null, but the field itself may still be null, and
        // equals compares the raw field.
        return url == null ? "" : url;
    }

    /**
     * 音频服务端下载地址
     *
     * @param url url地址
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 语音文件时长
     *
     * @return duration
     */
    public int getDuration() {
        return duration;
    }

    /**
     * 语音文件时长
     *
     * @param duration duration
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 原始内容，可选
     *
     * @return 文件内容，不一定有
     */
    public byte[] getContent() {
        return content;
    }

    /**
     * 原始内容，可选
     * @param content 音频文件的原始内容
     */
    public void setContent(byte[] content) {
        this.content = content;
    }

    /**
     * 本地音频地址
     *
     * @return 本地音频地址
     */
    public String getLocalPath() {
        return localPath;
    }

    /**
     * 音频本地地址
     *
     * @param localPath 音频本地地址
     */
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AudioMsgBody that = (AudioMsgBody) o;
        // Compares raw fields, so a body whose url is null and one whose url is "" are unequal
        // even though getUrl returns "" for both. Content is compared element by element.
        return duration == that.duration &&
                Objects.equals(url, that.url) &&
                Objects.equals(localPath, that.localPath) &&
                Arrays.equals(content, that.content);
    }

    @Override
    public int hashCode() {
        // The array is hashed separately with Arrays.hashCode because Objects.hash would hash it
        // by identity, which would disagree with the Arrays.equals check in equals.
        int result = Objects.hash(url, duration, localPath);
        result = 31 * result + Arrays.hashCode(content);
        return result;
    }

    @Override
    public String toString() {
        // Prints every content byte, so the text grows with the size of the audio data.
        return "AudioMsgBody{" +
                "url='" + url + '\'' +
                ", duration=" + duration +
                ", localPath='" + localPath + '\'' +
                ", content=" + Arrays.toString(content) +
                '}';
    }

    public static class Builder {
        private String url;
        private String localPath;
        private int duration;
        private byte[] content;

        /**
         * Instantiates a new Builder.
         */
        public Builder() {
        }


        /**
         * Calling build with no setters yields null url and localPath, zero duration and null
         * content, the same state as the no-argument constructor.
         */
        public AudioMsgBody build() {
            return new AudioMsgBody(this);
        }

        /**
         * Sets url.
         *
         * @param url the url
         * @return the builder
         */
        public Builder setUrl(String url) {
            // Null and empty both become "", so a URL passed through this setter is never null,
            // unlike one passed to AudioMsgBody.setUrl.
            this.url = TextUtils.isEmpty(url) ? "" : url;
            return this;
        }

        /**
         * Sets duration.
         *
         * @param duration the duration
         * @return the builder
         */
        public Builder setDuration(int duration) {
            this.duration = duration;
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
    }
}
