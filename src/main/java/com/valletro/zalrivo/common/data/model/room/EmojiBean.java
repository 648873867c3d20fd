/*
 * Holds one emoji's data for use in a room: its kind, name, preview image, animation paths and
 * whether it shows in the auditorium. isMicGif decides from these fields whether it plays as an
 * animation. copyEmojiBean builds a new bean with fresh animation paths and copies the other
 * fields across.
 */
package com.valletro.zalrivo.common.data.model.room;

import android.text.TextUtils;

import java.io.Serializable;

public class EmojiBean implements Serializable, Comparable {
    /**
     * id
     */
    public int id;
    /**
     * 表情
     */
    public String emojiName;
    /**
     * 表情类型
     */
    public EmojiType type;
    /**
     * 动图路径
     */
    public String gifUrl;
    /**
     * 结果动图路径
     */
    public String resultGifUrl;
    /**
     * 是否是在房间中展示
     */
    public boolean isShowInAuditorium = true;
    /**
     * 展示图片的路径
     */
    public String url;

    public boolean isMicGif() {
        // Only GIF emojis qualify, and then only when hidden from the room or when a gif path is
        // set; a shown GIF with an empty gifUrl gives false.
        return this.type == EmojiType.GIF && (!this.isShowInAuditorium || !TextUtils.isEmpty(this.gifUrl));
    }

    public EmojiBean copyEmojiBean(String gifUrl, String resultGifUrl) {
        EmojiBean copy = new EmojiBean();
        copy.gifUrl = gifUrl;
        copy.resultGifUrl = resultGifUrl;
        copy.type = this.type;
        copy.emojiName = this.emojiName;
        copy.isShowInAuditorium = this.isShowInAuditorium;
        copy.url = this.url;
        copy.id = this.id;
        return copy;
    }


    @Override
    public int compareTo(Object o) {
        return 0;
    }
}
