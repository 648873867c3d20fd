/*
 * Lists the two emoji kinds a bean can have: plain and animated.
 */
package com.valletro.zalrivo.common.data.model.room;

public enum EmojiType {
    /**
     * 普通的表情
     */
    EMOJI,
    /**
     * 动画表情
     */
    GIF
}
